package com.dravonor.common.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.InputFilter;
import android.widget.EditText;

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

    public static void applyInputFilters(EditText editText, InputFilter... filters) {
        editText.setFilters(filters);
    }

    public static InputFilter maxLengthFilter(int max) {
        return new InputFilter.LengthFilter(max);
    }

    /**
     * Drops emoji and other symbols a name may not hold (characters typed as surrogate pairs or
     * "other symbol").
     */
    public static InputFilter defaultInputFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                int type = Character.getType(c);
                if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL) {
                    kept.append(c);
                }
            }
            return kept.length() == end - start ? null : kept;
        };
    }

    /**
     * The key the user's identity is kept encrypted with: this app on this device.
     */
    public static String getEncryptKey(Activity activity) {
        return activity.getPackageName() + Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
