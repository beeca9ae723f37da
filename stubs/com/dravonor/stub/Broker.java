package com.dravonor.stub;

import io.moquette.broker.ClientDescriptor;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The MQTT broker of a run or a test: Moquette, in-process on 127.0.0.1, in memory.
 */
public class Broker {
    private final Server server = new Server();
    private final int port;

    private Broker(int port) {
        this.port = port;
    }

    /** Starts on the given port (0 takes any free one). */
    public static Broker start(int port) throws IOException {
        if (port == 0) {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
        }
        Broker broker = new Broker(port);
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", String.valueOf(port));
        properties.setProperty("allow_anonymous", "true");
        properties.setProperty("persistence_enabled", "false");
        broker.server.startServer(new MemoryConfig(properties));
        return broker;
    }

    public String address() {
        return "127.0.0.1:" + port;
    }

    /** The ids of the clients connected now. */
    public List<String> connectedClients() {
        List<String> ids = new ArrayList<>();
        for (ClientDescriptor client : server.listConnectedClients()) {
            ids.add(client.getClientID());
        }
        return ids;
    }

    public void stop() {
        server.stopServer();
    }
}
