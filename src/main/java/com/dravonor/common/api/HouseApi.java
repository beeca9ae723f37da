package com.dravonor.common.api;

import com.dravonor.common.bean.response.home.HomeWeatherResponse;
import com.dravonor.common.bean.share.DeviceBean;
import com.dravonor.common.bean.share.DeviceQueryBean;
import com.dravonor.common.bean.share.DeviceSearchBean;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.http.bean.request.DeviceControlRequest;
import com.dravonor.common.http.request.body.AddRoomRequest;
import com.dravonor.net.NetResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app server's houses and their devices.
 */
public interface HouseApi {
    @POST("house/list")
    Observable<NetResponse<List<House>>> getHouseList();

    @POST("house/device/control")
    Observable<NetResponse<Object>> controlDevice(@Body DeviceControlRequest request);

    @POST("house/room/add")
    Call<NetResponse<Object>> addRoom(@Body AddRoomRequest request);

    @POST("house/device/list")
    Call<NetResponse<Object>> getHouseDevices(@Body DeviceSearchBean request);

    @POST("house/room/devices")
    Observable<NetResponse<List<DeviceBean>>> getRoomDevices(@Body DeviceQueryBean request);

    /** The weather of a place: {"type": "NAME", "value": the place's name}. */
    @POST("house/weather")
    Call<NetResponse<HomeWeatherResponse>> searchHouse(@Body Map<String, String> request);
}
