package com.facebook.react;

import android.app.Application;

import java.util.List;

/**
 * Part of the React Native stand-in (React Native is not served): holds the instance manager
 * made from the host's packages.
 */
public abstract class ReactNativeHost {
    private final Application application;
    private ReactInstanceManager reactInstanceManager;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (reactInstanceManager == null) {
            reactInstanceManager = new ReactInstanceManager(application, getPackages(), getUseDeveloperSupport());
        }
        return reactInstanceManager;
    }

    /** True when the bundle comes from a Metro server. */
    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();
}
