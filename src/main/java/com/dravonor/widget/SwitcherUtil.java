package com.dravonor.widget;

/** Completes a Switcher change: what a listener's onValueChanging calls to get onValueChanged. */
public class SwitcherUtil {

    public static void notifyChange(Switcher.OnValueChangeListener listener, boolean value) {
        listener.onValueChanged(value);
    }
}
