/*
 * Links RegisterActivity's nine annotated fields and its two click targets to views found under a
 * root view. unbind clears every field and detaches both listeners. The click targets are the
 * captcha image and the register button, and both forward the clicked view to onViewClicked.
 */
package com.lanlabex.yinxie.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.view.text.MenuInputView;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view2131230923;

  private View view2131231306;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The one-argument form searches the activity's decor view for each id.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent or the view has the wrong type, so a mismatched
    // layout fails here rather than on first use.
    target.mAccountView = Utils.findRequiredViewAsType(source, R.id.account_view, "field 'mAccountView'", MenuInputView.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password_view, "field 'mPasswordView'", MenuInputView.class);
    target.mPasswordConfirmView = Utils.findRequiredViewAsType(source, R.id.password_confirm_view, "field 'mPasswordConfirmView'", MenuInputView.class);
    target.mNicknameView = Utils.findRequiredViewAsType(source, R.id.nickname_view, "field 'mNicknameView'", MenuInputView.class);
    target.mIdentityView = Utils.findRequiredViewAsType(source, R.id.identity_view, "field 'mIdentityView'", MenuInputView.class);
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.email_view, "field 'mEmailView'", MenuInputView.class);
    // code_im is both a field and a click target. It is looked up once as a plain View, cast to
    // ImageView for the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.code_im, "field 'mCodeIm' and method 'onViewClicked'");
    // castView throws if this view is not an ImageView.
    target.mCodeIm = Utils.castView(view, R.id.code_im, "field 'mCodeIm'", ImageView.class);
    view2131230923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onViewClicked can branch on its id.
        target.onViewClicked(p0);
      }
    });
    target.mVerificationView = Utils.findRequiredViewAsType(source, R.id.verification_view, "field 'mVerificationView'", MenuInputView.class);
    target.logo_textT = Utils.findRequiredViewAsType(source, R.id.logo_text, "field 'logo_textT'", TextView.class);
    // The register button only receives a listener; no field holds it.
    view = Utils.findRequiredView(source, R.id.register, "method 'onViewClicked'");
    view2131231306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountView = null;
    target.mPasswordView = null;
    target.mPasswordConfirmView = null;
    target.mNicknameView = null;
    target.mIdentityView = null;
    target.mEmailView = null;
    target.mCodeIm = null;
    target.mVerificationView = null;
    target.logo_textT = null;

    // Detaching both listeners drops the anonymous classes that hold the activity.
    view2131230923.setOnClickListener(null);
    view2131230923 = null;
    view2131231306.setOnClickListener(null);
    view2131231306 = null;
  }
}
