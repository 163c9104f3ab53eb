/*
 * Shows a splash screen for two seconds, then decides where the user goes. If the stored agreement
 * flag is empty, the agreement screen opens. Otherwise a saved token is checked with the server.
 * An empty token goes straight to MainActivity, and a token the server accepts opens the
 * role-based home through LoginUtils. A rejected token is cleared before falling back to
 * MainActivity, and a request error also falls back to MainActivity. When the launcher starts this
 * activity while it is not the task root, it finishes at once, and the delayed callback then sees
 * isFinishing and does nothing.
 */
package com.lanlabex.yinxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.agreement.AgreementActivity;
import com.lanlabex.yinxie.base.NoClipboardBaseActivity;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.utils.LoginUtils;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;

import okhttp3.Call;

public class SplashActivity extends NoClipboardBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A launcher MAIN intent reaching a splash that is not the task root means the app's task
        // already exists, so finishing here brings that task back instead of running the startup
        // flow again.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        // Posting to the root layout with a 2000 ms delay keeps the splash visible for two
        // seconds, and the runnable runs on the UI thread.
        findViewById(R.id.activity_layout).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return; // 闪屏已关闭（返回键或非根启动）
                // The stored value is cast to String, so it must be saved as a string; the empty
                // default makes a first run open the agreement screen.
                String isFirst = (String) SharedPreferencesUtils.get(mActivity, "isShowAgreement", "");
                if (TextUtils.isEmpty(isFirst)) {
                    startActivity(new Intent(mActivity,AgreementActivity.class));
                    finish();
                } else {
                    checkToken();
                }
            }
        }, 2000);
    }

    @Override
    public void initData() {

    }

    private void checkToken(){
        String token = (String) SharedPreferencesUtils.get(mActivity, "token", "");
        if(TextUtils.isEmpty(token)){
            jump2Main();
        }else {
            login(token);
        }
    }


    private void login(String token){
        // Tagging the request with this activity lets OkGo identify it by the activity.
        PostRequest<String> postRequest = OkGo.<String>post("https://sign.app-service.example/api/user/checkToken").tag(this);
        postRequest.params("token",token);
        postRequest.execute(new NormalCallBack(mActivity) {
            @Override
            public void onSuccessUI(DResponse response, Call call) {
                if(response.isSuccess()){
                    // The home screen is chosen from the role saved in preferences, not from
                    // anything in the response.
                    String role = (String) SharedPreferencesUtils.get(mActivity,"role","");
                    LoginUtils.jump2Home(mActivity,role);
                    finish();
                }else {
                    // Overwriting the rejected token with an empty string makes the next launch
                    // skip the server check and go straight to MainActivity.
                    SharedPreferencesUtils.put(mActivity,"token","");
                    jump2Main();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // NormalCallBack's own error handling runs first, then the user still leaves the
                // splash.
                super.onError(response);
                jump2Main();
            }
        });
    }

    private void jump2Main(){
        Intent intent = new Intent(mActivity, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
