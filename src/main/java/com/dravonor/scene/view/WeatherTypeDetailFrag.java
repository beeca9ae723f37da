/*
 * Lets the user set a value for one weather type and hands it back to the editor as a condition.
 * initView sets the title and requests the type's detail by code. When the detail arrives,
 * showDefinition keeps the definition and adds either a single-choice list of its enum values or a
 * range control. It then wires the title bar's right button. saveAndNavigate reads whichever
 * control was built and wraps the value in a weather Trigger. It appends that Trigger to
 * "triggers" in this fragment's arguments and navigates to the editor with them. Because the
 * button is wired only after the detail arrives, definition is set whenever saveAndNavigate runs.
 */
package com.dravonor.scene.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavOptions;

import com.liangxin.baselib.SafeClickListener;
import com.liangxin.baselib.view.BaseFragment;
import com.dravonor.common.bean.response.smart.Definition;
import com.dravonor.common.bean.response.smart.EnumValue;
import com.dravonor.common.bean.response.smart.Trigger;
import com.dravonor.common.bean.response.smart.TriggerData;
import com.dravonor.common.bean.response.smart.WeatherInfo;
import com.dravonor.common.databinding.LayoutPickListItemBinding;
import com.dravonor.common.livedata.ChangeObserver;
import com.dravonor.common.widget.picklist.PickListCallback;
import com.dravonor.common.widget.picklist.PickListItemBinder;
import com.dravonor.common.widget.picklist.PickListLayout;
import com.dravonor.iot.test.R;
import com.dravonor.scene.databinding.FragWeatherTypeDetailBinding;
import com.dravonor.scene.enums.TriggerType;
import com.dravonor.scene.vm.WeatherFucVM;
import com.dravonor.scene.widget.MeteControlLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The weather a condition names, as WeatherFucFrag hands it on ("weatherCode", "weatherName").
 * Its detail from the server gives either values to choose one of (enum) or a range a number is
 * compared in; 完成 appends the weather condition to "triggers" and returns to the editor.
 */
public class WeatherTypeDetailFrag extends BaseFragment<WeatherFucVM, FragWeatherTypeDetailBinding> {
    /**
     * Set by showDefinition; saveAndNavigate copies its type into the trigger data.
     */
    private Definition definition;
    /**
     * After showDefinition, one of pickList and meteControl is built; saveAndNavigate picks its
     * branch by whether pickList is null.
     */
    private PickListLayout<EnumValue> pickList;
    private MeteControlLayout meteControl;

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding.titleBar.setTitle(requireArguments().getString("weatherName"));
        viewModel.loadWeather(requireArguments().getString("weatherCode"));
        viewModel.weatherInfo.observe(this, new ChangeObserver<WeatherInfo>() {
            @Override
            public void onSuccess(WeatherInfo result) {
                showDefinition(result.getDefinition());
            }
        });
    }

    private void showDefinition(Definition definition) {
        this.definition = definition;
        // Only the type "enum" gets a pick list; any other type, including null, gets the range
        // control.
        if ("enum".equals(definition.getType())) {
            pickList = new PickListLayout<>(requireContext());
            // The first value starts chosen, so there is always one to hand back.
            Set<Integer> selected = new HashSet<>(List.of(0));
            // The callback returns the same selected set, so the pick list starts from position 0
            // as chosen.
            pickList.setData(definition.getEnumValues(), new PickListCallback<EnumValue>() {
                @Override
                public String getItemText(EnumValue item) {
                    return item.getDesc();
                }

                @Override
                public Set<Integer> getSelectedPositions() {
                    return selected;
                }

                @Override
                public boolean isSingleSelect() {
                    return true;
                }

                @Override
                public void bindItem(LayoutPickListItemBinding binding) {
                    PickListItemBinder.bindItem(this, binding);
                }
            });
            binding.getRoot().addView(pickList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            meteControl = new MeteControlLayout(requireContext());
            // Note the argument order: max comes first, then min, unit and step.
            meteControl.setRange(definition.getMax(), definition.getMin(), definition.getUnit(), definition.getStep());
            binding.getRoot().addView(meteControl, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        binding.titleBar.setRightButtonClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                saveAndNavigate();
            }
        });
    }

    /**
     * An enum weather keeps the chosen value's text (the editor shows "name:value"); a number keeps
     * its comparison and value ("name:>30").
     */
    private void saveAndNavigate() {
        // This is the fragment's own bundle, so the appended trigger also stays in its arguments.
        // The editor receives the earlier triggers plus this one.
        Bundle args = requireArguments();
        TriggerData data = new TriggerData();
        data.setWeatherType(args.getString("weatherCode"));
        data.setWeatherName(args.getString("weatherName"));
        data.setDataType(definition.getType());
        if (pickList != null) {
            // Single select starts with position 0 chosen, so get(0) is the chosen value whenever
            // the list has items.
            data.setWeatherValue(pickList.getSelectedData().get(0).getDesc());
        } else {
            // The range control supplies both the comparison chosen on its tabs and the number;
            // the number is stored as its string form.
            data.setCompare(meteControl.getTabEnumValue());
            data.setWeatherValue(String.valueOf(meteControl.getValue()));
        }
        Trigger trigger = new Trigger();
        trigger.setTriggerType(TriggerType.weather.name());
        trigger.setTriggerDescription(getString(R.string.weather_changes));
        trigger.setTriggerData(data);
        // A missing "triggers" list starts a new one, so the first condition added works too.
        ArrayList<Trigger> triggers = args.getParcelableArrayList("triggers");
        if (triggers == null) {
            triggers = new ArrayList<>();
        }
        triggers.add(trigger);
        args.putParcelableArrayList("triggers", triggers);

        // As the timing screen returns: one editor gets the updated arguments, not a second copy.
        NavOptions options = new NavOptions.Builder()
                .setExitAnim(R.anim.slide_out_anim)
                .setEnterAnim(R.anim.slide_enter_anim)
                .setPopExitAnim(R.anim.pop_out_anim)
                .setPopEnterAnim(R.anim.pop_enter_anim)
                .setPopUpTo(R.id.createsmartfrag, true)
                .build();
        // setPopUpTo with inclusive true pops back through the editor entry already on the stack
        // before opening the editor again with args.
        getNavController().navigate(R.id.createsmartfrag, args, options);
    }
}
