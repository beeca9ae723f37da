/*
 * Declares the two calls an editor uses to find what a scene or automation can act on: the device
 * endpoints, and the devices themselves. Both return an unexecuted Retrofit Call.
 */
package com.dravonor.common.api;

import com.dravonor.common.bean.response.smart.DeviceInfo;
import com.dravonor.common.bean.response.smart.EndpointInfo;
import com.dravonor.common.http.body.smart.SceneItemsRequest;
import com.dravonor.common.http.body.smart.SceneListRequest;
import com.dravonor.net.NetResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The devices' parts a smart can use, and the devices a smart uses.
 */
public interface SceneApi {
    @POST("smart/device/endpoints")
    Call<NetResponse<List<EndpointInfo>>> getEndpoints(@Body SceneListRequest request);

    /**
     * This takes its own SceneItemsRequest rather than the endpoints call's SceneListRequest.
     */
    @POST("smart/device/list")
    Call<NetResponse<List<DeviceInfo>>> getSceneItems(@Body SceneItemsRequest request);
}
