package com.dravonor.common.bean.share;

/**
 * A room of a house, as the server sends it.
 */
public class Room {
    private int roomId;
    private String roomName;

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }
}
