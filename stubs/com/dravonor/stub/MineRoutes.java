package com.dravonor.stub;

import com.dravonor.stub.CloudServer.Account;
import com.dravonor.stub.CloudServer.ApiError;
import com.dravonor.stub.CloudServer.Request;
import com.dravonor.stub.HouseRoutes.Device;
import com.dravonor.stub.HouseRoutes.House;
import com.dravonor.stub.HouseRoutes.Room;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Part of the cloud server stand-in: the mine module's calls (HouseModel, RoomModel, DeviceModel,
 * HouseMemberModel, UserProfileModel and the debug screen's query) on the houses, rooms and
 * devices HouseRoutes keeps and on the accounts. Roles: 1 owner, 2 member; only an owner changes a
 * house, its rooms and its members.
 */
public class MineRoutes {
    private static final String[] ROOM_NAMES = {"客厅", "主卧", "次卧", "厨房", "餐厅", "书房", "卫生间", "阳台"};

    /** What a house made by "house/save" holds beside HouseRoutes' house. */
    private static class HouseInfo {
        String ownerName;
        int noDisturb;
        String deliveryCode;
        boolean delivered;
    }

    private final CloudServer server;
    private final HouseRoutes houses;
    private final Random random = new Random();
    private final Map<Integer, HouseInfo> infos = new HashMap<>();
    private final Map<Long, Integer> defaultHouses = new HashMap<>();
    private final Map<String, Integer> inviteCodes = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();
    private final Map<Long, List<Device>> removedDevices = new HashMap<>();
    private final Map<Long, Map<String, JsonElement>> settings = new HashMap<>();

    MineRoutes(CloudServer server) {
        this.server = server;
        this.houses = server.houses;
        server.route("common/query", false, this::query);
        server.route("house/save", true, this::saveHouse);
        server.route("house/detail", true, r -> detail(r.user, house(r, "houseId")));
        server.route("house/default", true, this::setDefault);
        server.route("house/leave", true, this::leave);
        server.route("house/delete", true, this::delete);
        server.route("house/setting", true, r -> {
            info(owned(r, "homeId")).noDisturb = (int) r.number("d");
            return null;
        });
        server.route("house/status", true, r -> status(house(r, "houseId")));
        server.route("house/summary", true, r -> summary(house(r, "houseId")));
        server.route("house/qr_code/bind", true, this::bindInviteCode);
        server.route("house/qr_code/join", true, this::joinByInviteCode);
        server.route("house/auth_code/verify", true, this::verifyDeliveryCode);
        server.route("house/member/add", true, this::addMember);
        server.route("house/device/list", true, r -> devices(house(r, "houseId").devices));
        server.route("house/device/bind", true, this::bindDevice);
        server.route("house/device/move", true, this::moveDevice);
        server.route("house/device/update", true, this::updateDevice);
        server.route("house/room/list", true, r -> rooms(house(r, "houseId")));
        server.route("room/create", true, this::createRoom);
        server.route("room/detail", true, r -> roomDetail(house(r, "houseId"), (int) r.number("roomId")));
        server.route("room/name", true, this::renameRoom);
        server.route("room/setting", true, this::moveRoom);
        server.route("room/update", true, this::updateRoom);
        server.route("room/device/add", true, this::addRoomDevice);
        server.route("room/recommend", true, this::recommendRoomNames);
        server.route("device/verify", true, this::verifyDevice);
        server.route("device/remove", true, this::removeDevice);
        server.route("device/list", true, r -> page(r, allDevices(r.user, false)));
        server.route("device/status", true, r -> page(r, allDevices(r.user, true)));
        server.route("device/history", true,
                r -> page(r, removedDevices.getOrDefault(r.user.userId, new ArrayList<>())));
        server.route("device/stats", true, this::stats);
        server.route("user/settings", true, r -> {
            settings.put(r.user.userId, new LinkedHashMap<>(r.body.asMap()));
            return null;
        });
        server.route("user/info", true, r -> Arrays.asList(r.user.nickname, r.user.username, r.user.email,
                r.user.avatar));
        server.route("user/share", true, this::share);
        server.route("user/logout", true, r -> {
            server.dropTokens(r.user);
            return null;
        });
        server.route("user/password/change", true, this::changePassword);
        server.route("user/profile", true, this::updateProfile);
    }

