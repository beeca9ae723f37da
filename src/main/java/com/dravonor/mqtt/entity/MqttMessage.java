package com.dravonor.mqtt.entity;

/**
 * One event on the broker: {"type": the event, "data": its payload as JSON text}. A published
 * message holds a JSON array of them.
 */
public class MqttMessage {
    private String type;
    private String data;

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
