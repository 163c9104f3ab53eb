/*
 * Registration screen that fetches a captcha image on start, refreshes it when the image is
 * tapped, and sets the logo caption from the stored org value. A register tap hides the keyboard
 * and runs the checks in field order, and the first failure shows a toast and stops. When every
 * check passes, the account, confirmed password, identity number, email and captcha answer go to
 * LoginRegisterPresenter. Success opens the login screen and finishes this one, while an error
 * loads a new captcha image.
 */
package com.lanlabex.yinxie.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.bean.LoginBean;
import com.lanlabex.yinxie.presenter.LoginRegisterPresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.AppUtil;
import com.lanlabex.yinxie.utils.ImageLoadUtils;
import com.lanlabex.yinxie.utils.LogUtils;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lanlabex.yinxie.view.text.MenuInputView;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.account_view)
    MenuInputView mAccountView;
    @BindView(R.id.password_view)
    MenuInputView mPasswordView;
    @BindView(R.id.password_confirm_view)
    MenuInputView mPasswordConfirmView;
    @BindView(R.id.nickname_view)
    MenuInputView mNicknameView;
    @BindView(R.id.identity_view)
    MenuInputView mIdentityView;
    @BindView(R.id.email_view)
    MenuInputView mEmailView;
    @BindView(R.id.code_im)
    ImageView mCodeIm;
    @BindView(R.id.verification_view)
    MenuInputView mVerificationView;
    @BindView(R.id.logo_text)
    TextView logo_textT;

    @Override
    public int getLayoutId() {
        // ADJUST_PAN shifts the window up to keep the focused field visible when the keyboard
        // opens, instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        setTitle("注册账号");
    }

    @Override
    public void initData() {
        // The captcha request is only started here. Its image is loaded later in the callback,
        // after the caption below has been set.
        requestGraphicVerify();
        String orgId = (String) SharedPreferencesUtils.get(this, "org", "1");
        if ("1".equals(orgId)) {
            logo_textT.setText("晨星乐社");
        } else {
            logo_textT.setText("晨星乐社测评点");
        }
    }

    @OnClick({R.id.code_im, R.id.register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.code_im:
                requestGraphicVerify();
                break;
            case R.id.register:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                doRegister();
                break;
        }
    }

    /**
     * Empty checks come before the match check. So with the password filled and the confirmation
     * empty, the user sees the re-enter prompt, not the mismatch one. The email format is tested
     * only once the email is non-empty.
     */
    private void doRegister() {
        if (TextUtils.isEmpty(mAccountView.getText().toString())) {
            showToast("请输入账号");
        } else if (TextUtils.isEmpty(mPasswordView.getText().toString())) {
            showToast("请输入密码");
        } else if (TextUtils.isEmpty(mPasswordConfirmView.getText().toString())) {
            showToast("请再次输入密码");
        } else if (!mPasswordConfirmView.getText().toString().equals(mPasswordView.getText().toString())) {
            showToast("两次密码输入不一致");
        } else if (TextUtils.isEmpty(mIdentityView.getText().toString())) {
            showToast("请输入您的身份证号");
        } else if (TextUtils.isEmpty(mEmailView.getText().toString())) {
            showToast("请输入您的邮箱");
        } else if (!AppUtil.isEmail(mEmailView.getText().toString())) {
            showToast("请输入正确的邮箱格式");
        } else if (TextUtils.isEmpty(mVerificationView.getText().toString())) {
            showToast("请输入验证码");
        } else {
            requestRegister();
        }
    }

    private void requestRegister() {
        LoginRegisterPresenter presenter = new LoginRegisterPresenter(new ISimpleCallBackView<LoginBean>() {
            @Override
            public void success(LoginBean bean) {
                startActivity(new Intent(mActivity, LoginActivity.class));
                finish();
            }

            @Override
            public void error(String msg) {
                // A failed register loads a fresh captcha image, but the typed answer stays in its
                // field.
                requestGraphicVerify();
            }
        });
        // The confirmation text is sent as the password. It equals mPasswordView here because
        // doRegister checked the match before calling.
        presenter.requestRegister(mActivity, mAccountView.getText().toString(),
                mPasswordConfirmView.getText().toString(), mIdentityView.getText().toString(),
                mEmailView.getText().toString(), mVerificationView.getText().toString());
    }

    private void requestGraphicVerify() {
        LoginRegisterPresenter presenter = new LoginRegisterPresenter(new ISimpleCallBackView<String>() {
            @Override
            public void success(String bean) {
                // A null result leaves whatever image was already shown. A non-null one is loaded
                // as the image source into mCodeIm.
                if (bean != null) {
                    LogUtils.e("requestGraphicVerify--success-->IMAGE_URL", "" + bean);
                    ImageLoadUtils.loadImage(mActivity, mCodeIm, bean, false);
                }
            }

            @Override
            public void error(String msg) {
                // 失败不自动重试，点击验证码图片可重新获取
            }
        });
        // Each call builds its own presenter and callback, and nothing here keeps a reference to
        // them after the request starts.
        presenter.requestGraphicVerify(mActivity);
    }
}
