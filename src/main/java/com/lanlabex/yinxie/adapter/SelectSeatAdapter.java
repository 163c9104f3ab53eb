/*
 * Renders seats and keeps one chosen seat by layout position in mCurrentSelect, where -1 means
 * none. Tapping an enabled seat stores its position and redraws so the selected icon moves there.
 * Disabled seats ignore taps. getSelectItem returns the bean at the stored position.
 */
package com.lanlabex.yinxie.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.bean.SelectSeatBean;

public class SelectSeatAdapter extends BaseQuickAdapter<SelectSeatBean, BaseViewHolder> {
    private int mCurrentSelect = -1;

    public SelectSeatAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectSeatBean item) {
        int position = holder.getLayoutPosition();
        holder.setText(R.id.seat_name, item.getSeatName());
        ImageView iconView = holder.getView(R.id.seat_img);
        // The selected icon takes priority. Otherwise enabled seats show icon_seat_nomal and seats
        // with isEnable false show icon_seat_enable.
        if (mCurrentSelect == position) {
            iconView.setImageResource(R.drawable.icon_seat_select);
        } else {
            if (item.isEnable()) {
                iconView.setImageResource(R.drawable.icon_seat_nomal);
            } else {
                iconView.setImageResource(R.drawable.icon_seat_enable);
            }
        }
        View itemView = holder.getView(R.id.seat_layout);
        itemView.setOnClickListener(view -> {
            if (item.isEnable()) {
                // Uses the position captured at bind time; a full redraw then refreshes every
                // icon.
                mCurrentSelect = position;
                notifyDataSetChanged();
            }
        });
    }

    public SelectSeatBean getSelectItem() {
        return getItem(mCurrentSelect);
    }
}
