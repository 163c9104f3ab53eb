/*
 * Fetches user information with a GET request that has no parameters and delivers the result to
 * the view's success method as a UserInfoBean. The context given at construction is passed on to
 * the callback.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.bean.UserInfoBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;

import okhttp3.Call;

public class UserInfoPresenter {

    private static final String TAG = "UserInfoPresenter";
    private ISimpleCallBackView mCallBackView;
    private Context mContext;

    public UserInfoPresenter(Context context, ISimpleCallBackView callBackView) {
        mCallBackView = callBackView;
        mContext = context;
    }

    /**
     * 获取用户信息
     */
    public void request() {
        // Unlike the upload presenter, NormalCallBack is built here with the context alone,
        // without the extra true argument.
        OkGo.<String>get("https://server.example/api/user/info")
                .tag(this)
                .execute(new NormalCallBack(mContext) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        // getData with a class argument yields the data as a UserInfoBean; a
                        // failure response never reaches the view.
                        if (response.isSuccess()) {
                            if(mCallBackView != null){
                                UserInfoBean userInfoBean = response.getData(UserInfoBean.class);
                                mCallBackView.success(userInfoBean);
                            }
                        }
                    }
                });
    }

}
