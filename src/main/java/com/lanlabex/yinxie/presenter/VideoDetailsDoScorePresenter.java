/*
 * Loads one video's details by id with a GET request and passes them to the view as a
 * VideoDetailsBean, or passes the server message on a failure response. Unlike the other
 * presenters here, the context is supplied on each call rather than stored, so each request may
 * use a different one.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.bean.VideoDetailsBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;

import okhttp3.Call;

public class VideoDetailsDoScorePresenter {

    private static final String TAG = "DoScorePresenter";
    private ISimpleCallBackView mCallBackView;

    public VideoDetailsDoScorePresenter(ISimpleCallBackView callBackView) {
        mCallBackView = callBackView;
    }

    /**
     * 获取视频信息
     */
    public void request(Context context, String id) {

        // The id travels as a query parameter, and tagging with the presenter lets the request be
        // cancelled by tag.
        OkGo.<String>get("https://server.example/api/app/video/getVideoInfo")
                .tag(this)
                .params("id", id)
                .execute(new NormalCallBack(context) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if (response.isSuccess()) {
                            // The data is mapped to a bean before the view is checked for null, so
                            // the mapping runs even when no view will receive it.
                            VideoDetailsBean bean = response.getData(VideoDetailsBean.class);
                            if(mCallBackView != null){
                                mCallBackView.success(bean);
                            }
                        } else {
                            mCallBackView.error(response.getMsg());
                        }
                    }
                });
    }
}
