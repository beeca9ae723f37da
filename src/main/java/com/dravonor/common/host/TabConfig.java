/*
 * Holds one bottom tab's four resource ids, fixed in the constructor and only read back through
 * getters.
 */
package com.dravonor.common.host;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NavigationRes;
import androidx.annotation.StringRes;

/**
 * A bottom tab: the graph merged into the main screen, its start destination, icon and label.
 */
public class TabConfig {
    private final int graphResId;
    private final int destinationId;
    private final int iconResId;
    private final int labelResId;

    /**
     * All four ids are plain ints, so swapping two still compiles; the resource annotations let
     * lint flag an id of the wrong kind, and the order is graph, destination, icon, label.
     */
    public TabConfig(@NavigationRes int graphResId, @IdRes int destinationId, @DrawableRes int iconResId,
                     @StringRes int labelResId) {
        this.graphResId = graphResId;
        this.destinationId = destinationId;
        this.iconResId = iconResId;
        this.labelResId = labelResId;
    }

    public int getGraphResId() {
        return graphResId;
    }

    public int getDestinationId() {
        return destinationId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getLabelResId() {
        return labelResId;
    }
}
