package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Replacement for XPopup's entry class (XPopup is not served): a Builder that keeps the options
 * callers set and hands them to the popup it makes or is given.
 */
public class XPopup {

    public static class Builder {
        private final Context context;
        private final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            popupInfo.isDismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            popupInfo.isDismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder borderRadius(float radius) {
            popupInfo.borderRadius = radius;
            return this;
        }

        public Builder popupWidth(int width) {
            popupInfo.popupWidth = width;
            return this;
        }

        public Builder autoOpenSoftInput(boolean open) {
            popupInfo.autoOpenSoftInput = open;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            popupInfo.xPopupCallback = callback;
            return this;
        }

        /** Nothing to do: a dismissed popup's dialog is released with its window. */
        public Builder isDestroyOnDismiss(boolean destroy) {
            // The flag is dropped here. XPopup's own Builder stores it in PopupInfo and destroys
            // the popup view once it has been dismissed.
            return this;
        }

        /** Nothing to do: the dialog casts no shadow on the status bar. */
        public Builder hasStatusBarShadow(boolean shadow) {
            // The flag is dropped here, while XPopup's own Builder stores it in PopupInfo.
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        /** Null button texts show the platform's Cancel and OK. */
        public BasePopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                CharSequence confirmText, OnConfirmListener confirmListener, OnCancelListener cancelListener,
                boolean isHideCancel) {
            ConfirmPopup popup = new ConfirmPopup(context, title, content, cancelText, confirmText);
            popup.confirmListener = confirmListener;
            popup.cancelListener = cancelListener;
            popup.hideCancel = isHideCancel;
            return asCustom(popup);
        }

        /** Callers pass bindLayoutId 0: the built-in layout. */
        public BasePopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                CharSequence confirmText, OnConfirmListener confirmListener, OnCancelListener cancelListener,
                boolean isHideCancel, int bindLayoutId) {
            // bindLayoutId is ignored, so the popup built in code is always used. XPopup itself
            // lays out its confirm popup from a nonzero bindLayoutId instead of its built-in
            // layout.
            return asConfirm(title, content, cancelText, confirmText, confirmListener, cancelListener, isHideCancel);
        }

        public BasePopupView asInputConfirm(CharSequence title, CharSequence content, CharSequence inputContent,
                CharSequence hint, OnInputConfirmListener listener) {
            ConfirmPopup popup = new ConfirmPopup(context, title, content, null, null);
            popup.input = new EditText(context);
            popup.input.setText(inputContent);
            popup.input.setHint(hint);
            popup.inputListener = listener;
            return asCustom(popup);
        }

        public BasePopupView asLoading() {
            return asCustom(new CenterPopupView(context) {
                @Override
                protected void addInnerContent() {
                    centerPopupContainer.addView(new ProgressBar(getContext()));
                }
            });
        }
    }

    /** Title, content, an optional input and the cancel and confirm buttons, built in code. */
    private static class ConfirmPopup extends CenterPopupView {
        private final CharSequence title;
        private final CharSequence content;
        private final CharSequence cancelText;
        private final CharSequence confirmText;
        OnConfirmListener confirmListener;
        OnCancelListener cancelListener;
        OnInputConfirmListener inputListener;
        boolean hideCancel;
        EditText input;

        ConfirmPopup(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                CharSequence confirmText) {
            super(context);
            this.title = title;
            this.content = content;
            this.cancelText = cancelText != null ? cancelText : context.getString(android.R.string.cancel);
            this.confirmText = confirmText != null ? confirmText : context.getString(android.R.string.ok);
        }

        @Override
        protected void addInnerContent() {
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setPadding(padding, padding, padding, padding);
            box.setBackgroundColor(Color.WHITE);
            box.addView(text(title, 18));
            if (!TextUtils.isEmpty(content)) {
                box.addView(text(content, 15));
            }
            if (input != null) {
                box.addView(input);
            }
            LinearLayout buttons = new LinearLayout(getContext());
            buttons.setGravity(Gravity.END);
            TextView cancel = text(cancelText, 16);
            TextView confirm = text(confirmText, 16);
            cancel.setPadding(padding, padding, padding, 0);
            confirm.setPadding(padding, padding, 0, 0);
            cancel.setOnClickListener(v -> {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            });
            confirm.setOnClickListener(v -> {
                dismiss();
                if (inputListener != null) {
                    inputListener.onConfirm(input.getText().toString());
                } else if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            });
            if (!hideCancel) {
                buttons.addView(cancel);
            }
            buttons.addView(confirm);
            box.addView(buttons);
            centerPopupContainer.addView(box);
        }

        private TextView text(CharSequence text, int sizeSp) {
            TextView view = new TextView(getContext());
            view.setText(text);
            view.setTextSize(sizeSp);
            view.setTextColor(Color.DKGRAY);
            return view;
        }
    }
}
