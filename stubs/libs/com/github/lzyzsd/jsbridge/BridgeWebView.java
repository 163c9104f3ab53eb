// Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge, not served by any registry): a WebView that
// gives each page a window.WebViewJavascriptBridge (init, registerHandler, callHandler, send, and the
// "WebViewJavascriptBridgeReady" event). Page -> native messages arrive through a @JavascriptInterface and go
// to dispatch(); native -> page messages (callHandler) are evaluated as JavaScript in the page.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var n=window." + NATIVE_NAME + ",h={},cb={},id=0,def=null;"
            + "window.WebViewJavascriptBridge={init:function(f){def=f},registerHandler:function(name,f){h[name]=f},"
            + "callHandler:function(name,data,f){var c='';if(f){c='js_cb_'+(++id);cb[c]=f}n.send(name||'',data==null?'':String(data),c)},"
            + "send:function(data,f){this.callHandler('',data,f)},"
            + "_receive:function(m){if(m.responseId){var f=cb[m.responseId];delete cb[m.responseId];if(f)f(m.responseData);return}"
            + "var g=m.handlerName?h[m.handlerName]:def;if(g)g(m.data,function(r){if(m.callbackId)n.respond(m.callbackId,r==null?'':String(r))})}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e)})();";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> mCallbacks = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler mDefaultHandler;
    private int mCallbackId;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), NATIVE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(BRIDGE_JS, null);
            }
        });
    }

    /** Handles the page's messages that name no handler (JS send / callHandler with an unknown name). */
    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        mHandlers.put(handlerName, handler);
    }

    /** Native -> page: calls the handler the page registered under handlerName. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String callbackId = "";
        if (callBack != null) {
            callbackId = "native_cb_" + (++mCallbackId);
            mCallbacks.put(callbackId, callBack);
        }
        toPage(message("handlerName", handlerName, "data", data, "callbackId", callbackId));
    }

    /**
     * Page -> native, on the main thread: the message goes to the handler registered under handlerName
     * (the default handler when the name is empty or unknown), which answers through function.
     */
    public void dispatch(String handlerName, String data, CallBackFunction function) {
        BridgeHandler handler = mHandlers.get(handlerName);
        if (handler == null) handler = mDefaultHandler;
        if (handler != null) handler.handler(data, function);
    }

    private void toPage(JSONObject message) {
        evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._receive(" + message + ");", null);
    }

    private static JSONObject message(String... keysAndValues) {
        JSONObject jo = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                jo.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return jo;
    }

    /** What the page's bridge script calls; WebView runs these on its own thread, so each posts to the main one. */
    public class NativeSide {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mMainHandler.post(() -> dispatch(handlerName, data, TextUtils.isEmpty(callbackId) ? answer -> { }
                    : answer -> toPage(message("responseId", callbackId, "responseData", answer))));
        }

        @JavascriptInterface
        public void respond(final String responseId, final String data) {
            mMainHandler.post(() -> {
                CallBackFunction callBack = mCallbacks.remove(responseId);
                if (callBack != null) callBack.onCallBack(data);
            });
        }
    }
}
