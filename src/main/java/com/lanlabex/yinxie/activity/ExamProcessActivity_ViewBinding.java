/*
 * Finds the webview in the activity's layout and stores it in `mWebview`; `unbind` sets that field
 * back to null.
 */
package com.lanlabex.yinxie.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.view.CustomWebView;

public class ExamProcessActivity_ViewBinding implements Unbinder {
  private ExamProcessActivity target;

  public ExamProcessActivity_ViewBinding(ExamProcessActivity target) {
    // Searches the window's decor view, so this must run after the content view is set. Otherwise
    // the required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public ExamProcessActivity_ViewBinding(ExamProcessActivity target, View source) {
    this.target = target;

    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", CustomWebView.class);
  }

  @Override
  public void unbind() {
    ExamProcessActivity target = this.target;
    // `target` is cleared before the fields, so a second `unbind` call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
  }
}
