package com.dravonor.common.http.request.body;

/**
 * Body of RoomApi.createRoom: a new room of house home, id being its place in the room list.
 */
public class CreateRoomRequest {
    private final int id;
    private final int home;
    private final String roomName;

    public CreateRoomRequest(int id, int home, String roomName) {
        this.id = id;
        this.home = home;
        this.roomName = roomName;
    }
}
