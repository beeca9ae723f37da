package com.dravonor.mqtt.listener.user;

import com.dravonor.mqtt.entity.MqttMessage;

/**
 * The events the server sends on a user's topic; each method is named by its event type.
 */
public interface UserEventListener {
    void cancelAccount(MqttMessage message);

    void modifyPassword(MqttMessage message);

    void modifyAccount(MqttMessage message);

    void delMember(MqttMessage message);

    void addMember(MqttMessage message);
}
