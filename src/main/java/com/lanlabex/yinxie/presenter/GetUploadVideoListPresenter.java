/*
 * Retrieves the uploaded-video data for one signId as a single GetUploadVideoListBean and passes
 * it to the view. The view is held by the presenter, while the Context is supplied on each request
 * and given to NormalCallBack.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.bean.GetUploadVideoListBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;

import okhttp3.Call;

public class GetUploadVideoListPresenter {
    private static final String TAG = "GetUploadVideoListPresenter";
    private ISimpleCallBackView mCallBackView;

    public GetUploadVideoListPresenter(ISimpleCallBackView callBackView) {
        this.mCallBackView = callBackView;
    }

    /**
     * signId is the only query parameter. Each call starts a new GET tagged with this presenter,
     * so earlier requests are not replaced.
     */
    public void request(Context context, String signId) {
        OkGo.<DResponse>get("https://app.example/api/app/video/getUploadVideo")
                .tag(this)
                .params("signId", signId)     //报名id
                .execute(new NormalCallBack(context) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if (response.isSuccess()) {
                            // Conversion with getData happens before the view check, so it runs
                            // even without a view. A failed response calls nothing.
                            GetUploadVideoListBean getUploadVideoListBean = response.getData(GetUploadVideoListBean.class);
                            if (mCallBackView != null) {
                                mCallBackView.success(getUploadVideoListBean);
                            }
                        }
                    }
                });
    }


}
