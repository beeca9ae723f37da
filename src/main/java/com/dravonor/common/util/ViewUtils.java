package com.dravonor.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ViewUtils {
    /**
     * Whether a touch, in screen coordinates, falls outside the view.
     */
    public static boolean isTouchOutside(View view, MotionEvent event) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return !rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Tells the listener whenever the keyboard shows or hides over the activity, with its height:
     * what the window's visible frame leaves uncovered at the bottom.
     */
    public static void setKeyboardListener(Activity activity, KeyboardVisibilityListener listener) {
        View root = activity.findViewById(android.R.id.content);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean visible;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                int height = root.getRootView().getHeight() - frame.bottom;
                // Less than a sixth of the screen is a navigation bar, not a keyboard.
                boolean shown = height > root.getRootView().getHeight() / 6;
                if (shown != visible) {
                    visible = shown;
                    listener.onVisibilityChanged(shown, shown ? height : 0);
                }
            }
        });
    }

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

    /** Runs the task on the main thread after delayMillis; the handler cancels it. */
    public static Handler runDelayed(Runnable task, long delayMillis) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(task, delayMillis);
        return handler;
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

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean isVisible, int keyboardHeight);
    }
}
