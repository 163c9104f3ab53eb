/*
 * Shows the image at a fixed URL in a new AlertDialog each time showDialog runs. The dialog can be
 * closed only with its single button.
 */
package com.lanlabex.yinxie.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ImageView;

import com.lanlabex.yinxie.utils.ImageLoadUtils;
import com.lanlabex.yinxie.utils.UiUtils;

/**
 * 二维码弹窗：显示 qrCodeUrl 的图片，确定后回调 confirm()
 */
public class QrcodeDialog {

    private Activity mActivity;
    private CallBackListener mCallBackListener;
    private String mQrCodeUrl;

    public QrcodeDialog(Activity activity, CallBackListener callBackListener, String qrCodeUrl) {
        mActivity = activity;
        mCallBackListener = callBackListener;
        mQrCodeUrl = qrCodeUrl;
    }

    public void showDialog() {
        ImageView imageView = new ImageView(mActivity);
        // A 240dp minimum height reserves room in the dialog before the image has loaded.
        imageView.setMinimumHeight(UiUtils.dp2px(mActivity, 240));
        // Glide loads asynchronously against the activity, so the dialog may open before the image
        // appears.
        ImageLoadUtils.loadImage(mActivity, imageView, mQrCodeUrl);
        new AlertDialog.Builder(mActivity)
                .setView(imageView)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (mCallBackListener != null) {
                        mCallBackListener.confirm();
                    }
                })
                .show();
    }

    public interface CallBackListener {
        void confirm();
    }
}
