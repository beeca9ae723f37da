/*
 * Wraps the platform NumberPicker so its range is read from XML and its change callback gives
 * listeners this subclass type instead of the platform type.
 */
package com.dravonor.widget.timepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravonor.widget.R;

/**
 * The platform's number wheel, its range set in XML (app:minValue, app:maxValue), telling its
 * listener about changes as this picker.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker);
        setMinValue(array.getInt(R.styleable.NumberPicker_minValue, 0));
        // Both bounds default to 0, so without the attributes the wheel holds the single value 0.
        setMaxValue(array.getInt(R.styleable.NumberPicker_maxValue, 0));
        array.recycle();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        // The lambda ignores the platform's picker argument and passes this, which is the same
        // object typed as this class.
        super.setOnValueChangedListener((picker, oldValue, newValue) -> listener.onValueChange(this, oldValue, newValue));
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldValue, int newValue);
    }
}
