package com.dravonor.scene.enums;

/**
 * What a task of a smart does.
 */
public enum TaskType {
    automation, scene, deviceCommand, deviceAttribute, delay, notification
}
