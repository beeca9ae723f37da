package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the React Native stand-in (React Native is not served): maps and arrays holding plain
 * Java values, as JS objects and arrays reach native code.
 */
public class Arguments {

    /**
     * Builds a map held only in Java, with no native code behind it; React Native's own
     * Arguments.createMap returns a WritableNativeMap, which is backed by native code.
     */
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    /**
     * Builds an array held only in Java; React Native's own Arguments.createArray returns a
     * WritableNativeArray, which is backed by native code.
     */
    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    /** A JS object made from a Java map: numbers become doubles, nested maps objects. */
    @SuppressWarnings("unchecked")
    public static WritableMap makeNativeMap(Map<String, Object> values) {
        JavaOnlyMap map = new JavaOnlyMap();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Number) {
                value = ((Number) value).doubleValue();
            } else if (value instanceof Map) {
                value = makeNativeMap((Map<String, Object>) value);
            }
            map.values.put(entry.getKey(), value);
        }
        return map;
    }

    private static Object toJava(Object value) {
        if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        }
        return value instanceof WritableArray ? ((WritableArray) value).toArrayList() : value;
    }

    private static class JavaOnlyMap implements WritableMap {
        final HashMap<String, Object> values = new HashMap<>();

        @Override
        public String getString(String name) {
            return (String) values.get(name);
        }

        @Override
        public int getInt(String name) {
            return ((Number) values.get(name)).intValue();
        }

        @Override
        public double getDouble(String name) {
            return ((Number) values.get(name)).doubleValue();
        }

        @Override
        public boolean isNull(String name) {
            return values.get(name) == null;
        }

        @Override
        public HashMap<String, Object> toHashMap() {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                map.put(entry.getKey(), toJava(entry.getValue()));
            }
            return map;
        }

        @Override
        public void putString(String key, String value) {
            values.put(key, value);
        }

        @Override
        public void putInt(String key, int value) {
            values.put(key, value);
        }

        @Override
        public void putDouble(String key, double value) {
            values.put(key, value);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            values.put(key, value);
        }

        @Override
        public void putNull(String key) {
            values.put(key, null);
        }

        @Override
        public void putMap(String key, WritableMap value) {
            values.put(key, value);
        }

        @Override
        public void putArray(String key, WritableArray value) {
            values.put(key, value);
        }

        @Override
        public String toString() {
            return toHashMap().toString();
        }
    }

    private static class JavaOnlyArray implements WritableArray {
        private final ArrayList<Object> values = new ArrayList<>();

        @Override
        public void pushMap(WritableMap map) {
            values.add(map);
        }

        @Override
        public ArrayList<Object> toArrayList() {
            ArrayList<Object> list = new ArrayList<>();
            for (Object value : values) {
                list.add(toJava(value));
            }
            return list;
        }

        @Override
        public String toString() {
            return toArrayList().toString();
        }
    }
}
