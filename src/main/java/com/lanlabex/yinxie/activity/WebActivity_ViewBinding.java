/*
 * Binds the title bar, webview, footer, buy-link row and back icon of the activity. Clicks on the
 * back icon go, debounced, to `onViewClicked` with the clicked view. `unbind` nulls the five
 * fields and detaches the listener.
 */
package com.lanlabex.yinxie.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.view.CustomWebView;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  /**
   * The back icon is kept here as well as in `mBack`, because `unbind` nulls `mBack` first and
   * still needs the view to remove its listener.
   */
  private View viewBack;

  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", CustomWebView.class);
    target.mFootView = Utils.findRequiredViewAsType(source, R.id.foot_view, "field 'mFootView'", LinearLayout.class);
    target.mBuyLink = Utils.findRequiredViewAsType(source, R.id.buy_link_rl, "field 'mBuyLink'", RelativeLayout.class);
    // One lookup serves both the `mBack` field and the click handler. The description names both,
    // so a failure message points to either use.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    // `castView` fails with IllegalStateException if the back view is not an ImageView.
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the handler can tell this click apart from others by
        // its view.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // Calling `unbind` twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mWebview = null;
    target.mFootView = null;
    target.mBuyLink = null;
    target.mBack = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
