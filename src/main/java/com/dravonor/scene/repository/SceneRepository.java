/*
 * Fetches device-related data by group, house, room and scene, and hands each result to a
 * DataChangeListener. Each method builds a request body, creates the matching API interface from
 * the inherited apiClient and enqueues the call with a retry callback. loadRooms is the exception:
 * it runs an Rx stream on the io scheduler and delivers on the Android main thread.
 */
package com.dravonor.scene.repository;

import com.dravonor.common.http.body.smart.SceneItemsRequest;
import com.dravonor.common.http.body.smart.SceneListRequest;
import com.dravonor.common.bean.response.smart.DeviceInfo;
import com.dravonor.common.bean.response.smart.EndpointInfo;
import com.dravonor.common.bean.share.DeviceBean;
import com.dravonor.common.bean.share.DeviceRequest;
import com.dravonor.common.bean.share.Room;
import com.dravonor.common.BaseRepository;
import com.dravonor.common.api.DeviceApi;
import com.dravonor.common.api.HouseApi;
import com.dravonor.common.api.SceneApi;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.network.callback.DataChangeCallback;
import com.dravonor.common.network.retry.DataChangeRetryCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads device endpoints, devices and rooms; results go to the given listener rather than being returned.
 */
public class SceneRepository extends BaseRepository {

    /**
     * SceneListRequest takes groupValue before groupType, the reverse of this method's parameter
     * order.
     */
    public void loadEndpoints(String groupType, String groupValue, DataChangeListener<List<EndpointInfo>> listener) {
        apiClient
                .create(SceneApi.class)
                .getEndpoints(new SceneListRequest(groupValue, groupType))
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    /**
     * A roomId of zero or less asks HouseApi for the whole house, so roomId 0 lists every device
     * in the house. A positive roomId asks DeviceApi for that room only. Both branches feed the
     * one enqueue call.
     */
    public void loadDevices(long houseId, long roomId, DataChangeListener<List<DeviceBean>> listener, String type) {
        (roomId <= 0
                ? apiClient
                        .create(HouseApi.class)
                        .getHouseDevices(new DeviceRequest(houseId, type))
                : apiClient
                        .create(DeviceApi.class)
                        .getRoomDevices(new DeviceRequest(houseId, roomId, type)))
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    public void loadRooms(int houseId, DataChangeListener<List<Room>> listener) {
        Map<String, Integer> requestMap = new HashMap<>();
        requestMap.put("houseId", houseId);
        applyErrorHandling(apiClient.create(DeviceApi.class).getRooms(requestMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataChangeCallback<>(listener));
    }

    public void loadSceneItems(long sceneId, long houseId, String groupType, String groupValue, String deviceType, DataChangeListener<List<DeviceInfo>> listener) {
        SceneApi sceneApi = apiClient.create(SceneApi.class);
        // sceneId is sent as text, so 42 becomes "42". A houseId of zero or less is sent as null
        // rather than "0".
        SceneItemsRequest request = new SceneItemsRequest("" + sceneId, houseId > 0 ? String.valueOf(houseId) : null, groupType, groupValue, deviceType);
        sceneApi.getSceneItems(request).enqueue(new DataChangeRetryCallback<>(listener));
    }
}
