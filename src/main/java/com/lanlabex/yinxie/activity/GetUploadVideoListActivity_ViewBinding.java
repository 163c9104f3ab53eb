/*
 * Binds GetUploadVideoListActivity's list, confirm button and bottom bar fields to views from the
 * given root, and each lookup fails at once if an id is missing or has the wrong type. unbind
 * clears all three fields and the target.
 */
package com.lanlabex.yinxie.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;

public class GetUploadVideoListActivity_ViewBinding implements Unbinder {
  private GetUploadVideoListActivity target;

  public GetUploadVideoListActivity_ViewBinding(GetUploadVideoListActivity target) {
    // Without an explicit root, the lookups use the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GetUploadVideoListActivity_ViewBinding(GetUploadVideoListActivity target, View source) {
    this.target = target;

    target.mVideo_RV = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'mVideo_RV'", RecyclerView.class);
    target.confirm_button = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirm_button'", TextView.class);
    // The bottom bar is required even though initView hides it in device mode, so the layout must
    // always contain it.
    target.bottom_view = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottom_view'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GetUploadVideoListActivity target = this.target;
    // A second unbind throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideo_RV = null;
    target.confirm_button = null;
    target.bottom_view = null;
  }
}
