/*
 * Binds one music information row from a HomeContentBean, showing the title, content and raw
 * creation time. The row at layout position 3 has its cover image hidden.
 */
package com.lanlabex.yinxie.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.bean.HomeContentBean;

import java.util.List;

public class MusicInformationAdapter extends BaseQuickAdapter<HomeContentBean, BaseViewHolder> {
    private Context context;
    private List<HomeContentBean> data;
    public MusicInformationAdapter(Context context, int layoutResId,List<HomeContentBean> data) {
        super(layoutResId,data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeContentBean item) {
        // The layout position includes any header rows. setVisible(false) makes the cover
        // INVISIBLE, so its space is kept. The else branch restores the cover when a recycled row
        // is rebound at another position.
        if (helper.getLayoutPosition() == 3) {
            helper.setVisible(R.id.list_cover_im,false);
        }else {
            helper.setVisible(R.id.list_cover_im,true);
        }
        helper.setText(R.id.list_title_tv,item.getTitle());
        helper.setText(R.id.list_from_tv,item.getContent());
        // Prepending "" converts the creation time to text without formatting it.
        helper.setText(R.id.list_date_tv,""+item.getCreateTime());
    }
}
