package com.facebook.react.uimanager;

import android.view.View;

/**
 * Part of the React Native stand-in (React Native is not served): makes the native view JS names
 * by {@link #getName()}.
 */
public abstract class ViewManager<T extends View> {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }
}
