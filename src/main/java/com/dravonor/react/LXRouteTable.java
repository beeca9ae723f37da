package com.dravonor.react;

/**
 * Local broadcasts the React pages answer.
 */
public class LXRouteTable {
    /** Closes the React page. */
    public static final String ACTION_CLOSE_REACT = "com.dravonor.react.ACTION_CLOSE_REACT";
}
