/*
 * Lets the user pick functions of one device endpoint and turns each choice into a TaskModel
 * action for the scene being built. In add mode the clusters come from the fragment arguments,
 * their functions fill the list, and the title bar's complete button turns all chosen values into
 * entries of the "models" list. When an "alertTaskModel" argument is present the fragment edits
 * that one task instead: it loads the endpoint's clusters through SmartDeviceVM, restores the
 * saved value, reopens the matching picker or slider at once and saves as soon as it is confirmed.
 * Pickers and sliders write into shared selection maps that buildTaskModel later reads, and a
 * successful save navigates to createsmartfrag with the same arguments Bundle.
 */
package com.dravonor.scene.view;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavOptions;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liangxin.baselib.InstanceFactory;
import com.liangxin.baselib.SafeClickListener;
import com.liangxin.baselib.adapter.BasicAdapter;
import com.liangxin.baselib.adapter.ItemClickListener;
import com.liangxin.baselib.util.DensityUtil;
import com.liangxin.baselib.view.BaseFragment;
import com.liangxin.baselib.vm.PlaceholderViewModel;
import com.lxj.xpopup.XPopup;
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
import com.dravonor.common.util.ToastUtils;
import com.dravonor.common.util.recyclerview.GridDivider;
import com.dravonor.common.widget.picklist.PickListCallback;
import com.dravonor.common.widget.picklist.PickListItemBinder;
import com.dravonor.iot.test.R;
import com.dravonor.scene.databinding.FragFuncDetailsBinding;
import com.dravonor.scene.databinding.FragFuncDetailsItemBinding;
import com.dravonor.scene.enums.FuncType;
import com.dravonor.scene.enums.TaskType;
import com.dravonor.scene.enums.Tca;
import com.dravonor.scene.vm.SmartDeviceVM;
import com.dravonor.scene.widget.BottomListPopup;
import com.dravonor.scene.widget.BottomProgressBarPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Driven by its arguments Bundle: initView reads it, and the same Bundle, with "models" updated,
 * is handed to createsmartfrag when saving.
 */
public class TaskFuncDetailsFrag extends BaseFragment<PlaceholderViewModel, FragFuncDetailsBinding> {

    /**
     * Task being edited, from the "alertTaskModel" argument; when it is non-null, confirming any
     * popup saves at once and cancelling or touching outside leaves the screen.
     */
    private TaskModel taskModel;

    /**
     * Option position preselected in the open bool or enum picker, shared by both pickers and by
     * the edit-mode restore; -1 means none. onFunctionSelected reloads it from selectedIndices
     * before each picker opens.
     */
    private int selectedIndex = -1;
    /**
     * Supplies virtual id, nickname, icon, room and online state for built tasks;
     * collectConditionFunctions returns at once when it is null.
     */
    private DeviceBean deviceBean;
    /**
     * Endpoint written into every built attribute or command; read from the arguments, then
     * replaced in edit mode by the key stored in the edited task.
     */
    private String endpointKey;
    private String from;
    /**
     * Prefix of every task description ("endpointName: function value"); read from the arguments
     * on save in add mode, and from the edited task in edit mode.
     */
    private String endpointName;

    /**
     * Display text of each chosen value, such as an option label or "40%" with its unit; an entry
     * here is what checks a row, brightens the complete button and makes a tap deselect.
     */
    private final Map<Function,String> selectedValues = new HashMap<>();

    /**
     * Chosen functions in confirm order; each confirm appends, so a function confirmed twice is
     * listed twice. In add mode saveAndNavigate builds one task per entry.
     */
    private final ArrayList<Function> selectedFunctions = new ArrayList<>();
    private final Map<Function, Boolean> functionFlags = new HashMap<>();
    /**
     * Picker position chosen per bool or enum function, which getFunctionValue turns into the
     * option key; deselecting a row stores -1 here instead of removing the entry.
     */
    private final Map<Function,Integer> selectedIndices = new HashMap<>();

    private BasicAdapter<Function, FragFuncDetailsItemBinding> adapter;

    /**
     * Rows of the adapter; loadClusters appends to this list and then refreshes the adapter.
     */
    private final List<Function> functions = new ArrayList<>();

    /**
     * Functions already used by a trigger on the same device endpoint; their rows are faded and
     * taps on them are refused.
     */
    private final List<Function> conditionFunctions = new ArrayList<>();

