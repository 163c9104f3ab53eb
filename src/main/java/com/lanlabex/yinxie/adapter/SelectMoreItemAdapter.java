/*
 * Shows a RecyclerView list of BaseSelectBean names in which each tap toggles that bean's own
 * select flag and redraws the list. Selected rows get a check drawable at the end of the title.
 * setData swaps the list as a whole and getData hands back the same list, so callers collect the
 * choices by checking getIsSelect on the returned beans.
 */
package com.lanlabex.yinxie.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.bean.BaseSelectBean;
import com.lanlabex.yinxie.utils.ListUtil;

import java.util.List;

public class SelectMoreItemAdapter extends RecyclerView.Adapter<SelectMoreItemAdapter.ViewHolder> {
    private Context mContext;
    private List<BaseSelectBean> mData;
    private OnItemClickCallBack mOnItemClickCallBack;

    public SelectMoreItemAdapter(Context context, OnItemClickCallBack onItemClickCallBack) {
        mContext = context;
        mOnItemClickCallBack = onItemClickCallBack;
    }

    /**
     * Stores the given list reference, so toggles write straight into the caller's beans.
     */
    public void setData(List<BaseSelectBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public List<BaseSelectBean> getData() {
        return mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_list_more, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes mData directly. getItemCount returns 0 when ListUtil reports the list
        // empty, so no bind happens then.
        BaseSelectBean bean = mData.get(position);
        holder.title.setText(bean.getBaseName());
        // Toggles the flag, e.g. false to true, and redraws every row so the drawable below
        // updates.
        holder.titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setIsSelect(!bean.getIsSelect());
                notifyDataSetChanged();
            }
        });
        if (bean.getIsSelect()) {
            // The drawable goes in the right-hand slot. Unselected rows clear all compound
            // drawables so a recycled view does not keep the mark.
            Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_payment_selected);
            holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableLeft, null);
        } else {
            holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public int getItemCount() {
        return ListUtil.isEmpty(mData) ? 0 : mData.size();
    }

    /**
     * Receives a tapped bean; the constructor stores an implementation.
     */
    public interface OnItemClickCallBack {
        void onClick(BaseSelectBean bean);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private RelativeLayout titleLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            titleLayout = itemView.findViewById(R.id.title_layout);
        }
    }
}
