package com.dravonor.react;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;

/**
 * A page waiting on a React instance, kept by ReactManager under its key.
 */
public interface ReactHook {
    String getKey();

    /** The instance is ready: the page creates its delegate and loads its app. */
    void onHostReady(ReactNativeHost host, ReactInstanceManager instanceManager, String bundlePath);

    /** The app is loaded: the page shows its root view. */
    void onLoaded();

    void onLoadFailed(String bundlePath);

    void onHostDestroy();
}
