package com.dravonor.common.bean.share;

/**
 * A room of a house, with the number of devices in it.
 */
public class Room {
    /** The tab of no room in particular: roomId 0 lists the whole house. */
    public Room(String roomName) {
        this.roomName = roomName;
    }

    private int roomId;
    private String roomName;
    private int deviceCount;

    public Room(int roomId, String roomName) {
        this.roomId = roomId;
        this.roomName = roomName;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getDeviceCount() {
        return deviceCount;
    }
}
