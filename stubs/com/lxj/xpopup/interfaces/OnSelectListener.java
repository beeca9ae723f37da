package com.lxj.xpopup.interfaces;

/** Replacement for XPopup's OnSelectListener (XPopup is not served): a list item was chosen. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
