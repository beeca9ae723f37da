/*
 * Reads the RoundView attributes from a view's XML and replaces the view's background with a
 * GradientDrawable built from them; the rounded views call it from their constructors.
 */
package com.dravonor.widget.roundview;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.dravonor.widget.R;

/** Gives a view the rounded background its app:rv_backgroundColor and app:rv_cornerRadius ask for. */
final class RoundBackground {
    private RoundBackground() {
    }

    static void apply(View view, AttributeSet attrs) {
        TypedArray array = view.getContext().obtainStyledAttributes(attrs, R.styleable.RoundView);
        GradientDrawable background = new GradientDrawable();
        // Without the attributes, the background is transparent with square corners. Either way it
        // replaces any android:background the superclass applied.
        background.setColor(array.getColor(R.styleable.RoundView_rv_backgroundColor, Color.TRANSPARENT));
        background.setCornerRadius(array.getDimension(R.styleable.RoundView_rv_cornerRadius, 0));
        array.recycle();
        view.setBackground(background);
    }
}
