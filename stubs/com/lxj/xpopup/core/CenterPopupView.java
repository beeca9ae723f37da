package com.lxj.xpopup.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Replacement for XPopup's CenterPopupView (XPopup is not served): the layout of getImplLayoutId()
 * in the middle of the screen, popupInfo.popupWidth wide or else 80% of the screen.
 */
public class CenterPopupView extends BasePopupView {
    protected FrameLayout centerPopupContainer;

    public CenterPopupView(@NonNull Context context) {
        super(context);
        centerPopupContainer = new FrameLayout(context);
        addView(centerPopupContainer);
    }

    @Override
    protected void addInnerContent() {
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), centerPopupContainer, true);
    }

    public View getPopupImplView() {
        return centerPopupContainer.getChildAt(0);
    }

    @Override
    void placeWindow(Window window) {
        int width = popupInfo.popupWidth > 0 ? popupInfo.popupWidth
                : (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
