/*
 * Binds a title TextView and a BridgeWebView onto the fragment by id, throwing if either is
 * missing or of another type; unbind nulls both and rejects a second call.
 */
package com.lanlabex.yinxie.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanlabex.yinxie.R;

public class RecommendMaterialH5Fragment_ViewBinding implements Unbinder {
  private RecommendMaterialH5Fragment target;

  public RecommendMaterialH5Fragment_ViewBinding(RecommendMaterialH5Fragment target, View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    RecommendMaterialH5Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    // The binding writes title_tv and webview directly, so renaming those fragment fields means
    // changing these assignments too.
    target.webview = null;
  }
}
