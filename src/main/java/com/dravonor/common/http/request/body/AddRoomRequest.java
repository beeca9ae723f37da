package com.dravonor.common.http.request.body;

/**
 * Body of HouseApi.addRoom: the room's name, its place in the list and its house.
 */
public class AddRoomRequest {
    private final String name;
    private final int number;
    private final String houseId;

    public AddRoomRequest(String name, int number, String houseId) {
        this.name = name;
        this.number = number;
        this.houseId = houseId;
    }
}
