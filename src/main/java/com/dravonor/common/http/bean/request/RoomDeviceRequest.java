package com.dravonor.common.http.bean.request;

/**
 * Body of RoomApi.updateRoomDevice: the room (categoryId) a device moves to.
 */
public class RoomDeviceRequest {
    private final int categoryId;
    private final String deviceId;

    public RoomDeviceRequest(int categoryId, String deviceId) {
        this.categoryId = categoryId;
        this.deviceId = deviceId;
    }
}
