/*
 * Connects the course detail layout to CourseDetailsActivity. It looks up each required view by id
 * and stores it in the activity's fields. It also attaches click listeners to the buy button and
 * the buy-link row, and both listeners call onViewClicked. Those two views are kept so unbind can
 * remove their listeners and clear every field it set; a binding can be unbound only once.
 */
package com.lanlabex.yinxie.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.view.CustomWebView;

public class CourseDetailsActivity_ViewBinding implements Unbinder {
  private CourseDetailsActivity target;

  private View buyLinkRlView;
  private View buyBtnView;

  public CourseDetailsActivity_ViewBinding(CourseDetailsActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CourseDetailsActivity_ViewBinding(final CourseDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing. For typed
    // lookups, it also throws when the view has a different class.
    target.mTitleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mContentWV = Utils.findRequiredViewAsType(source, R.id.content_wv, "field 'mContentWV'", CustomWebView.class);
    target.mFootView = Utils.findRequiredViewAsType(source, R.id.foot_view, "field 'mFootView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.buy_link_rl, "field 'mBuyLink' and method 'onViewClicked'");
    target.mBuyLink = Utils.castView(view, R.id.buy_link_rl, "field 'mBuyLink'", RelativeLayout.class);
    buyLinkRlView = view;
    // The debouncing listener drops a repeat click that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAuthorTv = Utils.findRequiredViewAsType(source, R.id.author_tv, "field 'mAuthorTv'", TextView.class);
    target.mCategoryTypeTv = Utils.findRequiredViewAsType(source, R.id.category_type_tv, "field 'mCategoryTypeTv'", TextView.class);
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'mVersionTv'", TextView.class);
    target.mCourseCoverIm = Utils.findRequiredViewAsType(source, R.id.course_cover_im, "field 'mCourseCoverIm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.buy_btn, "method 'onViewClicked'");
    buyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the check above and throw.
    this.target = null;

    target.mTitleBar = null;
    target.mContentWV = null;
    target.mFootView = null;
    target.mBuyLink = null;
    target.mAuthorTv = null;
    target.mCategoryTypeTv = null;
    target.mVersionTv = null;
    target.mCourseCoverIm = null;

    // Removing the listeners drops their references to the activity before the stored views are
    // released.
    buyLinkRlView.setOnClickListener(null);
    buyLinkRlView = null;
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
  }
}
