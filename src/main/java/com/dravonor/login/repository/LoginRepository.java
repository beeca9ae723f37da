/*
 * Performs the token login: it builds a LoginRequest, enqueues the LoginApi login call and relays
 * either the BaseRetryCallback failure or the typed LoginResponse to the caller's listener.
 */
package com.dravonor.login.repository;

import com.dravonor.common.BaseRepository;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.network.retry.BaseRetryCallback;
import com.dravonor.login.LoginApi;
import com.dravonor.login.bean.LoginRequest;
import com.dravonor.login.bean.LoginResponse;
import com.dravonor.net.NetResponse;

import retrofit2.Call;

public class LoginRepository extends BaseRepository {

    /**
     * The username, password and grant type are passed on unchanged in a LoginRequest.
     * The result arrives later on the listener.
     */
    public void login(String username, String password, String grantType, DataChangeListener<LoginResponse> listener) {

        // A fresh LoginApi proxy is created from apiClient on each login call instead of being
        // kept in a field.
        LoginApi loginApi = apiClient.create(LoginApi.class);
        LoginRequest request = new LoginRequest(username, password, grantType);
        Call<NetResponse<LoginResponse>> call = loginApi.login(request);
        call.enqueue(new BaseRetryCallback<LoginResponse>() {
            @Override
            protected void onFailure(String message, String code) {
                listener.onFailure(message, code);
            }

            @Override
            protected void onSuccess(LoginResponse data) {
                // The data already arrives typed as LoginResponse, so no cast is needed, unlike
                // the Object-typed calls in AccountRepository.
                listener.onDataChanged(data);
            }
        });
    }

}
