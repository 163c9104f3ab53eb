/*
 * Checks the sign isSignTutorialAndTheory endpoint for a city and reduces the outcome to a boolean
 * for the view. A successful response gives true. A refused response or an HTTP error gives false.
 * Failures are reported here rather than dropped, so a caller waiting on the answer hears back on
 * both paths.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;

import okhttp3.Call;

public class IsSignTutorialAndTheoryPresenter {

    private static final String TAG = "IsSignTutorialAndTheoryPresenter";
    private ISimpleCallBackView mCallBackView;
    private Context mContext;

    public IsSignTutorialAndTheoryPresenter(Context mContext, ISimpleCallBackView mCallBackView) {
        this.mCallBackView = mCallBackView;
        this.mContext = mContext;
    }

    public void request(String cityId) {
        GetRequest<String> request = OkGo.<String>get("https://portal.example/api/app/sign/isSignTutorialAndTheory")
                .tag(this)
                .params("cityId", cityId);

        NormalCallBack callBack = new NormalCallBack(mContext) {
            @Override
            public void onSuccessUI(DResponse response, Call call) {
                if (mCallBackView != null) {
                    // A refusal at the business level maps to false here; it is not silently
                    // ignored.
                    if (response.isSuccess()){
                        mCallBackView.success(true);
                    }else {
                        mCallBackView.success(false);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The base error handling runs first. Then false is sent, so a transport error
                // looks the same to the view as a refused check.
                super.onError(response);
                if (mCallBackView != null) {
                    mCallBackView.success(false);
                }
            }
        };
        request.execute(callBack);
    }
}
