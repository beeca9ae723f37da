/*
 * Starts one MQTT broker and one cloud server on first use and keeps both for the rest of the JVM;
 * the other methods only read them or build addresses from them.
 */
package com.dravonor.start;

import com.dravonor.stub.Broker;
import com.dravonor.stub.CloudServer;

import java.io.IOException;

/**
 * The servers the app talks to in a run or a test, started once per JVM on 127.0.0.1.
 */
public final class LocalServers {
    private static Broker broker;
    private static CloudServer cloud;

    private LocalServers() {
    }

    /**
     * Synchronized, so concurrent first calls start a single pair. The broker starts first because
     * the cloud server is given its address. The ports come from -Dmqtt.port and -Dcloud.port,
     * where 0 means any free port.
     */
    public static synchronized CloudServer cloud() {
        if (cloud == null) {
            try {
                broker = Broker.start(Integer.getInteger("mqtt.port", 0));
                cloud = CloudServer.start(Integer.getInteger("cloud.port", 0), broker.address());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return cloud;
    }

    /**
     * Calls cloud() first so the broker has been started before it is read.
     */
    public static Broker broker() {
        cloud();
        return broker;
    }

    public static String mqttServer() {
        return broker().address();
    }

    public static String appServer() {
        return "http://127.0.0.1:" + cloud().getPort();
    }
}
