package com.lxj.xpopup.interfaces;

/** Replacement for XPopup's OnInputConfirmListener (XPopup is not served): gets the confirmed input. */
public interface OnInputConfirmListener {
    void onConfirm(String text);
}
