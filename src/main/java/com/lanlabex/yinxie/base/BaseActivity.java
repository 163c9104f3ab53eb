/*
 * Common base for the app's screens. In onCreate it inflates the subclass layout, binds views with
 * ButterKnife, registers with EventBus and wires the back view. On every resume it reloads
 * subclass data and, one second later, reads the clipboard for an exam code. Clipboard text with a
 * known prefix picks an institution id, may switch the stored institution and log the user out,
 * then opens the main screen with an exam screen on top. Subclasses can also start a server
 * version check, which shows one reusable update dialog. The header helpers find the title, back
 * and right-side views by id and do nothing when the layout lacks them.
 */
package com.lanlabex.yinxie.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.lanlabex.yinxie.AppApplication;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.MainActivity;
import com.lanlabex.yinxie.activity.collection.ExamVideoCollectActivity;
import com.lanlabex.yinxie.activity.web.NormalWebActivity;
import com.lanlabex.yinxie.bean.AppVersionUpdateBean;
import com.lanlabex.yinxie.bean.eventbus.HomeEvent;
import com.lanlabex.yinxie.common.dialog.NomalDialog;
import com.lanlabex.yinxie.presenter.AppVersionUpdatePresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.AppUtil;
import com.lanlabex.yinxie.utils.LogUtils;
import com.lanlabex.yinxie.utils.LoginUtils;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lanlabex.yinxie.utils.StatusBarCompat;
import com.lanlabex.yinxie.view.dialog.AppUpdateProgressDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends BaseTakePhotoActivity {
    /**
     * Set to this activity in onCreate, so anonymous listeners and callbacks can reach the
     * activity without a qualified this.
     */
    protected Activity mActivity;
    private NomalDialog mDialog;
    private String apkDownUrl;
    private String updateContent = "";
    /**
     * Holds the one update dialog for this activity. It is created on the first newer-version
     * result, reused after that, and dismissed in onDestroy.
     */
    private AppUpdateProgressDialog dialog = null;
    private String mAppForceUpdate;
    /**
     * Used only to tag the permission request made in getCheckVersion.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 129;

    /**
     * Layout resource that onCreate inflates before views are bound.
     */
    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * Runs from onResume, so it runs again each time the screen returns to the foreground, not
     * only once.
     */
    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mDialog = new NomalDialog();
        // Registration is matched by unregister in onDestroy. EventBus requires at least one
        // @Subscribe method on the class, and onMsgReceiver provides it.
        EventBus.getDefault().register(this);
        // Layout, view binding and init run on every creation: a recreated activity (saved
        // state passed) has new views too.
        StatusBarCompat.compat(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind so that initView sees bound views.
        init();
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // Always passes true, so the whole task moves to the back even when this activity is not
        // the task's root. With false, Android would do nothing for a non-root activity.
        return super.moveTaskToBack(true);
    }

    public final void init() {
        initView();
        // Runs after initView, so the back view must be in the inflated layout by then; if it is
        // absent, no click handler is set.
        setBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause for each activity session.
        MobclickAgent.onResume(this);
        initData();
        // The Handler is created on the main thread, so getCopy and any activity launch it causes
        // run on the UI thread one second after each resume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getCopy(mActivity);
            }
        }, 1000);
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
        // The check only runs through checkVersionUpdate. The presenter reports back through the
        // success and error callbacks below.
        AppVersionUpdatePresenter appVersionUpdatePresenter = new AppVersionUpdatePresenter(this, new ISimpleCallBackView<AppVersionUpdateBean>() {

            @Override
            public void success(AppVersionUpdateBean versionBean) {
                String serverVersionNumber = versionBean.getNowVersionNumber();
                String appLocalVersionNumber = AppApplication.mContext.mVersionName;
                LogUtils.e("【检测APP版本】app本地版本号", appLocalVersionNumber + "  ——/——  服务器最新版本号：" + serverVersionNumber);
                // Per the log text, a result of 1 means the server version is newer than the
                // installed one. For example, server "2.1.0" against local "2.0.9" leads to the
                // update dialog, while equal or older versions do nothing.
                if (AppUtil.compareVersion(serverVersionNumber, appLocalVersionNumber) == 1) {
                    LogUtils.e("【检测APP版本】app本地版本号--------", "1代表version1(服务器版本号)大于version2(本地版本号)---去更新");
                    getCheckVersion(versionBean);
                }
            }

            // A failed request is dropped silently, so the user sees no dialog and no message.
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
        // The request is asynchronous. The update fields are filled and the dialog is shown right
        // away, whatever the user answers.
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
        // Once the dialog exists, later calls only show it again if it is hidden. The download
        // link and text it was built with are kept.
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

    /**
     * Public entry for subclasses to start the version check.
     */
    public void checkVersionUpdate() {
        getAppVersion();
    }

    /**
     * Safe to call when no update dialog was ever created.
     */
    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * An overload taking String that writes into the layout's title view, not the window title.
     */
    public void setTitle(String text) {
        TextView titleT = findViewById(R.id.title);
        if (titleT != null) {
            titleT.setText(text);
        }
    }

    /**
     * Pressing the back view finishes this activity.
     */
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

    /**
     * Also makes the right text view visible, so it can stay hidden in the layout until it is
     * used.
     */
    public void setRightText(String text, View.OnClickListener listener) {
        TextView rightText = findViewById(R.id.right_text);
        if (rightText != null) {
            rightText.setText(text);
            rightText.setOnClickListener(listener);
            rightText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves visibility unchanged. Use setRightImageVG to show or hide the image.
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

    /**
     * Delivered on the main thread for every posted BaseEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgReceiver(BaseEvent baseEvent) {
        baseEvent.getType();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Dismissing the dialog before super.onDestroy closes its window while the activity still
        // exists.
        dismissDialog();
        super.onDestroy();
    }

    //获取剪切板内容
    public void getCopy(Context context) {
        // Reads only the first item of a plain-text primary clip; empty or non-text clips are
        // ignored.
        ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null && cmb.hasPrimaryClip()) {

            if (cmb.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                ClipData.Item item = cmb.getPrimaryClip().getItemAt(0);

                if (item.getText() != null) {
                    String content = item.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        clipIntent(content);
                    }
                }
            }
        }
    }

    //识别剪切板中的考试口令，切换机构并跳转到考试页面
    private void clipIntent(String content) {

        String orgId = "";
        String examNo = "";

        // "zhyinxieExam" does not start with "yinxieExam", so at most one of these checks sets
        // orgId: "1" or "2". Any other text returns before the clipboard is touched.
        if (content.startsWith("yinxieExam")) {
            orgId = "1";
        }

        if (content.startsWith("zhyinxieExam")) {
            orgId = "2";
        }

        if (TextUtils.isEmpty(orgId)) {
            return;

        }

        // The clipboard is cleared before any navigation, so the next resume does not read the
        // same code and open the exam again.
        clearClipboard();

        // The exam number is the text between the first and second colon. For example,
        // "yinxieExam:123" gives "123". Without a colon, or with nothing after it, it is empty.
        if (content.contains(":")) {
            String[] splits = content.split(":", -1);
            examNo = splits[1];

        }

        // A device that never stored an institution counts as institution "1".
        String localOrg = (String) SharedPreferencesUtils.get(mActivity, "org", "1");


        // Switching institution stores the new id, updates the app-wide institution settings and
        // posts HomeEvent. A logged-in user (non-empty stored token) is logged out, since the
        // session belongs to the old institution.
        if (!orgId.equals(localOrg)) {
            SharedPreferencesUtils.put(mActivity, "org", orgId);
            AppApplication.setInstitutionParms(orgId);
            EventBus.getDefault().post(new HomeEvent());
            String mToken = (String) SharedPreferencesUtils.get(mActivity, "token", "");
            if (!TextUtils.isEmpty(mToken)) {
                LoginUtils.logoutNoLogin(mActivity);
            }
        }
        Intent intent = new Intent(mActivity, MainActivity.class);
        // CLEAR_TOP with NEW_TASK puts the main screen at the base of the back stack, clearing
        // screens above an existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent intent2;

        if ("1".equals(orgId)) {
            // Institution "1" opens the in-app exam screen with the exam number and show_login set
            // to false.
            intent2 = new Intent(mActivity, ExamVideoCollectActivity.class);
            intent2.putExtra("show_login", false);
            intent2.putExtra("examNo", examNo);
        } else {

            intent2 = new Intent(mActivity, NormalWebActivity.class);

            // Any other institution opens a web page. The exam number is URL-encoded, so "a b"
            // becomes "a%20b"; orgId comes from the fixed values above and needs no encoding.
            String url = "https://sign.exam-portal.example/web/exam.html#/examEntry/entry?orgId=" + orgId + "&examNo=" + Uri.encode(examNo);

            intent2.putExtra("url", url);

        }
        // The exam screen is launched on top of the main screen, so pressing back from the exam
        // goes to the main screen.
        startActivities(new Intent[]{intent, intent2});


    }

    /**
     * 清除剪切板内容
     */
    public void clearClipboard() {
        // Uses the application context, so it works from any activity. Any exception from the
        // clipboard calls is printed and swallowed.
        ClipboardManager clipboardManager = (ClipboardManager) AppApplication.getInstance()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            try {
                clipboardManager.setPrimaryClip(clipboardManager.getPrimaryClip());
                clipboardManager.setText(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
