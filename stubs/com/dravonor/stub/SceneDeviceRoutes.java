package com.dravonor.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the cloud server stand-in: what the scene editor can make of a house's devices. Each
 * device model (a device's modelNumber) has endpoints, each with clusters of functions: attributes
 * (read, or set), commands (with or without a value) and reports (events the device sends). A
 * condition can use what a device reads or reports ("trigger"); a task what can be set on it or
 * told to it ("action"). Also the devices of one room.
 */
public class SceneDeviceRoutes {
    /** One function of a cluster; definition as the app reads it. */
    private static final class Func {
        final String key;
        final String name;
        final String type;
        boolean readable;
        boolean writable;
        Map<String, Object> definition;
        final List<Map<String, Object>> inputData = new ArrayList<>();
        final List<Map<String, Object>> outputData = new ArrayList<>();
        int currentValue;

        Func(String key, String name, String type) {
            this.key = key;
            this.name = name;
            this.type = type;
        }

        boolean usableFor(String groupType) {
            if ("trigger".equals(groupType)) {
                return "report".equals(type) || "attribute".equals(type) && readable;
            }
            return "command".equals(type) || "attribute".equals(type) && writable;
        }

        Map<String, Object> toJson(String clusterKey, String deviceType) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("functionKey", key);
            json.put("functionName", name);
            json.put("functionType", type);
            json.put("deviceType", deviceType);
            json.put("readable", readable);
            json.put("writable", writable);
            json.put("definition", definition);
            json.put("inputData", inputData);
            json.put("outputData", outputData);
            json.put("currentValue", currentValue);
            json.put("clusterKey", clusterKey);
            return json;
        }
    }

    private static Func attribute(String key, String name, boolean readable, boolean writable, Map<String, Object> definition,
            int currentValue) {
        Func func = new Func(key, name, "attribute");
        func.readable = readable;
        func.writable = writable;
        func.definition = definition;
        func.currentValue = currentValue;
        return func;
    }

    private static Func command(String key, String name, Map<String, Object> input) {
        Func func = new Func(key, name, "command");
        if (input != null) {
            func.inputData.add(Map.of("definition", input));
        }
        return func;
    }

    private static Func report(String key, String name, Map<String, Object> output) {
        Func func = new Func(key, name, "report");
        func.outputData.add(Map.of("definition", output));
        return func;
    }

    private static Map<String, Object> number(int min, int max, int step, String unit) {
        return Map.of("type", "int", "min", min, "max", max, "step", step, "unit", unit);
    }

    /** Options "key:desc"; type "bool" or "enum". */
    private static Map<String, Object> options(String type, String... options) {
        List<Map<String, String>> values = new ArrayList<>();
        for (String option : options) {
            String[] parts = option.split(":");
            values.add(Map.of("key", parts[0], "desc", parts[1]));
        }
        return Map.of("type", type, "unit", "", "bool".equals(type) ? "boolValues" : "enumValues", values);
    }

    /** An endpoint: its key, name, device type and clusters ("key:name" then functions). */
    private static Map<String, Object> endpoint(String key, String name, String deviceType, Object[]... clusters) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("endpointKey", key);
        json.put("endpointName", name);
        json.put("deviceType", deviceType);
        json.put("clusters", Arrays.asList(clusters));
        return json;
    }

    private static Object[] cluster(String key, String name, Func... functions) {
        return new Object[] {key, name, functions};
    }

    /** The endpoints of each model. */
    private static final Map<String, List<Map<String, Object>>> MODELS = Map.of(
            "LX-SENSOR", List.of(endpoint("1", "温湿度", "TemperatureSensor",
                    cluster("TemperatureMeasurement", "温度",
                            attribute("LocalTemperature", "当前温度", true, false, number(-20, 60, 1, "℃"), 2500)),
                    cluster("Occupancy", "人体感应", report("Motion", "有人经过", options("enum", "0:无人", "1:有人"))))),
            "LX-LIGHT", List.of(endpoint("1", "灯", "Light",
                    cluster("OnOff", "开关",
                            attribute("OnOff", "开关", true, true, options("bool", "0:关", "1:开"), 0),
                            command("Toggle", "切换", null)),
                    cluster("LevelControl", "亮度",
                            attribute("CurrentLevel", "亮度", true, false, number(0, 100, 1, "%"), 80),
                            command("MoveToLevel", "调节亮度", number(0, 100, 1, "%"))))),
            "LX-CURTAIN", List.of(endpoint("1", "窗帘", "WindowCovering",
                    cluster("Windowscovering", "窗帘",
                            command("UpOrOpen", "打开", null),
                            command("DownOrClose", "关闭", null),
                            command("Stop", "暂停", null),
                            command("GoToLiftPercentage", "开合度", number(0, 100, 1, "%")),
                            attribute("MotorSpeed", "电机速度", false, true, number(1, 5, 1, "档"), 3)))));

    private final CloudServer server;

    SceneDeviceRoutes(CloudServer server) {
        this.server = server;
        server.route("house/room/device/list", true, this::roomDevices);
    }

    /** The endpoints of the device's model with the functions usable for groupType. */
    static List<Map<String, Object>> endpoints(HouseRoutes.Device device, String groupType) {
        List<Map<String, Object>> endpoints = new ArrayList<>();
        for (Map<String, Object> model : MODELS.getOrDefault(device.modelNumber, List.of())) {
            List<Map<String, Object>> clusters = new ArrayList<>();
            for (Object entry : (List<?>) model.get("clusters")) {
                Object[] cluster = (Object[]) entry;
                List<Map<String, Object>> functions = new ArrayList<>();
                for (Func func : (Func[]) cluster[2]) {
                    if (func.usableFor(groupType)) {
                        functions.add(func.toJson((String) cluster[0], (String) model.get("deviceType")));
                    }
                }
                if (!functions.isEmpty()) {
                    clusters.add(Map.of("clusterKey", cluster[0], "clusterName", cluster[1], "functions", functions));
                }
            }
            if (!clusters.isEmpty()) {
                Map<String, Object> endpoint = new LinkedHashMap<>(model);
                endpoint.put("clusters", clusters);
                endpoints.add(endpoint);
            }
        }
        return endpoints;
    }

    /** A condition's or task's attribute or command (kind), if any, given its endpoint's name, its name and definition. */
    static void name(HouseRoutes.Device device, JsonObject function, String kind) {
        if (function == null) {
            return;
        }
        for (Map<String, Object> model : MODELS.getOrDefault(device.modelNumber, List.of())) {
            for (Object cluster : (List<?>) model.get("clusters")) {
                for (Func func : (Func[]) ((Object[]) cluster)[2]) {
                    if (model.get("endpointKey").equals(function.get("endpointKey").getAsString())
                            && func.key.equals(function.get(kind + "Key").getAsString())) {
                        function.addProperty("endpointName", (String) model.get("endpointName"));
                        function.addProperty(kind + "Name", func.name);
                        function.add("definition", new Gson().toJsonTree(func.definition));
                    }
                }
            }
        }
    }

    private Object roomDevices(CloudServer.Request request) {
        HouseRoutes.House house = server.houses.house(request.user, request.number("houseId"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (HouseRoutes.Device device : house.devices) {
            if (device.roomId == request.number("roomId")) {
                list.add(device.toJson());
            }
        }
        return list;
    }
}
