/*
 * Binds the required gifView ImageView of a NormalWebActivity from its layout, and clears that
 * reference on unbind, which may run only once per binding.
 */
package com.lanlabex.yinxie.activity.web;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;

public class NormalWebActivity_ViewBinding implements Unbinder {
  private NormalWebActivity target;

  public NormalWebActivity_ViewBinding(NormalWebActivity target) {
    // With no source view given, the lookup starts at the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NormalWebActivity_ViewBinding(NormalWebActivity target, View source) {
    this.target = target;

    target.gifView = Utils.findRequiredViewAsType(source, R.id.gifView, "field 'gifView'", ImageView.class);
  }

  @Override
  public void unbind() {
    NormalWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifView = null;
  }
}
