/*
 * Binds one notification row from a NoticeListBean: the content as the title and an unread marker.
 * Taps on click_view are routed to the adapter's child-click listener.
 */
package com.lanlabex.yinxie.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.bean.NoticeListBean;

import java.util.List;

/**消息通知列表适配器
 */
public class NoticeListAdapter  extends BaseQuickAdapter<NoticeListBean, BaseViewHolder>{
    private Context context;
    private List<NoticeListBean> data;
    public NoticeListAdapter(Context context, int layoutResId, List<NoticeListBean> data) {
        super(layoutResId,data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeListBean item) {
        helper.getLayoutPosition();
        helper.setText(R.id.notice_title_tv,item.getContent());
        ImageView unReadIv = helper.getView(R.id.unread_iv);

        // Only an isRead value of 0 shows the unread marker, and any other value hides it. Both
        // branches set the visibility, so a recycled row never keeps the previous item's marker.
        if (item.getIsRead()==0){
            unReadIv.setVisibility(View.VISIBLE);
        }else {
            unReadIv.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.click_view);
    }
}
