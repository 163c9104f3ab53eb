// Stand-in for OkGo 3.x Request (see com/lzy/okgo/OkGo.java): collects tag and params, then enqueues the call on
// the OkGo okhttp client with the common headers. HTTP 404 and 5xx go to onError, as in OkGo.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> map) {
        params.put(map);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams httpParams) {
        params.put(httpParams);
        return (R) this;
    }

    /** builder already holds the tag and the headers */
    protected abstract okhttp3.Request generateRequest(okhttp3.Request.Builder builder);

    /** OkGo types it Callback&lt;T&gt;; the app hands the same String callback to every request type */
    public void execute(Callback<?> callback) {
        enqueue(callback);
    }

    private <X> void enqueue(final Callback<X> callback) {
        runOnUiThread(() -> callback.onStart(this));
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        for (Map.Entry<String, String> header : OkGo.getInstance().getCommonHeaders().headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        OkGo.getInstance().getOkHttpClient().newCall(generateRequest(builder)).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onFail(callback, call, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (response.code() == 404 || response.code() >= 500) {
                        throw new IOException("HTTP " + response.code());
                    }
                    X body = callback.convertResponse(response);
                    runOnUiThread(() -> {
                        callback.onSuccess(new Response<>(body, null, call));
                        callback.onFinish();
                    });
                } catch (Throwable e) {
                    onFail(callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <X> void onFail(Callback<X> callback, Call call, Throwable e) {
        runOnUiThread(() -> {
            callback.onError(new Response<>(null, e, call));
            callback.onFinish();
        });
    }

    private static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
