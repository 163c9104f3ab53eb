package com.lanlabex.yinxie.activity.my;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.utils.UiUtils;
import com.lanlabex.yinxie.view.CustomWebView;

/**
 * 联系我们: the web layout it shares with ExamProcessActivity shows the contact page that the My
 * tab's contact entry opens; initData loads nothing.
 */
public class ContactUsActivity extends BaseActivity{

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_process;
    }

    @Override
    public void initView() {
        setTitle(UiUtils.getString(R.string.title_contact_us));
        ((CustomWebView) findViewById(R.id.webview)).loadUrl("https://sign.example/web/basic.html#/ContactUs");
    }

    @Override
    public void initData() {

    }
}
