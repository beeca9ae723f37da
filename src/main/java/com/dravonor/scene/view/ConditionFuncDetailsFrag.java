/*
 * Lets the user build device conditions for a smart scene. The functions of one device endpoint
 * are listed as rows; tapping a row opens a bottom picker suited to the function's type, and
 * confirming turns the choice into a Trigger. The functions list holds the rows, and triggers
 * holds each row's condition at the same index; descriptions and indexes, keyed by function, keep
 * the row text and the picker position. The title bar's right button sends all set conditions back
 * to the scene screen through the navigation arguments. When an alertTrigger argument is passed,
 * the endpoint is fetched instead, the saved choice is restored and its picker opens at once, and
 * confirming submits right away.
 */
package com.dravonor.scene.view;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavOptions;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.liangxin.baselib.InstanceFactory;
import com.liangxin.baselib.adapter.BasicAdapter;
import com.liangxin.baselib.adapter.ItemClickListener;
import com.liangxin.baselib.SafeClickListener;
import com.liangxin.baselib.util.DensityUtil;
import com.liangxin.baselib.view.BaseFragment;
import com.liangxin.baselib.vm.PlaceholderViewModel;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.core.BasePopupView;
import com.dravonor.common.bean.response.smart.Attribute;
import com.dravonor.common.bean.response.smart.BoolValue;
import com.dravonor.common.bean.response.smart.Cluster;
import com.dravonor.common.bean.response.smart.Definition;
import com.dravonor.common.bean.response.smart.EndpointInfo;
import com.dravonor.common.bean.response.smart.EnumValue;
import com.dravonor.common.bean.response.smart.Function;
import com.dravonor.common.bean.response.smart.ReportCondition;
import com.dravonor.common.bean.response.smart.TaskModel;
import com.dravonor.common.bean.response.smart.TaskModelCommand;
import com.dravonor.common.bean.response.smart.TaskModelData;
import com.dravonor.common.bean.response.smart.Trigger;
import com.dravonor.common.bean.response.smart.TriggerData;
import com.dravonor.common.bean.share.DeviceBean;
import com.dravonor.common.databinding.LayoutPickListItemBinding;
import com.dravonor.common.livedata.ChangeObserver;
import com.dravonor.common.util.DialogHelper;
import com.dravonor.common.util.ToastUtils;
import com.dravonor.common.util.recyclerview.GridDivider;
import com.dravonor.common.widget.BottomCustomDialog;
import com.dravonor.common.widget.picklist.PickListCallback;
import com.dravonor.common.widget.picklist.PickListItemBinder;
import com.dravonor.common.widget.picklist.PickListLayout;
import com.dravonor.iot.test.R;
import com.dravonor.scene.databinding.FragFuncDetailsBinding;
import com.dravonor.scene.databinding.FragFuncDetailsItemBinding;
import com.dravonor.scene.enums.FuncType;
import com.dravonor.scene.enums.Tca;
import com.dravonor.scene.enums.TriggerType;
import com.dravonor.scene.vm.SmartDeviceVM;
import com.dravonor.scene.widget.MeteControlLayout;
import com.dravonor.widget.dialog.DialogCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Works in one of two modes, chosen by the arguments: adding new conditions for the endpoint of
 * the passed clusters, or editing the single condition passed as alertTrigger.
 */
public class ConditionFuncDetailsFrag extends BaseFragment<PlaceholderViewModel, FragFuncDetailsBinding> {
    /**
     * Row text for each function that has a chosen value. A key being present is what marks a row
     * as set, both for the row click toggle and for the complete button color.
     */
    private final Map<Function, String> descriptions = new HashMap<>();
    /**
     * Preselected picker position per function, -1 when nothing is chosen. In edit mode it may
     * hold the saved attribute value instead, when the saved index is negative.
     */
    private final Map<Function, Integer> indexes = new HashMap<>();
    /**
     * Rows of the list, shared by reference with the adapter, so rows appear by adding here and
     * then notifying the adapter.
     */
    private final List<Function> functions = new ArrayList<>();
    /**
     * Filled only by markSelectedFunctions from the scene's existing task models; such rows are
     * dimmed, and tapping them shows a toast instead of a picker.
     */
    private final List<Function> selectedFunctions = new ArrayList<>();//标记已经选过的cell

    private DeviceBean deviceBean;
    /**
     * Function whose picker is open or being restored; picker callbacks read this field at click
     * time rather than a copy taken when the dialog opened.
     */
    private Function currentFunction;
    /**
     * Condition passed for editing; when it is non-null every picker runs in edit mode, where
     * confirm submits at once and cancel leaves the screen.
     */
    private Trigger alertTrigger;

    private BasicAdapter<Function, FragFuncDetailsItemBinding> adapter;
    private String endpointKey;
    private String endpointName;

    /**
     * Joins the endpoint name, function name and value text in trigger descriptions.
     */
    private final String separator = ": ";
    /**
     * Parallel to functions: the condition for row i sits at index i and is null while unset, so
     * each function added also adds a null slot here.
     */
    private final ArrayList<Trigger> triggers = new ArrayList<>();

