package com.dravonor.scene.enums;

/**
 * What a device is picked for: a condition (trigger) or a task (action).
 */
public enum Tca {
    trigger, action
}
