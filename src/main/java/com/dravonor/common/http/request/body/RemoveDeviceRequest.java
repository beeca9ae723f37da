/*
 * Carries the id of the device to remove, as a string.
 */
package com.dravonor.common.http.request.body;

/**
 * Body of DeviceApi.removeDevice.
 */
public class RemoveDeviceRequest {
    private final String deviceId;

    public RemoveDeviceRequest(String deviceId) {
        this.deviceId = deviceId;
    }
}
