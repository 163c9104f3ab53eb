/*
 * Sets up process-wide state when the app starts: a static handle to the application object, the
 * installed version name, and the single OkHttp client that OkGo uses for every request. The
 * client's interceptor runs `redirect` on each outgoing request, so a local server can stand in
 * for `.example` hosts. The saved access token and organisation id then go into OkGo's common
 * headers, so each later OkGo request carries them. `setHttpToken` and `setInstitutionParms` are
 * public and static, so other code can set new values at any time.
 */
package com.lanlabex.yinxie;

import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AppApplication extends Application {
    /**
     * Null until `onCreate` runs, so `getInstance()` must not be relied on before the application
     * is created.
     */
    public static AppApplication mContext;
    public String mVersionName;

    public static AppApplication getInstance() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        try {
            // If the package lookup fails, the stack trace is printed and `mVersionName` stays
            // null; startup carries on.
            mVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        initOkGo();
    }

    private void initOkGo() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(redirect(chain.request())))
                .build();
        OkGo.getInstance().setOkHttpClient(client);
        // 上次登录的 token 和选择的机构
        setHttpToken((String) SharedPreferencesUtils.get(this, "token", ""));
        // An organisation that was never saved defaults to "1", and a missing token defaults to an
        // empty header value.
        setInstitutionParms((String) SharedPreferencesUtils.get(this, "org", "1"));
    }

    /**
     * 设置了系统属性 yinxie.server（如 http://127.0.0.1:8765）时，*.example 的请求都发到该服务器，路径和参数不变
     */
    private static Request redirect(Request request) {
        String server = System.getProperty("yinxie.server");
        HttpUrl url = request.url();
        // If the property is unset or empty, the request is left untouched. The host must end in
        // ".example", so a bare host "example" is not redirected.
        if (TextUtils.isEmpty(server) || !url.host().endsWith(".example")) {
            return request;
        }
        HttpUrl base = HttpUrl.get(server);
        return request.newBuilder()
                .url(url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build())
                .build();
    }

    public static void setHttpToken(String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Access-Token", token);
        OkGo.getInstance().addCommonHeaders(headers);
    }

    /**
     * 设置考级机构 "1"/"2"
     */
    public static void setInstitutionParms(String orgId) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("orgId", orgId);
        OkGo.getInstance().addCommonHeaders(headers);
    }
}
