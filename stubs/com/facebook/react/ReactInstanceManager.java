package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.List;

/**
 * Part of the React Native stand-in (React Native is not served): creates the one context on
 * which every package's native modules and view managers live, and follows the host activity.
 * It runs no JavaScript, so back is never handled by JS and goes to the activity's default.
 */
public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private final boolean useDeveloperSupport;
    private Activity mCurrentActivity;
    private DefaultHardwareBackBtnHandler defaultBackButtonImpl;
    private ReactApplicationContext currentReactContext;

    ReactInstanceManager(Application application, List<ReactPackage> packages, boolean useDeveloperSupport) {
        this.application = application;
        this.packages = packages;
        this.useDeveloperSupport = useDeveloperSupport;
    }

    /** Null until an app has been loaded. */
    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    void createReactContext() {
        if (useDeveloperSupport) {
            // Debug bundles come from a Metro server, which the stand-in does not have.
            throw new IllegalStateException("Unable to attach a rootView to ReactInstance when UIManager is not properly initialized.");
        }
        if (currentReactContext == null) {
            ReactApplicationContext context = new ReactApplicationContext(application);
            for (ReactPackage reactPackage : packages) {
                context.addNativeModules(reactPackage.createNativeModules(context));
                context.addViewManagers(reactPackage.createViewManagers(context));
            }
            currentReactContext = context;
        }
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        mCurrentActivity = activity;
        this.defaultBackButtonImpl = defaultBackButtonImpl;
    }

    public void onHostPause(Activity activity) {
        if (activity != mCurrentActivity) {
            throw new IllegalStateException("Pausing an activity that is not the current activity");
        }
    }

    public void onHostDestroy(Activity activity) {
        if (activity == mCurrentActivity) {
            mCurrentActivity = null;
            defaultBackButtonImpl = null;
        }
    }

    public void onBackPressed() {
        if (defaultBackButtonImpl != null) {
            defaultBackButtonImpl.invokeDefaultOnBackPressed();
        }
    }
}
