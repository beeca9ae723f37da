package com.dravonor.common.http.bean.request;

/**
 * Body of DeviceApi.updateDeviceSetting: the device of that name in the room (category) and
 * whether it is connected.
 */
public class DeviceSettingRequest {
    private final int category;
    private final String deviceName;
    private final boolean isConnected;

    public DeviceSettingRequest(int category, String deviceName, boolean isConnected) {
        this.category = category;
        this.deviceName = deviceName;
        this.isConnected = isConnected;
    }
}
