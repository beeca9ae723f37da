package com.dravonor.common.bean.response.smart;

/**
 * A group of a device endpoint's functions.
 */
public class Cluster {
}
