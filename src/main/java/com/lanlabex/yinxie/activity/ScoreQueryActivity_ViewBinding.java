/*
 * Connects ScoreQueryActivity's annotated fields to views in the given root and sends clicks on
 * the search text view to onViewClicked. It keeps that view so unbind can remove its listener.
 * unbind clears every bound field and may run only once; a second call throws
 * IllegalStateException.
 */
package com.lanlabex.yinxie.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;

public class ScoreQueryActivity_ViewBinding implements Unbinder {
  private ScoreQueryActivity target;

  private View view7f08027b;

  @UiThread
  public ScoreQueryActivity_ViewBinding(ScoreQueryActivity target) {
    // Uses the window's decor view as the root, so all ids are searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreQueryActivity_ViewBinding(final ScoreQueryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with a message naming the field if the id is missing or has the
    // wrong type.
    target.mExamScore_RV = Utils.findRequiredViewAsType(source, R.id.score_list_rv, "field 'mExamScore_RV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'mSearchTv' and method 'onViewClicked'");
    target.mSearchTv = Utils.castView(view, R.id.search_tv, "field 'mSearchTv'", TextView.class);
    view7f08027b = view;
    // The debouncing listener drops clicks that arrive in quick succession, so repeated taps on
    // search are coalesced before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBackIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreQueryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExamScore_RV = null;
    target.mSearchTv = null;
    target.mSearchEt = null;
    target.mBackIv = null;
    target.mTitleTv = null;

    // Removing the listener stops the view from holding a reference to the old target after
    // unbinding.
    view7f08027b.setOnClickListener(null);
    view7f08027b = null;
  }
}
