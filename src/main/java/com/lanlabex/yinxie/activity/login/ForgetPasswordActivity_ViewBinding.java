/*
 * Links ForgetPasswordActivity's three annotated input fields and its submit click to views found
 * under a root view, and undoes all of that on unbind.
 */
package com.lanlabex.yinxie.activity.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.view.text.MenuInputView;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View view2131231427;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // The one-argument form searches the activity's decor view for each id.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a MenuInputView, so a
    // mismatched layout fails at bind time.
    target.mAccountView = Utils.findRequiredViewAsType(source, R.id.account_view, "field 'mAccountView'", MenuInputView.class);
    target.mIdentityView = Utils.findRequiredViewAsType(source, R.id.identity_view, "field 'mIdentityView'", MenuInputView.class);
    target.mNewPasswordView = Utils.findRequiredViewAsType(source, R.id.new_password_view, "field 'mNewPasswordView'", MenuInputView.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    // Kept so unbind can detach the listener from this same view.
    view2131231427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountView = null;
    target.mIdentityView = null;
    target.mNewPasswordView = null;

    // Clearing the listener drops the anonymous class that holds the activity.
    view2131231427.setOnClickListener(null);
    view2131231427 = null;
  }
}
