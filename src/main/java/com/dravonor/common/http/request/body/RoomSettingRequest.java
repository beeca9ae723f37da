package com.dravonor.common.http.request.body;

/**
 * Body of RoomApi.updateRoomSetting: d is the room's place in its house's list.
 */
public class RoomSettingRequest {
    private final int roomId;
    private final int d;
    private final String houseId;

    public RoomSettingRequest(int roomId, int d, String houseId) {
        this.roomId = roomId;
        this.d = d;
        this.houseId = houseId;
    }
}