    /**
     * Appends the functions of every cluster to the rows; a null cluster list adds nothing, and
     * the adapter is notified only when there are rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void loadFunctions(List<Cluster> clusters) {
        for (int i = 0; clusters != null && i < clusters.size(); i++) {
            Cluster cluster = clusters.get(i);
            if (cluster.getFunctions().size() > 0) {
                collectFunctions(cluster, functions);
            }
        }
        if (!functions.isEmpty()) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stamps each function with its cluster key, which the trigger builders need later, and grows
     * indexes and triggers alongside functions so that positions stay aligned.
     */
    private void collectFunctions(Cluster cluster, List<Function> functions) {
        for (Function function : cluster.getFunctions()) {
            function.setClusterKey(cluster.getClusterKey());
            functions.add(function);
            indexes.put(function, -1);
            triggers.add(null);
        }
    }

    /**
     * 提交触发器
     */
    private void submitTriggers() {
        // Popping up to createsmartfrag inclusively and then navigating to it again replaces the
        // scene screen with one that reads the updated arguments.
        NavOptions navOptions = new NavOptions.Builder()
                .setExitAnim(R.anim.slide_out_anim)
                .setEnterAnim(R.anim.slide_enter_anim)
                .setPopExitAnim(R.anim.pop_out_anim)
                .setPopEnterAnim(R.anim.pop_enter_anim)
                .setPopUpTo(R.id.createsmartfrag, true)
                .build();
        // This screen's own arguments are forwarded, so keys such as deviceBean travel back
        // together with the triggers.
        Bundle bundle = requireArguments();
        ArrayList<Trigger> currentTriggers = new ArrayList<>();

        // Only set rows count, taken in row order; cleared rows hold null.
        for (int i = 0; i < triggers.size(); i++) {
            Trigger trigger = triggers.get(i);
            if (trigger != null) {
                currentTriggers.add(trigger);
            }
        }
        // With no condition chosen, the user gets a toast and stays on this screen.
        if (currentTriggers.isEmpty()) {
            ToastUtils.showToastResId(R.string.please_choose_func);
            return;
        }
        // Edit mode swaps the edited condition in place, at the index of the first entry that
        // equals alertTrigger, so the scene keeps its order; if it is not found, nothing is
        // replaced. Only the first collected condition is used there, since the pickers submit
        // right after one choice.
        ArrayList<Trigger> list = bundle.getParcelableArrayList("triggers");
        if (alertTrigger != null) {
            int alertIndex = list.indexOf(alertTrigger);
            if (alertIndex != -1) {
                list.set(alertIndex, currentTriggers.get(0));
            }
        } else {
            // When adding, the new conditions go after those the scene already has; if there is no
            // list yet, the new list is used as is.
            if (list != null) {
                list.addAll(currentTriggers);
            } else {
                list = currentTriggers;
            }
        }
        // The merged list is written back under the same key before navigating.
        requireArguments().putParcelableArrayList("triggers", list);
        getNavController().navigate(R.id.createsmartfrag, requireArguments(), navOptions);

    }

    /**
     * Builds a device attribute condition from the int picker: option is the comparison operator
     * stored in the condition, description is the comparison text shown to the user, and
     * triggerValue is the number. Icon and room come from deviceBean only. For endpoint "Room",
     * description "小于", value 7 and unit "℃", the text becomes "Room: 小于7℃".
     */
    private Trigger buildAttributeTrigger(String id, String nickname, String unit, String option, String description, int triggerValue) {
        Trigger trigger = new Trigger();
        TriggerData data = new TriggerData();
        if (deviceBean != null) {
            trigger.setIconUrl(deviceBean.getDeviceIcon());
            data.setRoomName(deviceBean.getRoomName());
        }
        data.setVirtualId(id);

        Attribute attribute = new Attribute();
        attribute.setCompare(option);
        attribute.setAttributeValue(triggerValue);
        // The keys tie the condition to the function, endpoint and cluster picked on this screen.
        attribute.setAttributeKey(currentFunction.getFunctionKey());
        attribute.setEndpointKey(endpointKey);
        attribute.setClusterKey(currentFunction.getClusterKey());
        attribute.setEndpointName(endpointName);
        Definition definition = currentFunction.getDefinition();
        attribute.setDefinition(definition);
        data.setAttribute(attribute);
        trigger.setTriggerType(TriggerType.deviceAttribute.name());
        data.setNickName(nickname);
        trigger.setTriggerData(data);
        String triggerDescription =
                endpointName
                        + separator
                        + description
                        + triggerValue
                        + unit;
        trigger.setTriggerDescription(triggerDescription);
        return trigger;
    }

