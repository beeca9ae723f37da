package com.facebook.react.modules.core;

/**
 * Part of the React Native stand-in (React Native is not served): the host activity's default
 * back, called when the React page does not handle back itself.
 */
public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
