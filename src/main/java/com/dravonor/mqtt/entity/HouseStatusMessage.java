package com.dravonor.mqtt.entity;

/**
 * An event on a house's topic: rooms, the house itself, devices.
 */
public class HouseStatusMessage extends MqttMessage {
}
