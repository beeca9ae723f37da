/*
 * Applies RoundBackground after the superclass constructor, so its drawable replaces any
 * background the FrameLayout took from the same XML attributes.
 */
package com.dravonor.widget.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** FrameLayout with a rounded background. */
public class RoundFrameLayout extends FrameLayout {

    public RoundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        RoundBackground.apply(this, attrs);
    }
}
