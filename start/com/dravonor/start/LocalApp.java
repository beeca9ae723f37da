package com.dravonor.start;

import android.content.Context;

import com.dravonor.iot.MainApplication;

/**
 * MainApplication with the server addresses pointed at LocalServers before it reads them, as the
 * debug screen would store them.
 */
public class LocalApp extends MainApplication {
    @Override
    public void onCreate() {
        getSharedPreferences("app_temp_data", Context.MODE_PRIVATE).edit()
                .putString("sp_app_server", LocalServers.appServer())
                .putString("sp_login_server", LocalServers.appServer())
                .putString("sp_mqtt_server", LocalServers.mqttServer())
                .commit();
        super.onCreate();
    }
}
