package com.dravonor.common.http.request.body;

/**
 * Body of DeviceApi.addHouseMember: the user of linkMobile joins the house under displayName.
 */
public class HouseMemberRequest {
    private final String houseId;
    private final String houseName;
    private final String displayName;
    private final String linkMobile;

    public HouseMemberRequest(String houseId, String houseName, String displayName,
                              String linkMobile) {
        this.houseId = houseId;
        this.houseName = houseName;
        this.displayName = displayName;
        this.linkMobile = linkMobile;
    }
}
