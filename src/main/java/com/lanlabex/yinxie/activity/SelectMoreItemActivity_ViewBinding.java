/*
 * Looks up the recycler view with id `rv` and stores it in the activity's `rv` field; `unbind`
 * nulls it.
 */
package com.lanlabex.yinxie.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;

public class SelectMoreItemActivity_ViewBinding implements Unbinder {
  private SelectMoreItemActivity target;

  public SelectMoreItemActivity_ViewBinding(SelectMoreItemActivity target) {
    // The decor view is the search root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public SelectMoreItemActivity_ViewBinding(SelectMoreItemActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectMoreItemActivity target = this.target;
    // A repeated call fails with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
