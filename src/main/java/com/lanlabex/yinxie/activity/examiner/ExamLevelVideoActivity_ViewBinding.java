/*
 * Binds the activity's video list, refresh layout, institution label, search box and three filter
 * labels. It routes debounced clicks on the search button and the subject, subject-level and
 * scored rows to one `onViewClicked(View)`. The clickable rows are separate from the labels they
 * contain: the labels are fields, while the rows are kept only here. `unbind` nulls the seven
 * fields and then detaches the four listeners.
 */
package com.lanlabex.yinxie.activity.examiner;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExamLevelVideoActivity_ViewBinding implements Unbinder {
  private ExamLevelVideoActivity target;

  /**
   * These four references hold the views that carry listeners. None of them is an activity field,
   * so `unbind` has no other way to reach them.
   */
  private View viewSearchTv;

  private View viewSubjectLayout;

  private View viewSubjectLevelLayout;

  private View viewScoredLayout;

  public ExamLevelVideoActivity_ViewBinding(ExamLevelVideoActivity target) {
    // Searches the whole window, which works only after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public ExamLevelVideoActivity_ViewBinding(final ExamLevelVideoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong type for any of these seven views throws IllegalStateException
    // straight away, so the activity never runs with one of them null.
    target.mContent_RV = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContent_RV'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // The institution label is a field only and gets no click listener here.
    target.mCheckInstitutions = Utils.findRequiredViewAsType(source, R.id.check_institutions, "field 'mCheckInstitutions'", TextView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    // The subject, subject-level and scored TextViews show the current choices. Their enclosing
    // layouts, bound below, are the click targets.
    target.mSubjectTv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'mSubjectTv'", TextView.class);
    target.mSubjectLevelTv = Utils.findRequiredViewAsType(source, R.id.subjectLevel_tv, "field 'mSubjectLevelTv'", TextView.class);
    target.mScoredTv = Utils.findRequiredViewAsType(source, R.id.scored_tv, "field 'mScoredTv'", TextView.class);
    // The search button is used only for its click, so no type is checked.
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onViewClicked'");
    viewSearchTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clicks end in this one handler, which has to branch on the view it receives.
        target.onViewClicked(p0);
      }
    });
    // Tapping anywhere in the subject row, not only on its text, reaches the handler.
    view = Utils.findRequiredView(source, R.id.subject_layout, "method 'onViewClicked'");
    viewSubjectLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subjectLevel_layout, "method 'onViewClicked'");
    viewSubjectLevelLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The scored row is the last of the four filters, and it takes the same route as the others.
    view = Utils.findRequiredView(source, R.id.scored_layout, "method 'onViewClicked'");
    viewScoredLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExamLevelVideoActivity target = this.target;
    // A second call throws, since `target` was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent_RV = null;
    target.mRefreshLayout = null;
    target.mCheckInstitutions = null;
    target.mSearchEt = null;
    target.mSubjectTv = null;
    target.mSubjectLevelTv = null;
    target.mScoredTv = null;

    // Each listener is removed and its reference dropped, so no anonymous listener keeps the
    // activity alive.
    viewSearchTv.setOnClickListener(null);
    viewSearchTv = null;
    viewSubjectLayout.setOnClickListener(null);
    viewSubjectLayout = null;
    viewSubjectLevelLayout.setOnClickListener(null);
    viewSubjectLevelLayout = null;
    viewScoredLayout.setOnClickListener(null);
    viewScoredLayout = null;
  }
}
