/*
 * Declares the house endpoints: listing, saving, leaving, deleting and configuring houses, joining
 * by code, binding and moving devices, adding rooms, and the weather. Methods return either a
 * Retrofit Call or an RxJava Observable, and an Observable sends nothing until subscribed.
 * getHouseDevices is overloaded three times across two paths, so the argument's static type picks
 * both the endpoint and whether a Call or an Observable comes back.
 */
package com.dravonor.common.api;

import com.dravonor.common.bean.response.home.HomeWeatherResponse;
import com.dravonor.common.bean.response.mine.HouseDetailResponse;
import com.dravonor.common.bean.response.mine.HouseStatusResponse;
import com.dravonor.common.bean.response.mine.HouseSummaryResponse;
import com.dravonor.common.bean.share.DeviceBean;
import com.dravonor.common.bean.share.DeviceListRequest;
import com.dravonor.common.bean.share.DeviceQueryBean;
import com.dravonor.common.bean.share.DeviceRequest;
import com.dravonor.common.bean.share.DeviceSearchBean;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.http.bean.request.DeviceControlRequest;
import com.dravonor.common.http.request.body.AddRoomRequest;
import com.dravonor.common.http.request.body.BindDeviceRequest;
import com.dravonor.common.http.request.body.HouseDeviceRequest;
import com.dravonor.common.http.request.body.SaveHouseRequest;
import com.dravonor.common.http.request.body.UpdateDeviceRequest;
import com.dravonor.common.http.request.body.UpdateHouseSettingRequest;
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

    /**
     * controlDevice and setDefaultHouse send the same DeviceControlRequest type to different
     * paths. For the default-house call, that body carries virtualId and isOpened.
     */
    @POST("house/device/control")
    Observable<NetResponse<Object>> controlDevice(@Body DeviceControlRequest request);

    @POST("house/room/add")
    Call<NetResponse<Object>> addRoom(@Body AddRoomRequest request);

    // The mine module's house calls (HouseModel, HouseMemberModel).
    @POST("house/device/list")
    Observable<NetResponse<List<DeviceBean>>> getHouseDevices(@Body DeviceListRequest request);

    /** The same list for the scene module, which sends a device type too. */
    @POST("house/device/list")
    Call<NetResponse<List<DeviceBean>>> getHouseDevices(@Body DeviceRequest request);

    /** The house of "virtualId" becomes the user's default when "isOpened" is true. */
    @POST("house/default")
    Observable<NetResponse<Object>> setDefaultHouse(@Body DeviceControlRequest request);

    /**
     * Leaving takes a map with Object values while deletion takes Integer values, so each caller
     * must build its map to the declared value type.
     */
    @POST("house/leave")
    Call<NetResponse<Object>> removeHouse(@Body Map<String, Object> body);

    @POST("house/delete")
    Call<NetResponse<Object>> deleteHouse(@Body Map<String, Integer> body);

    /**
     * These three join and verify calls take untyped maps. bindQrCode accepts any value type,
     * while the other two accept strings only.
     */
    @POST("house/auth_code/verify")
    Call<NetResponse<Object>> verifyAuthCode(@Body Map<String, String> body);

    @POST("house/qr_code/join")
    Call<NetResponse<Object>> bindByQrCode(@Body Map<String, String> body);

    @POST("house/qr_code/bind")
    Call<NetResponse<Object>> bindQrCode(@Body Map<String, Object> body);

    @POST("house/device/move")
    Call<NetResponse<Object>> submitHouseDevice(@Body HouseDeviceRequest request);

    @POST("house/save")
    Call<NetResponse<Object>> saveHouse(@Body SaveHouseRequest request);

    @POST("house/device/bind")
    Call<NetResponse<Object>> bindDevice(@Body BindDeviceRequest request);

    @POST("house/setting")
    Call<NetResponse<Object>> updateHouseSetting(@Body UpdateHouseSettingRequest request);

    @POST("house/device/update")
    Call<NetResponse<Object>> updateDevice(@Body UpdateDeviceRequest request);

    /**
     * Detail takes String values, status takes Integer values and summary takes any Object. The
     * same logical key must therefore be put in the map as text for detail and as a number for
     * status.
     */
    @POST("house/detail")
    Call<NetResponse<HouseDetailResponse>> getHouseDetail(@Body Map<String, String> body);

    @POST("house/status")
    Call<NetResponse<HouseStatusResponse>> getHouseStatus(@Body Map<String, Integer> body);

    @POST("house/summary")
    Call<NetResponse<HouseSummaryResponse>> getHouseSummary(@Body Map<String, Object> body);

    // The home module's house calls (home HouseRepository, DeviceRepository).
    @POST("house/device/search")
    Call<NetResponse<Object>> getHouseDevices(@Body DeviceSearchBean request);

    /**
     * This shares its name with RoomApi.getDevices but uses a different path, house/room/devices,
     * and answers with an Observable.
     */
    @POST("house/room/devices")
    Observable<NetResponse<List<DeviceBean>>> getRoomDevices(@Body DeviceQueryBean request);

    /** The weather of a place: {"type": "NAME", "value": the place's name}. */
    @POST("house/weather")
    Call<NetResponse<HomeWeatherResponse>> getWeather(@Body Map<String, String> request);
}
