/*
 * Builds a fresh AlertDialog on each showDialog, previewing the Bitmap set last. setBitmap should
 * come first, since a null bitmap shows an empty image.
 */
package com.lanlabex.yinxie.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 照片确认弹窗：预览照片，确定回调 confirm()，重拍只关闭
 */
public class PhotoConfirmDialog {

    private Activity mActivity;
    private CallBackListener mCallBackListener;
    private Bitmap mBitmap;

    public PhotoConfirmDialog(Activity activity, CallBackListener callBackListener) {
        mActivity = activity;
        mCallBackListener = callBackListener;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public void showDialog() {
        ImageView imageView = new ImageView(mActivity);
        // Keeps the image's aspect ratio when the view is sized to fit the dialog.
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(mBitmap);
        // The retake button has a null listener, so it only dismisses the dialog.
        new AlertDialog.Builder(mActivity)
                .setView(imageView)
                .setNegativeButton("重拍", null)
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
