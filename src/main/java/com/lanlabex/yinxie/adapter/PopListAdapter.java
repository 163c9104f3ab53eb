/*
 * Shows the names of PopListBean items as rows inflated from item_pop_list_more. The bean of a
 * tapped row goes to the callback given at construction. Until setData supplies a list, the
 * adapter shows no rows. Each later setData call replaces the list and redraws every row.
 */
package com.lanlabex.yinxie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.bean.PopListBean;
import com.lanlabex.yinxie.utils.ListUtil;

import java.util.List;

/**
 * 弹窗选项列表，点击一行回调该行的 bean
 */
public class PopListAdapter extends RecyclerView.Adapter<PopListAdapter.ViewHolder> {
    private Context mContext;
    private List<PopListBean> mData;
    /**
     * May be null, and taps are then ignored.
     */
    private OnItemClickCallBack mOnItemClickCallBack;

    public PopListAdapter(Context context, OnItemClickCallBack onItemClickCallBack) {
        mContext = context;
        mOnItemClickCallBack = onItemClickCallBack;
    }

    /**
     * The caller's list is stored as given, and notifyDataSetChanged rebinds every visible row
     * because no finer change information is tracked.
     */
    public void setData(List<PopListBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_list_more, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PopListBean bean = mData.get(position);
        holder.title.setText(bean.getName());
        // A fresh listener is set on each bind and replaces the one from the row's earlier use, so
        // a recycled row reports the bean it currently shows.
        holder.titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickCallBack != null) {
                    mOnItemClickCallBack.onClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // When ListUtil.isEmpty reports the list empty, zero rows are shown and onBindViewHolder
        // is never asked for a position.
        return ListUtil.isEmpty(mData) ? 0 : mData.size();
    }

    public interface OnItemClickCallBack {
        void onClick(PopListBean bean);
    }

    /**
     * Finds the title text and its clickable container once per inflated row, so binding does not
     * search the view tree again.
     */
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
