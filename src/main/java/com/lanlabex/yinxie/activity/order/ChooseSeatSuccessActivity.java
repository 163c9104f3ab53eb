package com.lanlabex.yinxie.activity.order;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.base.BaseActivity;

import butterknife.OnClick;

/**
 * 选座成功页面: shown once a seat is taken (ChooseExamRoomDetailsActivity); the submit button closes it.
 */
public class ChooseSeatSuccessActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_seat_success;
    }

    @Override
    public void initView() {
        setTitle("选座成功");
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        finish();
    }
}
