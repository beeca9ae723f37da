package com.lxj.xpopup.interfaces;

/** Replacement for XPopup's OnCancelListener (XPopup is not served): the cancel button was tapped. */
public interface OnCancelListener {
    void onCancel();
}
