/*
 * Gives JavaScript, through a module named "LXUserDefault", read access to the session token and
 * the two configured server addresses. Each method reads its value when it is called and passes it
 * to the callback; the params argument is accepted but never read.
 */
package com.dravonor.react;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.ViewManager;
import com.dravonor.common.session.AppSession;
import com.dravonor.net.ApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述:监听Token
 */
public class JSTokenServerPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new JSTokenServerModule());
        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    private static class JSTokenServerModule extends ReactContextBaseJavaModule {

        /**
         * Name under which JavaScript looks up this module.
         */
        private static final String TOKEN_MODULE_NAME = "LXUserDefault";

        @NonNull
        @Override
        public String getName() {
            return TOKEN_MODULE_NAME;
        }

        @ReactMethod
        public void getToken(String params, Callback resultListener) {
            String token = AppSession.getUserSession().getToken();
            // The callback receives an empty string as its first argument and the token second, so
            // JavaScript has to read the value from the second argument.
            resultListener.invoke("", token);
        }

        @ReactMethod
        public void getMainUrl(String params, Callback resultListener) {
            // Reads the app server address from the current server configuration at call time, so
            // a change in that configuration shows up on the next call.
            String url = ApiClient.getInstance().getServerConfig().getAppServer();
            resultListener.invoke("", url);
        }

        @ReactMethod
        public void getUserUrl(String params, Callback resultListener) {
            // Same pattern as getMainUrl, but returns the login server address.
            String url = ApiClient.getInstance().getServerConfig().getLoginServer();
            resultListener.invoke("", url);
        }
    }
}
