/*
 * Lets the user choose when something takes effect: a time-of-day period (all day, daytime, night
 * or a custom range) and the weekdays it repeats on. Both go back to the previous navigation
 * destination as an Effiective. On start it reads any Effiective passed in its arguments and
 * restores the period into periodType, and the repeat days into repeatDays, the repeat label and
 * selectedDayIndices. The period rows set periodType and redraw the checks through
 * refreshPeriodSelection; the custom row also opens BottomPopup, whose confirm and cancel
 * callbacks write the chosen range back into the labels. The repeat row toggles an inline weekday
 * list whose taps rebuild repeatDays, and the complete button packs periodType, the time text and
 * repeatDays into a new Effiective on the previous back stack entry before popping back.
 */
package com.dravonor.scene.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.navigation.NavBackStackEntry;

import com.liangxin.baselib.SafeClickListener;
import com.liangxin.baselib.util.DensityUtil;
import com.liangxin.baselib.view.BaseFragment;
import com.liangxin.baselib.vm.PlaceholderViewModel;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.dravonor.common.bean.response.smart.Effiective;
import com.dravonor.common.databinding.LayoutPickListItemBinding;
import com.dravonor.common.util.ToastUtils;
import com.dravonor.common.widget.picklist.PickListCallback;
import com.dravonor.common.widget.picklist.PickListLayout;
import com.dravonor.common.widget.picklist.SelectionValidator;
import com.dravonor.iot.test.R;
import com.dravonor.scene.databinding.FragEffiectiveTimeBinding;
import com.dravonor.scene.vm.TimingHomeVM;
import com.dravonor.widget.timepicker.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the screen's state in plain fields and in the bound views; tvCustomTime's text counts as
 * state, since it decides what a popup cancel restores and what time a custom choice saves.
 */
public class EffectiveTimeFrag extends BaseFragment<PlaceholderViewModel, FragEffiectiveTimeBinding> {
    /**
     * Time strings for period types 0, 1 and 2, in that order; the complete button saves one of
     * these for those types, e.g. type 1 saves "06:30-19:00".
     */
    private final String[] timeRanges = {"00:00-23:59", "06:30-19:00", "19:00-06:30"};
    /**
     * Labels shown in tvEffectiveTime for period types 0, 1 and 2, by the same index as
     * timeRanges.
     */
    private final String[] periodLabels = {"全天", "白天", "夜间"};
    /**
     * Indices into weekdayNames (0 is Monday, 6 is Sunday) that the day list shows as checked when
     * it is built; selectDays adds to it and never clears it.
     */
    private final Set<Integer> selectedDayIndices = new HashSet<>();
    private final String[] weekdayNames = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * Day value stored in repeatDays for each index of weekdayNames: Monday is 2 through Saturday
     * 7, and Sunday is 1, so index 6 maps to value 1.
     */
    private final Integer[] weekdayValues = {2, 3, 4, 5, 6, 7, 1};

    private final String workingDaysText = "周一,周二,周三,周四,周五";
    /**
     * Compared with built or parsed day lists as exact text, so order matters: "2,3,4,5,6" matches
     * but "6,5,4,3,2" does not.
     */
    private final String workingDaysValues = "2,3,4,5,6";
    private final String weekendNames = "周六,周日";
    /**
     * Weekend value list with Saturday before Sunday, matched as exact text like
     * workingDaysValues.
     */
    private final String weekendValues = "7,1";

    private final String allDayNames = "周一,周二,周三,周四,周五,周六,周日";
    private final String allDayValues = "1,2,3,4,5,6,7";

