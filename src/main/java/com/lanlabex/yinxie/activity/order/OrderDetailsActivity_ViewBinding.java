/*
 * Binds the order-details screen's views and click handling to its activity, given a root view to
 * search. The constructor finds each required view by id, casts it to the field's declared type
 * and assigns it to the activity. For the eight clickable ids it also keeps the raw view in a
 * field here and attaches a debouncing listener that forwards to the activity's single click
 * handler. unbind() later reverses both steps and may run only once.
 */
package com.lanlabex.yinxie.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.view.CustomRoundImageView;
import com.lanlabex.yinxie.view.text.MenuTextView;

/**
 * The instance is stateful: it is live from construction until unbind(), and a null target marks
 * it as cleared.
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in unbind(), so a second unbind() can detect the
   * repeat.
   */
  private OrderDetailsActivity target;

  /**
   * Each clickable view is kept here, separate from the activity's fields, so unbind() can remove
   * its listener after the activity's references are already gone.
   */
  private View selectVideoClickView;
  private View videoCoverClickView;
  private View recordingClickView;
  private View goPayClickView;
  private View editPicClickView;
  private View recordingDevClickView;
  private View editAuditPicClickView;
  private View addressClickView;

  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // Searches the window's decor view, so this form is only usable after the activity has set its
    // content view; earlier, the required lookups would not find the ids and would throw.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view is not a CustomRoundImageView; the
    // quoted text names the field in that error.
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'mHeadIv'", CustomRoundImageView.class);
    target.mOrderNoView = Utils.findRequiredViewAsType(source, R.id.order_no_view, "field 'mOrderNoView'", MenuTextView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'mNameView'", MenuTextView.class);
    target.mSexView = Utils.findRequiredViewAsType(source, R.id.sex_view, "field 'mSexView'", MenuTextView.class);
    target.mBirthView = Utils.findRequiredViewAsType(source, R.id.birth_view, "field 'mBirthView'", MenuTextView.class);
    target.mCardNoView = Utils.findRequiredViewAsType(source, R.id.card_no_view, "field 'mCardNoView'", MenuTextView.class);
    target.mContactsView = Utils.findRequiredViewAsType(source, R.id.contacts_view, "field 'mContactsView'", MenuTextView.class);
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.phone_view, "field 'mPhoneView'", MenuTextView.class);
    // Clickable views are fetched untyped first because the same View object is needed three ways:
    // cast for the activity field, stored for unbind(), and given the listener.
    view = Utils.findRequiredView(source, R.id.address_view, "field 'mAddressView' and method 'onViewClicked'");
    target.mAddressView = Utils.castView(view, R.id.address_view, "field 'mAddressView'", MenuTextView.class);
    // Stored before the listener is attached; unbind() relies on this field being non-null.
    addressClickView = view;
    // The debouncing base class calls doClick instead of onClick and drops repeated taps that
    // arrive in quick succession, so a double tap triggers one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSubjectView = Utils.findRequiredViewAsType(source, R.id.subject_view, "field 'mSubjectView'", MenuTextView.class);
    target.mSubjectLevelView = Utils.findRequiredViewAsType(source, R.id.subject_level_view, "field 'mSubjectLevelView'", MenuTextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price_view, "field 'mPriceView'", MenuTextView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mStatusView'", MenuTextView.class);
    target.mPlaceView = Utils.findRequiredViewAsType(source, R.id.place_view, "field 'mPlaceView'", MenuTextView.class);
    view = Utils.findRequiredView(source, R.id.select_video_view, "field 'mSelectVideoView' and method 'onViewClicked'");
    target.mSelectVideoView = Utils.castView(view, R.id.select_video_view, "field 'mSelectVideoView'", RelativeLayout.class);
    selectVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight click views share one handler, so onViewClicked must tell them apart by the id
        // of p0. A new clickable id needs a matching case there.
        target.onViewClicked(p0);
      }
    });
    // Bound as an ImageView, but clicks on it go to the same handler as the layout above it.
    view = Utils.findRequiredView(source, R.id.video_cover_iv, "field 'video_cover_iv' and method 'onViewClicked'");
    target.video_cover_iv = Utils.castView(view, R.id.video_cover_iv, "field 'video_cover_iv'", ImageView.class);
    videoCoverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a display field; no listener is attached.
    target.select_video_tv = Utils.findRequiredViewAsType(source, R.id.select_video_tv, "field 'select_video_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recording, "field 'mRecording' and method 'onViewClicked'");
    target.mRecording = Utils.castView(view, R.id.recording, "field 'mRecording'", TextView.class);
    recordingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_pay_tv, "field 'mGoPay' and method 'onViewClicked'");
    target.mGoPay = Utils.castView(view, R.id.go_pay_tv, "field 'mGoPay'", TextView.class);
    goPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title_audit_pic = Utils.findRequiredViewAsType(source, R.id.title_audit_pic, "field 'title_audit_pic'", MenuTextView.class);
    // No type is given, so the activity receives it as a plain View.
    target.pic_audit_layout = Utils.findRequiredView(source, R.id.pic_audit_layout, "field 'pic_audit_layout'");
    // The quoted description appears only in the lookup's error message; the activity field
    // assigned is edit_pic.
    view = Utils.findRequiredView(source, R.id.edit_pic, "field 'edit_picT' and method 'onViewClicked'");
    target.edit_pic = Utils.castView(view, R.id.edit_pic, "field 'edit_pic'", TextView.class);
    editPicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recording_dev, "field 'recording_devT' and method 'onViewClicked'");
    target.recording_dev = Utils.castView(view, R.id.recording_dev, "field 'recording_dev'", TextView.class);
    recordingDevClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_audit_pic, "field 'edit_audit_picT' and method 'onViewClicked'");
    target.edit_audit_pic = Utils.castView(view, R.id.edit_audit_pic, "field 'edit_audit_pic'", TextView.class);
    editAuditPicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last two lookups are display-only images, so no click fields are recorded for them.
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", CustomRoundImageView.class);
    target.pic_audit = Utils.findRequiredViewAsType(source, R.id.pic_audit, "field 'pic_audit'", CustomRoundImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local because the field is nulled on the next lines, before the activity's
    // fields are cleared through this copy.
    OrderDetailsActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the activity from holding views after unbind. Any activity
    // code that reads these fields afterwards sees null.
    target.mHeadIv = null;
    target.mOrderNoView = null;
    target.mNameView = null;
    target.mSexView = null;
    target.mBirthView = null;
    target.mCardNoView = null;
    target.mContactsView = null;
    target.mPhoneView = null;
    target.mAddressView = null;
    target.mSubjectView = null;
    target.mSubjectLevelView = null;
    target.mPriceView = null;
    target.mStatusView = null;
    target.mPlaceView = null;
    target.mSelectVideoView = null;
    target.video_cover_iv = null;
    target.select_video_tv = null;
    target.mRecording = null;
    target.mGoPay = null;
    target.title_audit_pic = null;
    target.pic_audit_layout = null;
    target.edit_pic = null;
    target.recording_dev = null;
    target.edit_audit_pic = null;
    target.pic = null;
    target.pic_audit = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the activity. Each call assumes the constructor completed, since these fields are
    // set only there.
    selectVideoClickView.setOnClickListener(null);
    selectVideoClickView = null;
    videoCoverClickView.setOnClickListener(null);
    videoCoverClickView = null;
    recordingClickView.setOnClickListener(null);
    recordingClickView = null;
    goPayClickView.setOnClickListener(null);
    goPayClickView = null;
    editPicClickView.setOnClickListener(null);
    editPicClickView = null;
    recordingDevClickView.setOnClickListener(null);
    recordingDevClickView = null;
    editAuditPicClickView.setOnClickListener(null);
    editAuditPicClickView = null;
    // The address view was bound first but is released last; the order of these pairs does not
    // matter, since each view is handled on its own.
    addressClickView.setOnClickListener(null);
    addressClickView = null;
  }
}
