package com.dravonor.common.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dravonor.common.R;
import com.dravonor.common.host.TabConfig;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.session.AppSession;

import java.util.List;

/**
 * The bottom menu: one item per tab of AppSession.getTabConfigs(). A click posts the item's menu
 * index on "bottomMenuClickIndex", where MainFragment reads 0 as the first tab and 2 as the second.
 */
public class BottomMenuFragment extends Fragment {
    private static final int[] MENU_INDEX = {0, 2};
    private LinearLayout menu;
    /** The item chosen last: a menu made again, when the main screen shows again, keeps it. */
    private int selected;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        menu = new LinearLayout(inflater.getContext());
        menu.setOrientation(LinearLayout.HORIZONTAL);
        refreshMenu();
        return menu;
    }

    public void refreshMenu() {
        // MainFragment asks before this fragment's view exists; onCreateView builds it then.
        if (menu == null) {
            return;
        }
        menu.removeAllViews();
        List<TabConfig> tabs = AppSession.getTabConfigs();
        for (int i = 0; i < tabs.size() && i < MENU_INDEX.length; i++) {
            TabConfig tab = tabs.get(i);
            TextView item = new TextView(menu.getContext());
            item.setGravity(Gravity.CENTER);
            item.setTextColor(ContextCompat.getColorStateList(menu.getContext(), R.color.bottom_menu_text));
            item.setText(tab.getLabelResId());
            item.setCompoundDrawablesWithIntrinsicBounds(0, tab.getIconResId(), 0, 0);
            int menuIndex = MENU_INDEX[i];
            int index = i;
            item.setOnClickListener(v -> {
                selected = index;
                for (int j = 0; j < menu.getChildCount(); j++) {
                    menu.getChildAt(j).setSelected(menu.getChildAt(j) == v);
                }
                LiveDataBus.getInstance().with("bottomMenuClickIndex", Integer.class).setValue(menuIndex);
            });
            item.setSelected(i == selected);
            menu.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
