package com.dravonor.common.bean.response.smart;

/**
 * One of the two values of a boolean definition.
 */
public class BoolValue {
}
