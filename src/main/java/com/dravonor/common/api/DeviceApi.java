package com.dravonor.common.api;

import com.dravonor.common.bean.response.home.CategoryBean;
import com.dravonor.common.bean.share.DeviceBean;
import com.dravonor.common.bean.share.DeviceNameBean;
import com.dravonor.common.bean.share.DeviceSearchBean;
import com.dravonor.common.http.bean.request.DeviceDetailRequest;
import com.dravonor.common.http.bean.request.DeviceInfoRequest;
import com.dravonor.common.http.bean.request.DeviceSettingRequest;
import com.dravonor.common.http.bean.request.GatewayInfoRequest;
import com.dravonor.net.NetResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app server's devices: the product categories, a device's name, settings and details.
 */
public interface DeviceApi {
    @POST("device/category/list")
    Call<NetResponse<List<CategoryBean>>> getCategories();

    @POST("device/setting/update")
    Call<NetResponse<Object>> updateDeviceSetting(@Body DeviceSettingRequest request);

    @POST("device/rename")
    Call<NetResponse<Object>> renameDevice(@Body DeviceNameBean request);

    @POST("device/info/update")
    Call<NetResponse<Object>> updateDeviceInfo(@Body DeviceInfoRequest request);

    @POST("device/list")
    Call<NetResponse<Object>> getDeviceList(@Body DeviceSearchBean request);

    @POST("device/gateway/update")
    Call<NetResponse<Object>> updateGatewayInfo(@Body GatewayInfoRequest request);

    @POST("device/detail")
    Call<NetResponse<DeviceBean>> getDeviceDetail(@Body DeviceDetailRequest request);
}
