package com.dravonor.common.util.recyclerview;

/** An item of a list shown in categories. */
public interface GroupableItem {
    /** true when this item starts a new category. */
    boolean newCategory();

    String categoryName();
}
