// Stand-in for the Pgyer SDK's update check (vendor service, not served by any registry). There is no Pgyer
// cloud here: the builds it knows are the ones a run hands it in the system property "pgyer.build"
// ("versionName|downloadURL|description"; none by default). A build newer than the app's versionName is
// reported through onNewVersionExist, otherwise onNonentityVersionExist; answers come on the main looper.
package com.pgyer.pgyersdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.pgyer.pgyersdk.callback.CheckoutCallBack;
import com.pgyer.pgyersdk.model.CheckSoftModel;

public class PgyerSDKManager {

    public static void checkVersionUpdate(final CheckoutCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String appVersion;
            try {
                // the real SDK keeps the Application it was started with; this one asks the framework for it
                Application app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                appVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            } catch (Exception e) {
                callBack.onFail("无法读取应用版本");
                return;
            }
            String build = System.getProperty("pgyer.build", "");
            String[] parts = build.split("\\|", 3);
            if (parts.length == 3 && compareVersions(parts[0], appVersion) > 0) {
                callBack.onNewVersionExist(new CheckSoftModel(parts[1], parts[2]));
            } else {
                callBack.onNonentityVersionExist("当前已是最新版本");
            }
        });
    }

    /** Compares dotted versions part by part as numbers ("1.10.0" > "1.9.2"); missing parts count as 0. */
    private static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\."), y = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D.*", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
