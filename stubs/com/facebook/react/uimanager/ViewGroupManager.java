package com.facebook.react.uimanager;

import android.view.View;
import android.view.ViewGroup;

/**
 * Part of the React Native stand-in (React Native is not served): a native view JS puts children
 * into.
 */
public abstract class ViewGroupManager<T extends ViewGroup> extends ViewManager<T> {

    public void addView(T parent, View child, int index) {
        parent.addView(child, index);
    }
}
