/*
 * Fetches video information for one signId, parses it with DResponse.getData into a
 * SelectVideoBean, and hands it to the view. The Context and view are fixed in the constructor. A
 * failed response produces no callback.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.bean.SelectVideoBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;

import okhttp3.Call;

public class GetSelectVideoInfoPresenter {
    private static final String TAG = "GetSelectVideoInfoPresenter";
    private ISimpleCallBackView mCallBackView;
    private Context mContext;

    public GetSelectVideoInfoPresenter(Context context, ISimpleCallBackView callBackView) {
        this.mCallBackView = callBackView;
        this.mContext = context;
    }

    public void request(String signId) {
        OkGo.<DResponse>get("https://app.example/api/app/sign/getVideoInfo")
                .tag(this)
                .params("signId", signId) //报名id
                .execute(new NormalCallBack(mContext) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if (response.isSuccess()) {
                            // This if has no braces, so only the next statement is guarded. A
                            // statement added below it would run even when the view is null.
                            if (mCallBackView != null)
                                mCallBackView.success(response.getData(SelectVideoBean.class));
                        }
                    }
                });
    }


}
