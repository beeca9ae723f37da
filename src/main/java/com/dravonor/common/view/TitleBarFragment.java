/*
 * Builds a right-aligned bar of two white text buttons and keeps the showing tab in a field. It
 * observes the bottom menu's index for this fragment's lifecycle and turns it into 0 or 1, which
 * each click then posts. Until an index arrives, the field stays 0.
 */
package com.dravonor.common.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dravonor.common.R;
import com.dravonor.common.livedata.LiveDataBus;

/**
 * The main screen's title bar: an add and a more button. Add posts the index of the tab showing
 * (as MainFragment counts them: menu index 2 is tab 1) on "clickTitleBarAddButton"; more posts on
 * "clickTitleBarMoreButton".
 */
public class TitleBarFragment extends Fragment {
    private int tab;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout bar = new LinearLayout(inflater.getContext());
        bar.setGravity(Gravity.END);
        TextView add = button(bar, R.string.title_bar_add);
        add.setOnClickListener(v -> LiveDataBus.getInstance().with("clickTitleBarAddButton", Integer.class).setValue(tab));
        TextView more = button(bar, R.string.title_bar_more);
        more.setOnClickListener(v -> LiveDataBus.getInstance().with("clickTitleBarMoreButton").setValue(tab));
        LiveDataBus.getInstance().with("bottomMenuClickIndex", Integer.class)
                .observe(this, index -> tab = index == 2 ? 1 : 0);
        return bar;
    }

    private TextView button(LinearLayout bar, int text) {
        TextView button = new TextView(bar.getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        // 12 dp turned into pixels by the screen density, so at density 2.0 each side gets 24 px.
        int padding = (int) (12 * bar.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        // Buttons are added in call order, so add sits to the left of more at the bar's end.
        bar.addView(button);
        return button;
    }
}