    /**
     * 0 all day, 1 daytime, 2 night, 3 custom; any other value checks none.
     */
    private int periodType = 0;
    /**
     * Set to true once a range is confirmed in the popup and never reset; from then on the custom
     * label's text, not the incoming time, is the source of the custom range.
     */
    private boolean customRangeSet;
    /**
     * Repeat rule as "? * " followed by a comma list of day values, e.g. "? * 2,4" for Monday and
     * Wednesday; this is what the complete button saves.
     */
    private String repeatDays;
    /**
     * The Effiective passed in under the "effiective" argument, or null when none was passed; its
     * time seeds the custom label and the popup until a range is confirmed here.
     */
    private Effiective currentEffective;

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initViews();
    }

    /**
     * Rebuilds repeatDays and the repeat label from the day list's checked positions, which index
     * both weekdayNames and weekdayValues. With all seven checked it stores every day; otherwise
     * names and values are joined in the list's order, e.g. positions [0, 2] give "? * 2,4" and
     * the label "周一,周三", while [0,1,2,3,4] give "2,3,4,5,6" and the working-day label. An empty
     * list gives "? * " and an empty label.
     */
    private void updateRepeatDays(List<Integer> positions) {
        if (positions.size() != 7) {
            StringBuilder builder = new StringBuilder();
            StringBuilder values = new StringBuilder();
            for (int i = 0; i < positions.size(); i++) {
                final Integer position = positions.get(i);
                values.append(weekdayValues[position]);
                builder.append(weekdayNames[position]);
                if (i < positions.size() - 1) {
                    builder.append(",");
                    values.append(",");
                }
            }
            repeatDays = ("? * " + values);
            // The two preset labels apply only when the joined values match exactly in this order;
            // the same days in another order fall through to the joined names.
            if (TextUtils.equals(workingDaysValues, values)) {
                binding.tvRepeatDays.setText(R.string.working_day);
            } else if (TextUtils.equals(weekendValues, values)) {
                binding.tvRepeatDays.setText(R.string.weekend);
            } else {
                binding.tvRepeatDays.setText(builder.toString());
            }
        } else {
            // All seven days are stored Monday-first here, while the no-argument default stores
            // "1,2,3,4,5,6,7"; applyRepeatDays accepts both orders as every day.
            repeatDays = "? * 2,3,4,5,6,7,1";
            binding.tvRepeatDays.setText(R.string.cycle_everyday);
        }
    }

    /**
     * Every step reads or writes binding views, so this must run after the binding exists. It
     * loads the incoming state first and wires the listeners after, so refreshPeriodSelection
     * already sees the restored periodType.
     */
    private void initViews() {
        setupTitleBar();

        // A missing "effiective" argument leaves currentEffective null and falls through to the
        // every-day defaults below.
        currentEffective = requireArguments().getParcelable("effiective");
        if (currentEffective != null) {
            periodType = currentEffective.getType();
            repeatDays = currentEffective.getRepeatDays();
            // Sets the repeat label and also fills selectedDayIndices from repeatDays.
            applyRepeatDays();
        } else {
            repeatDays = "? * 1,2,3,4,5,6,7";
            binding.tvRepeatDays.setText(R.string.cycle_everyday);
            // A null list makes selectDays check all seven days, matching the default repeatDays.
            selectDays(null);
        }

        // Draws the checks and the effective-time label for the restored or default periodType;
        // for type 3 it also fills the custom label from the incoming time.
        refreshPeriodSelection();
        binding.allDayItem.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                periodType = 0;
                refreshPeriodSelection();
                // Clearing the custom text means a later popup cancel brings back this choice.
                binding.tvCustomTime.setText("");
            }
        });
        binding.daytimeItem.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                periodType = 1;
                refreshPeriodSelection();
                binding.tvCustomTime.setText("");
            }
        });
        binding.nightItem.setOnClickListener(new SafeClickListener(){

            @Override
            protected void onSafeClick(View v) {
                periodType = 2;
                refreshPeriodSelection();
                binding.tvCustomTime.setText("");
            }
        });
        binding.customItem.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Kept so the cancel callback can restore the period chosen before the popup
                // opened.
                final int previousType = periodType;
                periodType = 3;
                // Checking custom before the popup shows also copies the confirmed or incoming
                // custom time into both labels, and the cancel callback later reads that text.
                refreshPeriodSelection();
                BottomPopup bottomPopup = new BottomPopup(requireContext());
                bottomPopup.setConfirmListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        customRangeSet = true;
                        // The popup stores the range, e.g. "06:30-19:00", before it calls this
                        // listener, so it is ready to read here.
                        String selectedRange = bottomPopup.getSelectedRange();
                        bottomPopup.getEndDescText();
                        binding.tvCustomTime.setText(selectedRange);
                        // The effective-time label mirrors the new custom text.
                        binding.tvEffectiveTime.setText(binding.tvCustomTime.getText());
                    }
                });
                bottomPopup.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On cancel, custom stays checked only if a custom range is already shown;
                        // otherwise the choice made before the popup comes back.
                        if (TextUtils.isEmpty(binding.tvCustomTime.getText())) {
                            periodType = previousType;
                        } else {
                            periodType = 3;
                        }
                        refreshPeriodSelection();
                    }
                });
                // Seeds the popup with the last confirmed range, else the incoming time, else
                // empty, which the popup turns into 00:00 to 23:59. The text up to the first space
                // is taken; a range such as "06:30-19:00" has no space and passes whole. It is set
                // before show because the popup reads it when created.
                bottomPopup.setInitialRange(customRangeSet ? binding.tvCustomTime.getText().toString().split(" ")[0] : (currentEffective == null? "" : currentEffective.getTime()));
                // Back presses and outside taps do not close the popup; its confirm and cancel
                // buttons do, each after running its callback. It is destroyed on dismiss, and a
                // new one is built on every click of the custom row.
                final XPopup.Builder builder = new XPopup.Builder(getContext()).dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false).isDestroyOnDismiss(true);
                builder.asCustom(bottomPopup).show();
            }
        });
        binding.repeatItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the inline list; each show rebuilds it from selectedDayIndices.
                if (binding.dayPickerContainer.getVisibility() == View.VISIBLE) {
                    hideDayPicker();
                } else {
                    showDayPicker();
                }
            }
        });
        // The same view model class is released in onDestroy through clearSharedViewModel.
        TimingHomeVM vm = obtainViewModel(TimingHomeVM.class);
        vm.selectedDays.observe(EffectiveTimeFrag.this, new Observer<List<Integer>>() {
            @Override
            public void onChanged(List<Integer> list) {
            }
        });
    }

    /**
     * Replaces the back arrow with cancel text and wires the two title buttons: complete returns a
     * result, cancel leaves without one.
     */
    private void setupTitleBar() {
        binding.titleBar.getViewBinding().ivBack.setVisibility(View.INVISIBLE);
        binding.titleBar.getViewBinding().tvCancel.setVisibility(View.VISIBLE);
        binding.titleBar.setTitleWeight(Typeface.BOLD);
        binding.titleBar.setTitleColor(ContextCompat.getColor(requireContext(), R.color.color_dddddd));
        binding.titleBar.setCompleteTextColor(ContextCompat.getColor(requireContext(), R.color.color_00D8C3));
        binding.titleBar.setRightButtonClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The result is written only when a previous entry exists; without one the screen
                // still pops, with no result.
                NavBackStackEntry backStackEntry = getNavController().getPreviousBackStackEntry();
                if (backStackEntry != null) {
                    final Effiective effiective = new Effiective();
                    // Types 0 to 2 save their fixed range from timeRanges; type 3 saves the custom
                    // label text up to its first space, e.g. "21:00-07:00".
                    effiective.setTime((periodType != 3 ? timeRanges[periodType] : binding.tvCustomTime.getText().toString().split(" ")[0]));
                    effiective.setRepeatDays(repeatDays);
                    effiective.setCityId("1");
                    effiective.setType(periodType);
                    // The previous destination reads the result from its saved state under
                    // "effiective", the same key as the incoming argument.
                    backStackEntry.getSavedStateHandle().set("effiective", effiective);
                }
                getNavController().popBackStack();
            }
        });
        binding.titleBar.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves through the normal back handling, so nothing is written to the previous
                // entry.
                onBackPressed();
            }
        });
    }

    /**
     * Collapses the day list and dims the arrow to half opacity; showDayPicker restores full
     * opacity.
     */
    private void hideDayPicker() {
        binding.dayPickerContainer.setVisibility(View.GONE);
        binding.ivRepeatArrow.setImageResource(R.drawable.ic_arrow_right_white);
        binding.ivRepeatArrow.setAlpha(0.5f);
    }

    /**
     * Parses repeatDays into the repeat label and selectedDayIndices. The "? *" prefix and all
     * spaces are removed, so "? * 2,3,4,5,6" becomes "2,3,4,5,6" and shows the working-day label.
     * A list that matches no preset is mapped value by value: "2,4" finds indices 0 and 2, and the
     * trailing comma is cut to show "周一,周三".
     */
    private void applyRepeatDays() {
        String daysSimple = "";
        try {
            String days = repeatDays.replace("? *", "");
            daysSimple = days.replace(" ", "");
            // Both orders of all seven days count as every day, because initViews and
            // updateRepeatDays store different orders.
            if (TextUtils.equals("1,2,3,4,5,6,7", daysSimple) || TextUtils.equals("2,3,4,5,6,7,1", daysSimple)) {
                binding.tvRepeatDays.setText(R.string.cycle_everyday);
                selectDays("1,2,3,4,5,6,7");
            } else if (TextUtils.equals(workingDaysValues, daysSimple)) {
                binding.tvRepeatDays.setText(R.string.working_day);
                selectDays(workingDaysValues);
            } else if (TextUtils.equals(weekendValues, daysSimple)) {
                binding.tvRepeatDays.setText(R.string.weekend);
                selectDays(weekendValues);
            } else {
                String[] dayValues = daysSimple.split(",");
                ArrayList<Integer> indexList = new ArrayList<>(Arrays.asList(weekdayValues));
                StringBuilder sb = new StringBuilder();
                for (String day : dayValues) {
                    // indexOf matches Integer objects because weekdayValues holds Integers; a
                    // value outside 1 to 7 gives -1, and the array read then throws.
                    int index = indexList.indexOf(Integer.parseInt(day));
                    sb.append(weekdayNames[index]).append(",");
                }
                String text = sb.substring(0, sb.length() - 1);
                binding.tvRepeatDays.setText(text);
                // selectDays gets the prefix-free list, e.g. "2,4".
                selectDays(daysSimple);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For periodType 0 to 3 it checks exactly one of the four period icons and sets
     * tvEffectiveTime from periodLabels, e.g. type 2 shows periodLabels[2]; any other value
     * unchecks all four and clears the label.
     */
    private void refreshPeriodSelection() {
        if (periodType == 2) {
            binding.ivNightCheck.setImageResource(R.drawable.ic_check);
            binding.ivDaytimeCheck.setImageResource(R.drawable.ic_uncheck);
            binding.ivAllDayCheck.setImageResource(R.drawable.ic_uncheck);
            binding.ivCustomCheck.setImageResource(R.drawable.ic_uncheck);
            binding.tvEffectiveTime.setText(periodLabels[2]);
        } else if (periodType == 1) {
            binding.ivNightCheck.setImageResource(R.drawable.ic_uncheck);
            binding.ivDaytimeCheck.setImageResource(R.drawable.ic_check);
            binding.ivAllDayCheck.setImageResource(R.drawable.ic_uncheck);
            binding.ivCustomCheck.setImageResource(R.drawable.ic_uncheck);
            binding.tvEffectiveTime.setText(periodLabels[1]);
        } else if (periodType == 0) {
            binding.ivAllDayCheck.setImageResource(R.drawable.ic_check);
            binding.ivDaytimeCheck.setImageResource(R.drawable.ic_uncheck);
            binding.ivNightCheck.setImageResource(R.drawable.ic_uncheck);
            binding.ivCustomCheck.setImageResource(R.drawable.ic_uncheck);
            binding.tvEffectiveTime.setText(periodLabels[0]);
        } else if (periodType == 3) {
            binding.ivCustomCheck.setImageResource(R.drawable.ic_check);
            binding.ivAllDayCheck.setImageResource(R.drawable.ic_uncheck);
            binding.ivDaytimeCheck.setImageResource(R.drawable.ic_uncheck);
            binding.ivNightCheck.setImageResource(R.drawable.ic_uncheck);
            // For custom, both labels show the range confirmed here, else the incoming time, or
            // empty when none was passed.
            String time = customRangeSet ? binding.tvCustomTime.getText().toString()
                    : (currentEffective != null ? currentEffective.getTime() : "");
            // Writing the custom label here means a later popup cancel keeps custom checked
            // whenever some time was found.
            binding.tvEffectiveTime.setText(time);
            binding.tvCustomTime.setText(time);
        } else {
            binding.ivCustomCheck.setImageResource(R.drawable.ic_uncheck);
            binding.ivAllDayCheck.setImageResource(R.drawable.ic_uncheck);
            binding.ivDaytimeCheck.setImageResource(R.drawable.ic_uncheck);
            binding.ivNightCheck.setImageResource(R.drawable.ic_uncheck);
            binding.tvEffectiveTime.setText("");
        }
    }

    /**
     * Adds the index of each listed day value to selectedDayIndices without clearing it first;
     * null or empty means all seven. For "7,1" it adds indices 5 and 6. Values not in
     * weekdayValues are skipped, while a non-numeric entry makes parseInt throw to the caller.
     */
    private void selectDays(String repeatDays) {
        if (TextUtils.isEmpty(repeatDays)) {
            repeatDays = "1,2,3,4,5,6,7";
        }
        String[] split = repeatDays.split(",");
        List<Integer> values = new ArrayList<>(Arrays.asList(weekdayValues));
        for (String day : split) {
            int index = values.indexOf(Integer.parseInt(day));
            if (index >= 0) {
                selectedDayIndices.add(index);
            }
        }
    }

    /**
     * Rebuilds the inline list on every show: old views are removed, then a divider and a fresh
     * PickListLayout are added, which take their checked days from selectedDayIndices.
     */
    private void showDayPicker() {
        binding.dayPickerContainer.setVisibility(View.VISIBLE);
        binding.ivRepeatArrow.setImageResource(R.drawable.ic_solid_arrow_down);
        binding.ivRepeatArrow.setAlpha(1f);
        binding.dayPickerContainer.removeAllViews();
        Context context = requireContext();
        View view = new View(context);
        // This builds a 0.32dp divider line above the list.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 0.32F));
        params.leftMargin = DensityUtil.dp2px(context, 15.0F);
        params.rightMargin = DensityUtil.dp2px(context, 15.0F);
        params.bottomMargin = DensityUtil.dp2px(context, 10.0F);
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.color_e5e5e5_20));
        binding.dayPickerContainer.addView(view, params);

        ArrayList<String> daysName = new ArrayList<>(Arrays.asList(weekdayNames));
        // The "needLimiter" argument is read as text and defaults to "true"; only text that
        // Boolean.parseBoolean reads as true, such as "true" or "TRUE", turns the validator on.
        String needLimiter = requireArguments().getString("needLimiter",String.valueOf(true));

        // Passes whenever a day is chosen (select is true). Otherwise it passes only with two or
        // more selected, and shows a toast when it refuses.
        final SelectionValidator validator = new SelectionValidator() {
            @Override
            public boolean validate(int selectedCount, boolean select) {
                if (select) {
                    return true;
                }
                if (selectedCount > 1) {
                    return true;
                }
                ToastUtils.showToast(getString(R.string.least_choose, "1"));
                return false;
            }
        };
        // The list toggles a tapped day itself, asking the validator given to setData (with the
        // limiter on) first.
        PickListLayout<String> pickListLayout = new PickListLayout<>(context);
        // After each tap, repeatDays and the repeat label are rebuilt from the list's current
        // checked positions.
        pickListLayout.setClickListener((itemView, position) -> {
            updateRepeatDays(pickListLayout.getPositionList());
        });
        PickListCallback<String> callback = new PickListCallback<String>() {

            @Override
            public String getItemText(String data) {
                return data;
            }

            @Override
            public Set<Integer> getSelectedPositions() {
                // The list gets the fragment's own set, so the days shown checked come from
                // selectDays.
                return selectedDayIndices;
            }

            @Override
            public void bindItem(LayoutPickListItemBinding binding) {
                // Makes each row 45dp high with grey text 15dp from the left; the cast requires
                // the row text to sit in a RelativeLayout.
                binding.getRoot().getLayoutParams().height = DensityUtil.dp2px(context, 45f);
                ((RelativeLayout.LayoutParams) binding.tvContent.getLayoutParams()).leftMargin = DensityUtil.dp2px(context, 15.0f);
                binding.tvContent.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            }

            @Override
            public boolean isSingleSelect() {
                // Multi-select, so several days can be checked at once.
                return false;
            }
        };
        // With the limiter off, null is passed and this validator sets no minimum.
        pickListLayout.setData(daysName, callback, Boolean.parseBoolean(needLimiter) ? validator : null);
        binding.dayPickerContainer.addView(pickListLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared TimingHomeVM obtained in initViews when this fragment is destroyed.
        clearSharedViewModel(TimingHomeVM.class);
    }

    /**
     * A bottom sheet with hour and minute pickers for a start and an end. addInnerContent inflates
     * the layout and finds the views; onCreate seeds the pickers from initialRange and wires the
     * listeners; confirm stores "HH:MM-HH:MM" in selectedRange, calls the confirm callback and
     * dismisses.
     */
    private static class BottomPopup extends BottomPopupView {
        private NumberPicker startHourPicker;
        private NumberPicker startMinutePicker;
        private NumberPicker endHourPicker;
        private NumberPicker endMinutePicker;
        private TextView endDescView;
        private TextView startTimeView;
        private TextView endTimeView;
        /**
         * A range such as "06:30-19:00", or empty for the default 00:00 to 23:59; read only in
         * onCreate, so it must be set before the popup is shown.
         */
        private String initialRange;
        private String selectedRange;
        private OnClickListener cancelListener;
        private OnClickListener confirmListener;

        public void setConfirmListener(OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        public void setCancelListener(OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
        }
        public String getSelectedRange() {
            return selectedRange;
        }
        public BottomPopup(@NonNull Context context) {
            super(context);
        }

        /**
         * Relies on the views found in addInnerContent. Each default time is shown in its label
         * and split at ":" into the hour and minute pickers, e.g. "06:30" sets 6 and 30.
         */
        @Override
        protected void onCreate() {
            super.onCreate();
            String defaultStartTime = getDefaultStartTime();
            String[] startParts = defaultStartTime.split(":");
            this.startTimeView.setText(defaultStartTime);
            this.startHourPicker.setValue(Integer.parseInt(startParts[0]));
            this.startMinutePicker.setValue(Integer.parseInt(startParts[1]));
            String defaultEndTime = this.getDefaultEndTime();
            this.endTimeView.setText(defaultEndTime);
            String[] endParts = defaultEndTime.split(":");
            this.endHourPicker.setValue(Integer.parseInt(endParts[0]));
            this.endMinutePicker.setValue(Integer.parseInt(endParts[1]));
            // The same-day/next-day label for the initial range, as the pickers' listeners set it.
            updateEndDesc();
            // The four listeners share one builder, and each clears it first, so the text is
            // rebuilt from scratch every time.
            final StringBuilder timeBuilder = new StringBuilder();
            this.startHourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                    timeBuilder.setLength(0);
                    // Values below 10 get a leading zero, so hour 7 with minute 5 shows "07:05".
                    if (newValue <= 9) {
                        timeBuilder.append("0");
                    }

                    timeBuilder.append(newValue).append(":");
                    int minute = startMinutePicker.getValue();
                    if (minute <= 9) {
                        timeBuilder.append(0);
                    }

                    timeBuilder.append(minute);
                    startTimeView.setText(timeBuilder);
                    // Each change checks again whether the end falls on the next day.
                    updateEndDesc();
                }
            });
            this.startMinutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                    timeBuilder.setLength(0);
                    int hour = startHourPicker.getValue();
                    if (hour <= 9) {
                        timeBuilder.append("0");
                    }

                    timeBuilder.append(hour).append(":");
                    if (newValue <= 9) {
                        timeBuilder.append(0);
                    }

                    timeBuilder.append(newValue);
                    startTimeView.setText(timeBuilder);
                    updateEndDesc();
                }
            });
            this.endHourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                    timeBuilder.setLength(0);
                    if (newValue <= 9) {
                        timeBuilder.append("0");
                    }

                    timeBuilder.append(newValue).append(":");
                    int minute = endMinutePicker.getValue();
                    if (minute <= 9) {
                        timeBuilder.append(0);
                    }

                    timeBuilder.append(minute);
                    endTimeView.setText(timeBuilder);
                    updateEndDesc();
                }
            });
            this.endMinutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                    timeBuilder.setLength(0);
                    int hour = endHourPicker.getValue();
                    if (hour <= 9) {
                        timeBuilder.append("0");
                    }

                    timeBuilder.append(hour).append(":");
                    if (newValue <= 9) {
                        timeBuilder.append(0);
                    }

                    timeBuilder.append(newValue);
                    endTimeView.setText(timeBuilder);
                    updateEndDesc();
                }
            });
            this.findViewById(R.id.tv_confirm).setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    String timeStart = startTimeView.getText().toString();
                    String timeEnd = endTimeView.getText().toString();
                    Integer.parseInt(timeStart.replace(":", ""));
                    Integer.parseInt(timeEnd.replace(":", ""));
                    // The range is stored before the confirm callback runs so that its
                    // getSelectedRange call sees it, e.g. "21:00" and "07:00" give "21:00-07:00".
                    selectedRange = timeStart + "-" + timeEnd;
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                    dismiss();
                }
            });
            this.findViewById(R.id.tv_cancel).setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                    dismiss();
                }
            });
        }

        @Override
        protected void addInnerContent() {
            // Inflated into the popup's container without attaching, so its LinearLayout params
            // can be changed before it is added.
            View contentView = LayoutInflater.from(this.getContext()).inflate(this.getImplLayoutId(), this.bottomPopupContainer, false);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            int margin = DensityUtil.dp2px(getContext(), 8.0f);
            // The card is the screen width minus 8dp on each side, and offsetY lifts it by the
            // same 8dp; if 8dp is 24px on a 1080px-wide screen, the card is 1032px wide and raised
            // 24px.
            layoutParams.width = getResources().getDisplayMetrics().widthPixels - margin * 2;
            contentView.setLayoutParams(layoutParams);
            this.bottomPopupContainer.addView(contentView);
            popupInfo.offsetY = -margin;
            this.startTimeView = this.findViewById(R.id.startTime);
            this.endTimeView = this.findViewById(R.id.endTime);
            this.startHourPicker = this.findViewById(R.id.startHourNumberPicker);
            this.startMinutePicker = this.findViewById(R.id.startMinuteNumberPicker);
            this.endHourPicker = this.findViewById(R.id.endHourNumberPicker);
            this.endMinutePicker = this.findViewById(R.id.endMinuteNumberPicker);
            this.endDescView = this.findViewById(R.id.endDesc);
        }

        /**
         * Compares the two times as numbers once the colon is removed: start "19:00" is 1900 and
         * end "06:30" is 630, so the end is labelled next day. Equal times, such as "08:00" to
         * "08:00", count as the same day.
         */
        private void updateEndDesc() {
            String timeStart = startTimeView.getText().toString();
            String timeEnd = endTimeView.getText().toString();
            int startValue = Integer.parseInt(timeStart.replace(":", ""));
            int endValue = Integer.parseInt(timeEnd.replace(":", ""));
            if (startValue > endValue) {
                endDescView.setText(R.string.next_day);
            } else {
                endDescView.setText(R.string.same_day);
            }
        }

        /**
         * Returns the part before "-" in initialRange, e.g. "06:30" from "06:30-19:00", or "00:00"
         * when none is set.
         */
        private String getDefaultStartTime() {
            if (TextUtils.isEmpty(initialRange)) {
                return "00:00";
            }
            String[] range = initialRange.split("\\-");
            return range[0];
        }

        /**
         * 获取结束时间
         */
        private String getDefaultEndTime() {
            // Returns the part after "-", e.g. "19:00", or "23:59" when none is set; a non-empty
            // range without "-" makes the [1] read throw.
            if (TextUtils.isEmpty(initialRange)) {
                return "23:59";
            }
            String[] range = initialRange.split("\\-");
            return range[1];
        }

        public String getEndDescText() {
            return endDescView.getText().toString();
        }

        public void setInitialRange(String initialRange) {
            this.initialRange = initialRange;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.effiective_time_bottom_popup;
        }
    }
}
