/*
 * Sets up the process at start: it opens the preferences store, builds the HTTP layer from server
 * addresses saved there, turns off AutoSize logging and schedules onAppReady for the first time
 * the main looper goes idle. Every request then passes through AuthInterceptor, which reads the
 * saved user token on each call, so a token stored later is sent without rebuilding anything here.
 */
package com.dravonor.common;

import android.app.Application;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.dravonor.common.network.NetworkInterceptors;
import com.dravonor.common.util.SharedPrefsHelper;
import com.dravonor.net.HttpManager;
import com.dravonor.net.config.ServerConfig;

import java.io.IOException;

import me.jessyan.autosize.AutoSizeConfig;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before initNetwork, which reads the server addresses from this store.
        SharedPrefsHelper.getInstance().init(this, "app_temp_data");
        initNetwork();
        AutoSizeConfig.getInstance().setLog(false);
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                onAppReady();
                // Returning false removes the handler after its first run, so onAppReady fires
                // once per process.
                return false;
            }
        });
    }

    private void initNetwork() {
        NetworkInterceptors networkInterceptors = new NetworkInterceptors() {
            @Override
            protected Interceptor createExtraInterceptor() {
                return new AuthInterceptor();
            }
        };
        // A missing key yields an empty string, which is passed on to ServerConfig as is.
        String appServer = SharedPrefsHelper.getInstance().getString("sp_app_server", "");
        String loginServer = SharedPrefsHelper.getInstance().getString("sp_login_server", "");
        String mqttServer = SharedPrefsHelper.getInstance().getString("sp_mqtt_server", "");
        HttpManager.getInstance().init(networkInterceptors, new ServerConfig(appServer, loginServer, mqttServer));
    }

    // Hook for subclasses, called once the main looper is idle after startup
    protected void onAppReady() {

    }


    public static class AuthInterceptor implements Interceptor {
        @Override
        @NonNull
        public Response intercept(@NonNull Chain chain) throws IOException {
            // Read on every request, so each call carries whatever token is saved at that moment;
            // an empty string is sent when none is stored.
            String token = SharedPrefsHelper.getInstance().getString("userToken", "");
            Request original = chain.request();

            // Base64.DEFAULT adds line breaks to its output, and these are stripped so the header
            // value stays on one line.
            String basicAuth = "basic " + Base64.encodeToString("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET".getBytes(), Base64.DEFAULT)
                    .replaceAll("[\r\n]", "");

            // addHeader appends, so a request that already has one of these headers carries both
            // values; the method and body are kept as in the original.
            Request request = original.newBuilder()
                    .addHeader("Authorization", basicAuth)
                    .addHeader("token", token)
                    .method(original.method(), original.body())
                    .build();

            return chain.proceed(request);
        }
    }
}
