/*
 * Shows a web page in a CustomWebView, configured by intent extras: a title (an empty title hides
 * the title bar), a URL, a page id and a footer flag. initView appends the stored org id as an org
 * query parameter, and initData loads the resulting URL. An AndroidToJs object is exposed to page
 * scripts as "android" so the page can open the dialer or close itself. The back icon, the back
 * key and closePage share one rule: go back in the WebView history if possible, otherwise finish.
 * onDestroy blanks the WebView, detaches it and destroys it.
 */
package com.lanlabex.yinxie.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.utils.LogUtils;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lanlabex.yinxie.view.CustomWebView;

public class WebActivity extends BaseActivity {

    public static final String TAG="WebActivity";
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_URL = "KEY_URL";
    public static final String KEY_PAGE_ID = "KEY_PAGE_ID";
    public static final String KEY_HAS_FOOT_VIEW = "KEY_HAS_FOOT_VIEW";
    public static final String KEY_HAS_TITLE_VIEW = "KEY_HAS_TITLE_VIEW";

    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.webview)
    CustomWebView mWebview;
    @BindView(R.id.foot_view)
    LinearLayout mFootView;
    @BindView(R.id.buy_link_rl)
    RelativeLayout mBuyLink;
    @BindView(R.id.back)
    ImageView mBack;

    private String mPageId = "";
    /**
     * Stays empty until initView builds it; initData loads only a non-empty value.
     */
    private String mLoadUrl = "";
    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra(KEY_TITLE);
        mPageId=getIntent().getStringExtra(KEY_PAGE_ID);
        mFootView.setVisibility(getIntent().getBooleanExtra(KEY_HAS_FOOT_VIEW, false) ? View.VISIBLE : View.GONE);
        getIntent().getBooleanExtra(KEY_HAS_TITLE_VIEW, false);
        // The org id is read as a String, defaulting to "1" when nothing is stored.
        String orgId = (String) SharedPreferencesUtils.get(mActivity,"org","1");
        String url = getIntent().getStringExtra(KEY_URL);
        // KEY_URL must be supplied, since contains is called on it. Example with org "3":
        // "page?id=5" becomes "page?id=5&org=3", and "page" becomes "page?org=3".
        if(url.contains("?")){
            mLoadUrl = url+"&org="+orgId;
        }else {
            mLoadUrl = url+"?org="+orgId;
        }

        mTitleBar.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // The interface is added before initData loads the page, so scripts see "android" from the
        // first load.
        mWebview.addJavascriptInterface(new AndroidToJs(),"android");
        setTitle(title);
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(mLoadUrl)) {
            mWebview.loadUrl(mLoadUrl);
            LogUtils.e(TAG,"URL="+mLoadUrl);
        }
    }


    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                if(mWebview!=null && mWebview.canGoBack()){
                    mWebview.goBack();
                }else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // onBackPressed already runs on the main thread, so this runnable executes immediately;
        // super is not called, so the WebView history decides whether to finish.
        runOnUiThread(new Runnable() {
            public void run() {
                if(mWebview!=null && mWebview.canGoBack()){
                    mWebview.goBack();
                }else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mWebview != null){
            // Loading blank content and clearing history stops the page first, and the view is
            // removed from its parent before destroy is called.
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();
            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }

    /**
     * An inner class, so its methods can reach mWebview and the activity; WebView calls these
     * methods on a background thread, not the UI thread.
     */
    public class AndroidToJs {
        //定义JS需要调用的方法
        //被JS调用的方法必须加入@JavascriptInterface注解
        @JavascriptInterface
        public void callPhone(String phoneNum){
            if (mWebview!= null && ! TextUtils.isEmpty(phoneNum)){
                LogUtils.e("AndroidToJs--","android.callPhone('"+phoneNum+"')");
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneNum);
                intent.setData(data);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void closePage() {
            LogUtils.e("WebActivityclosePage()","----android.closePage()");
            // WebView methods must run on the UI thread, so the history check is posted there from
            // the script bridge thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    if(mWebview!=null && mWebview.canGoBack()){
                        mWebview.goBack();
                    }else {
                        finish();
                    }
                }
            });
        }
    }
}
