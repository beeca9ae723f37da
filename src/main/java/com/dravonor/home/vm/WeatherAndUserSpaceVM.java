/*
 * Starts the home screen's loads and exposes their results. Each load method passes one of the
 * public listeners to the repository so the results arrive there, and the screen observes the
 * listeners.
 */
package com.dravonor.home.vm;

import com.liangxin.baselib.vm.BaseViewModel;
import com.dravonor.common.bean.response.home.HomeWeatherResponse;
import com.dravonor.common.bean.share.Room;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.home.repository.HouseRepository;

import java.util.List;

/**
 * The home screen's data: the weather of the house's city and the house's rooms.
 */
public class WeatherAndUserSpaceVM extends BaseViewModel<HouseRepository> {
    public final DataChangeListener<HomeWeatherResponse> weatherData = new DataChangeListener<>();
    public final DataChangeListener<List<Room>> roomsData = new DataChangeListener<>();

    @Override
    protected HouseRepository createRepository() {
        return new HouseRepository();
    }

    public void loadWeather(String city) {
        repository.getWeatherByName(city, weatherData);
    }

    public void loadRooms(int houseId) {
        repository.fetchRoomsByHouse(houseId, roomsData);
    }
}
