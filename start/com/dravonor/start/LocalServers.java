package com.dravonor.start;

import com.dravonor.stub.CloudServer;

import java.io.IOException;

/**
 * The servers the app talks to in a run or a test, started once per JVM on 127.0.0.1.
 */
public final class LocalServers {
    private static CloudServer cloud;

    private LocalServers() {
    }

    public static synchronized CloudServer cloud() {
        if (cloud == null) {
            try {
                cloud = CloudServer.start(Integer.getInteger("cloud.port", 0));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return cloud;
    }

    public static String appServer() {
        return "http://127.0.0.1:" + cloud().getPort();
    }
}
