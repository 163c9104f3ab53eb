/*
 * Connects MyCertificateActivity's @BindView fields to views in a layout. The constructor looks up
 * each id in the source view and stores it in the matching field of the activity. unbind sets
 * those fields back to null so the activity no longer holds the views. findRequiredViewAsType
 * fails at bind time if an id is missing or has the wrong view type. The quoted field name in each
 * call is the text used in that failure message.
 */
package com.lanlabex.yinxie.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;

public class MyCertificateActivity_ViewBinding implements Unbinder {
  private MyCertificateActivity target;

  public MyCertificateActivity_ViewBinding(MyCertificateActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyCertificateActivity_ViewBinding(MyCertificateActivity target, View source) {
    this.target = target;

    target.mCertificateLayout = Utils.findRequiredViewAsType(source, R.id.certificate_layout, "field 'mCertificateLayout'", ConstraintLayout.class);
    target.mHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", ImageView.class);
    target.mCertificateName = Utils.findRequiredViewAsType(source, R.id.certificate_name, "field 'mCertificateName'", TextView.class);
    target.mCertificateNo = Utils.findRequiredViewAsType(source, R.id.certificate_no, "field 'mCertificateNo'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserBirth = Utils.findRequiredViewAsType(source, R.id.user_birth, "field 'mUserBirth'", TextView.class);
    target.mUserLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'mUserLevel'", TextView.class);
    target.mUserSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'mUserSex'", TextView.class);
    target.mUserSubject = Utils.findRequiredViewAsType(source, R.id.user_subject, "field 'mUserSubject'", TextView.class);
    target.mUserScore = Utils.findRequiredViewAsType(source, R.id.user_score, "field 'mUserScore'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCertificateActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to views that belong to the old layout.
    target.mCertificateLayout = null;
    target.mHead = null;
    target.mCertificateName = null;
    target.mCertificateNo = null;
    target.mUserName = null;
    target.mUserBirth = null;
    target.mUserLevel = null;
    target.mUserSex = null;
    target.mUserSubject = null;
    target.mUserScore = null;
    target.mDate = null;
  }
}
