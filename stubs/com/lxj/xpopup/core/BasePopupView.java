package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Replacement for XPopup's BasePopupView (XPopup is not served): the popup is this view, shown in
 * a Dialog of its own over the activity. Its content is made on the first show().
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Puts the popup's layout into this view; runs once, before onCreate. */
    protected abstract void addInnerContent();

    /** Sizes and places the dialog's window. */
    abstract void placeWindow(Window window);

    /** Runs once, when the popup is first shown and its layout is in place. */
    protected void onCreate() {
    }

    public BasePopupView show() {
        if (dialog == null) {
            dialog = new PopupDialog();
            addInnerContent();
            onCreate();
            dialog.setContentView(this);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            placeWindow(window);
        }
        if (popupInfo.autoOpenSoftInput) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        dialog.setCanceledOnTouchOutside(popupInfo.isDismissOnTouchOutside);
        dialog.show();
        focusAndProcessBackPress();
        return this;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Dismisses, then runs after (may be null). */
    public void dismissWith(Runnable after) {
        dismiss();
        if (after != null) {
            after.run();
        }
    }

    /** Runs after each show. The dialog takes the back key itself; subclasses may add key handling. */
    public void focusAndProcessBackPress() {
    }

    /** Back key released: dismisses when the popup allows it. True when the key was the back key. */
    protected boolean processKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        if (popupInfo.isDismissOnBackPressed) {
            dismiss();
        }
        return true;
    }

    /** Colour hooks for popups that follow popupInfo.isDarkTheme. */
    protected void applyDarkTheme() {
    }

    protected void applyLightTheme() {
    }

    /** Back and outside touches follow popupInfo; every dismissal is reported to its callback. */
    private class PopupDialog extends Dialog {
        PopupDialog() {
            super(BasePopupView.this.getContext());
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        @Override
        public void onBackPressed() {
            if (popupInfo.isDismissOnBackPressed) {
                dismiss();
            }
        }

        /** Only a touch outside cancels (back dismisses): the callback hears of it first. */
        @Override
        public void cancel() {
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onClickOutside(BasePopupView.this);
            }
            super.cancel();
        }

        @Override
        public void dismiss() {
            if (!isShowing()) {
                return;
            }
            XPopupCallback callback = popupInfo.xPopupCallback;
            if (callback != null) {
                callback.beforeDismiss(BasePopupView.this);
            }
            super.dismiss();
            if (callback != null) {
                callback.onDismiss(BasePopupView.this);
            }
        }
    }
}
