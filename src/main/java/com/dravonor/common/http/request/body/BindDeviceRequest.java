package com.dravonor.common.http.request.body;

/**
 * Body of HouseApi.bindDevice: a scanned device (its serial number) bound into a house and room.
 */
public class BindDeviceRequest {
    private final long houseId;
    private final String deviceSn;
    private final String deviceName;
    private final long roomId;

    public BindDeviceRequest(long houseId, String deviceSn, String deviceName, long roomId) {
        this.houseId = houseId;
        this.deviceSn = deviceSn;
        this.deviceName = deviceName;
        this.roomId = roomId;
    }
}
