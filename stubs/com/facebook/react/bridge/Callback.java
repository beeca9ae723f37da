package com.facebook.react.bridge;

/**
 * Part of the React Native stand-in (React Native is not served): a JS function passed to a
 * native method, called back with the method's results.
 */
public interface Callback {
    void invoke(Object... args);
}
