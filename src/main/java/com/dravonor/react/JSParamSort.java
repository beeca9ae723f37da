/*
 * Exposes a module named "LXParamSort" whose getSign turns a JavaScript object into a map of
 * strings and returns the result of RequestUtils.signParams for that map through a callback.
 */
package com.dravonor.react;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManager;
import com.dravonor.common.util.RequestUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:签名模块.
 */
public class JSParamSort implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // Returns an immutable one-element list holding the module.
        return Collections.<NativeModule>singletonList(new JSParamSortModule());
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    public static class JSParamSortModule extends ReactContextBaseJavaModule {
        /**
         * Public so other code can refer to the name under which JavaScript finds this module.
         */
        public final static String MODULE_NAME = "LXParamSort";

        @NonNull
        @Override
        public String getName() {
            return MODULE_NAME;
        }

        @ReactMethod
        public void getSign(ReadableMap map, Callback callback) {
            // toHashMap converts the whole ReadableMap, including nested maps and arrays. Those
            // nested values are neither Double nor String, so they go through String.valueOf below
            // and are signed as their toString text.
            HashMap<String, Object> objectMap = map.toHashMap();
            Map<String, String> stringMap = new HashMap<>();
            // JavaScript numbers arrive as Double, and each one is written as JavaScript
            // sends it: 12.0 becomes "12", 3.7 stays "3.7" and 1700000000000.0 becomes
            // "1700000000000". Other values use String.valueOf, so a null value becomes "null".
            for (String key : objectMap.keySet()) {
                Object obj = objectMap.get(key);
                if (obj instanceof Double){
                    // BigDecimal.valueOf uses the double's shortest decimal text.
                    // stripTrailingZeros then drops the ".0", and toPlainString stops large values
                    // from turning into exponent form such as "1.7E+12".
                    stringMap.put(key, BigDecimal.valueOf((Double) obj).stripTrailingZeros().toPlainString());
                }else {
                    stringMap.put(key, String.valueOf(obj));
                }
            }
            // Error-first callback: the first argument is null and the signature is second.
            callback.invoke(null,RequestUtils.signParams(stringMap));
        }
    }
}
