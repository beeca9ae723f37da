package com.dravonor.common.api;

import com.dravonor.common.bean.share.DeviceBean;
import com.dravonor.common.bean.share.DeviceRequest;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.http.bean.request.DeviceControlRequest;
import com.dravonor.common.http.request.body.AddRoomRequest;
import com.dravonor.net.NetResponse;

import java.util.List;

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

    @POST("house/device/list")
    Call<NetResponse<List<DeviceBean>>> getHouseDevices(@Body DeviceRequest request);

    @POST("house/room/add")
    Call<NetResponse<Object>> addRoom(@Body AddRoomRequest request);
}
