package com.dravonor.widget.dialog;

/**
 * Lets a caller adjust a dialog once its views exist; the dialog calls it at the end of its
 * set-up.
 */
public interface DialogCallback<T> {
    void apply(T dialog);
}
