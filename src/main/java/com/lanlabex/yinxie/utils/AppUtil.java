/*
 * Collects app helpers: an Alipay install check, email validation, dotted version comparison, and
 * reading or switching the current institution, whose id is kept in shared preferences under "org"
 * with "1" as the fallback.
 */
package com.lanlabex.yinxie.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Patterns;

import com.lanlabex.yinxie.AppApplication;
import com.lanlabex.yinxie.bean.PopListBean;
import com.lanlabex.yinxie.bean.eventbus.HomeEvent;
import com.lanlabex.yinxie.view.pop.SelectListPopWindow;

import org.greenrobot.eventbus.EventBus;

public class AppUtil {

    /**
     * 是否安装了支付宝
     */
    public static boolean isAliPayInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // becomes false.
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * 按点分数字逐段比较版本号：version1 大于 version2 返回 1，相等返回 0，小于返回 -1；缺少的段按 0
     */
    public static int compareVersion(String version1, String version2) {
        String[] v1 = version1 == null ? new String[0] : version1.split("\\.");
        String[] v2 = version2 == null ? new String[0] : version2.split("\\.");
        // Runs to the longer array's length; e.g. "1.2.10" against "1.2.9" stops at the third
        // segment with 10 > 9 and returns 1, while "1.0" against "1" returns 0.
        for (int i = 0; i < Math.max(v1.length, v2.length); i++) {
            int n1 = i < v1.length ? toInt(v1[i]) : 0;
            int n2 = i < v2.length ? toInt(v2[i]) : 0;
            if (n1 != n2) {
                return n1 > n2 ? 1 : -1;
            }
        }
        return 0;
    }

    private static int toInt(String part) {
        // Non-digits are dropped before parsing, so "2b" counts as 2 and "" as 0; a segment with
        // more digits than an int holds makes parseInt throw NumberFormatException.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * 当前机构名称
     */
    public static String getInstitutionsName(Context context) {
        return TypeUtils.getOrgNameById((String) SharedPreferencesUtils.get(context, "org", "1"));
    }

    /**
     * 选择机构：换了机构时保存机构、更新请求参数、退出登录（同首页切换机构）并通知首页刷新，再把名称回调给调用方
     */
    public static void showInstitutionsPop(Activity activity, OnInstitutionsSelectListener listener) {
        SelectListPopWindow popWindow = new SelectListPopWindow(activity);
        popWindow.setData(TypeUtils.getOrgTypeList());
        popWindow.setCallBack(bean -> {
            String orgId = bean.getId();
            // Picking the institution already stored changes nothing. Only a different id is
            // saved, applied to request parameters, logs the user out and posts HomeEvent. The
            // listener is called in both cases.
            if (!orgId.equals(SharedPreferencesUtils.get(activity, "org", "1"))) {
                SharedPreferencesUtils.put(activity, "org", orgId);
                AppApplication.setInstitutionParms(orgId);
                LoginUtils.logoutNoLogin(activity);
                EventBus.getDefault().post(new HomeEvent());
            }
            if (listener != null) {
                listener.onSelect(bean.getName(), bean);
            }
        });
        popWindow.show();
    }

    public interface OnInstitutionsSelectListener {
        void onSelect(String name, PopListBean bean);
    }
}
