package com.dravonor.common.http.request.body;

/**
 * Body of HouseApi.updateHouseSetting: d turns the house's do-not-disturb on (1) or off (0).
 */
public class UpdateHouseSettingRequest {
    private final int homeId;
    private final int d;

    public UpdateHouseSettingRequest(int homeId, int d) {
        this.homeId = homeId;
        this.d = d;
    }
}
