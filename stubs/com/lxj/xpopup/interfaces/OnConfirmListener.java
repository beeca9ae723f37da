package com.lxj.xpopup.interfaces;

/** Replacement for XPopup's OnConfirmListener (XPopup is not served): the confirm button was tapped. */
public interface OnConfirmListener {
    void onConfirm();
}
