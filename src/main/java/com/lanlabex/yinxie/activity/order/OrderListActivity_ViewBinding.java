/*
 * Binds OrderListActivity's views by id to its fields and sends clicks on right_text,
 * all_select_ll and go_pay_tv to its onViewClicked. The constructor looks up each view in the
 * source and keeps the three clickable views so that unbind can remove their listeners and null
 * every field. unbind works once; a second call throws.
 */
package com.lanlabex.yinxie.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderListActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private OrderListActivity target;

    /**
     * The three clickable views, kept only so unbind can remove their listeners.
     */
    private View view2131231319;
    private View view2131230829;
    private View view2131231051;

    /**
     * Uses the window's decor view as the source, so ids are searched across the whole activity
     * layout.
     */
    public OrderListActivity_ViewBinding(OrderListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
        this.target = target;

        View view;
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_list_rv, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        view2131231319 = view;
        // The debouncing listener drops rapid repeat taps and passes the clicked view on, so
        // onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mBottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'mBottomView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.all_select_ll, "field 'mAllSelectLl' and method 'onViewClicked'");
        target.mAllSelectLl = Utils.castView(view, R.id.all_select_ll, "field 'mAllSelectLl'", LinearLayout.class);
        view2131230829 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mAllSelectTv = Utils.findRequiredViewAsType(source, R.id.all_select_tv, "field 'mAllSelectTv'", TextView.class);
        target.mAllSelectIv = Utils.findRequiredViewAsType(source, R.id.all_select_iv, "field 'mAllSelectIv'", ImageView.class);
        // go_pay_tv has no field; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.go_pay_tv, "method 'onViewClicked'");
        view2131231051 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading and then nulling target first makes a second unbind throw instead of touching
        // fields that were already released.
        OrderListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mRightText = null;
        target.mBottomView = null;
        target.mAllSelectLl = null;
        target.mAllSelectTv = null;
        target.mAllSelectIv = null;

        // Removing the listeners stops the kept views from calling back into the activity.
        view2131231319.setOnClickListener(null);
        view2131231319 = null;
        view2131230829.setOnClickListener(null);
        view2131230829 = null;
        view2131231051.setOnClickListener(null);
        view2131231051 = null;
    }
}
