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
import com.dravonor.common.house.RoomInfo;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.network.retry.DataChangeRetryCallback;
import com.dravonor.common.network.callback.DataChangeCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Room requests through RoomApi. Only loadRooms goes through applyErrorHandling; the rest hand the
 * listener to a DataChangeRetryCallback.
 */
public class RoomModel extends BaseRepository {

    /**
     * roomId and deviceId travel together as a RoomInfo body.
     */
    public void addRoomDevice(int roomId,String deviceId, DataChangeListener<Object> listener){
        apiClient.create(RoomApi.class)
                .addRoomDevice(new RoomInfo(roomId,deviceId))
                .g(new DataChangeRetryCallback<>(listener));
    }

    public void updateRoom(int roomId, int d, DataChangeListener<Object> listener){
        apiClient.create(RoomApi.class)
                .updateRoom(new UpdateRoomRequest(roomId,d))
                .g(new DataChangeRetryCallback<>(listener));
    }


    public void loadRooms(int homeId, DataChangeListener<List<Room>> listener) {
        Map<String, Integer> config = new HashMap<>();
        // The parameter is named homeId but is sent under the key houseId.
        config.put("houseId", homeId);

        applyErrorHandling(apiClient.create(RoomApi.class)
                .getRoomList(config))
                .r(b.a.a.h.a_2.a())
                .m(b.a.a.a.b.b_2.b())
                .a(new DataChangeCallback<>(listener));
    }

    /**
     * id, home and roomName are passed to CreateRoomRequest in that order.
     */
    public void createRoom(int id, int home, String roomName, DataChangeListener<Object> listener) {

        apiClient.create(RoomApi.class)
                .createRoom(new CreateRoomRequest(id,home,roomName))
                .g(new DataChangeRetryCallback<>(listener));
    }

    //房间详情
    public void getRoomDetail(int roomId,int houseId,DataChangeListener<RoomDetailResponse> listener) {
        apiClient.create(RoomApi.class)
                .getRoomDetail(new RoomDetailRequest(roomId,houseId))
                .g(new DataChangeRetryCallback<>(listener));
    }

    /**
     * Takes a long roomId, while the other room methods take an int.
     */
    public void setRoomName(long roomId, String roomName, DataChangeListener<Object> listener) {
        apiClient.create(RoomApi.class)
                .setRoomName(new SetRoomNameRequest(roomId,roomName))
                .g(new DataChangeRetryCallback<>(listener));
    }

    /**
     * 更新房间信息
     *
     * @param roomId 房间ID
     * @param listener 操作监听器
     */

    public void updateRoomSetting(int roomId, int d, String houseId, DataChangeListener<Object> listener) {
        // houseId is a String here, whereas loadRooms and getRoomDetail take an int house id.
        apiClient.create(RoomApi.class)
                .updateRoomSetting(new RoomSettingRequest(roomId,d,houseId))
                .g(new DataChangeRetryCallback<>(listener));

    }
}
