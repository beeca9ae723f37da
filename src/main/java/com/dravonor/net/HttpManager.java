package com.dravonor.net;

import android.os.Handler;
import android.os.Looper;

import com.dravonor.net.config.ServerConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the HTTP client from the interceptors the app gives, and the Retrofit on the app server.
 * Retrofit is built on first use, so a start with no server set does not fail. Its callbacks
 * come on the main thread, as on a device.
 */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();
    private OkHttpClient client;
    private ServerConfig serverConfig;
    private Retrofit retrofit;

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(HttpConfigProvider provider, ServerConfig serverConfig) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
        for (Interceptor interceptor : provider.getInterceptors()) {
            builder.addInterceptor(interceptor);
        }
        for (Interceptor interceptor : provider.getNetworkInterceptors()) {
            builder.addNetworkInterceptor(interceptor);
        }
        this.client = builder.build();
        this.serverConfig = serverConfig;
        this.retrofit = null;
    }

    public ServerConfig getServerConfig() {
        return serverConfig;
    }

    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(serverConfig.getAppServer())
                    .client(client)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
