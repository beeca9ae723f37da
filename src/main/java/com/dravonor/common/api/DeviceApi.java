package com.dravonor.common.api;

import com.dravonor.common.http.bean.request.DeviceIconRequest;
import com.dravonor.net.NetResponse;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app server's devices.
 */
public interface DeviceApi {
    @POST("device/icon/update")
    Observable<NetResponse<Object>> updateDeviceIcon(@Body DeviceIconRequest request);
}
