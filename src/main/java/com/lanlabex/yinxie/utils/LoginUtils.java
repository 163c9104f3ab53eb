/*
 * Routes a user to a start screen by role after login, and clears the stored token on logout.
 * jump2Home picks the target screen from the role, saves the resulting role in preferences, and
 * then starts that screen. logout and logoutNoLogin both remove the saved token and reset the
 * in-memory HTTP token, but only logout opens the login screen.
 */
package com.lanlabex.yinxie.utils;

import android.content.Context;
import android.content.Intent;

import com.lanlabex.yinxie.AppApplication;
import com.lanlabex.yinxie.activity.MainActivity;
import com.lanlabex.yinxie.activity.collection.ExamVideoCollectActivity;
import com.lanlabex.yinxie.activity.login.LoginActivity;
import com.lanlabex.yinxie.activity.web.NormalWebActivity;

public class LoginUtils {


    /**
     * 跳转主页
     * @param context
     */
    public static void  jump2Home(Context context, String role) {
        // The org id defaults to "1" when none is stored, and it is appended as the orgId query
        // value of the examiner page URL.
        String org = (String) SharedPreferencesUtils.get(context, "org", "1");
        Intent it = new Intent();
        if ("ROLE_EXAMINER".equals(role)) {//考官
            it.setClass(context, NormalWebActivity.class);
            it.putExtra("url", "https://sign.score.example/web/score.html#/jiangsuScore/list?orgId=" + org);
        } else if ("ROLE_COLLECTION".equals(role)) {//征集 视频
            it.setClass(context, ExamVideoCollectActivity.class);
        } else {//学生
            // A null or unrecognized role is saved as ROLE_NORMAL, so this method only ever stores
            // ROLE_EXAMINER, ROLE_COLLECTION or ROLE_NORMAL.
            role = "ROLE_NORMAL";
            it.setClass(context, MainActivity.class);
        }
        SharedPreferencesUtils.put(context,"role",role);
        context.startActivity(it);
    }

    public static void logout(Context context) {
        // The token is cleared both in preferences and in memory, so later requests and the next
        // launch both start without it.
        SharedPreferencesUtils.remove(context, "token");
        AppApplication.setHttpToken("");
        Intent it = new Intent(context, LoginActivity.class);
        context.startActivity(it);
    }

    public static void logoutNoLogin(Context context) {
        SharedPreferencesUtils.remove(context, "token");
        AppApplication.setHttpToken("");
    }
}
