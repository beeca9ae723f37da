package com.dravonor.common.widget.picklist;

import com.dravonor.common.databinding.LayoutPickListItemBinding;

import java.util.Set;

/** What a PickListLayout shows and which rows start chosen. */
public interface PickListCallback<T> {
    String getItemText(T item);

    /** The chosen positions; the list reads and changes this set itself. */
    Set<Integer> getSelectedPositions();

    /** true: a tap chooses that row only; false: a tap toggles the row. */
    boolean isSingleSelect();

    /** Styles a row once it is made; PickListItemBinder.bindItem gives the default look. */
    void bindItem(LayoutPickListItemBinding binding);
}
