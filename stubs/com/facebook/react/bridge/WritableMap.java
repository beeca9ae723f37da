package com.facebook.react.bridge;

/**
 * Part of the React Native stand-in (React Native is not served): an object native code builds
 * for JS.
 */
public interface WritableMap extends ReadableMap {
    void putString(String key, String value);

    void putInt(String key, int value);

    void putDouble(String key, double value);

    void putBoolean(String key, boolean value);

    void putNull(String key);

    void putMap(String key, WritableMap value);

    void putArray(String key, WritableArray value);
}
