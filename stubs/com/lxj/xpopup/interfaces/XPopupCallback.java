package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Replacement for XPopup's XPopupCallback (XPopup is not served): told when a popup goes
 * away or is touched outside.
 */
public interface XPopupCallback {
    void beforeDismiss(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    void onClickOutside(BasePopupView popupView);
}
