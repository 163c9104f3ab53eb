/*
 * Common base for screens. In onCreate it inflates the subclass layout, binds views with
 * ButterKnife, registers with EventBus and wires the back view. It reloads subclass data on every
 * resume and reports resume and pause to the analytics agent. On demand it asks the server for the
 * latest version. When that version is newer than the installed one, it requests storage and
 * camera permission and shows one reusable update dialog, which is dismissed on destroy. The
 * header helpers act only when the layout has the matching view id.
 */
package com.lanlabex.yinxie.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.lanlabex.yinxie.AppApplication;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.bean.AppVersionUpdateBean;
import com.lanlabex.yinxie.common.dialog.NomalDialog;
import com.lanlabex.yinxie.presenter.AppVersionUpdatePresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.AppUtil;
import com.lanlabex.yinxie.utils.LogUtils;
import com.lanlabex.yinxie.utils.StatusBarCompat;
import com.lanlabex.yinxie.view.dialog.AppUpdateProgressDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class NoClipboardBaseActivity extends BaseTakePhotoActivity {
    /**
     * Set to this activity in onCreate, so listeners and callbacks can reach the activity.
     */
    protected Activity mActivity;
    private NomalDialog mDialog;
    private String apkDownUrl;
    private String updateContent = "";
    /**
     * One update dialog per activity. It is created on the first newer-version result and reused
     * afterwards.
     */
    private AppUpdateProgressDialog dialog = null;
    private String mAppForceUpdate;
    /**
     * Used only to tag the permission request in getCheckVersion.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 129;

    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * Called from onResume, so it runs each time the screen comes back, not only once.
     */
    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mDialog = new NomalDialog();
        // Matched by unregister in onDestroy. onMsgReceiver gives EventBus the @Subscribe method
        // it requires.
        EventBus.getDefault().register(this);
        // Layout, view binding and init run on every creation: a recreated activity (saved
        // state passed) has new views too.
        StatusBarCompat.compat(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Comes after ButterKnife.bind so initView sees bound views.
        init();
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // Always passes true, so the task moves to the back even when this activity is not its
        // root.
        return super.moveTaskToBack(true);
    }

    public final void init() {
        initView();
        // The back view is looked up after initView; if the layout lacks it, nothing is wired.
        setBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 检测APP版本更新
     */
    private void getAppVersion() {
        // Started only through checkVersionUpdate; results arrive in the callbacks below.
        AppVersionUpdatePresenter appVersionUpdatePresenter = new AppVersionUpdatePresenter(this, new ISimpleCallBackView<AppVersionUpdateBean>() {

            @Override
            public void success(AppVersionUpdateBean versionBean) {
                String serverVersionNumber = versionBean.getNowVersionNumber();
                String appLocalVersionNumber = AppApplication.mContext.mVersionName;
                LogUtils.e("【检测APP版本】app本地版本号", appLocalVersionNumber + "  ——/——  服务器最新版本号：" + serverVersionNumber);
                // A result of 1 means the server version is newer, for example "3.0" against a
                // local "2.9". Equal or older versions do nothing.
                if (AppUtil.compareVersion(serverVersionNumber, appLocalVersionNumber) == 1) {
                    LogUtils.e("【检测APP版本】app本地版本号--------", "1代表version1(服务器版本号)大于version2(本地版本号)---去更新");
                    getCheckVersion(versionBean);
                }
            }

            // On failure nothing is shown to the user.
            @Override
            public void error(String msg) {
            }
        });
        appVersionUpdatePresenter.requestVersion(1);
    }



    /**
     * 申请存储和相机权限，然后显示更新对话框
     */
    private void getCheckVersion(AppVersionUpdateBean versionBean) {
        // The permission request does not block: the dialog fields are set and the dialog is shown
        // at once.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA},
                    WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        }
        mAppForceUpdate = versionBean.getIsForceUpdate();
        updateContent = versionBean.getVersionUpdateInfo();
        apkDownUrl = versionBean.getDownloadLink();
        showAppUpdateDialog();
    }

    /**
     * 检测到新版本，显示自定义对话框
     */
    private void showAppUpdateDialog() {
        // An existing dialog is only shown again, keeping the link and text from when it was
        // built.
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
            return;
        }
        dialog = new AppUpdateProgressDialog(mActivity, apkDownUrl, updateContent, mAppForceUpdate);
        dialog.show();
    }


    public void showToast(String msg) {
        mDialog.showToastShort(mActivity, msg);
    }

    public void checkVersionUpdate() {
        getAppVersion();
    }

    /**
     * Does nothing if no update dialog was created.
     */
    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Writes the layout's title view rather than the window title.
     */
    public void setTitle(String text) {
        TextView titleT = findViewById(R.id.title);
        if (titleT != null) {
            titleT.setText(text);
        }
    }

    private void setBack() {
        ImageView backIv = findViewById(R.id.back);
        if (backIv != null) {
            backIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

    }

    public void setRightText(String text, View.OnClickListener listener) {
        TextView rightText = findViewById(R.id.right_text);
        if (rightText != null) {
            rightText.setText(text);
            rightText.setOnClickListener(listener);
            // Makes the right text visible when it is set, so the layout can keep it hidden until
            // then.
            rightText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Visibility is left unchanged here; setRightImageVG controls it.
     */
    public void setRightImage(int res, View.OnClickListener listener) {
        ImageView rightText = findViewById(R.id.right_img);
        if (rightText != null) {
            rightText.setImageResource(res);
            rightText.setOnClickListener(listener);
        }
    }

    public void setRightImageVG(int visibility) {
        ImageView rightText = findViewById(R.id.right_img);
        if (rightText != null) {
            rightText.setVisibility(visibility);
        }
    }

    public void setBackIsVisible(boolean isVisible){
        ImageView backIv = findViewById(R.id.back);
        if (backIv != null) {
            if (isVisible){
                backIv.setVisibility(View.VISIBLE);
            }else{
                backIv.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgReceiver(BaseEvent baseEvent) {
        baseEvent.getType();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Closes the dialog before super.onDestroy, while its window can still be removed.
        dismissDialog();
        super.onDestroy();
    }

}
