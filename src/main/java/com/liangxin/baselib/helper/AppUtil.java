package com.liangxin.baselib.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liangxin.baselib.util.ActivityStackManager;

/**
 * Keeps ActivityStackManager in step with the activities' lifecycles, and opens the SMS composer.
 */
public class AppUtil {
    private static Application application;

    public static synchronized void init(Application app) {
        if (application == app) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                ActivityStackManager.getInstance().add(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                ActivityStackManager.getInstance().add(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                ActivityStackManager.getInstance().remove(activity);
            }
        });
    }

    /**
     * Records an activity from its onCreate, before the lifecycle callbacks see it (init runs on
     * a pool thread and may not have registered them yet).
     */
    public static void onActivityCreate(Activity activity) {
        ActivityStackManager.getInstance().add(activity);
    }

    /**
     * Opens the SMS composer for phone with body filled in.
     */
    public static void sendSms(Context context, String phone, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", body);
        context.startActivity(intent);
    }
}
