/*
 * Lets the user pick scenes or automations of a house as tasks, then hands them back as a
 * TaskModel list to the create-smart screen. loadArguments reads the bundle, starts the matching
 * list load and observes its result. When items arrive, bindExistingModels pre-checks the items
 * that already have a task in the passed list, and saveSelection publishes the selection on a
 * LiveDataBus channel. Taps add or remove entries in checkedStates, and for automations an
 * open/close choice comes first. The title bar's right button turns checkedStates into taskModels,
 * either building a new list or patching the passed one, and navigates on.
 */
package com.dravonor.scene.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavOptions;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liangxin.baselib.SafeClickListener;
import com.liangxin.baselib.adapter.BasicAdapter;
import com.liangxin.baselib.adapter.ItemClickListener;
import com.liangxin.baselib.util.DensityUtil;
import com.liangxin.baselib.view.BaseFragment;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dravonor.common.bean.response.smart.TaskModel;
import com.dravonor.common.bean.response.smart.TaskModelData;
import com.dravonor.common.bean.response.smart.SmartItem;
import com.dravonor.common.livedata.ChangeObserver;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.util.DialogHelper;
import com.dravonor.common.util.ToastUtils;
import com.dravonor.common.util.recyclerview.GridDivider;
import com.dravonor.iot.test.R;
import com.dravonor.scene.databinding.ExecutableSceneListItemBinding;
import com.dravonor.scene.databinding.FragExecutableScenelistBinding;
import com.dravonor.scene.enums.TaskType;
import com.dravonor.scene.vm.AutomationVM;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExecutableSceneListFrag extends BaseFragment<AutomationVM,FragExecutableScenelistBinding> {
    /**
     * Used only to deep-copy the passed models through a JSON round trip.
     */
    private final Gson gson = new Gson();
    private final List<SmartItem> sceneItems = new ArrayList<>();
    /**
     * An item is selected when it is a key here. The value is the open/close choice for
     * automations; scenes picked by a tap store false. Insertion order is the order of selection,
     * which createTaskModels and the appended items in updateTaskModels follow.
     */
    private final Map<SmartItem, Boolean> checkedStates = new LinkedHashMap<>();
    /**
     * Links each item to the exact TaskModel it matched in the passed list, so updateTaskModels
     * can replace or drop that entry in place.
     */
    private final Map<SmartItem, TaskModel> selectedModels = new LinkedHashMap<>();
    private final Map<SmartItem, Integer> itemIndexes = new HashMap<>();
    /**
     * Copy of the "models" argument; it stays null when no list was passed.
     */
    private ArrayList<TaskModel> taskModels;
    private BasicAdapter<SmartItem, ExecutableSceneListItemBinding> adapter;
    /**
     * Compared against TaskType names. Any value other than automation loads the scene list, but
     * only exact scene or automation values restore earlier picks.
     */
    private String sceneType;
    private String detailType;

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Must run first: it sets sceneType and detailType, which the adapter and isToggleEnabled
        // read, and it registers the list observer.
        loadArguments();
        // This same arguments bundle is later sent as the navigation arguments, so its other keys
        // reach the next screen too.
        Bundle bundle = requireArguments();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        GridDivider divider = new GridDivider(1, DensityUtil.dp2px(requireContext(), 10F), true);
        binding.recyclerView.addItemDecoration(divider.setHeaderCount(0));

        adapter = new BasicAdapter<SmartItem, ExecutableSceneListItemBinding>(sceneItems) {
            @Override
            protected void bindItem(SmartItem model, ViewHolder<ExecutableSceneListItemBinding> holder) {
                // When picking is disabled, rows are drawn at half opacity but still listed.
                if (!isToggleEnabled()) {
                    // 禁用效果（0.5 透明度）
                    holder.itemView.setAlpha(0.5f);
                }

                holder.binding.tvName.setText(model.getName());
                holder.binding.tvName.setTextColor(Color.WHITE);
                // Selection is decided by key presence, not by the stored Boolean.
                boolean isChecked = checkedStates.containsKey(model);

                // Scenes show no state label because their value carries no open/close meaning.
                // For example, an automation picked with "close" shows the check icon plus the
                // close label.
                if (isChecked && !TaskType.scene.name().equals(sceneType)) {
                    holder.binding.tvState.setVisibility(View.VISIBLE);
                    Boolean checked = checkedStates.get(model);
                    // A null or false value both show the close text.
                    String state = checked != null && checked ? getString(R.string.execute_open) : getString(R.string.execute_close);
                    holder.binding.tvState.setText(state);
                } else {
                    holder.binding.tvState.setVisibility(View.GONE);
                    holder.binding.tvState.setText("");
                }

                @DrawableRes int coverRes = isChecked ? R.drawable.ic_check : R.drawable.ic_uncheck;
                holder.binding.ivCheck.setImageResource(coverRes);
            }

            @Override
            protected ExecutableSceneListItemBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
                return ExecutableSceneListItemBinding.inflate(inflater, parent, false);
            }
        };
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onItemClick(View view, int position) {
                // In this mode, every tap is rejected with a toast and nothing changes.
                if (!isToggleEnabled()) {
                    ToastUtils.showToast("\u4e00\u952e\u6267\u884c\u4e0d\u80fd\u8c03\u7528\u5df2\u6709\u4e00\u952e\u6267\u884c\u573a\u666f");
                    return;
                }
                // The position indexes sceneItems directly, because the adapter was built on that
                // same list.
                SmartItem clickedItem = sceneItems.get(position);
                // Tapping a selected item deselects it at once, with no dialog.
                if (checkedStates.containsKey(clickedItem)) {
                    checkedStates.remove(clickedItem);
                    adapter.notifyDataSetChanged();
                    saveSelection();
                } else {
                    if(TaskType.scene.name().equals(sceneType)){
                        checkedStates.put(clickedItem, false);
                        adapter.notifyDataSetChanged();
                        saveSelection();
                    }else{
                        // For automations, selection waits for the dialog; only a picked option
                        // reaches updateChecked.
                        showToggleDialog(isChecked -> updateChecked(clickedItem, isChecked));
                    }
                }
            }

            private void updateChecked(SmartItem smartItem, boolean isChecked) {
                checkedStates.put(smartItem, isChecked);
                adapter.notifyDataSetChanged();
                saveSelection();
            }

        });

        binding.recyclerView.setAdapter(adapter);

        binding.titleBar.setRightButtonClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // keySet is a live view of checkedStates, not a copy.
                Set<SmartItem> selectedItems = checkedStates.keySet();
                if (selectedItems.isEmpty()) {
                    ToastUtils.showToastResId(R.string.please_select_scenario_perform);
                    return;
                }
                // taskModels is null only when no list came in. The new list then follows
                // checkedStates' order: the order the items were selected in.
                if (taskModels == null) {
                    createTaskModels(selectedItems);
                } else {
                    updateTaskModels(selectedItems);
                }
                // Writes into the fragment's own arguments bundle, so the result list also stays
                // there.
                bundle.putParcelableArrayList("models", taskModels);
                NavOptions navOptions = new NavOptions.Builder()
                        .setExitAnim(R.anim.slide_out_anim)
                        .setEnterAnim(R.anim.slide_enter_anim)
                        .setPopExitAnim(R.anim.pop_out_anim)
                        .setPopEnterAnim(R.anim.pop_enter_anim)
                        .setPopUpTo(R.id.createsmartfrag, true)
                        .build();
                getNavController().navigate(R.id.action_executablescenelistfrag_to_createsmartfrag, bundle, navOptions);
            }
        });

    }

    /**
     * Each model takes its open/close value from checkedStates at the moment the button is
     * pressed.
     */
    private void createTaskModels(Set<SmartItem> selectedItems) {
        taskModels = new ArrayList<>();
        for (SmartItem item : selectedItems) {
            TaskModel model = toTaskModel(item);
            taskModels.add(model);
        }
    }

    /**
     * Walks the items that matched passed models. Still-selected ones are rebuilt at their old
     * index, deselected ones are dropped, and selected items left over are appended. Example:
     * passed [A, B] with B deselected and C newly picked gives [A', C].
     */
    private void updateTaskModels(Set<SmartItem> selectedItems) {
        try {
            for (SmartItem oldItem : selectedModels.keySet()) {
                if (selectedItems.contains(oldItem)) {
                    TaskModel newTaskModel = toTaskModel(oldItem);
                    TaskModel oldTaskModel = selectedModels.get(oldItem);
                    // The instance stored in selectedModels came from taskModels itself, so
                    // indexOf finds its position.
                    int index = taskModels.indexOf(oldTaskModel);
                    taskModels.set(index, newTaskModel);
                    // 从 selectedItems 中移除，剩下的就是新增项
                    selectedItems.remove(oldItem);
                } else {
                    // 如果旧item不在当前选中项中，说明撤销了
                    TaskModel oldTaskModel = selectedModels.get(oldItem);
                    taskModels.remove(oldTaskModel);
                }
            }
            // 处理新增项
            if (!selectedItems.isEmpty()) {
                for (SmartItem newItem : selectedItems) {
                    TaskModel newTaskModel = toTaskModel(newItem);
                    taskModels.add(newTaskModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("操作失败！");
        }
    }

    /**
     * Builds a fresh model on every call. The scene branch ignores the checked value; the
     * automation branch turns it into both the description text and the enable flag.
     */
    private TaskModel toTaskModel(SmartItem smartItem) {
        TaskModel model = new TaskModel();
        model.setType(sceneType);
        Boolean checked = checkedStates.get(smartItem);
        TaskModelData data = new TaskModelData();
        if (TaskType.scene.name().equals(sceneType)) {
            model.setDescription(getString(R.string.button_OneClick_execution) + ": " + getString(R.string.button_execute));
            data.setSceneName(smartItem.getName());
            data.setSceneId(String.valueOf(smartItem.getId()));
        } else {
            // For example, an automation checked true gets the description "<automation label>:
            // <open label>".
            model.setDescription(getString(R.string.button_automation) + ": " + getString(Boolean.TRUE.equals(checked) ? R.string.button_open : R.string.button_close));
            data.setAutomationName(smartItem.getName());
            data.setAutomationId(String.valueOf(smartItem.getId()));
            // Boolean.TRUE.equals treats a missing entry (null) as false.
            data.setEnable(Boolean.TRUE.equals(checked));
            data.setNickName(smartItem.getName());
        }
        model.setData(data);
        return model;
    }

    /**
     * Restores earlier picks from the passed models by matching IDs, skipping any model whose type
     * differs from sceneType. It runs on each list delivery, so a reloaded list re-applies the
     * passed values.
     */
    private void bindExistingModels() {
        try {
            if (taskModels == null || sceneItems.size() == 0)
                return;
            Map<String, SmartItem> idMap = new LinkedHashMap<>();
            for (SmartItem item : sceneItems) {
                // Keys are strings because the task data stores IDs as strings. If two items share
                // an ID, the later one wins.
                idMap.put(String.valueOf(item.getId()), item);
            }
            for (TaskModel smartModel : taskModels) {
                TaskModelData data = smartModel.getData();
                if (TextUtils.equals(sceneType, TaskType.scene.name())) {
                    String id = data.getSceneId();
                    if (idMap.containsKey(id) && TextUtils.equals(smartModel.getType(), TaskType.scene.name())) {
                        SmartItem scene = idMap.get(id);
                        selectedModels.put(scene, smartModel);
                        // Scenes also take their value from isEnable, though rows only show it for
                        // automations.
                        checkedStates.put(scene, data.isEnable());
                    }
                } else if (TextUtils.equals(sceneType, TaskType.automation.name())) {
                    String id = data.getAutomationId();
                    if (idMap.containsKey(id) && TextUtils.equals(smartModel.getType(), TaskType.automation.name())) {
                        SmartItem automation = idMap.get(id);
                        selectedModels.put(automation, smartModel);
                        checkedStates.put(automation, data.isEnable());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadArguments() {
        Bundle bundle = requireArguments();
        detailType = bundle.getString("DetailType");
        sceneType = bundle.getString("createSceneType");
        String houseId = bundle.getString("houseId");
        ArrayList<TaskModel> passedModels = bundle.getParcelableArrayList("models");
        TaskModel model = bundle.getParcelable("alertTaskModel");
        Type type = new TypeToken<ArrayList<TaskModel>>() {
        }.getType();
        // The round trip gives copies, so edits here leave the caller's model objects untouched. A
        // null list serializes to "null" and comes back null.
        taskModels = gson.fromJson(gson.toJson(passedModels), type);
        // If createSceneType is absent, the type of the edited task ("alertTaskModel") decides which list
        // loads.
        if (TextUtils.isEmpty(sceneType) && model != null) {
            sceneType = model.getType();
        }
        if (TextUtils.equals(sceneType, TaskType.automation.name())) {
            // houseId must be numeric; Long.parseLong throws NumberFormatException on a missing or
            // non-numeric value.
            viewModel.loadAutomationList(Long.parseLong(houseId));
            binding.titleBar.setTitle(R.string.chose_executable_automation);
            binding.tvEmpty.setText(R.string.not_have_automation);
            binding.ivEmpty.setImageResource(R.drawable.ic_scene_empty);
        } else {
            viewModel.loadSceneList(Long.parseLong(houseId), null, sceneType);
            binding.titleBar.setTitle(R.string.chose_executable_one_click);
            binding.tvEmpty.setText(R.string.not_have_execution);
            binding.ivEmpty.setImageResource(R.drawable.ic_oneclick_execution);
        }
        // Each load reports on its own channel: automations on automationList, scenes on smartList.
        (TextUtils.equals(sceneType, TaskType.automation.name()) ? viewModel.automationList : viewModel.smartList)
                .observe(this, new ChangeObserver<List<SmartItem>>() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onSuccess(List<SmartItem> smartEntities) {
                // Refills in place because the adapter holds this same list reference.
                sceneItems.clear();
                sceneItems.addAll(smartEntities);
                if (sceneItems.isEmpty()) {
                    // With no items, the complete button is hidden, so the empty selection cannot
                    // be confirmed from here.
                    binding.titleBar.getViewBinding().tvComplete.setVisibility(View.GONE);
                    binding.layoutEmpty.setVisibility(View.VISIBLE);
                    binding.recyclerView.setVisibility(View.GONE);
                    return;
                }
                binding.titleBar.getViewBinding().tvComplete.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.layoutEmpty.setVisibility(View.GONE);
                // Restores picks before publishing, so the map sent by saveSelection already holds
                // them.
                bindExistingModels();
                saveSelection();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Copies the caller's bundle, so later changes the caller makes to it do not reach this
     * fragment's arguments.
     */
    public static ExecutableSceneListFrag newInstance(Bundle bundle) {
        Bundle args = new Bundle();
        args.putAll(bundle);
        ExecutableSceneListFrag fragment = new ExecutableSceneListFrag();
        fragment.setArguments(args);
        return fragment;
    }

    private interface BooleanCallback {
        void onResult(boolean isChecked);
    }

    private void showToggleDialog(BooleanCallback callback) {
        String[] options = {getString(R.string.button_open), getString(R.string.button_close)};
        DialogHelper.showSimpleRadioList(requireContext(), options, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                // Option 0 is "open" and maps to true; any other position maps to false.
                callback.onResult(position == 0);
            }
        });
    }
    
    /**
     * Publishes the live map and list themselves, not copies, on channels that depend on whether
     * automations or scenes are being picked.
     */
    private void saveSelection() {
        if (TextUtils.equals(sceneType, TaskType.automation.name())) {
            LiveDataBus.getInstance().with("add_smart_automation", Map.class).setValue(checkedStates);
            LiveDataBus.getInstance().with("smart_automation_page_data", List.class).setValue(sceneItems);
        } else {
            LiveDataBus.getInstance().with("add_smart_scene", Map.class).setValue(checkedStates);
            LiveDataBus.getInstance().with("smart_scene_page_data", List.class).setValue(sceneItems);
        }
    }

    // Items can be picked from automation details, or from scene details when choosing automations
    private boolean isToggleEnabled() {
        // Example: detailType automation enables picking for either list; detailType scene enables
        // it only when automations are listed; any other detailType disables it.
        return TextUtils.equals(detailType, TaskType.automation.name()) ||
                (TextUtils.equals(detailType, TaskType.scene.name())
                        && TextUtils.equals(sceneType, TaskType.automation.name()));
    }

}
