package com.facebook.soloader;

import android.content.Context;

/**
 * Part of the React Native stand-in (React Native is not served): SoLoader's start call. The
 * stand-in has no native libraries to load.
 */
public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
    }
}
