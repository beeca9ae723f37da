package com.dravonor.common.bean.request.body;

/**
 * Body of CommonApi.query, the debug screen's test request.
 */
public class QueryRequest {
    private final long companyId;
    private final String month;

    public QueryRequest(long companyId, String month) {
        this.companyId = companyId;
        this.month = month;
    }
}
