/*
 * Hosts a bridge WebView showing the recommend page, with the stored org id (default "1") added as
 * a query parameter. Page script talks to the app through the "clientFunction" handler, which
 * switches on the message's "type". "token" replies with the stored token and org, "openWebView"
 * opens NormalWebActivity with the given url, and "close" finishes the host activity.
 * "headersData" pushes header values back through the page's "webFunction". The token and header
 * replies are given only when the current URL passes NormalWebActivity.isAppPage.
 */
package com.lanlabex.yinxie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.web.NormalWebActivity;
import com.lanlabex.yinxie.base.BaseFragment;
import com.lanlabex.yinxie.utils.SafeJsonUtil;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lanlabex.yinxie.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendMaterialH5Fragment extends BaseFragment {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.webview)
    BridgeWebView webview;

    public static RecommendMaterialH5Fragment fragment;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Full address built in initData and loaded at its end.
     */
    private String mLoadUrl = "";

    public static RecommendMaterialH5Fragment newInstance() {
        Bundle args = new Bundle();
        fragment = new RecommendMaterialH5Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static RecommendMaterialH5Fragment getInstance() {
        if (fragment != null) {
            return fragment;
        } else {
            return newInstance();
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recommend_material_h5, null);
    }

    @Override
    protected void initView() {
        title_tv.setText(UiUtils.getString(R.string.title_exam_material));
        initData();
    }

    public void initData() {
        // Returns before any setup if the fragment has no activity yet, since preferences and
        // resources need it.
        if (mActivity == null) return;

        final String org = (String) SharedPreferencesUtils.get(mActivity, "org", "1");

        String url = "https://sign.example/web/basic.html#/box/recommend";

        // The base address has no '?', so "?org=" plus the org id is added; because it comes after
        // the '#', it ends up in the fragment part that the page's script reads.
        if (url.contains("?")) {
            mLoadUrl = url + "&org=" + org;
        } else {
            mLoadUrl = url + "?org=" + org;
        }

        webview.setBackgroundColor(getResources().getColor(R.color.transparent));
        // The later call wins, so the view's background ends up white.
        webview.setBackgroundColor(getResources().getColor(R.color.white));

        if (webview == null) {
            return;
        }

        WebSettings webSettings = webview.getSettings();
        // Password saving and file access are turned off, and DOM storage is on so the page can
        // use localStorage.
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setDomStorageEnabled(true);

        // DefaultHandler receives bridge messages sent without a registered handler name.
        webview.setDefaultHandler(new DefaultHandler());
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        // Only messages named "clientFunction" reach this; any other type value falls through
        // every branch and is ignored.
        webview.registerHandler("clientFunction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                com.alibaba.fastjson.JSONObject jo = JSON.parseObject(data);
                String type = SafeJsonUtil.getString(jo, "type");

                if ("token".equals(type)) {
                    // For pages that fail isAppPage this returns without calling function, so the
                    // page's callback never fires.
                    if (!NormalWebActivity.isAppPage(webview.getUrl())) return;
                    final com.alibaba.fastjson.JSONObject returnJo = new JSONObject();
                    final String token = (String) SharedPreferencesUtils.get(mActivity, "token", "");
                    final String org = (String) SharedPreferencesUtils.get(mActivity, "org", "1");
                    //返回token给h5
                    returnJo.put("token", token);
                    returnJo.put("orgId", org);
                    // Replies with a JSON string holding the token and orgId keys; the token is
                    // empty if none is stored.
                    function.onCallBack(returnJo.toJSONString());


                } else if ("openWebView".equals(type)) {
                    // The "params" value is used as the address for the new page.
                    final String url = SafeJsonUtil.getString(jo, "params");
                    Intent it = new Intent(RecommendMaterialH5Fragment.this.getActivity(), NormalWebActivity.class);
                    it.putExtra("url", url);
                    startActivity(it);

                } else if ("close".equals(type)) {
                    // Finishes the whole host activity, not just this fragment.
                    RecommendMaterialH5Fragment.this.getActivity().finish();
                } else if ("headersData".equals(type)) {
                    if (!NormalWebActivity.isAppPage(webview.getUrl())) return;
                    final String token = (String) SharedPreferencesUtils.get(mActivity, "token", "");
                    final String org = (String) SharedPreferencesUtils.get(mActivity, "org", "1");
                    final JSONObject paramsJo = new JSONObject();
                    paramsJo.put("Access-Token", token);
                    paramsJo.put("orgId", org);
                    final JSONObject resultJo = new JSONObject();
                    resultJo.put("type", "receiveHeaders");
                    resultJo.put("params", paramsJo);
                    // Instead of replying through function, this calls the page's "webFunction"
                    // with type receiveHeaders and params holding Access-Token and orgId, with no
                    // reply callback.
                    webview.callHandler("webFunction", resultJo.toJSONString(), null);
                }
            }
        });
        // Loads only after the handler is registered, so calls the page makes while loading find
        // it.
        webview.loadUrl(mLoadUrl);
    }

    /**
     * Once registered as a JavaScript interface, closePage lets page script step back one entry in
     * the WebView history; with no history it does nothing.
     */
    public class AndroidToJs {
        @JavascriptInterface
        public void closePage() {
            if (webview != null && webview.canGoBack()) {
                webview.goBack();
            }
        }
    }
}
