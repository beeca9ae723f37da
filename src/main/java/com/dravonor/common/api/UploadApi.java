package com.dravonor.common.api;

import com.dravonor.common.bean.share.UploadSignature;
import com.dravonor.net.NetResponse;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app server's file uploads.
 */
public interface UploadApi {
    /** A signed address to send one file of the given {suffix, bizType} to. */
    @POST("upload/token")
    Observable<NetResponse<UploadSignature>> getUploadToken(@Body Map<String, String> params);
}
