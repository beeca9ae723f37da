/*
 * Issues room requests through RoomApi instances created from the inherited apiClient: adding a
 * device to a room, creating, renaming and updating rooms, reading a room's details and listing a
 * house's rooms. Each call is asynchronous and reports through the given DataChangeListener.
 * loadRooms uses an Rx chain through applyErrorHandling and DataChangeCallback, while the other
 * methods enqueue a call with DataChangeRetryCallback. The class declares no fields, so the
 * methods can be called in any order.
 */
package com.dravonor.mine.model;

import com.dravonor.common.BaseRepository;
import com.dravonor.common.api.RoomApi;
import com.dravonor.common.bean.response.mine.RoomDetailResponse;
import com.dravonor.common.bean.share.Room;
import com.dravonor.common.http.request.body.UpdateRoomRequest;
import com.dravonor.common.http.request.body.RoomDetailRequest;
import com.dravonor.common.http.request.body.SetRoomNameRequest;
import com.dravonor.common.http.request.body.CreateRoomRequest;
import com.dravonor.common.http.request.body.RoomSettingRequest;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.network.retry.DataChangeRetryCallback;
import com.dravonor.common.network.callback.DataChangeCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RoomModel extends BaseRepository {

    /**
     * roomId and deviceId travel together as the body.
     */
    public void addRoomDevice(int roomId,String deviceId, DataChangeListener<Object> listener){
        // Because the body is a plain map, roomId goes as an Integer and deviceId as a String,
        // under exactly these key names.
        Map<String, Object> body = new HashMap<>();
        body.put("roomId", roomId);
        body.put("deviceId", deviceId);
        apiClient.create(RoomApi.class)
                .addRoomDevice(body)
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    public void updateRoom(int roomId, int d, DataChangeListener<Object> listener){
        apiClient.create(RoomApi.class)
                .updateRoom(new UpdateRoomRequest(roomId,d))
                .enqueue(new DataChangeRetryCallback<>(listener));
    }


    public void loadRooms(int homeId, DataChangeListener<List<Room>> listener) {
        Map<String, Integer> config = new HashMap<>();
        // The homeId argument is sent under the key houseId.
        config.put("houseId", homeId);

        // The chain subscribes on io and observes on the main thread, so the room list is
        // delivered to the listener on the UI thread.
        applyErrorHandling(apiClient.create(RoomApi.class)
                .getRoomList(config))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataChangeCallback<>(listener));
    }

    public void createRoom(int id, int home, String roomName, DataChangeListener<Object> listener) {

        // id, home and roomName go into CreateRoomRequest unchanged and in that order.
        apiClient.create(RoomApi.class)
                .createRoom(new CreateRoomRequest(id,home,roomName))
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    //房间详情
    public void getRoomDetail(int roomId,int houseId,DataChangeListener<RoomDetailResponse> listener) {
        // RoomDetailRequest takes roomId first and houseId second, the same order as the
        // parameters.
        apiClient.create(RoomApi.class)
                .getRoomDetail(new RoomDetailRequest(roomId,houseId))
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    public void setRoomName(long roomId, String roomName, DataChangeListener<Object> listener) {
        // The long roomId and the new name go into SetRoomNameRequest with no check on the name.
        apiClient.create(RoomApi.class)
                .setRoomName(new SetRoomNameRequest(roomId,roomName))
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    /**
     * 更新房间信息
     *
     * @param roomId 房间ID
     * @param listener 操作监听器
     */

    public void updateRoomSetting(int roomId, int d, String houseId, DataChangeListener<Object> listener) {
        // houseId is a String here while roomId and d are ints, matching the parameter types of
        // RoomSettingRequest's constructor.
        apiClient.create(RoomApi.class)
                .updateRoomSetting(new RoomSettingRequest(roomId,d,houseId))
                .enqueue(new DataChangeRetryCallback<>(listener));

    }
}
