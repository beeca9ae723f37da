/*
 * Bridges MQTT messages to JavaScript. JavaScript calls subscribeToppic or unSubscribeToppic with
 * a topic, and the module passes itself to MqttManager as that topic's listener. Each message then
 * reaches onResponse, which parses the payload as a JSON object, converts it key by key into a
 * WritableMap through putFieldsInMap and putObject, and emits it as a device event through the
 * stored ReactContext. The package exposes this one module and no view managers.
 */
package com.dravonor.react;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.dravonor.mqtt.MqttManager;
import com.dravonor.mqtt.listener.MqttMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:监听Mqtt.
 */
public class JSMqttServerPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new JSMqttServerModule(reactContext));
        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    private static class JSMqttServerModule extends ReactContextBaseJavaModule implements MqttMessageListener {

        private static final String MQTT_MODULE_NAME = "MQTTClientModel";

        /**
         * JavaScript must listen for this event name on the device event emitter to receive
         * message payloads.
         */
        private static final String MQTT_EVENT_NAME = "DeviceMqttData";

        /**
         * Kept from construction because the event emitter is reached through this context when
         * messages arrive later.
         */
        private final ReactContext mReactContext;

        public JSMqttServerModule(ReactApplicationContext reactApplicationContext) {
            super();
            mReactContext = reactApplicationContext;
        }

        /**
         * @return the name of this module. This will be the name used to {@code require()} this module
         * from javascript.
         */
        @NonNull
        @Override
        public String getName() {
            return MQTT_MODULE_NAME;
        }

        @ReactMethod
        public void subscribeToppic(String params) {
            // A null or empty topic returns before MqttManager is called, so no subscription is
            // made.
            if (TextUtils.isEmpty(params)) return;
            MqttManager.getInstance().subscribe(params, this);
        }

        @ReactMethod
        public void unSubscribeToppic(String params) {
            // Unlike subscribe, the topic is passed on without an emptiness check.
            MqttManager.getInstance().unsubscribe(params, this);
        }

        @Override
        public void onSubscribed() {
            // subscribe success
        }

        @Override
        public void onFailure(String message) {

        }

        @Override
        public void onResponse(String topic, String data) {
            // Only the payload is emitted, not the topic, so JavaScript code that subscribed to
            // several topics gets every payload under one event name. Text that is not a JSON
            // object, or a JSONException raised while converting, is printed and that message is
            // not emitted.
            try {
                JSONObject jsonObject = new JSONObject(data);
                final WritableMap map = putFieldsInMap(jsonObject);
                mReactContext
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(MQTT_EVENT_NAME, map);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Copies every top-level key of the object into a new map. Nested objects and arrays go
         * through putObject, which calls back into this method, so the payload's nesting is
         * reproduced level by level.
         */
        public WritableMap putFieldsInMap(JSONObject jsonObject) throws JSONException {
            Iterator<String> iterator = jsonObject.keys();
            WritableMap map = Arguments.createMap();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObject.get(key);
                putObject(map, key, value);
            }
            return map;
        }

        public void putObject(WritableMap map, String key, Object value) throws JSONException {
            if (value == null) {
                map.putNull(key);
            } else if (value instanceof Integer) {
                // Each branch writes the value with the WritableMap setter that matches its Java
                // type.
                map.putInt(key, (Integer) value);
            } else if (value instanceof Double) {
                map.putDouble(key, (Double) value);
            } else if (value instanceof String) {
                map.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof JSONObject) {
                // A nested JSON object becomes a nested map; for example {"a":{"b":1}} yields a
                // map whose "a" entry is a map holding b = 1.
                WritableMap nestedMap = putFieldsInMap((JSONObject) value);
                map.putMap(key, nestedMap);
            } else if (value instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) value;
                WritableArray writableArray = Arguments.createArray();
                int l = jsonArray.length();
                for (int i = 0; i < l; i++) {
                    // Every array element is read as a JSON object, so [{"x":1},{"x":2}] becomes
                    // an array of two maps. An element such as a number or string makes
                    // getJSONObject throw, and that exception ends the whole message in
                    // onResponse.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    writableArray.pushMap(putFieldsInMap(jsonObject));
                }
                map.putArray(key, writableArray);
            }
        }
    }

}
