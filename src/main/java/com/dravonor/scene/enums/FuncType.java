package com.dravonor.scene.enums;

/**
 * The kind of a device function a condition or task uses.
 */
public enum FuncType {
    attribute, command, report
}
