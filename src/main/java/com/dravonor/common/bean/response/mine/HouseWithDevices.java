/*
 * Pairs one house with its device list in an immutable holder. The list reference is stored
 * exactly as given, not copied, so later changes to that list show through here.
 */
package com.dravonor.common.bean.response.mine;

import com.dravonor.common.bean.share.DeviceBean;
import com.dravonor.common.bean.share.House;

import java.util.List;

/**
 * A house with its devices, as HouseMemberModel.loadHouseDevices merges them.
 */
public class HouseWithDevices {
    private final House house;
    private final List<DeviceBean> devices;

    public HouseWithDevices(House house, List<DeviceBean> devices) {
        this.house = house;
        this.devices = devices;
    }
}
