package com.lxj.xpopup.core;

import com.lxj.xpopup.interfaces.XPopupCallback;

/** Replacement for XPopup's PopupInfo (XPopup is not served): the options a popup is shown with. */
public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    /** Read by list popups: whether choosing an item closes the popup. */
    public boolean autoDismiss = true;
    public boolean isDarkTheme;
    public boolean autoOpenSoftInput;
    /** Pixels; popups that draw their own corners read it. */
    public float borderRadius;
    /** Pixels; 0 leaves the popup's own width. */
    public int popupWidth;
    /** Pixels a bottom popup is moved down by (negative: up). */
    public int offsetY;
    public XPopupCallback xPopupCallback;
}
