package com.dravonor.net;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/**
 * The interceptors HttpManager puts on its client: application-level and network-level.
 */
public abstract class HttpConfigProvider {
    public List<Interceptor> getInterceptors() {
        return new ArrayList<>();
    }

    public List<Interceptor> getNetworkInterceptors() {
        return new ArrayList<>();
    }
}
