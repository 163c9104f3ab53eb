/*
 * Fetches the home information list with one GET request and passes the parsed HomeInformationBean
 * list to the view callback given at construction. The request is tagged with the presenter, so
 * OkGo can cancel it by that tag. The view is called only when the response reports success.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lanlabex.yinxie.bean.HomeInformationBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;
import com.lanlabex.yinxie.utils.LogUtils;

import java.util.List;

import okhttp3.Call;

public class HomeInfoListPresenter {

    private static final String TAG = "HomeInfoListPresenter";
    private ISimpleListCallBackView mCallBackView;

    public HomeInfoListPresenter(ISimpleListCallBackView mCallBackView) {
        this.mCallBackView = mCallBackView;
    }


    /**
     * The context is passed on each call rather than stored, and is used only to build the
     * NormalCallBack.
     */
    public void request(Context mContext) {
        GetRequest<String> getRequest = OkGo.<String>get("https://portal.example/api/information/homeList").tag(this);

        NormalCallBack normalCallBack = new NormalCallBack(mContext) {
            @Override
            public void onSuccessUI(DResponse response, Call call) {
                // If the response is not successful, nothing is logged or reported, so the view
                // hears nothing.
                if (response.isSuccess()) {
                    List<HomeInformationBean> list = response.getList(HomeInformationBean.class);
                    LogUtils.e(TAG, "--list=" + list.size());
                    if (mCallBackView != null) {
                        mCallBackView.success(list);
                    }
                }
            }
        };
        getRequest.execute(normalCallBack);
    }
}
