/*
 * The setters store the title, body, layout choice, callbacks and property setter in fields, and
 * onCreate reads them into the popup's views. Title, body and button layout therefore take effect
 * only when set before the popup is created. One of the layout's two button pairs is picked by
 * hasTitleButtons and shown, and the bottom row is hidden when the title pair is used. Each click
 * goes through onButton.
 */
package com.dravonor.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravonor.common.R;
import com.dravonor.widget.dialog.DialogCallback;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * Bottom dialog with a title, the caller's body view, and cancel and confirm buttons under the
 * body or, with setHasTitleButtons(true), beside the title.
 */
public class BottomCustomDialog extends BottomPopupView {
    private String title;
    private View bodyView;
    private boolean hasTitleButtons;
    private ButtonCallback cancelCallback;
    private ButtonCallback confirmCallback;
    private DialogCallback<BottomCustomDialog> propertySetter;

    public BottomCustomDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bottom_custom;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((FrameLayout) findViewById(R.id.body)).addView(bodyView);
        // Only the bottom row's visibility is set here. The picked pair is then made visible
        // explicitly, so the title pair that isn't picked keeps whatever visibility the layout
        // gives it.
        findViewById(R.id.bottom_buttons).setVisibility(hasTitleButtons ? GONE : VISIBLE);
        View cancel = findViewById(hasTitleButtons ? R.id.title_cancel : R.id.tv_cancel);
        View confirm = findViewById(hasTitleButtons ? R.id.title_confirm : R.id.tv_confirm);
        cancel.setVisibility(VISIBLE);
        confirm.setVisibility(VISIBLE);
        // Callbacks are read at click time, so setting one after onCreate still changes what the
        // click does.
        cancel.setOnClickListener(v -> onButton(cancelCallback));
        confirm.setOnClickListener(v -> onButton(confirmCallback));
        if (propertySetter != null) {
            // Runs last, so it can override any view state set up above.
            propertySetter.apply(this);
        }
    }

    /** No callback, or one returning true, dismisses the dialog. */
    private void onButton(ButtonCallback callback) {
        if (callback == null || callback.onClick(this)) {
            dismiss();
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBodyView(View bodyView) {
        this.bodyView = bodyView;
    }

    public void setHasTitleButtons(boolean hasTitleButtons) {
        this.hasTitleButtons = hasTitleButtons;
    }

    public void setCancelCallback(ButtonCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public void setConfirmCallback(ButtonCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    /** Runs once the dialog's views exist, after its own set-up. */
    public void setPropertySetter(DialogCallback<BottomCustomDialog> propertySetter) {
        this.propertySetter = propertySetter;
    }

    /**
     * Receives the dialog itself; returning false keeps it open, for example while an input is
     * still invalid.
     */
    public interface ButtonCallback {
        /** @return true to dismiss the dialog */
        boolean onClick(BasePopupView dialog);
    }
}
