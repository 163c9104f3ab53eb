/*
 * Screen for resetting a forgotten password. A submit tap hides the keyboard and checks the
 * account, identity number and new password fields for emptiness, in that order. Only when all
 * three are filled are they sent to LoginRegisterPresenter, which reports back through an
 * anonymous ISimpleCallBackView. On success the saved password preference is removed and, one
 * second later, the login screen opens and this one finishes.
 */
package com.lanlabex.yinxie.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.bean.LoginBean;
import com.lanlabex.yinxie.presenter.LoginRegisterPresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lanlabex.yinxie.view.text.MenuInputView;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.account_view)
    MenuInputView mAccountView;
    @BindView(R.id.identity_view)
    MenuInputView mIdentityView;
    @BindView(R.id.new_password_view)
    MenuInputView mNewPasswordView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        setTitle("忘记密码");
    }

    @Override
    public void initData() {

    }

    /**
     * ForgetPasswordActivity_ViewBinding attaches this to the submit button inside a
     * DebouncingOnClickListener, so quick repeat taps are filtered before they reach here.
     */
    @OnClick(R.id.submit)
    public void onViewClicked() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Closes the soft keyboard using the decor view's window token before any validation toast
        // is shown.
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        doResetPassword();
    }

    /**
     * Stops at the first empty field, so one tap shows at most one toast. For example, with the
     * account filled and identity empty, only the identity prompt appears and no request is made.
     * TextUtils.isEmpty checks only for zero length, so a value made of spaces passes.
     */
    private void doResetPassword() {
        if (TextUtils.isEmpty(mAccountView.getText().toString())) {
            showToast("请输入账号");
        } else if (TextUtils.isEmpty(mIdentityView.getText().toString())) {
            showToast("请输入您的身份证号");
        } else if (TextUtils.isEmpty(mNewPasswordView.getText().toString())) {
            showToast("请输入新密码");
        } else {
            requestResetPassword();
        }
    }

    private void requestResetPassword() {
        LoginRegisterPresenter presenter = new LoginRegisterPresenter(new ISimpleCallBackView<LoginBean>() {
            @Override
            public void success(LoginBean loginBean) {
                hideInput();
                showToast("密码重置成功");
                // LoginActivity prefills its password field from this key, so removing it keeps
                // the old password from appearing there.
                SharedPreferencesUtils.remove(mActivity, "password");
                // Return to the login screen after a short pause so the toast can be read
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(mActivity, LoginActivity.class));
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void error(String msg) {

            }
        });
        presenter.requestForgetPassword(mActivity, mAccountView.getText().toString(),
                mIdentityView.getText().toString(), mNewPasswordView.getText().toString());
    }

    /**
     * peekDecorView returns null when the window has no decor view yet, and the null check skips
     * hiding in that case. onViewClicked uses getDecorView instead, which creates the view if
     * needed.
     */
    protected void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