    /**
     * Appends the functions of the given clusters to the list, tagging each with its cluster key
     * and, in edit mode, picking out the function of the saved task.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void loadClusters(List<Cluster> clusters) {
        // A null cluster list ends the loop before any row is added.
        for (int index = 0; clusters != null && index < clusters.size(); index++) {
            Cluster cluster = clusters.get(index);
            if (cluster.getFunctions().size() > 0) {
                // Recomputed for each cluster; in add mode it returns an empty key without
                // touching selectedValueDesc, in edit mode it gives the key of the saved attribute
                // or command.
                String selectedFunctionKey = restoreSelectedState();
                for (Function function : cluster.getFunctions()) {
                    // The match becomes selectedFunction, which observeEndpoint reopens; if
                    // several functions share the key, the last one wins.
                    if (selectedFunctionKey.equals(function.getFunctionKey())) {
                        selectedFunction = function;
                    }
                    // The cluster key is kept on the function so buildTaskModel and
                    // initSelectedIndex can read it without the cluster.
                    function.setClusterKey(cluster.getClusterKey());
                    // Must happen before rows can be tapped, so a command without input opens the
                    // single-option picker.
                    applyCommandDefinition(function);
                    functions.add(function);
                }
            }
        }
        // The whole list is redrawn once after all clusters are read rather than per row.
        if(!functions.isEmpty()){
            adapter.notifyDataSetChanged();
        }
    }

    // Command functions are presented as a single-option bool picker.
    private void applyCommandDefinition(Function function) {
        Definition definition = function.getDefinition();
        // Only commands are changed; attribute definitions stay as the cluster delivered them.
        if (FuncType.command.name().equals(function.getFunctionType())) {
            // A command without a definition gets a new one so the option has somewhere to live.
            if (definition == null) definition = new Definition();
            BoolValue boolValue = new BoolValue();
            boolValue.setKey("0");
            boolValue.setDesc(function.getFunctionName());
            // Any bool options the definition had are replaced by this one option keyed "0" and
            // labelled with the function name, so onFunctionSelected, which falls through to the
            // bool picker for types other than enum and int, offers just that choice.
            definition.setBoolValues(Collections.singletonList(boolValue));
            function.setDefinition(definition);
        }
    }

    /**
     * Turns the current selection into TaskModels and returns to createsmartfrag; reached from the
     * complete button in add mode and straight from each confirm in edit mode.
     */
    private void saveAndNavigate() {
        // With nothing chosen a toast asks for a function and nothing is saved.
        if (selectedValues.size() == 0) {
            Toast.makeText(requireActivity(), R.string.please_choose_func, Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle arguments = requireArguments();
        // Edit mode replaces the edited task in the list instead of appending new ones.
        if (taskModel != null) {
            updateExistingTask();
            return;
        }
        arguments.getString("tca");
        // Read here so the descriptions built below name the endpoint.
        endpointName=arguments.getString("endpointName");
        // Tasks the scene already has; the new ones are appended after them.
        ArrayList<TaskModel> models = arguments.getParcelableArrayList("models");

        if (models == null) {
            models = new ArrayList<>();
        }
        // When the ordered list is empty, the keys of selectedValues are used instead, in the
        // map's own order.
        if (selectedFunctions.isEmpty()) {
            Set<Function> functions = selectedValues.keySet();
            for (Function function : functions) {
                TaskModel taskModel = buildTaskModel(deviceBean.getVirtualId(), deviceBean.getNickname(), function);
                // A failed build ends the save without navigating, leaving the user on this
                // screen.
                if (taskModel == null) {
                    return;
                }
                models.add(taskModel);
            }

        } else {
            for (Function function : selectedFunctions) {
                TaskModel taskModel = buildTaskModel(deviceBean.getVirtualId(), deviceBean.getNickname(), function);
                if (taskModel == null) return;
                models.add(taskModel);
            }
        }
        // The grown list goes back into the same Bundle, so the other arguments travel on with it.
        arguments.putParcelableArrayList("models", models);
        // Popping up to createsmartfrag inclusively removes the existing instance of that
        // destination and everything above it, so navigating there creates a fresh one that reads
        // the new arguments instead of stacking a second copy.
        NavOptions navOptions = new NavOptions.Builder()
                .setExitAnim(R.anim.slide_out_anim)
                .setEnterAnim(R.anim.slide_enter_anim)
                .setPopExitAnim(R.anim.pop_out_anim)
                .setPopEnterAnim(R.anim.pop_enter_anim)
                .setPopUpTo(R.id.createsmartfrag,true).build();
        getNavController().navigate(R.id.createsmartfrag,arguments,navOptions);
    }

    /**
     * Builds one task for a function from the shared selection state. Any exception returns null
     * and the callers abort the save; for example a bool attribute with no stored position gets an
     * empty value from getFunctionValue, Integer.parseInt throws and null comes back.
     */
    private TaskModel buildTaskModel(String virtualId, String name, Function function) {
        try {
            TaskModel taskModel = new TaskModel();
            TaskModelData modelData = new TaskModelData();
            if (deviceBean != null) {
                taskModel.setIconUrl(deviceBean.getDeviceIcon());
                modelData.setRoomName(deviceBean.getRoomName());
                modelData.setOnline(deviceBean.getOnline());
            }
            // In edit mode the edited task's icon, room and online flag override deviceBean, so
            // the rebuilt task keeps them.
            if (this.taskModel != null && this.taskModel.getData() != null) {
                taskModel.setIconUrl(this.taskModel.getIconUrl());
                modelData.setRoomName(this.taskModel.getData().getRoomName());
                modelData.setOnline(this.taskModel.getData().isOnline());
            }
            modelData.setNickName(name);
            modelData.setVirtualId(virtualId);
            String functionType = function.getFunctionType();
            String value;

            // The chosen value becomes an integer attribute value: a slider at "25%" with unit "%"
            // gives 25, an enum at stored position 2 gives that option's key parsed as an int.
            if (TextUtils.equals(FuncType.attribute.name(), functionType)) {
                value = getFunctionValue(function);
                Attribute attribute = new Attribute();
                attribute.setDefinition(function.getDefinition());
                attribute.setAttributeName(function.getFunctionName());
                attribute.setEndpointName(endpointName);
                attribute.setEndpointKey(endpointKey);
                attribute.setClusterKey(function.getClusterKey());
                attribute.setAttributeKey(function.getFunctionKey());
                attribute.setAttributeValue(Integer.parseInt(value));
                modelData.setAttribute(attribute);
                taskModel.setType(TaskType.deviceAttribute.name());
                taskModel.setData(modelData);
                // Joins endpoint, function name and display text, e.g. "Light: Brightness 25%".
                taskModel.setDescription(endpointName + ": " + function.getFunctionName() +" "+selectedValues.get(function));
                return taskModel;
            }

            // Commands keep their argument as JSON text rather than an integer value.
            if (TextUtils.equals(FuncType.command.name(), functionType)) {
                TaskModelCommand command = new TaskModelCommand();
                command.setCommandName(function.getFunctionName());
                command.setEndpointName(endpointName);
                Map<String, String> cmdArgs = new HashMap<>();
                // A command without input needs no argument; its display text is the single option
                // label from applyCommandDefinition, so the description repeats the function name.
                if (function.getInputData().isEmpty()) {
                    command.setCommandArgs("");
                    taskModel.setDescription(endpointName + ": " + function.getFunctionName() +" "+selectedValues.get(function));
                }else {
                    // The display text keeps its unit, so "40%" gives {"Value":"40%"}; with
                    // nothing chosen the argument is "0" plus the first input's unit.
                    String selectedValue = selectedValues.get(function);
                    String unit = function.getInputData().get(0).getDefinition().getUnit();
                    // GoToLiftPercentage takes its value under percentageLiftValue, every other
                    // command under Value; restoreSelectedState reads back whichever single value
                    // is present.
                    if ("GoToLiftPercentage".equals(function.getFunctionKey())) {
                        cmdArgs.put("percentageLiftValue", selectedValue == null ? "0" + unit : selectedValue);
                    } else {
                        cmdArgs.put("Value", selectedValue == null ? "0" + unit : selectedValue);
                    }
                    command.setCommandArgs(new Gson().toJson(cmdArgs));
                    taskModel.setDescription(endpointName + ": " + function.getFunctionName() +" "+selectedValues.get(function));
                }

                command.setEndpointKey(endpointKey);
                command.setClusterKey(function.getClusterKey());
                command.setCommandKey(function.getFunctionKey());
                modelData.setCommand(command);
                taskModel.setType(TaskType.deviceCommand.name());
                taskModel.setData(modelData);
                return taskModel;
            }

            // Any other function type goes through the same attribute steps as above.
            value = getFunctionValue(function);
            Attribute attribute = new Attribute();
            attribute.setDefinition(function.getDefinition());
            attribute.setAttributeName(function.getFunctionName());
            attribute.setEndpointName(endpointName);
            attribute.setEndpointKey(endpointKey);
            attribute.setClusterKey(function.getClusterKey());
            attribute.setAttributeKey(function.getFunctionKey());
            attribute.setAttributeValue(Integer.parseInt(value));
            modelData.setAttribute(attribute);
            taskModel.setType(TaskType.deviceAttribute.name());
            taskModel.setData(modelData);
            taskModel.setDescription(endpointName + ": " + function.getFunctionName() +" "+selectedValues.get(function));
            return taskModel;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Gives the raw value string that buildTaskModel parses for an attribute.
     */
    private String getFunctionValue(Function function) {
        String value;
        Definition definition = function.getDefinition();
        String type = definition.getType();
        // int strips the unit from the display text, e.g. "25%" becomes "25"; a function without
        // display text throws here, which buildTaskModel catches.
        if (TextUtils.equals(type, "int")) {
            value = selectedValues.get(function).replace(definition.getUnit(), "");
        } else {
            // Other types look up the option key at the stored position; with no stored position
            // the value is empty and the later parse fails.
            Integer index = selectedIndices.get(function);
            if (index == null) {
                value = "";
            } else {
                if (TextUtils.equals(type, "enum")) {
                    value = definition.getEnumValues().get(index).getKey();
                } else {
                    // Every type other than int and enum reads the bool options, including the
                    // single option given to commands.
                    value = definition.getBoolValues().get(index).getKey();
                }
            }
        }
        return value;
    }

    /**
     * Function of the edited task, found by key in loadClusters; stays null when no loaded
     * function matches.
     */
    private Function selectedFunction;

    /**
     * Display value restored from the edited task: an option label, a number without unit, a
     * command's first argument or its name. onFunctionSelected also uses it as the start value of
     * an int slider.
     */
    private String selectedValueDesc;
    private final String separator;

    public TaskFuncDetailsFrag(){
        separator=": ";
    }

    /**
     * Edit mode only: finds the picker position of the restored value by comparing option labels
     * with selectedValueDesc.
     */
    private void initSelectedIndex() {
        try {
            String type = selectedFunction.getDefinition().getType();
            boolean isToggleKey = TextUtils.equals(selectedFunction.getFunctionKey(), "Toggle");
            boolean isCommandType = TextUtils.equals(selectedFunction.getFunctionType(), "command");
            boolean isWindowsCovering =
                    TextUtils.equals(selectedFunction.getClusterKey(), "Windowscovering")
                            && TextUtils.equals(selectedFunction.getFunctionType(), "command");
            // A Toggle command, or any command in the Windowscovering cluster, takes position 0
            // without comparing labels.
            if ((isToggleKey && isCommandType) || isWindowsCovering) {
                selectedIndex = 0;
                return;
            }

            // Labels, not keys, are compared, and when two options share a label the last one
            // wins.
            if (TextUtils.equals(type, "enum")) {
                for (int index = 0; index < selectedFunction.getDefinition().getEnumValues().size(); index++) {
                    EnumValue enumValue = selectedFunction.getDefinition().getEnumValues().get(index);
                    if (TextUtils.equals(enumValue.getDesc(), selectedValueDesc)) {
                        selectedIndex = index;
                    }
                }
                return;
            }
            // int values have no position; they are restored through selectedValueDesc alone.
            if (TextUtils.equals(type, "int")) {
                return;
            }

            if (TextUtils.equals(type, "bool")) {
                for (int index = 0; index < selectedFunction.getDefinition().getBoolValues().size(); index++) {
                    BoolValue boolValue = selectedFunction.getDefinition().getBoolValues().get(index);
                    if (TextUtils.equals(boolValue.getDesc(), selectedValueDesc)) {
                        selectedIndex = index;
                    }
                }
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returns the key of the edited task's attribute or command and leaves its display value in
     * selectedValueDesc; called by loadClusters once per cluster.
     */
    private String restoreSelectedState() {
        if (taskModel == null) {
            return "";
        }
        String selectedFunctionKey = "";
        String type = taskModel.getType();
        TaskModelData taskModelData = taskModel.getData();
        if (TextUtils.equals(TaskType.deviceAttribute.name(), type)) {
            Attribute attribute = taskModelData.getAttribute();
            selectedFunctionKey = attribute.getAttributeKey();
            int attributeValue = attribute.getAttributeValue();
            Definition definition = attribute.getDefinition();
            String valueType = definition.getType();
            if ("bool".equals(valueType)) {
                List<BoolValue> boolValues = definition.getBoolValues();
                for (BoolValue boolValue : boolValues) {
                    // The stored int is matched against option keys as text, e.g. value 1 finds
                    // the option keyed "1" and takes its label.
                    if (TextUtils.equals(boolValue.getKey(), String.valueOf(attributeValue))) {
                        selectedValueDesc = boolValue.getDesc();
                    }
                }
            } else if ("enum".equals(valueType)) {
                List<EnumValue> enumValues = definition.getEnumValues();
                for (EnumValue enumValue : enumValues) {
                    if (TextUtils.equals(enumValue.getKey(), String.valueOf(attributeValue))) {
                        selectedValueDesc = enumValue.getDesc();
                    }
                }
            } else {
                // Other types, such as int, show the number itself without unit, e.g. 25 gives
                // "25".
                selectedValueDesc = String.valueOf(attributeValue);
            }

        } else {
            // A failure reading the arguments still leaves the key and command name set above.
            try {
                TaskModelCommand command = taskModelData.getCommand();
                selectedFunctionKey = command.getCommandKey();
                selectedValueDesc = command.getCommandName();
                if (!TextUtils.isEmpty(command.getCommandArgs())) {
                    // For a command with arguments the displayed value comes from the first
                    // argument instead of the name, e.g. {"percentageLiftValue":"40%"} or
                    // {"Value":"40%"} gives "40%". A non-string argument fails the cast and is
                    // caught, leaving the command name.
                    Map<String, Object> arguments = new Gson().fromJson(command.getCommandArgs(), new TypeToken<Map<String, Object>>() {
                    }.getType());
                    ArrayList<Object> descList = new ArrayList<>(arguments.values());
                    selectedValueDesc = (String) descList.get(0);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
        return selectedFunctionKey;
    }

    /**
     * Edit-mode save: builds a task for each chosen function and puts it where the edited task
     * sits in "models", found with indexOf and so with TaskModel.equals. Navigation happens even
     * when the edited task is not found and nothing is replaced.
     */
    private void updateExistingTask() {
        Bundle arguments = requireArguments();
        ArrayList<TaskModel> models = arguments.getParcelableArrayList("models");
        Set<Function> functions = selectedValues.keySet();
        String virtualId = taskModel.getData().getVirtualId();
        for (Function function : functions) {
            TaskModel candidate = buildTaskModel(virtualId, taskModel.getData().getNickName(), function);
            // As when adding, a failed build stops without navigating, so the saved task is
            // never replaced by null.
            if (candidate == null) return;
            int index = models.indexOf(taskModel);
            // If the edited task is not found, this function's task is dropped and the loop moves
            // on.
            if (index < 0) continue;
            models.set(index, candidate);
        }
        NavOptions navOptions = new NavOptions.Builder()
                .setExitAnim(R.anim.slide_out_anim)
                .setEnterAnim(R.anim.slide_enter_anim)
                .setPopExitAnim(R.anim.pop_out_anim)
                .setPopEnterAnim(R.anim.pop_enter_anim)
                .setPopUpTo(R.id.createsmartfrag,true).build();
        getNavController().navigate(R.id.createsmartfrag,arguments,navOptions);

    }




    /**
     * Styles the title bar; the complete button starts in the dimmed color that
     * updateCompleteButton uses for an empty selection.
     */
    private void initTitleBar() {
        binding.titleBar.setTitleWeight(Typeface.BOLD);
        binding.titleBar.setTitleColor(ContextCompat.getColor(requireContext(), R.color.color_dddddd));

        binding.titleBar.setCompleteTextColor(ContextCompat.getColor(requireContext(), R.color.color_00D8C3_50));

        // The complete button is the add-mode way to save.
        binding.titleBar.setRightButtonClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                saveAndNavigate();
            }
        });
    }

    /**
     * Builds the adapter over functions and applies the rules for tapping a row.
     */
    private void initRecyclerView() {
        initTitleBar();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new BasicAdapter<Function, FragFuncDetailsItemBinding>(functions) {
            @Override
            protected FragFuncDetailsItemBinding createBinding(LayoutInflater layoutInflater, ViewGroup parent) {
                return FragFuncDetailsItemBinding.inflate(layoutInflater, parent, false);
            }

            @Override
            protected void bindItem(Function item, ViewHolder<FragFuncDetailsItemBinding> holder) {
                holder.binding.tvName.setText(item.getFunctionName());
                // A row counts as chosen when it has display text; both the value label and the
                // check icon follow that.
                String value = selectedValues.get(item);
                holder.binding.tvValue.setText(TextUtils.isEmpty(value) ? "" : value);

                boolean isConditionFunction = conditionFunctions.contains(item);
                // Rows already used as scene conditions are drawn faded.
                holder.itemView.setAlpha(isConditionFunction ? 0.6f : 1.0f);

                holder.binding.ivCheck.setImageResource(TextUtils.isEmpty(value) ? R.drawable.ic_uncheck : R.drawable.ic_check);
            }
        };

        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onItemClick(View view, int position) {
                Function function = functions.get(position);

                // Tapping a chosen row clears it without opening anything; storing -1 makes the
                // next picker open with nothing preselected.
                if (selectedValues.containsKey(function)) {
                    selectedValues.remove(function);
                    selectedFunctions.remove(function);
                    selectedIndices.put(function, -1);
                    adapter.notifyDataSetChanged();
                    updateCompleteButton();
                    return;
                }

                // A function already used as a condition cannot also become a task, so a toast
                // explains and nothing opens.
                if (conditionFunctions.contains(function)) {
                    ToastUtils.showToastResId(R.string.already_set_as_condition_or_task);
                    return;
                }

                String functionType = function.getFunctionType();
                // Attributes open a picker or slider chosen by their definition type.
                if (TextUtils.equals(FuncType.attribute.name(), functionType)) {
                    onFunctionSelected(function);
                    return;
                }
                // The function has no entry at this point because the chosen case returned above,
                // so a command with input opens its slider at 0, and one without input opens the
                // single-option picker.
                String currentValue = selectedValues.get(function);
                if (function.getInputData().isEmpty()) {
                    onFunctionSelected(function);
                } else {
                    showCommandSlider(function, TextUtils.isEmpty(currentValue) ? "0" : currentValue);
                }
            }

        });
        // One-column divider with 10dp spacing converted to pixels and no header rows.
        GridDivider divider = new GridDivider(1, DensityUtil.dp2px(requireContext(), 10.0F), true);
        divider.setHeaderCount(0);
        binding.recyclerView.addItemDecoration(divider);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Opens a single-choice sheet of bool options, preselecting selectedIndex, which
     * onFunctionSelected sets just before the call.
     */
    private void showBoolPicker(Function function, Definition definition) {
        List<BoolValue> boolValues = definition.getBoolValues();
        PickListCallback<BoolValue> callback = new PickListCallback<BoolValue>() {
            final Set<Integer> selectedSet = new HashSet<>();

            @Override
            public Set<Integer> getSelectedPositions() {
                selectedSet.clear();
                if (selectedIndex > -1) {
                    selectedSet.add(selectedIndex);
                }
                return selectedSet;
            }

            @Override
            public void bindItem(LayoutPickListItemBinding binding) {
                PickListItemBinder.bindItem(this, binding);
            }

            @Override
            public boolean isSingleSelect() {
                return true;
            }

            @Override
            public String getItemText(BoolValue item) {
                return item.getDesc();
            }
        };
        BottomListPopup.ConfirmCallback<BoolValue> confirmCallback = new BottomListPopup.ConfirmCallback<BoolValue>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public boolean onConfirm(List<BoolValue> list, List<Integer> indexList) {
                // The first checked position is taken; an empty confirm gives -1 and removes the
                // function from all three selection collections.
                selectedIndex = indexList.size() >= 1 ? indexList.get(0) : -1;
                if (selectedIndex < 0) {
                    selectedValues.remove(function);
                    selectedFunctions.remove(function);
                    selectedIndices.remove(function);
                } else {
                    // Reads the label from the function's own definition, the same one whose
                    // options were shown.
                    String selectedString = function.getDefinition().getBoolValues().get(selectedIndex).getDesc();
                    selectedValues.put(function, selectedString);
                    selectedFunctions.add(function);
                    selectedIndices.put(function, selectedIndex);
                }
                adapter.notifyDataSetChanged();
                updateCompleteButton();
                // In edit mode the confirm itself is the save.
                if (taskModel != null) saveAndNavigate();
                return true;
            }
        };
        new BottomListPopup.Builder<BoolValue>(requireContext())
                .setConfirmCallback(confirmCallback)
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In edit mode the picker is the whole screen, so cancelling pops back and
                        // touching outside calls onBackPressed.
                        if (taskModel != null) getNavController().popBackStack();
                    }
                })
                .setTitle(function.getFunctionName())
                .setData(boolValues, callback)
                .buildWithCallback(new SimpleCallback() {
                    @Override
                    public void onClickOutside(BasePopupView popupView) {
                        super.onClickOutside(popupView);
                        if (taskModel != null) onBackPressed();
                    }
                });
    }

    /**
     * Same flow as showBoolPicker, writing the enum label and position on confirm.
     */
    private void showEnumPicker(Function function, Definition definition) {
        List<EnumValue> enumValues = definition.getEnumValues();
        PickListCallback<EnumValue> callback = new PickListCallback<EnumValue>() {
            final Set<Integer> selectedSet = new HashSet<>();

            @Override
            public Set<Integer> getSelectedPositions() {
                selectedSet.clear();
                if (selectedIndex > -1) {
                    selectedSet.add(selectedIndex);
                }
                return selectedSet;
            }

            @Override
            public void bindItem(LayoutPickListItemBinding binding) {
                PickListItemBinder.bindItem(this, binding);
            }

            @Override
            public boolean isSingleSelect() {
                return true;
            }

            @Override
            public String getItemText(EnumValue item) {
                return item.getDesc();
            }
        };
        BottomListPopup.ConfirmCallback<EnumValue> confirmCallback = new BottomListPopup.ConfirmCallback<EnumValue>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public boolean onConfirm(List<EnumValue> list, List<Integer> indexList) {
                // An empty confirm gives -1 and clears the function's selection.
                selectedIndex = indexList.size() >= 1 ? indexList.get(0) : -1;
                if (selectedIndex < 0) {
                    selectedValues.remove(function);
                    selectedFunctions.remove(function);
                    selectedIndices.remove(function);
                } else {
                    String selectedString = function.getDefinition().getEnumValues().get(selectedIndex).getDesc();
                    selectedValues.put(function, selectedString);
                    selectedFunctions.add(function);
                    selectedIndices.put(function, selectedIndex);
                }
                adapter.notifyDataSetChanged();
                updateCompleteButton();
                // Edit mode saves as soon as a value is confirmed.
                if (taskModel != null) saveAndNavigate();
                return true;
            }
        };
        new BottomListPopup.Builder<EnumValue>(requireContext())
                .setConfirmCallback(confirmCallback)
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (taskModel != null) getNavController().popBackStack();
                    }
                })
                .setTitle(function.getFunctionName())
                .setData(enumValues, callback)
                .buildWithCallback(new SimpleCallback() {
                    @Override
                    public void onClickOutside(BasePopupView popupView) {
                        super.onClickOutside(popupView);
                        if (taskModel != null) onBackPressed();
                    }
                });
    }

    /**
     * Edit mode fetches the endpoint's clusters through observeEndpoint; add mode uses the
     * "clusters" argument at once.
     */
    private void loadData() {
        if (taskModel != null) {
            observeEndpoint();
            // Colors the complete button from the selection as it stands now; each later confirm
            // updates it again.
            updateCompleteButton();
        } else {
            Bundle arguments = requireArguments();
            ArrayList<Cluster> clusters = arguments.getParcelableArrayList("clusters");
            loadClusters(clusters);
            collectConditionFunctions(clusters);
        }
    }

    // Editing an existing task: load the endpoint's clusters and restore the previous selection.
    private void observeEndpoint() {
        // ViewModel scoped to this fragment through InstanceFactory.
        SmartDeviceVM smartDeviceVM = new ViewModelProvider(this, new InstanceFactory()).get(SmartDeviceVM.class);
        if (taskModel == null || taskModel.getData() == null) {
            return;
        }
        String type = taskModel.getType();
        // The endpoint key is in the attribute for attribute tasks and in the command otherwise.
        String endpointKey = TextUtils.equals(type, TaskType.deviceAttribute.name()) ? taskModel.getData().getAttribute().getEndpointKey() : taskModel.getData().getCommand().getEndpointKey();
        // Asks for the device's endpoints for action use; the result comes back through
        // endpointsLiveData below.
        smartDeviceVM.loadEndpoints(taskModel.getData().getVirtualId(), Tca.action.name());
        smartDeviceVM.endpointsLiveData.observe(this, new ChangeObserver<List<EndpointInfo>>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(List<EndpointInfo> endpointInfos) {
                ArrayList<Cluster> clusters = null;
                // The last endpoint with the saved key supplies the clusters; without one nothing
                // is loaded.
                for (EndpointInfo endpointInfo : endpointInfos) {
                    if (endpointInfo.getEndpointKey().equals(endpointKey)) {
                        clusters = (ArrayList<Cluster>) endpointInfo.getClusters();
                    }
                }
                if (clusters == null) return;
                endpointName = TextUtils.equals(TaskType.deviceAttribute.name(), type) ?
                        taskModel.getData().getAttribute().getEndpointName() :
                        taskModel.getData().getCommand().getEndpointName();
                // The field takes the edited task's key so rebuilt tasks keep the original
                // endpoint.
                TaskFuncDetailsFrag.this.endpointKey = endpointKey;
                if (!TextUtils.isEmpty(endpointName)) {
                    binding.titleBar.setTitle(endpointName);
                }
                // Also sets selectedFunction by the saved key through restoreSelectedState.
                loadClusters(clusters);
                collectConditionFunctions(clusters);
                // Without a matching function the list is shown but no popup reopens.
                if (selectedFunction == null) return;
                String functionType = selectedFunction.getFunctionType();

                // Attributes and commands without input restore their picker position, put the
                // restored value into the selection and reopen the matching picker or slider.
                if (TextUtils.equals(FuncType.attribute.name(), functionType) || selectedFunction.getInputData().isEmpty()) {
                    initSelectedIndex();
                    applySelectedValue(selectedFunction);
                    onFunctionSelected(selectedFunction);
                } else {
                    // A command with input takes its restored argument text, such as "40%", as the
                    // selection, and its slider opens there; showCommandSlider strips the unit
                    // before parsing.
                    String selectedValue = selectedValueDesc;
                    selectedValues.put(selectedFunction, selectedValue);
                    selectedFunctions.add(selectedFunction);
                    showCommandSlider(selectedFunction, selectedValue);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    // Functions already used by a trigger of this endpoint are marked as not selectable.
    private void collectConditionFunctions(ArrayList<Cluster> clusters) {
        try {
            if (deviceBean == null) return;
            Bundle arguments = requireArguments();
            // Triggers already in the scene, passed in the arguments.
            ArrayList<Trigger> triggers = arguments.getParcelableArrayList("triggers");
            String virtualId = deviceBean.getVirtualId();
            // Compares against the endpoint from the arguments, not the edited task's key.
            String endpointKey = arguments.getString("endpointKey");
            if (triggers == null || triggers.isEmpty() || clusters == null || clusters.isEmpty()) return;
            Map<String, Cluster> clusterMap = new HashMap<>();
            for (Cluster cluster : clusters) clusterMap.put(cluster.getClusterKey(), cluster);

            for (Trigger trigger : triggers) {
                TriggerData triggerData = trigger.getTriggerData();
                String triggerVirtualId = triggerData.getVirtualId();
                Attribute attribute = triggerData.getAttribute();
                ReportCondition reportCondition = triggerData.getReport();
                String triggerEndpointKey = "";
                String clusterKey = "";
                String attributeKey = "";
                // An attribute trigger is read before a report condition; a trigger with neither
                // keeps empty keys.
                if (attribute != null) {
                    triggerEndpointKey = attribute.getEndpointKey();
                    clusterKey = attribute.getClusterKey();
                    attributeKey = attribute.getAttributeKey();
                } else if (reportCondition != null) {
                    triggerEndpointKey = reportCondition.getEndpointKey();
                    clusterKey = reportCondition.getClusterKey();
                    attributeKey = reportCondition.getReportKey();
                }
                // Only triggers on this device and endpoint, in a cluster shown here, mark a
                // function, and only the first function with the trigger's key.
                if (TextUtils.equals(virtualId, triggerVirtualId) && TextUtils.equals(endpointKey, triggerEndpointKey) && clusterMap.containsKey(clusterKey)) {
                    Cluster cluster = clusterMap.get(clusterKey);
                    if (cluster == null) continue;
                    for (Function function : cluster.getFunctions()) {
                        if (TextUtils.equals(function.getFunctionKey(), attributeKey)) {
                            conditionFunctions.add(function);
                            break;
                        }
                    }
                }
            }
        } catch (Exception exception) {
            // On any failure, such as a trigger without data, the functions marked so far stay
            // marked.
            exception.printStackTrace();
        }
    }

    /**
     * Edit mode: copies the restored value into the selection maps, using the position found by
     * initSelectedIndex.
     */
    private void applySelectedValue(Function function) {
        String type = function.getDefinition().getType();
        if (TextUtils.equals(type, "enum")) {
            // An enum with no restored index is left unselected.
            if (selectedIndex < 0) return;
            String selectedValue = function.getDefinition().getEnumValues().get(selectedIndex).getDesc();
            selectedValues.put(function, selectedValue);
            selectedFunctions.add(function);
            selectedIndices.put(function, selectedIndex);
            return;
        }
        // The restored number text goes in as it is, e.g. "25", with no unit and no position;
        // confirming the slider later replaces it with value plus unit.
        if (TextUtils.equals(type, "int")) {
            selectedValues.put(function, selectedValueDesc);
            selectedFunctions.add(function);
            return;
        }
        // Every other type uses bool options, and -1 leaves the function unselected.
        List<BoolValue> boolValues = function.getDefinition().getBoolValues();
        if (selectedIndex < 0) return;
        String selectedValue = boolValues.get(selectedIndex).getDesc();
        selectedValues.put(function, selectedValue);
        selectedFunctions.add(function);
        selectedIndices.put(function, selectedIndex);
    }

    /**
     * Full color once any value is chosen, dimmed when none is.
     */
    private void updateCompleteButton() {
        binding.titleBar.setCompleteTextColor(ContextCompat.getColor(requireContext(), selectedValues.isEmpty() ? R.color.color_00D8C3_50 : R.color.color_00D8C3));
    }
    /**
     * Opens an integer slider for an attribute, starting at value with its unit removed, within
     * the definition's min, max and step; "25%" with unit "%" starts at 25. Text that does not
     * parse as an int throws, is caught, and no slider appears.
     */
    public void showAttributeSlider(Function function, String value) {
        try {
            Definition definition = function.getDefinition();
            value = value.replace(definition.getUnit(), "");
            BottomProgressBarPopup progressPopup = new BottomProgressBarPopup(requireContext(), function.getFunctionName(),
                    Integer.parseInt(value), definition.getMax(), definition.getMin(), definition.getStep(), definition.getUnit());
            new XPopup.Builder(requireContext())
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(true).
                    isDestroyOnDismiss(true)
                    .setPopupCallback(new SimpleCallback() {
                        // In edit mode touching outside the slider leaves the screen too.
                        @Override
                        public void onClickOutside(BasePopupView popupView) {
                            super.onClickOutside(popupView);
                            if (taskModel != null) onBackPressed();
                        }
                    })
                    .asCustom(progressPopup).show();
            progressPopup.setConfirmListener(new SafeClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                protected void onSafeClick(View v) {
                    // Stores slider value plus unit, e.g. 30 and "%" give "30%", the form
                    // getFunctionValue strips again.
                    selectedValues.put(function, (progressPopup.getCurrentValue() + definition.getUnit()));
                    selectedFunctions.add(function);
                    adapter.notifyDataSetChanged();
                    updateCompleteButton();
                    // Edit mode saves as soon as the slider is confirmed.
                    if (taskModel != null) saveAndNavigate();
                }
            });
            progressPopup.setCancelListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    // Edit-mode cancel leaves the screen.
                    if (taskModel != null) onBackPressed();
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Opens the editor for the function's definition type: enum picker, int slider, or otherwise
     * the bool picker, which also serves commands without input.
     */
    public void onFunctionSelected(Function function) {
        try {
            Integer index = selectedIndices.get(function);
            // Loads this function's stored position into the shared selectedIndex the pickers
            // preselect from.
            selectedIndex = (index != null) ? index : -1;
            Definition definition = function.getDefinition();
            String type = definition.getType();
            if (TextUtils.equals(type, "enum")) {
                showEnumPicker(function, definition);
                return;
            }
            if (TextUtils.equals(type, "int")) {
                String value = selectedValues.get(function);
                // Start value comes from the current selection, then the restored value, then the
                // device's current value plus unit (20 and "%" give "20%"); selectedValueDesc is
                // only set in edit mode, so add mode falls to the device value.
                if (TextUtils.isEmpty(value)) {
                    value = TextUtils.isEmpty(selectedValueDesc) ? function.getCurrentValue() + definition.getUnit() : selectedValueDesc;
                }
                showAttributeSlider(function, value);
                return;
            }
            showBoolPicker(function, definition);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Slider for a command's first input, bounded by that input's definition instead of the
     * function's.
     */
    public void showCommandSlider(Function function, String value) {
        try {
            Definition definition = function.getInputData().get(0).getDefinition();
            value = value.replace(definition.getUnit(), "");
            BottomProgressBarPopup progressPopup = new BottomProgressBarPopup(requireContext(), function.getFunctionName(),
                    Integer.parseInt(value), definition.getMax(), definition.getMin(), definition.getStep(), definition.getUnit());

            new XPopup.Builder(requireContext())
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onClickOutside(BasePopupView popupView) {
                            super.onClickOutside(popupView);
                            if (taskModel != null) onBackPressed();
                        }
                    })
                    .isDestroyOnDismiss(true)
                    .asCustom(progressPopup).show();
            progressPopup.setConfirmListener(new SafeClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                protected void onSafeClick(View v) {
                    // Kept with its unit; buildTaskModel sends this text as the command argument.
                    selectedValues.put(function, (progressPopup.getCurrentValue() + definition.getUnit()));
                    selectedFunctions.add(function);
                    updateCompleteButton();
                    // Edit mode saves at once; add mode redraws the list so the row shows its
                    // value and check.
                    if (taskModel != null) {
                        saveAndNavigate();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            progressPopup.setCancelListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    if (taskModel != null) onBackPressed();
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    @Override
    protected void initView(@NonNull View contentView,@Nullable Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        deviceBean = arguments.getParcelable("deviceBean");
        endpointKey = arguments.getString("endpointKey");
        from= arguments.getString("from");
        arguments.getString("tca");
        // A task here puts the whole screen into edit mode.
        taskModel = arguments.getParcelable("alertTaskModel");

        // The adapter must exist before loadData, because loadClusters refreshes it.
        initRecyclerView();
        loadData();
    }
}
