package com.dravonor.stub;

import com.dravonor.stub.CloudServer.ApiError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the cloud server stand-in: each house's scenes and automations ("smarts": conditions,
 * tasks, effective time, enabled, shown on home), their execution records, the weathers a
 * condition can name, and a house's name and description. Changes to automations go out on the
 * house's topic as addAutomate, modifyAutomate and delAutomate. Ordinary members (role above 1)
 * may look but not change: 10004.
 */
public class SceneRoutes {
    /** A scene or an automation of a house; conditions and tasks as the app sent them (names left out). */
    static class Smart {
        final int id;
        final int houseId;
        final String type;
        String name;
        String triggerLimit;
        String icon;
        JsonElement triggers = new JsonArray();
        JsonElement tasks = new JsonArray();
        JsonElement effectiveTime;
        boolean showInHome;
        boolean enable = true;

        Smart(int id, int houseId, String type) {
            this.id = id;
            this.houseId = houseId;
            this.type = type;
        }

        /** As a list shows it: name, task count, enabled, and its conditions' and tasks' icons. */
        Map<String, Object> item() {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", id);
            json.put("name", name);
            json.put("taskNum", tasks.getAsJsonArray().size());
            json.put("enable", enable);
            json.put("triggerIcons", icons(triggers, "triggerType"));
            json.put("taskIcons", icons(tasks, "type"));
            return json;
        }

        Map<String, Object> detail() {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", id);
            json.put("name", name);
            json.put("type", type);
            json.put("icon", icon);
            json.put("tasks", tasks);
            json.put("triggers", triggers);
            json.put("effectiveTime", effectiveTime);
            json.put("showInHome", showInHome);
            json.put("triggerLimit", triggerLimit);
            return json;
        }

        private static List<Map<String, Object>> icons(JsonElement entries, String typeKey) {
            List<Map<String, Object>> icons = new ArrayList<>();
            for (JsonElement entry : entries.getAsJsonArray()) {
                JsonObject object = entry.getAsJsonObject();
                Map<String, Object> icon = new LinkedHashMap<>();
                icon.put("type", ICON_TYPES.getOrDefault(text(object, typeKey), "DEVICE"));
                icon.put("iconUrl", text(object, "iconUrl"));
                icons.add(icon);
            }
            return icons;
        }
    }

    /** One run of a smart, as the gateway reported it. */
    static class Record {
        final int id;
        final Smart smart;
        final boolean success;
        final String actionTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());

        Record(int id, Smart smart, boolean success) {
            this.id = id;
            this.smart = smart;
            this.success = success;
        }

