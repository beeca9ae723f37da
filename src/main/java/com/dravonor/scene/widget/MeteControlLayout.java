/*
 * Builds a numeric condition: a three-tab segment picks one of the operators "<", "==" and ">",
 * and a seek bar with plus and minus buttons picks an integer in a range. The constructors inflate
 * the layout and wire the tabs and buttons. setRange() must run before setValue() or any button
 * tap, because it looks up the value label and sets the bounds. The value is kept as seek bar
 * progress offset by minValue.
 */
package com.dravonor.scene.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravonor.iot.test.R;
import com.dravonor.widget.tabLayout.SegmentTabLayout;

import java.util.Arrays;
import java.util.List;

public class MeteControlLayout extends ConstraintLayout {
    private int minValue = 0;
    private int maxValue = 0;

    /**
     * Parallel to tabEnumValues: the same index is both the tab shown and the operator returned,
     * so the two arrays must keep the same order.
     */
    private final String[] tabTitles = {"小于", "等于", "大于"};
    private final String[] tabEnumValues = {"<", "==", ">"};
    private int stepValue = 1;
    private SegmentTabLayout tabLayout;
    private SeekBar seekBar;
    private TextView valueView;

    public MeteControlLayout(@NonNull Context context) {
        this(context, null);
    }

    public MeteControlLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MeteControlLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        View view = ViewGroup.inflate(context, R.layout.layout_mete_control, this);
        tabLayout = view.findViewById(R.id.tabContainer);
        seekBar = findViewById(R.id.controlBar);

        tabLayout.setTabData(tabTitles);
        tabLayout.setCurrentTab(0);
        // 增加数值
        View increase = findViewById(R.id.increase);
        increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the value back from the label and clamps the sum to maxValue, e.g. step 5
                // at 98 with max 100 gives 100; valueView stays null until setRange() runs.
                int current = Integer.parseInt(valueView.getText().toString());
                int value = current + stepValue;
                setValue(Math.min(value, maxValue));
            }
        });

        // 减少数值
        View reduce = findViewById(R.id.reduce);
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = Integer.parseInt(valueView.getText().toString());
                int value = current - stepValue;
                setValue(Math.max(value, minValue));
            }
        });
    }

    public void setRange(int max, int min, String unit, int step) {
        TextView minText = findViewById(R.id.minValue);
        TextView maxText = findViewById(R.id.maxValue);
        TextView unitText = findViewById(R.id.unit);
        valueView = findViewById(R.id.value);

        minValue = min;
        maxValue = max;
        stepValue = step;

        String minLabel = String.valueOf(min);
        minText.setText(minLabel);
        String maxLabel = String.valueOf(max);
        maxText.setText(maxLabel);
        unitText.setText(unit);

        // Progress spans 0 to max - min, e.g. min -10 and max 40 give 50, and a value of 15 sits
        // at progress 25.
        seekBar.setMax(maxValue - minValue);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for changes made by setValue() too, rewriting the label as progress plus
                // minValue.
                valueView.setText(String.valueOf(getValue()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Each new range starts at its minimum, progress 0.
        setValue(min);
    }

    public int getTabCurrentIndex() {
        return tabLayout.getCurrentTab();
    }

    public String getTabCurrentValue() {
        return tabTitles[getTabCurrentIndex()];
    }

    public String getTabEnumValue() {
        return tabEnumValues[getTabCurrentIndex()];
    }

    public int getValue() {
        return seekBar.getProgress() + minValue;
    }

    public void setTabIndex(int index) {
        tabLayout.setCurrentTab(index);
    }

    public void setTabValue(String value) {
        List<String> titles = Arrays.asList(tabTitles);

        // Accepts either a tab title or an operator: titles are checked first, then operators, and
        // indexOf runs on whichever list matched, e.g. ">" is index 2; an unknown value leaves the
        // tab unchanged.
        if (!titles.contains(value)) {
            titles = Arrays.asList(tabEnumValues);
            if (!titles.contains(value)) {
                return;
            }
        }
        int index = titles.indexOf(value);
        tabLayout.setCurrentTab(index);
    }

    public void setValue(int value) {
        // The label is set directly, so it updates even when progress is unchanged and the
        // listener does not fire.
        int progress = value - minValue;
        valueView.setText(String.valueOf(value));
        seekBar.setProgress(progress);
    }
}
