/*
 * Pairs a room name with the id of its house; a mutable holder that checks neither value, so a
 * null name is kept as given.
 */
package com.dravonor.common.house;

public class RoomInfo {
    private int houseId;
    private String roomName;

    public RoomInfo(int houseId, String roomName) {
        this.houseId = houseId;
        this.roomName = roomName;
    }

    public int getHouseId() {
        return houseId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
