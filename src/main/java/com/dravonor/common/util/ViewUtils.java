package com.dravonor.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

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

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean isVisible, int keyboardHeight);
    }
}
