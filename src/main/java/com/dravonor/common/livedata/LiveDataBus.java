package com.dravonor.common.livedata;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide event channels by key. Values set through with/getChannel reach only the observers
 * already registered; a channel taken through withSticky also hands its value to later observers.
 */
public class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();
    private final Map<String, MutableResult<Object>> channels = new HashMap<>();

    public static LiveDataBus getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableResult<T> with(String key, Class<T> type) {
        MutableResult<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new MutableResult<>();
            channels.put(key, channel);
        }
        return (MutableResult<T>) channel;
    }

    public MutableResult<Object> with(String key) {
        return with(key, Object.class);
    }

    public <T> MutableResult<T> getChannel(String key, Class<T> type) {
        return with(key, type);
    }

    public <T> MutableResult<T> withSticky(String key, Class<T> type) {
        MutableResult<T> channel = with(key, type);
        channel.sticky = true;
        return channel;
    }

    public synchronized void remove(String key) {
        channels.remove(key);
    }
}
