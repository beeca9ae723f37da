package com.dravonor.scene.enums;

/**
 * A smart: a one-click scene or an automation.
 */
public enum DetailType {
    automation, scene
}
