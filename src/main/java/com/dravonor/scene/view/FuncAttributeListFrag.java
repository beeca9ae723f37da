/*
 * Lets the user pick a value for one device function and turns that choice into a scene trigger.
 * initView reads the arguments, and dispatchFunctionSetup then takes one of two paths. It either
 * shows an input at once, or, when an existing trigger is edited from the scene-creation screen
 * with no device, first loads that trigger's endpoint clusters and restores the function and
 * selection. The input depends on the function type: a numeric control for int attributes,
 * otherwise a single-select list of enum, report output enum or boolean values. A confirmed choice
 * becomes a Trigger built from the shared fields function, endpointKey and endpointName. It goes
 * either into the argument bundle's triggers list before the scene screen is reopened, or to
 * ConditionVM before the device screen is popped.
 */
package com.dravonor.scene.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavOptions;

import com.liangxin.baselib.InstanceFactory;
import com.liangxin.baselib.SafeClickListener;
import com.liangxin.baselib.adapter.ItemClickListener;
import com.liangxin.baselib.view.BaseFragment;
import com.liangxin.baselib.vm.PlaceholderViewModel;
import com.dravonor.common.bean.response.smart.Attribute;
import com.dravonor.common.bean.response.smart.BoolValue;
import com.dravonor.common.bean.response.smart.Cluster;
import com.dravonor.common.bean.response.smart.Definition;
import com.dravonor.common.bean.response.smart.EndpointInfo;
import com.dravonor.common.bean.response.smart.EnumValue;
import com.dravonor.common.bean.response.smart.Function;
import com.dravonor.common.bean.response.smart.OutputData;
import com.dravonor.common.bean.response.smart.ReportCondition;
import com.dravonor.common.bean.response.smart.Trigger;
import com.dravonor.common.bean.response.smart.TriggerData;
import com.dravonor.common.bean.share.DeviceBean;
import com.dravonor.common.databinding.LayoutPickListItemBinding;
import com.dravonor.common.livedata.ChangeObserver;
import com.dravonor.common.widget.picklist.PickListCallback;
import com.dravonor.common.widget.picklist.PickListItemBinder;
import com.dravonor.common.widget.picklist.PickListLayout;
import com.dravonor.iot.test.R;
import com.dravonor.scene.databinding.FragFuncAttributeListBinding;
import com.dravonor.scene.enums.FuncType;
import com.dravonor.scene.enums.Tca;
import com.dravonor.scene.enums.TriggerType;
import com.dravonor.scene.vm.ConditionVM;
import com.dravonor.scene.vm.SmartDeviceVM;
import com.dravonor.scene.widget.MeteControlLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FuncAttributeListFrag extends BaseFragment<PlaceholderViewModel, FragFuncAttributeListBinding> {

    /**
     * Holds the function being configured. It comes from the arguments and is replaced by the
     * matching function from the loaded clusters when an edited trigger is restored. The trigger
     * builders read its key, cluster key, type and name.
     */
    private Function function;

    /**
     * Pick-list position shown as selected, -1 until restored. It is restored from the edited
     * trigger's stored index, from its attribute value when that index is negative, or from the
     * position of the matching report choice.
     */
    private int selectedValueIndex = -1;
    /**
     * Device the new trigger belongs to. It is null when an existing trigger is edited; together
     * with fromCreateSmart, that null sends setup through loadAlertTrigger and makes both navigate
     * methods replace a trigger instead of appending one.
     */
    private DeviceBean deviceBean;
    private String endpointKey;

    /**
     * Existing trigger being edited, or null when a new one is made.
     */
    private Trigger alertTrigger;
    private String from;
    /**
     * True only when the caller passed "CreateSmartFrag" as from. It decides whether a result goes
     * back through the argument bundle or through ConditionVM.
     */
    private boolean fromCreateSmart = false;

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // All of these fields are read before dispatchFunctionSetup, because the setup path and
        // the trigger builders depend on them.
        function = requireArguments().getParcelable("function");
        deviceBean = requireArguments().getParcelable("deviceBean");
        endpointKey = requireArguments().getString("endpointKey");
        endpointName = requireArguments().getString("endpointName");
        alertTrigger = requireArguments().getParcelable("alertTrigger");
        from = requireArguments().getString("from");
        fromCreateSmart = "CreateSmartFrag".equals(from);
        dispatchFunctionSetup();
    }

    /**
     * Builds a deviceAttribute trigger that compares the function's attribute with value using
     * compare; unlike the pick-list builder it sets no index. The description joins the endpoint
     * name, tab label, value and unit: endpointName "Kitchen", tabValue ">", value 25 and unit "C"
     * give "Kitchen:>25C".
     */
    private Trigger buildAttributeTrigger(String virtualId, String nickname,
                                          String unit, String compare, String tabValue, int value) {
        Trigger trigger = new Trigger();
        TriggerData triggerData = new TriggerData();
        triggerData.setVirtualId(virtualId);

        Attribute attribute = new Attribute();
        attribute.setCompare(compare);
        attribute.setAttributeValue(value);
        attribute.setAttributeKey(this.function.getFunctionKey());
        attribute.setEndpointKey(endpointKey);
        attribute.setClusterKey(this.function.getClusterKey());
        triggerData.setAttribute(attribute);

        trigger.setTriggerType(TriggerType.deviceAttribute.name());

        triggerData.setNickName(nickname);
        trigger.setTriggerData(triggerData);
        trigger.setTriggerDescription(endpointName + ":" + tabValue + value + unit);
        return trigger;
    }

    /**
     * Builds an equality trigger for a picked list item, storing the item position as index. The
     * description is endpoint name, function name and item text, so "Hall", "Switch" and "On" give
     * "Hall:Switch:On". A key that is not an integer makes Integer.parseInt throw.
     */
    private Trigger buildReportOrAttributeTrigger(String virtualId, String nickname,
                                                  String desc, String key, int index) {
        Trigger trigger = new Trigger();
        TriggerData triggerData = new TriggerData();
        triggerData.setVirtualId(virtualId);

        // Report functions get a report condition and a deviceReport trigger; every other type is
        // stored as an attribute condition.
        if (TextUtils.equals(this.function.getFunctionType(), FuncType.report.name())) {
            ReportCondition reportCondition = new ReportCondition();
            reportCondition.setCompare("==");
            reportCondition.setEndpointKey(endpointKey);
            reportCondition.setClusterKey(this.function.getClusterKey());
            reportCondition.setReportKey(this.function.getFunctionKey());
            // The parsed item key is stored as the report value. applyAlertTrigger later recovers
            // the list position by matching this value against the choice keys.
            reportCondition.setReportValue(Integer.parseInt(key));
            reportCondition.setIndex(index);
            triggerData.setReport(reportCondition);
            trigger.setTriggerType(TriggerType.deviceReport.name());
        } else {
            Attribute attribute = new Attribute();
            attribute.setCompare("==");
            attribute.setIndex(index);
            attribute.setAttributeValue(Integer.parseInt(key));
            attribute.setAttributeKey(this.function.getFunctionKey());
            attribute.setEndpointKey(endpointKey);
            attribute.setClusterKey(this.function.getClusterKey());
            triggerData.setAttribute(attribute);
            trigger.setTriggerType(TriggerType.deviceAttribute.name());
        }

        triggerData.setNickName(nickname);
        trigger.setTriggerData(triggerData);
        trigger.setTriggerDescription(endpointName + ":" + this.function.getFunctionName() + ":" + desc);


        return trigger;
    }

    // Restores the edited trigger's function and selected value from the loaded clusters
    private void applyAlertTrigger(List<Cluster> clusters) {
        // Any exception while walking the cluster data is only printed, leaving function and
        // selectedValueIndex as they were before the failure.
        try {
            if (alertTrigger == null)
                return;

            Attribute attribute = this.alertTrigger.getTriggerData().getAttribute();
            ReportCondition reportCondition = this.alertTrigger.getTriggerData().getReport();
            for (int i = 0; clusters != null && i < clusters.size(); i++) {
                Cluster cluster = clusters.get(i);
                List<Function> functions = cluster.getFunctions();
                if (functions.size() <= 0)
                    continue;
                for (Function function : functions) {
                    String key = function.getFunctionKey();
                    // Each scanned function gets its cluster key copied in, because the trigger
                    // builders read the cluster key from the function itself, not from the
                    // cluster.
                    function.setClusterKey(cluster.getClusterKey());
                    if (attribute != null && TextUtils.equals(attribute.getAttributeKey(), key)) {
                        this.function = function;
                        selectedValueIndex = attribute.getIndex();
                        // The stored index is used as the list position when it is present. A
                        // negative index falls back to the attribute value; for an int attribute
                        // saved with value 25 and index -1, that gives 25, which the numeric
                        // control then overrides from the attribute anyway.
                        if (selectedValueIndex < 0) {
                            selectedValueIndex = attribute.getAttributeValue();
                        }
                        // Stops scanning this cluster's functions once a match is found.
                        break;
                    } else if (reportCondition != null && TextUtils.equals(reportCondition.getReportKey(), key)) {
                        this.function = function;
                        // For reports the position of the choice whose key is the stored value
                        // becomes the picker position (a saved condition keeps no index).
                        List<EnumValue> choices = function.getOutputData().get(0).getDefinition().getEnumValues();
                        for (int k = 0; k < choices.size(); k++) {
                            if (TextUtils.equals(choices.get(k).getKey(), String.valueOf(reportCondition.getReportValue()))) {
                                // No break here, so if several choices share the stored key, the
                                // last matching position wins.
                                selectedValueIndex = k;
                            }
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the picked trigger into the triggers list carried in this fragment's own arguments,
     * then reopens the scene-creation screen with that bundle. When editing, the old trigger is
     * found with indexOf, which compares by equals, and replaced in place; if it is not found,
     * nothing is added. Otherwise a new trigger for deviceBean is appended.
     */
    private void navigateWithReportTrigger(String desc, String key, int index) {
        Bundle bundle = requireArguments();
        List<Trigger> triggers = bundle.getParcelableArrayList("triggers");

        if (alertTrigger != null && deviceBean == null) {
            Trigger trigger = buildReportOrAttributeTrigger(
                    alertTrigger.getTriggerData().getVirtualId(),
                    alertTrigger.getTriggerData().getNickName(), desc, key, index);

            int i = triggers.indexOf(alertTrigger);
            if (i >= 0)
                triggers.set(i, trigger);
        } else {
            triggers.add(buildReportOrAttributeTrigger(deviceBean.getVirtualId(), deviceBean.getNickname(), desc, key, index));
        }
        // Popping up to createsmartfrag inclusively removes the existing scene-creation entry and
        // everything above it. The screen is then rebuilt from the updated bundle rather than
        // stacked on the old one.
        NavOptions navOptions = new NavOptions.Builder()
                .setExitAnim(R.anim.slide_out_anim)
                .setEnterAnim(R.anim.slide_enter_anim)
                .setPopExitAnim(R.anim.pop_out_anim)
                .setPopEnterAnim(R.anim.pop_enter_anim)
                .setPopUpTo(R.id.createsmartfrag, true)
                .build();
        getNavController().navigate(R.id.createsmartfrag, bundle, navOptions);
    }

    /**
     * Uses the same replace-or-append flow as navigateWithReportTrigger for numeric triggers, but
     * with no transition animations.
     */
    private void navigateWithAttributeTrigger(String unit, String compare, String tabValue, int value) {
        Bundle bundle = requireArguments();
        List<Trigger> triggers = bundle.getParcelableArrayList("triggers");
        if (alertTrigger != null && deviceBean == null) {
            Trigger trigger = buildAttributeTrigger(
                    alertTrigger.getTriggerData().getVirtualId(),
                    alertTrigger.getTriggerData().getNickName(), unit, compare, tabValue, value);
            int i = triggers.indexOf(alertTrigger);
            if (i >= 0)
                triggers.set(i, trigger);
        } else {
            triggers.add(buildAttributeTrigger(deviceBean.getVirtualId(), deviceBean.getNickname(), unit, compare, tabValue, value));
        }
        NavOptions navOptions = new NavOptions.Builder().setPopUpTo(R.id.createsmartfrag, true).build();
        getNavController().navigate(R.id.createsmartfrag, bundle, navOptions);
    }

    /**
     * Editing from the scene-creation screen with no device defers the input until the endpoint
     * data arrives. Otherwise the function from the arguments is shown at once, and nothing is
     * shown when there is none.
     */
    private void dispatchFunctionSetup() {
        if (fromCreateSmart && deviceBean == null) {
            loadAlertTrigger();
            return;
        }
        if (function == null)
            return;
        showFunctionInput();
    }

    /**
     * Picks the input by function type and definition type: int attributes get the numeric
     * control, enum attributes the enum list, and reports the output enum list. Every other case,
     * including attributes of any other definition type, gets the boolean list. An exception, such
     * as a missing definition, is only printed and leaves the screen without an input.
     */
    private void showFunctionInput() {
        if (function == null)
            return;
        try {
            String functionType = function.getFunctionType();
            if (FuncType.attribute.name().equals(functionType)) {
                Definition definition = function.getDefinition();
                String type = definition.getType();
                if ("int".equals(type)) {
                    showIntegerInput(definition);
                    return;
                } else if ("enum".equals(type)) {
                    showEnumPicker();
                    return;
                }
            } else if (FuncType.report.name().equals(functionType)) {
                showOutputEnumPicker();
                return;
            }
            showBoolPicker();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the edited trigger again and asks SmartDeviceVM for its device's endpoints that can
     * act as triggers. On success it restores the endpoint and selection before showing the input.
     * The endpoint key comes from the attribute condition or, failing that, the report condition;
     * with neither, it stays empty.
     */
    private void loadAlertTrigger() {
        // This view model is scoped to this fragment and built through InstanceFactory, separately
        // from the placeholder view model of the base class.
        SmartDeviceVM vm = new ViewModelProvider(this, new InstanceFactory()).get(SmartDeviceVM.class);
        Trigger trigger = requireArguments().getParcelable("alertTrigger");
        if (trigger == null || trigger.getTriggerData() == null)
            return;

        String virtualId = trigger.getTriggerData().getVirtualId();
        Attribute attribute = trigger.getTriggerData().getAttribute();
        ReportCondition report = trigger.getTriggerData().getReport();
        // The endpoint name is the part of the description before the first colon
        String triggerName = trigger.getTriggerDescription().split(":")[0];

        String key = "";
        if (attribute != null) key = attribute.getEndpointKey();
        else if (report != null) key = report.getEndpointKey();

        vm.loadEndpoints(virtualId, Tca.trigger.name());
        final String finalKey = key;
        vm.endpointsLiveData.observe(this, new ChangeObserver<List<EndpointInfo>>() {
            @Override
            public void onSuccess(List<EndpointInfo> data) {
                List<Cluster> clusters = null;
                // If several endpoints share the key, the clusters of the last one are used.
                for (EndpointInfo endpointInfo : data) {
                    if (endpointInfo.getEndpointKey().equals(finalKey)) {
                        clusters = endpointInfo.getClusters();
                    }
                }

                // Without a matching endpoint the screen stays empty.
                if (clusters == null) return;

                // endpointKey and endpointName are set first, because the trigger builders read
                // them. applyAlertTrigger must also run before showFunctionInput, so the input
                // uses the restored function and selection.
                endpointKey = finalKey;
                endpointName = triggerName;
                applyAlertTrigger(clusters);

                showFunctionInput();
            }
        });
    }

    /**
     * Single-select list of the boolean definition's values. A click that leaves a selection
     * builds an equality trigger from the item's key and position. From the scene-creation screen
     * it goes through navigateWithReportTrigger. Otherwise a one-item list is posted to
     * ConditionVM and the back stack is popped up to and including the device screen.
     */
    private void showBoolPicker() {
        try {
            List<BoolValue> boolValues = function.getDefinition().getBoolValues();
            PickListLayout<BoolValue> pickList = new PickListLayout<>(requireContext());
            pickList.setData(boolValues, new PickListCallback<BoolValue>() {
                final Set<Integer> selectedValues = new HashSet<>();

                @NonNull
                @Override
                public String getItemText(@NonNull BoolValue boolValue) {
                    return boolValue.getDesc();
                }

                @NonNull
                @Override
                public Set<Integer> getSelectedPositions() {
                    // Cleared on every call, so the set holds only the current selectedValueIndex.
                    selectedValues.clear();
                    selectedValues.add(selectedValueIndex);
                    return selectedValues;
                }

                @Override
                public void bindItem(@NonNull LayoutPickListItemBinding binding) {
                    PickListItemBinder.bindItem(this, binding);
                }

                @Override
                public boolean isSingleSelect() {
                    return true;
                }
            });
            pickList.setClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A click after which the list reports no selection is ignored.
                    if (pickList.getSelectedData().isEmpty())
                        return;
                    BoolValue value = boolValues.get(position);
                    String desc = value.getDesc();
                    String key = value.getKey();
                    if (fromCreateSmart) {
                        navigateWithReportTrigger(desc, key, position);
                    } else {
                        List<Trigger> triggers = new ArrayList<>();
                        triggers.add(buildReportOrAttributeTrigger(deviceBean.getVirtualId(), deviceBean.getNickname(), desc, key, position));
                        obtainViewModel(ConditionVM.class).triggers.setValue(triggers);
                        // The inclusive pop removes the device screen as well, returning to
                        // whatever screen opened it.
                        getNavController().popBackStack(R.id.devicefragment, true);
                    }
                }
            });
            binding.getRoot().addView(pickList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same selection and routing flow as showBoolPicker, over the attribute definition's enum
     * values.
     */
    private void showEnumPicker() {
        try {
            List<EnumValue> enumValues = function.getDefinition().getEnumValues();
            PickListLayout<EnumValue> pickList = new PickListLayout<>(requireContext());
            pickList.setData(enumValues, new PickListCallback<EnumValue>() {
                final Set<Integer> selectedValues = new HashSet<>();

                @NonNull
                @Override
                public String getItemText(@NonNull EnumValue enumValue) {
                    return enumValue.getDesc();
                }

                @NonNull
                @Override
                public Set<Integer> getSelectedPositions() {
                    selectedValues.clear();
                    selectedValues.add(selectedValueIndex);
                    return selectedValues;
                }

                @Override
                public void bindItem(@NonNull LayoutPickListItemBinding binding) {
                    PickListItemBinder.bindItem(this, binding);
                }

                @Override
                public boolean isSingleSelect() {
                    return true;
                }
            });
            pickList.setClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (pickList.getSelectedData().isEmpty())
                        return;
                    EnumValue value = enumValues.get(position);
                    String desc = value.getDesc();
                    String key = value.getKey();
                    if (fromCreateSmart) {
                        navigateWithReportTrigger(desc, key, position);
                    } else {
                        List<Trigger> triggers = new ArrayList<>();
                        triggers.add(buildReportOrAttributeTrigger(deviceBean.getVirtualId(), deviceBean.getNickname(), desc, key, position));
                        obtainViewModel(ConditionVM.class).triggers.setValue(triggers);
                        getNavController().popBackStack(R.id.devicefragment, true);
                    }
                }
            });
            binding.getRoot().addView(pickList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow over the enum values of a report function's first output entry. An empty output
     * list throws, and the exception is only printed.
     */
    private void showOutputEnumPicker() {
        try {
            OutputData outputData = function.getOutputData().get(0);
            List<EnumValue> enumValues = outputData.getDefinition().getEnumValues();
            PickListLayout<EnumValue> pickList = new PickListLayout<>(requireContext());
            pickList.setData(enumValues, new PickListCallback<EnumValue>() {
                final Set<Integer> selectedValues = new HashSet<>();

                @NonNull
                @Override
                public String getItemText(@NonNull EnumValue enumValue) {
                    return enumValue.getDesc();
                }

                @NonNull
                @Override
                public Set<Integer> getSelectedPositions() {
                    selectedValues.clear();
                    selectedValues.add(selectedValueIndex);
                    return selectedValues;
                }

                @Override
                public void bindItem(@NonNull LayoutPickListItemBinding binding) {
                    PickListItemBinder.bindItem(this, binding);
                }

                @Override
                public boolean isSingleSelect() {
                    return true;
                }
            });
            pickList.setClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (pickList.getSelectedData().isEmpty())
                        return;
                    EnumValue value = enumValues.get(position);
                    String desc = value.getDesc();
                    String key = value.getKey();
                    if (fromCreateSmart) {
                        navigateWithReportTrigger(desc, key, position);
                    } else {
                        List<Trigger> triggers = new ArrayList<>();
                        triggers.add(buildReportOrAttributeTrigger(deviceBean.getVirtualId(), deviceBean.getNickname(), desc, key, position));
                        obtainViewModel(ConditionVM.class).triggers.setValue(triggers);
                        getNavController().popBackStack(R.id.devicefragment, true);
                    }
                }
            });
            binding.getRoot().addView(pickList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Endpoint label used as the prefix of every trigger description. It comes from the arguments,
     * or from the edited trigger's description when restoring.
     */
    private String endpointName;

    /**
     * Shows a numeric control bounded by the definition, with a Next button in the title bar; the
     * range call passes max before min. When editing, the stored compare tab and value override
     * the function's current value and the default "==" tab.
     */
    private void showIntegerInput(Definition definition) {
        binding.titleBar.getViewBinding().rightLayout.setVisibility(View.VISIBLE);
        binding.titleBar.getViewBinding().tvComplete.setText(R.string.button_next);
        MeteControlLayout control = new MeteControlLayout(requireContext());
        control.setRange(definition.getMax(),
                definition.getMin(), definition.getUnit(), definition.getStep());
        control.setValue(function.getCurrentValue());
        control.setTabValue("==");
        if (alertTrigger != null) {
            Attribute attribute = alertTrigger.getTriggerData().getAttribute();
            control.setTabValue(attribute.getCompare());
            control.setValue(attribute.getAttributeValue());
        }
        binding.getRoot().addView(control, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        binding.titleBar.setRightButtonClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // With tab index 2 and value 30, the built attribute compares with ">" against 30.
                int value = control.getValue();
                String tabValue = control.getTabCurrentValue();
                int tabIndex = control.getTabCurrentIndex();
                // Tab index 0, 1 and 2 stand for <, = and >
                String compare = "<";
                // Any index above 2 also gives ">".
                if (tabIndex > 0) {
                    compare = tabIndex > 1 ? ">" : "=";
                }
                if (fromCreateSmart) {
                    navigateWithAttributeTrigger(definition.getUnit(), compare, tabValue, value);
                } else {
                    List<Trigger> triggers = new ArrayList<>();
                    triggers.add(buildAttributeTrigger(deviceBean.getVirtualId(), deviceBean.getNickname(), definition.getUnit(), compare, tabValue, value));
                    obtainViewModel(ConditionVM.class).triggers.setValue(triggers);
                    getNavController().popBackStack(R.id.devicefragment, true);
                }
            }
        });
    }

}
