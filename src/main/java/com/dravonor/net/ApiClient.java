package com.dravonor.net;

import com.dravonor.net.config.ServerConfig;

/**
 * The network setup the app was started with.
 */
public class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public ServerConfig getServerConfig() {
        return HttpManager.getInstance().getServerConfig();
    }
}
