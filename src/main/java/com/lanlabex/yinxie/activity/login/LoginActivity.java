/*
 * Login screen that prefills the account and password from shared preferences and picks the logo
 * caption from the stored org value. It routes taps to the login, forgotten-password or register
 * action. Login checks the account and then the password for emptiness, and sends the account with
 * an MD5 digest of the password to LoginRegisterPresenter. On success it stores the token and
 * account, removes any saved password, sets the app-wide HTTP token and moves to the home screen
 * chosen by role.
 */
package com.lanlabex.yinxie.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlabex.yinxie.AppApplication;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.bean.LoginBean;
import com.lanlabex.yinxie.presenter.LoginRegisterPresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.LoginUtils;
import com.lanlabex.yinxie.utils.QhUtils;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lanlabex.yinxie.view.text.MenuInputView;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.logo_text)
    TextView logo_textT;
    @BindView(R.id.account_view)
    MenuInputView mAccountView;
    @BindView(R.id.password_view)
    MenuInputView mPasswordView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        setTitle("登录");
    }

    @Override
    public void initData() {
        mAccountView.setText((String) SharedPreferencesUtils.get(mActivity, "account", ""));
        // A successful login removes this key, and so does a password reset, so this usually fills
        // an empty string.
        mPasswordView.setText((String) SharedPreferencesUtils.get(mActivity, "password", ""));
        // A missing org value defaults to "1", which selects the first caption. Any other stored
        // value selects the second caption.
        String orgId = (String) SharedPreferencesUtils.get(this, "org", "1");
        if ("1".equals(orgId)) {
            logo_textT.setText("晨星乐社");
        } else {
            logo_textT.setText("晨星乐社测评点");
        }
    }

    /**
     * One handler serves three buttons, and the view id chooses the branch. Only the login branch
     * hides the keyboard, and the other two just open another screen on top of this one.
     */
    @OnClick({R.id.forget_password, R.id.login, R.id.register})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.login:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                login();
                break;
            case R.id.forget_password:
                intent = new Intent(mActivity, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.register:
                intent = new Intent(mActivity, RegisterActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void login() {
        // With both fields empty, only the account toast shows, because the checks stop at the
        // first failure.
        if (TextUtils.isEmpty(mAccountView.getText().toString())) {
            showToast("请输入账号");
        } else if (TextUtils.isEmpty(mPasswordView.getText().toString())) {
            showToast("请输入密码");
        } else {
            requestLogin();
        }
    }

    private void requestLogin() {
        LoginRegisterPresenter presenter = new LoginRegisterPresenter(new ISimpleCallBackView<LoginBean>() {
            @Override
            public void success(LoginBean loginBean) {
                // The token is both persisted and passed to AppApplication.setHttpToken. The
                // account saved is whatever the field holds at the moment of success.
                SharedPreferencesUtils.put(mActivity, "token", loginBean.getToken());
                SharedPreferencesUtils.put(mActivity, "account", mAccountView.getText());
                // 只记住账号，不保存密码（并清除以前保存的）
                SharedPreferencesUtils.remove(mActivity, "password");
                AppApplication.setHttpToken(loginBean.getToken());
                LoginUtils.jump2Home(mActivity, loginBean.getRole());
                // Finishing removes this screen from the back stack, so pressing back on the home
                // screen does not return here.
                finish();
            }

            @Override
            public void error(String msg) {

            }
        });
        // Only the MD5 digest of the password is sent. The account goes as typed.
        presenter.requestLogin(mActivity, mAccountView.getText().toString(), QhUtils.getMD5Str(mPasswordView.getText().toString()));
    }
}
