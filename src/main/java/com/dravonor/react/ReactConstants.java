package com.dravonor.react;

/**
 * Local broadcasts the react module sends.
 */
public class ReactConstants {
    /** The React bundles are to be loaded again. */
    public static final String ACTION_RELOAD = "com.dravonor.react.ACTION_RELOAD";
}
