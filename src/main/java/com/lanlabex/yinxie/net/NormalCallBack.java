/*
 * Base OkGo string callback. onStart may show a loading dialog. onSuccess parses the body into a
 * DResponse, toasts its msg when success is false and still passes it to onSuccessUI. onError only
 * logs and toasts a network message, and onFinish dismisses the dialog. Subclasses must therefore
 * check isSuccess themselves, and onSuccessUI is not called for transport errors.
 */
package com.lanlabex.yinxie.net;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lanlabex.yinxie.common.dialog.impl.SimpleProgressDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import okhttp3.Call;

/**
 * 请求回调：返回内容解析成 DResponse 后在主线程回调 onSuccessUI（失败的返回也回调，并提示 msg）
 */
public abstract class NormalCallBack extends StringCallback {
    private static final String TAG = "NormalCallBack";
    private Context mContext;
    private boolean mShowLoading;
    private SimpleProgressDialog mDialog;

    public NormalCallBack(Context context) {
        this(context, false);
    }

    /**
     * @param showLoading 请求时是否显示加载框
     */
    public NormalCallBack(Context context, boolean showLoading) {
        mContext = context;
        mShowLoading = showLoading;
    }

    public abstract void onSuccessUI(DResponse response, Call call);

    @Override
    public void onStart(Request<?, ?> request) {
        // The dialog needs an Activity that is not finishing; with a plain Context, or with
        // showLoading false, mDialog stays null and onFinish skips the dismiss.
        if (mShowLoading && mContext instanceof Activity && isLive()) {
            mDialog = new SimpleProgressDialog(mContext);
            mDialog.setMessage("加载中...");
            mDialog.show();
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        DResponse dResponse = new DResponse(response.body());
        if (!dResponse.isSuccess()) {
            showToast(dResponse.getMsg());
        }
        onSuccessUI(dResponse, response.getRawCall());
    }

    @Override
    public void onError(Response<String> response) {
        Log.e(TAG, "request failed", response.getException());
        showToast("网络异常，请稍后重试");
    }

    @Override
    public void onFinish() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared on every finish, so a later onStart builds a fresh dialog.
        mDialog = null;
    }

    private void showToast(String msg) {
        // An empty or null msg, such as a failure reply without msg, shows nothing.
        if (isLive() && msg != null && msg.length() > 0) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** 页面已关闭时不再提示 */
    private boolean isLive() {
        return mContext != null && !(mContext instanceof Activity && ((Activity) mContext).isFinishing());
    }
}
