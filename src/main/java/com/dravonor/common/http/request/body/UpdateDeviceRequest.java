package com.dravonor.common.http.request.body;

/**
 * Body of HouseApi.updateDevice: deviceSn is the device's number in the house.
 */
public class UpdateDeviceRequest {
    private final long houseId;
    private final long deviceSn;
    private final String modelNumber;
    private final Long deviceName;

    public UpdateDeviceRequest(long houseId, long deviceSn, String modelNumber, Long deviceName) {
        this.houseId = houseId;
        this.deviceSn = deviceSn;
        this.modelNumber = modelNumber;
        this.deviceName = deviceName;
    }
}
