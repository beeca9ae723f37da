/*
 * Declares the Retrofit calls for the login flow: token login, password reset, sending and
 * checking a mobile code, and registration. Each call POSTs its request object as the body with a
 * fixed auth_header header. Each returns a Call whose body is a NetResponse wrapping the result
 * type, and nothing is sent until the caller executes or enqueues it.
 */
package com.dravonor.login;

import com.dravonor.login.bean.LoginRequest;
import com.dravonor.login.bean.LoginResponse;
import com.dravonor.login.bean.MobileCodeRequest;
import com.dravonor.login.bean.RegisterRequest;
import com.dravonor.login.bean.ResetPasswordRequest;
import com.dravonor.net.NetResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LoginApi {

    @Headers("auth_header: placeholder")
    @POST("/oauth/token")
    Call<NetResponse<LoginResponse>> login(@Body LoginRequest loginRequest);

    @Headers("auth_header: placeholder")
    @POST("/user/password/reset")
    Call<NetResponse<Object>> resetPassword(@Body ResetPasswordRequest resetPasswordRequest);

    /**
     * sendMobileCode and checkMobileCode share MobileCodeRequest; for the send call the code field
     * is left unset.
     */
    @Headers("auth_header: placeholder")
    @POST("/mobile_code/send")
    Call<NetResponse<Object>> sendMobileCode(@Body MobileCodeRequest request);

    @Headers("auth_header: placeholder")
    @POST("/mobile_code/check")
    Call<NetResponse<Object>> checkMobileCode(@Body MobileCodeRequest request);

    @Headers("auth_header: placeholder")
    @POST("/user/register")
    Call<NetResponse<Object>> register(@Body RegisterRequest request);
}
