package com.liangxin.baselib.network;

import retrofit2.Retrofit;

/**
 * Makes Retrofit services on the Retrofit a subclass gives.
 */
public abstract class BaseApiClient {
    protected abstract Retrofit getRetrofit();

    public <S> S create(Class<S> service) {
        return getRetrofit().create(service);
    }
}
