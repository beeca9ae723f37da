/*
 * Edits one scene or automation: its name, trigger conditions, task list, effective time, icon,
 * trigger limit and show-on-home switch. initView opens a loading dialog, starts the icon load,
 * wires all listeners and waits on the "SmartDetailData" bus; each delivery runs loadArguments
 * then setupViews, which rebuild the form and both swipe lists from the fragment's argument
 * bundle. That bundle, held in args, is shared state: edits are written back into it and child
 * pages are opened with the same object, so a later reload sees the user's changes. Saving runs
 * validateInput and checkTaskOrder, then viewModel.createSmart, and the result observers refresh
 * and pop the back stack. A house role above 1 makes the whole screen read-only.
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
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.NavBackStackEntry;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.liangxin.baselib.adapter.BasicAdapter;
import com.liangxin.baselib.adapter.BasicItemTouchAdapter;
import com.liangxin.baselib.adapter.ItemClickListener;
import com.liangxin.baselib.SafeClickListener;
import com.liangxin.baselib.view.BaseFragment;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.core.BasePopupView;
import com.dravonor.common.bean.response.smart.Effiective;
import com.dravonor.common.bean.response.smart.TaskModel;
import com.dravonor.common.bean.response.smart.TaskModelData;
import com.dravonor.common.bean.response.smart.Trigger;
import com.dravonor.common.bean.response.smart.TriggerData;
import com.dravonor.common.session.AppSession;
import com.dravonor.common.livedata.ChangeObserver;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.util.DialogHelper;
import com.dravonor.common.util.NavigationHelper;
import com.dravonor.common.util.ToastUtils;
import com.dravonor.common.util.ViewUtils;
import com.dravonor.common.widget.LoadingDialog;
import com.dravonor.iot.test.R;
import com.dravonor.scene.databinding.FragCreateSmartBinding;
import com.dravonor.scene.databinding.SceneTaskListItemBinding;
import com.dravonor.scene.enums.DetailType;
import com.dravonor.scene.enums.TaskType;
import com.dravonor.scene.enums.TriggerLimitEnum;
import com.dravonor.scene.enums.TriggerType;
import com.dravonor.scene.popup.AddSmartConditionPopup;
import com.dravonor.scene.popup.AddSmartTaskPopup;
import com.dravonor.scene.popup.IconBottomListDialog;
import com.dravonor.scene.vm.ScenePageVM;
import com.dravonor.scene.widget.LXSwitchCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Role checks throughout use the same rule: getUserRole() > 1 blocks editing, and <= 1 allows it.
 */
public class EditSmartFrag extends BaseFragment<ScenePageVM, FragCreateSmartBinding> {
    /**
     * Task list read from the "models" argument; the task adapter is built on this same list
     * object, so swipe-deletes and drags change what saveSmart sends.
     */
    private ArrayList<TaskModel> taskModels;
    /**
     * Condition list read from the "triggers" argument and shared with the condition adapter in
     * the same way as taskModels.
     */
    private ArrayList<Trigger> triggers;
    /**
     * Either the scene name or, when the argument is missing or empty, the automation name; only
     * an exact "scene" match selects the scene layout and save path.
     */
    private String detailType;
    /**
     * The fragment's own argument bundle, assigned first in initView; every later read and write
     * of arguments goes through it.
     */
    private Bundle args;
    /**
     * Null means no choice yet; the label then shows all day, and saveSmart substitutes
     * createDefaultEffective for automations.
     */
    private Effiective effectiveTime;
    /**
     * Used only by validateInput's duplicate-name check for scenes; a null list skips the check.
     */
    private List<String> sceneNames;
    private List<String> automationNames;
    /**
     * Defaults to true when the "showHome" argument is absent, and seeds the switch in
     * loadArguments.
     */
    private boolean showHome;
    /**
     * Created and shown in initView; the icon result observer dismisses it on both success and
     * error.
     */
    private LoadingDialog loadingDialog;
    /**
     * These two keys are only ever removed, in clearTransientArgs, so values a child page stored
     * under them do not leak into the next popup.
     */
    private final String deviceBeanKey = "deviceBean";
    private final String clustersKey = "clusters";
    private final String fromReactKey = "fromReact";
    /**
     * Chosen icon passed to createSmart; the icon load fills it with the first URL when it is
     * still empty or a single character.
     */
    private String iconUrl;
    /**
     * When true, every exit path posts the "refresh_scene_list" fragment result and pops one entry
     * instead of popping through createsmartfrag.
     */
    private boolean fromReact = false;
    /**
     * Filled on every successful icon load (cleared first) and shown by the icon picker dialog,
     * which indexes into it by position.
     */
    private List<String> iconUrls = new ArrayList<>();
    private boolean iconChanged = false;
    /**
     * Stays null until loadArguments runs, so the name popup, exit confirmation and save
     * confirmation need a SmartDetailData delivery first.
     */
    private XPopup.Builder popupBuilder = null;
    /**
     * loadArguments overwrites this with the "triggerLimit" argument, which may be null; null is
     * displayed and handled as the any-condition mode.
     */
    private String triggerLimit = TriggerLimitEnum.ONE.name();
    /**
     * -1 means not read yet; once loaded, the role is not re-read for the life of this fragment.
     */
    private int cachedRole = -1; // 缓存权限值

    /**
     * Default used for automations saved without an effective-time choice: type 0 (shown as all
     * day) covering 00:00-23:59 with the fixed repeat-day list and city id.
     */
    private Effiective createDefaultEffective() {
        Effiective effiective = new Effiective();
        effiective.setTime("00:00-23:59");
        effiective.setRepeatDays("2,3,4,5,6,7,1");
        effiective.setCityId("1");
        effiective.setType(0);
        return effiective;
    }

    /**
     * The device refresh and the "refresh_scene_list" result are issued before the pop; the result
     * is sent only when the screen was opened with fromReact.
     */
    private void finishAndReturn() {
        refreshDeviceList();
        if (fromReact) {
            requireActivity().getSupportFragmentManager()
                    .setFragmentResult("refresh_scene_list", Bundle.EMPTY);
        }
        getNavController().popBackStack();
    }

