package com.dravonor.common.util;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Bundles made from the maps JS sends.
 */
public class BundleUtil {

    /** Strings, booleans and numbers (as doubles, the way JS sends them) are kept; nested maps become Bundles. */
    @SuppressWarnings("unchecked")
    public static Bundle mapToBundle(HashMap<String, Object> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                bundle.putString(entry.getKey(), (String) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Number) {
                bundle.putDouble(entry.getKey(), ((Number) value).doubleValue());
            } else if (value instanceof HashMap) {
                bundle.putBundle(entry.getKey(), mapToBundle((HashMap<String, Object>) value));
            }
        }
        return bundle;
    }
}
