/*
 * Shows the bundled user agreement in a web view with the back arrow hidden, and records consent
 * before opening the main screen. initView loads the asset page through initWebView, which sets up
 * the WebView and exposes ServiceJavaScriptInterface to the page's script. The page's script can
 * call jumpToPrivacy to open the privacy policy in WebActivity. Confirm stores the consent flag
 * and starts MainActivity, while cancel only closes this screen.
 */
package com.lanlabex.yinxie.activity.agreement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.MainActivity;
import com.lanlabex.yinxie.activity.WebActivity;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lanlabex.yinxie.view.CustomWebView;

/**
 * 隐私授权同意书
 */
public class AgreementActivity extends BaseActivity {

    /**
     * Hidden in initView, so the page offers only its cancel and confirm buttons rather than the
     * back arrow.
     */
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.webview)
    CustomWebView mWebview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initView() {
        setTitle("用户协议");
        mBack.setVisibility(View.GONE);
        // The agreement is a local HTML file in the app's assets, so it loads without a network
        // connection.
        String url = "file:///android_asset/wd_agreement.html";
        initWebView(url);
    }

    @Override
    public void initData() {

    }

    private void initWebView(String url) {
        // Guard clause: a null or empty address leaves the WebView unconfigured and blank.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebSettings webSettings = mWebview.getSettings();
        // Script must be enabled, or the page could not call the injected MyJavascriptInterface
        // object.
        webSettings.setJavaScriptEnabled(true); // 设置支持javascript脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持任意缩放
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setUseWideViewPort(true); // 将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        // Uses a cached copy even when it has expired and goes to the network only when nothing is
        // cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 固定文字大小
        webSettings.setTextZoom(100);

        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps link navigation inside this WebView instead of handing it
                // to another app.
                return false;// 返回false
            }
        });
        // 注入方法类
        mWebview.addJavascriptInterface(new ServiceJavaScriptInterface(), "MyJavascriptInterface");
        // The interface is added before loading, because the platform only exposes it to pages
        // loaded after the call.
        mWebview.loadUrl(url);
    }

    final class ServiceJavaScriptInterface {

        @JavascriptInterface
        public void jumpToPrivacy() {
            //隐私政策
            Intent intent = new Intent();
            // The title and page address travel as the KEY_TITLE and KEY_URL extras for
            // WebActivity.
            intent.putExtra("KEY_TITLE", "音协隐私政策");
            intent.putExtra("KEY_URL", "https://app.exam-portal.example/web/#/PrivacyPolicy");
            intent.setClass(mActivity, WebActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked to the cancel and confirm buttons.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                //取消
                finish();
                break;
            case R.id.confirm:
                //确定、同意弹窗隐藏，不再显示
                SharedPreferencesUtils.put(mActivity, "isShowAgreement", "false");
                Intent it = new Intent(mActivity, MainActivity.class);
                startActivity(it);
                // Finishing here keeps the agreement page out of the back stack behind the main
                // screen.
                finish();
                break;
        }
    }
}
