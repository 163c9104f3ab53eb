/*
 * Wires a GoPayPopWindow: the payment selector becomes its mPayView field, and the cancel and
 * confirm-submit buttons both call onViewClicked with the clicked view. unbind clears the field
 * and both listeners, then the base binding clears its own target; a second unbind throws.
 */
package com.lanlabex.yinxie.view.pop;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.view.pay.SelectPaymentView;

public class GoPayPopWindow_ViewBinding extends BasePopWindow_ViewBinding {
    private GoPayPopWindow target;

    private View cancelView;
    private View confirmSubmitView;

    public GoPayPopWindow_ViewBinding(GoPayPopWindow target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws if pay_view is absent or is not a SelectPaymentView, so a mismatched layout fails
        // when the popup binds, not on first use.
        target.mPayView = Utils.findRequiredViewAsType(source, R.id.pay_view, "field 'mPayView'", SelectPaymentView.class);
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_submit, "method 'onViewClicked'");
        confirmSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GoPayPopWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPayView = null;

        // Listeners are removed so the buttons no longer reach the unbound popup.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmSubmitView.setOnClickListener(null);
        confirmSubmitView = null;

        super.unbind();
    }
}
