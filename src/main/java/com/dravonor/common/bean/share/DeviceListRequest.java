/*
 * Wraps the house id that a house-device list request is sent with; the field has no getter.
 */
package com.dravonor.common.bean.share;

/**
 * Body of HouseApi.getHouseDevices.
 */
public class DeviceListRequest {
    private final int houseId;

    public DeviceListRequest(int houseId) {
        this.houseId = houseId;
    }
}
