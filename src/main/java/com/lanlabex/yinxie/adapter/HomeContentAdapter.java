/*
 * Binds one home news row from a HomeInformationBean, with the title, source, creation date in
 * year-month-day form and cover image. Taps on click_list go to the child-click listener.
 * getItemCount is overridden to count only data, header and footer rows.
 */
package com.lanlabex.yinxie.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.bean.HomeInformationBean;
import com.lanlabex.yinxie.utils.ImageLoadUtils;
import com.lanlabex.yinxie.utils.TimeUtil;

import java.util.List;

public class HomeContentAdapter extends BaseQuickAdapter<HomeInformationBean, BaseViewHolder> {
    private Context context;
    private List<HomeInformationBean> data;

    public HomeContentAdapter(Context context, int layoutResId, List<HomeInformationBean> data) {
        super(layoutResId,data);
        this.context = context;
        this.data =data;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeInformationBean item) {
        helper.addOnClickListener(R.id.click_list);
        helper.setText(R.id.list_title_tv,item.getTitle());
        helper.setText(R.id.list_from_tv,item.getSource());
        helper.setText(R.id.list_date_tv,TimeUtil.formatData(TimeUtil.dateFormatYMD,item.getCreateTime()));
        ImageView cover_im = helper.getView(R.id.list_cover_im);
        // Unlike most adapters here, the cover is loaded with the context passed to the
        // constructor rather than the base adapter's mContext.
        ImageLoadUtils.loadImage(context,cover_im,item.getPic());

    }

    @Override
    public int getItemCount() {
        // The count is the number of data items plus header and footer views. For example, 10
        // items with one header and no footer gives 11 positions.
        return mData.size() + getHeaderViewsCount() + getFooterViewsCount();
    }
}
