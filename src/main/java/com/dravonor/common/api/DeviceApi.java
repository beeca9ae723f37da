package com.dravonor.common.api;

import com.dravonor.common.bean.share.DeviceBean;
import com.dravonor.common.bean.share.DeviceRequest;
import com.dravonor.common.bean.share.Room;
import com.dravonor.net.NetResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app server's devices by room.
 */
public interface DeviceApi {
    @POST("house/room/device/list")
    Call<NetResponse<List<DeviceBean>>> getRoomDevices(@Body DeviceRequest request);

    @POST("house/room/list")
    Observable<NetResponse<List<Room>>> getRooms(@Body Map<String, Integer> params);
}
