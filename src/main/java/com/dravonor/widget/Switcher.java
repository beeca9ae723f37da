package com.dravonor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * On/off switch: a thumb on a track, at the end when on. A tap is offered to the listener's
 * interceptChange (true keeps the value), then the value flips and onValueChanging is told;
 * SwitcherUtil.notifyChange passes the change on as onValueChanged.
 */
public class Switcher extends FrameLayout {
    private final ImageView thumb;
    private boolean value;
    private OnValueChangeListener valueChangeListener;

    public Switcher(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.switcher_track);
        thumb = new ImageView(context);
        thumb.setImageResource(R.drawable.switcher_thumb);
        addView(thumb, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setValue(false);
        setOnClickListener(v -> {
            if (valueChangeListener != null && valueChangeListener.interceptChange()) {
                return;
            }
            setValue(!value);
            if (valueChangeListener != null) {
                valueChangeListener.onValueChanging(value);
            }
        });
    }

    public void setValue(boolean value) {
        this.value = value;
        setActivated(value);
        ((LayoutParams) thumb.getLayoutParams()).gravity = (value ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL;
        thumb.requestLayout();
    }

    public void setSwitchThumbDrawable(@DrawableRes int drawable) {
        thumb.setImageResource(drawable);
    }

    public void setValueChangeListener(OnValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    public interface OnValueChangeListener {
        /** True keeps the switch as it is. */
        boolean interceptChange();

        void onValueChanged(boolean value);

        void onValueChanging(boolean value);
    }
}
