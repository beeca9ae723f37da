package com.dravonor.common.api;

import com.dravonor.common.bean.request.body.QueryRequest;
import com.dravonor.net.NetResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app server's plain query, used by the debug screen to try the server it is set to.
 */
public interface CommonApi {
    @POST("common/query")
    Call<NetResponse<Object>> query(@Body QueryRequest request);
}
