// Stand-in for the com.gaof.premission helper (not served by any registry): runtime permissions through
// ContextCompat/ActivityCompat; when all are granted, the target's @IPermission(requestCode) method runs.
package com.gaof.premission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gaof.premission.annotation.IPermission;

import java.lang.reflect.Method;

public class PermissionManager {

    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Shows the rationale when the system says the user should see one, then asks. */
    public static void requestPermissions(Activity target, String rationale, int requestCode, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(target, permission)) {
                Toast.makeText(target, rationale, Toast.LENGTH_SHORT).show();
                break;
            }
        }
        ActivityCompat.requestPermissions(target, permissions, requestCode);
    }

    /** Call from onRequestPermissionsResult: all granted runs the target's @IPermission(requestCode) method. */
    public static void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults, Object target) {
        if (grantResults.length == 0) return;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return;
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                IPermission annotation = method.getAnnotation(IPermission.class);
                if (annotation != null && annotation.value() == requestCode && method.getParameterTypes().length == 0) {
                    try {
                        method.setAccessible(true);
                        method.invoke(target);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                    return;
                }
            }
        }
    }
}
