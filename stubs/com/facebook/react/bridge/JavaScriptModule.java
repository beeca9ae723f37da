package com.facebook.react.bridge;

/**
 * Part of the React Native stand-in (React Native is not served): an interface whose calls go to
 * JS.
 */
public interface JavaScriptModule {
}
