package com.dravonor.scene.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

/**
 * A switch whose listener may refuse a change the user makes (a tap); setChecked from code is
 * never refused.
 */
public class LXSwitchCompat extends SwitchCompat {
    private SwitchInterceptListener interceptListener;

    public LXSwitchCompat(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptChangeListener(SwitchInterceptListener listener) {
        interceptListener = listener;
    }

    @Override
    public void toggle() {
        if (interceptListener != null && interceptListener.onInterceptChange()) {
            return;
        }
        super.toggle();
    }

    public interface SwitchInterceptListener {
        /**
         * @return true to keep the switch as it is
         */
        boolean onInterceptChange();
    }
}
