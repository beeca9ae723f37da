/*
 * Shows a centred rename dialog whose input starts with the text given to setInputText. The
 * setters only store values. onCreate runs when the popup builds its views: it fills the input,
 * wires both buttons and then runs the property setter. So setInputText, setRenameListeners and
 * setPropertySetter take effect only if called before the dialog is shown. The styling helpers
 * look views up by id, so they work once the views exist, for example from inside the property
 * setter.
 */
package com.dravonor.common.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.dravonor.common.R;
import com.dravonor.widget.dialog.DialogCallback;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;

/**
 * Centred dialog with a title, an input holding the current name, and cancel and confirm
 * buttons. Either button dismisses it; confirm hands the input's text to the OnRenameListener.
 */
public class RenameDialog extends CenterPopupView {
    private OnRenameListener renameListener;
    private OnCancelListener cancelListener;
    private String inputText;
    private DialogCallback<RenameDialog> propertySetter;

    public RenameDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_rename;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The confirm handler reads this field when it is tapped, so the name handed on is what
        // the user has typed by then, not the starting text.
        EditText input = findViewById(R.id.et_input);
        input.setText(inputText);
        // Each button dismisses first and then calls its listener; with a null listener the button
        // just closes the dialog.
        getCancelTextView().setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
        getConfirmTextView().setOnClickListener(v -> {
            dismiss();
            if (renameListener != null) {
                renameListener.onRename(input.getText().toString());
            }
        });
        // Runs last, so its styling overrides the layout's defaults and it can replace the click
        // handlers set above.
        if (propertySetter != null) {
            propertySetter.apply(this);
        }
    }

    public void setRenameListeners(OnRenameListener renameListener, OnCancelListener cancelListener) {
        this.renameListener = renameListener;
        this.cancelListener = cancelListener;
    }

    /** The input's starting text. */
    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    /** Runs once the dialog's views exist, after its own set-up. */
    public void setPropertySetter(DialogCallback<RenameDialog> propertySetter) {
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
        // Uses the popup's configured border radius so the new fill keeps the popup's rounded
        // corners.
        background.setCornerRadius(popupInfo.borderRadius);
        centerPopupContainer.setBackground(background);
    }

    /**
     * With one argument, TextView.setTextSize takes the size in sp.
     */
    public void styleText(TextView textView, String text, @ColorInt int color, int sizeSp) {
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(sizeSp);
    }

    public TextView getTitleView() {
        return findViewById(R.id.tv_title);
    }

    public TextView getCancelTextView() {
        return findViewById(R.id.tv_cancel);
    }

    public TextView getConfirmTextView() {
        return findViewById(R.id.tv_confirm);
    }

    public interface OnRenameListener {
        void onRename(String name);
    }
}
