/*
 * Requests play information for a video id and passes the view the string stored under "result" in
 * the response JSON. When the response reports failure, the view gets a fixed error message
 * instead of the server's.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;

import okhttp3.Call;

public class GetAuthPresenter {
    private static final String TAG = "GetAuthPresenter";
    private ISimpleCallBackView mCallBackView;
    private Context mContext;

    public GetAuthPresenter(Context context, ISimpleCallBackView callBackView) {
        this.mCallBackView = callBackView;
        this.mContext = context;
    }

    public void request(String videoId) {
        OkGo.<DResponse>get("https://app.example/api/app/getPlayInfo/info")
                .tag(this)
                .params("videoId", videoId) //视频id
                .execute(new NormalCallBack(mContext) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if (response.isSuccess()) {
                            if (mCallBackView != null) {
                                // optString returns a fallback value instead of throwing when
                                // "result" is missing, so a successful response always delivers a
                                // String to the view.
                                mCallBackView.success(response.getJSONResult().optString("result"));
                            }
                        } else if (!response.isSuccess() && mCallBackView != null) {
                            // This text is constant and is shown whatever the server returned. The
                            // server's own message is not forwarded.
                            mCallBackView.error("播放失败,请关闭页面重新打开");
                        }
                    }
                });
    }


}
