/*
 * Gets a single announcement with a parameterless GET, parses it with DResponse.getData into a
 * GetAnnouncementBean, and passes it to the view. Unlike most presenters here, this one receives
 * the Context on each request instead of storing it.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.bean.GetAnnouncementBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;

import okhttp3.Call;

public class GetAnnouncementPresenter {
    private static final String TAG = "GetAnnouncementPresenter";
    private ISimpleCallBackView mCallBackView;

    public GetAnnouncementPresenter(ISimpleCallBackView callBackView) {
        this.mCallBackView = callBackView;
    }

    public void request(Context context) {
        OkGo.<DResponse>get("https://app.example/api/announcement/get")
                .tag(this)
                .execute(new NormalCallBack(context) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if (response.isSuccess()) {
                            // Parsing runs before the view check, so the response data is
                            // converted even when no view is attached. A failed response skips
                            // parsing entirely and calls nothing.
                            GetAnnouncementBean getAnnouncementBean = response.getData(GetAnnouncementBean.class);
                            if (mCallBackView != null) {
                                mCallBackView.success(getAnnouncementBean);
                            }
                        }
                    }
                });
    }


}
