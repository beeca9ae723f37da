package com.dravonor.common.bean.share;

/**
 * A house the user belongs to, as the server sends it.
 */
public class House {
    private int houseId;
    private String houseName;

    public int getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }
}
