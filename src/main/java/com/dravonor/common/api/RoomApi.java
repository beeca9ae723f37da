/*
 * Declares the room endpoints: listing a house's rooms, suggesting room names, creating, renaming,
 * updating and configuring rooms, reading a room's detail, and querying or moving the devices in a
 * room. getRoomList returns an RxJava Observable, which is sent only on subscription. Every other
 * method returns an unexecuted Retrofit Call.
 */
package com.dravonor.common.api;

import com.dravonor.common.bean.response.mine.RoomDetailResponse;
import com.dravonor.common.bean.share.DeviceBean;
import com.dravonor.common.bean.share.DeviceQueryBean;
import com.dravonor.common.bean.share.Room;
import com.dravonor.common.http.bean.request.RoomDeviceRequest;
import com.dravonor.common.http.request.body.CreateRoomRequest;
import com.dravonor.common.http.request.body.RoomDetailRequest;
import com.dravonor.common.http.request.body.RoomSettingRequest;
import com.dravonor.common.http.request.body.SetRoomNameRequest;
import com.dravonor.common.http.request.body.UpdateRoomRequest;
import com.dravonor.net.NetResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app server's rooms and the devices in them.
 */
public interface RoomApi {
    /**
     * This has the same path, body and answer type as DeviceApi.getRooms, so either interface
     * fetches the same room list.
     */
    @POST("house/room/list")
    Observable<NetResponse<List<Room>>> getRoomList(@Body Map<String, Integer> body);

    // The mine module's room calls (RoomModel, HouseModel).
    /** Names for new rooms, at most "isRecommend" of them. */
    @POST("room/recommend")
    Call<NetResponse<List<String>>> getRecommendRooms(@Body Map<String, Integer> body);

    /** Moves the device "deviceId" into the room "roomId". */
    @POST("room/device/add")
    Call<NetResponse<Object>> addRoomDevice(@Body Map<String, Object> body);

    /**
     * Update, setting and name each have their own request type and path, and none of them answers
     * with data beyond the NetResponse status.
     */
    @POST("room/update")
    Call<NetResponse<Object>> updateRoom(@Body UpdateRoomRequest request);

    @POST("room/create")
    Call<NetResponse<Object>> createRoom(@Body CreateRoomRequest request);

    @POST("room/detail")
    Call<NetResponse<RoomDetailResponse>> getRoomDetail(@Body RoomDetailRequest request);

    @POST("room/name")
    Call<NetResponse<Object>> setRoomName(@Body SetRoomNameRequest request);

    @POST("room/setting")
    Call<NetResponse<Object>> updateRoomSetting(@Body RoomSettingRequest request);

    // The home module's room calls (RoomRepository, GatewayRepository, DeviceRepository).
    @POST("house/room/device/query")
    Call<NetResponse<List<DeviceBean>>> getDevices(@Body DeviceQueryBean request);

    /**
     * Unlike addRoomDevice, which takes an untyped map, this update sends a typed
     * RoomDeviceRequest under house/room/device/update.
     */
    @POST("house/room/device/update")
    Call<NetResponse<Object>> updateRoomDevice(@Body RoomDeviceRequest request);
}
