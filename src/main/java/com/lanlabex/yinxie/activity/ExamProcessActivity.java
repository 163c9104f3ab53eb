/*
 * Shows the exam process instructions. On view setup it requests one instruction record by a fixed
 * id and loads that record's "content" HTML into the custom web view.
 */
package com.lanlabex.yinxie.activity;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.utils.UiUtils;
import com.lanlabex.yinxie.view.CustomWebView;

import okhttp3.Call;

/**
 * 考试流程
 */

public class ExamProcessActivity extends BaseActivity {

    @BindView(R.id.webview)
    CustomWebView mWebview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_process;
    }

    @Override
    public void initView() {
        setTitle(UiUtils.getString(R.string.title_exam_process));
        OkGo.<DResponse>get("https://sign.exam-server.example/api/app/instructions/getInstruction")
                .tag(this)
                .params("id", "30e5abe50d814d54a66740da5bab09da")
                .execute(new NormalCallBack(mActivity) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        // A failed response returns early and leaves the web view blank.
                        if (!response.isSuccess()) return;
                        String html = response.getData().optString("content");
                        // The HTML is loaded with a null base URL and a null history URL, and it
                        // is decoded as UTF-8.
                        mWebview.loadDataWithBaseURL(null, html, "text/html", "UTF-8",null);
                    }
                });
    }

    @Override
    public void initData() {

    }

}
