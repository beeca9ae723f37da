package com.dravonor.common.bean.share;

/**
 * A house the user belongs to, as the server sends it.
 */
public class House {
    private int houseId;
    private String houseName;
    /**
     * 1 the owner; above 1 an ordinary member.
     */
    private int role;

    public int getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public int getRole() {
        return role;
    }
}
