/*
 * Binds the home fragment's list and refresh layout: the constructor looks each view up by id in
 * source and stores it on the fragment, and unbind nulls those fields again.
 * findRequiredViewAsType throws if a view is missing or of another type.
 */
package com.lanlabex.yinxie.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mContentList_RV = Utils.findRequiredViewAsType(source, R.id.content_list_rv, "field 'mContentList_RV'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentList_RV = null;
    target.mRefreshLayout = null;
  }
}
