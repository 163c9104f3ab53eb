/*
 * Loads the sign instructions with a GET that carries no parameters and hands the parsed
 * SignInstructionsInfoBean to the view. The context and callback are stored at construction. The
 * request is tagged with the presenter so it can be cancelled by tag.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lanlabex.yinxie.bean.SignInstructionsInfoBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;

import okhttp3.Call;

public class SignInstructionsPresenter {

    private static final String TAG = "SignInstructionsPresenter";
    private ISimpleCallBackView mCallBackView;
    private Context mContext;

    public SignInstructionsPresenter(Context mContext, ISimpleCallBackView mCallBackView) {
        this.mCallBackView = mCallBackView;
        this.mContext = mContext;
    }

    public void request() {
        GetRequest<String> request = OkGo.<String>get("https://portal.example/api/app/sign/getSignInstructions")
                .tag(this);

        NormalCallBack callBack = new NormalCallBack(mContext) {
            @Override
            public void onSuccessUI(DResponse response, Call call) {

                if (response.isSuccess()) {
                    if (mCallBackView != null) {
                        SignInstructionsInfoBean bean = response.getData(SignInstructionsInfoBean.class);
                        // If parsing yields null, the view is not called, just as when the
                        // response is not successful. A waiting screen gets no signal in either
                        // case.
                        if (bean != null) {
                            mCallBackView.success(bean);
                        }
                    }
                }
            }
        };
        request.execute(callBack);
    }
}
