/*
 * Lays items out as a LinearLayoutManager does. After every layout pass and every scroll, it hands
 * each attached item and that item's offset from the centre to the transformer, so the transformer
 * can restyle items as they move.
 */
package com.dravonor.home.widget;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row (or column) of items that tells its ItemTransformer, after each layout and scroll, how far
 * each item sits from the middle: 0 in the middle, 1 one item's size away, negative before it.
 */
public class GalleryLayoutManager extends LinearLayoutManager {
    private ItemTransformer itemTransformer;

    public GalleryLayoutManager(int orientation) {
        // LinearLayoutManager does not use the context.
        super(null, orientation, false);
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        transformItems();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The transform runs after the super call so item positions already include this scroll.
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformItems();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        transformItems();
        return scrolled;
    }

    private void transformItems() {
        if (itemTransformer == null) {
            return;
        }
        boolean horizontal = getOrientation() == HORIZONTAL;
        // The centre of the layout along the scroll direction, measured from its left or top edge.
        float middle = (horizontal ? getWidth() : getHeight()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            float size = horizontal ? item.getWidth() : item.getHeight();
            // Decorated edges include item decoration offsets, which matches how the items are
            // placed.
            float itemMiddle = horizontal ? (getDecoratedLeft(item) + getDecoratedRight(item)) / 2f
                    : (getDecoratedTop(item) + getDecoratedBottom(item)) / 2f;
            // For example, a width of 1000 gives a middle of 500. An item 200 wide centred at 700
            // gets (700-500)/200 = 1, and one centred at 300 gets -1. A zero size gives 0 instead
            // of dividing by zero.
            itemTransformer.transformItem(this, item, size == 0 ? 0 : (itemMiddle - middle) / size);
        }
    }

    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }
}
