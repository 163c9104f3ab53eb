/*
 * Binds the "my" page: three views are stored on the fragment, and six clickable views get
 * listeners that all forward to target.onViewClicked, which must tell them apart by view id. Each
 * clickable view is also kept in a field here so that unbind can remove its listener. unbind
 * clears the fragment's fields, detaches every listener and throws if called a second time.
 */
package com.lanlabex.yinxie.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.view.CustomRoundImageView;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  private View viewAchievementView;

  private View viewCertificateView;

  private View viewMsgView;

  private View viewContactUsView;

  private View viewEnrolView;

  private View viewLogout;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // One local is reused for every clickable lookup; each result is copied into its own field
    // before the listener is attached.
    View view;
    target.versionT = Utils.findRequiredViewAsType(source, R.id.version, "field 'versionT'", TextView.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'mHeadIv'", CustomRoundImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.achievement_view, "method 'onViewClicked'");
    viewAchievementView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.certificate_view, "method 'onViewClicked'");
    viewCertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_view, "method 'onViewClicked'");
    viewMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_us_view, "method 'onViewClicked'");
    viewContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enrol_view, "method 'onViewClicked'");
    viewEnrolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'onViewClicked'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before anything else, so a repeated unbind fails at the check above instead
    // of clearing twice.
    this.target = null;

    target.versionT = null;
    target.mHeadIv = null;
    target.mNameTv = null;

    // Each listener is removed first, so a click after unbind no longer calls into the fragment;
    // the field is then nulled so this binding stops holding the view.
    viewAchievementView.setOnClickListener(null);
    viewAchievementView = null;
    viewCertificateView.setOnClickListener(null);
    viewCertificateView = null;
    viewMsgView.setOnClickListener(null);
    viewMsgView = null;
    viewContactUsView.setOnClickListener(null);
    viewContactUsView = null;
    viewEnrolView.setOnClickListener(null);
    viewEnrolView = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
