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
    private HouseAddress address;

    public int getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public int getRole() {
        return role;
    }

    public HouseAddress getAddress() {
        return address;
    }

    public void setAddress(HouseAddress address) {
        this.address = address;
    }
}
