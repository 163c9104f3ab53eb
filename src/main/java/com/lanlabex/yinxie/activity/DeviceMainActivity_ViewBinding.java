/*
 * Binds DeviceMainActivity's codeV, statusV and unbindT fields to views from the given root, and
 * each lookup fails at once if the id is missing or has the wrong type. unbind clears all three
 * fields and the target.
 */
package com.lanlabex.yinxie.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.view.text.MenuTextView;

public class DeviceMainActivity_ViewBinding implements Unbinder {
  private DeviceMainActivity target;

  public DeviceMainActivity_ViewBinding(DeviceMainActivity target) {
    // Without an explicit root, the views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceMainActivity_ViewBinding(DeviceMainActivity target, View source) {
    this.target = target;

    target.codeV = Utils.findRequiredViewAsType(source, R.id.codeV, "field 'codeV'", MenuTextView.class);
    target.statusV = Utils.findRequiredViewAsType(source, R.id.statusV, "field 'statusV'", MenuTextView.class);
    target.unbindT = Utils.findRequiredViewAsType(source, R.id.unbind, "field 'unbindT'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceMainActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeV = null;
    target.statusV = null;
    target.unbindT = null;
  }
}
