/*
 * Builds one equally weighted TextView tab per title and tracks the selected index. Selection
 * shows through each tab's selected state, which the widget_selectable_text colour list turns into
 * a text colour.
 */
package com.dravonor.widget.tabLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dravonor.widget.R;

/** A row of equal tabs; tapping one makes it the current tab, shown in the accent colour. */
public class SegmentTabLayout extends LinearLayout {
    private int currentTab;

    public SegmentTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.widget_selectable_text));
            final int index = i;
            tab.setOnClickListener(v -> setCurrentTab(index));
            // A width of 0 with weight 1 splits the row evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Reapplies the remembered index to the new tabs; if it is beyond the new tab count, no
        // tab is selected, but currentTab keeps the old value.
        setCurrentTab(currentTab);
    }

    public void setCurrentTab(int index) {
        currentTab = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }
}
