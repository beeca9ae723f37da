package com.dravonor.common.bean.share;

import java.util.Map;

/**
 * Where and how to send a file: the signed address, the method ("POST", else PUT) and the headers
 * the request must carry.
 */
public class UploadSignature {
    private String httpMethod;
    private String signedUrl;
    private Map<String, String> actualSignedRequestHeaders;

    public String getHttpMethod() {
        return httpMethod;
    }

    public String getSignedUrl() {
        return signedUrl;
    }

    public Map<String, String> getActualSignedRequestHeaders() {
        return actualSignedRequestHeaders;
    }
}
