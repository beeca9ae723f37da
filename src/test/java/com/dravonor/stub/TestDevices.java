package com.dravonor.stub;

/**
 * Devices put into a house on the test's cloud server, as binding one would (no route binds a
 * device yet).
 */
public final class TestDevices {
    private TestDevices() {
    }

    public static void add(CloudServer server, int houseId, String virtualId) {
        for (HouseRoutes.House house : server.houses.houses) {
            if (house.houseId == houseId) {
                house.devices.add(new HouseRoutes.Device(virtualId));
            }
        }
    }

    public static String icon(CloudServer server, int houseId, String virtualId) {
        for (HouseRoutes.House house : server.houses.houses) {
            for (HouseRoutes.Device device : house.devices) {
                if (house.houseId == houseId && device.virtualId.equals(virtualId)) {
                    return device.icon;
                }
            }
        }
        return null;
    }
}