    /**
     * Called from loadArguments, so it reruns on each SmartDetailData delivery. The right button
     * saves; Cancel goes through onBackPressed, the same path as the back key.
     */
    private void setupTitleBar() {
        binding.titleBar.getViewBinding().ivBack.setVisibility(View.INVISIBLE);
        binding.titleBar.getViewBinding().tvCancel.setVisibility(View.VISIBLE);
        binding.titleBar.setTitleWeight(Typeface.BOLD);
        binding.titleBar.setTitleColor(ContextCompat.getColor(requireContext(),R.color.color_dddddd));
        binding.titleBar.setCompleteTextColor(ContextCompat.getColor(requireContext(),R.color.color_00D8C3));
        binding.titleBar.setRightButtonClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                saveSmart();
            }
        });
        binding.titleBar.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Sets visibility first and builds the lists last: both the conditions and (for automations)
     * tasks RecyclerViews are hidden here, and setupTriggerList/setupTaskList show them again only
     * when their list has items, so moving those calls earlier would hide a filled list.
     */
    private void setupViews() {
        int role = getUserRole();
        boolean isScene = TextUtils.equals(detailType, DetailType.scene.name());

        // 根据类型设置布局
        if (isScene) {
            binding.layoutSceneSettings.setVisibility(View.VISIBLE);
            binding.layoutAddCondition.setVisibility(View.GONE);
            binding.ivAddCondition.setImageResource(R.drawable.ic_scene_add_condition);
            binding.ivAddCondition.setEnabled(false);
            binding.rvConditions.setVisibility(View.GONE);
            binding.layoutHouse.setVisibility(View.GONE);
            binding.layoutAddTask.setVisibility(View.VISIBLE);
            binding.layoutIcon.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the row's layout width when read-only users lose
            // the arrow.
            binding.ivIconArrow.setVisibility(role > 1 ? View.INVISIBLE : View.VISIBLE);
            binding.layoutEffectiveTime.setVisibility(View.GONE);
            binding.tvTriggerLimit.setVisibility(View.GONE);
        } else {
            // Automation layout: conditions, effective time and trigger limit are shown, the icon
            // row is hidden.
            binding.layoutSceneSettings.setVisibility(View.GONE);
            binding.ivAddCondition.setImageResource(R.drawable.ic_scene_add_scene);
            binding.ivAddCondition.setEnabled(true);
            // Read-only users get the disabled image and a non-clickable add button in place of
            // the active one set just above.
            if (role > 1) {
                binding.ivAddCondition.setImageResource(R.drawable.ic_scene_add_condition);
                binding.ivAddCondition.setEnabled(false);
            }
            binding.rvConditions.setVisibility(View.GONE);
            binding.layoutAddCondition.setVisibility(View.VISIBLE);
            binding.rvTasks.setVisibility(View.GONE);
            binding.layoutAddTask.setVisibility(View.VISIBLE);
            binding.ivAddTask.setImageResource(R.drawable.ic_scene_add_scene);
            binding.ivAddTask.setEnabled(true);
            if (role > 1) {
                binding.ivAddTask.setImageResource(R.drawable.ic_scene_add_condition);
                binding.ivAddTask.setEnabled(false);
            }
            binding.layoutIcon.setVisibility(View.GONE);
            binding.layoutHouse.setVisibility(View.GONE);
            binding.layoutEffectiveTime.setVisibility(View.VISIBLE);
            binding.ivEffectiveTimeArrow.setVisibility(role > 1 ? View.GONE : View.VISIBLE);
            binding.tvTriggerLimit.setVisibility(View.VISIBLE);
        }

        // Applies to both types and to every role check above: read-only users see no add-task
        // button, no Complete action and the details title instead of edit.
        binding.ivAddTask.setVisibility(role > 1 ? View.GONE : View.VISIBLE);
        binding.titleBar.getViewBinding().tvComplete.setVisibility(role > 1 ? View.GONE : View.VISIBLE);
        binding.titleBar.getViewBinding().tvTitle.setText(role > 1 ? R.string.details_txt : R.string.button_edit);

        // Returning true blocks the toggle; the role is checked at tap time, and read-only users
        // get the member dialog instead.
        binding.switchShowHome.setInterceptChangeListener(new LXSwitchCompat.SwitchInterceptListener() {
            @Override
            public boolean onInterceptChange() {
                if (getUserRole() > 1) {
                    DialogHelper.showOrdinaryMemberDialog(requireContext());
                    return true;
                }
                return false;
            }
        });

        // Only an exact ALL value shows the all-conditions text; ONE or a null limit shows
        // any-condition.
        if (TextUtils.equals(TriggerLimitEnum.ALL.name(), triggerLimit)) {
            binding.tvTriggerLimit.setText(R.string.when_all_conditions_are_met);
        } else {
            binding.tvTriggerLimit.setText(R.string.when_any_condition_is_met);
        }

        // Caps the name at 20 characters and adds the shared default filter.
        ViewUtils.applyInputFilters(binding.etSmartName, ViewUtils.maxLengthFilter(20), ViewUtils.defaultInputFilter());
        // Child pages and the add popups store the typed name under "smartName", so a reload after
        // returning shows the text the user had entered rather than the original.
        String smartName = args.getString("smartName");
        binding.etSmartName.setText(smartName);

        updateEffectiveTimeText();
        setupTriggerList();
        setupTaskList();
    }

    /**
     * Whenever a value is set under "effiective" on the back stack entry current at registration,
     * it replaces effectiveTime, is copied into args so the next loadArguments keeps it, and
     * refreshes the label. Called once from bindListeners.
     */
    private void observeEffectiveTime() {
        NavBackStackEntry backStackEntry = getNavController().getCurrentBackStackEntry();
        if (backStackEntry != null) {
            // getLiveData hands back the same LiveData on each call for a key, and a newly active
            // observer receives a value already stored there.
            MutableLiveData<Effiective> effectiveLiveData = backStackEntry.getSavedStateHandle().getLiveData("effiective");
            effectiveLiveData.observe(this, new Observer<Effiective>() {
                @Override
                public void onChanged(Effiective effiective) {
                    effectiveTime = effiective;
                    args.putParcelable("effectiveTime", effectiveTime);
                    updateEffectiveTimeText();
                }
            });
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows its own toast and returns false.
     * Empty name, empty condition or task adapters, duplicate names (only when checkNames is
     * true), a missing or empty task list, and more than 300 tasks all fail. Automations without
     * triggers are rejected later, in saveSmart.
     */
    private boolean validateInput(boolean checkNames) {
        String name = binding.etSmartName.getText().toString();

        if (TextUtils.isEmpty(name)) {
            // The name is empty here, so the toast shows only the prompt text.
            ToastUtils.showToast(name + "请输入名称！");
            return false;
        }

        // An adapter exists only if the list had items at setup, so an empty list that never got
        // an adapter passes this check; for tasks the taskModels check below still catches it.
        RecyclerView.Adapter<?> triggerAdapter = binding.rvConditions.getAdapter();
        if (triggerAdapter != null && triggerAdapter.getItemCount() <= 0) {
            ToastUtils.showToastResId(R.string.please_set_conditions_first);
            return false;
        }

        RecyclerView.Adapter<?> taskAdapter = binding.rvTasks.getAdapter();
        if (taskAdapter != null && taskAdapter.getItemCount() <= 0) {
            ToastUtils.showToastResId(R.string.please_set_task_first);
            return false;
        }

        boolean isScene = TextUtils.equals(detailType, DetailType.scene.name());
        boolean isAutomation = TextUtils.equals(detailType, DetailType.automation.name());

        // 场景重名检查
        if (checkNames && isScene && sceneNames != null && sceneNames.contains(name)) {
            ToastUtils.showToast(name + "已存在，请更换名称！");
            return false;
        }

        // 自动化重名检查
        if (checkNames && isAutomation && automationNames != null && automationNames.contains(name)) {
            ToastUtils.showToast(name + "已存在，请更换名称！");
            return false;
        }

        if (taskModels == null || taskModels.isEmpty()) {
            ToastUtils.showToastResId(R.string.task_list_cannot_empty);
            return false;
        }

        // Adding is already refused at 150 items in openAddTaskPopup; this is the save-time upper
        // bound of 300.
        if (taskModels.size()>300){
            ToastUtils.showToast(getString(R.string.task_list_exceeds_limit, 300));
            return false;
        }

        return true;
    }

    /**
     * Inclusive pop: createSmartHomeFrag is removed along with everything above it.
     */
    private void popToCreateHome() {
        getNavController().popBackStack(R.id.createSmartHomeFrag, true);
    }

    /**
     * Returns without building an adapter when there are no triggers, which leaves the
     * add-condition row visible. Otherwise it builds a fresh adapter over triggers each time
     * setupViews runs, replacing any earlier one.
     */
    private void setupTriggerList() {
        if (triggers == null || triggers.size() <= 0) {
            return;
        }
        binding.rvConditions.setVisibility(View.VISIBLE);
        binding.layoutAddCondition.setVisibility(View.GONE);
        binding.rvConditions.setLayoutManager(new LinearLayoutManager(requireContext()));

        // false disables long-press drag, so conditions keep their order and can only be swiped
        // away.
        SwipeTaskAdapter<Trigger> triggerAdapter = new SwipeTaskAdapter<Trigger>(triggers, false) {

            @Override
            public void startDrag(RecyclerView.ViewHolder holder) {
                // Read-only users cannot start a drag even if the touch helper requests one.
                if (getUserRole() > 1) return;
                super.startDrag(holder);
            }

            @Override
            protected void bindItem(Trigger trigger, BasicAdapter.ViewHolder<SceneTaskListItemBinding> holder) {
                // Swipe-to-delete and the edit arrow exist only for editable roles.
                holder.binding.getRoot().setSwipeEnable(getUserRole() <= 1);
                holder.binding.ivArrow.setVisibility(getUserRole() > 1 ? View.GONE : View.VISIBLE);

                // Weather conditions show "name:value" for enum data and "name:compare value"
                // otherwise, e.g. compare ">" and value "30" give the weather name followed by
                // ":>30".
                String type = trigger.getTriggerType();
                if (TextUtils.equals(type, TriggerType.weather.name())) {
                    TriggerData data = trigger.getTriggerData();
                    String dataType = data.getDataType();
                    String weatherValue = data.getWeatherValue();
                    String name = TextUtils.equals(dataType, "enum") ?
                            data.getWeatherName() + ":" + weatherValue :
                            data.getWeatherName() + ":" + data.getCompare() + weatherValue;
                    holder.binding.tvName.setText(name);
                    holder.binding.tvDescription.setText(trigger.getTriggerDescription());
                } else if (TextUtils.equals(type, TriggerType.timing.name())) {
                    TriggerData data = trigger.getTriggerData();
                    String cronValue = data.getCronValue();
                    holder.binding.tvDescription.setText(cronValue);
                    String timed = getString(R.string.timed);
                    String description = timed + ":" + trigger.getTriggerDescription();
                    holder.binding.tvName.setText(description);
                } else if (TextUtils.equals(type, TriggerType.deviceAttribute.name()) ||
                        TextUtils.equals(type, TriggerType.deviceReport.name())) {
                    holder.binding.tvName.setText(trigger.getTriggerData().getNickName());
                    holder.binding.tvDescription.setText(trigger.getTriggerDescription());
                }

                // Status precedence: a deleted device shows removed; otherwise online or timing
                // conditions hide the status, and everything else, weather included, shows
                // offline.
                TriggerData data = trigger.getTriggerData();
                if (data.isDeleted()) {
                    holder.binding.tvStatus.setVisibility(View.VISIBLE);
                    holder.binding.tvStatus.setText(R.string.device_removed);
                } else if (data.isOnline() || TextUtils.equals(type, TriggerType.timing.name())) {
                    holder.binding.tvStatus.setVisibility(View.GONE);
                } else {
                    holder.binding.tvStatus.setVisibility(View.VISIBLE);
                    holder.binding.tvStatus.setText(R.string.smart_device_offline);
                }
            }
        };

        triggerAdapter.attachToRecyclerView(binding.rvConditions);
        // Uses the list position at click time. Deleted shows removed and offline shows the
        // offline toast, both for every role; only online items open an editor, and only for
        // editable roles.
        triggerAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Trigger trigger = triggers.get(position);
                if (trigger.getTriggerData().isDeleted()) {
                    ToastUtils.showToastResId(R.string.device_removed);
                } else if (trigger.getTriggerData().isOnline()) {
                    if (getUserRole() > 1) return;
                    // This is the same bundle as args, so "smartName" and "alertTrigger" persist
                    // here; clearTransientArgs removes "alertTrigger" before the next add popup.
                    Bundle bundle = requireArguments();
                    String name = binding.etSmartName.getText().toString();
                    if (!TextUtils.isEmpty(name)) {
                        bundle.putString("smartName", name);
                    }
                    bundle.putParcelable("alertTrigger", trigger);

                    if (TriggerType.timing.name().equals(trigger.getTriggerType())) {
                        getNavController().navigate(R.id.timinghomefrag, bundle, NavigationHelper.createDefaultNavOptions());
                    } else if (TriggerType.weather.name().equals(trigger.getTriggerType())) {
                        // Weather conditions have no edit page; the click does nothing.
                        return;
                    } else if (TriggerType.deviceAttribute.name().equals(trigger.getTriggerType())) {
                        getNavController().navigate(R.id.conditionfuncdetailsfrag, bundle, NavigationHelper.createDefaultNavOptions());
                    } else if (TriggerType.deviceReport.name().equals(trigger.getTriggerType())) {
                        getNavController().navigate(R.id.funcattributelistfrag, bundle, NavigationHelper.createDefaultNavOptions());
                    }
                } else {
                    ToastUtils.showToastResId(R.string.smart_device_offline);
                }
            }
        });
        triggerAdapter.setDeleteListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // getBindingAdapterPosition can be -1 when the holder is detached; remove(-1) then
                // throws and is swallowed here, leaving the list unchanged.
                try {
                    triggers.remove(position);
                    triggerAdapter.notifyItemRemoved(position);  // 更新UI
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        binding.rvConditions.setAdapter(triggerAdapter);
    }

    /**
     * Compares start and end as plain numbers: "22:00-06:00" gives 2200 > 600 and the next-day
     * label, "08:00-18:00" gives 800 < 1800 and the same-day label. A null or malformed string
     * throws inside the try and the label keeps its old text.
     */
    private void showCustomTimeText(String defTime) {
        try {
            String[] times = defTime.split("-");
            int startTime = Integer.parseInt(times[0].replace(":", ""));
            int endTime = Integer.parseInt(times[1].replace(":", ""));

            String timeLabel = getString(R.string.custom_time_label);
            String durationLabel = startTime > endTime ?
                    getString(R.string.next_day) :
                    getString(R.string.same_day);

            String displayText = timeLabel + defTime + " " + durationLabel;
            binding.tvEffectiveTime.setText(displayText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every SmartDetailData delivery and reads fields only from args, not from the
     * delivered bundle. It must run before setupViews, which depends on detailType, triggerLimit
     * and the two lists set here.
     */
    private void loadArguments() {
        sceneNames = AppSession.getSmartCache().getSceneNames();
        automationNames = AppSession.getSmartCache().getAutomationNames();
        taskModels = args.getParcelableArrayList("models");
        triggers = args.getParcelableArrayList("triggers");
        detailType = args.getString("DetailType");
        showHome = args.getBoolean("showHome", true);
        // Any missing or empty type becomes automation, matching the type bindListeners uses for
        // the icon load.
        detailType = TextUtils.isEmpty(detailType) ? DetailType.automation.name() : detailType;
        effectiveTime = args.getParcelable("effectiveTime");
        fromReact = args.getBoolean(fromReactKey);
        triggerLimit = args.getString("triggerLimit");

        // Runs after the lists are read, so alert, device, cluster and "from" values left by a
        // child page do not reach the next add popup.
        clearTransientArgs();
        popupBuilder = new XPopup.Builder(requireContext());
        setupTitleBar();
        binding.switchShowHome.setChecked(showHome);
    }

    private void bindListeners() {
        // The icon list response also dismisses the loading dialog opened in initView. The type is
        // read as loadArguments reads it, which runs later: a missing DetailType means automation.
        String type = args.getString("DetailType");
        viewModel.loadIcons(TextUtils.isEmpty(type) ? DetailType.automation.name() : type);
        observeEffectiveTime();

        binding.ivAddCondition.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                openAddConditionPopup();
            }
        });

        binding.ivAddTask.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                openAddTaskPopup();
            }
        });

        binding.layoutEffectiveTime.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // Passes the current effective time when there is one; the chosen value comes back
                // through observeEffectiveTime.
                if (getUserRole() > 1) return;
                Bundle bundle = new Bundle();
                if (effectiveTime != null) {
                    bundle.putParcelable("effiective", effectiveTime);
                }
                getNavController().navigate(R.id.action_createsmartfrag_to_effiectivetimefrag,
                        bundle, NavigationHelper.createDefaultNavOptions());
            }
        });

        binding.layoutAddCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row click repeats the role gate because the row is clickable even when the
                // add button image is disabled.
                if (getUserRole() <= 1) openAddConditionPopup();
            }
        });

        binding.layoutAddTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getUserRole() <= 1) openAddTaskPopup();
            }
        });

        // createResult and updateResult both end in the same refresh-and-pop path.
        viewModel.createResult.observe(this, new ChangeObserver<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                finishAndReturn();
            }
        });

        // Delete and remove finish the same way: with fromReact, post the result and pop one
        // entry; otherwise broadcast "refresh_list" and pop through createsmartfrag inclusive.
        viewModel.deleteResult.observe(this, new ChangeObserver<Object>() {
            @Override
            public void onSuccess(Object obj) {
                refreshDeviceList();
                if (fromReact) {
                    requireActivity().getSupportFragmentManager()
                            .setFragmentResult("refresh_scene_list", Bundle.EMPTY);
                    getNavController().popBackStack();
                } else {
                    notifyListAndPop(R.id.createsmartfrag);//返回成功页
                }
            }
        });

        viewModel.removeResult.observe(this, new ChangeObserver<Object>() {
            @Override
            public void onSuccess(Object obj) {
                refreshDeviceList();
                if (fromReact) {
                    requireActivity().getSupportFragmentManager()
                            .setFragmentResult("refresh_scene_list", Bundle.EMPTY);
                    getNavController().popBackStack();
                } else {
                    notifyListAndPop(R.id.createsmartfrag);//返回成功页
                }
            }
        });

        viewModel.iconResult.observe(this, new ChangeObserver<List<String>>() {
            // Inside the Runnable below, super would refer to Runnable's supertype, so this named
            // method is the way to reach ChangeObserver.onError.
            private void showBaseError(String title, String msg) {
                super.onError(title, msg);
            }

            @Override
            public void onError(String title, String msg) {
                // When the loading dialog is still up, the error is shown only after the dialog
                // has finished dismissing, so the two do not overlap.
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        showBaseError(title, msg);
                    }
                };
                if (loadingDialog.isShow()) {
                    loadingDialog.dismissWith(task);
                } else {
                    showBaseError(title, msg);
                }
            }

            @Override
            public void onSuccess(List<String> urls) {
                iconUrls.clear();
                iconUrls.addAll(urls);
                // Picks a default only when nothing usable is set yet; an empty URL list gives "",
                // which Glide loads into ivIcon all the same.
                if (TextUtils.isEmpty(iconUrl) || iconUrl.length() <= 1) {
                    iconUrl = iconUrls.isEmpty() ? "" : iconUrls.get(0);
                    Glide.with(requireContext())
                            .load(iconUrl)
                            .into(binding.ivIcon);
                }
                if (loadingDialog.isShow()) {
                    loadingDialog.dismissWith(null);
                }
            }
        });

        binding.layoutIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read-only users cannot open the picker. A pick stores the URL, marks
                // "iconChanged" in args and loads the image straight away.
                if (getUserRole() > 1) return;
                IconBottomListDialog iconDialog = new IconBottomListDialog(requireContext(), iconUrls);
                iconDialog.setItemClickListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        args.putBoolean("iconChanged", true);
                        iconUrl = iconUrls.get(position);
                        Glide.with(requireContext())
                                .load(iconUrl)
                                .into(binding.ivIcon);
                    }
                });
                new XPopup.Builder(requireContext())
                        .isDestroyOnDismiss(true)
                        .asCustom(iconDialog)
                        .show();
            }
        });

        viewModel.updateResult.observe(this, new ChangeObserver<Object>() {
            @Override
            public void onSuccess(Object obj) {
                finishAndReturn();
            }
        });

        binding.tvTriggerLimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getUserRole() > 1) return;
                // Option 0 is all conditions and option 1 is any condition; the text shown is the
                // selected string.
                String[] stringArray = new String[]{
                        getString(R.string.when_all_conditions_are_met),
                        getString(R.string.when_any_condition_is_met)
                };
                DialogHelper.showSimpleRadioList(requireContext(), stringArray, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // Any-condition is accepted unconditionally. It writes both the limit and
                        // a changed flag into args so a reload keeps the choice.
                        if (position == 1) {
                            binding.tvTriggerLimit.setText(text);
                            triggerLimit = TriggerLimitEnum.ONE.name();
                            args.putBoolean("triggerLimitEnumChanged", true);
                            args.putString("triggerLimit", triggerLimit);
                        } else {
                            // All-conditions is refused when more than one timing trigger exists,
                            // e.g. two timing triggers give timingCount 2 and only a toast; with
                            // zero or one timing trigger the switch happens.
                            int timingCount = 0;
                            if (triggers != null && !triggers.isEmpty()) {
                                for (Trigger trigger : triggers) {
                                    if (TextUtils.equals(trigger.getTriggerType(), TriggerType.timing.name()))
                                        timingCount += 1;
                                }
                            }
                            if (timingCount > 1) {
                                ToastUtils.showToastResId(R.string.not_supported_for_this_condition_type);
                            } else {
                                binding.tvTriggerLimit.setText(text);
                                triggerLimit = TriggerLimitEnum.ALL.name();
                                args.putBoolean("triggerLimitEnumChanged", true);
                                args.putString("triggerLimit", triggerLimit);
                            }
                        }
                    }
                });
            }
        });

        binding.etSmartName.setOnClickListener(new View.OnClickListener() {

            // The lambda below calls this helper to put the confirmed text into the field; the
            // 20-character filter set in setupViews still applies.
            private void setSmartName(String name) {
                binding.etSmartName.setText(name);
            }

            @Override
            public void onClick(View v) {
                if (getUserRole() > 1) return;

                String content = binding.etSmartName.getText().toString();
                // Uses the shared popupBuilder, which is null until loadArguments has run.
                popupBuilder.hasStatusBarShadow(false)
                        .isDestroyOnDismiss(true)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void beforeDismiss(BasePopupView pop) {
                                // Clearing focus before dismissal keeps the field from staying
                                // focused once the popup closes.
                                binding.etSmartName.clearFocus();
                            }
                        })
                        .asInputConfirm(
                                getString(R.string.button_name), // 标题
                                "",
                                content,                        // 初始输入内容
                                "请输入名称",
                                text -> setSmartName(text)
                        )
                        .show();
            }
        });
    }

    /**
     * Reads the current house's role once and serves the cached value afterwards; every read-only
     * gate in this class goes through here.
     */
    private int getUserRole() {
        if (cachedRole < 0) {
            cachedRole = AppSession.getInstance().getCurrentHouse().getRole();
        }
        return cachedRole;
    }

    /**
     * Same shape as setupTriggerList, but long-press drag is on, so tasks can be reordered; order
     * matters to checkTaskOrder at save time.
     */
    private void setupTaskList() {
        if (taskModels == null || taskModels.size() <= 0) {
            return;
        }
        binding.rvTasks.setVisibility(View.VISIBLE);
        binding.layoutAddTask.setVisibility(View.GONE);
        binding.rvTasks.setLayoutManager(new LinearLayoutManager(requireContext()));

        final SwipeTaskAdapter<TaskModel> taskAdapter = new SwipeTaskAdapter<TaskModel>(taskModels, true) {

            private final int[] location = new int[2];
            private int topLimit = 0;
            private int bottomBound = EditSmartFrag.this.binding.titleBar.getBottom();

            @Override
            public void onItemDraw(View view, int actionState, float dx, float dy) {
            }

            @Override
            public void startDrag(RecyclerView.ViewHolder holder) {
                topLimit = ((View) EditSmartFrag.this.binding.rvTasks.getParent()).getTop() - holder.itemView.getMeasuredHeight();
                if (getUserRole() > 1) return;
                super.startDrag(holder);
            }

            // The item being dragged is drawn slightly transparent.
            @Override
            public void onItemSelected(View view, int position) {
                view.setAlpha(0.85f);
            }

            @Override
            protected void bindItem(TaskModel item, BasicAdapter.ViewHolder<SceneTaskListItemBinding> holder) {
                holder.binding.getRoot().setSwipeEnable(getUserRole() <= 1);
                holder.binding.ivArrow.setVisibility(getUserRole() > 1 ? View.GONE : View.VISIBLE);

                // Delay and notification tasks get fixed titles, scene and automation tasks show
                // the target's name, and any other type is treated as a device and shows its
                // nickname.
                if (TaskType.delay.name().equals(item.getType())) {
                    holder.binding.tvName.setText(R.string.delayed_execute);
                } else if (TaskType.automation.name().equals(item.getType())) {
                    holder.binding.tvName.setText(item.getData().getAutomationName());
                } else if (TaskType.scene.name().equals(item.getType())) {
                    holder.binding.tvName.setText(item.getData().getSceneName());
                } else if (TaskType.notification.name().equals(item.getType())) {
                    holder.binding.tvName.setText(R.string.message_center);
                } else {
                    holder.binding.tvName.setText(item.getData().getNickName());
                }
                holder.binding.tvDescription.setText(item.getDescription());

                TaskModelData data = item.getData();
                // Delay tasks never show offline; otherwise the precedence is the same as for
                // conditions: removed, then online, then offline.
                if (data.isDeleted()) {
                    holder.binding.tvStatus.setVisibility(View.VISIBLE);
                    holder.binding.tvStatus.setText(R.string.device_removed);
                } else if (data.isOnline() || TaskType.delay.name().equals(item.getType())) {
                    holder.binding.tvStatus.setVisibility(View.GONE);
                } else {
                    holder.binding.tvStatus.setVisibility(View.VISIBLE);
                    holder.binding.tvStatus.setText(R.string.smart_device_offline);
                }
            }
        };
        taskAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TaskModel model = taskModels.get(position);
                if (model.getData().isDeleted()) {
                    ToastUtils.showToastResId(R.string.device_removed);
                } else if (model.getData().isOnline()) {
                    if (getUserRole() > 1) return;

                    // Same shared-bundle hand-off as for conditions, plus "from" so the target
                    // page can tell it was opened from here; clearTransientArgs drops "from" and
                    // "alertTaskModel" later.
                    Bundle bundle = requireArguments();
                    String name = binding.etSmartName.getText().toString();
                    if (!TextUtils.isEmpty(name)) {
                        bundle.putString("smartName", name);
                    }
                    bundle.putString("from", "CreateSmartFrag");
                    bundle.putParcelable("alertTaskModel", model);

                    if (TaskType.delay.name().equals(model.getType())) {
                        getNavController().navigate(R.id.delayexecutefrag, bundle, NavigationHelper.createDefaultNavOptions());
                    } else if (TaskType.automation.name().equals(model.getType()) || TaskType.scene.name().equals(model.getType())) {
                        getNavController().navigate(R.id.executablescenefrag, bundle, NavigationHelper.createDefaultNavOptions());
                    } else if (TaskType.deviceAttribute.name().equals(model.getType())) {
                        // Window-covering clusters go to the curtain page, every other cluster to
                        // the generic function page; the command branch below applies the same
                        // split using the command's cluster key.
                        if (!TextUtils.equals("Windowscovering", model.getData().getAttribute().getClusterKey())) {
                            getNavController().navigate(R.id.funcdetailsfrag, bundle, NavigationHelper.createDefaultNavOptions());
                        } else {
                            getNavController().navigate(R.id.curtaindetailsfrag, bundle, NavigationHelper.createDefaultNavOptions());
                        }
                    } else if (TaskType.deviceCommand.name().equals(model.getType())) {
                        if (!TextUtils.equals("Windowscovering", model.getData().getCommand().getClusterKey())) {
                            getNavController().navigate(R.id.funcdetailsfrag, bundle, NavigationHelper.createDefaultNavOptions());
                        } else {
                            getNavController().navigate(R.id.curtaindetailsfrag, bundle, NavigationHelper.createDefaultNavOptions());
                        }
                    } else if (TaskType.notification.name().equals(model.getType())) {
                        getNavController().navigate(R.id.sendnotificationtaskfrag, bundle, NavigationHelper.createDefaultNavOptions());
                    }
                } else {
                    ToastUtils.showToastResId(R.string.smart_device_offline);
                }
            }
        });
        taskAdapter.setDeleteListener(new ItemClickListener() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onItemClick(View view, int position) {
                // A full rebind refreshes every row's position after the removal.
                taskModels.remove(position);
                taskAdapter.notifyDataSetChanged();  // 更新UI
            }
        });
        taskAdapter.attachToRecyclerView(binding.rvTasks);
        binding.rvTasks.setAdapter(taskAdapter);
    }

    /**
     * Asks the session to reload houses only when the house row is shown; both layouts in
     * setupViews set it GONE.
     */
    private void refreshDeviceList(){
        if (binding.layoutHouse.getVisibility() != View.VISIBLE) {
            return;
        }
        AppSession.getInstance().refreshHouses();
    }

    /**
     * Types 0, 1 and 2 map to fixed labels; any other type shows the custom start-end range; a
     * null value reads as all day.
     */
    private void updateEffectiveTimeText() {
        if (effectiveTime != null) {
            String defTime = effectiveTime.getTime();
            if (effectiveTime.getType() == 0) {
                binding.tvEffectiveTime.setText(R.string.all_day);
            } else if (effectiveTime.getType() == 1) {
                binding.tvEffectiveTime.setText(R.string.daytime);
            } else if (effectiveTime.getType() == 2) {
                binding.tvEffectiveTime.setText(R.string.at_night);
            } else {
                showCustomTimeText(defTime);
            }
        } else {
            binding.tvEffectiveTime.setText(R.string.all_day);
        }
    }

    /**
     * With both lists empty there is nothing to lose, so the screen pops straight through
     * createSmartHomeFrag, inclusive, without asking. A missing list (none in the arguments, or
     * none loaded yet) counts as empty.
     */
    private void confirmExit() {
        if ((taskModels == null || taskModels.isEmpty()) && (triggers == null || triggers.isEmpty())) {
            getNavController().popBackStack(R.id.createSmartHomeFrag, true);
            return;
        }
        // OK pops through createSmartHomeFrag; Cancel has no listener and leaves the screen as it
        // is.
        popupBuilder
                .isDestroyOnDismiss(true)
                .asConfirm(
                        getString(R.string.button_warn),
                        getString(R.string.quit_scene_create),
                        getString(R.string.button_cancel),
                        getString(R.string.button_ok),
                        () -> popToCreateHome(),
                        null,
                        false
                )
                .show();
    }

    private void openAddConditionPopup() {
        // 清理可能残留的临时参数
        clearTransientArgs();

        // 检查条件数量限制
        RecyclerView.Adapter<?> adapter = binding.rvConditions.getAdapter();
        // The cap of 10 is checked against the adapter, so it is skipped when no condition adapter
        // was built yet.
        if (adapter != null && adapter.getItemCount() >= 10) {
            ToastUtils.showToastResId(R.string.condition_limit);
            return;
        }

        // extraArgs and args are the same bundle, so the name stored just below also reaches the
        // popup.
        Bundle extraArgs = requireArguments();

        // 传递当前智能名称
        String smartName = binding.etSmartName.getText().toString();
        if (!TextUtils.isEmpty(smartName)) {
            args.putString("smartName", smartName);
        }

        // 传递来源标识
        if (triggers != null && !triggers.isEmpty()) {
            extraArgs.putString("from", "CreateSmartFrag");
        }

        // 检查是否已有定时条件
        boolean hasTimingType = false;
        // Only in all-conditions mode does an existing timing trigger set the flag; in
        // any-condition mode the popup is told there is none.
        if (TextUtils.equals(triggerLimit, TriggerLimitEnum.ALL.name()) && triggers != null) {
            for (Trigger t : triggers) {
                if (TextUtils.equals(t.getTriggerType(), TriggerType.timing.name())) {
                    hasTimingType = true;
                    break;
                }
            }
        }

        AddSmartConditionPopup popup = new AddSmartConditionPopup(
                requireContext(),
                getNavController(),
                extraArgs
        );
        popup.setHasTimingType(hasTimingType);

        // 展示弹窗
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .asCustom(popup)
                .show();
    }

    private void openAddTaskPopup() {
        // 清理可能残留的临时参数
        clearTransientArgs();

        // 检查任务数量限制
        RecyclerView.Adapter<?> adapter = binding.rvTasks.getAdapter();
        // The cap of 150 is checked against the adapter, so it is skipped when no task adapter was
        // built yet.
        if (adapter != null && adapter.getItemCount() >= 150) {
            ToastUtils.showToastResId(R.string.task_limit);
            return;
        }

        Bundle extraArgs = requireArguments();

        // 传递当前智能名称
        String smartName = binding.etSmartName.getText().toString();
        if (!TextUtils.isEmpty(smartName)) {
            args.putString("smartName", smartName);
        }

        // 传递来源标识
        if (taskModels != null && !taskModels.isEmpty()) {
            extraArgs.putString("from", "CreateSmartFrag");
        }

        // 展示弹窗
        AddSmartTaskPopup popup = new AddSmartTaskPopup(
                requireContext(),
                getNavController(),
                extraArgs
        );
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .asCustom(popup)
                .show();
    }

    /**
     * The "refresh_list" broadcast goes out before the inclusive pop to destinationId.
     */
    private void notifyListAndPop(int destinationId) {
        LiveDataBus.getInstance().with("refresh_list").setValue("refresh");
        getNavController().popBackStack(destinationId, true);
    }

    /**
     * Removes only the per-item keys a child page may have left; name, type, lists, limit and
     * effective time stay in args.
     */
    private void clearTransientArgs() {
        if (args.containsKey("alertTrigger")) {
            args.remove("alertTrigger");
        }
        if (args.containsKey("alertTaskModel")) {
            args.remove("alertTaskModel");
        }
        if (args.containsKey(deviceBeanKey)) {
            args.remove(deviceBeanKey);
        }
        if (args.containsKey(clustersKey)) {
            args.remove(clustersKey);
        }
        if (args.containsKey("from")) {
            args.remove("from");
        }
    }

    /**
     * Scenes are created at once with no effective time and no enable flag. Automations get the
     * default effective time if none was chosen, must have at least one trigger, and then show a
     * confirmation that cannot be dismissed by outside touch or back. Both of its buttons create
     * the automation: the confirm button passes true and the cancel button passes false. The
     * createResult observer then handles the exit.
     */
    private void saveSmart() {
        if (!validateInput(true)) {
            return;
        }

        if (!checkTaskOrder()) {
            return;
        }

        String name = binding.etSmartName.getText().toString();
        // houseId is stored in the arguments as a string and parsed here on every save.
        int houseId = Integer.parseInt(args.getString("houseId"));

        if (TextUtils.equals(detailType, DetailType.scene.name())) {
            viewModel.createSmart(name, detailType, triggerLimit, iconUrl, triggers, taskModels, null, binding.switchShowHome.isChecked(), houseId, null);
            return;
        }

        // 自动化模式
        if (effectiveTime == null) {
            effectiveTime = createDefaultEffective();
        }

        if (triggers == null || triggers.isEmpty()) {
            ToastUtils.showToastResId(R.string.condition_list_cannot_empty);
            return;
        }

        com.lxj.xpopup.interfaces.OnConfirmListener confirmListener = new com.lxj.xpopup.interfaces.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // 用户点了“立即开启”
                viewModel.createSmart(name, detailType, triggerLimit, iconUrl, triggers, taskModels, effectiveTime, binding.switchShowHome.isChecked(), houseId, true);
            }
        };
        com.lxj.xpopup.interfaces.OnCancelListener cancelListener = new com.lxj.xpopup.interfaces.OnCancelListener() {
            @Override
            public void onCancel() {
                // 用户点了“暂不开启”
                viewModel.createSmart(name, detailType, triggerLimit, iconUrl, triggers, taskModels, effectiveTime, binding.switchShowHome.isChecked(), houseId, false);
            }
        };

        popupBuilder
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asConfirm(
                        getString(R.string.button_warn),
                        getString(R.string.whether_the_automation_creation_successful_not),
                        getString(R.string.not_open_yet),
                        getString(R.string.open_now),
                        confirmListener,
                        cancelListener,
                        false
                )
                .show();

    }

    /**
     * Runs only after validateInput, so the task list is non-empty. It rejects two delays in a
     * row, e.g. [device, delay, delay, device] fails at index 1, and a delay in last place, e.g.
     * [device, delay].
     */
    private boolean checkTaskOrder() {
        int lastIndex = taskModels.size() - 1;
        TaskModel lastModel = taskModels.get(lastIndex);

        for (int i = 0; i < taskModels.size() - 1; i++) {
            if (TextUtils.equals(taskModels.get(i).getType(), TaskType.delay.name()) &&
                    TextUtils.equals(taskModels.get(i + 1).getType(), TaskType.delay.name())) {
                ToastUtils.showToastResId(R.string.cannot_add_same_task_consecutively);
                return false;
            }
        }

        if (TextUtils.equals(lastModel.getType(), TaskType.delay.name())) {
            ToastUtils.showToastResId(R.string.delayed_tasks_cannot_placed_end);
            return false;
        }
        return true;
    }

    /**
     * The back key comes to onBackPressed.
     */
    @Override
    protected boolean isDefaultBackEnabled() {
        return false;
    }

    /**
     * Walks the whole back stack looking for createSmartHomeFrag. The session state is cleared as
     * soon as the stack has any entry. If that page is found, exit goes through the confirmation;
     * otherwise the default back handling runs.
     */
    @Override
    protected void onBackPressed() {
        for (Iterator<NavBackStackEntry> it = getNavController().getBackStack().iterator(); it.hasNext(); ) {
            NavBackStackEntry stackEntry = it.next();
            int destId = stackEntry.getDestination().getId();
            AppSession.getSession().clear();
            if (destId == R.id.createSmartHomeFrag) {
                confirmExit();
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Removes "effiective" from whichever back stack entry is current at destroy time, and drops
     * the "SmartDetailData" bus channel.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NavBackStackEntry backStackEntry = getNavController().getCurrentBackStackEntry();
        if (backStackEntry != null) {
            backStackEntry.getSavedStateHandle().remove("effiective");
        }
        LiveDataBus.getInstance().remove("SmartDetailData");
    }

    /**
     * The order matters: args must be set before anything reads it, and the loading dialog must
     * exist before bindListeners starts the icon load whose observer dismisses it. The form itself
     * is built only when "SmartDetailData" delivers, so until then popupBuilder is null and the
     * fields are empty.
     */
    @Override
    protected void initView(@NonNull View view, @Nullable Bundle state) {
        args = requireArguments();
        loadingDialog = new LoadingDialog(requireContext()).show();
        LiveDataBus.getInstance().with("SmartDetailData", Bundle.class).observe(this, new Observer<Bundle>() {
            @Override
            public void onChanged(Bundle result) {
                loadArguments();
                setupViews();
            }
        });
        bindListeners();
    }

    /**
     * 通用滑动删除适配器（支持 Trigger / TaskModel）
     */
    private static abstract class SwipeTaskAdapter<T> extends BasicItemTouchAdapter<T, SceneTaskListItemBinding> {
        private ItemClickListener itemClickListener;
        private ItemClickListener deleteListener;
        private final List<T> items;
        private final boolean longClickEnabled;

        public SwipeTaskAdapter(List<T> items, boolean longClickEnabled) {
            super(items);
            this.items = items;
            this.longClickEnabled = longClickEnabled;
        }

        @Override
        public void onBindViewHolder(final BasicAdapter.ViewHolder<SceneTaskListItemBinding> holder, @SuppressLint("RecyclerView") int position) {
            if (holder == null) return;
            int pos = holder.getBindingAdapterPosition();
            // The item is looked up by the holder's binding position, and dispatchBind from the
            // base class receives that position too.
            T item = items.get(pos);
            dispatchBind(holder, item, pos);

            // 普通点击事件
            holder.binding.layoutContent.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, holder.getBindingAdapterPosition());
                    }
                }
            });
            holder.binding.btnDelete.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View view) {
                    // The swiped row closes before the delete listener removes its item.
                    holder.binding.getRoot().smoothClose();
                    if (deleteListener != null) {
                        deleteListener.onItemClick(view, holder.getBindingAdapterPosition());
                    }
                }
            });
            // 长按拖拽事件（仅 TaskModel 启用）
            if (longClickEnabled) {
                holder.binding.layoutContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        startDrag(holder);
                        return false;
                    }
                });
            }else {
                // Clearing the listener matters because holders are reused, and a holder must not
                // keep a drag listener it does not allow.
                holder.binding.layoutContent.setOnLongClickListener(null);
            }
        }

        /**
         * Stores the listener locally; the content-row click set in onBindViewHolder is what calls
         * it.
         */
        @Override
        public void setOnItemClickListener(ItemClickListener listener) {
            itemClickListener = listener;
        }

        public void setDeleteListener(ItemClickListener listener) {
            deleteListener = listener;
        }

        @Override
        protected SceneTaskListItemBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return SceneTaskListItemBinding.inflate(inflater, parent, false);
        }
    }
}
