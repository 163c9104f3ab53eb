/*
 * Shows an app update prompt with the update notes and a progress bar, but does not download
 * anything itself. Tapping update reveals the message section, disables the button and calls the
 * confirm listener; the caller is expected to start the download there and report progress through
 * setProgress. When isForceUpdate is "yes" the cancel button is hidden. Because the dialog also
 * ignores back presses and outside touches, the user then cannot leave it.
 */
package com.lanlabex.yinxie.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.woblog.android.downloader.callback.DownloadManager;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.utils.LogUtils;
import com.lanlabex.yinxie.view.NumberProgressBar;

import java.math.BigDecimal;

public class AppUpdateProgressDialog extends Dialog {

    DownloadManager downloadManager;
    private Button btn_cancel, btn_update;
    private NumberProgressBar numberProgressBar;
    private TextView updateContentWB, updateTv;
    String fileName = "";
    private LinearLayout layout_updateMsg;
    private String apkDownUrl, updateContent, isForceUpdate;

    public AppUpdateProgressDialog(Context context, String apkDownUrl, String updateContent, String isForceUpdate) {
        super(context, R.style.Custom_Progress);
        this.apkDownUrl = apkDownUrl;
        this.updateContent = updateContent;
        this.isForceUpdate = isForceUpdate;
        LogUtils.e("apk下载链接-->", apkDownUrl);
        // The views are bound in the constructor, so setProgress and the listeners work on any
        // instance right after it is created.
        initLayout();
    }

    private void initLayout() {
        setContentView(R.layout.layout_app_update_progress);
        // A transparent window background means only the layout's own background is visible around
        // the dialog content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        numberProgressBar = findViewById(R.id.number_progress);
        updateTv = findViewById(R.id.update_tv);
        btn_update = (Button) findViewById(R.id.btn_update);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        updateContentWB = findViewById(R.id.wv_updateContent);
        layout_updateMsg = findViewById(R.id.layout_updateMsg);
        // Outside taps and the back key are both blocked, so the cancel button is the only way to
        // dismiss the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        btn_update.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                layout_updateMsg.setVisibility(View.VISIBLE);
                btn_update.setTextColor(getContext().getResources().getColor(R.color.text_light_grey));
                // The button is disabled after the first tap, so further taps cannot call
                // onConfirm again and start a second download.
                btn_update.setEnabled(false);
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Only the exact string "yes" forces the update; null or any other value keeps cancel
        // visible.
        if ("yes".equals(isForceUpdate)) {
            btn_cancel.setVisibility(View.GONE);
        } else {
            btn_cancel.setVisibility(View.VISIBLE);
        }
        updateContentWB.setText(updateContent);
    }

    /**
     * 除法
     */
    private double divide(long d1, long d2, int scale) {
        if (scale < 0) {
            return 0;
        }
        // Each long is turned into a BigDecimal through its decimal string, then divided and
        // rounded half up to scale digits. For example, divide(1, 3, 2) gives 0.33 and divide(2,
        // 3, 2) gives 0.67. A negative scale returns 0, and d2 == 0 throws ArithmeticException.
        BigDecimal b1 = new BigDecimal(d1 + "");
        BigDecimal b2 = new BigDecimal(d2 + "");
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    private void showToast(String content) {
        Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * While it is null, taps only change the UI.
     */
    OnConfirmListener onConfirmListener;

    public OnConfirmListener getOnConfirmListener() {
        return onConfirmListener;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * The value is passed unchanged to the NumberProgressBar.
     */
    public void setProgress(int mProgress) {
        numberProgressBar.setProgress(mProgress);
    }
}
