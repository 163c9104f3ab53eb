/*
 * Binds the fields of the activity's enrolment form and routes clicks on eight views to one
 * `onViewClicked(View)`. These views are the photo icon, sex, birth date, card type, audit upload,
 * photo tips, next, and `view2131231218`. Five of them are also stored as activity fields; the
 * photo tips, next and `view2131231218` views are kept only here for their listeners. `unbind`
 * nulls the eleven activity fields and then removes all eight listeners, so neither side keeps the
 * other alive.
 */
package com.lanlabex.yinxie.activity.exam;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.view.CustomRoundImageView;
import com.lanlabex.yinxie.view.text.MenuInputView;
import com.lanlabex.yinxie.view.text.MenuTextView;

public class EnrolmentActivity_ViewBinding implements Unbinder {
  private EnrolmentActivity target;

  /**
   * Each of these eight fields holds one clickable view, so that `unbind` can remove its listener
   * after the activity fields are nulled.
   */
  private View viewUploadAduit;

  private View viewBirthView;

  private View viewCardTypeView;

  private View viewUploadPhotosIcon;

  private View viewUploadPhotosTips;

  private View viewSexView;

  private View viewNext;

  /**
   * Kept under this name as it stands. It holds the view with id `enrolment_literal_id`.
   */
  private View view2131231218;

  public EnrolmentActivity_ViewBinding(EnrolmentActivity target) {
    // Looks up views in the decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public EnrolmentActivity_ViewBinding(final EnrolmentActivity target, View source) {
    this.target = target;

    View view;
    // The photo icon is both the `mUploadPhotosIcon` field and a click target, so one lookup
    // serves both. If the id is missing, the message names both uses.
    view = Utils.findRequiredView(source, R.id.upload_photos_icon, "field 'mUploadPhotosIcon' and method 'onViewClicked'");
    // Fails with IllegalStateException unless the view is a `CustomRoundImageView`.
    target.mUploadPhotosIcon = Utils.castView(view, R.id.upload_photos_icon, "field 'mUploadPhotosIcon'", CustomRoundImageView.class);
    viewUploadPhotosIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click in this form arrives at the same handler with the clicked view, which is how
        // the activity tells the eight sources apart.
        target.onViewClicked(p0);
      }
    });
    // Name, nation, card number, the audit picture and the message box are bound as fields only;
    // clicks on them are not wired here.
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'mNameView'", MenuInputView.class);
    view = Utils.findRequiredView(source, R.id.sex_view, "field 'mSexView' and method 'onViewClicked'");
    target.mSexView = Utils.castView(view, R.id.sex_view, "field 'mSexView'", MenuTextView.class);
    viewSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birth_view, "field 'mBirthView' and method 'onViewClicked'");
    target.mBirthView = Utils.castView(view, R.id.birth_view, "field 'mBirthView'", MenuTextView.class);
    viewBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNationView = Utils.findRequiredViewAsType(source, R.id.nation_view, "field 'mNationView'", MenuTextView.class);
    view = Utils.findRequiredView(source, R.id.card_type_view, "field 'mCardTypeView' and method 'onViewClicked'");
    target.mCardTypeView = Utils.castView(view, R.id.card_type_view, "field 'mCardTypeView'", MenuTextView.class);
    viewCardTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCardNoView = Utils.findRequiredViewAsType(source, R.id.card_no_view, "field 'mCardNoView'", MenuInputView.class);
    target.audit_picI = Utils.findRequiredViewAsType(source, R.id.audit_pic, "field 'audit_picI'", CustomRoundImageView.class);
    // `line3` is stored as a plain View, so no type check is made.
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    view = Utils.findRequiredView(source, R.id.upload_aduit, "field 'upload_audit' and method 'onViewClicked'");
    // `upload_audit` is typed as a plain View, so no cast is needed for the field.
    target.upload_audit = view;
    viewUploadAduit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.msgE = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msgE'", EditText.class);
    // The photo tips view has no activity field. Its only link to the activity is this click
    // listener.
    view = Utils.findRequiredView(source, R.id.upload_photos_tips, "method 'onViewClicked'");
    viewUploadPhotosTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The `enrolment_literal_id` view has no field either; it is reached only through
    // `view2131231218`.
    view = Utils.findRequiredView(source, R.id.enrolment_literal_id, "method 'onViewClicked'");
    view2131231218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EnrolmentActivity target = this.target;
    // `target` is nulled before anything else, so a second call throws instead of working on a
    // half-cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUploadPhotosIcon = null;
    target.mNameView = null;
    target.mSexView = null;
    target.mBirthView = null;
    target.mNationView = null;
    target.mCardTypeView = null;
    target.mCardNoView = null;
    target.audit_picI = null;
    target.line3 = null;
    target.upload_audit = null;
    target.msgE = null;

    // Listeners are removed in a different order than they were added. Each removal is
    // independent, so the order has no effect.
    viewUploadAduit.setOnClickListener(null);
    viewUploadAduit = null;
    viewBirthView.setOnClickListener(null);
    viewBirthView = null;
    viewCardTypeView.setOnClickListener(null);
    viewCardTypeView = null;
    viewUploadPhotosIcon.setOnClickListener(null);
    viewUploadPhotosIcon = null;
    viewUploadPhotosTips.setOnClickListener(null);
    viewUploadPhotosTips = null;
    viewSexView.setOnClickListener(null);
    viewSexView = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    view2131231218.setOnClickListener(null);
    view2131231218 = null;
  }
}
