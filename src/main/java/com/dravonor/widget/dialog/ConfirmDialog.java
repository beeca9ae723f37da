/*
 * Builds a centred confirm/cancel popup on XPopup's CenterPopupView, filled from dialog_confirm.
 * The gravity flag, the two listeners and the property setter are set before the popup is shown
 * and read in onCreate. onCreate wires the button clicks and runs the property setter last, so the
 * setter can override those defaults. The styling methods look views up by id, so they only take
 * effect after onCreate has built the content, for example from inside the property setter.
 */
package com.dravonor.widget.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.dravonor.widget.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Centred dialog with a title, a content text and cancel and confirm buttons. Either button
 * dismisses it, then calls its listener (when one is set).
 */
public class ConfirmDialog extends CenterPopupView {
    /** true centres the content text; false keeps it at the start. */
    public boolean contentViewGravity;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    private DialogCallback<ConfirmDialog> propertySetter;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The flag is read only here, so changing contentViewGravity after creation does nothing
        // unless the gravity is set on the view again.
        getContentTextView().setGravity(contentViewGravity ? Gravity.CENTER : Gravity.START);
        getCancelTextView().setOnClickListener(v -> {
            // Dismissing comes first, so the dialog closes even when no listener is set, and a
            // listener runs only after the dismiss has been requested.
            dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
        getConfirmTextView().setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
        // This runs after the default wiring, so a setter that replaces a button's click listener
        // also drops the dismiss-and-notify behaviour above.
        if (propertySetter != null) {
            propertySetter.apply(this);
        }
    }

    public void setListeners(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    /** Runs once the dialog's views exist, after its own set-up. */
    public void setPropertySetter(DialogCallback<ConfirmDialog> propertySetter) {
        this.propertySetter = propertySetter;
    }

    public void setDividerColor(@ColorInt int color) {
        findViewById(R.id.divider).setBackgroundColor(color);
        findViewById(R.id.button_divider).setBackgroundColor(color);
    }

    /** Fills the dialog with color, its corners rounded by the popup's border radius. */
    public void setContainerBackground(@ColorInt int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // The radius comes from the popup's configuration; with 0, GradientDrawable draws square
        // corners.
        background.setCornerRadius(popupInfo.borderRadius);
        centerPopupContainer.setBackground(background);
    }

    public void setTextStyle(TextView textView, String text, @ColorInt int color, int sizeSp) {
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(sizeSp);
    }

    public void hideCancelButton() {
        getCancelTextView().setVisibility(GONE);
        // The divider between the buttons is hidden as well, so the confirm button stands alone
        // without a leftover line.
        findViewById(R.id.button_divider).setVisibility(GONE);
    }

    public TextView getTitleTextView() {
        return findViewById(R.id.tv_title);
    }

    public TextView getContentTextView() {
        return findViewById(R.id.tv_content);
    }

    public TextView getCancelTextView() {
        return findViewById(R.id.tv_cancel);
    }

    public TextView getConfirmTextView() {
        return findViewById(R.id.tv_confirm);
    }
}
