/*
 * Builds one row per item and keeps the choice in the callback's own set of positions, so the
 * caller's set and this view share one object. setData must come before any tap, togglePosition or
 * getter, because these use the callback, the set and the items it stores. A tap runs onRowClick,
 * which notifies, changes the set through togglePosition and notifies again. showSelection then
 * repaints every row from the set.
 */
package com.dravonor.common.widget.picklist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravonor.common.databinding.LayoutPickListItemBinding;
import com.liangxin.baselib.adapter.ItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * A column of rows to choose from, chosen rows marked. A tap calls the before-click listener,
 * then changes the choice (single choice: that row only; multiple: toggles it, if the validator
 * allows), then calls the click listener.
 */
public class PickListLayout<T> extends LinearLayout {
    /**
     * Row bindings in list order, so index i holds item i's row and matches the position its click
     * handler reports.
     */
    private final List<LayoutPickListItemBinding> rows = new ArrayList<>();
    private List<T> items;
    private PickListCallback<T> callback;
    private SelectionValidator validator;
    private Set<Integer> selected;
    private ItemClickListener beforeClickListener;
    private ItemClickListener clickListener;

    public PickListLayout(@NonNull Context context) {
        this(context, null);
    }

    public PickListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<T> items, PickListCallback<T> callback) {
        setData(items, callback, null);
    }

    /** validator null: every tap may change the choice. */
    public void setData(List<T> items, PickListCallback<T> callback, SelectionValidator validator) {
        this.items = items;
        this.callback = callback;
        this.validator = validator;
        // The callback's set is used directly, not copied, so positions already in it start chosen
        // and later changes show up in the callback.
        selected = callback.getSelectedPositions();
        removeAllViews();
        rows.clear();
        for (int i = 0; i < items.size(); i++) {
            LayoutPickListItemBinding row = LayoutPickListItemBinding.inflate(LayoutInflater.from(getContext()), this);
            row.tvContent.setText(callback.getItemText(items.get(i)));
            callback.bindItem(row);
            final int position = i;
            row.getRoot().setOnClickListener(v -> onRowClick(v, position));
            addView(row.getRoot());
            rows.add(row);
        }
        showSelection();
    }

    private void onRowClick(View view, int position) {
        if (beforeClickListener != null) {
            beforeClickListener.onItemClick(view, position);
        }
        if (callback.isSingleSelect()) {
            // Clearing first means togglePosition always adds, so tapping the row that is already
            // chosen keeps it chosen instead of leaving none.
            selected.clear();
            togglePosition(position);
        } else if (validator == null || validator.validate(selected.size(), !selected.contains(position))) {
            togglePosition(position);
        }
        if (clickListener != null) {
            clickListener.onItemClick(view, position);
        }
    }

    public void togglePosition(int position) {
        // Set.remove reports whether the position was there; if it was not, it is added, so each
        // call flips it. No validator or listener runs here.
        if (!selected.remove(position)) {
            selected.add(position);
        }
        showSelection();
    }

    private void showSelection() {
        for (int i = 0; i < rows.size(); i++) {
            boolean chosen = selected.contains(i);
            rows.get(i).getRoot().setSelected(chosen);
            // INVISIBLE, not GONE, keeps the mark's space so the row text does not shift.
            rows.get(i).ivCheck.setVisibility(chosen ? VISIBLE : INVISIBLE);
        }
    }

    public void setBeforeClickListener(ItemClickListener beforeClickListener) {
        this.beforeClickListener = beforeClickListener;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** The chosen positions, in order. */
    public List<Integer> getPositionList() {
        // The set's order is not defined, so it is copied and sorted; for example, {4, 1} gives
        // [1, 4].
        List<Integer> positions = new ArrayList<>(selected);
        Collections.sort(positions);
        return positions;
    }

    /** The chosen items, in list order. */
    public List<T> getSelectedData() {
        List<T> data = new ArrayList<>();
        for (int position : getPositionList()) {
            data.add(items.get(position));
        }
        return data;
    }
}
