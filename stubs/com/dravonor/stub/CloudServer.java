package com.dravonor.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's cloud server (the real one can't be had): the app server and the login
 * server in one JDK HttpServer on 127.0.0.1. Every path answers {code, message, success, data};
 * paths that need a login answer 10002 for an unknown or missing token. The routes keep their
 * state in memory and do the real work.
 */
public class CloudServer {
    // The app signs each request: upper-case MD5 of "123" + its parameters sorted by name, each
    // name followed by its value, + "123"; a request without parameters signs "123123".
    private static final String SIGN_SALT = "123";

    /** A refused request: the code and message the app shows. */
    public static class ApiError extends RuntimeException {
        final String code;
        /** What the answer carries besides the message, or null. */
        Object data;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }

        public ApiError(String code, String message, Object data) {
            this(code, message);
            this.data = data;
        }
    }

    /** A signed-up user. */
    public static class Account {
        public final long userId;
        public String username;
        public String password;
        public String nickname;
        public String avatar;
        public String email;

        Account(long userId, String username, String password) {
            this.userId = userId;
            this.username = username;
            this.password = password;
            this.nickname = username;
        }

        public Map<String, Object> toJson() {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("userId", userId);
            json.put("mobile", username);
            json.put("nickname", nickname);
            json.put("avatar", avatar);
            json.put("email", email);
            return json;
        }
    }

    /** One request: its JSON body (query parameters merged in) and, for a login path, the user. */
    public static class Request {
        public final JsonObject body;
        public final Account user;

        Request(JsonObject body, Account user) {
            this.body = body;
            this.user = user;
        }

        public String string(String name) {
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        public long number(String name) {
            JsonElement value = body.get(name);
            if (value == null || value.isJsonNull() || value.getAsString().isEmpty()) {
                throw new ApiError("10000", "缺少参数 " + name);
            }
            return value.getAsLong();
        }
    }

    public interface Route {
        Object handle(Request request);
    }

    private static class Entry {
        final boolean needsLogin;
        final Route route;

        Entry(boolean needsLogin, Route route) {
            this.needsLogin = needsLogin;
            this.route = route;
        }
    }

    final Gson gson = new Gson();
    private final Map<String, Entry> routes = new HashMap<>();
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();
    HouseRoutes houses;
    SceneRoutes scenes;
    private EventPublisher events;
    private long nextUserId = 1000;
    HttpServer http;

    /**
     * Starts on the given port of 127.0.0.1 (0 takes any free one), publishing its events on the
     * MQTT broker at "host:port".
     */
    public static CloudServer start(int port, String broker) throws IOException {
        CloudServer server = new CloudServer();
        server.events = new EventPublisher(broker);
        server.houses = new HouseRoutes(server);
        new LoginRoutes(server);
        new HomeRoutes(server);
        new MineRoutes(server);
        server.scenes = new SceneRoutes(server);
        new SceneDeviceRoutes(server);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        new UploadRoutes(server);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        events.close();
    }

    /** Tells a house's members of a change: on "house/{houseId}". */
    void publishHouse(int houseId, String type, Object data) {
        events.publish("house/" + houseId, type, gson.toJson(data));
    }

    /** Tells a user of a change to the account: on "user/{userId}". */
    void publishUser(long userId, String type, Object data) {
        events.publish("user/" + userId, type, gson.toJson(data));
    }

    void route(String path, boolean needsLogin, Route route) {
        routes.put(path, new Entry(needsLogin, route));
    }

    synchronized Account addAccount(String username, String password) {
        Account account = new Account(nextUserId++, username, password);
        accounts.put(username, account);
        houses.addHouse(account, "我的家");
        return account;
    }

    String issueToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    /** Logs the account out: its tokens no longer count. */
    void dropTokens(Account account) {
        tokens.values().removeIf(owner -> owner == account);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        Entry entry = routes.get(exchange.getRequestURI().getPath().substring(1));
        if (entry == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        try {
            JsonObject body = readBody(exchange);
            checkSign(exchange, body);
            Account user = null;
            if (entry.needsLogin) {
                String token = exchange.getRequestHeaders().getFirst("token");
                user = token == null ? null : tokens.get(token.substring(token.indexOf(' ') + 1));
                if (user == null) {
                    throw new ApiError("10002", "登录已失效");
                }
            }
            Object data;
            synchronized (this) {
                data = entry.route.handle(new Request(body, user));
            }
            answer.put("code", "0");
            answer.put("message", "success");
            answer.put("success", "true");
            answer.put("data", data);
        } catch (ApiError e) {
            answer.put("code", e.code);
            answer.put("message", e.getMessage());
            answer.put("success", "false");
            answer.put("data", e.data);
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void checkSign(HttpExchange exchange, JsonObject body) {
        StringBuilder text = new StringBuilder(SIGN_SALT);
        if (body.size() == 0) {
            text.append(SIGN_SALT);
        } else {
            for (String name : new TreeSet<>(body.keySet())) {
                JsonElement value = body.get(name);
                text.append(name).append(value.isJsonNull() ? "null" : value.getAsString());
            }
            text.append(SIGN_SALT);
        }
        if (!md5(text.toString()).equalsIgnoreCase(String.valueOf(exchange.getRequestHeaders().getFirst("sign")))) {
            throw new ApiError("10001", "签名异常");
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject readBody(HttpExchange exchange) throws IOException {
        JsonObject body = new JsonObject();
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                body = JsonParser.parseString(text).getAsJsonObject();
            }
        }
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                body.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return body;
    }
}
