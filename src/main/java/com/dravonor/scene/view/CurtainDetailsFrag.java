/*
 * Lets the user choose values for one device endpoint's functions and turns each choice into a
 * scene task model for the scene-creation screen. Functions come from clusters passed in the
 * arguments, or, when an existing task is edited from CreateSmartFrag without a deviceBean, from
 * endpoints loaded through SmartDeviceVM. Choices made in the list, int and progress popups go
 * into selectedValues and selectedIndexes, which the adapter reads to draw each row. Functions
 * already used by a trigger on the same device and endpoint are dimmed and cannot be picked. The
 * title bar's complete button, and some popup confirms in the edit flow, call buildTaskModel for
 * each chosen function and navigate back with the results under "models".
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
import com.liangxin.baselib.InstanceFactory;
import com.liangxin.baselib.adapter.BasicAdapter;
import com.liangxin.baselib.adapter.ItemClickListener;
import com.liangxin.baselib.SafeClickListener;
import com.liangxin.baselib.view.BaseFragment;
import com.liangxin.baselib.vm.PlaceholderViewModel;
import com.dravonor.common.bean.response.smart.Attribute;
import com.dravonor.common.bean.response.smart.BoolValue;
import com.dravonor.common.bean.response.smart.Cluster;
import com.dravonor.common.bean.response.smart.Definition;
import com.dravonor.common.bean.response.smart.EndpointInfo;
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

public class CurtainDetailsFrag extends BaseFragment<PlaceholderViewModel, FragFuncDetailsBinding> {
    /**
     * Renders the functions list. bindItem reads selectedValues and conditionFunctions, so
     * notifyDataSetChanged must follow any change to either.
     */
    private BasicAdapter<Function, FragFuncDetailsItemBinding> adapter;
    /**
     * Flat list of the functions of every non-empty cluster, in cluster order. A click position
     * indexes into it. collectFunctions only appends to it, so each call adds more rows.
     */
    private final List<Function> functions = new ArrayList<>();
    /**
     * Display text for each picked function. Its key set decides which task models are built, and
     * an empty map blocks confirming.
     */
    private final Map<Function, String> selectedValues = new HashMap<>();
    /**
     * Position within the definition's boolValues for each function picked from a list. The list
     * branch of buildTaskModel reads this.
     */
    private final Map<Function, Integer> selectedIndexes = new HashMap<>();
    /**
     * Functions that a trigger on this same device and endpoint already uses. Rows for these are
     * dimmed and clicks on them are refused.
     */
    private final List<Function> conditionFunctions = new ArrayList<>();
    /**
     * Shared by every list popup, so it holds the index from the most recent popup or restore, not
     * one per function; buildTaskModel reads each function's own index from selectedIndexes. -1
     * means nothing is picked.
     */
    private int selectedIndex = -1;
    /**
     * Start value of the int popup. It is only assigned from a restored int attribute in
     * loadEndpointClusters; otherwise it keeps its default of 0.
     */
    private int currentValue;

    /**
     * The caller's name from the arguments. "CreateSmartFrag" switches on the edit and return
     * flows.
     */
    private String from;
    /**
     * Null when the screen is opened to edit an existing task. Together with from, this decides
     * whether clusters are loaded or taken from the arguments.
     */
    private DeviceBean deviceBean;
    /**
     * The task being edited, read from "alertTaskModel". When it is non-null, popup cancel goes
     * back and progress confirm navigates at once.
     */
    private TaskModel taskModel;
    /**
     * The function whose key equals the edited task's key. It is set by collectFunctions, and the
     * popup for it is reopened after loading.
     */
    private Function selectedFunction;
    private String endpointKey;
    /**
     * The text after the first colon of the edited task's description. It is set as a side effect
     * of getSelectedFunctionKey.
     */
    private String selectedDescriptionValue;
    /**
     * Prefix of every description that buildTaskModel writes. In the edit flow it is replaced by
     * the name recovered from the task.
     */
    private String endpointName;

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // requireArguments throws if the fragment has no arguments. These fields must be read
        // before setupViews, which branches on from and deviceBean.
        deviceBean = requireArguments().getParcelable("deviceBean");
        endpointKey = requireArguments().getString("endpointKey");
        endpointName = requireArguments().getString("endpointName");
        from = requireArguments().getString("from");
        taskModel = requireArguments().getParcelable("alertTaskModel");
        setupViews();
    }

    /**
     * For each non-empty cluster, tags each function with its cluster key, gives commands a
     * one-option definition and appends them to the list. It also remembers the function matching
     * the edited task's key. A null cluster list adds nothing.
     */
    private void collectFunctions(List<Cluster> clusters) {
        for (int i = 0; clusters != null && i < clusters.size(); i++) {
            Cluster cluster = clusters.get(i);
            if (cluster.getFunctions().size() > 0) {
                // Recomputed for each non-empty cluster. Each call also refreshes
                // selectedDescriptionValue from the task description.
                String selectFuncKey = getSelectedFunctionKey();
                for (Function function : cluster.getFunctions()) {
                    // If several functions share the key, the last one seen wins.
                    if (selectFuncKey.equals(function.getFunctionKey())) {
                        selectedFunction = function;
                    }
                    // onItemClick and buildTaskModel branch on the cluster key stored here.
                    function.setClusterKey(cluster.getClusterKey());
                    ensureCommandDefinition(function);
                    functions.add(function);
                }
            }
        }
    }

    /**
     * Command functions get a definition whose boolValues are replaced by a single option, keyed
     * "0" and described by the function name. The list popup then shows one row, and an index of 0
     * exists for it. Other fields of an existing definition are kept.
     */
    private void ensureCommandDefinition(Function function) {
        Definition definition = function.getDefinition();
        if (FuncType.command.name().equals(function.getFunctionType())) {
            if (definition == null) definition = new Definition();
            BoolValue boolValue = new BoolValue();
            boolValue.setKey("0");
            boolValue.setDesc(function.getFunctionName());
            definition.setBoolValues(Collections.singletonList(boolValue));
            function.setDefinition(definition);
        }
    }

    /**
     * The edit flow from CreateSmartFrag without a device loads clusters asynchronously, so
     * functions starts empty and is filled by the observer. Otherwise clusters come from the
     * arguments right away. The adapter is built after either branch and holds the same list
     * object, so a later fill shows once notifyDataSetChanged runs.
     */
    private void setupViews() {
        setupTitleBar();
        if ("CreateSmartFrag".equals(from) && deviceBean == null) {
            loadEndpointClusters();
        } else {
            ArrayList<Cluster> clusters = requireArguments().getParcelableArrayList("clusters");
            collectFunctions(clusters);
            markConditionFunctions(clusters);
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new BasicAdapter<Function, FragFuncDetailsItemBinding>(functions) {
            @Override
            protected void bindItem(Function item, BasicAdapter.ViewHolder<FragFuncDetailsItemBinding> holder) {
                holder.binding.tvName.setText(item.getFunctionName());
                String value = selectedValues.get(item);
                holder.binding.tvValue.setText(TextUtils.isEmpty(value) ? "" : value);
                boolean isCondition = conditionFunctions.contains(item);
                // Condition rows are drawn at 60% opacity, and a row with a stored value shows the
                // checked icon.
                holder.itemView.setAlpha(isCondition ? 0.6f : 1.0f);
                holder.binding.ivCheck.setImageResource(TextUtils.isEmpty(value) ?
                        R.drawable.ic_uncheck : R.drawable.ic_check);
            }

            @Override
            protected FragFuncDetailsItemBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
                return FragFuncDetailsItemBinding.inflate(inflater, parent, false);
            }
        };
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Routing: an int attribute opens the int popup and any other attribute opens the
                // list. A Windowscovering command other than GoToLiftPercentage opens its
                // one-option list. Every remaining command opens the progress popup at its stored
                // value or 0.
                Function function = functions.get(position);
                if (conditionFunctions.contains(function)) {
                    ToastUtils.showToastResId(R.string.already_set_as_condition_or_task);
                    return;
                }
                String functionType = function.getFunctionType();
                if (TextUtils.equals(FuncType.attribute.name(), functionType)) {
                    Definition definition = function.getDefinition();
                    if (definition != null && TextUtils.equals("int", definition.getType())) {
                        showIntPopup(function);
                    } else {
                        showListPopup(function);
                    }
                } else {
                    String clusterKey = function.getClusterKey();
                    String functionKey = function.getFunctionKey();
                    if (TextUtils.equals("Windowscovering", clusterKey) && !TextUtils.equals("GoToLiftPercentage", functionKey)) {
                        showListPopup(function);
                    } else {
                        String value = selectedValues.get(function);
                        // parseInt throws on non-numeric text. A stored "50" starts the bar at 50.
                        showProgressPopup(function, TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value));
                    }
                }
            }
        });
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Works out the edited task's endpoint key from its attribute or command part, depending on
     * the task type. The endpoint name is the text before the first colon of the description,
     * matching the "name:..." form that buildTaskModel writes. The observer picks the endpoint
     * with both that key and that name, fills the list, and reopens the popup for the task's
     * function preset to its stored value.
     */
    private void loadEndpointClusters() {
        // Scoped to this fragment and created through InstanceFactory.
        SmartDeviceVM smartDeviceVM = new ViewModelProvider(
                CurtainDetailsFrag.this, new InstanceFactory()).get(SmartDeviceVM.class);
        if (taskModel != null && taskModel.getData() != null) {
            // This local shadows the field. The field is assigned only once the observer finds a
            // matching endpoint.
            String endpointKey;
            if (TextUtils.equals(taskModel.getType(), TaskType.deviceAttribute.name())) {
                endpointKey = taskModel.getData().getAttribute().getEndpointKey();
            } else {
                endpointKey = taskModel.getData().getCommand().getEndpointKey();
            }
            String virtualId = taskModel.getData().getVirtualId();
            // A description "Bedroom:Open" gives "Bedroom".
            String endpointName = taskModel.getDescription().split(":")[0];
            smartDeviceVM.loadEndpoints(virtualId, Tca.action.name());
            // A final copy is needed because the anonymous observer captures it.
            String finalEndpointKey = endpointKey;
            smartDeviceVM.endpointsLiveData.observe(CurtainDetailsFrag.this, new ChangeObserver<List<EndpointInfo>>() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onSuccess(List<EndpointInfo> endpointInfos) {
                    ArrayList<Cluster> clusters = null;
                    // the last endpoint matching both key and name wins
                    for (EndpointInfo endpointInfo : endpointInfos) {
                        if (endpointInfo.getEndpointKey().equals(finalEndpointKey)
                                && endpointInfo.getEndpointName().equals(endpointName)) {
                            clusters = (ArrayList<Cluster>) endpointInfo.getClusters();
                        }
                    }
                    // With no matching endpoint the list stays empty and no popup opens.
                    if (clusters == null) return;
                    // These fields are set before the list is filled, so later buildTaskModel
                    // calls use the loaded endpoint.
                    CurtainDetailsFrag.this.endpointKey = finalEndpointKey;
                    CurtainDetailsFrag.this.endpointName = endpointName;
                    collectFunctions(clusters);
                    markConditionFunctions(clusters);
                    // If no loaded function matches the task's key, the method returns before any
                    // popup opens or the list is refreshed.
                    if (selectedFunction == null) return;
                    if (TextUtils.equals("GoToLiftPercentage", selectedFunction.getFunctionKey())) {
                        // The Windowscovering branch of buildTaskModel writes "Bedroom: 50".
                        // getSelectedFunctionKey keeps " 50" after the colon, and splitting on the
                        // space gives "" and "50", so index 1 is "50".
                        String value = selectedDescriptionValue.split(" ")[1];
                        selectedValues.put(selectedFunction, value);
                        showProgressPopup(selectedFunction, Integer.parseInt(value));
                    } else {
                        // A restored list selection starts at the option keyed by the task's stored
                        // value; a command has only its one option.
                        selectedIndex = 0;
                        Definition definition = selectedFunction.getDefinition();
                        if (definition != null && TextUtils.equals("int", definition.getType())) {
                            // The stored int, without a unit, becomes both the popup's start value
                            // and the row's text.
                            currentValue = taskModel.getData().getAttribute().getAttributeValue();
                            selectedValues.put(selectedFunction, currentValue + "");
                            showIntPopup(selectedFunction);
                        } else {
                            Attribute attribute = taskModel.getData().getAttribute();
                            // Here definition must be non-null. For a command task the attribute
                            // is null, so the index stays at 0, the single command option.
                            for (int i = 0; attribute != null && i < definition.getBoolValues().size(); i++) {
                                if (TextUtils.equals(definition.getBoolValues().get(i).getKey(), String.valueOf(attribute.getAttributeValue()))) {
                                    selectedIndex = i;
                                }
                            }
                            // Saving before showing the popup makes it open with that row checked.
                            saveSelection(selectedFunction);
                            showListPopup(selectedFunction);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Runs only when deviceBean is set, so the edit flow marks nothing. For each trigger it reads
     * endpoint, cluster and function keys from the attribute, or else from the report. When the
     * device id and endpoint match this screen, it marks the first function in that cluster with
     * that key. Any exception is printed and keeps whatever was marked up to that point.
     */
    private void markConditionFunctions(ArrayList<Cluster> clusters) {
        try {
            if (deviceBean == null) return;
            Bundle arguments = requireArguments();
            ArrayList<Trigger> triggers = arguments.getParcelableArrayList("triggers");
            String deviceId = deviceBean.getVirtualId();
            // Compares against the endpoint key from the arguments, not the field.
            String endpointKey = arguments.getString("endpointKey");

            if (triggers == null || triggers.isEmpty() ||
                    clusters == null || clusters.isEmpty()) return;
            Map<String, Cluster> clusterMap = new HashMap<>();
            // If two clusters share a key, the later one replaces the earlier.
            for (Cluster cluster : clusters) clusterMap.put(cluster.getClusterKey(), cluster);
            for (Trigger trigger : triggers) {
                TriggerData triggerData = trigger.getTriggerData();
                String triggerDeviceId = triggerData.getVirtualId();
                Attribute attribute = triggerData.getAttribute();
                ReportCondition reportCondition = triggerData.getReport();
                String triggerEndpointKey = "", clusterKey = "", functionKey = "";
                if (attribute != null) {
                    triggerEndpointKey = attribute.getEndpointKey();
                    clusterKey = attribute.getClusterKey();
                    functionKey = attribute.getAttributeKey();
                } else if (reportCondition != null) {
                    triggerEndpointKey = reportCondition.getEndpointKey();
                    clusterKey = reportCondition.getClusterKey();
                    functionKey = reportCondition.getReportKey();
                }
                if (TextUtils.equals(deviceId, triggerDeviceId) &&
                        TextUtils.equals(endpointKey, triggerEndpointKey)) {
                    if (clusterMap.containsKey(clusterKey)) {
                        Cluster cluster = clusterMap.get(clusterKey);
                        if (cluster == null) continue;
                        for (Function function : cluster.getFunctions()) {
                            if (TextUtils.equals(function.getFunctionKey(), functionKey)) {
                                conditionFunctions.add(function);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one task for one function, carrying the device id and nickname. The cases are an int
     * attribute, a list attribute, a Windowscovering command, any other command, and any other
     * function type. Any exception, such as a missing index or a non-numeric value, is printed and
     * gives null, which callers treat as a failed build.
     */
    private TaskModel buildTaskModel(String deviceId, String nickName, Function function) {
        try {
            TaskModel taskModel = new TaskModel();
            TaskModelData taskModelData = new TaskModelData();
            taskModelData.setNickName(nickName);
            taskModelData.setVirtualId(deviceId);
            String functionType = function.getFunctionType();
            if (TextUtils.equals(FuncType.attribute.name(), functionType)) {
                Definition definition = function.getDefinition();
                if (definition != null &&
                        TextUtils.equals("int", definition.getType())) {
                    Attribute attribute = new Attribute();
                    attribute.setEndpointKey(endpointKey);
                    attribute.setClusterKey(function.getClusterKey());
                    attribute.setAttributeKey(function.getFunctionKey());
                    // The editor's task list shows the definition and names.
                    attribute.setDefinition(definition);
                    attribute.setAttributeName(function.getFunctionName());
                    attribute.setEndpointName(endpointName);
                    // The int popup stores the value with its unit appended, e.g. "25%".
                    String value = selectedValues.get(function);
                    // With unit "%", "25%" becomes 25. A missing value gives 0.
                    attribute.setAttributeValue(value != null ? Integer.parseInt(value.replace(definition.getUnit(), "")) : 0);
                    taskModelData.setAttribute(attribute);
                    taskModel.setType(TaskType.deviceAttribute.name());
                    taskModel.setData(taskModelData);
                    // The description keeps the unit, for example "Bedroom:25%".
                    taskModel.setDescription(endpointName + ":" + value);
                } else {
                    // Uses this function's own chosen index; without one the whole build returns
                    // null.
                    String attrKey = function.getDefinition().getBoolValues().get(selectedIndexes.get(function)).getKey();
                    Attribute attribute = new Attribute();
                    attribute.setEndpointKey(endpointKey);
                    attribute.setClusterKey(function.getClusterKey());
                    attribute.setAttributeKey(function.getFunctionKey());
                    attribute.setDefinition(function.getDefinition());
                    attribute.setAttributeName(function.getFunctionName());
                    attribute.setEndpointName(endpointName);
                    // The chosen option's key must be a numeric string, otherwise the build
                    // returns null.
                    attribute.setAttributeValue(Integer.parseInt(attrKey));
                    taskModelData.setAttribute(attribute);
                    taskModel.setType(TaskType.deviceAttribute.name());
                    taskModel.setData(taskModelData);
                    taskModel.setDescription(endpointName + ":" + selectedValues.get(function));
                }
            } else if (TextUtils.equals(FuncType.command.name(), functionType)) {
                TaskModelCommand taskModelCommand = new TaskModelCommand();
                String clusterKey = function.getClusterKey();
                String functionKey = function.getFunctionKey();
                // Only GoToLiftPercentage gets arguments, for example {"percentageLiftValue":50}.
                // Other Windowscovering commands get an empty argument string. This description
                // uses ": " with a space, which loadEndpointClusters relies on to read the
                // percentage back.
                if ("Windowscovering".equals(clusterKey)) {
                    String value = selectedValues.get(function);
                    String commandArgs = "";
                    if ("GoToLiftPercentage".equals(functionKey)) {
                        Map<String, Object> commandMap = new HashMap<>();
                        commandMap.put("percentageLiftValue", value != null ? Integer.parseInt(value) : 0);
                        commandArgs = new Gson().toJson(commandMap);
                    }
                    taskModelCommand.setCommandArgs(commandArgs);
                    taskModel.setDescription(endpointName + ": " + value);
                } else {
                    Map<String, Object> commandMap = new HashMap<>();
                    String value = selectedValues.get(function);
                    // A stored "30" gives {"Value":30}, and nothing stored gives 0.
                    commandMap.put("Value", Integer.parseInt(value == null ? "0" : value));
                    taskModelCommand.setCommandArgs(new Gson().toJson(commandMap));
                    taskModel.setDescription(endpointName + ":" + function.getFunctionName() + " " + selectedValues.get(function));
                }
                taskModelCommand.setEndpointKey(endpointKey);
                taskModelCommand.setClusterKey(function.getClusterKey());
                taskModelCommand.setCommandKey(function.getFunctionKey());
                taskModelCommand.setCommandName(function.getFunctionName());
                taskModelCommand.setEndpointName(endpointName);
                taskModelData.setCommand(taskModelCommand);
                taskModel.setType(TaskType.deviceCommand.name());
                taskModel.setData(taskModelData);
            } else {
                // Other function types read the shared selectedIndex instead of selectedIndexes.
                // The attribute built here carries no definition or names.
                String attrKey = function.getDefinition().getBoolValues().get(selectedIndex).getKey();
                Attribute attribute = new Attribute();
                attribute.setEndpointKey(endpointKey);
                attribute.setClusterKey(function.getClusterKey());
                attribute.setAttributeKey(function.getFunctionKey());
                attribute.setAttributeValue(Integer.parseInt(attrKey));
                taskModelData.setAttribute(attribute);
                taskModel.setType(TaskType.deviceAttribute.name());
                taskModel.setData(taskModelData);
                taskModel.setDescription(endpointName + ":" + selectedValues.get(function));
            }
            return taskModel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Needs at least one selection. From CreateSmartFrag it delegates to updateModelsAndNavigate.
     * Otherwise it builds every model and abandons navigation on the first failed build. The list
     * is stored under "models" in the same arguments bundle, so the next screen gets every
     * original argument as well.
     */
    private void navigateWithModels() {
        if (selectedValues.size() <= 0) {
            Toast.makeText(requireActivity(), R.string.please_choose_func, Toast.LENGTH_SHORT).show();
            return;
        }
        if ("CreateSmartFrag".equals(from)) {
            updateModelsAndNavigate();
        } else {
            // HashMap key order is unspecified, so the models do not follow row order.
            Set<Function> functions = selectedValues.keySet();
            ArrayList<TaskModel> models = new ArrayList<>();
            for (Function function : functions) {
                // This path needs deviceBean to be non-null.
                TaskModel model = buildTaskModel(deviceBean.getVirtualId(), deviceBean.getNickname(), function);
                if (model == null) return;
                models.add(model);
            }
            requireArguments().putParcelableArrayList("models", models);
            getNavController().navigate(R.id.action_curtaindetailsfrag_to_createsmartfrag, requireArguments());
        }
    }

    /**
     * Returns the edited task's attribute key or command key, depending on its type. The
     * description must contain a colon, or index 1 throws.
     */
    private String getSelectedFunctionKey() {
        if (taskModel == null) return "";
        String type = taskModel.getType();
        selectedDescriptionValue = taskModel.getDescription().split(":")[1];
        return TextUtils.equals(TaskType.deviceAttribute.name(), type) ?
                taskModel.getData().getAttribute().getAttributeKey() : taskModel.getData().getCommand().getCommandKey();
    }

    /**
     * When editing, every selected function writes its model into the slot of the original task,
     * so that slot ends up with the model of the last function iterated. If the original task is
     * not in the list, nothing is replaced. Without an edited task, new models are appended.
     * Failed builds are skipped either way. The "models" list must be present in the arguments.
     */
    private void updateModelsAndNavigate() {
        Bundle args = requireArguments();
        // Read with getParcelableArrayList, so the models changed below are the ones put back into
        // args for navigation.
        ArrayList<TaskModel> models = args.getParcelableArrayList("models");
        Set<Function> functions = selectedValues.keySet();
        if (taskModel != null && deviceBean == null) {
            String deviceId = taskModel.getData().getVirtualId();
            for (Function function : functions) {
                TaskModel model = buildTaskModel(deviceId, taskModel.getData().getNickName(), function);
                if (model == null) continue;
                int index = models.indexOf(taskModel);
                if (index < 0) continue;
                models.set(index, model);
            }
        } else {
            for (Function function : functions) {
                TaskModel model = buildTaskModel(deviceBean.getVirtualId(), deviceBean.getNickname(), function);
                if (model == null) continue;
                models.add(model);
            }
        }
        // Popping up to and including createsmartfrag removes the old instance, so the navigation
        // opens a fresh one with the updated arguments.
        NavOptions navOptions = new NavOptions.Builder()
                .setPopUpTo(R.id.createsmartfrag, true)
                .build();
        getNavController().navigate(R.id.createsmartfrag, args, navOptions);
    }

    private void setupTitleBar() {
        // The bold title, colors and the complete button's click handler are set up here; the
        // complete button leads to navigateWithModels.
        binding.titleBar.setTitleWeight(Typeface.BOLD);
        binding.titleBar.setTitleColor(ContextCompat.getColor(requireContext(), R.color.color_dddddd));
        binding.titleBar.setCompleteTextColor(ContextCompat.getColor(requireContext(), R.color.color_00D8C3));
        binding.titleBar.setRightButtonClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                navigateWithModels();
            }
        });
    }

    /**
     * Shows a single-select list of the definition's options, preset to this function's saved
     * index or to none. Confirm stores or clears the choice and refreshes the rows. In the edit
     * flow without a device it also writes the models straight into the arguments and goes back to
     * CreateSmartFrag, dropping the edited task if nothing stays selected. Cancel in the edit flow
     * with a task goes back.
     */
    public void showListPopup(Function function) {
        Integer savedIndex = selectedIndexes.get(function);
        // Reset first because getSelectedPositions reads this shared field.
        selectedIndex = savedIndex != null ? savedIndex : -1;
        List<BoolValue> boolValues = function.getDefinition().getBoolValues();
        PickListCallback<BoolValue> pickListCallback = new PickListCallback<BoolValue>() {

            final Set<Integer> selectedIds = new HashSet<>();

            @Override
            public Set<Integer> getSelectedPositions() {
                selectedIds.clear();
                // With nothing picked this holds -1, which matches no row.
                selectedIds.add(selectedIndex);
                return selectedIds;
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
            public String getItemText(BoolValue boolValue) {
                return boolValue.getDesc();
            }
        };
        BottomListPopup.ConfirmCallback<BoolValue> confirmCallback = new BottomListPopup.ConfirmCallback<BoolValue>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public boolean onConfirm(List<BoolValue> list, List<Integer> indexes) {
                // Takes the first index the popup reports, or -1 when it reports none.
                selectedIndex = indexes.size() >= 1 ? indexes.get(0) : -1;
                if (selectedIndex < 0) {
                    selectedValues.remove(function);
                    selectedIndexes.remove(function);
                } else {
                    saveSelection(function);
                }
                adapter.notifyDataSetChanged();
                if ("CreateSmartFrag".equals(from)) {
                    if (taskModel != null && deviceBean == null) {
                        Bundle args = requireArguments();
                        ArrayList<TaskModel> models = args.getParcelableArrayList("models");
                        Set<Function> functions = selectedValues.keySet();
                        String deviceId = taskModel.getData().getVirtualId();
                        // Clearing every selection removes the edited task from the list.
                        if (functions.size() <= 0) {
                            models.remove(taskModel);
                        } else {
                            // This repeats the loop of updateModelsAndNavigate, so the task's slot
                            // ends up holding the last model built.
                            for (Function function : functions) {
                                TaskModel model = buildTaskModel(deviceId, taskModel.getData().getNickName(), function);
                                if (model == null) continue;
                                int index = models.indexOf(taskModel);
                                if (index < 0) continue;
                                models.set(index, model);
                            }
                        }
                        NavOptions navOptions = new NavOptions.Builder()
                                .setPopUpTo(R.id.createsmartfrag, true)
                                .build();
                        getNavController().navigate(R.id.createsmartfrag, args, navOptions);
                    }
                }
                return true;
            }
        };
        new BottomListPopup.Builder<BoolValue>(requireContext())
                .setConfirmCallback(confirmCallback)
                .setCancelListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View view) {
                        if ("CreateSmartFrag".equals(from)) {
                            if (taskModel != null) {
                                onBackPressed();
                            }
                        }
                    }
                })
                .setTitle(function.getFunctionName())
                .setData(boolValues, pickListCallback).build();
    }

    /**
     * Shows a bar from currentValue within the definition's min, max, step and unit. Confirm
     * stores the value with its unit, so 25 with "%" becomes "25%", which buildTaskModel strips.
     * Unlike the progress popup, confirming here only refreshes the rows. A missing definition
     * throws, the exception is printed, and no popup shows.
     */
    public void showIntPopup(Function function) {
        try {
            Definition definition = function.getDefinition();
            BottomProgressBarPopup popup = new BottomProgressBarPopup(requireContext(),
                    function.getFunctionName(),
                    currentValue,
                    definition.getMax(),
                    definition.getMin(),
                    definition.getStep(),
                    definition.getUnit());
            new com.lxj.xpopup.XPopup.Builder(requireContext())
                    .isDestroyOnDismiss(true)
                    .asCustom(popup)
                    .show();

            // Listeners are attached after show(); they are only read when a button is clicked.
            popup.setConfirmListener(new SafeClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                protected void onSafeClick(View view) {
                    selectedValues.put(function, popup.getCurrentValue() + definition.getUnit());
                    adapter.notifyDataSetChanged();
                }
            });

            popup.setCancelListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View view) {
                    if (taskModel != null) {
                        onBackPressed();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes its range from the definition of the function's first input parameter, so getInputData
     * must not be empty, otherwise the exception is printed and no popup shows. Confirm stores the
     * value without a unit. With an edited task, confirm builds and navigates at once; otherwise
     * it only refreshes the rows.
     */
    public void showProgressPopup(Function function, int startValue) {
        try {
            Definition definition = function.getInputData().get(0).getDefinition();
            BottomProgressBarPopup popup = new BottomProgressBarPopup(requireContext(),
                    function.getFunctionName(),
                    startValue,
                    definition.getMax(),
                    definition.getMin(),
                    definition.getStep(),
                    definition.getUnit());
            new com.lxj.xpopup.XPopup.Builder(requireContext())
                    .isDestroyOnDismiss(true)
                    .asCustom(popup)
                    .show();

            popup.setConfirmListener(new SafeClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                protected void onSafeClick(View view) {
                    selectedValues.put(function, popup.getCurrentValue());
                    if (taskModel != null) {
                        navigateWithModels();
                    } else adapter.notifyDataSetChanged();
                }
            });

            popup.setCancelListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View view) {
                    if (taskModel != null) {
                        onBackPressed();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the option's description as display text and the shared selectedIndex as this
     * function's index. The index must be within boolValues, so -1 would throw. With options
     * "Close" at 0 and "Open" at 1, index 1 stores "Open" and 1.
     */
    private void saveSelection(Function function) {
        String value = function.getDefinition().getBoolValues().get(selectedIndex).getDesc();
        selectedValues.put(function, value);
        selectedIndexes.put(function, selectedIndex);
    }
}
