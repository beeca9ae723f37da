package com.dravonor.common.http.bean.request;

/**
 * Body of DeviceApi.updateDeviceInfo: a device's new name, type (product) and icon.
 */
public class DeviceInfoRequest {
    private final long deviceId;
    private final String nickname;
    private final String deviceType;
    private final String deviceIcon;

    public DeviceInfoRequest(long deviceId, String nickname, String deviceType, String deviceIcon) {
        this.deviceId = deviceId;
        this.nickname = nickname;
        this.deviceType = deviceType;
        this.deviceIcon = deviceIcon;
    }
}
