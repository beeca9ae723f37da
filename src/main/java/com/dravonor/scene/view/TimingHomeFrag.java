/*
 * Lets the user set the hour, minute and repeat days of a timing trigger, then stores it in the
 * "triggers" list of the fragment arguments and navigates to createsmartfrag. The cronExpression
 * field holds only the day, month and week part of the cron string; the time part is added when
 * Complete is tapped. When a trigger is being edited, restoreState fills the pickers from its
 * cron. The day rows built by expandDayPicker, and values pushed through the shared TimingHomeVM,
 * both end in updateCronFromSelection. That method keeps cronExpression, the frequency label and
 * selectedDays consistent with each other.
 */
package com.dravonor.scene.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavOptions;

import com.liangxin.baselib.SafeClickListener;
import com.liangxin.baselib.util.DensityUtil;
import com.liangxin.baselib.view.BaseFragment;
import com.liangxin.baselib.vm.PlaceholderViewModel;
import com.dravonor.common.bean.response.smart.Trigger;
import com.dravonor.common.bean.response.smart.TriggerData;
import com.dravonor.iot.test.R;
import com.dravonor.scene.databinding.FragTimingHomeBinding;
import com.dravonor.scene.enums.TriggerType;
import com.dravonor.scene.vm.TimingHomeVM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TimingHomeFrag extends BaseFragment<PlaceholderViewModel, FragTimingHomeBinding> {

    /**
     * Day labels indexed by picker position, Monday at 0 through Sunday at 6.
     */
    private final String[] weekNames = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * Cron week codes parallel to weekNames, with Sunday as 1 and Monday as 2, so position 0 maps
     * to 2 and position 6 maps to 1.
     */
    private final Integer[] weekDayCodes = {2, 3, 4, 5, 6, 7, 1};
    /**
     * All seven labels joined with commas, which stands for the "every day" frequency.
     */
    private final String allWeekNamesText = "周一,周二,周三,周四,周五,周六,周日";
    /**
     * Picker positions 0..6 currently ticked; the row click handlers, restoreState and
     * updateCronFromSelection all read it.
     */
    private final Set<Integer> selectedDays = new HashSet<>();
    /**
     * The trigger being edited, read from the "alertTrigger" argument; it is null when a new
     * trigger is being created.
     */
    private Trigger alertTrigger;
    /**
     * Cron tail after the hour field, either "day month ?" for a one-time trigger or "? * codes"
     * for a repeating one.
     */
    private String cronExpression;

    /**
     * position is the row's picker position, the form selectedDays holds.
     */
    private View createDayRow(String dayName, int position) {
        Context ctx = requireContext();
        FrameLayout rowLayout = new FrameLayout(ctx);
        rowLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(ctx, 40)));

        TextView textView = new TextView(ctx);
        textView.setText(dayName);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(ContextCompat.getColor(ctx, R.color.color_999999));
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        textParams.leftMargin = DensityUtil.dp2px(ctx, 15);
        rowLayout.addView(textView, textParams);

        ImageView checkIcon = new ImageView(ctx);
        // The selected flag mirrors set membership, and the click handler reads it back to decide
        // whether to add or remove the position.
        checkIcon.setImageResource(selectedDays.contains(position) ? R.drawable.ic_check : R.drawable.ic_uncheck);
        checkIcon.setSelected(selectedDays.contains(position));
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(DensityUtil.dp2px(ctx, 20), DensityUtil.dp2px(ctx, 20));
        imgParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        imgParams.rightMargin = DensityUtil.dp2px(ctx, 15);
        rowLayout.addView(checkIcon, imgParams);

        rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelected = checkIcon.isSelected();
                if (isSelected) {
                    selectedDays.remove(position);
                } else {
                    selectedDays.add(position);
                }
                checkIcon.setImageResource(isSelected ? R.drawable.ic_uncheck : R.drawable.ic_check);
                checkIcon.setSelected(!isSelected);
                // The cron is rebuilt from a copy of the whole set on every tap, so the label and
                // cron always match the ticked rows.
                updateCronFromSelection(new ArrayList<>(selectedDays));
            }
        });
        return rowLayout;
    }

    private String buildTodayCron() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence +1; on 5 March this returns "5 3 ?".
        return calendar.get(Calendar.DATE) + " " + (calendar.get(Calendar.MONTH) + 1) + " ?";
    }

    // A one-time trigger whose time has already passed today is moved to tomorrow
    private void advanceIfPast(String hhmm) {
        String selectedFrequency = binding.tvFrequency.getText().toString();
        String onceText = getString(R.string.once);
        // Only the one-time frequency is adjusted; repeating schedules have no date to move.
        if (!onceText.equals(selectedFrequency)) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // The hour is not padded, but both sides are compared as integers, so 9:05 gives "905" and
        // a picker value of "0905" also parses to 905.
        String nowHhmm = hour + "" + (minute < 10 ? "0" + minute : minute);
        int selHhmm = Integer.parseInt(hhmm);
        int nowHhmmInt = Integer.parseInt(nowHhmm);
        // An equal time counts as past: at 14:30, picking 1430 or 1400 moves the trigger to
        // tomorrow, while 1431 stays today.
        if (selHhmm <= nowHhmmInt) {
            calendar.add(Calendar.DATE, 1);
            // Overwrites cronExpression with tomorrow's day and month; Calendar.add rolls the
            // month and year, so 31 March becomes "1 4 ?".
            cronExpression = calendar.get(Calendar.DATE) + " " + (calendar.get(Calendar.MONTH) + 1) + " ?";
        }
    }

    private void saveAndNavigate(Bundle args, TriggerData triggerData, String description) {
        // A list that is absent from the arguments is treated as empty.
        ArrayList<Trigger> triggers = args.getParcelableArrayList("triggers");
        if (triggers == null) {
            triggers = new ArrayList<>();
        }

        if (alertTrigger != null) {
            alertTrigger.setTriggerType(TriggerType.timing.name());
            alertTrigger.setTriggerDescription(description);
            alertTrigger.setTriggerData(triggerData);
            // The edited trigger is changed in place and written back at the index indexOf finds
            // for it in the list.
            triggers.set(triggers.indexOf(alertTrigger), alertTrigger);
        } else {
            Trigger newTrigger = new Trigger();
            newTrigger.setTriggerType(TriggerType.timing.name());
            newTrigger.setTriggerDescription(description);
            newTrigger.setTriggerData(triggerData);
            triggers.add(newTrigger);
            // A new list has to be put back into args, because one created locally above is not
            // yet stored there.
            args.putParcelableArrayList("triggers", triggers);
        }

        NavOptions options = new NavOptions.Builder()
                .setExitAnim(R.anim.slide_out_anim)
                .setEnterAnim(R.anim.slide_enter_anim)
                .setPopExitAnim(R.anim.pop_out_anim)
                .setPopEnterAnim(R.anim.pop_enter_anim)
                .setPopUpTo(R.id.createsmartfrag, true)
                .build();
        getNavController().navigate(R.id.createsmartfrag, args, options);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the TimingHomeVM shared with the day list, so a later timing screen starts without
        // the previous selection.
        clearSharedViewModel(TimingHomeVM.class);
    }

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Must run before the listeners are set, since it fills the pickers, the label and
        // selectedDays from the arguments.
        restoreState();
        binding.layoutFrequency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap on the frequency row collapses the inline day picker.
                if (binding.layoutWeekDays.getVisibility() == View.VISIBLE) {
                    collapseDayPicker();
                    return;
                }
                String frequency = binding.tvFrequency.getText().toString();
                String once = getResources().getString(R.string.once);
                String everyDay = getResources().getString(R.string.cycle_everyday);
                Bundle bundle = new Bundle();
                if (TextUtils.equals(frequency, once)) {
                    frequency = "";
                } else if (TextUtils.equals(frequency, everyDay)) {
                    frequency = allWeekNamesText;
                }
                bundle.putString("value", frequency);
                // The picker rebuilds its rows from selectedDays each time it opens.
                expandDayPicker();
            }
        });

        TimingHomeVM viewModel = obtainViewModel(TimingHomeVM.class);
        // TimingPeriodFrag sets this value when the user backs out of it, and the chosen positions
        // are applied here.
        viewModel.selectedDays.observe(this, selectedPositions -> {
            TimingHomeFrag.this.updateCronFromSelection(selectedPositions);
        });
    }

    private void collapseDayPicker() {
        binding.layoutWeekDays.setVisibility(View.GONE);
        binding.ivArrow.setImageResource(R.drawable.ic_arrow_right_white);
        binding.ivArrow.setAlpha(0.5f);
    }

    private void restoreState() {
        setupTitleBar();
        Bundle bundle = requireArguments();
        alertTrigger = bundle.getParcelable("alertTrigger");

        if (alertTrigger != null) {
            // cron layout: "0 <minute> <hour> <day> <month> <week>"
            String cron = alertTrigger.getTriggerData().getCron();
            // For "0 30 8 ? * 2,4", fields 1 and 2 give minute 30 and hour 8.
            String[] timeParts = cron.split(" ");
            binding.pickerHour.setValue(Integer.parseInt(timeParts[2]));
            binding.pickerMinute.setValue(Integer.parseInt(timeParts[1]));

            String dateOrWeek = timeParts[3];
            String month = timeParts[4];

            // A "?" day or a "*" month marks a weekly schedule; anything else is read as one-time.
            if (TextUtils.equals("?", dateOrWeek) || TextUtils.equals("*", month)) {
                // The text after "* " is the comma list of week codes, "2,4" in the example above.
                String weekPart = cron.split("\\* ")[1];
                String[] weekDaysArr = weekPart.split(",");
                List<Integer> weekDayCodeList = java.util.Arrays.asList(weekDayCodes);

                if (weekDaysArr.length == 0) {
                    cronExpression = buildTodayCron();
                    binding.tvFrequency.setText(R.string.once);
                    return;
                }

                if (weekDaysArr.length == 7) {
                    cronExpression = "? * 2,3,4,5,6,7,1";
                    binding.tvFrequency.setText(R.string.cycle_everyday);
                    // Every position is ticked, so the day picker opens fully checked.
                    selectedDays.addAll(java.util.Arrays.asList(0, 1, 2, 3, 4, 5, 6));
                    return;
                }

                StringBuilder nameBuilder = new StringBuilder();
                for (int i = 0; i < weekDaysArr.length; i++) {
                    int dayCode = Integer.parseInt(weekDaysArr[i]);
                    // Codes are turned back into positions: "2,4" gives positions 0 and 2 and the
                    // label "周一,周三".
                    int index = weekDayCodeList.indexOf(dayCode);
                    selectedDays.add(index);
                    nameBuilder.append(weekNames[index]);
                    if (i < weekDaysArr.length - 1) {
                        nameBuilder.append(",");
                    }
                }
                cronExpression = "? * " + weekPart;
                binding.tvFrequency.setText(nameBuilder.toString());
            } else {
                // An edited one-time trigger gets today's date again rather than its stored date;
                // advanceIfPast may move it to tomorrow on save.
                cronExpression = buildTodayCron();
                binding.tvFrequency.setText(R.string.once);
            }
        } else {
            cronExpression = buildTodayCron();
            binding.tvFrequency.setText(R.string.once);
            // Only a new trigger starts the pickers at the current time; an edited one keeps its
            // stored hour and minute.
            showCurrentTime();
        }
    }

    private void setupTitleBar() {
        binding.titleBar.getViewBinding().ivRight.setVisibility(View.INVISIBLE);
        binding.titleBar.getViewBinding().tvComplete.setVisibility(View.VISIBLE);
        binding.titleBar.setTitleWeight(Typeface.BOLD);
        binding.titleBar.setTitleColor(ContextCompat.getColor(requireContext(), R.color.white));
        binding.titleBar.setCompleteTextColor(ContextCompat.getColor(requireContext(), R.color.color_00D8C3));
        binding.titleBar.setRightButtonClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                String hourStr = String.valueOf(binding.pickerHour.getValue());
                // Both fields are padded to two digits: hour 9 and minute 5 become "09" and "05",
                // giving "09:05".
                if (hourStr.length() == 1) {
                    hourStr = "0" + hourStr;
                }
                String minuteStr = String.valueOf(binding.pickerMinute.getValue());
                if (minuteStr.length() == 1) {
                    minuteStr = "0" + minuteStr;
                }
                String timeStr = hourStr + ":" + minuteStr;
                TriggerData triggerData = new TriggerData();
                String hhmm = hourStr + minuteStr;
                // This has to run before the cron is assembled, because it may rewrite
                // cronExpression.
                advanceIfPast(hhmm);
                // With the example above and a once tail, this produces "0 05 09 5 3 ?".
                String cron = "0 " + minuteStr + " " + hourStr + " " + cronExpression;
                triggerData.setCron(cron);
                String displayName = getString(R.string.timed) + ": " + timeStr;
                triggerData.setNickName(displayName);

                Bundle args = requireArguments();
                saveAndNavigate(args, triggerData, timeStr);
            }
        });

        binding.titleBar.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void showCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        binding.pickerHour.setValue(hour);
        binding.pickerMinute.setValue(minute);
    }

    private void expandDayPicker() {
        binding.layoutWeekDays.setVisibility(View.VISIBLE);
        binding.ivArrow.setImageResource(R.drawable.ic_arrow_down_white);
        binding.ivArrow.setAlpha(1.0f);
        // Old rows are removed first, so repeated expansion does not duplicate them, and each
        // check state is reread from selectedDays.
        binding.layoutWeekDays.removeAllViews();

        Context ctx = requireContext();
        View divider = new View(ctx);
        divider.setBackgroundColor(ContextCompat.getColor(ctx, R.color.color_e5e5e5_20));
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(ctx, 0.32f));
        dividerParams.leftMargin = DensityUtil.dp2px(ctx, 16);
        dividerParams.rightMargin = DensityUtil.dp2px(ctx, 16);
        binding.layoutWeekDays.addView(divider, dividerParams);

        // Order in the container is the divider, then a 5dp gap and a row for each of the seven
        // days, then a closing 8dp gap.
        for (int i = 0; i < weekNames.length; i++) {
            String dayName = weekNames[i];
            View spacer = new View(ctx);
            // swallow clicks on the spacer
            spacer.setOnClickListener(view -> {

            });
            spacer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(ctx, 5)));
            binding.layoutWeekDays.addView(spacer);

            binding.layoutWeekDays.addView(createDayRow(dayName, i));
        }
        View spacer = new View(ctx);
        spacer.setOnClickListener(view -> {

        });
        spacer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(ctx, 8)));
        binding.layoutWeekDays.addView(spacer);
    }

    private void updateCronFromSelection(List<Integer> positions) {
        // Clearing every day falls back to a one-time trigger dated today.
        if (positions.size() == 0) {
            cronExpression = buildTodayCron();
            binding.tvFrequency.setText(R.string.once);
            return;
        }
        // All seven days use the fixed Monday-first code list and the "every day" label, whatever
        // order the list is in.
        if (positions.size() == 7) {
            cronExpression = "? * 2,3,4,5,6,7,1";
            binding.tvFrequency.setText(R.string.cycle_everyday);
            return;
        }
        StringBuilder labelBuilder = new StringBuilder();
        StringBuilder codesBuilder = new StringBuilder();
        // Codes and labels follow the order of the list: positions [0, 4] give "2,6" and "周一,周五".
        for (int i = 0; i < positions.size(); i++) {
            Integer pos = positions.get(i);
            codesBuilder.append(weekDayCodes[pos]);
            labelBuilder.append(weekNames[pos]);
            if (i < positions.size() - 1) {
                labelBuilder.append(",");
                codesBuilder.append(",");
            }
        }
        // The resulting tail for that example is "? * 2,6".
        cronExpression = "? * " + codesBuilder.toString();
        binding.tvFrequency.setText(labelBuilder.toString());
    }
}
