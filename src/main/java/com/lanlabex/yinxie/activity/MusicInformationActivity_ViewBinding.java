/*
 * Binds the activity's tab layout and view pager from its layout into `mTabLayout` and
 * `mViewPager`; `unbind` clears both fields so the activity stops referring to them.
 */
package com.lanlabex.yinxie.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanlabex.yinxie.R;

public class MusicInformationActivity_ViewBinding implements Unbinder {
  private MusicInformationActivity target;

  public MusicInformationActivity_ViewBinding(MusicInformationActivity target) {
    // Uses the decor view as the search root, which works only once `setContentView` has run.
    this(target, target.getWindow().getDecorView());
  }

  public MusicInformationActivity_ViewBinding(MusicInformationActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MusicInformationActivity target = this.target;
    // Throws on a repeated call; `this.target` is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
