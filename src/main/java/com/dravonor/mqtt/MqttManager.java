package com.dravonor.mqtt;

import com.dravonor.mqtt.listener.MqttMessageListener;
import com.dravonor.mqtt.manager.HouseStatusRegistry;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Raw topic subscriptions on the app's one MQTT connection (HouseStatusRegistry's): each message
 * on a topic goes to its listeners as text.
 */
public class MqttManager {
    private static final MqttManager INSTANCE = new MqttManager();
    private final Map<String, List<MqttMessageListener>> listeners = new ConcurrentHashMap<>();

    public static MqttManager getInstance() {
        return INSTANCE;
    }

    public void subscribe(String topic, MqttMessageListener listener) {
        listeners.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>()).add(listener);
        HouseStatusRegistry.subscribe(topic, listener::onSubscribed, listener::onFailure);
    }

    public void unsubscribe(String topic, MqttMessageListener listener) {
        List<MqttMessageListener> list = listeners.get(topic);
        if (list != null && list.remove(listener) && list.isEmpty()) {
            listeners.remove(topic);
            HouseStatusRegistry.unsubscribe(topic);
        }
    }

    /**
     * Hands a message that arrived on a raw topic to its listeners.
     */
    public void deliver(String topic, String data) {
        List<MqttMessageListener> list = listeners.get(topic);
        if (list != null) {
            for (MqttMessageListener listener : list) {
                listener.onResponse(topic, data);
            }
        }
    }
}
