/*
 * Wires a SelectListPopWindow: the RecyclerView becomes its rv field and the cancel button calls
 * onViewClicked with the clicked view; unbind clears both, then the base target, and throws if
 * called twice.
 */
package com.lanlabex.yinxie.view.pop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;

public class SelectListPopWindow_ViewBinding extends BasePopWindow_ViewBinding {
    private SelectListPopWindow target;

    private View cancelView;

    public SelectListPopWindow_ViewBinding(SelectListPopWindow target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Fails fast with the quoted description if rv is missing or not a RecyclerView.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectListPopWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;

        cancelView.setOnClickListener(null);
        cancelView = null;

        super.unbind();
    }
}
