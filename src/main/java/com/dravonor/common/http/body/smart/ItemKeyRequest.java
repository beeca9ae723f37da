package com.dravonor.common.http.body.smart;

/**
 * Names one scene or automation of a house.
 */
public class ItemKeyRequest {
    private final long houseId;
    private final long id;
    private final String type;

    public ItemKeyRequest(long houseId, long id, String type) {
        this.houseId = houseId;
        this.id = id;
        this.type = type;
    }
}
