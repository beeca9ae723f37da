package com.dravonor.common.bean.share;

/**
 * A room of a house, as the server sends it.
 */
public class Room {
    /** The tab of no room in particular: roomId 0 lists the whole house. */
    public Room(String roomName) {
        this.roomName = roomName;
    }

    private int roomId;
    private String roomName;

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }
}
