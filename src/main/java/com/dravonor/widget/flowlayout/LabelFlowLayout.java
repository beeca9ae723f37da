package com.dravonor.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * FlowLayout filled from a TagAdapter. Each item's view sits in a cell of its own (a FrameLayout,
 * so the view keeps its FrameLayout params); tapping the cell calls the adapter's onSelected.
 */
public class LabelFlowLayout extends FlowLayout {

    public LabelFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        removeAllViews();
        addTags(adapter);
    }

    private <T> void addTags(TagAdapter<T> adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            FrameLayout cell = new FrameLayout(getContext());
            cell.addView(view);
            final int position = i;
            cell.setOnClickListener(v -> adapter.onSelected(position, view));
            addView(cell, adapter.generateLayoutParams(view, i));
        }
    }
}
