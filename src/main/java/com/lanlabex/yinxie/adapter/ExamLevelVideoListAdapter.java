/*
 * Binds one candidate video row from an AppVideoListBean. The row shows personal details, the
 * subject and level joined with no separator, the avatar and video cover, and a score button. The
 * button's label, color and 11dp icon depend on whether the video has been scored. Taps on the
 * button reach the host through the adapter's child-click listener.
 */
package com.lanlabex.yinxie.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.bean.AppVideoListBean;
import com.lanlabex.yinxie.utils.ImageLoadUtils;
import com.lanlabex.yinxie.utils.UiUtils;
import com.lanlabex.yinxie.view.CustomRoundImageView;

import java.util.List;

/**等级考试视频列表适配器
 */
public class ExamLevelVideoListAdapter extends BaseQuickAdapter<AppVideoListBean, BaseViewHolder>{
    private Context context;
    private List<AppVideoListBean> data;
    public ExamLevelVideoListAdapter(Context context,int layoutResId,List<AppVideoListBean> data) {
        super(layoutResId,data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppVideoListBean item) {
        helper.getLayoutPosition();
        helper.setText(R.id.name_tv,item.getName());
        helper.setText(R.id.sex_tv,item.getSex());
        helper.setText(R.id.local_city_tv,item.getCityName());
        // The two names are concatenated directly, so a subject and level such as "Piano" and "5"
        // display as "Piano5".
        helper.setText(R.id.subject_tv,item.getSubjectName()+ item.getSubjectLevelName());
        helper.setText(R.id.identity_no_tv,item.getCardCode());
        helper.setText(R.id.test_site_tv,item.getPlaceName());
        CustomRoundImageView headIv= helper.getView(R.id.head_iv);
        CustomRoundImageView videoCoverIv= helper.getView(R.id.video_cover_iv);
        // Images are loaded through mContext, the base adapter's context, not the context field
        // stored by this class.
        ImageLoadUtils.loadImage(mContext,headIv,item.getAvatarPic());
        ImageLoadUtils.loadImage(mContext,videoCoverIv,item.getCover());
        TextView mDoScoreTv = helper.getView(R.id.do_score_tv);
        Drawable mDoScoreDrawable = mContext.getResources().getDrawable(R.drawable.icon_do_score);
        Drawable mChangeScoreDrawable = mContext.getResources().getDrawable(R.drawable.icon_change_score);
        // setCompoundDrawables draws a drawable at its current bounds, so both icons are given an
        // explicit 11dp square first. A drawable fetched from resources has empty bounds until
        // this is done and would not appear.
        mDoScoreDrawable.setBounds(0, 0, UiUtils.dp2px(mContext,11) ,UiUtils.dp2px(mContext,11));
        mChangeScoreDrawable.setBounds(0, 0, UiUtils.dp2px(mContext,11) ,UiUtils.dp2px(mContext,11));
        // A null or empty isScored counts as not yet scored, so a recycled row never keeps the
        // previous item's text and icon.
        String isScored = TextUtils.isEmpty(item.getIsScored()) ? "0" : item.getIsScored();
        if(!TextUtils.isEmpty(isScored)){
            // A value of "0" gives the green prompt to score now with the do-score icon. Any other
            // value, for example "1", gives the red prompt to change the score with the
            // change-score icon.
            if("0".equals(isScored)){
                //未评过分
                mDoScoreTv.setText("立即评分");
                mDoScoreTv.setTextColor(UiUtils.getColor(R.color.text_green));
                mDoScoreTv.setCompoundDrawables(mDoScoreDrawable,null,null,null);
            }else {
                //评过分
                mDoScoreTv.setText("修改评分");
                mDoScoreTv.setTextColor(UiUtils.getColor(R.color.text_red_color));
                mDoScoreTv.setCompoundDrawables(mChangeScoreDrawable,null,null,null);
            }

        }
        // The listener is registered on the same view whose label changes above. The host must
        // therefore read the item's isScored value itself to tell a new score from a change.
        helper.addOnClickListener(R.id.do_score_tv);
    }
}
