package com.dravonor.net.config;

/**
 * The servers the app talks to: the app server and the login server as "http://host:port", the
 * MQTT broker as "host:port".
 */
public class ServerConfig {
    private final String appServer;
    private final String loginServer;
    private final String mqttServer;

    public ServerConfig(String appServer, String loginServer, String mqttServer) {
        this.appServer = appServer;
        this.loginServer = loginServer;
        this.mqttServer = mqttServer;
    }

    public String getAppServer() {
        return appServer;
    }

    public String getLoginServer() {
        return loginServer;
    }

    public String getMqttServer() {
        return mqttServer;
    }
}
