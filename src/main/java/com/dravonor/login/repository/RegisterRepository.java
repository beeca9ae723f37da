/*
 * Sends a registration request built from username, password and code through LoginApi. The
 * listener is handed directly to a DataChangeRetryCallback instead of having results forwarded by
 * hand.
 */
package com.dravonor.login.repository;

import com.dravonor.common.BaseRepository;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.network.retry.DataChangeRetryCallback;
import com.dravonor.login.LoginApi;
import com.dravonor.login.bean.RegisterRequest;
import com.dravonor.net.NetResponse;

import retrofit2.Call;

public class RegisterRepository extends BaseRepository {

    public void register(String username, String password, String code,DataChangeListener<Object> listener) {

        LoginApi loginApi = apiClient.create(LoginApi.class);
        RegisterRequest request = new RegisterRequest(username, password, code);
        Call<NetResponse<Object>> call = loginApi.register(request);
        call.enqueue(new DataChangeRetryCallback<>(listener));
    }

}
