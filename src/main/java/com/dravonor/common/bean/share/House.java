package com.dravonor.common.bean.share;

/**
 * A house the user belongs to, as the server sends it.
 */
public class House {
    private int houseId;

    public int getHouseId() {
        return houseId;
    }
}
