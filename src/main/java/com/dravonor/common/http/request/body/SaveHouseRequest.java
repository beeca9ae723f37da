package com.dravonor.common.http.request.body;

/**
 * Body of HouseApi.saveHouse: an empty houseId makes a new house, named by its owner.
 */
public class SaveHouseRequest {
    private final String houseId;
    private final String address;
    private final String ownerName;

    public SaveHouseRequest(String houseId, String address, String ownerName) {
        this.houseId = houseId;
        this.address = address;
        this.ownerName = ownerName;
    }
}
