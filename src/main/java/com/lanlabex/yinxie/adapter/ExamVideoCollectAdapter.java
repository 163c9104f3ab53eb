/*
 * Binds one registration record from a CardCodeQueryInfoBean: personal details, avatar, and the
 * controls for recording a theory video and a performance video. Simulation recording buttons
 * appear only for items flagged for simulation and only when the matching theory or subject id is
 * present. The theory and performance sections each show either a completed state, a
 * remaining-attempts count or nothing, chosen by the item's flags. All tappable controls are
 * registered as child clicks, so the host handles them by view id.
 */
package com.lanlabex.yinxie.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.bean.CardCodeQueryInfoBean;
import com.lanlabex.yinxie.utils.ImageLoadUtils;
import com.lanlabex.yinxie.view.CustomRoundImageView;

import java.util.List;

/**报考信息查询列表适配器
 */
public class ExamVideoCollectAdapter  extends BaseQuickAdapter<CardCodeQueryInfoBean, BaseViewHolder>{
    private Context context;
    private List<CardCodeQueryInfoBean> data;
    public ExamVideoCollectAdapter(Context context, int layoutResId, List<CardCodeQueryInfoBean> data) {
        super(layoutResId,data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, CardCodeQueryInfoBean item) {
        helper.getLayoutPosition();
        helper.setText(R.id.name_tv,item.getName());
        helper.setText(R.id.sex_tv,item.getSex());
        helper.setText(R.id.local_city_tv,String.valueOf(item.getCityName()));
        helper.setText(R.id.subject_tv,item.getSubjectName()+ item.getSubjectLevelName());
        helper.setText(R.id.identity_no_tv,item.getCardCode());
        helper.setText(R.id.test_site_tv,item.getPlaceName());
        CustomRoundImageView headIv= helper.getView(R.id.head_iv);
        // The avatar is loaded with icon_head as its placeholder. The other branch shows only the
        // default icon.
        if (!TextUtils.isEmpty(String.valueOf(item.getPic() ))){
            ImageLoadUtils.loadImage(mContext,headIv,item.getPic(),R.drawable.icon_head);
        }else {
            ImageLoadUtils.loadImage(mContext,headIv,R.drawable.icon_head);
        }
        // setGone(id, true) shows a view and false hides it. Each simulation button is shown only
        // when its id string is non-empty. Non-simulation items hide both buttons, so recycled
        // rows are reset.
        if (item.isSimulationRecordVideo()) {
            helper.setGone(R.id.recording_dev,!TextUtils.isEmpty(item.getTheoryId()));// 模拟乐理
            helper.setGone(R.id.recording_subject_dev,!TextUtils.isEmpty(item.getSubjectId())); // 模拟器乐
        } else {
            helper.setGone(R.id.recording_dev,false);// 模拟乐理
            helper.setGone(R.id.recording_subject_dev,false);// 模拟器乐
        }
        View recording_theoryV = helper.getView(R.id.recording_theory_layout) ;
        TextView recording_theoryNameT = helper.getView(R.id.recording_theory) ;
        // The order of the branches matters. A completed theory video (flag 1) wins even when
        // attempts remain. Otherwise the count is shown only when recording is allowed and a
        // theory id exists, and in every other case the section is hidden.
        if (item.getIsSelectTheoryVideo() == 1) { // 已上传乐理视频
            recording_theoryV.setVisibility(View.VISIBLE);
            Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_payment_selected);
            // The WithIntrinsicBounds variant sizes the icon from the drawable itself, so no
            // setBounds call is needed here.
            recording_theoryNameT.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            helper.setText(R.id.recording_theory,"乐理考试（已完成）");
        } else if (item.isRecordVideo() && !TextUtils.isEmpty(item.getTheoryId())) { // 查看是否有乐理考试次数
            recording_theoryV.setVisibility(View.VISIBLE);
            Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_recording);
            recording_theoryNameT.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            // The count is clamped at zero, so a remaining value of -1 displays as 0 attempts.
            helper.setText(R.id.recording_theory,"乐理考试（剩"+Math.max(item.getTheoryTimes(),0)+"次）");
        } else { // 没有乐理考试
            recording_theoryV.setVisibility(View.GONE);
        }
        TextView recording= helper.getView(R.id.recording);
        LinearLayout recordView = helper.getView(R.id.record_view);
        // 查察看件否上传乐器资料 0：添加视频 1：完成
        if (item.getIsSelectVideo() == 0) {
            // With no performance video selected (0), the hint is shown. The record button appears
            // with its clamped count only if recording is allowed, for example remaining -2 shows
            // 0. Any other value is treated as completed and hides the hint.
            helper.setText(R.id.upload_tips,item.getVideoHint());
            helper.setGone(R.id.upload_tips,true);
            if( item.isRecordVideo()) {

                Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_recording);
                recording.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                helper.setText(R.id.recording,"录制奏唱视频（剩"+Math.max(item.getRemainingTimes(),0)+"次）");
                recordView.setVisibility(View.VISIBLE);
            } else {
                recordView.setVisibility(View.GONE);
            }
        } else {
            Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_payment_selected);
            recording.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            helper.setText(R.id.recording,"录制奏唱视频（已完成）");
            helper.setGone(R.id.upload_tips,false);
            recordView.setVisibility(View.VISIBLE);
        }
        // These five ids are registered on every bind, including views that were just hidden.
        // Hidden views simply receive no taps.
        helper.addOnClickListener(R.id.recording);
        helper.addOnClickListener(R.id.collect_photo_rl);
        helper.addOnClickListener(R.id.recording_theory);
        helper.addOnClickListener(R.id.recording_dev);
        helper.addOnClickListener(R.id.recording_subject_dev);

    }
}
