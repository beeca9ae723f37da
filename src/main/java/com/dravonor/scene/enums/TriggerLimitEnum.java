package com.dravonor.scene.enums;

/**
 * When an automation runs: once all of its conditions are met, or any one of them.
 */
public enum TriggerLimitEnum {
    ONE, ALL
}
