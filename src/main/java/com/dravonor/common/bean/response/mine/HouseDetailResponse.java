package com.dravonor.common.bean.response.mine;

import com.dravonor.common.bean.share.Room;

import java.util.List;

/**
 * A house as its members see it: its name, address, owner, do-not-disturb setting, the
 * caller's role and the rooms.
 */
public class HouseDetailResponse {
    private int houseId;
    private String houseName;
    private String address;
    private String ownerName;
    private int noDisturb;
    private int role;
    private List<Room> rooms;
}
