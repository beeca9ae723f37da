package com.dravonor.common.http.request.body;

/**
 * Body of HouseApi.submitHouseDevice: a device moved into a house.
 */
public class HouseDeviceRequest {
    private final long houseId;
    private final long deviceId;

    public HouseDeviceRequest(long houseId, long deviceId) {
        this.houseId = houseId;
        this.deviceId = deviceId;
    }
}
