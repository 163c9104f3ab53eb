/*
 * Dispatches work either to the main thread or to one shared cached pool, which creates threads as
 * needed and reuses idle ones.
 */
package com.lanlabex.yinxie.utils.record;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    /**
     * 主线程执行；已在主线程时直接执行
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Runs synchronously here, so the caller sees its effects before this returns.
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void runOnSubThread(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
