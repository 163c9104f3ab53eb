/*
 * Binds each sign-up order (MySignListBean) into a list row and runs a batch-selection mode for
 * orders whose pay value is 0. The isSelected flag turns the mode on or off. Both setters change
 * it and then redraw, and convert shows a row's check icon only while the mode is on. Selection is
 * stored on the beans themselves through setSelect, so setSelectAll, the row toggle listener and
 * getSelectData all read and write the same list from getData. The stored "org" preference picks
 * between label variants for the recording and mock-exam rows.
 */
package com.lanlabex.yinxie.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.bean.MySignListBean;
import com.lanlabex.yinxie.utils.ListUtil;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lanlabex.yinxie.utils.TimeUtil;
import com.lanlabex.yinxie.utils.TypeUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<MySignListBean, BaseViewHolder> {
    private Context context;
    /**
     * Holds the list passed to the constructor; the methods below read rows through getData
     * instead.
     */
    private List<MySignListBean> data;
    /**
     * Only convert reads this flag, so every change must be followed by a full redraw, as both
     * setters do.
     */
    private boolean isSelected = false;//false 未批量选择 true：批量选择

    public OrderListAdapter(Context context, int layoutResId, List<MySignListBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    /**
     * Flips the mode, e.g. false becomes true, then rebinds all rows so the check icons appear or
     * disappear.
     */
    public void setSelected() {
        this.isSelected = !this.isSelected;
        notifyDataSetChanged();
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
        notifyDataSetChanged();
    }

    public boolean getSelected() {
        return this.isSelected;
    }

    /**
     * Marks every order with pay value 0 as selected; orders with other pay values keep their
     * current flag. It returns without a redraw when ListUtil reports the list empty.
     */
    public void setSelectAll() {
        List<MySignListBean> data = getData();
        if (ListUtil.isEmpty(data)) {
            return;
        }
        for (MySignListBean mySignListBean : data) {
            if (isNeedPay(mySignListBean.getPay())) {
                mySignListBean.setSelect(true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Collects the selected beans in list order into a new list, and returns that empty new list
     * when there is no data. It does not filter by pay value or by the batch mode.
     */
    public List<MySignListBean> getSelectData() {
        List<MySignListBean> data = getData();
        List<MySignListBean> selectList = new ArrayList<>();
        if (ListUtil.isEmpty(data)) {
            return selectList;
        }
        for (MySignListBean mySignListBean : data) {
            if (mySignListBean.isSelect()) {
                selectList.add(mySignListBean);
            }
        }
        return selectList;
    }

    @Override
    protected void convert(BaseViewHolder holder, MySignListBean item) {
        // Registers these child views with the base adapter's item-child click callback; the
        // hosting screen tells them apart by view id.
        holder.addOnClickListener(R.id.recording_theory);
        holder.addOnClickListener(R.id.recording_dev);
        holder.addOnClickListener(R.id.recording);
        holder.addOnClickListener(R.id.item);
        holder.addOnClickListener(R.id.go_pay_tv);
        holder.addOnClickListener(R.id.choose_seat_view);
        holder.addOnClickListener(R.id.down_card_view);
        holder.addOnClickListener(R.id.recording_subject_dev);//主观题评分模拟考试录制

        holder.setText(R.id.title, item.getTitle());
        holder.setText(R.id.go_pay_tv, mContext.getString(R.string.text_go_pay));
        // setGone with true makes the view visible and false sets it to GONE, so the pay area
        // shows only when the bean reports it needs payment.
        holder.setGone(R.id.go_pay_ll, item.isNeedPay());
        holder.setText(R.id.order_no, TextUtils.isEmpty(item.getOrderNo()) ? "-" : item.getOrderNo());
        holder.setText(R.id.order_name, item.getName());
        // The int pay value is turned into a string before the lookup, e.g. 0 becomes "0".
        holder.setText(R.id.pay_status, TypeUtils.getPayStatusStr(item.getPay() + ""));
        holder.setText(R.id.time, TimeUtil.formatData(TimeUtil.dateFormatYMDHMofChinese, item.getCreateTime()));
        holder.setGone(R.id.choose_seat_view, item.isChooseSeat());
        holder.setGone(R.id.down_card_tv, item.isDownloadAdmission());

        // Seat info needs both parts; the room and seat number are joined with no separator.
        if (!TextUtils.isEmpty(item.getClassRoom()) && !TextUtils.isEmpty(item.getSeatNumber())) {
            holder.setGone(R.id.seat_info_view, true);
            holder.setText(R.id.seat_info, item.getClassRoom() + item.getSeatNumber());
        } else {
            holder.setGone(R.id.seat_info_view, false);
        }


        if (item.isChooseSeat() && !TextUtils.isEmpty(item.getVideoHint())) {
            holder.setText(R.id.choose_tips, item.getVideoHint());
            holder.setGone(R.id.choose_tips, true);
        } else {
            holder.setGone(R.id.choose_tips, false);
        }
        if (TextUtils.isEmpty(item.getPicDes())) {
            holder.setGone(R.id.sign_des, false);
        } else {
            holder.setText(R.id.sign_des, item.getPicDes());
            holder.setGone(R.id.sign_des, true);
        }
        TextView recording = holder.getView(R.id.recording);
        TextView recordDevName = holder.getView(R.id.recording_dev_name);
        LinearLayout recordView = holder.getView(R.id.record_view);
        // Read on every bind. It defaults to "1" when no org value is stored, so the "1" branches
        // below are also the default path.
        String orgId = (String) SharedPreferencesUtils.get(mContext, "org", "1");
        if (item.isSimulationRecordVideo()) {
            recordDevName.setText("1".equals(orgId) ? "乐理考试（模拟）" : "模拟考试");
            // With org "1", each mock-exam button shows only if its id is present. Any other org
            // always shows recording_dev and hides the subject button.
            if ("1".equals(orgId)) {
                //乐理和主观题都是一样的逻辑
                holder.setGone(R.id.recording_subject_dev, !TextUtils.isEmpty(item.getSubjectId()));
                holder.setGone(R.id.recording_dev, !TextUtils.isEmpty(item.getTheoryId()));
            } else {
                holder.setGone(R.id.recording_subject_dev, false);
                holder.setGone(R.id.recording_dev, true);
            }
        } else {
            // Rows without simulation recording hide both mock-exam buttons.
            holder.setGone(R.id.recording_dev, false);
            holder.setGone(R.id.recording_subject_dev, false);
        }
        TextView card_tipsT = holder.getView(R.id.card_tips);
        if (TextUtils.isEmpty(item.getDownloadAdmissionDes())) {
            card_tipsT.setVisibility(View.GONE);
        } else {
            card_tipsT.setText(item.getDownloadAdmissionDes());
            card_tipsT.setVisibility(View.VISIBLE);
        }
        TextView recording_theoryV = holder.getView(R.id.recording_theory);
        // recording_theory is hidden for every row, and nothing below shows it again.
        recording_theoryV.setVisibility(View.GONE);
        // Any value other than 0 takes the completed branch, with the selected icon and no
        // remaining-count text.
        if (item.getIsSelectVideo() == 0) {
            //未选择作品
            if (item.isIsRecordVideo()) {
                Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_recording);
                recording.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                if ("2".equals(orgId)) {
                    //考试作品视频录制
                    holder.setText(R.id.recording, "录制考试视频（剩" + Math.max(item.getRemainingTimes(), 0) + "次）");
                } else {
                    holder.setText(R.id.recording, "录制奏唱视频（剩" + Math.max(item.getRemainingTimes(), 0) + "次）");
                }
                holder.setText(R.id.upload_tips, item.getVideoHint());
                holder.setGone(R.id.upload_tips, true);
                recordView.setVisibility(View.VISIBLE);
            } else {
                // When no work is selected and recording is not enabled, the whole record area is
                // hidden.
                recordView.setVisibility(View.GONE);
            }
        } else {
            Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_payment_selected);
            recording.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            if ("2".equals(orgId)) {
                //考试作品视频录制
                holder.setText(R.id.recording, "录制考试视频（已完成）");
            } else {
                holder.setText(R.id.recording, "录制奏唱视频（已完成）");
            }
            holder.setGone(R.id.upload_tips, false);
            recordView.setVisibility(View.VISIBLE);
        }

        ImageView selectIv = holder.getView(R.id.select_status_iv);
        RelativeLayout selectView = holder.getView(R.id.select_status_view);
        // The listener captures this row's bean, so a tap toggles that bean's flag and redraws all
        // rows. It is attached whether or not batch mode is on.
        selectView.setOnClickListener(v -> {
            //选中当前考级
            item.setSelect(!item.isSelect());
            notifyDataSetChanged();
        });
        // The icon shows only in batch mode and only for pay value 0; its image below still
        // follows the bean's flag in every case.
        if (isSelected) {
            if (isNeedPay(item.getPay())) {
                selectIv.setVisibility(View.VISIBLE);
            } else {
                selectIv.setVisibility(View.GONE);
            }
        } else {
            selectIv.setVisibility(View.GONE);
        }
        //判断当前选中状态
        if (item.isSelect()) {
            selectIv.setImageResource(R.drawable.icon_selected_pay);
        } else {
            selectIv.setImageResource(R.drawable.icon_normal_pay);
        }
    }

    /**
     * Pay value 0 counts as unpaid; both the icon visibility and select-all rely on this.
     */
    private boolean isNeedPay(int status) {
        return status == 0;
    }

    @Override
    public int getItemCount() {
        // The total is data rows plus header and footer rows only.
        return mData.size() + getHeaderLayoutCount() + getFooterLayoutCount();
    }
}
