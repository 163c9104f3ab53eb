/*
 * Sends a city id to the sign isInputPlace endpoint and passes the "result" string from the
 * response JSON to the view. The context and callback are fixed at construction and reused by
 * every request call. A response that is not successful produces no callback.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;

import okhttp3.Call;

public class IsInputPlacePresenter {

    private static final String TAG = "IsInputPlacePresenter";
    private ISimpleCallBackView mCallBackView;
    private Context mContext;

    public IsInputPlacePresenter(Context mContext, ISimpleCallBackView mCallBackView) {
        this.mCallBackView = mCallBackView;
        this.mContext = mContext;
    }

    public void request(String cityId) {
        GetRequest<String> request = OkGo.<String>get("https://portal.example/api/app/sign/isInputPlace")
                .tag(this)
                .params("cityId", cityId);

        NormalCallBack callBack = new NormalCallBack(mContext) {
            @Override
            public void onSuccessUI(DResponse response, Call call) {
                if (response.isSuccess()){
                    if (mCallBackView != null) {
                        // optString returns an empty string when the key is absent, so in that
                        // case the view gets "" rather than null.
                        String result = response.getJSONResult().optString("result");
                        mCallBackView.success(result);
                    }
                }
            }
        };
        request.execute(callBack);
    }
}
