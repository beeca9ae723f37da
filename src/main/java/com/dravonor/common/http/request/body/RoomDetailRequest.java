/*
 * Identifies a room and its house for a room-detail query; both are fixed at construction.
 */
package com.dravonor.common.http.request.body;

/**
 * Body of RoomApi.getRoomDetail.
 */
public class RoomDetailRequest {
    private final int roomId;
    private final int houseId;

    public RoomDetailRequest(int roomId, int houseId) {
        this.roomId = roomId;
        this.houseId = houseId;
    }
}
