/*
 * Immutable body carrying a house id and its new name and description, set once in the
 * constructor.
 */
package com.dravonor.common.http.body.smart;

/**
 * A house's new name and description.
 */
public class InfoUpdateRequest {
    private final long houseId;
    private final String name;
    private final String description;

    public InfoUpdateRequest(long houseId, String name, String description) {
        this.houseId = houseId;
        this.name = name;
        this.description = description;
    }
}
