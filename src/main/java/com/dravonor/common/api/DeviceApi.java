package com.dravonor.common.api;

import com.dravonor.common.bean.response.home.CategoryBean;
import com.dravonor.common.bean.response.mine.DeviceListResponse;
import com.dravonor.common.bean.response.mine.HouseStatsResponse;
import com.dravonor.common.bean.share.DeviceBean;
import com.dravonor.common.bean.share.DeviceNameBean;
import com.dravonor.common.bean.share.DeviceRequest;
import com.dravonor.common.bean.share.DeviceSearchBean;
import com.dravonor.common.bean.share.Room;
import com.dravonor.common.http.bean.request.DeviceDetailRequest;
import com.dravonor.common.http.bean.request.DeviceInfoRequest;
import com.dravonor.common.http.bean.request.DeviceSettingRequest;
import com.dravonor.common.http.bean.request.GatewayInfoRequest;
import com.dravonor.common.http.request.body.HouseMemberRequest;
import com.dravonor.common.http.request.body.PageRequest;
import com.dravonor.common.http.request.body.RemoveDeviceRequest;
import com.dravonor.common.http.request.body.SaveSettingsRequest;
import com.dravonor.common.http.request.body.VerifyDeviceRequest;
import com.dravonor.net.NetResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app server's devices, and the member and settings calls the mine module sends with them.
 */
public interface DeviceApi {
    // The mine module's device calls (DeviceModel, HouseMemberModel).
    @POST("device/remove")
    Call<NetResponse<Object>> removeDevice(@Body RemoveDeviceRequest request);

    @POST("device/verify")
    Call<NetResponse<Object>> verifyDevice(@Body VerifyDeviceRequest request);

    /** The online devices. */
    @POST("device/status")
    Call<NetResponse<DeviceListResponse>> getDeviceStatus(@Body PageRequest request);

    @POST("device/list")
    Call<NetResponse<DeviceListResponse>> getDeviceList(@Body PageRequest request);

    /** The devices once in the user's houses and removed since. */
    @POST("device/history")
    Call<NetResponse<DeviceListResponse>> getDeviceHistory(@Body PageRequest request);

    @POST("house/member/add")
    Call<NetResponse<Object>> addHouseMember(@Body HouseMemberRequest request);

    @POST("device/stats")
    Call<NetResponse<HouseStatsResponse>> getHouseStats();

    @POST("user/settings")
    Call<NetResponse<Object>> saveSettings(@Body SaveSettingsRequest request);

    // The home module's device calls (DeviceRepository, GatewayRepository, HomeListRepository).
    @POST("device/category/list")
    Call<NetResponse<List<CategoryBean>>> getCategories();

    @POST("device/setting/update")
    Call<NetResponse<Object>> updateDeviceSetting(@Body DeviceSettingRequest request);

    @POST("device/rename")
    Call<NetResponse<Object>> renameDevice(@Body DeviceNameBean request);

    @POST("device/info/update")
    Call<NetResponse<Object>> updateDeviceInfo(@Body DeviceInfoRequest request);

    @POST("device/search")
    Call<NetResponse<Object>> getDeviceList(@Body DeviceSearchBean request);

    @POST("device/gateway/update")
    Call<NetResponse<Object>> updateGatewayInfo(@Body GatewayInfoRequest request);

    @POST("device/detail")
    Call<NetResponse<DeviceBean>> getDeviceDetail(@Body DeviceDetailRequest request);

    // The scene module's device calls (SceneRepository).
    @POST("house/room/device/list")
    Call<NetResponse<List<DeviceBean>>> getRoomDevices(@Body DeviceRequest request);

    @POST("house/room/list")
    Observable<NetResponse<List<Room>>> getRooms(@Body Map<String, Integer> params);
}
