/*
 * Binds the login screen's logo text and its account and password inputs, and routes debounced
 * clicks on the forget-password, login and register views to one `onViewClicked(View)`; `unbind`
 * nulls the three fields and removes the three listeners.
 */
package com.lanlabex.yinxie.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.view.text.MenuInputView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The three clickable views are held here only, with no activity fields, so that `unbind` can
   * detach their listeners.
   */
  private View viewForgetPassword;

  private View viewLogin;

  private View viewRegister;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is searched, so `setContentView` must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // `logo_textT` is kept as it is named. It fails the lookup unless the view is a TextView.
    target.logo_textT = Utils.findRequiredViewAsType(source, R.id.logo_text, "field 'logo_textT'", TextView.class);
    // The account and password inputs are `MenuInputView`s. A view of any other type makes the
    // lookup throw.
    target.mAccountView = Utils.findRequiredViewAsType(source, R.id.account_view, "field 'mAccountView'", MenuInputView.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password_view, "field 'mPasswordView'", MenuInputView.class);
    // Forget-password is wired for clicks only.
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'onViewClicked'");
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler gets the clicked view and branches on it to choose among the three actions.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'onViewClicked'");
    viewLogin = view;
    // Debouncing means a quick second tap on login is dropped while the first click is still being
    // handled. This keeps one tap to one login attempt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'onViewClicked'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Throws if `unbind` has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo_textT = null;
    target.mAccountView = null;
    target.mPasswordView = null;

    // Listeners are detached after the fields are cleared, through the references kept in this
    // class.
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
