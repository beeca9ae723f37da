package com.dravonor.react;

/**
 * Where a page's bundle is loaded from: a Metro server (LOCAL), the app's assets, or a file. The
 * debug screen stores the name under the "LoadType" pref.
 */
public enum LoadType {
    LOCAL, ASSETS, FILE
}
