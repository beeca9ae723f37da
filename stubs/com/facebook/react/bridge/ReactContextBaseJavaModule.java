package com.facebook.react.bridge;

/**
 * Part of the React Native stand-in (React Native is not served): the base of the app's native
 * modules; their public {@link ReactMethod} methods are what JS can call.
 */
public abstract class ReactContextBaseJavaModule implements NativeModule {
}
