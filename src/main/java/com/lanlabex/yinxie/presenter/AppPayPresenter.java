/*
 * Asks the server to create payment orders for one sign id or a group of them, for Alipay or
 * WeChat, and hands the order data to the view. The Alipay methods pass the response data on as a
 * string, and the WeChat methods parse it into a WxAppPayBean. Every method calls the view only
 * when the server reports success. Any other outcome is left to the NormalCallBack base class, so
 * the view gets no error callback from here.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.bean.WxAppPayBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.LogUtils;

import okhttp3.Call;

public class AppPayPresenter {
    private static final String TAG         = AppPayPresenter.class.getSimpleName();
    private ISimpleCallBackView mCallBackView;
    private Context             mContext;

    public AppPayPresenter(Context mContext, ISimpleCallBackView callBackView) {
        mCallBackView = callBackView;
        this.mContext = mContext;
    }


    /**
     * 阿里支付请求
     * @param signId
     */
    public void requestAliAppPay(String signId) {
        // Posts a single sign id. It differs from the group variant only in endpoint and parameter
        // name.
        OkGo.<String>post("https://app-server.example/api/app/pay/pay").tag(this)
                .params("signId",signId)
                .execute(new NormalCallBack(mContext) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if(response.isSuccess()) {
                            if (mCallBackView != null) {
                                 // The whole data part is turned into one string and passed on
                                 // unchanged, so the caller must know its format.
                                 String data   = response.getDataToStr();
                                 LogUtils.e(TAG, "request=" + data);
                                 mCallBackView.success(data);
                            }
                        }
                    }
                });
    }

    /**
     * 阿里支付请求--分组
     * @param signIds
     */
    public void requestAliAppPayGroup(String signIds) {
        LogUtils.e("requestAliAppPayGroup--","signIds="+signIds);
        // signIds is sent as one form value exactly as given, so its separator or format is up to
        // the caller.
        OkGo.<String>post("https://app-server.example/api/app/pay/groupPay").tag(this)
                .params("signIds",signIds)
                .execute(new NormalCallBack(mContext) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if(response.isSuccess()) {
                            if (mCallBackView != null) {
                                String data   = response.getDataToStr();
                                LogUtils.e("AppPayPresenter", "request=" + data);
                                mCallBackView.success(data);
                            }
                        }
                    }
                });
    }

    /**
     * 微信支付请求
     * @param signId
     */
    public void requestWxAppPay(String signId) {
        // Same request shape as the single Alipay request, but against the WeChat order endpoint.
        OkGo.<String>post("https://app-server.example/api/app/pay/wx/addOrder").tag(this)
                .params("signId",signId)
                .execute(new NormalCallBack(mContext) {

                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if(response.isSuccess()) {
                            if (mCallBackView != null) {
                                // The data part is mapped onto WxAppPayBean instead of being
                                // passed as a string.
                                WxAppPayBean data   = response.getData(WxAppPayBean.class);
                                mCallBackView.success(data);
                            }
                        }
                    }
                });
    }

    /**
     * 微信支付请求--分组
     * @param signIds
     */
    public void requestWxAppPayGroup(String signIds) {
        LogUtils.e("requestWxAppPayGroup--","signIds="+signIds);
        // Group WeChat order. As in requestAliAppPayGroup, signIds goes as a single value.
        OkGo.<String>post("https://app-server.example/api/app/pay/wx/addGroupOrder").tag(this)
                .params("signIds",signIds)
                .execute(new NormalCallBack(mContext) {

                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if(response.isSuccess()) {
                            if (mCallBackView != null) {
                                WxAppPayBean data   = response.getData(WxAppPayBean.class);
                                mCallBackView.success(data);
                            }
                        }
                    }
                });
    }
}
