/*
 * Shows short toasts through the application context taken from the activity stack's current
 * activity, so an activity must exist when it is called.
 */
package com.dravonor.common.util;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.liangxin.baselib.util.ActivityStackManager;

public class ToastUtils {

    public static void showToastResId(@StringRes int resId) {
        Context ctx = ActivityStackManager.getInstance().getCurrentActivity().getApplication();
        Toast.makeText(ctx, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        Context ctx = ActivityStackManager.getInstance().getCurrentActivity().getApplication();
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }
}
