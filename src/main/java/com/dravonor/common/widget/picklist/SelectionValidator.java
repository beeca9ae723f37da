package com.dravonor.common.widget.picklist;

/** Decides whether a tap may change a multiple-choice PickListLayout. */
public interface SelectionValidator {
    /**
     * @param selectedCount rows chosen before the tap
     * @param select        true when the tap would choose the row, false when it would unchoose it
     */
    boolean validate(int selectedCount, boolean select);
}
