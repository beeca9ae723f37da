package com.facebook.react.bridge;

/**
 * Part of the React Native stand-in (React Native is not served): a module JS reaches by name.
 */
public interface NativeModule {
    String getName();
}
