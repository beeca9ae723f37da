/*
 * Lays its children side by side and moves the whole row with scrollTo, so the second child slides
 * into view. onMeasure gives the first child the full width, and the others at most that width at
 * the first child's height. onLayout places them left to right. onInterceptTouchEvent takes over a
 * gesture once the finger has moved horizontally beyond the touch slop. onTouchEvent then follows
 * the finger, clamped between 0 and the menu width, and snaps open or shut on release.
 */
package com.dravonor.scene.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A list row whose first child fills it and whose second child (a menu, e.g. a delete button)
 * waits to its right: a swipe to the left slides the menu in, a swipe back or smoothClose hides
 * it.
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * The distance in pixels a finger must move before a movement counts as a drag, taken from the
     * system for this context.
     */
    private final int touchSlop;
    private boolean swipeEnable = true;
    /**
     * downX is where the gesture started, used for the slop test; lastX is the previous event's x,
     * used to scroll step by step.
     */
    private float downX;
    private float lastX;
    private boolean dragging;

    public SwipeMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        // Turning swipes off also closes an open menu.
        if (!swipeEnable) {
            scrollTo(0, 0);
        }
    }

    public void smoothClose() {
        // scrollTo moves the row at once, with no animation.
        scrollTo(0, 0);
    }

    private int menuWidth() {
        // Only child 1 counts as the menu. With fewer than two children its width is 0, so the row
        // cannot scroll.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Child 0 is measured at exactly the row width, and its height becomes the row height.
        View content = getChildAt(0);
        measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        int height = content.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            // Further children are at most as wide as the row and exactly as tall as the content,
            // so the menu matches the row height.
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child 0 starts at x 0, so every later child sits beyond the row's right edge until
            // the row is scrolled.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeEnable) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = event.getX();
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnable) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises scrollX. Example: scrollX 0, lastX 300 and a new x
                // of 280 give 20; with a menu 120 px wide, the result is clamped into 0..120.
                int x = (int) (getScrollX() + lastX - event.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps to the nearer end. With a 120 px menu, scrollX 61 opens it fully
                // and 60 closes it.
                scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
