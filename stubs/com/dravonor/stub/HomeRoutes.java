package com.dravonor.stub;

import com.dravonor.stub.CloudServer.Account;
import com.dravonor.stub.CloudServer.ApiError;
import com.dravonor.stub.CloudServer.Request;
import com.dravonor.stub.HouseRoutes.Device;
import com.dravonor.stub.HouseRoutes.House;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Part of the cloud server stand-in: the home tab's paths. The weather of a place, gateways and
 * the devices in rooms ("categoryId" in a request is a room); the rooms with their device counts
 * are MineRoutes' "house/room/list".
 * The weather records per city and the product categories are the server's data, read at start
 * from the JSON file -Dcloud.home (default stubs/home.json):
 * {"weather": {city: {"airNow": {...}, "weatherNow": {...}}}, "categories": [...]}.
 */
public class HomeRoutes {
    private final CloudServer server;
    private final HouseRoutes houses;
    private final JsonObject weather;
    private final JsonArray categories;
    private final Set<String> productIds = new HashSet<>();

    HomeRoutes(CloudServer server) {
        this.server = server;
        this.houses = server.houses;
        JsonObject data = new JsonObject();
        Path file = Path.of(System.getProperty("cloud.home", "stubs/home.json"));
        try {
            if (Files.exists(file)) {
                data = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        weather = data.has("weather") ? data.getAsJsonObject("weather") : new JsonObject();
        categories = data.has("categories") ? data.getAsJsonArray("categories") : new JsonArray();
        collectProducts(categories);

        server.route("house/weather", true, this::weather);
        server.route("house/device/search", true, r -> devices(house(r), d -> true, r.string("deviceSearchType")));
        server.route("device/search", true, r -> devices(house(r), inRoom(r), r.string("deviceSearchType")));
        server.route("house/room/device/query", true, r -> devices(house(r), inRoom(r), null));
        server.route("house/room/devices", true, r -> {
            List<Object> list = new ArrayList<>();
            for (House house : houses.housesOf(r.user)) {
                list.addAll(devices(house, inRoom(r), null));
            }
            return list;
        });
        server.route("house/room/device/update", true, r -> move(r, null));
        server.route("gateway/device/category", true, r -> move(r, r.string("deviceName")) != null);
        server.route("device/rename", true, r -> {
            device(r.user, r.number("deviceId")).nickname = name(r.string("nickname"));
            return null;
        });
        server.route("device/info/update", true, r -> {
            Device device = device(r.user, r.number("deviceId"));
            device.nickname = name(r.string("nickname"));
            device.productId = keep(r.string("deviceType"), device.productId);
            device.deviceIcon = keep(r.string("deviceIcon"), device.deviceIcon);
            return null;
        });
        server.route("device/gateway/update", true, r -> {
            Device gateway = device(r.user, r.number("gatewayId"));
            gateway.nickname = name(r.string("nickName"));
            gateway.deviceIcon = keep(r.string("deviceIcon"), gateway.deviceIcon);
            return null;
        });
        server.route("device/setting/update", true, r -> {
            for (House house : houses.housesOf(r.user)) {
                for (Device device : house.devices) {
                    if (device.roomId == r.number("category") && device.nickname.equals(r.string("deviceName"))) {
                        device.online = r.body.get("isConnected").getAsBoolean();
                        return null;
                    }
                }
            }
            throw new ApiError("23003", "设备不存在");
        });
        server.route("device/detail", true, r -> device(r.user, r.number("deviceId")).toJson());
        server.route("device/category/list", true, r -> categories);
        server.route("gateway/bind", true, this::bindGateway);
        server.route("gateway/info", true, r -> gatewayJson(gateway(r.user, r.string("gatewayId"))));
        server.route("gateway/device/list", true, r -> {
            Device gateway = gateway(r.user, r.string("gwVirtualId"));
            String productId = r.string("productId");
            return devices(houseOf(r.user, gateway), d -> gateway.virtualId.equals(d.gwVirtualId)
                    && (productId == null || productId.equals(d.productId)), null);
        });
        server.route("gateway/remove", true, this::removeGateway);
    }

    private void collectProducts(JsonArray list) {
        for (JsonElement element : list) {
            JsonObject category = element.getAsJsonObject();
            if (category.has("products")) {
                for (JsonElement product : category.getAsJsonArray("products")) {
                    productIds.add(product.getAsJsonObject().get("productId").getAsString());
                }
            }
            if (category.has("children")) {
                collectProducts(category.getAsJsonArray("children"));
            }
        }
    }

    private Object weather(Request request) {
        if (!"NAME".equals(request.string("type"))) {
            throw new ApiError("10000", "不支持的查询类型");
        }
        JsonElement record = weather.get(String.valueOf(request.string("value")));
        if (record == null) {
            throw new ApiError("25100", "暂无" + request.string("value") + "的天气");
        }
        return record;
    }

    private House house(Request request) {
        return houses.house(request.user, request.number("houseId"));
    }

    private static Predicate<Device> inRoom(Request request) {
        long roomId = request.number("categoryId");
        return device -> device.roomId == roomId;
    }

    /** The house's devices the filter keeps; a search type other than "ALL" keeps that panel only. */
    private static List<Object> devices(House house, Predicate<Device> filter, String searchType) {
        List<Object> list = new ArrayList<>();
        for (Device device : house.devices) {
            if (filter.test(device) && (searchType == null || searchType.isEmpty() || "ALL".equals(searchType)
                    || searchType.equals(device.panelPath))) {
                list.add(device.toJson());
            }
        }
        return list;
    }

    /** Puts the request's device in its room (categoryId), renamed where a name is given. */
    private Device move(Request request, String newName) {
        Device device = device(request.user, request.number("deviceId"));
        House house = houseOf(request.user, device);
        int roomId = (int) request.number("categoryId");
        if (house.rooms.stream().noneMatch(room -> room.roomId == roomId)) {
            throw new ApiError("25000", "家庭或房间不存在");
        }
        device.roomId = roomId;
        device.productId = keep(request.string("productId"), device.productId);
        if (newName != null) {
            device.nickname = name(newName);
        }
        server.publishHouse(house.houseId, "roomDeviceChange", device.toJson());
        return device;
    }

    /**
     * Binds a gateway (its own id is the request's deviceId) to the user's first house. One bound
     * elsewhere is refused, with its details, unless isReset takes it over.
     */
    private Object bindGateway(Request request) {
        String productId = request.string("productId");
        if (!productIds.contains(productId)) {
            throw new ApiError("22000", "产品不存在");
        }
        String virtualId = request.string("deviceId");
        for (House house : houses.houses) {
            for (Device bound : house.devices) {
                if (bound.virtualId.equals(virtualId)) {
                    if (!request.body.get("isReset").getAsBoolean()) {
                        throw new ApiError("23008", "网关已被绑定", gatewayJson(bound));
                    }
                    remove(house, d -> d == bound || virtualId.equals(d.gwVirtualId));
                    break;
                }
            }
        }
        List<House> mine = houses.housesOf(request.user);
        if (mine.isEmpty()) {
            throw new ApiError("25000", "家庭或房间不存在");
        }
        Device gateway = new Device(virtualId);
        gateway.deviceId = houses.nextDeviceId++;
        gateway.nickname = name(request.string("deviceName"));
        gateway.productId = productId;
        gateway.panelPath = "gateway";
        mine.get(0).devices.add(gateway);
        server.publishHouse(mine.get(0).houseId, "addDevice", gateway.toJson());
        return gatewayJson(gateway);
    }

    private Object removeGateway(Request request) {
        Device gateway = gateway(request.user, request.string("gwVirtualId"));
        remove(houseOf(request.user, gateway), d -> d == gateway || gateway.virtualId.equals(d.gwVirtualId));
        return null;
    }

    private void remove(House house, Predicate<Device> which) {
        for (Device device : new ArrayList<>(house.devices)) {
            if (which.test(device)) {
                house.devices.remove(device);
                server.publishHouse(house.houseId, "delDevice", device.toJson());
            }
        }
    }

    private House houseOf(Account user, Device device) {
        for (House house : houses.housesOf(user)) {
            if (house.devices.contains(device)) {
                return house;
            }
        }
        throw new ApiError("23003", "设备不存在");
    }

    private Device device(Account user, long deviceId) {
        for (House house : houses.housesOf(user)) {
            for (Device device : house.devices) {
                if (device.deviceId == deviceId) {
                    return device;
                }
            }
        }
        throw new ApiError("23003", "设备不存在");
    }

    private Device gateway(Account user, String virtualId) {
        for (House house : houses.housesOf(user)) {
            for (Device device : house.devices) {
                if (device.virtualId.equals(virtualId) && "gateway".equals(device.panelPath)) {
                    return device;
                }
            }
        }
        throw new ApiError("23003", "设备不存在");
    }

    private static Map<String, Object> gatewayJson(Device gateway) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("deviceIcon", gateway.deviceIcon);
        json.put("nickname", gateway.nickname);
        json.put("virtualId", gateway.virtualId);
        json.put("online", gateway.online);
        return json;
    }

    private static String name(String name) {
        if (name == null || name.trim().isEmpty()) {
            throw new ApiError("10000", "名称不能为空");
        }
        return name.trim();
    }

    private static String keep(String given, String old) {
        return given == null || given.isEmpty() ? old : given;
    }
}
