/*
 * Connects ChooseExamRoomDetailsActivity's bound fields and its submit button to views in a
 * layout. The constructor looks up each required view by id and assigns it to the activity's
 * field. It also attaches a click listener to the submit view that calls onViewClicked. unbind
 * nulls the fields and removes that listener. Calling unbind a second time throws.
 */
package com.lanlabex.yinxie.activity.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.view.seat.SelectSeatView;

public class ChooseExamRoomDetailsActivity_ViewBinding implements Unbinder {
  private ChooseExamRoomDetailsActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View submitView;

  public ChooseExamRoomDetailsActivity_ViewBinding(ChooseExamRoomDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseExamRoomDetailsActivity_ViewBinding(final ChooseExamRoomDetailsActivity target,
      View source) {
    this.target = target;

    target.mCodeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'mCodeTv'", TextView.class);
    target.mClassRoomTv = Utils.findRequiredViewAsType(source, R.id.class_room_tv, "field 'mClassRoomTv'", TextView.class);
    target.mSubjectNameTv = Utils.findRequiredViewAsType(source, R.id.subject_name_tv, "field 'mSubjectNameTv'", TextView.class);
    target.mSubjectLevelTv = Utils.findRequiredViewAsType(source, R.id.subject_level_tv, "field 'mSubjectLevelTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mExamPointTv = Utils.findRequiredViewAsType(source, R.id.exam_point_tv, "field 'mExamPointTv'", TextView.class);
    target.mSeatView = Utils.findRequiredViewAsType(source, R.id.seat_view, "field 'mSeatView'", SelectSeatView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the next main-thread
    // frame, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseExamRoomDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeTv = null;
    target.mClassRoomTv = null;
    target.mSubjectNameTv = null;
    target.mSubjectLevelTv = null;
    target.mTimeTv = null;
    target.mExamPointTv = null;
    target.mSeatView = null;

    // Removing the listener drops the listener's hold on the activity through target.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
