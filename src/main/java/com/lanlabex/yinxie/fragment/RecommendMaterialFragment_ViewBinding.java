/*
 * Binds the recommended material page's tab layout, view pager and title onto the fragment,
 * looking each one up by id in source; a missing or mistyped view makes the lookup throw. unbind
 * sets the three fields back to null and works only once, since a second call throws
 * IllegalStateException.
 */
package com.lanlabex.yinxie.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanlabex.yinxie.R;

public class RecommendMaterialFragment_ViewBinding implements Unbinder {
  private RecommendMaterialFragment target;

  public RecommendMaterialFragment_ViewBinding(RecommendMaterialFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mViewPager'", ViewPager.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendMaterialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTitleTv = null;
  }
}
