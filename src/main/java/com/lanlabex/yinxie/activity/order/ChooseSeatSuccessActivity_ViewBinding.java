/*
 * Connects the submit button in ChooseSeatSuccessActivity's layout to its onViewClicked method
 * through a debounced click listener. unbind detaches the listener, and calling unbind a second
 * time throws.
 */
package com.lanlabex.yinxie.activity.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;

public class ChooseSeatSuccessActivity_ViewBinding implements Unbinder {
  private ChooseSeatSuccessActivity target;

  private View submitView;

  public ChooseSeatSuccessActivity_ViewBinding(ChooseSeatSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseSeatSuccessActivity_ViewBinding(final ChooseSeatSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseSeatSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Only the submit view's listener needs clearing, because this binding sets no fields on the
    // activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
