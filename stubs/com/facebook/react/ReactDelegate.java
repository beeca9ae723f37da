package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/**
 * Part of the React Native stand-in (React Native is not served): loads one React app into a root
 * view and passes the host's lifecycle and back presses to the instance manager.
 */
public class ReactDelegate {
    private final Activity activity;
    private final ReactNativeHost reactNativeHost;
    private final String mainComponentName;
    private final Bundle launchOptions;
    private ReactRootView reactRootView;

    public ReactDelegate(Activity activity, ReactNativeHost reactNativeHost, String appKey, Bundle launchOptions) {
        this.activity = activity;
        this.reactNativeHost = reactNativeHost;
        this.mainComponentName = appKey;
        this.launchOptions = launchOptions;
    }

    public void loadApp() {
        ReactRootView rootView = new ReactRootView(activity);
        rootView.startReactApplication(getReactInstanceManager(), mainComponentName, launchOptions);
        reactRootView = rootView;
    }

    /** Null until an app has started in it. */
    public ReactRootView getReactRootView() {
        return reactRootView;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactNativeHost.getReactInstanceManager();
    }

    public void onHostResume() {
        getReactInstanceManager().onHostResume(activity, (DefaultHardwareBackBtnHandler) activity);
    }

    public void onHostPause() {
        getReactInstanceManager().onHostPause(activity);
    }

    public void onHostDestroy() {
        reactRootView = null;
        getReactInstanceManager().onHostDestroy(activity);
    }

    public boolean onBackPressed() {
        getReactInstanceManager().onBackPressed();
        return true;
    }

    /** No module of the stand-in waits for activity results. */
    public void onActivityResult(int requestCode, int resultCode, Intent data, boolean shouldForwardToReactInstance) {
    }
}
