/*
 * Posts content1 together with a signId and tells the view only whether the server accepted it.
 * success(null) carries no data. The Context and view are set once in the constructor.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;

import okhttp3.Call;

public class FaceRecognitionPresenter {
    private static final String TAG = "FaceRecognitionPresenter";
    private ISimpleCallBackView mCallBackView;
    private Context mContext;

    public FaceRecognitionPresenter(Context context, ISimpleCallBackView callBackView) {
        this.mCallBackView = callBackView;
        this.mContext = context;
    }

    /**
     * Both values are sent as ordinary form parameters exactly as given. This method does no
     * validation of content1 or signId.
     */
    public void request(String content1, String signId) {
        OkGo.<DResponse>post("https://app.example/api/app/ali/faceRecognition")
                .tag(this)
                .params("signId", signId)
                .params("content1", content1)
                .execute(new NormalCallBack(mContext) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        // When isSuccess is false, this override calls nothing on the view, so a
                        // screen waiting for an error signal gets none from here.
                        if (response.isSuccess()) {
                            if (mCallBackView != null) {
                                mCallBackView.success(null);
                            }
                        }
                    }
                });
    }


}
