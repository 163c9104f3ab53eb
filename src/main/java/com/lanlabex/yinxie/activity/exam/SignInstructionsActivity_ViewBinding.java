/*
 * Binds the activity's webview and the "read" row, and sends debounced clicks on that row to
 * `onViewClicked(View)`; `unbind` nulls both fields and removes the listener.
 */
package com.lanlabex.yinxie.activity.exam;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.view.CustomWebView;

public class SignInstructionsActivity_ViewBinding implements Unbinder {
  private SignInstructionsActivity target;

  /**
   * Keeps the read row so its listener can be removed after `mReadRl` is set to null.
   */
  private View viewReadRl;

  public SignInstructionsActivity_ViewBinding(SignInstructionsActivity target) {
    // The layout must already be set, because the search runs over the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SignInstructionsActivity_ViewBinding(final SignInstructionsActivity target, View source) {
    this.target = target;

    View view;
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", CustomWebView.class);
    // The read row is both the `mReadRl` field and the click source, taken from a single lookup.
    view = Utils.findRequiredView(source, R.id.read_rl, "field 'mReadRl' and method 'onViewClicked'");
    // `castView` throws IllegalStateException if the read row is not a RelativeLayout.
    target.mReadRl = Utils.castView(view, R.id.read_rl, "field 'mReadRl'", RelativeLayout.class);
    viewReadRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed to the activity, which receives it as `p0`.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignInstructionsActivity target = this.target;
    // Throws once the bindings have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.mReadRl = null;

    // Removing the listener drops the last link from the row to the activity.
    viewReadRl.setOnClickListener(null);
    viewReadRl = null;
  }
}
