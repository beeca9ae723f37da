package com.dravonor.common.http.bean.request;

/**
 * Body of HouseApi.controlDevice: the device and whether it is to be on.
 */
public class DeviceControlRequest {
    private final String virtualId;
    private final boolean isOpened;

    public DeviceControlRequest(String virtualId, boolean isOpened) {
        this.virtualId = virtualId;
        this.isOpened = isOpened;
    }
}
