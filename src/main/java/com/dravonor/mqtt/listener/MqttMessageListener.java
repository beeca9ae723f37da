package com.dravonor.mqtt.listener;

/**
 * A subscriber to one raw topic.
 */
public interface MqttMessageListener {
    void onSubscribed();

    void onFailure(String message);

    void onResponse(String topic, String data);
}
