package com.dravonor.common.api;

import com.dravonor.common.bean.share.DeviceBean;
import com.dravonor.common.bean.share.DeviceQueryBean;
import com.dravonor.common.bean.share.Room;
import com.dravonor.common.http.bean.request.RoomDeviceRequest;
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
    @POST("house/room/device/list")
    Call<NetResponse<List<DeviceBean>>> getDevices(@Body DeviceQueryBean request);

    @POST("house/room/device/update")
    Call<NetResponse<Object>> updateRoomDevice(@Body RoomDeviceRequest request);

    @POST("house/room/list")
    Observable<NetResponse<List<Room>>> getRoomList(@Body Map<String, Integer> request);
}
