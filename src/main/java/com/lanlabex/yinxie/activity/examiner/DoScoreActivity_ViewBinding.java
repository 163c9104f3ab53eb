/*
 * Binds the scoring screen's views to fields of DoScoreActivity by looking up each required id in
 * a source view, and routes clicks on the submit view to the activity's onViewClicked through a
 * debouncing listener. The binding keeps both the target and the submit view so that unbind can
 * null every bound field and detach that listener. Unbind may run only once; a second call throws.
 */
package com.lanlabex.yinxie.activity.examiner;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.view.CustomRoundImageView;
import com.lanlabex.yinxie.view.player.AliyunVodPlayerView;
import com.lanlabex.yinxie.view.score.ScoringView;

public class DoScoreActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private DoScoreActivity target;

  /**
   * The submit view, kept only so unbind can remove its click listener.
   */
  private View view7f0802c3;

  /**
   * Looks views up under the activity's decor view, so the content layout must already be set or
   * the required lookups fail.
   */
  public DoScoreActivity_ViewBinding(DoScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoScoreActivity_ViewBinding(final DoScoreActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has a different
    // type; the quoted text names the field in that error.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mSexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'mSexTv'", TextView.class);
    target.mLocalCityTv = Utils.findRequiredViewAsType(source, R.id.local_city_tv, "field 'mLocalCityTv'", TextView.class);
    target.mSubjectTv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'mSubjectTv'", TextView.class);
    target.mIdentityNOTv = Utils.findRequiredViewAsType(source, R.id.identity_no_tv, "field 'mIdentityNOTv'", TextView.class);
    target.mTestSiteTv = Utils.findRequiredViewAsType(source, R.id.test_site_tv, "field 'mTestSiteTv'", TextView.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'mHeadIv'", CustomRoundImageView.class);
    target.mScoring = Utils.findRequiredViewAsType(source, R.id.scoring_view, "field 'mScoring'", ScoringView.class);
    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'mInputEt'", EditText.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submitT' and method 'onViewClicked'");
    target.submitT = Utils.castView(view, R.id.submit, "field 'submitT'", TextView.class);
    view7f0802c3 = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap on submit reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoScoreActivity target = this.target;
    // A second unbind finds target already cleared and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mSexTv = null;
    target.mLocalCityTv = null;
    target.mSubjectTv = null;
    target.mIdentityNOTv = null;
    target.mTestSiteTv = null;
    target.mHeadIv = null;
    target.mScoring = null;
    target.mAliyunVodPlayerView = null;
    target.mInputEt = null;
    target.mScrollView = null;
    target.submitT = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    view7f0802c3.setOnClickListener(null);
    view7f0802c3 = null;
  }
}
