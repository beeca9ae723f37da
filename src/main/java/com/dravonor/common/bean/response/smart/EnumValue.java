package com.dravonor.common.bean.response.smart;

/**
 * One of the values of an enum definition.
 */
public class EnumValue {
}
