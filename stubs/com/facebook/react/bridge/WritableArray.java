package com.facebook.react.bridge;

import java.util.ArrayList;

/**
 * Part of the React Native stand-in (React Native is not served): an array native code builds
 * for JS.
 */
public interface WritableArray {
    void pushMap(WritableMap map);

    ArrayList<Object> toArrayList();
}
