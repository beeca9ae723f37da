package com.dravonor.common.http.bean.request;

/**
 * Body of DeviceApi.updateDeviceIcon: the house's device, the address of its new icon, and the
 * endpoint the icon is for (null: the whole device).
 */
public class DeviceIconRequest {
    private final long houseId;
    private final String virtualId;
    private final String iconUrl;
    private final String endpointKey;

    public DeviceIconRequest(long houseId, String virtualId, String iconUrl, String endpointKey) {
        this.houseId = houseId;
        this.virtualId = virtualId;
        this.iconUrl = iconUrl;
        this.endpointKey = endpointKey;
    }
}
