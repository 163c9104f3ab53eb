package com.lanlabex.yinxie.activity.my;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.utils.UiUtils;

/**
 * Static screen: the layout and title come from fixed resources, and initData loads nothing.
 */
public class ContactUsActivity extends BaseActivity{

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_process;
    }

    @Override
    public void initView() {
        setTitle(UiUtils.getString(R.string.title_exam_process));
    }

    @Override
    public void initData() {

    }
}
