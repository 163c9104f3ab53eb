/*
 * Shows registration instructions fetched from the server as HTML in a web view, and moves on to
 * EnrolmentSecondActivity when the user taps the read bar. initView sets the title, and initData
 * then starts the instruction request. If the result is null or has empty HTML, the web view stays
 * blank. Tapping the bar finishes this screen, so Back from the next step skips the instructions.
 */
package com.lanlabex.yinxie.activity.exam;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.bean.SignInstructionsInfoBean;
import com.lanlabex.yinxie.presenter.SignInstructionsPresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.LogUtils;
import com.lanlabex.yinxie.view.CustomWebView;

/**
 * 功能：『报名须知界面』
 */
public class SignInstructionsActivity extends BaseActivity {

    @BindView(R.id.webview)
    CustomWebView mWebview;
    @BindView(R.id.read_rl)
    RelativeLayout mReadRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_instructions;
    }

    @Override
    public void initView() {
        setTitle("报名须知");
    }

    @Override
    public void initData() {
        getSignInstructionsData();
    }

    /**
     * 报名须知数据请求
     */
    private void getSignInstructionsData() {
        SignInstructionsPresenter signInstructionsPresenter = new SignInstructionsPresenter(mActivity, new ISimpleCallBackView<SignInstructionsInfoBean>() {
            @Override
            public void success(SignInstructionsInfoBean instructionsInfoBean) {
                // Only a non-null bean with non-empty instruction text is loaded. It is rendered
                // as UTF-8 HTML with no base URL and no history URL.
                if (instructionsInfoBean != null && !TextUtils.isEmpty(instructionsInfoBean.getInstruction())) {
                    LogUtils.e("报名须知--->", instructionsInfoBean.getInstruction());
                    mWebview.loadDataWithBaseURL(null, instructionsInfoBean.getInstruction(), "text/html", "UTF-8", null);
                }
            }

            // On failure the web view stays blank, and the read bar still leads to the next step.
            @Override
            public void error(String msg) {

            }
        });
        signInstructionsPresenter.request();
    }

    @OnClick(R.id.read_rl)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.read_rl://我已了解，下一步
                // Opens the second enrolment step and finishes this activity, so the instructions
                // are not left on the back stack.
                Intent intent = new Intent();
                intent.setClass(mActivity, EnrolmentSecondActivity.class);
                intent.putExtra("", "");
                startActivity(intent);
                finish();
                break;
        }
    }
}
