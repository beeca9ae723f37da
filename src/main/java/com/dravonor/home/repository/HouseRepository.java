/*
 * Loads house-level data for the home module: weather looked up by place name, the house list, and
 * the rooms of one house. The weather request is enqueued with a retrying callback. The house and
 * room lists run as Rx streams through applyErrorHandling, subscribed on the io scheduler and
 * observed on the main thread, so their listeners run on the UI thread.
 */
package com.dravonor.home.repository;

import com.dravonor.common.BaseRepository;
import com.dravonor.common.api.HouseApi;
import com.dravonor.common.api.RoomApi;
import com.dravonor.common.bean.response.home.HomeWeatherResponse;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.bean.share.Room;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.network.callback.DataChangeCallback;
import com.dravonor.common.network.retry.DataChangeRetryCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class HouseRepository extends BaseRepository {

    public void getWeatherByName(String keyword, DataChangeListener<HomeWeatherResponse> callback) {
        HouseApi api = apiClient.create(HouseApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("type", "NAME"); // 固定按名称搜索
        // The keyword is sent as given as the lookup value.
        params.put("value", keyword);

        api.getWeather(params)
                .enqueue(new DataChangeRetryCallback<>(callback));
    }

    public void fetchHouseList(DataChangeListener<List<House>> callback) {
        HouseApi houseApi = apiClient.create(HouseApi.class);

        DataChangeCallback<List<House>> dataChangeCall = new DataChangeCallback<>(callback);
        // Same Rx pattern as fetchRoomsByHouse, but it takes no parameters.
        applyErrorHandling(houseApi
                .getHouseList())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataChangeCall);
    }

    public void fetchRoomsByHouse(int houseId, DataChangeListener<List<Room>> callback) {
        RoomApi api = apiClient.create(RoomApi.class);
        // The house id is sent as a single-entry map; for example, 7 becomes {houseId=7}. This
        // builds the same request as RoomRepository.fetchRoomList.
        Map<String, Integer> params = new HashMap<>();
        params.put("houseId", houseId);

        DataChangeCallback<List<Room>> dataChangeCall = new DataChangeCallback<>(callback);
        applyErrorHandling(api.getRoomList(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataChangeCall);
    }
}