    private Object query(Request request) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("companyId", request.number("companyId"));
        answer.put("month", request.string("month"));
        answer.put("houses", houses.houses.size());
        return answer;
    }

    // ---- houses

    private House house(Request request, String idName) {
        return houses.house(request.user, request.number(idName));
    }

    /** The house of idName, which the user must own. */
    private House owned(Request request, String idName) {
        House house = house(request, idName);
        if (house.members.get(request.user.userId) != 1) {
            throw new ApiError("10004", "非法操作");
        }
        return house;
    }

    private HouseInfo info(House house) {
        return infos.computeIfAbsent(house.houseId, id -> new HouseInfo());
    }

    private static String required(Request request, String name) {
        String value = request.string(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError("10000", "缺少参数 " + name);
        }
        return value.trim();
    }

    /** An empty houseId makes a house named after ownerName; else the owner renames and moves it. */
    private Object saveHouse(Request request) {
        String ownerName = required(request, "ownerName");
        String id = request.string("houseId");
        House house;
        if (id == null || id.isEmpty()) {
            house = houses.addHouse(request.user, ownerName);
            info(house).deliveryCode = String.format("%06d", random.nextInt(1_000_000));
            System.out.println("[cloud server] delivery code of house " + house.houseId + ": "
                    + info(house).deliveryCode);
            info(house).ownerName = ownerName;
            house.address = request.string("address");
        } else {
            house = owned(request, "houseId");
            house.houseName = ownerName;
            info(house).ownerName = ownerName;
            house.address = request.string("address");
            server.publishHouse(house.houseId, "modifyHouse", house.toJson(request.user));
        }
        return house.houseId;
    }

    private Map<String, Object> detail(Account user, House house) {
        Map<String, Object> json = house.toJson(user);
        json.put("address", house.address);
        json.put("ownerName", info(house).ownerName);
        json.put("noDisturb", info(house).noDisturb);
        json.put("isDefault", Integer.valueOf(house.houseId).equals(defaultHouses.get(user.userId)));
        json.put("rooms", rooms(house));
        return json;
    }

    /** Sent as a device command: "virtualId" names the house, "isOpened" whether it is the default. */
    private Object setDefault(Request request) {
        House house = houses.house(request.user, request.number("virtualId"));
        if (request.body.get("isOpened").getAsBoolean()) {
            defaultHouses.put(request.user.userId, house.houseId);
        } else {
            defaultHouses.remove(request.user.userId, house.houseId);
        }
        return null;
    }

    /** A member leaves the house; its owner cannot. */
    private Object leave(Request request) {
        House house = house(request, "houseId");
        if (house.members.get(request.user.userId) == 1) {
            throw new ApiError("10004", "家庭所有者不能退出家庭");
        }
        removeMember(house, request.user.userId);
        return null;
    }

    private void removeMember(House house, long userId) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("houseId", house.houseId);
        json.put("houseName", house.houseName);
        house.members.remove(userId);
        defaultHouses.remove(userId, house.houseId);
        server.publishUser(userId, "delMember", json);
    }

    private Object delete(Request request) {
        House house = owned(request, "houseId");
        houses.houses.remove(house);
        for (Long userId : new ArrayList<>(house.members.keySet())) {
            removeMember(house, userId);
        }
        return null;
    }

    private Object status(House house) {
        int online = 0;
        int opened = 0;
        for (Device device : house.devices) {
            online += device.online ? 1 : 0;
            opened += device.opened ? 1 : 0;
        }
        return Map.of("deviceCount", house.devices.size(), "onlineCount", online, "openedCount", opened);
    }

    private Object summary(House house) {
        return Map.of("roomCount", house.rooms.size(), "deviceCount", house.devices.size(),
                "memberCount", house.members.size());
    }

    /** The owner ties an invitation code to the house; another user joins with it once. */
    private Object bindInviteCode(Request request) {
        House house = owned(request, "houseId");
        String code = required(request, "qrCode");
        inviteCodes.put(code, house.houseId);
        usedCodes.remove(code);
        return null;
    }

    private Object joinByInviteCode(Request request) {
        String code = required(request, "qrCode");
        Integer houseId = inviteCodes.get(code);
        if (houseId == null) {
            throw new ApiError("25006", "家庭邀请码错误");
        }
        if (usedCodes.contains(code)) {
            throw new ApiError("25007", "邀请码已被使用");
        }
        House house = anyHouse(houseId);
        join(house, request.user, 2);
        usedCodes.add(code);
        return house.houseId;
    }

    private House anyHouse(long houseId) {
        for (House house : houses.houses) {
            if (house.houseId == houseId) {
                return house;
            }
        }
        throw new ApiError("25000", "家庭或房间不存在");
    }

    private void join(House house, Account user, int role) {
        if (house.members.containsKey(user.userId)) {
            throw new ApiError("25002", "家庭成员已存在");
        }
        house.members.put(user.userId, role);
        server.publishUser(user.userId, "addMember", house.toJson(user));
    }

    /**
     * The house made by "house/save" is handed to whoever gives its delivery code; its maker stays
     * a member.
     */
    private Object verifyDeliveryCode(Request request) {
        String code = request.string("authCode");
        if (code == null || code.isEmpty()) {
            throw new ApiError("25009", "交付授权码为空");
        }
        House house = anyHouse(request.number("houseId"));
        HouseInfo info = info(house);
        if (info.delivered) {
            throw new ApiError("25011", "房屋已交付");
        }
        if (!code.equals(info.deliveryCode)) {
            throw new ApiError("25010", "交付授权码错误");
        }
        info.delivered = true;
        house.members.replaceAll((userId, role) -> 2);
        house.members.remove(request.user.userId);
        join(house, request.user, 1);
        return null;
    }

    /** The owner adds the account of linkMobile as a member. */
    private Object addMember(Request request) {
        House house = owned(request, "houseId");
        Account account = server.accounts.get(String.valueOf(request.string("linkMobile")));
        if (account == null) {
            throw new ApiError("20003", "手机号码未注册");
        }
        join(house, account, 2);
        return null;
    }

    // ---- devices

    private static List<Map<String, Object>> devices(List<Device> devices) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Device device : devices) {
            list.add(device.toJson());
        }
        return list;
    }

    private Device boundDevice(String virtualId) {
        for (House house : houses.houses) {
            for (Device device : house.devices) {
                if (device.virtualId.equals(virtualId)) {
                    return device;
                }
            }
        }
        return null;
    }

    private Object verifyDevice(Request request) {
        if (boundDevice(required(request, "deviceSn")) != null) {
            throw new ApiError("23001", "设备已被绑定");
        }
        return true;
    }

    private Object bindDevice(Request request) {
        House house = owned(request, "houseId");
        String sn = required(request, "deviceSn");
        if (boundDevice(sn) != null) {
            throw new ApiError("23001", "设备已被绑定");
        }
        int roomId = (int) request.number("roomId");
        if (roomId != 0) {
            room(house, roomId);
        }
        Device device = new Device(sn);
        device.deviceId = houses.nextDeviceId++;
        device.nickname = request.string("deviceName");
        device.roomId = roomId;
        house.devices.add(device);
        server.publishHouse(house.houseId, "addDevice", device.toJson());
        return device.deviceId;
    }

    /** The house holding the user's device with the given number or virtualId. */
    private House houseOf(Account user, Object id) {
        for (House house : houses.housesOf(user)) {
            for (Device device : house.devices) {
                if (id.equals(device.deviceId) || id.equals(device.virtualId)) {
                    return house;
                }
            }
        }
        throw new ApiError("23003", "设备不存在");
    }

    private static Device device(House house, Object id) {
        for (Device device : house.devices) {
            if (id.equals(device.deviceId) || id.equals(device.virtualId)) {
                return device;
            }
        }
        throw new ApiError("23003", "设备不存在");
    }

    private Object moveDevice(Request request) {
        House target = owned(request, "houseId");
        long deviceId = request.number("deviceId");
        House from = houseOf(request.user, deviceId);
        Device device = device(from, deviceId);
        from.devices.remove(device);
        server.publishHouse(from.houseId, "delDevice", device.toJson());
        device.roomId = 0;
        target.devices.add(device);
        server.publishHouse(target.houseId, "addDevice", device.toJson());
        return null;
    }

    /** "deviceSn" is the device's number; "deviceName", when given, its new name. */
    private Object updateDevice(Request request) {
        Device device = device(house(request, "houseId"), request.number("deviceSn"));
        device.modelNumber = request.string("modelNumber");
        if (request.string("deviceName") != null) {
            device.nickname = request.string("deviceName");
        }
        return null;
    }

    private Object removeDevice(Request request) {
        String virtualId = required(request, "deviceId");
        House house = houseOf(request.user, virtualId);
        Device device = device(house, virtualId);
        house.devices.remove(device);
        removedDevices.computeIfAbsent(request.user.userId, id -> new ArrayList<>()).add(device);
        server.publishHouse(house.houseId, "delDevice", device.toJson());
        return null;
    }

    private List<Device> allDevices(Account user, boolean onlineOnly) {
        List<Device> list = new ArrayList<>();
        for (House house : houses.housesOf(user)) {
            for (Device device : house.devices) {
                if (device.online || !onlineOnly) {
                    list.add(device);
                }
            }
        }
        return list;
    }

    /** Page "page" (from 1) of "size" devices, with the number of them all. */
    private static Object page(Request request, List<Device> all) {
        int size = (int) request.number("size");
        int from = Math.min(all.size(), Math.max(0, ((int) request.number("page") - 1) * size));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("total", all.size());
        json.put("list", devices(all.subList(from, Math.min(all.size(), from + size))));
        return json;
    }

    private Object stats(Request request) {
        List<Device> online = allDevices(request.user, true);
        return Map.of("houseCount", houses.housesOf(request.user).size(),
                "deviceCount", allDevices(request.user, false).size(), "onlineCount", online.size());
    }

    // ---- rooms

    private static Room room(House house, int roomId) {
        for (Room room : house.rooms) {
            if (room.roomId == roomId) {
                return room;
            }
        }
        throw new ApiError("25000", "家庭或房间不存在");
    }

    /** The user's house holding the room; an owner's when owned is set. */
    private House houseOfRoom(Request request, boolean owned) {
        int roomId = (int) request.number("roomId");
        for (House house : houses.housesOf(request.user)) {
            for (Room room : house.rooms) {
                if (room.roomId == roomId) {
                    if (owned && house.members.get(request.user.userId) != 1) {
                        throw new ApiError("10004", "非法操作");
                    }
                    return house;
                }
            }
        }
        throw new ApiError("25000", "家庭或房间不存在");
    }

    /** The rooms in their order ("number"). */
    private static List<Map<String, Object>> rooms(House house) {
        List<Room> sorted = new ArrayList<>(house.rooms);
        sorted.sort((a, b) -> Integer.compare(a.number, b.number));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Room room : sorted) {
            Map<String, Object> json = room.toJson();
            json.put("deviceCount", house.devices.stream().filter(d -> d.roomId == room.roomId).count());
            list.add(json);
        }
        return list;
    }

    /** "home" is the house, "id" the room's place in its list. */
    private Object createRoom(Request request) {
        House house = owned(request, "home");
        Room room = new Room(houses.nextRoomId++, required(request, "roomName"), (int) request.number("id"));
        house.rooms.add(room);
        server.publishHouse(house.houseId, "addRoom", room.toJson());
        return room.roomId;
    }

    private Object roomDetail(House house, int roomId) {
        Room room = room(house, roomId);
        Map<String, Object> json = room.toJson();
        json.put("number", room.number);
        List<Device> inRoom = new ArrayList<>();
        for (Device device : house.devices) {
            if (device.roomId == roomId) {
                inRoom.add(device);
            }
        }
        json.put("devices", devices(inRoom));
        return json;
    }

    private Object renameRoom(Request request) {
        House house = houseOfRoom(request, true);
        Room room = room(house, (int) request.number("roomId"));
        room.roomName = required(request, "roomName");
        server.publishHouse(house.houseId, "modifyRoom", room.toJson());
        return null;
    }

    /** "d" is the room's new place in its house's list. */
    private Object moveRoom(Request request) {
        House house = owned(request, "houseId");
        Room room = room(house, (int) request.number("roomId"));
        room.number = (int) request.number("d");
        server.publishHouse(house.houseId, "modifyRoom", room.toJson());
        return null;
    }

    /** "d" 1 deletes the room, which must hold no devices. */
    private Object updateRoom(Request request) {
        House house = houseOfRoom(request, true);
        Room room = room(house, (int) request.number("roomId"));
        if (request.number("d") == 1) {
            for (Device device : house.devices) {
                if (device.roomId == room.roomId) {
                    throw new ApiError("25005", "房间下存在设备，不能删除");
                }
            }
            house.rooms.remove(room);
            server.publishHouse(house.houseId, "delRoom", room.toJson());
        }
        return null;
    }

    private Object addRoomDevice(Request request) {
        House house = houseOfRoom(request, true);
        Device device = device(house, required(request, "deviceId"));
        device.roomId = (int) request.number("roomId");
        server.publishHouse(house.houseId, "roomDeviceChange", device.toJson());
        return null;
    }

    /** At most "isRecommend" room names the user's houses do not use yet. */
    private Object recommendRoomNames(Request request) {
        Set<String> used = new HashSet<>();
        for (House house : houses.housesOf(request.user)) {
            for (Room room : house.rooms) {
                used.add(room.roomName);
            }
        }
        List<String> names = new ArrayList<>();
        for (String name : ROOM_NAMES) {
            if (!used.contains(name) && names.size() < request.number("isRecommend")) {
                names.add(name);
            }
        }
        return names;
    }

    // ---- the account

    /** A share link made for the user: bizType/userId/random.suffix. */
    private Object share(Request request) {
        String key = required(request, "bizType") + "/" + request.user.userId + "/"
                + UUID.randomUUID().toString().replace("-", "") + "." + required(request, "suffix");
        return Map.of("key", key, "url", "share/" + key);
    }

    private Object changePassword(Request request) {
        if (!request.user.password.equals(request.string("password"))) {
            throw new ApiError("20013", "密码错误");
        }
        request.user.password = required(request, "newPassword");
        server.publishUser(request.user.userId, "modifyPassword", request.user.toJson());
        return null;
    }

    /** Sets the fields given; a new mobile becomes the login name, and the account's apps hear of it. */
    private Object updateProfile(Request request) {
        Account user = request.user;
        String mobile = request.string("mobile");
        boolean moved = mobile != null && !mobile.equals(user.username);
        if (moved) {
            if (!mobile.matches("1\\d{10}")) {
                throw new ApiError("20001", "手机号码错误");
            }
            if (server.accounts.containsKey(mobile)) {
                throw new ApiError("20002", "手机号码已注册");
            }
            server.accounts.remove(user.username);
            user.username = mobile;
            server.accounts.put(mobile, user);
        }
        if (request.string("nickname") != null) {
            user.nickname = request.string("nickname");
        }
        if (request.string("avatar") != null) {
            user.avatar = request.string("avatar");
        }
        if (request.string("email") != null) {
            user.email = request.string("email");
        }
        if (moved) {
            server.publishUser(user.userId, "modifyAccount", user.toJson());
        }
        return null;
    }
}
