/*
 * Shows a bottom sheet for picking one integer between a minimum and a maximum, using a seek bar,
 * minus and plus buttons, a value label with a unit suffix, and cancel and confirm buttons. The
 * constructor stores the range and start value, and onCreate() finds the views, wires the buttons
 * and then calls setupSeekBar(). The seek bar's progress is the value minus minValue, and each
 * progress change writes the value back into current. Callers read current through
 * getCurrentValue(), since the confirm listener only receives the tapped view.
 */
package com.dravonor.scene.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.liangxin.baselib.SafeClickListener;
import com.liangxin.baselib.util.DensityUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.dravonor.iot.test.R;

@SuppressLint("ViewConstructor")
public class BottomProgressBarPopup extends BottomPopupView {

    private final int maxValue;
    private final int minValue;
    private int stepValue;
    /**
     * Value shown in the label; the seek bar listener keeps it equal to progress plus minValue
     * once setupSeekBar() has run.
     */
    private int current;

    private SeekBar seekBar;
    private final String title;
    private final String unit;
    private TextView valueText;

    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public BottomProgressBarPopup(@NonNull Context context, String title, int current, int maxValue, int minValue, int stepValue, String unit) {
        super(context);
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.title = title;
        this.stepValue = stepValue;
        this.unit = unit;
        // Raises a start value below minValue to minValue, e.g. -5 with minValue 0 becomes 0; no
        // upper bound is applied here.
        this.current = Math.max(current, minValue);
    }

    /**
     * SeekBar keeps the new progress within 0 to its max, and the change listener then updates
     * current and the label; seekBar is only assigned in onCreate().
     */
    private void increaseValue() {
        int progress = seekBar.getProgress();
        seekBar.setProgress(progress + getStepValue());
    }

    private void decreaseValue() {
        int progress = seekBar.getProgress();
        seekBar.setProgress(progress - getStepValue());
    }

    private int getStepValue() {
        return stepValue;
    }

    private void setupSeekBar() {
        // Progress runs from 0 to the distance between the bounds, e.g. minValue 16, maxValue 30,
        // current 20 and unit "%" give max 14, progress 4 and the label "20%".
        int range = Math.abs(maxValue - minValue);
        seekBar.setMax(range);
        int progress = current - minValue;
        progress = Math.max(progress, 0);
        String label = current + unit;
        valueText.setText(label);

        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also runs for programmatic setProgress calls, so the plus and minus buttons
                // update the label here, e.g. step 2 from progress 4 gives progress 6 and current
                // 22.
                current = progress + minValue;
                String newValue = current + unit;
                valueText.setText(newValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView titleText = findViewById(R.id.title);
        View reduce = findViewById(R.id.reduce);
        View increase = findViewById(R.id.increase);
        valueText = findViewById(R.id.currentValue);
        seekBar = findViewById(R.id.loadProgress);


        titleText.setText(title);
        reduce.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseValue();
            }
        });
        increase.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseValue();
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setText(R.string.button_save);
        confirm.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Dismisses first, then calls the listener with the confirm view; the chosen value
                // comes from getCurrentValue().
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });

        setupSeekBar();
    }

    @Override
    protected void addInnerContent() {
        View view = LayoutInflater
                .from(getContext())
                .inflate(getImplLayoutId(), bottomPopupContainer, false);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Width is the screen width less 8 dp per side, e.g. 1032 px on a 1080 px screen at
        // density 3, and offsetY becomes -24.
        int margin = DensityUtil.dp2px(getContext(), 8.0F);
        lp.width = getResources().getDisplayMetrics().widthPixels - margin * 2;
        view.setLayoutParams(lp);
        bottomPopupContainer.addView(view);
        popupInfo.offsetY = -margin;
    }

    public String getCurrentValue() {
        return String.valueOf(current);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_progress_popup;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
