package com.dravonor.common.bean.share;

/**
 * Body of DeviceApi.renameDevice: the device and its new name.
 */
public class DeviceNameBean {
    private final long deviceId;
    private final String nickname;

    public DeviceNameBean(long deviceId, String nickname) {
        this.deviceId = deviceId;
        this.nickname = nickname;
    }
}
