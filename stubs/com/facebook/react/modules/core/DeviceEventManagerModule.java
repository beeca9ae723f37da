package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

/**
 * Part of the React Native stand-in (React Native is not served): holds the JS event emitter.
 */
public class DeviceEventManagerModule {

    /** Sends an event with its data to the JS listeners of that event name. */
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
