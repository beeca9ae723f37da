package com.dravonor.stub;

import com.dravonor.stub.CloudServer.ApiError;
import com.dravonor.stub.CloudServer.Request;
import com.dravonor.stub.HouseRoutes.Device;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the cloud server stand-in: file uploads (UploadApi) and device icons (DeviceApi). An
 * upload token is a signed address under /files/ that takes one PUT (or POST); the file is then
 * served there to GET.
 */
public class UploadRoutes {
    private final CloudServer server;
    /** Signature of each address still waiting for its file. */
    private final Map<String, String> signatures = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    UploadRoutes(CloudServer server) {
        this.server = server;
        server.route("upload/token", true, this::uploadToken);
        server.route("device/icon/update", true, this::updateDeviceIcon);
        server.http.createContext("/files/", this::serveFile);
    }

    private Object uploadToken(Request request) {
        String suffix = request.string("suffix");
        String bizType = request.string("bizType");
        if (suffix == null || suffix.isEmpty() || bizType == null || bizType.isEmpty()) {
            throw new ApiError("10000", "缺少参数 suffix, bizType");
        }
        String path = "/files/" + bizType + "/" + UUID.randomUUID() + "." + suffix;
        String signature = UUID.randomUUID().toString();
        signatures.put(path, signature);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("httpMethod", "PUT");
        json.put("signedUrl", "http://127.0.0.1:" + server.getPort() + path + "?signature=" + signature);
        json.put("actualSignedRequestHeaders", Map.of("Content-Type", "application/octet-stream"));
        return json;
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (method.equals("PUT") || method.equals("POST")) {
            String query = exchange.getRequestURI().getQuery();
            String signature = signatures.get(path);
            if (signature == null || !("signature=" + signature).equals(query)) {
                exchange.sendResponseHeaders(403, -1);
            } else {
                try (InputStream in = exchange.getRequestBody()) {
                    files.put(path, in.readAllBytes());
                }
                signatures.remove(path);
                exchange.sendResponseHeaders(200, -1);
            }
        } else {
            byte[] file = files.get(path);
            if (file == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file);
                }
            }
        }
        exchange.close();
    }

    private Object updateDeviceIcon(Request request) {
        HouseRoutes.House house = server.houses.house(request.user, request.number("houseId"));
        String iconUrl = request.string("iconUrl");
        if (iconUrl == null || !files.containsKey(URI.create(iconUrl).getPath())) {
            throw new ApiError("10000", "图标未上传");
        }
        for (Device device : house.devices) {
            if (device.virtualId.equals(request.string("virtualId"))) {
                device.icon = iconUrl;
                return null;
            }
        }
        throw new ApiError("23003", "设备不存在");
    }
}
