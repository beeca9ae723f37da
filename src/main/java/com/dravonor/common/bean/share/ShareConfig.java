package com.dravonor.common.bean.share;

/**
 * A share link the server keeps for the user: its key and address.
 */
public class ShareConfig {
    private String key;
    private String url;
}
