/*
 * Binds the list, the search row and its text box into the activity, and sends debounced clicks on
 * the search button to the activity's no-argument `onViewClicked()`. `unbind` clears the fields
 * and removes that listener again.
 */
package com.lanlabex.yinxie.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;

public class SelectItemActivity_ViewBinding implements Unbinder {
  private SelectItemActivity target;

  /**
   * Holds the search button, which is not an activity field, so that `unbind` can remove its click
   * listener.
   */
  private View viewSearchTv;

  public SelectItemActivity_ViewBinding(SelectItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectItemActivity_ViewBinding(final SelectItemActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", LinearLayout.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    // The button is looked up only for its click, so it is not cast to any type.
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onViewClicked'");
    viewSearchTv = view;
    // `DebouncingOnClickListener` drops a click that arrives before the main thread re-enables
    // clicks after the previous one. This guards against a double tap starting two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectItemActivity target = this.target;
    // Throws if already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mSearchLayout = null;
    target.mSearchEt = null;

    // Removing the listener drops the anonymous class's reference to the activity held by
    // `target`.
    viewSearchTv.setOnClickListener(null);
    viewSearchTv = null;
  }
}
