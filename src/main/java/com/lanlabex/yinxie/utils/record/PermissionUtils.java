/*
 * Checks and requests runtime permissions. The outcome of a request arrives in the Activity's
 * onRequestPermissionsResult under the requestCode given here.
 */
package com.lanlabex.yinxie.utils.record;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static final String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA};

    /**
     * 全部授权才返回 true
     */
    public static boolean checkPermissionsGroup(Context context, String[] permissions) {
        // An empty array never enters the loop and therefore counts as granted. A single denied
        // entry ends the check with false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
