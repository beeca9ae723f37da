/*
 * Registers one React Native module, exposed to JavaScript as "LXCommonUserAlert", whose showAlert
 * opens the ordinary-member dialog over the activity that ActivityStackManager reports as current;
 * the package adds no view managers.
 */
package com.dravonor.react;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.ViewManager;
import com.liangxin.baselib.util.ActivityStackManager;
import com.dravonor.common.util.DialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述:CommonUserAlert.
 */
public class CommonDialogPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new CommonDialogModule());
        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    /**
     * Built with no context, because the dialog is shown through the activity stack rather than
     * the React context.
     */
    private static class CommonDialogModule extends ReactContextBaseJavaModule {

        @NonNull
        @Override
        public String getName() {
            return "LXCommonUserAlert";
        }

        @ReactMethod
        public void showAlert() {
            Activity activity = ActivityStackManager.getInstance().getCurrentActivity();
            // With no current activity the call returns without showing anything, and JavaScript
            // receives no error or result.
            if (activity == null) return;
            DialogHelper.showOrdinaryMemberDialog(activity);
        }
    }
}
