package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/** Replacement for XPopup's SimpleCallback (XPopup is not served): an XPopupCallback that does nothing. */
public class SimpleCallback implements XPopupCallback {
    @Override
    public void beforeDismiss(BasePopupView popupView) {
    }

    @Override
    public void onDismiss(BasePopupView popupView) {
    }

    @Override
    public void onClickOutside(BasePopupView popupView) {
    }
}
