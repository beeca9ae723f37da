package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Replacement for XPopup's BottomPopupView (XPopup is not served): the layout of
 * getImplLayoutId() across the bottom of the screen, lifted by -popupInfo.offsetY.
 */
public class BottomPopupView extends BasePopupView {
    /**
     * Unlike XPopup, where this container is a SmartDragLayout that can be swiped down to dismiss,
     * this plain LinearLayout does not drag.
     */
    protected LinearLayout bottomPopupContainer;

    public BottomPopupView(@NonNull Context context) {
        super(context);
        bottomPopupContainer = new LinearLayout(context);
        bottomPopupContainer.setOrientation(LinearLayout.VERTICAL);
        bottomPopupContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(bottomPopupContainer);
    }

    @Override
    protected void addInnerContent() {
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), bottomPopupContainer, true);
    }

    @Override
    void placeWindow(Window window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.y = -popupInfo.offsetY;
        window.setAttributes(attributes);
    }
}