    /**
     * Builds an equality condition for a bool, enum or report choice. key is the chosen value's
     * key and must parse as an int; triggerValue is the picker position, stored as the index.
     * Report functions give a ReportCondition of type deviceReport, and all other functions give
     * an Attribute of type deviceAttribute.
     */
    private Trigger buildReportTrigger(String id, String nickname, String description, String key, int triggerValue) {
        Trigger trigger = new Trigger();
        TriggerData data = new TriggerData();
        if (deviceBean != null) {
            trigger.setIconUrl(deviceBean.getDeviceIcon());
            data.setRoomName(deviceBean.getRoomName());
            data.setOnline(deviceBean.getOnline());
        }
        // When editing, the saved condition's icon, room and online state override deviceBean's.
        if (alertTrigger != null && alertTrigger.getTriggerData() != null) {
            trigger.setIconUrl(alertTrigger.getIconUrl());
            data.setRoomName(alertTrigger.getTriggerData().getRoomName());
            data.setOnline(alertTrigger.getTriggerData().isOnline());
        }
        data.setVirtualId(id);
        if (TextUtils.equals(currentFunction.getFunctionType(), FuncType.report.name())) {
            ReportCondition condition = new ReportCondition();
            condition.setCompare("==");
            condition.setEndpointKey(endpointKey);
            condition.setClusterKey(currentFunction.getClusterKey());
            condition.setReportKey(currentFunction.getFunctionKey());
            condition.setReportValue(Integer.parseInt(key));
            condition.setIndex(triggerValue);
            data.setReport(condition);
            trigger.setTriggerType(TriggerType.deviceReport.name());
        } else {
            Attribute attribute = new Attribute();
            attribute.setCompare("==");
            attribute.setIndex(triggerValue);
            attribute.setAttributeValue(Integer.parseInt(key));
            attribute.setAttributeKey(currentFunction.getFunctionKey());
            attribute.setEndpointKey(endpointKey);
            attribute.setClusterKey(currentFunction.getClusterKey());
            attribute.setAttributeName(currentFunction.getFunctionName());
            attribute.setEndpointName(endpointName);
            Definition definition = currentFunction.getDefinition();
            attribute.setDefinition(definition);
            data.setAttribute(attribute);
            trigger.setTriggerType(TriggerType.deviceAttribute.name());
        }
        data.setNickName(nickname);
        trigger.setTriggerData(data);
        // For example, endpoint "Room", function "Switch" and choice "On" give "Room: Switch: On".
        String triggerDescription = endpointName + separator + currentFunction.getFunctionName() + separator + description;
        trigger.setTriggerDescription(triggerDescription);
        return trigger;
    }

    /**
     * Edit mode keeps the saved condition's nickname. Otherwise deviceBean must be set, which
     * dispatchFunction does before any picker opens.
     */
    private String resolveNickName() {
        return alertTrigger != null ? alertTrigger.getTriggerData().getNickName() : deviceBean.getNickname();
    }

    /**
     * Follows the same source rule as resolveNickName, for the device's virtual id.
     */
    private String resolveVirtualId() {
        return alertTrigger != null ? alertTrigger.getTriggerData().getVirtualId() : deviceBean.getVirtualId();
    }

