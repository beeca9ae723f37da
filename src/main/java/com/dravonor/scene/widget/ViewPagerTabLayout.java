/*
 * bindViewPager sets the titles and remembers the pager. From then on, setCurrentTab also moves
 * the pager. Page changes call the parent's setCurrentTab directly, so they do not set the pager
 * again.
 */
package com.dravonor.scene.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.dravonor.widget.tabLayout.SegmentTabLayout;

/**
 * The tabs of a ViewPager2: tapping a tab turns the pager to its page, turning the pager selects
 * the page's tab.
 */
public class ViewPagerTabLayout extends SegmentTabLayout {
    private ViewPager2 viewPager;

    public ViewPagerTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindViewPager(ViewPager2 pager, String[] titles) {
        setTabData(titles);
        viewPager = pager;
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // This calls SegmentTabLayout's version and skips this class's override, so a page
                // change does not call setCurrentItem back on the pager.
                ViewPagerTabLayout.super.setCurrentTab(position);
            }
        });
    }

    @Override
    public void setCurrentTab(int index) {
        super.setCurrentTab(index);
        // Before bindViewPager there is no pager, and only the tab changes.
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }
}
