/*
 * Handles room-level requests: moving a device into a category and listing a house's rooms.
 * updateRoomDevice enqueues a Retrofit call with a retrying callback. fetchRoomList runs an Rx
 * stream on the io scheduler and delivers to the listener on the main thread. The requests match
 * GatewayRepository.updateRoomDevices and HouseRepository.fetchRoomsByHouse.
 */
package com.dravonor.home.repository;

import com.dravonor.common.BaseRepository;
import com.dravonor.common.api.RoomApi;
import com.dravonor.common.bean.share.Room;
import com.dravonor.common.http.bean.request.RoomDeviceRequest;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.network.callback.DataChangeCallback;
import com.dravonor.common.network.retry.DataChangeRetryCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RoomRepository extends BaseRepository {

    public void updateRoomDevice(int categoryId, String deviceId, DataChangeListener<Object> listener){
        // The device id is sent as a string here, together with the target category id.
        apiClient.create(RoomApi.class).updateRoomDevice(new RoomDeviceRequest(categoryId,deviceId))
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    public void fetchRoomList(int houseId, DataChangeListener<List<Room>> callback){
        RoomApi api = apiClient.create(RoomApi.class);
        // A single-entry map keyed houseId, so house 3 is sent as {houseId=3}.
        Map<String, Integer> params = new HashMap<>();
        params.put("houseId", houseId);

        DataChangeCallback<List<Room>> dataChangeCall = new DataChangeCallback<>(callback);
        // applyErrorHandling runs before the thread hops, so both the room list and any error
        // reach the listener on the main thread.
        applyErrorHandling(api.getRoomList(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataChangeCall);
    }

}