    /**
     * Loads the rows for the edited endpoint, then finds the function the saved condition refers
     * to, makes it currentFunction and records its picker position in indexes. Attributes match on
     * the attribute key and reports on the report key. Any exception is printed and the rest of
     * the restore is skipped.
     */
    private void restoreSelection(List<Cluster> clusters) {
        try {
            loadFunctions(clusters);
            Attribute attribute = alertTrigger.getTriggerData().getAttribute();
            ReportCondition report = alertTrigger.getTriggerData().getReport();

            for (int i = 0; clusters != null && i < clusters.size(); i++) {
                Cluster cluster = clusters.get(i);
                if (cluster.getFunctions().size() == 0)
                    continue;
                for (Function function : cluster.getFunctions()) {
                    String functionKey = function.getFunctionKey();
                    function.setClusterKey(cluster.getClusterKey());
                    if (attribute != null && TextUtils.equals(attribute.getAttributeKey(), functionKey)) {
                        currentFunction = function;
                        // A non-negative saved index is the picker position used by bool and enum
                        // attribute conditions.
                        indexes.put(function, attribute.getIndex());
                        if (attribute.getIndex() < 0) {
                            indexes.put(currentFunction, attribute.getAttributeValue());
                        }
                        // This break ends the scan of the current cluster only; later clusters are
                        // still checked and can replace currentFunction.
                        break;
                    }
                    if (report != null && TextUtils.equals(report.getReportKey(), functionKey)) {
                        currentFunction = function;
                        // For report conditions the choice whose key is the stored report value
                        // becomes the preselected picker position (a saved condition keeps no
                        // index).
                        List<EnumValue> choices = function.getOutputData().get(0).getDefinition().getEnumValues();
                        for (int k = 0; k < choices.size(); k++) {
                            if (TextUtils.equals(choices.get(k).getKey(), String.valueOf(report.getReportValue()))) {
                                indexes.put(function, k);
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
     * Used only in edit mode. Asks SmartDeviceVM for the trigger endpoints of the saved device,
     * then picks the endpoint named by the saved condition's endpoint key. Once it is found, the
     * title, endpoint fields and rows are set, the saved choice is restored and its picker opened,
     * so the user lands straight in the dialog.
     */
    private void observeEndpoints() {
        SmartDeviceVM smartDeviceVM = new ViewModelProvider(this, new InstanceFactory()).get(SmartDeviceVM.class);
        String virtualID = alertTrigger.getTriggerData().getVirtualId();
        Attribute attributeData = alertTrigger.getTriggerData().getAttribute();
        ReportCondition reportData = alertTrigger.getTriggerData().getReport();
        // An attribute condition supplies the endpoint key before a report condition does.
        String endpointKey = "";
        if (attributeData != null) {
            endpointKey = attributeData.getEndpointKey();
        } else if (reportData != null) {
            endpointKey = reportData.getEndpointKey();
        }
        smartDeviceVM.loadEndpoints(virtualID, Tca.trigger.name());
        // Copied into an effectively final local so the observer can use it.
        String finalEndpointKey = endpointKey;
        smartDeviceVM.endpointsLiveData.observe(this, new ChangeObserver<List<EndpointInfo>>() {
            @Override
            public void onSuccess(List<EndpointInfo> endpointInfos) {
                List<Cluster> clusters = null;
                // With no break, the last endpoint with a matching key wins.
                for (EndpointInfo info : endpointInfos) {
                    if (info.getEndpointKey().equals(finalEndpointKey)) {
                        ConditionFuncDetailsFrag.this.endpointName = info.getEndpointName();
                        clusters = info.getClusters();
                    }
                }
                // If no endpoint matches, the screen stays empty and no picker opens.
                if (clusters == null) {
                    return;
                }
                if (!TextUtils.isEmpty(endpointName)) {
                    binding.titleBar.setTitle(endpointName);
                }
                // Set before restoreSelection so that triggers built from the picker carry this
                // endpoint key.
                ConditionFuncDetailsFrag.this.endpointKey = finalEndpointKey;
                restoreSelection(clusters);
                // selectedFunctions is never filled in edit mode, so this goes straight to
                // dispatchFunction.
                checkAlreadySelected();
            }
        });
    }

    /**
     * Opens the picker that fits currentFunction. Attribute functions choose by definition type
     * (int or enum, with any other type treated as bool); report functions get the report picker;
     * every other function type falls back to the bool picker. deviceBean is first read from the
     * arguments each time, because the trigger builders and resolvers use it. Does nothing when
     * there is no current function.
     */
    private void dispatchFunction() {
        try {
            deviceBean = requireArguments().getParcelable("deviceBean");
            if (currentFunction == null) {
                return;
            }
            String functionType = currentFunction.getFunctionType();
            if (FuncType.attribute.name().equals(functionType)) {
                Definition definition = currentFunction.getDefinition();
                if ("int".equals(definition.getType())) {
                    showIntPicker(definition);

                } else if ("enum".equals(definition.getType())) {
                    showEnumPicker();

                } else {
                    showBoolPicker();
                }

            } else if (FuncType.report.name().equals(functionType)) {
                showReportPicker();

            } else {
                showBoolPicker();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gate before any picker: a function already used by the scene's task models only shows a
     * toast.
     */
    private void checkAlreadySelected() {
        if (selectedFunctions.contains(currentFunction)) {
            ToastUtils.showToastResId(R.string.already_set_as_condition_or_task);
        } else {
            dispatchFunction();
        }
    }

    /**
     * Starts the complete button in its faded color; updateCompleteColor switches it once a row
     * has a value. The button submits all set conditions.
     */
    private void setupTitleBar() {
        binding.titleBar.setTitleWeight(Typeface.BOLD);
        binding.titleBar.setTitleColor(ContextCompat.getColor(this.requireContext(), R.color.color_dddddd));
        binding.titleBar.setCompleteTextColor(
                ContextCompat.getColor(
                        this.requireContext(),
                        R.color.color_00D8C3_50)
        );
        binding.titleBar.setRightButtonClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                submitTriggers();
            }
        });
    }

    /**
     * Creates the adapter over functions and the row click handler. This must run before
     * readArguments, because loading the rows notifies this adapter.
     */
    private void setupList() {
        setupTitleBar();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        adapter = new BasicAdapter<Function, FragFuncDetailsItemBinding>(functions) {
            @Override
            protected void bindItem(Function model, ViewHolder<FragFuncDetailsItemBinding> holder) {
                holder.binding.tvName.setText(model.getFunctionName());
                String desc = descriptions.get(model);
                // Rows without a chosen value show no text, which also selects the unchecked icon
                // below.
                if (TextUtils.isEmpty(desc)) {
                    holder.binding.tvValue.setText("");
                } else {
                    // The text after the two-character comparison is the value and its unit. The
                    // value is reparsed to drop leading zeros, e.g. "小于07℃" becomes "小于7℃".
                    if (TextUtils.equals("LocalTemperature", model.getFunctionKey())) {
                        String unit = model.getDefinition().getUnit();
                        desc = desc.substring(0, 2) + Integer.parseInt(desc.substring(2).replace(unit, "")) + unit;
                    }
                    holder.binding.tvValue.setText(desc);
                }
                // Rows already used elsewhere in the scene are dimmed.
                boolean checked = selectedFunctions.contains(model);
                holder.itemView.setAlpha(checked ? 0.6f : 1.0f);
                // The check icon follows the text actually shown rather than the descriptions map
                // directly.
                holder.binding.ivCheck.setImageResource(TextUtils.isEmpty(holder.binding.tvValue.getText()) ? R.drawable.ic_uncheck : R.drawable.ic_check);
            }

            @Override
            protected FragFuncDetailsItemBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
                return FragFuncDetailsItemBinding.inflate(inflater, parent, false);
            }
        };
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onItemClick(View view, int position) {
                //已设置过则取消选择，否则弹出参数选择
                Function function = functions.get(position);
                // A set row is cleared rather than reopened: its description, picker position and
                // the trigger slot at the same position are reset, so the row drops out of the
                // submit.
                if (descriptions.containsKey(function)) {
                    descriptions.remove(function);
                    indexes.put(function, -1);
                    triggers.set(position, null);
                    adapter.notifyDataSetChanged();
                    updateCompleteColor();
                } else {
                    currentFunction = function;
                    checkAlreadySelected();
                }
            }
        });
        // Single column with 10dp spacing between rows and no header rows.
        GridDivider itemDecoration = new GridDivider(1, DensityUtil.dp2px(requireContext(), 10), true);
        itemDecoration.setHeaderCount(0);
        binding.recyclerView.addItemDecoration(itemDecoration);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * 参数类型为bool
     */
    private void showBoolPicker() {
        // Shows the function's bool values as a single-choice list. A pick is staged in descMap,
        // indexMap and triggerList and copied to the screen state only on confirm, so cancelling
        // leaves the row as it was. selectedIndex is read once, when the dialog opens, and drives
        // the preselection.
        try {
            // -1 means no preselection; in edit mode this is the position restored from the saved
            // condition.
            final int selectedIndex = indexes.get(currentFunction);
            final Map<Function, String> descMap = new HashMap<>();
            final Map<Function, Integer> indexMap = new HashMap<>();
            final List<Trigger> triggerList = new ArrayList<>();
            List<BoolValue> boolValues = currentFunction.getDefinition().getBoolValues();

            PickListLayout<BoolValue> pickList = new PickListLayout<>(requireContext());
            pickList.setData(boolValues, new PickListCallback<BoolValue>() {
                @Override
                public boolean isSingleSelect() {
                    return true;
                }

                @Override
                public String getItemText(BoolValue item) {
                    return item.getDesc();
                }

                // One set is reused and refilled on each call.
                final Set<Integer> selected = new HashSet<>();

                @Override
                public Set<Integer> getSelectedPositions() {
                    selected.clear();
                    if (selectedIndex > -1) {
                        selected.add(selectedIndex);
                    }
                    return selected;
                }

                @Override
                public void bindItem(LayoutPickListItemBinding binding) {
                    PickListItemBinder.bindItem(this, binding);
                }
            });
            // In edit mode the row shows the saved choice right away, and triggerList starts with
            // the unchanged saved condition, so confirming without a new pick resubmits it.
            if (alertTrigger != null) {
                BoolValue value = boolValues.get(selectedIndex);
                descriptions.put(currentFunction, value.getDesc());
                triggerList.add(alertTrigger);
                int cellIndex = functions.indexOf(currentFunction);
                adapter.notifyItemChanged(cellIndex);
            }
            pickList.setClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A tap that leaves nothing selected stages nothing.
                    if (pickList.getSelectedData().isEmpty()) return;
                    indexMap.put(currentFunction, position);
                    BoolValue value = boolValues.get(position);
                    String desc = value.getDesc();
                    String key = value.getKey();
                    descMap.put(currentFunction, desc);
                    // The position becomes the condition's index.
                    Trigger trigger = buildReportTrigger(resolveVirtualId(), resolveNickName(), desc, key, position);
                    triggerList.clear();
                    triggerList.add(trigger);
                }
            });

            DialogHelper.showBottomCustomDialog(requireContext(),
                    currentFunction.getFunctionName(), pickList,
                    new BottomCustomDialog.ButtonCallback() {
                        @Override
                        public boolean onClick(BasePopupView dialog) {
                            // With no staged condition, confirm changes nothing.
                            if (triggerList.isEmpty()) return true;
                            // descriptions is updated before updateCompleteColor reads it and
                            // before replaceTrigger refreshes the row.
                            descriptions.put(currentFunction, descMap.get(currentFunction));
                            indexes.put(currentFunction, indexMap.get(currentFunction));
                            updateCompleteColor();
                            replaceTrigger(triggerList.get(0));
                            // In edit mode, confirm submits right away.
                            if (alertTrigger != null) {
                                submitTriggers();
                            }
                            return true;
                        }
                    }, new BottomCustomDialog.ButtonCallback() {
                        @Override
                        public boolean onClick(BasePopupView dialog) {
                            // In edit mode, cancel also leaves this screen.
                            if (alertTrigger != null) {
                                onBackPressed();
                            }
                            return true;
                        }
                    }, new DialogCallback<BottomCustomDialog>() {
                        @Override
                        public void apply(BottomCustomDialog dialog) {
                            // Outside taps always dismiss. Back-press dismissal is off in edit
                            // mode, where an outside tap also leaves the screen.
                            dialog.popupInfo.isDismissOnTouchOutside = true;
                            dialog.popupInfo.isDismissOnBackPressed = alertTrigger == null;
                            dialog.popupInfo.xPopupCallback = new SimpleCallback() {
                                @Override
                                public void onClickOutside(BasePopupView popupView) {
                                    if (alertTrigger != null) {
                                        onBackPressed();
                                    }
                                }
                            };
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备参数类型为枚举
     */
    private void showEnumPicker() {
        // Follows the same flow as showBoolPicker, over the definition's enum values; the chosen
        // value's key must parse as an int in buildReportTrigger.
        try {
            final int selectedIndex = indexes.get(currentFunction);
            final Map<Function, String> descMap = new HashMap<>();
            final Map<Function, Integer> indexMap = new HashMap<>();
            final List<Trigger> triggerList = new ArrayList<>();
            List<EnumValue> enumValues = currentFunction.getDefinition().getEnumValues();

            PickListLayout<EnumValue> pickList = new PickListLayout<>(requireContext());
            pickList.setData(enumValues, new PickListCallback<EnumValue>() {
                @Override
                public boolean isSingleSelect() {
                    return true;
                }

                @Override
                public String getItemText(EnumValue item) {
                    return item.getDesc();
                }

                final Set<Integer> selected = new HashSet<>();

                @Override
                public Set<Integer> getSelectedPositions() {
                    selected.clear();
                    if (selectedIndex > -1) {
                        selected.add(selectedIndex);
                    }
                    return selected;
                }

                @Override
                public void bindItem(LayoutPickListItemBinding binding) {
                    PickListItemBinder.bindItem(this, binding);
                }
            });

            // Prefills in edit mode as showBoolPicker does; selectedIndex has to be a valid
            // position in enumValues here.
            if (alertTrigger != null) {
                EnumValue value = enumValues.get(selectedIndex);
                descriptions.put(currentFunction, value.getDesc());
                triggerList.add(alertTrigger);
                int cellIndex = functions.indexOf(currentFunction);
                adapter.notifyItemChanged(cellIndex);
            }
            pickList.setClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (pickList.getSelectedData().isEmpty()) return;
                    EnumValue value = enumValues.get(position);
                    String desc = value.getDesc();
                    String key = value.getKey();
                    indexMap.put(currentFunction, position);
                    descMap.put(currentFunction, desc);
                    // The position becomes the condition's index and the key its value.
                    Trigger trigger = buildReportTrigger(resolveVirtualId(), resolveNickName(), desc, key, position);
                    triggerList.clear();
                    triggerList.add(trigger);
                }
            });
            DialogHelper.showBottomCustomDialog(requireContext(),
                    currentFunction.getFunctionName(), pickList,
                    new BottomCustomDialog.ButtonCallback() {
                        @Override
                        public boolean onClick(BasePopupView dialog) {
                            if (triggerList.isEmpty()) return true;
                            indexes.put(currentFunction, indexMap.get(currentFunction));
                            descriptions.put(currentFunction, descMap.get(currentFunction));
                            updateCompleteColor();
                            replaceTrigger(triggerList.get(0));
                            // In edit mode, confirm submits right away.
                            if (alertTrigger != null) {
                                submitTriggers();
                            }
                            return true;
                        }
                    },
                    new BottomCustomDialog.ButtonCallback() {
                        @Override
                        public boolean onClick(BasePopupView dialog) {
                            if (alertTrigger != null) {
                                onBackPressed();
                            }
                            return true;
                        }
                    },
                    new DialogCallback<BottomCustomDialog>() {
                        @Override
                        public void apply(BottomCustomDialog dialog) {
                            dialog.popupInfo.isDismissOnTouchOutside = true;
                            // Outside taps always dismiss; in edit mode back press does not, and
                            // an outside tap leaves the screen.
                            dialog.popupInfo.isDismissOnBackPressed = alertTrigger == null;
                            dialog.popupInfo.xPopupCallback = new SimpleCallback() {
                                @Override
                                public void onClickOutside(BasePopupView popupView) {
                                    if (alertTrigger != null) {
                                        onBackPressed();
                                    }
                                }
                            };
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the mode. With alertTrigger, the rows come from the endpoint request; without it,
     * they come from the passed clusters and endpointName, and functions already used by the scene
     * are marked.
     */
    private void readArguments() {
        alertTrigger = requireArguments().getParcelable("alertTrigger");
        // Read in both modes; in edit mode, observeEndpoints later overwrites it with the saved
        // condition's endpoint key.
        endpointKey = requireArguments().getString("endpointKey");
        if (alertTrigger != null) {
            observeEndpoints();
        } else {
            endpointName = requireArguments().getString("endpointName");
            loadFunctions(requireArguments().getParcelableArrayList("clusters"));
            markSelectedFunctions();
        }
    }

    /**
     * 上报类型的枚举参数
     */
    private void showReportPicker() {
        // Follows the same flow as showEnumPicker, but the choices come from the definition of the
        // report function's first output, the same place restoreSelection looks when it restores a
        // report condition.
        try {
            final int selectedIndex = indexes.get(currentFunction);
            final Map<Function, String> descMap = new HashMap<>();
            final Map<Function, Integer> indexMap = new HashMap<>();
            final List<Trigger> triggerList = new ArrayList<>();
            List<EnumValue> enumValues = currentFunction.getOutputData().get(0).getDefinition().getEnumValues();

            PickListLayout<EnumValue> pickList = new PickListLayout<>(requireContext());
            pickList.setData(enumValues, new PickListCallback<EnumValue>() {
                @Override
                public boolean isSingleSelect() {
                    return true;
                }

                @Override
                public String getItemText(EnumValue item) {
                    return item.getDesc();
                }

                final Set<Integer> selected = new HashSet<>();

                @Override
                public Set<Integer> getSelectedPositions() {
                    selected.clear();
                    if (selectedIndex > -1) {
                        selected.add(selectedIndex);
                    }
                    return selected;
                }

                @Override
                public void bindItem(LayoutPickListItemBinding binding) {
                    PickListItemBinder.bindItem(this, binding);
                }
            });

            // Prefills in edit mode as the other list pickers do; the restored position must fall
            // inside enumValues.
            if (alertTrigger != null) {
                EnumValue value = enumValues.get(selectedIndex);
                descriptions.put(currentFunction, value.getDesc());
                triggerList.add(alertTrigger);
                int cellIndex = functions.indexOf(currentFunction);
                adapter.notifyItemChanged(cellIndex);
            }
            pickList.setClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (pickList.getSelectedData().isEmpty()) return;
                    EnumValue value = enumValues.get(position);
                    String desc = value.getDesc();
                    String key = value.getKey();
                    descMap.put(currentFunction, desc);
                    indexMap.put(currentFunction, position);
                    // For a report function this yields a ReportCondition whose report value is
                    // the parsed key.
                    Trigger trigger = buildReportTrigger(resolveVirtualId(), resolveNickName(), desc, key, position);
                    triggerList.clear();
                    triggerList.add(trigger);
                }
            });

            DialogHelper.showBottomCustomDialog(requireContext(),
                    currentFunction.getFunctionName(), pickList,
                    new BottomCustomDialog.ButtonCallback() {
                        @Override
                        public boolean onClick(BasePopupView dialog) {
                            if (triggerList.isEmpty()) return true;
                            descriptions.put(currentFunction, descMap.get(currentFunction));
                            indexes.put(currentFunction, indexMap.get(currentFunction));
                            updateCompleteColor();
                            replaceTrigger(triggerList.get(0));
                            // In edit mode, confirm submits right away.
                            if (alertTrigger != null) {
                                submitTriggers();
                            }
                            return true;
                        }
                    }, new BottomCustomDialog.ButtonCallback() {
                        @Override
                        public boolean onClick(BasePopupView dialog) {
                            if (alertTrigger != null) {
                                onBackPressed();
                            }
                            return true;
                        }
                    }, new DialogCallback<BottomCustomDialog>() {
                        @Override
                        public void apply(BottomCustomDialog dialog) {
                            // Outside taps always dismiss; in edit mode back press does not, and
                            // an outside tap leaves the screen.
                            dialog.popupInfo.isDismissOnTouchOutside = true;
                            dialog.popupInfo.isDismissOnBackPressed = alertTrigger == null;
                            dialog.popupInfo.xPopupCallback = new SimpleCallback() {
                                @Override
                                public void onClickOutside(BasePopupView popupView) {
                                    if (alertTrigger != null) {
                                        onBackPressed();
                                    }
                                }
                            };
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 参数类型为int，超出范围的数值按/100换算
     */
    private void showIntPicker(Definition definition) {
        // Shows a value control with a comparison tab over the definition's range, defaulting to
        // "==". Unlike the list pickers it stages nothing: confirm reads the control directly and
        // never touches indexes.
        try {
            final MeteControlLayout meteControl = new MeteControlLayout(requireContext());
            // For two-in-one devices, LocalTemperature starts from the device's additional value,
            // scaled down by integer division, so 2350 becomes 23.
            if (deviceBean != null && deviceBean.isTwoInOne() && TextUtils.equals(currentFunction.getFunctionKey(), "LocalTemperature")) {
                currentFunction.setCurrentValue(deviceBean.getAdditionalValue() / 100);
            } else if (currentFunction.getCurrentValue() > definition.getMax() || currentFunction.getCurrentValue() < definition.getMin()) {
                currentFunction.setCurrentValue(currentFunction.getCurrentValue() / 100);
            }
            // The arguments are given in the order max, min, unit, step.
            meteControl.setRange(definition.getMax(), definition.getMin(), definition.getUnit(), definition.getStep());
            meteControl.setValue(currentFunction.getCurrentValue());
            meteControl.setTabValue("==");

            // Edit mode: the saved attribute value is scaled the same way and written back into
            // alertTrigger, then its comparison and value preset the control and the row text.
            if (alertTrigger != null) {
                Attribute attribute = alertTrigger.getTriggerData().getAttribute();
                if (attribute.getAttributeValue() > definition.getMax() || attribute.getAttributeValue() < definition.getMin()) {
                    attribute.setAttributeValue(attribute.getAttributeValue() / 100);
                }
                meteControl.setTabValue(attribute.getCompare());
                meteControl.setValue(attribute.getAttributeValue());
                // The value and comparison text are read back from the control to build the same
                // row text that confirm builds.
                int triggerValue = meteControl.getValue();
                String description = meteControl.getTabCurrentValue();
                descriptions.put(currentFunction, description + triggerValue + definition.getUnit());
                int currentIndex = functions.indexOf(currentFunction);
                adapter.notifyItemChanged(currentIndex);
            }
            DialogHelper.showBottomCustomDialog(requireContext(),
                    currentFunction.getFunctionName(), meteControl,
                    new BottomCustomDialog.ButtonCallback() {
                        @Override
                        public boolean onClick(BasePopupView dialog) {
                            // The comparison text goes into the row and the description, while the
                            // tab's enum value is stored as the condition's operator and is what
                            // edit mode later presets the tab from.
                            int triggerValue = meteControl.getValue();
                            String description = meteControl.getTabCurrentValue();
                            String option = meteControl.getTabEnumValue();
                            // Row text is the comparison text, the number and the unit run
                            // together, such as "小于7℃"; bindItem reparses it for LocalTemperature.
                            descriptions.put(currentFunction, description + triggerValue + definition.getUnit());
                            Trigger trigger = buildAttributeTrigger(resolveVirtualId(), resolveNickName(), definition.getUnit(), option, description, triggerValue);
                            replaceTrigger(trigger);
                            updateCompleteColor();
                            // In edit mode, confirm submits right away.
                            if (alertTrigger != null) {
                                submitTriggers();
                            }
                            return true;
                        }
                    }, new BottomCustomDialog.ButtonCallback() {
                        @Override
                        public boolean onClick(BasePopupView dialog) {
                            if (alertTrigger != null) {
                                onBackPressed();
                            }
                            return true;
                        }
                    }, new DialogCallback<BottomCustomDialog>() {
                        @Override
                        public void apply(BottomCustomDialog dialog) {
                            dialog.popupInfo.isDismissOnTouchOutside = true;
                            // Outside taps always dismiss; in edit mode back press does not, and
                            // an outside tap leaves the screen.
                            dialog.popupInfo.isDismissOnBackPressed = alertTrigger == null;
                            dialog.popupInfo.xPopupCallback = new SimpleCallback() {
                                @Override
                                public void onClickOutside(BasePopupView popupView) {
                                    if (alertTrigger != null) {
                                        onBackPressed();
                                    }
                                }
                            };
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the functions that the scene's existing task models already use for this device and
     * endpoint, so they cannot be picked again. A model is matched first by virtual id, then by
     * endpoint key, cluster key and attribute or command key against the passed clusters.
     */
    private void markSelectedFunctions() {
        Bundle bundle = requireArguments();
        ArrayList<TaskModel> models = bundle.getParcelableArrayList("models");
        ArrayList<Cluster> clusterList = bundle.getParcelableArrayList("clusters");
        Map<String, Cluster> clusterMap = new HashMap<>();
        // A deviceBean argument must be present here.
        String id = bundle.<DeviceBean>getParcelable("deviceBean").getVirtualId();
        String currentEndpointKey = endpointKey;
        // With no models or no clusters, nothing is marked.
        if (models == null || models.isEmpty() || clusterList == null || clusterList.isEmpty()) {
            return;
        }
        for (Cluster cluster : clusterList) {
            clusterMap.put(cluster.getClusterKey(), cluster);
        }
        for (TaskModel model : models) {
            TaskModelData data = model.getData();
            if (!TextUtils.equals(data.getVirtualId(), id)) continue;
            Attribute attribute = data.getAttribute();
            TaskModelCommand command = data.getCommand();
            String modelEndpointKey = "";
            String modelClusterKey = "";
            String modelFunctionKey = "";

            // Attribute keys are used in preference to command keys.
            if (attribute != null) {
                modelEndpointKey = attribute.getEndpointKey();
                modelClusterKey = attribute.getClusterKey();
                modelFunctionKey = attribute.getAttributeKey();
            } else if (command != null) {
                modelEndpointKey = command.getEndpointKey();
                modelClusterKey = command.getClusterKey();
                modelFunctionKey = command.getCommandKey();
            }

            // Models on another endpoint, or on a cluster not shown here, are skipped.
            if (!TextUtils.equals(currentEndpointKey, modelEndpointKey)) continue;
            if (!clusterMap.containsKey(modelClusterKey)) continue;

            Cluster cluster = clusterMap.get(modelClusterKey);
            if (cluster == null) continue;
            for (Function function : cluster.getFunctions()) {
                String functionKey = function.getFunctionKey();
                if (TextUtils.equals(modelFunctionKey, functionKey)) {
                    selectedFunctions.add(function);
                    break;
                }
            }
        }
    }

    /**
     * 替换新条件
     */
    private void replaceTrigger(Trigger trigger) {
        // Stores the condition in the slot aligned with currentFunction's row, replacing any
        // earlier one, and refreshes that row. The refresh reads descriptions, so callers update
        // descriptions first.
        int cellIndex = functions.indexOf(currentFunction);
        adapter.notifyItemChanged(cellIndex);
        triggers.set(cellIndex, trigger);

    }

    /**
     * The complete button uses the full color when any row has a value and the 50 variant
     * otherwise; only the color changes here, and submitTriggers handles the empty case.
     */
    private void updateCompleteColor() {
        binding.titleBar.setCompleteTextColor(
                ContextCompat.getColor(
                        this.requireContext(),
                        descriptions.isEmpty()
                                ? R.color.color_00D8C3_50
                                : R.color.color_00D8C3
                )
        );
    }

    /**
     * Only forwards to super; the edit-mode dialog callbacks use it to leave this screen.
     */
    @Override
    protected void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * setupList runs first because readArguments may notify the adapter and set the title bar.
     */
    @Override
    protected void initView(@NonNull View view, @Nullable Bundle bundle) {
        setupList();
        readArguments();
    }
}
