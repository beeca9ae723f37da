/*
 * Page number and page size of one paged query, fixed at construction.
 */
package com.dravonor.common.http.request.body;

/**
 * Body of DeviceApi's paged queries.
 */
public class PageRequest {
    private final int page;
    private final int size;

    public PageRequest(int page, int size) {
        this.page = page;
        this.size = size;
    }
}
