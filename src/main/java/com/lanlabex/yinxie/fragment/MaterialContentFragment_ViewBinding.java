/*
 * Connects MaterialContentFragment's two @BindView fields to views in its inflated layout, and
 * sets them back to null on unbind.
 */
package com.lanlabex.yinxie.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.view.CustomGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MaterialContentFragment_ViewBinding implements Unbinder {
  private MaterialContentFragment target;

  public MaterialContentFragment_ViewBinding(MaterialContentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has a different type.
    target.mContent_GV = Utils.findRequiredViewAsType(source, R.id.content_gv, "field 'mContent_GV'", CustomGridView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MaterialContentFragment target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent_GV = null;
    target.mRefreshLayout = null;
  }
}
