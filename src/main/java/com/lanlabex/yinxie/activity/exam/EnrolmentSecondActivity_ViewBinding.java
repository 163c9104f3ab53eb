/*
 * Binds EnrolmentSecondActivity's layout views to its fields with ButterKnife and routes their
 * clicks to onViewClicked. The constructor looks up each required view by id and casts it to the
 * field's type. It attaches a debouncing click listener to the views that take clicks and keeps
 * each such view in a field. unbind later nulls the activity's fields and detaches those
 * listeners; it can run only once per binding.
 */
package com.lanlabex.yinxie.activity.exam;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.view.text.MenuInputView;
import com.lanlabex.yinxie.view.text.MenuMoreTextView;
import com.lanlabex.yinxie.view.text.MenuTextView;

public class EnrolmentSecondActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null here means unbind has already run.
   */
  private EnrolmentSecondActivity target;

  /**
   * Each view7f field keeps a view that received a click listener so unbind can detach it; views
   * bound without a listener are not kept here.
   */
  private View view7f080122;

  private View view7f080129;

  private View view7f080128;

  private View view7f0802c1;

  private View view7f08019c;

  private View view7f0801ed;

  private View view7f08030c;

  private View view7f0800f9;

  private View view7f0801f7;

  /**
   * Uses the activity's decor view as the search root, so the content view must already be set
   * when this runs.
   */
  public EnrolmentSecondActivity_ViewBinding(EnrolmentSecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnrolmentSecondActivity_ViewBinding(final EnrolmentSecondActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from the layout, and
    // castView throws if the view is not a MenuTextView.
    view = Utils.findRequiredView(source, R.id.entry_point_view, "field 'mEntryPointView' and method 'onViewClicked'");
    target.mEntryPointView = Utils.castView(view, R.id.entry_point_view, "field 'mEntryPointView'", MenuTextView.class);
    view7f080122 = view;
    // The debouncing listener drops a repeat click that arrives while a previous one is still
    // being dispatched; onViewClicked tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_type, "field 'mExamType' and method 'onViewClicked'");
    target.mExamType = Utils.castView(view, R.id.exam_type, "field 'mExamType'", MenuTextView.class);
    view7f080129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_point_view, "field 'mExamPointView' and method 'onViewClicked'");
    target.mExamPointView = Utils.castView(view, R.id.exam_point_view, "field 'mExamPointView'", MenuTextView.class);
    view7f080128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Input and display views are found and cast in one step and get no click listener.
    target.mExamPointNoView = Utils.findRequiredViewAsType(source, R.id.exam_point_no_view, "field 'mExamPointNoView'", MenuInputView.class);
    view = Utils.findRequiredView(source, R.id.subject_view, "field 'mSubjectView' and method 'onViewClicked'");
    target.mSubjectView = Utils.castView(view, R.id.subject_view, "field 'mSubjectView'", MenuTextView.class);
    view7f0802c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.level_view, "field 'mLevelView' and method 'onViewClicked'");
    target.mLevelView = Utils.castView(view, R.id.level_view, "field 'mLevelView'", MenuTextView.class);
    view7f08019c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_theory_view, "field 'mMusicTheoryView' and method 'onViewClicked'");
    target.mMusicTheoryView = Utils.castView(view, R.id.music_theory_view, "field 'mMusicTheoryView'", MenuTextView.class);
    view7f0801ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tutorial_view, "field 'mTutorialView' and method 'onViewClicked'");
    // The only view cast to MenuMoreTextView; binding fails if the layout's view has another type.
    target.mTutorialView = Utils.castView(view, R.id.tutorial_view, "field 'mTutorialView'", MenuMoreTextView.class);
    view7f08030c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mContactsView = Utils.findRequiredViewAsType(source, R.id.contacts_view, "field 'mContactsView'", MenuInputView.class);
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.phone_view, "field 'mPhoneView'", MenuInputView.class);
    view = Utils.findRequiredView(source, R.id.current_location_view, "field 'mCurrentLocationView' and method 'onViewClicked'");
    target.mCurrentLocationView = Utils.castView(view, R.id.current_location_view, "field 'mCurrentLocationView'", MenuTextView.class);
    view7f0800f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLocationDetailEt = Utils.findRequiredViewAsType(source, R.id.location_detail_et, "field 'mLocationDetailEt'", EditText.class);
    target.mWarningIv = Utils.findRequiredViewAsType(source, R.id.warning_iv, "field 'mWarningIv'", ImageView.class);
    target.mInfoTips = Utils.findRequiredViewAsType(source, R.id.info_tips, "field 'mInfoTips'", TextView.class);
    // The next button is bound only for its click, so the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    view7f0801f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local before clearing it makes a second unbind call throw instead of
    // silently passing.
    EnrolmentSecondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases its references to the views.
    target.mEntryPointView = null;
    target.mExamType = null;
    target.mExamPointView = null;
    target.mExamPointNoView = null;
    target.mSubjectView = null;
    target.mLevelView = null;
    target.mMusicTheoryView = null;
    target.mTutorialView = null;
    target.mContactsView = null;
    target.mPhoneView = null;
    target.mCurrentLocationView = null;
    target.mLocationDetailEt = null;
    target.mWarningIv = null;
    target.mInfoTips = null;

    // Each listener is removed before its view reference is dropped, so the view no longer holds a
    // listener that refers to the activity.
    view7f080122.setOnClickListener(null);
    view7f080122 = null;
    view7f080129.setOnClickListener(null);
    view7f080129 = null;
    view7f080128.setOnClickListener(null);
    view7f080128 = null;
    view7f0802c1.setOnClickListener(null);
    view7f0802c1 = null;
    view7f08019c.setOnClickListener(null);
    view7f08019c = null;
    view7f0801ed.setOnClickListener(null);
    view7f0801ed = null;
    view7f08030c.setOnClickListener(null);
    view7f08030c = null;
    view7f0800f9.setOnClickListener(null);
    view7f0800f9 = null;
    view7f0801f7.setOnClickListener(null);
    view7f0801f7 = null;
  }
}
