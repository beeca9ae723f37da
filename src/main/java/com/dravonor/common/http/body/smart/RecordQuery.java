package com.dravonor.common.http.body.smart;

/**
 * A page of a house's execution records: limit records after the first skip.
 */
public class RecordQuery {
    private final int houseId;
    private final int skip;
    private final int limit;

    public RecordQuery(int houseId, int skip, int limit) {
        this.houseId = houseId;
        this.skip = skip;
        this.limit = limit;
    }
}
