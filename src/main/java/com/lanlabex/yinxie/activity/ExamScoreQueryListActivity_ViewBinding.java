/*
 * Binds ExamScoreQueryListActivity's mExamScore_RV field to the RecyclerView with id
 * score_list_rv, and the lookup fails if that view is missing or has the wrong type. unbind clears
 * the field and the target.
 */
package com.lanlabex.yinxie.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;

public class ExamScoreQueryListActivity_ViewBinding implements Unbinder {
  private ExamScoreQueryListActivity target;

  public ExamScoreQueryListActivity_ViewBinding(ExamScoreQueryListActivity target) {
    // Without an explicit root, the lookup uses the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ExamScoreQueryListActivity_ViewBinding(ExamScoreQueryListActivity target, View source) {
    this.target = target;

    target.mExamScore_RV = Utils.findRequiredViewAsType(source, R.id.score_list_rv, "field 'mExamScore_RV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExamScoreQueryListActivity target = this.target;
    // A second unbind throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExamScore_RV = null;
  }
}
