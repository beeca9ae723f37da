package com.dravonor.common.http.request.body;

/**
 * Body of RoomApi.updateRoom: d 1 deletes the room.
 */
public class UpdateRoomRequest {
    private final int roomId;
    private final int d;

    public UpdateRoomRequest(int roomId, int d) {
        this.roomId = roomId;
        this.d = d;
    }
}
