/*
 * Lists uploaded videos and lets one be picked by copying the picked row's fields into the shared
 * SelectedVideoBean instance. selectVideoPosition records the index in currentIndex and redraws,
 * and convert then shows the highlighted icon only on that row. The org value in preferences
 * decides whether each row's selection frame is shown. Only the first row shows its status view.
 */
package com.lanlabex.yinxie.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.bean.GetUploadVideoListBean;
import com.lanlabex.yinxie.bean.SelectedVideoBean;
import com.lanlabex.yinxie.utils.ImageLoadUtils;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lanlabex.yinxie.utils.TimeUtil;
import com.lanlabex.yinxie.view.CustomRoundImageView;

import java.util.List;

public class UploadVideoListAdapter extends BaseQuickAdapter<GetUploadVideoListBean.DataBean, BaseViewHolder> {
    private Context context;

    public UploadVideoListAdapter(Context context, int layoutResId, List<GetUploadVideoListBean.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * -1 means nothing is picked, so no row shows the highlighted icon until selectVideoPosition
     * runs.
     */
    private int currentIndex = -1;
    /**
     * Comes from getInstance, so the fields set here are seen by any code reading that same
     * instance.
     */
    SelectedVideoBean selectedVideoBean = SelectedVideoBean.getInstance();

    /**
     * 得到选择的item
     *
     * @param position 选中的位置
     */
    public SelectedVideoBean selectVideoPosition(int position) {
        // Reads from getData, so position must be a valid index into the data list.
        GetUploadVideoListBean.DataBean dataBean = getData().get(position);

        //先清除被选中的数据
        selectedVideoBean.clearBean();
        //再设置最新的选中数据
        currentIndex = position;
        // Seven fields are copied from the row; anything clearBean reset and not set here stays
        // cleared.
        selectedVideoBean.setId(dataBean.getId());
        selectedVideoBean.setVideoId(dataBean.getVideoId());
        selectedVideoBean.setVideoTitle(dataBean.getTitle());
        selectedVideoBean.setSignId(dataBean.getSignId());
        selectedVideoBean.setVideoCover(dataBean.getCover());
        selectedVideoBean.setSubjectName(dataBean.getSubjectName());
        selectedVideoBean.setSubjectLevelName(dataBean.getSubjectLevelName());
        notifyDataSetChanged();
        // Returns the shared instance itself.
        return selectedVideoBean;
    }

    @Override
    protected void convert(BaseViewHolder holder, GetUploadVideoListBean.DataBean item) {
        int position = holder.getLayoutPosition();
        holder.setText(R.id.video_name_tv, item.getTitle());
        holder.setText(R.id.date_tv, TimeUtil.formatData(TimeUtil.dateFormatYMDHMofChinese, item.getCreateTime()));
        holder.setText(R.id.video_duration_tv, item.getVideoTime());
        CustomRoundImageView headIv = holder.getView(R.id.video_cover);
        ImageLoadUtils.loadImage(mContext, headIv, item.getCover());
        holder.addOnClickListener(R.id.click_view);
        holder.addOnClickListener(R.id.video_cover);
        // Defaults to "1" when nothing is stored, so the select frame shows unless the stored
        // value is "2".
        String orgId = (String) SharedPreferencesUtils.get(context, "org", "1");
        if (!"2".equals(orgId)) {
            //机构2不展示作品选中框
            holder.setGone(R.id.select_view, true);
        } else {
            holder.setGone(R.id.select_view, false);
        }
        // Only the row at layout position 0 shows the status view.
        if (position == 0) {
            holder.setGone(R.id.status, true);
        } else {
            holder.setGone(R.id.status, false);
        }
        // Compares against the layout position, e.g. after selectVideoPosition(2) only the row at
        // position 2 shows the blue thumb drawable.
        if (currentIndex == position) {
            holder.setImageResource(R.id.select_icon, R.drawable.alivc_seekbar_thumb_blue);
        } else {
            holder.setImageResource(R.id.select_icon, R.drawable.icon_select_nomral);
        }
    }
}
