/*
 * Sets a view's background to a newly built drawable. The drawable is a GradientDrawable with
 * fill, corner radius and optional stroke, or, in the deprecated variant, a ShapeDrawable with a
 * RoundRectShape. Each call replaces the view's current background, and all radii and stroke
 * widths are in pixels.
 */
package com.dravonor.common.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

import androidx.annotation.ColorInt;

public class ShapeHelper {

    public static void setCornerRadius(View target, int radius) {
        // The fill is always white; use setBackgroundWithCornerRadius to choose the color.
        setBackgroundWithCornerRadius(target, Color.WHITE, radius);
    }

    /**
     * 设置背景和圆角
     *
     * @param radius 圆角大小
     */
    public static void setBackgroundWithCornerRadius(View target, @ColorInt int color,
        int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        target.setBackground(drawable);
    }

    /**
     * 设置背景和圆角以及描边
     * */
    public static void setBackgroundWithStroke(View target, @ColorInt int bgColor, int radius, int strokeWidth,
        @ColorInt int strokeColor){
        GradientDrawable drawable = new GradientDrawable();
        // A bgColor of 0 leaves the fill transparent so only the stroke outline shows, which is
        // how the dialog helpers use it.
        drawable.setColor(bgColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);
        target.setBackground(drawable);
    }

    @Deprecated
    public static void setBackgroundRoundRectShape(View target, int color, float[] outerRadii, float[] innerRadii,
        RectF inset) {

        // RoundRectShape takes outer radii, inset rectangle and inner radii in that order, so the
        // parameters are reordered here. The inner radii only take effect when inset is non-null.
        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, inset, innerRadii);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        Paint backgroundPaint = shapeDrawable.getPaint(); //获得画笔
        backgroundPaint.setColor(color); //设置颜色
        backgroundPaint.setStyle(Paint.Style.FILL); //设置填充样式

        target.setBackground(shapeDrawable);
    }
}
