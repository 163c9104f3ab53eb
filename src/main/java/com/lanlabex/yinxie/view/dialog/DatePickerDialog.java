/*
 * One Calendar per instance both seeds the platform picker and stores each pick, so only reuse of
 * the same instance keeps the previous choice.
 */
package com.lanlabex.yinxie.view.dialog;

import android.app.Activity;

import com.lanlabex.yinxie.utils.TimeUtil;

import java.util.Calendar;

/**
 * 日期选择（出生日期）：不能晚于今天，默认停在上次选中的日期；
 * 选定后回调 yyyy-MM-dd 文本和当天 0 点的毫秒时间戳
 */
public class DatePickerDialog {

    private Activity mActivity;
    private ICallBack mCallBack;
    private final Calendar mCalendar = Calendar.getInstance();

    public DatePickerDialog(Activity activity, ICallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
    }

    public void show() {
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(mActivity, (view, year, month, dayOfMonth) -> {
            // clear resets hour, minute, second and millisecond to zero. Calling set alone would
            // keep the current time of day.
            mCalendar.clear();
            // The picker delivers month 0-based, which matches Calendar.
            mCalendar.set(year, month, dayOfMonth);
            long stamp = mCalendar.getTimeInMillis();
            if (mCallBack != null) {
                mCallBack.onResult(TimeUtil.formatData(TimeUtil.dateFormatYMD, stamp), stamp);
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        // The limit is the moment the dialog opens.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    public interface ICallBack {
        void onResult(String time, long stamp);
    }
}
