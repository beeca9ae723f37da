package com.dravonor.common.bean.share;

/**
 * Asks for the devices of a house, or of one of its rooms, optionally of one type.
 */
public class DeviceRequest {
    private final long houseId;
    private Long roomId;
    private final String type;

    public DeviceRequest(long houseId, String type) {
        this.houseId = houseId;
        this.type = type;
    }

    public DeviceRequest(long houseId, long roomId, String type) {
        this(houseId, type);
        this.roomId = roomId;
    }
}
