/*
 * Fetches the details of one sign record by its id and hands the parsed MySignInfoBean to the view
 * registered at construction. The request is a GET tagged with this presenter. If the server
 * reports failure, the view is not called, so a screen waiting on the result gets no signal in
 * that case.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lanlabex.yinxie.bean.MySignInfoBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;

import okhttp3.Call;

public class MySignInfoPresenter {

    private static final String TAG = "MySignInfoPresenter";
    private ISimpleCallBackView mCallBackView;
    private Context mContext;

    public MySignInfoPresenter(Context mContext, ISimpleCallBackView mCallBackView) {
        this.mCallBackView = mCallBackView;
        this.mContext = mContext;
    }

    public void request(String signId) {
        GetRequest<String> request = OkGo.<String>get("https://portal.example/api/app/sign/getInfo")

                .tag(this)
                .params("signId", signId);

        NormalCallBack callBack = new NormalCallBack(mContext) {
            @Override
            public void onSuccessUI(DResponse response, Call call) {

                if (response.isSuccess()) {
                    if (mCallBackView != null) {
                        // Parsing waits until a listener is known to exist, so nothing is parsed
                        // for a detached view.
                        MySignInfoBean mySignInfoBean = response.getData(MySignInfoBean.class);
                        mCallBackView.success(mySignInfoBean);
                    }
                }
            }
        };
        request.execute(callBack);
    }
}
