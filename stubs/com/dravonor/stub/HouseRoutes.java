package com.dravonor.stub;

import com.dravonor.stub.CloudServer.Account;
import com.dravonor.stub.CloudServer.ApiError;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the cloud server stand-in: houses, their members with roles, and their devices. A new
 * account gets a house of its own.
 */
public class HouseRoutes {
    /** A house; members map a user id to a role (1 owner, 2 member). */
    public static class House {
        public final int houseId;
        public String houseName;
        /** The region path "province,city,district", or null before an address is set. */
        public String address;
        public final Map<Long, Integer> members = new LinkedHashMap<>();
        public final List<Device> devices = new ArrayList<>();
        public final List<Room> rooms = new ArrayList<>();

        House(int houseId, String houseName) {
            this.houseId = houseId;
            this.houseName = houseName;
        }

        Map<String, Object> toJson(Account user) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("houseId", houseId);
            json.put("houseName", houseName);
            json.put("role", members.get(user.userId));
            if (address != null) {
                json.put("address", Map.of("mergerName", address));
            }
            return json;
        }
    }

    /** A room of a house. */
    public static class Room {
        public final int roomId;
        public String roomName;
        public int number;

        Room(int roomId, String roomName, int number) {
            this.roomId = roomId;
            this.roomName = roomName;
            this.number = number;
        }

        Map<String, Object> toJson() {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("roomId", roomId);
            json.put("roomName", roomName);
            return json;
        }
    }

    /** A device of a house; roomId 0 is no room, gwVirtualId the gateway it joined, if any. */
    public static class Device {
        public final String virtualId;
        public boolean opened;
        public long deviceId;
        public String nickname;
        public int roomId;
        public String modelNumber;
        public String productId;
        public String deviceIcon;
        public String panelPath;
        public String gwVirtualId;
        public boolean online = true;

        Device(String virtualId) {
            this.virtualId = virtualId;
        }

        Map<String, Object> toJson() {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("deviceId", deviceId);
            json.put("virtualId", virtualId);
            json.put("nickname", nickname);
            json.put("roomId", roomId);
            json.put("modelNumber", modelNumber);
            json.put("productId", productId);
            json.put("deviceIcon", deviceIcon);
            json.put("panelPath", panelPath);
            json.put("gwVirtualId", gwVirtualId);
            json.put("online", online);
            return json;
        }
    }

    final List<House> houses = new ArrayList<>();
    private final CloudServer server;
    private int nextHouseId = 1;
    int nextRoomId = 1;
    long nextDeviceId = 1;

    HouseRoutes(CloudServer server) {
        this.server = server;
        server.route("house/room/add", true, this::addRoom);
        server.route("house/list", true, r -> list(r.user));
        server.route("house/device/control", true, r -> {
            device(r.user, r.string("virtualId")).opened = r.body.get("isOpened").getAsBoolean();
            return null;
        });
    }

    House addHouse(Account owner, String name) {
        House house = new House(nextHouseId++, name);
        house.members.put(owner.userId, 1);
        houses.add(house);
        return house;
    }

    List<House> housesOf(Account user) {
        List<House> mine = new ArrayList<>();
        for (House house : houses) {
            if (house.members.containsKey(user.userId)) {
                mine.add(house);
            }
        }
        return mine;
    }

    private List<Map<String, Object>> list(Account user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (House house : housesOf(user)) {
            list.add(house.toJson(user));
        }
        return list;
    }

    /** The house of the request's "houseId" that the user belongs to. */
    House house(Account user, long houseId) {
        for (House house : housesOf(user)) {
            if (house.houseId == houseId) {
                return house;
            }
        }
        throw new ApiError("25000", "家庭或房间不存在");
    }

    private Object addRoom(CloudServer.Request request) {
        House house = house(request.user, request.number("houseId"));
        String name = request.string("name");
        if (name == null || name.trim().isEmpty()) {
            throw new ApiError("10000", "房间名称不能为空");
        }
        Room room = new Room(nextRoomId++, name.trim(), (int) request.number("number"));
        house.rooms.add(room);
        server.publishHouse(house.houseId, "addRoom", room.toJson());
        return room.roomId;
    }

    private Device device(Account user, String virtualId) {
        for (House house : housesOf(user)) {
            for (Device device : house.devices) {
                if (device.virtualId.equals(virtualId)) {
                    return device;
                }
            }
        }
        throw new ApiError("23003", "设备不存在");
    }
}
