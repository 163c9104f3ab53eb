/*
 * Fills one exam-room row from a ChooseExamRoomsBean with the exam time (formatted with TimeUtil's
 * year-month-day hour:minute pattern), room, subject, level, code and exam point. It registers
 * choose_tv so that taps on it reach the adapter's child-click listener rather than the row-click
 * listener.
 */
package com.lanlabex.yinxie.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.bean.ChooseExamRoomsBean;
import com.lanlabex.yinxie.utils.TimeUtil;

/**查看考试考场适配器
 */
public class ChooseExamRoomListAdapter extends BaseQuickAdapter<ChooseExamRoomsBean, BaseViewHolder>{
    private Context context;
    public ChooseExamRoomListAdapter(Context context,int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseExamRoomsBean item) {
        // Registering on every bind means a recycled row still has the choose button hooked up
        // after it is rebound.
        helper.addOnClickListener(R.id.choose_tv);
        helper.setText(R.id.code_tv,"考试时间： "+ TimeUtil.formatData(TimeUtil.dateFormatYMDHM,item.getTime()));
        helper.setText(R.id.class_room_tv,item.getHouName());
        helper.setText(R.id.subject_name_tv,item.getSubjectName());
        helper.setText(R.id.subject_level_tv,item.getSubjectLevelName());
        helper.setText(R.id.time_tv,item.getCode());
        helper.setText(R.id.exam_point_tv,item.getPlaceName());
    }
}
