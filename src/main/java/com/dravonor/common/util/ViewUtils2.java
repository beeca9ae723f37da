package com.dravonor.common.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class ViewUtils2 {
    /**
     * The app's own error texts are Chinese: they are shown where the screen's language is.
     */
    public static boolean isLocalErrorMessageEnabled(Activity activity) {
        return "zh".equals(activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The key the user's identity is kept encrypted with: this app on this device.
     */
    public static String getEncryptKey(Activity activity) {
        return activity.getPackageName() + Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
