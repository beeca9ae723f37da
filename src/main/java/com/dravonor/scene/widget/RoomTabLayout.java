/*
 * Turns a list of rooms into tab titles, each room's name in list order, and hands them to
 * ViewPagerTabLayout for binding to the pager.
 */
package com.dravonor.scene.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.dravonor.common.bean.share.Room;

import java.util.List;

/**
 * A house's rooms as the tabs of a ViewPager2, one tab per room, titled with its name.
 */
public class RoomTabLayout extends ViewPagerTabLayout {
    /**
     * Set only by setViewPager. setCurrentTab(int, boolean) dereferences it, so setViewPager must
     * be called first.
     */
    private ViewPager2 pager;

    public RoomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager2 pager, List<Room> rooms) {
        this.pager = pager;
        bindViewPager(pager, titles(rooms));
    }

    public void setTabData(List<Room> rooms) {
        setTabData(titles(rooms));
    }

    public void setCurrentTab(int index, boolean smoothScroll) {
        pager.setCurrentItem(index, smoothScroll);
        // This goes through ViewPagerTabLayout's override, which also sets the same pager item
        // again.
        setCurrentTab(index);
    }

    private static String[] titles(List<Room> rooms) {
        // An empty room list gives an empty title array.
        String[] titles = new String[rooms.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = rooms.get(i).getRoomName();
        }
        return titles;
    }
}
