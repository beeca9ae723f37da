/*
 * Exposes house data to the UI: loadHouses and sendCommand forward to HouseRepository, which
 * reports results through the two listener fields here.
 */
package com.dravonor.common;

import com.liangxin.baselib.vm.BaseViewModel;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.livedata.DataChangeListener;

import java.util.List;

public class HouseDataViewModel extends BaseViewModel<HouseRepository> {
    public DataChangeListener<List<House>> houseListData = new DataChangeListener<>();
    public DataChangeListener<Object> commandResult = new DataChangeListener<>();

    @Override
    protected HouseRepository createRepository() {
        return new HouseRepository();
    }

    public void loadHouses() {
        repository.fetchHouses(houseListData);
    }

    public void sendCommand(String virtualId, boolean isOpened) {
        // Each call starts a new request, and results for every command go to the same
        // commandResult listener.
        repository.sendDeviceCommand(virtualId, isOpened, commandResult);
    }
}
