package com.dravonor.stub;

import com.google.gson.Gson;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the cloud server stand-in: its MQTT client. Each change goes out as a JSON array of
 * {"type", "data"} events, data being the changed object as JSON text.
 */
class EventPublisher {
    private final Gson gson = new Gson();
    private final MqttClient client;

    EventPublisher(String broker) {
        try {
            client = new MqttClient("tcp://" + broker, "cloud-server-" + System.nanoTime(), new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setAutomaticReconnect(true);
            client.connect(options);
        } catch (MqttException e) {
            throw new IllegalStateException("No MQTT broker at " + broker, e);
        }
    }

    void publish(String topic, String type, String data) {
        Map<String, String> event = new LinkedHashMap<>();
        event.put("type", type);
        event.put("data", data);
        try {
            client.publish(topic, gson.toJson(List.of(event)).getBytes(StandardCharsets.UTF_8), 1, false);
        } catch (MqttException e) {
            System.out.println("[cloud server] publish on " + topic + " failed: " + e);
        }
    }

    void close() {
        try {
            client.disconnect();
            client.close();
        } catch (MqttException e) {
            System.out.println("[cloud server] MQTT close failed: " + e);
        }
    }
}
