package com.dravonor.net;

/**
 * The server sets the debug screen offers.
 */
public enum BuildType {
    Dev, Test, Release
}
