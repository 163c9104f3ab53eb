/*
 * Fills the activity's three radio buttons and their radio group from the layout, failing at once
 * if any id is missing; `unbind` sets all four fields back to null.
 */
package com.lanlabex.yinxie.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // The lookups need the activity's content view to be set already, because they search the
    // window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws IllegalStateException when the id is absent or the view is
    // not of the given type. The quoted text names the field in that message.
    target.mMainHome_RB = Utils.findRequiredViewAsType(source, R.id.main_home_rb, "field 'mMainHome_RB'", RadioButton.class);
    target.mMainRecommend_RB = Utils.findRequiredViewAsType(source, R.id.main_recommend_rb, "field 'mMainRecommend_RB'", RadioButton.class);
    target.mMainMy_RB = Utils.findRequiredViewAsType(source, R.id.main_my_rb, "field 'mMainMy_RB'", RadioButton.class);
    target.mMainMenu_RG = Utils.findRequiredViewAsType(source, R.id.main_menu_rg, "field 'mMainMenu_RG'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws here, because the first call already set `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainHome_RB = null;
    target.mMainRecommend_RB = null;
    target.mMainMy_RB = null;
    target.mMainMenu_RG = null;
  }
}
