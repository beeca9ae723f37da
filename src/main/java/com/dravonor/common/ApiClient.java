package com.dravonor.common;

import com.dravonor.net.HttpManager;
import com.liangxin.baselib.network.BaseApiClient;

import retrofit2.Retrofit;

/**
 * The repositories' services, made on the app's one Retrofit.
 */
public class ApiClient extends BaseApiClient {
    @Override
    protected Retrofit getRetrofit() {
        return HttpManager.getInstance().getRetrofit();
    }
}
