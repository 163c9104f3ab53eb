/*
 * Wires an EditAddressPopWindow's layout to its fields and clicks: the current-location view and
 * the address detail field are looked up as required views, and clicks on the current-location
 * view and the next button both go to the one onViewClicked handler with the clicked view. unbind
 * clears the fields and listeners, then lets the base binding clear its own target.
 */
package com.lanlabex.yinxie.view.pop;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.view.text.MenuTextView;

public class EditAddressPopWindow_ViewBinding extends BasePopWindow_ViewBinding {
    /**
     * Kept apart from the base class's target so unbind can clear this subclass's fields.
     */
    private EditAddressPopWindow target;

    private View currentLocationView;
    private View nextView;

    public EditAddressPopWindow_ViewBinding(EditAddressPopWindow target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws at bind time if the id is missing from the layout; the description string names
        // the field and method that needed it.
        view = Utils.findRequiredView(source, R.id.current_location_view, "field 'mCurrentLocationView' and method 'onViewClicked'");
        target.mCurrentLocationView = Utils.castView(view, R.id.current_location_view, "field 'mCurrentLocationView'", MenuTextView.class);
        currentLocationView = view;
        // The debouncing listener drops further clicks on any debounced view until the main looper
        // runs the task that enables them again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLocationDetailEt = Utils.findRequiredViewAsType(source, R.id.location_detail_et, "field 'mLocationDetailEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EditAddressPopWindow target = this.target;
        // A second unbind fails here, before any field or listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCurrentLocationView = null;
        target.mLocationDetailEt = null;

        currentLocationView.setOnClickListener(null);
        currentLocationView = null;
        nextView.setOnClickListener(null);
        nextView = null;

        // Runs last; the base binding clears its own target, so both levels are unbound together.
        super.unbind();
    }
}
