/*
 * Groups four account calls: login, registration, password reset and fetching a verification
 * payload. All four share the one view callback passed at construction. Each method builds its own
 * OkGo request tagged with this presenter, so cancelling by that tag stops any of them still in
 * flight. Unlike the list presenters, a response that is not successful goes to error, so the view
 * can show why the call was refused. The context is supplied on each call, not stored.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lanlabex.yinxie.bean.LoginBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.LogUtils;

import okhttp3.Call;

public class LoginRegisterPresenter {
    private static final String TAG = "DoScorePresenter";
    private ISimpleCallBackView mCallBackView;

    public LoginRegisterPresenter(ISimpleCallBackView mCallBackView) {
        this.mCallBackView = mCallBackView;
    }

    /**
     * Sends account and password as POST form fields. On success, the payload is parsed into a
     * LoginBean and handed to the view.
     */
    public void requestLogin(Context mContext, String account, String password) {
        PostRequest<String> request = OkGo.<String>post("https://portal.example/api/app/login")                                       //发送post请求
                .tag(this)
                .params("account", account)
                .params("password", password);

        NormalCallBack callBack = new NormalCallBack(mContext) {
            @Override
            public void onSuccessUI(DResponse response, Call call) {
                if (response.isSuccess()) {
                    LoginBean loginBean = response.getData(LoginBean.class);
                    if (mCallBackView != null) {
                        mCallBackView.success(loginBean);
                    }
                } else {
                    // The server's message is logged and then forwarded unchanged, so the view can
                    // display it.
                    LogUtils.e("onSuccessUI-error-msg", response.getMsg());
                    mCallBackView.error(response.getMsg());
                }
            }
        };
        request.execute(callBack);
    }

    /**
     * Posts all five registration fields. Success carries no payload, so the view receives null
     * and must treat the callback itself as the signal.
     */
    public void requestRegister(Context mContext, String account, String password, String cardCode, String email, String verifyCode) {
        PostRequest<String> request = OkGo.<String>post("https://portal.example/api/app/register")                                       //发送post请求
                .tag(this)
                .params("account", account)
                .params("password", password)
                .params("cardCode", cardCode)
                .params("email", email)
                .params("verifyCode", verifyCode);

        NormalCallBack callBack = new NormalCallBack(mContext) {
            @Override
            public void onSuccessUI(DResponse response, Call call) {
                if (response.isSuccess()) {
                    if (mCallBackView != null) {
                        mCallBackView.success(null);
                    }
                } else {
                    LogUtils.e("onSuccessUI-error-msg", response.getMsg());
                    mCallBackView.error(response.getMsg());
                }
            }
        };
        request.execute(callBack);
    }


    /**
     * The new password goes out under the name newPassword, whereas login and registration send it
     * as password.
     */
    public void requestForgetPassword(Context mContext, String account, String cardCode, String password) {
        PostRequest<String> request = OkGo.<String>post("https://portal.example/api/app/resetPassword")                                       //发送post请求
                .tag(this)
                .params("account", account)
                .params("cardCode", cardCode)
                .params("newPassword", password);

        NormalCallBack callBack = new NormalCallBack(mContext) {
            @Override
            public void onSuccessUI(DResponse response, Call call) {
                if (response.isSuccess()) {
                    if (mCallBackView != null) {
                        // As with registration, a successful reset passes null to success.
                        mCallBackView.success(null);
                    }
                } else {
                    LogUtils.e("onSuccessUI-error-msg", response.getMsg());
                    mCallBackView.error(response.getMsg());
                }
            }
        };
        request.execute(callBack);
    }

    /**
     * Fetches the verification payload with a GET that carries no parameters. getDataToStr hands
     * the payload on as text.
     */
    public void requestGraphicVerify(Context context) {
        GetRequest<String> request;
        request = OkGo.<String>get("https://portal.example/api/app/getAndroidVerify")
                .tag(this);

        NormalCallBack callBack = new NormalCallBack(context) {
            @Override
            public void onSuccessUI(DResponse response, Call call) {
                if (response.isSuccess()) {
                    if (mCallBackView != null) {
                        String result = response.getDataToStr();
                        mCallBackView.success(result);
                    }
                } else {
                    // No server message is passed on failure here, so error receives null, unlike
                    // the other three methods, which forward getMsg.
                    mCallBackView.error(null);
                }
            }
        };
        request.execute(callBack);
    }


}
