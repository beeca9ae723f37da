package com.dravonor.common.util;

/**
 * Bus keys shared between modules.
 */
public class LiveDataKeys {
    /** The current house is set: the home screen (re)loads its house, weather and rooms. */
    public static final String HOME_REFRESH = "update_room_list";
}
