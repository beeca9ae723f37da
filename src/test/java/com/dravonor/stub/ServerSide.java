package com.dravonor.stub;

/**
 * For the tests: what happens to the cloud server's state outside this app (another phone, the
 * gateway).
 */
public final class ServerSide {
    private ServerSide() {
    }

    /** Another house for the account of this mobile number; its id. */
    public static int addHouse(CloudServer server, String mobile, String name) {
        synchronized (server) {
            return server.houses.addHouse(server.accounts.get(mobile), name).houseId;
        }
    }

    /** Every member of the house gets this role (1 owner, 2 ordinary member). */
    public static void setRoles(CloudServer server, int houseId, int role) {
        synchronized (server) {
            for (HouseRoutes.House house : server.houses.houses) {
                if (house.houseId == houseId) {
                    house.members.replaceAll((user, old) -> role);
                }
            }
        }
    }

    /** The gateway reports a run of a smart. */
    public static void executed(CloudServer server, int smartId, boolean success) {
        server.scenes.executed(smartId, success);
    }
}
