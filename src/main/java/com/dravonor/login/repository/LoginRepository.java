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
     * Both mobile and email are passed on unchanged, and LoginRequest decides how they are used.
     * The result arrives later on the listener.
     */
    public void login(String mobile, String email, String password, DataChangeListener<LoginResponse> listener) {

        // A new LoginApi proxy is created on every login call.
        LoginApi loginApi = apiClient.create(LoginApi.class);
        LoginRequest request = new LoginRequest(mobile, email, password);
        Call<NetResponse<LoginResponse>> call = loginApi.login(request);
        call.enqueue(new BaseRetryCallback<LoginResponse>() {
            @Override
            protected void onFailure(String code, String desc) {
                listener.onFailure(code, desc);
            }

            @Override
            protected void onSuccess(LoginResponse data) {
                listener.onDataChanged(data);
            }
        });
    }

}
