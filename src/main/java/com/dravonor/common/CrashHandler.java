/*
 * Logs each uncaught exception with the app's package name and the thread's name, then forwards it
 * to the default handler that was in place when this object was built. Forwarding lets the
 * platform's usual crash handling still run.
 */
package com.dravonor.common;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Logs an uncaught exception, then hands it to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    /**
     * This is read once, at construction, so it holds the handler that was the default before this
     * one was installed. It is null when none was set, and the check below covers that case.
     */
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    public CrashHandler(Context context) {
        // Only the application context is kept, so the handler holds no activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
        Log.e("CrashHandler", context.getPackageName() + " crashed in " + thread.getName(), throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
