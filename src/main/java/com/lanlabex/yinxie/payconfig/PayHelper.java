/*
 * Starts WeChat and Alipay app payments and reports Alipay outcomes to one registered listener. A
 * WeChat request is built from server-supplied order fields and handed to the WeChat client; its
 * result does not come back through this class. For Alipay, the blocking SDK call runs on a new
 * thread. Its result map is posted to a handler, which maps the status code to onSuccess, onCancel
 * or onFail.
 */
package com.lanlabex.yinxie.payconfig;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.aliyun.common.utils.ToastUtil;
import com.lanlabex.yinxie.AppApplication;
import com.lanlabex.yinxie.payconfig.alipay.PayResult;
import com.lanlabex.yinxie.payconfig.wxpay.WxPayInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayHelper {

    /**
     * Created lazily and shared. Its handler is built with it, so Alipay results are delivered on
     * the looper of the thread that first calls getInstance.
     */
    private static PayHelper mPayHelper = null;
    IWXAPI mWxApi = null;


    private IPayListener mIPayListener;

    public static PayHelper getInstance() {
        if (mPayHelper == null) {
            mPayHelper = new PayHelper();
        }
        return mPayHelper;
    }

    public void setWeChatPayInfo(WxPayInfo data) {

        // The WeChat API object is created and registered on the first WeChat payment and reused
        // afterwards.
        if (mWxApi == null) {
            mWxApi = WXAPIFactory.createWXAPI(AppApplication.mContext, null);
            mWxApi.registerApp("YOUR_WECHAT_APP_ID");
        }

        PayReq req = new PayReq();
        // When the WeChat client is missing, the user only sees a toast and no listener callback
        // fires.
        if (!mWxApi.isWXAppInstalled()) {
            ToastUtil.showToast(AppApplication.mContext,"请安装微信客户端!");
            return;
        }
        // A null order is ignored silently. Otherwise each signed field is copied, and the
        // timestamp is turned into text, so 123 becomes "123".
        if (data != null) {
            req.sign = data.getSign();
            req.appId = data.getAppid();
            req.nonceStr = data.getNoncestr();
            req.prepayId = data.getPrepayid();
            req.partnerId = data.getPartnerid();
            req.packageValue = "Sign=WXPay";
            req.timeStamp = String.valueOf(data.getTimestamp());
            mWxApi.sendReq(req);
        }
    }

    /**
     * 调用支付宝支付
     *
     * @param orderInfo
     */
    public void AliPay(Activity activity, final String orderInfo) {
        Log.i("AliPay-", "orderInfo:" + orderInfo);
        // 调用支付宝支持
        final PayTask alipay = new PayTask(activity);
        // 创建支付支持
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user leaves the Alipay screen, which is why it runs off
                // the calling thread. Its result goes back as a message with what 0.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("AliPay-result", result.toString());
                Message msg = new Message();
                msg.what = 0;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 创建线程
        Thread payThread = new Thread(payRunnable);
        // 开启线程
        payThread.start();
    }

    /**
     * 创建支付监听
     */
    private Handler mHandler = new Handler() {
        // Only what 0 is handled. The status string picks the callback: "9000" gives onSuccess,
        // "6001" gives onCancel, and anything else gives onFail, including a missing status.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// 传入在线支付
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (mIPayListener != null) {
                            mIPayListener.onSuccess();
                        }
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                    } else if ("6001".equals(resultStatus)) {
                        if (mIPayListener != null) {
                            mIPayListener.onCancel();
                        }
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (mIPayListener != null) {
                            mIPayListener.onFail();
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only one listener is held. A later call replaces the earlier one, and a null listener
     * silences results.
     */
    public void setIPayListener(IPayListener iPayListener) {
        this.mIPayListener = iPayListener;
    }

    public interface IPayListener {
        void onSuccess();
        void onFail();
        void onCancel();
    }
}
