/*
 * Hosts the app's three bottom tabs and, on every resume, asks the Pgyer SDK whether a newer build
 * exists. initView builds the fragment list in tab order and hands it, with the radio group and
 * content container, to MainBottomMenuManager, registering this activity as its tab-select
 * listener. The selected tab index then drives two things: the login gate on the third tab, and
 * the status bar colour chosen by setStatusColor. The update dialog is kept in a field, so later
 * resumes reuse one dialog instead of stacking new ones.
 */
package com.lanlabex.yinxie.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.UpdateCallback;
import com.king.app.updater.http.OkHttpManager;
import com.pgyer.pgyersdk.PgyerSDKManager;
import com.pgyer.pgyersdk.callback.CheckoutCallBack;
import com.pgyer.pgyersdk.model.CheckSoftModel;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.login.LoginActivity;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.fragment.HomeFragment;
import com.lanlabex.yinxie.fragment.MyFragment;
import com.lanlabex.yinxie.fragment.RecommendMaterialH5Fragment;
import com.lanlabex.yinxie.utils.LogUtils;
import com.lanlabex.yinxie.utils.MainBottomMenuManager;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lanlabex.yinxie.view.dialog.AppUpdateProgressDialog;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends BaseActivity implements MainBottomMenuManager.OnBottomTabSelectListener{

    @BindView(R.id.main_home_rb)
    RadioButton mMainHome_RB;

    @BindView(R.id.main_recommend_rb)
    RadioButton mMainRecommend_RB;

    @BindView(R.id.main_my_rb)
    RadioButton mMainMy_RB;

    @BindView(R.id.main_menu_rg)
    RadioGroup mMainMenu_RG;

    /**
     * Order matters: index 0 is home, 1 the recommended-material page and 2 the "my" page,
     * matching the radio-button child positions checked in onBottomTabSelectListener.
     */
    private ArrayList<Fragment> fragments;

    HomeFragment homeFragment;
    RecommendMaterialH5Fragment recommendMaterialH5Fragment;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        homeFragment = HomeFragment.newInstance();
        // When the home fragment reports a change, both content fragments reload and the status
        // bar is recoloured as home, because the home colour depends on the stored "org" value.
        homeFragment.setOnCheckChangeListener(new HomeFragment.OnCheckChangeListener() {
            @Override
            public void onChange() {
                homeFragment.initData();
                // recommendMaterialH5Fragment is assigned only after this listener is created,
                // which works because the callback runs later, once initView has finished.
                recommendMaterialH5Fragment.initData();
                setStatusColor(true,0);
            }
        });
        recommendMaterialH5Fragment = RecommendMaterialH5Fragment.newInstance();
        fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(recommendMaterialH5Fragment);
        fragments.add(MyFragment.newInstance());
        // The manager is not kept in a field; this activity is passed as the tab-select listener,
        // so tab changes come back to onBottomTabSelectListener.
        new MainBottomMenuManager(this, fragments, mMainMenu_RG, getSupportFragmentManager(),R.id.content_fl, this);
        showSdkVersion();
        //设置状态栏
        setStatusColor(true,0);
    }

    /**
     * Shared across resumes, so it stays non-null once the first update dialog has been built.
     */
    AppUpdateProgressDialog dialog;

    @Override
    protected void onResume() {
        super.onResume();
        PgyerSDKManager.checkVersionUpdate(new CheckoutCallBack() {
            @Override
            public void onNewVersionExist(CheckSoftModel checkSoftModel) {
                // An existing dialog is only re-shown if hidden, so the download URL and
                // description from the first check remain in use for this activity's lifetime.
                if (dialog != null){
                    if (!dialog.isShowing()) dialog.show();
                    return;
                }
                dialog = new AppUpdateProgressDialog(mActivity,checkSoftModel.getDownloadURL(),checkSoftModel.getBuildUpdateDescription(),"yes");
                dialog.setOnConfirmListener(new AppUpdateProgressDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The download starts only when the user confirms in the dialog; the
                        // builder receives the URL reported by the SDK.
                        AppUpdater appUpdater = new AppUpdater.Builder(mActivity)//需要传入Context
                                .setUrl(checkSoftModel.getDownloadURL()).build();
                        appUpdater.setHttpManager(OkHttpManager.getInstance())//使用OkHttp做下载
                                .setUpdateCallback(new UpdateCallback() {
                                    @Override
                                    public void onDownloading(boolean isDownloading) {
                                        //是否正在下载
                                    }
                                    @Override
                                    public void onStart(String url) {
                                    }
                                    @Override
                                    public void onProgress(long progress, long total, boolean isChunkUpload) {

                                        // The progress ratio is scaled to a whole percent, e.g.
                                        // 512 of 2048 bytes gives 0.25, which becomes 25.
                                        //下载中+
                                        dialog.setProgress((int) ((float) progress / total * 100));
                                    }
                                    @Override
                                    public void onFinish(File file) {
                                        // Dismissing does not clear the field, so the next resume
                                        // that finds a new version shows this same dialog again.
                                        dialog.dismiss();
                                    }
                                    @Override
                                    public void onError(Exception e) {//升级出错
                                    }
                                    @Override
                                    public void onCancel() {//升级取消回调
                                    }
                                }).start();
                    }
                });
                dialog.show();

            }

            @Override
            public void onNonentityVersionExist(String s) {

            }

            @Override
            public void onFail(String s) {

            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * 设置菜单切换后的状态栏颜色样式
     *
     * @param isHome
     */
    private void setStatusColor(boolean isHome, int index) {
        // Picks the colour from the two arguments: for home, the stored "org" value (default "1")
        // gives banner_zg when it is "2" and banner_js otherwise; for other tabs, index 1 gives
        // white and any other index banner_my. Example: switching to the third tab calls this with
        // isHome false and index 2, which gives banner_my.
        Window window = getWindow();
        // Translucent status must be cleared and system-bar backgrounds enabled, or
        // setStatusBarColor below has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (isHome) {
            String s = (String) SharedPreferencesUtils.get(mActivity,"org","1");
            if ("2".equals(s)){
                window.setStatusBarColor(getResources().getColor(R.color.banner_zg));
            }else {
                window.setStatusBarColor(getResources().getColor(R.color.banner_js));
            }
        } else {
            if (index == 1){
                window.setStatusBarColor(getResources().getColor(R.color.white));
            }else {
                window.setStatusBarColor(getResources().getColor(R.color.banner_my));
            }
        }
    }


    /**
     * Creates an Alipay PayTask only to read the SDK version and write it to the error log.
     */
    public void showSdkVersion() {
        //获取支付的sdk版本号。
        PayTask pTask = new PayTask(this);
        String version = pTask.getVersion();
        LogUtils.e("支付宝 SDK 版本号-", "V"+version);
    }

    @Override
    public void onBottomTabSelectListener(RadioGroup radioGroup, int checkedId, int index) {
        // Finds the child position of the checked button; position 2 is the "my" tab.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if (radioGroup.getChildAt(i).getId() == checkedId) {
                if (i == 2) {
                    String mToken = (String) SharedPreferencesUtils.get(mActivity,"token","");
                    // With no saved token, the login screen opens and this activity finishes; the
                    // status colour below is still set before it closes.
                    if (TextUtils.isEmpty(mToken)) {
                        Intent in = new Intent(mActivity,LoginActivity.class);
                        startActivity(in);
                        finish();
                    }
                }
                // Only index 0 counts as home, so the second and third tabs use the non-home
                // colours.
                setStatusColor(index == 0,index);
            }
        }
    }
}
