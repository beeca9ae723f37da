/*
 * Declares the gateway endpoints: listing a gateway's joined devices, binding it, reading its
 * info, changing a joined device's category, and removing it. Every method returns an unexecuted
 * Retrofit Call whose answer is wrapped in a NetResponse.
 */
package com.dravonor.common.api;

import com.dravonor.common.bean.response.home.GatewayBean;
import com.dravonor.common.bean.share.DeviceBean;
import com.dravonor.common.http.bean.request.DeviceCategoryRequest;
import com.dravonor.common.http.bean.request.GatewayBindRequest;
import com.dravonor.common.http.bean.request.GatewayDeviceQuery;
import com.dravonor.net.NetResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app server's gateways and the devices joined to them.
 */
public interface GatewayApi {
    @POST("gateway/device/list")
    Call<NetResponse<List<DeviceBean>>> getGatewayDevices(@Body GatewayDeviceQuery request);

    /**
     * This takes a raw string map, so no type here checks which keys the server expects.
     */
    @POST("gateway/remove")
    Call<NetResponse<Object>> removeGateway(@Body Map<String, String> request);

    @POST("gateway/device/category")
    Call<NetResponse<Boolean>> updateDeviceCategory(@Body DeviceCategoryRequest request);

    @POST("gateway/bind")
    Call<NetResponse<Object>> bindGateway(@Body GatewayBindRequest request);

    /**
     * This sends the same GatewayBindRequest type that bindGateway sends, but to gateway/info.
     */
    @POST("gateway/info")
    Call<NetResponse<GatewayBean>> getGatewayInfo(@Body GatewayBindRequest request);
}
