/*
 * Each item's offsets are computed from its column so that every column gives up the same total
 * width to spacing. Positions are counted after the headers.
 */
package com.dravonor.common.util.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the items of a grid (or a one-column list); includeEdge also spaces the
 * outer edges. The first headerCount items get no spacing.
 */
public class GridDivider extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;
    private int headerCount;

    /** spacing: pixels. */
    public GridDivider(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    public GridDivider setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        // Header items have a negative position and keep zero offsets.
        int position = parent.getChildAdapterPosition(view) - headerCount;
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // For example, with spanCount 3 and spacing 30, columns get left/right 30/10, 20/20
            // and 10/30. Every column loses 40, and each inner gap is 10+20 = 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets top spacing, while every row gets bottom spacing, so each
            // row gap is spacing once.
            outRect.top = position < spanCount ? spacing : 0;
            outRect.bottom = spacing;
        } else {
            // With spanCount 3 and spacing 30, columns get left/right 0/20, 10/10 and 20/0. The
            // outer edges stay bare, and each inner gap is 20+10 = 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Rows after the first get top spacing and no row gets bottom spacing, so the top and
            // bottom edges stay bare.
            outRect.top = position >= spanCount ? spacing : 0;
        }
    }
}
