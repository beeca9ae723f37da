package com.dravonor.widget.flowlayout;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Gives a LabelFlowLayout one view per item and hears which item is tapped. */
public abstract class TagAdapter<T> {
    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** The tapped item and its view. */
    public void onSelected(int position, View view) {
    }

    /** Layout params of the cell holding the item's view. */
    public ViewGroup.MarginLayoutParams generateLayoutParams(View view, int position) {
        return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    int getCount() {
        return data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }
}
