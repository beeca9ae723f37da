/*
 * Pairs a room's id with the name it is to be given; both are set once.
 */
package com.dravonor.common.http.request.body;

/**
 * Body of RoomApi.setRoomName.
 */
public class SetRoomNameRequest {
    private final long roomId;
    private final String roomName;

    public SetRoomNameRequest(long roomId, String roomName) {
        this.roomId = roomId;
        this.roomName = roomName;
    }
}