        Map<String, Object> toJson() {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", String.valueOf(id));
            json.put("houseId", smart.houseId);
            json.put("sceneId", smart.id);
            json.put("sceneName", smart.name);
            json.put("sceneIcon", smart.icon);
            json.put("type", smart.type);
            json.put("actionTime", actionTime);
            json.put("result", success ? "success" : "fail");
            json.put("resultDesc", success ? "执行成功" : "执行失败");
            return json;
        }
    }

    /** Condition and task types and the icon kind a list shows for them (others: a device). */
    private static final Map<String, String> ICON_TYPES = Map.of("timing", "TIMING", "weather", "WEATHER",
            "delay", "DELAY", "scene", "SCENE", "automation", "AUTOMATION", "notification", "NOTIFICATION");
    /** The weathers a condition can name, each with the values it takes: one of a list, or a number in a range. */
    private static final List<Map<String, Object>> WEATHERS = List.of(
            Map.of("weatherCode", "weather", "weatherName", "天气", "definition", Map.of("type", "enum", "enumValues", List.of(
                    Map.of("key", "sunny", "desc", "晴"), Map.of("key", "cloudy", "desc", "多云"),
                    Map.of("key", "rain", "desc", "雨"), Map.of("key", "snow", "desc", "雪")))),
            Map.of("weatherCode", "temperature", "weatherName", "温度", "definition",
                    Map.of("type", "int", "min", -20, "max", 45, "step", 1, "unit", "℃")));
    private static final int SCENE_ICONS = 6;

    private final CloudServer server;
    private final List<Smart> smarts = new ArrayList<>();
    private final List<Record> records = new ArrayList<>();
    private final Map<Integer, String> houseDescriptions = new LinkedHashMap<>();
    private int nextId = 1;
    private int nextRecordId = 1;

    SceneRoutes(CloudServer server) {
        this.server = server;
        server.route("smart/types", true, r -> icons(r.string("type")));
        server.route("smart/add", true, this::add);
        server.route("smart/update", true, this::update);
        server.route("smart/delete", true, this::delete);
        server.route("smart/status", true, this::setStatus);
        server.route("smart/list", true, this::list);
        server.route("smart/detail", true, this::detail);
        server.route("smart/record/list", true, this::recordList);
        server.route("smart/record/delete", true, this::deleteRecord);
        server.route("smart/device/endpoints", true, this::endpoints);
        server.route("smart/device/list", true, this::devices);
        server.route("house/info/update", true, this::updateHouseInfo);
        server.route("weather/types", true, r -> weathers());
        server.route("weather/info", true, r -> weather(r.string("weatherCode")));
    }

    /**
     * The gateway reports that it ran a smart: the house's records gain an entry. (Runs happen on
     * the gateway, outside the app; this stands in for its report.)
     */
    void executed(int smartId, boolean success) {
        synchronized (server) {
            for (Smart smart : smarts) {
                if (smart.id == smartId) {
                    records.add(new Record(nextRecordId++, smart, success));
                    return;
                }
            }
        }
        throw new ApiError("27038", "场景不存在");
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The request's house; for a change, refused (10004) to an ordinary member. */
    private HouseRoutes.House house(CloudServer.Request request, boolean change) {
        HouseRoutes.House house = server.houses.house(request.user, request.number("houseId"));
        if (change && house.members.get(request.user.userId) > 1) {
            throw new ApiError("10004", "普通成员无此权限");
        }
        return house;
    }

    private Smart smart(CloudServer.Request request, boolean change) {
        HouseRoutes.House house = house(request, change);
        long id = request.number("id");
        for (Smart smart : smarts) {
            if (smart.id == id && smart.houseId == house.houseId) {
                return smart;
            }
        }
        throw new ApiError("27038", "场景不存在");
    }

    /** The smart with what the app leaves out of its conditions and tasks filled back from the house. */
    private Object detail(CloudServer.Request request) {
        Smart smart = smart(request, false);
        HouseRoutes.House house = house(request, false);
        Map<String, Object> detail = smart.detail();
        detail.put("tasks", named(smart.tasks, "data", house));
        detail.put("triggers", named(smart.triggers, "triggerData", house));
        return detail;
    }

    /** Entries with their automation's name, their device's name and room and its function's names. */
    private JsonElement named(JsonElement entries, String dataKey, HouseRoutes.House house) {
        JsonElement named = entries.deepCopy();
        for (JsonElement entry : named.getAsJsonArray()) {
            JsonObject data = entry.getAsJsonObject().getAsJsonObject(dataKey);
            for (Smart other : smarts) {
                if (String.valueOf(other.id).equals(text(data, "automationId"))) {
                    data.addProperty("automationName", other.name);
                }
            }
            for (HouseRoutes.Device device : house.devices) {
                if (device.virtualId.equals(text(data, "virtualId"))) {
                    data.addProperty("nickName", device.nickname);
                    house.rooms.stream().filter(room -> room.roomId == device.roomId).forEach(room -> data.addProperty("roomName", room.roomName));
                    SceneDeviceRoutes.name(device, data.getAsJsonObject("attribute"), "attribute");
                    SceneDeviceRoutes.name(device, data.getAsJsonObject("command"), "command");
                }
            }
        }
        return named;
    }

    private List<String> icons(String type) {
        List<String> icons = new ArrayList<>();
        if ("scene".equals(type)) {
            for (int i = 1; i <= SCENE_ICONS; i++) {
                icons.add("http://127.0.0.1:" + server.getPort() + "/smart/icon/" + i + ".png");
            }
        }
        return icons;
    }

    private void checkName(Smart smart, String name) {
        if (name == null || name.trim().isEmpty()) {
            throw new ApiError("10000", "名称不能为空");
        }
        for (Smart other : smarts) {
            if (other != smart && other.houseId == smart.houseId && other.type.equals(smart.type)
                    && other.name.equals(name.trim())) {
                throw "scene".equals(smart.type) ? new ApiError("26000", "场景名称已存在")
                        : new ApiError("27000", "自动化名称已存在");
            }
        }
    }

    /** Takes the fields the request carries (a missing list or effective time stays as it was). */
    private void fill(Smart smart, CloudServer.Request request) {
        checkName(smart, request.string("name"));
        smart.name = request.string("name").trim();
        smart.triggerLimit = request.string("triggerLimit");
        smart.icon = request.string("icon");
        smart.showInHome = request.body.has("showInHome") && request.body.get("showInHome").getAsBoolean();
        if (request.string("triggersJson") != null) {
            smart.triggers = JsonParser.parseString(request.string("triggersJson"));
            if (smart.triggers.isJsonNull()) {
                smart.triggers = new JsonArray();
            }
        }
        if (request.string("tasksJson") != null) {
            smart.tasks = JsonParser.parseString(request.string("tasksJson"));
        }
        if (!smart.tasks.isJsonArray() || smart.tasks.getAsJsonArray().size() == 0) {
            throw new ApiError("26001", "任务不能为空");
        }
        if (request.string("effectiveTime") != null) {
            smart.effectiveTime = JsonParser.parseString(request.string("effectiveTime"));
        }
    }

    private void publish(Smart smart, String event, Object data) {
        if ("automation".equals(smart.type)) {
            server.publishHouse(smart.houseId, event, data);
        }
    }

    private Object add(CloudServer.Request request) {
        HouseRoutes.House house = house(request, true);
        String type = request.string("type");
        if (!"scene".equals(type) && !"automation".equals(type)) {
            throw new ApiError("10000", "类型错误");
        }
        Smart smart = new Smart(nextId, house.houseId, type);
        fill(smart, request);
        if (request.body.has("enable")) {
            smart.enable = request.body.get("enable").getAsBoolean();
        }
        nextId++;
        smarts.add(smart);
        publish(smart, "addAutomate", smart.item());
        return smart.id;
    }

    private Object update(CloudServer.Request request) {
        Smart smart = smart(request, true);
        fill(smart, request);
        publish(smart, "modifyAutomate", smart.item());
        return null;
    }

    private Object delete(CloudServer.Request request) {
        Smart smart = smart(request, true);
        smarts.remove(smart);
        records.removeIf(record -> record.smart == smart);
        publish(smart, "delAutomate", Map.of("automationId", String.valueOf(smart.id)));
        return null;
    }

    private Object setStatus(CloudServer.Request request) {
        Smart smart = smart(request, true);
        smart.enable = request.body.get("enable").getAsBoolean();
        publish(smart, "modifyAutomate", smart.item());
        return null;
    }

    /** A house's smarts of one type, newest first; autoPlay, when given, keeps the enabled or disabled. */
    private Object list(CloudServer.Request request) {
        HouseRoutes.House house = house(request, false);
        String type = request.string("groupType");
        String enabled = request.string("autoPlay");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Smart smart : smarts) {
            if (smart.houseId == house.houseId && smart.type.equals(type)
                    && (enabled == null || Boolean.parseBoolean(enabled) == smart.enable)) {
                list.add(0, smart.item());
            }
        }
        return list;
    }

    /** A page of a house's records, newest first. */
    private Object recordList(CloudServer.Request request) {
        HouseRoutes.House house = house(request, false);
        long skip = request.number("skip");
        long limit = request.number("limit");
        List<Map<String, Object>> page = new ArrayList<>();
        int seen = 0;
        for (int i = records.size() - 1; i >= 0 && page.size() < limit; i--) {
            if (records.get(i).smart.houseId == house.houseId && seen++ >= skip) {
                page.add(records.get(i).toJson());
            }
        }
        return page;
    }

    private Object deleteRecord(CloudServer.Request request) {
        HouseRoutes.House house = house(request, true);
        long id = request.number("id");
        if (!records.removeIf(record -> record.id == id && record.smart.houseId == house.houseId)) {
            throw new ApiError("13305", "记录不存在");
        }
        return null;
    }

    /**
     * The parts of a device (groupValue: its virtualId) a condition (groupType "trigger") or task
     * ("action") can use: SceneDeviceRoutes knows them by the device's model.
     */
    private Object endpoints(CloudServer.Request request) {
        String virtualId = request.string("groupValue");
        for (HouseRoutes.House house : server.houses.housesOf(request.user)) {
            for (HouseRoutes.Device device : house.devices) {
                if (device.virtualId.equals(virtualId)) {
                    return SceneDeviceRoutes.endpoints(device, request.string("groupType"));
                }
            }
        }
        throw new ApiError("23003", "设备不存在");
    }

    /** The devices a smart's conditions and tasks name, each once. */
    private Object devices(CloudServer.Request request) {
        long id = Long.parseLong(request.string("sceneId"));
        Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
        for (Smart smart : smarts) {
            if (smart.id != id || server.houses.housesOf(request.user).stream().noneMatch(h -> h.houseId == smart.houseId)) {
                continue;
            }
            List<JsonElement> entries = new ArrayList<>();
            smart.tasks.getAsJsonArray().forEach(entries::add);
            smart.triggers.getAsJsonArray().forEach(entries::add);
            for (JsonElement entry : entries) {
                JsonObject object = entry.getAsJsonObject();
                JsonObject data = object.has("data") ? object.getAsJsonObject("data") : object.getAsJsonObject("triggerData");
                String virtualId = data == null ? null : text(data, "virtualId");
                if (virtualId != null && !devices.containsKey(virtualId)) {
                    Map<String, Object> device = new LinkedHashMap<>();
                    device.put("virtualId", virtualId);
                    device.put("nickname", text(data, "nickName"));
                    device.put("houseId", smart.houseId);
                    device.put("sceneId", smart.id);
                    device.put("sceneName", smart.name);
                    device.put("sceneIcon", smart.icon);
                    devices.put(virtualId, device);
                }
            }
        }
        return new ArrayList<>(devices.values());
    }

    private Object updateHouseInfo(CloudServer.Request request) {
        HouseRoutes.House house = house(request, true);
        String name = request.string("name");
        if (name == null || name.trim().isEmpty()) {
            throw new ApiError("10000", "家庭名称不能为空");
        }
        house.houseName = name.trim();
        houseDescriptions.put(house.houseId, request.string("description"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("houseId", house.houseId);
        data.put("houseName", house.houseName);
        data.put("description", houseDescriptions.get(house.houseId));
        server.publishHouse(house.houseId, "modifyHouse", data);
        return null;
    }

    private static List<Map<String, Object>> weathers() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> weather : WEATHERS) {
            list.add(Map.of("weatherCode", weather.get("weatherCode"), "weatherName", weather.get("weatherName")));
        }
        return list;
    }

    private static Object weather(String code) {
        for (Map<String, Object> weather : WEATHERS) {
            if (weather.get("weatherCode").equals(code)) {
                return weather;
            }
        }
        throw new ApiError("10000", "未知的天气 " + code);
    }
}
