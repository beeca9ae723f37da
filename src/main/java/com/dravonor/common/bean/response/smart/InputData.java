package com.dravonor.common.bean.response.smart;

/**
 * A parameter a function takes.
 */
public class InputData {
}
