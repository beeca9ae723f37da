/*
 * Carries one device serial number for a verification request.
 */
package com.dravonor.common.http.request.body;

/**
 * Body of DeviceApi.verifyDevice.
 */
public class VerifyDeviceRequest {
    private final String deviceSn;

    public VerifyDeviceRequest(String deviceSn) {
        this.deviceSn = deviceSn;
    }
}
