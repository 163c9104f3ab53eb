/*
 * Confirms a video by posting its id and reports the outcome to the view set at construction. The
 * view gets the response data on success and an error call on a failure response.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;

import okhttp3.Call;

public class VideoSurePresenter {

    private static final String TAG = "VideoSurePresenter";
    private ISimpleCallBackView mCallBackView;
    private Context mContext;

    public VideoSurePresenter(Context context, ISimpleCallBackView callBackView) {
        this.mCallBackView = callBackView;
        this.mContext = context;
    }

    /**
     * 视频确认
     */
    public void request(String id) {
        // Only the id is sent, as a form field, and the request is tagged with the presenter so it
        // can be cancelled by tag.
        OkGo.<String>post("https://server.example/api/app/video/videoSure")
                .tag(this)
                .params("id", id)
                .execute(new NormalCallBack(mContext) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if (response.isSuccess()) {
                            if (mCallBackView != null) {
                                mCallBackView.success(response.getData());
                            }
                        } else {
                            // On a failure response the view gets no server text, unlike the add
                            // presenter, which forwards getMsg.
                            if (mCallBackView != null) {
                                mCallBackView.error("");
                            }
                        }
                    }
                });
    }
}
