package com.dravonor.scene.enums;

/**
 * What sets an automation off.
 */
public enum TriggerType {
    timing, deviceReport, deviceAttribute, weather
}
