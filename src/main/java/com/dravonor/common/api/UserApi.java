package com.dravonor.common.api;

import com.dravonor.common.bean.share.ShareConfig;
import com.dravonor.common.http.request.body.UserInfoRequest;
import com.dravonor.net.NetResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app server's account calls for a logged-in user.
 */
public interface UserApi {
    /** The user's nickname, mobile, email and avatar, in that order. */
    @POST("user/info")
    Observable<NetResponse<List<String>>> getUserInfo();

    @POST("user/share")
    Observable<NetResponse<ShareConfig>> getShareConfig(@Body Map<String, String> body);

    @POST("user/logout")
    Call<NetResponse<Object>> logout();

    /** "password" the current one, "newPassword" the one to set. */
    @POST("user/password/change")
    Observable<NetResponse<Object>> changePassword(@Body Map<String, String> body);

    @POST("user/profile")
    Call<NetResponse<Object>> updateProfile(@Body UserInfoRequest request);
}
