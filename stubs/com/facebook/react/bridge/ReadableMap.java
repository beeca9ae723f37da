package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * Part of the React Native stand-in (React Native is not served): a JS object passed to native
 * code. JS numbers are doubles.
 */
public interface ReadableMap {
    /** Null for a missing key. */
    String getString(String name);

    int getInt(String name);

    double getDouble(String name);

    /** True for a missing key or a null value. */
    boolean isNull(String name);

    HashMap<String, Object> toHashMap();
}
