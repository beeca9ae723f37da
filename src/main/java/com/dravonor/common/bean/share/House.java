package com.dravonor.common.bean.share;

/**
 * A house the user belongs to, as the server sends it.
 */
public class House {
    private int houseId;
    /** The user's role in the house: 1 owner, 2 member. */
    private int role;

    public int getHouseId() {
        return houseId;
    }

    public int getRole() {
        return role;
    }
}
