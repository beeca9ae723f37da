/*
 * Edits one smart rule in a single screen, either a one-tap scene or an automation. It fills its
 * state from the fragment's arguments, or from a bundle that arrives later on the
 * "SmartDetailData" bus, and shows conditions and tasks in two swipe-to-delete lists. It then
 * sends create, update or delete calls to ScenePageVM and leaves once the view model reports
 * success. The arguments Bundle is the shared state: sub-screens reached through the popups and
 * row clicks read it, and this screen writes the name, limit, icon, switch and effective time back
 * into it so they outlast the round trip. A JSON snapshot of the editable values, taken once after
 * loading, is compared on back to decide whether to ask before leaving. For a house role above 1
 * the screen hides or disables editing controls, and several handlers return early.
 */
package com.dravonor.scene.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.navigation.NavBackStackEntry;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liangxin.baselib.SafeClickListener;
import com.liangxin.baselib.adapter.BasicAdapter;
import com.liangxin.baselib.adapter.BasicItemTouchAdapter;
import com.liangxin.baselib.adapter.ItemClickListener;
import com.liangxin.baselib.view.BaseFragment;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dravonor.common.bean.response.smart.Attribute;
import com.dravonor.common.bean.response.smart.BoolValue;
import com.dravonor.common.bean.response.smart.Definition;
import com.dravonor.common.bean.response.smart.Effiective;
import com.dravonor.common.bean.response.smart.EnumValue;
import com.dravonor.common.bean.response.smart.TaskModel;
import com.dravonor.common.bean.response.smart.TaskModelCommand;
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
import com.dravonor.widget.dialog.ConfirmDialog;
import com.dravonor.widget.dialog.DialogCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Scenes and automations share this form. detailType decides which sections show and which rules
 * apply on save; conditions, effective time and the trigger limit belong to automations, and the
 * icon belongs to scenes.
 */
public class CreateSmartFrag extends BaseFragment<ScenePageVM, FragCreateSmartBinding> {
    /**
     * Keys that clearTransientArguments removes from the shared Bundle, so a new add does not
     * carry a device chosen earlier.
     */
    private final String deviceBeanKey = "deviceBean";
    private final String clustersKey = "clusters";
    /**
     * Set from requireArguments(), which returns the fragment's own arguments Bundle. Writes
     * through this field are therefore seen by every later requireArguments() call and by the
     * popups that are handed that Bundle.
     */
    private Bundle arguments;
    /**
     * Holds the name of DetailType.scene or DetailType.automation; initDetailType falls back to
     * automation when the argument is missing or empty.
     */
    private String detailType;
    private ArrayList<TaskModel> taskModels;
    private ArrayList<Trigger> triggers;
    /**
     * triggerLimit starts as ONE, but loadArguments overwrites it with the argument value, which
     * can be null. Any value other than ALL, null included, is labelled "any condition is met".
     */
    private String iconUrl, triggerLimit = TriggerLimitEnum.ONE.name();
    /**
     * Stays null until set by arguments or by the effective-time screen; an automation saved with
     * none gets createDefaultEffiective.
     */
    private Effiective effectiveTime;
    private LoadingDialog loadingDialog;
    /**
     * Read from the session's smart cache and used only on create, to refuse a name that a rule of
     * the same kind already has.
     */
    private List<String> existingSceneNames;
    private List<String> existingAutomationNames;
    private boolean showHome;
    private final String fromReactKey = "fromReact";
    /**
     * When true, the list screen is told to refresh through a fragment result and only one entry
     * is popped, instead of the "refresh_list" bus and the inclusive pop.
     */
    private boolean fromReact = false;
    /**
     * -1 marks "not read yet". getUserRole reads the current house role once and then keeps it for
     * the life of this instance, so a role change during the visit is not seen.
     */
    private int cachedRole = -1;

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        arguments = requireArguments();
        // Runs before bindListeners because it creates loadingDialog, which the iconResult
        // handlers use, and it may already start the icon request.
        initDetailType();
        // Listeners and view-model observers are registered before any data is loaded, so the
        // later loading steps can rely on them.
        bindListeners();

        // The flag is a string, not a boolean. "true" means the detail data arrives later on the
        // "SmartDetailData" bus, and all loading is put off until that bundle comes. It is set
        // just after the navigation here, before this screen observes: the channel hands its
        // value to a late observer.
        boolean needHandleDetail = Boolean.parseBoolean(arguments.getString("NeedHandleSmartDetailData"));
        if (needHandleDetail) {
            LiveDataBus.getInstance()
                    .withSticky("SmartDetailData", Bundle.class)
                    .observe(this, new Observer<Bundle>() {
                        @Override
                        public void onChanged(Bundle bundle) {
                            // The flag becomes "false" but the key stays. refreshUi, the save
                            // button and onBackPressed test only for the key's presence and read
                            // it as "editing an existing rule". Only the value changes, so a view
                            // rebuilt from these arguments loads them at once instead of waiting
                            // on the bus.
                            arguments.putString("NeedHandleSmartDetailData", "false");
                            arguments.putAll(bundle);
                            // initDetailType ran before this bundle arrived, so the icon it
                            // carries is taken up here.
                            iconUrl = arguments.getString("icon");
                            loadArguments();
                            refreshUi();
                            // Only automations take the snapshot at this point. For scenes it is
                            // taken in the iconResult success handler, after an icon has been set.
                            if (TextUtils.equals(detailType, DetailType.automation.name())) {
                                saveSnapshot();
                            }
                        }
                    });
        } else {
            // Without the flag, everything the screen needs is already in the arguments, so
            // loading and the first render happen at once.
            loadArguments();
            refreshUi();
            if (TextUtils.equals(detailType, DetailType.automation.name())) {
                saveSnapshot();
            }
        }
    }

    private void loadArguments() {
        // Both name lists are read on every load, so a reload after a sub-screen trip sees the
        // cache as it is then.
        existingSceneNames = AppSession.getSmartCache().getSceneNames();
        existingAutomationNames = AppSession.getSmartCache().getAutomationNames();
        taskModels = arguments.getParcelableArrayList("models");
        triggers = arguments.getParcelableArrayList("triggers");
        // "fromReact" is text in a deep link's path and a boolean in the detail Bundle: either
        // form is read.
        String isFromReact=String.valueOf(arguments.get(fromReactKey));
        // String.valueOf turns a missing key into the text "null", which is not empty and parses
        // as false, so fromReact ends up false. A Boolean true and the text "true" both give true.
        if(!TextUtils.isEmpty(isFromReact)){
            fromReact=Boolean.parseBoolean(isFromReact);
        }
        // With no "showHome" key the switch starts on; the switch listener writes each change back
        // under the same key.
        showHome = arguments.getBoolean("showHome", true);
        effectiveTime = arguments.getParcelable("effectiveTime");
        triggerLimit = arguments.getString("triggerLimit");
        // Runs after the lists have been read. It drops item-specific keys that a sub-screen may
        // have left in the shared Bundle, so the next add does not open as an edit of an old item.
        clearTransientArguments();
        // saveScene builds its enable dialog on this builder, so creating an automation works only
        // after this method has run.
        dialogBuilder = new XPopup.Builder(requireContext());

        setupTitleBar();
        // 恢复数据，默认选择显示
        binding.switchShowHome.setChecked(showHome);
    }

    private void bindListeners() {
        observeEffectiveTime();

        binding.tvDelete.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                confirmDeleteScene();
            }
        });

        binding.ivAddCondition.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // One-tap scenes take no conditions, so for them the button only shows a toast.
                // For automations the popup opens only when the role is 1 or below.
                boolean isScene = TextUtils.equals(detailType, DetailType.scene.name());
                if (isScene) {
                    ToastUtils.showToast("”一键执行“场景时不能再添加条件");
                } else if (getUserRole() <= 1) {
                    showAddConditionPopup();
                }
            }
        });
        binding.ivAddTask.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                showAddTaskPopup();
            }
        });
        binding.layoutEffectiveTime.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Read-only roles cannot open the effective-time editor; the arrow for it is also
                // hidden in refreshUi.
                if (getUserRole() > 1) {
                    return;
                }
                Bundle bundle = new Bundle();
                // "effiective" is the key the effective-time screen is given; it is left out until
                // a time exists. The answer comes back through observeEffectiveTime.
                if (effectiveTime != null) {
                    bundle.putParcelable("effiective", effectiveTime);
                }
                getNavController().navigate(R.id.action_createsmartfrag_to_effiectivetimefrag, bundle, NavigationHelper.createDefaultNavOptions());
            }
        });
        binding.layoutAddCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getUserRole() <= 1) showAddConditionPopup();
            }
        });
        binding.layoutAddTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getUserRole() <= 1) showAddTaskPopup();
            }
        });
        // Create and update both end in onSceneSaved, which refreshes the list screen and pops one
        // entry.
        viewModel.createResult.observe(this, new ChangeObserver<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                onSceneSaved();
            }
        });

        viewModel.deleteResult.observe(this, new ChangeObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                refreshHouseIfNeeded();
                // When opened from the React side, the list is told to refresh through a fragment
                // result and one entry is popped. Otherwise refreshListAndPop posts "refresh_list"
                // and pops up to and including this screen.
                if (fromReact) {
                    requireActivity().getSupportFragmentManager()
                            .setFragmentResult("refresh_scene_list", Bundle.EMPTY);
                    getNavController().popBackStack();
                } else {
                    refreshListAndPop(R.id.createsmartfrag);
                }
            }
        });
        // Handled the same way as deleteResult; the onError override only passes on to the default
        // handling.
        viewModel.removeResult.observe(this, new ChangeObserver<Object>() {
            @Override
            public void onError(String type, String message) {
                super.onError(type, message);
            }

            @Override
            public void onSuccess(Object data) {
                refreshHouseIfNeeded();
                if (fromReact) {
                    requireActivity().getSupportFragmentManager()
                            .setFragmentResult("refresh_scene_list", Bundle.EMPTY);
                    getNavController().popBackStack();
                } else {
                    refreshListAndPop(R.id.createsmartfrag);
                }
            }
        });
        viewModel.iconResult.observe(this, new ChangeObserver<List<String>>() {
            // Lets the Runnable below reach the inherited onError, which the anonymous Runnable
            // could not name as super itself.
            private void showError(String type, String message) {
                super.onError(type, message);
            }

            @Override
            public void onError(String type, String message) {
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        showError(type, message);
                    }
                };
                // When loadingDialog.isShow() is true, the error is handed to loadingDialog.dismissWith as a
                // Runnable instead of being shown at once.
                if (loadingDialog.isShow()) {
                    loadingDialog.dismissWith(r);
                } else {
                    showError(type, message);
                }
            }

            @Override
            public void onSuccess(List<String> data) {
                // The list is replaced, not appended to, so a second answer does not double the
                // choices in the icon dialog.
                iconResources.clear();
                iconResources.addAll(data);
                // Cached in the arguments, where initDetailType looks first; the next time this
                // screen opens, it then skips the request and the loading dialog.
                arguments.putStringArrayList("iconResources", iconResources);

                // An icon already chosen, at least two characters long, is kept and shown.
                // Otherwise the first loaded icon becomes the default; with an empty list setIcon
                // gets "" and leaves things unchanged.
                if (!TextUtils.isEmpty(iconUrl) && iconUrl.length() > 1) {
                    Glide.with(requireContext()).load(iconUrl).into(binding.ivIcon);
                } else {
                    setIcon(iconResources.isEmpty() ? "" : iconResources.get(0));
                }

                // 停止加载
                if (loadingDialog.isShow()) {
                    loadingDialog.dismissWith(null);
                }
                // Taken after the default icon has been set, and only if none exists yet. The
                // automatic default therefore does not count as an unsaved change.
                saveSnapshot();
            }
        });
        binding.layoutIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getUserRole() > 1) {
                    return;
                }
                // The dialog lists the same iconResources list that a position is later read from,
                // so the clicked position always maps to the icon shown.
                IconBottomListDialog dialog = new IconBottomListDialog(requireContext(), iconResources);
                dialog.setItemClickListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Marks in the shared Bundle that the icon was picked by hand. setIcon
                        // then stores the new name under "icon" as well.
                        arguments.putBoolean("iconChanged", true);
                        setIcon(iconResources.get(position));
                    }
                });
                new XPopup.Builder(requireContext())
                        .isDestroyOnDismiss(true)
                        .asCustom(dialog)
                        .show();
            }
        });

        viewModel.updateResult.observe(this, new ChangeObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                onSceneSaved();
            }
        });

        binding.tvTriggerLimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getUserRole() > 1) {
                    return;
                }
                // The order of these two items fixes the positions tested in onSelect below.
                String[] items = {
                        getString(R.string.when_all_conditions_are_met),
                        getString(R.string.when_any_condition_is_met)
                };
                DialogHelper.showSimpleRadioList(requireContext(), items,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Position 1 is "any condition is met" and maps to ONE; position 0
                                // is "all conditions are met" and maps to ALL.
                                if (position == 1) {
                                    binding.tvTriggerLimit.setText(text);
                                    triggerLimit = TriggerLimitEnum.ONE.name();
                                    // Both the change flag and the new value go into the shared
                                    // Bundle, so they survive a sub-screen trip and are read again
                                    // by loadArguments.
                                    arguments.putBoolean("triggerLimitEnumChanged", true);
                                    arguments.putString("triggerLimit", triggerLimit);
                                } else {
                                    // 判断当前触发条件是否不止一个定时触发
                                    int count = 0;
                                    if (triggers != null && !triggers.isEmpty()) {
                                        for (Trigger trigger : triggers) {
                                            if (TextUtils.equals(trigger.getTriggerType(), TriggerType.timing.name())) {
                                                count++;
                                            }
                                        }
                                    }

                                    // ALL is refused when more than one timing condition exists.
                                    // With conditions [timing, timing, device] the count is 2, so
                                    // only a toast appears and the label stays. With a single
                                    // timing condition the limit changes.
                                    if (count > 1) {
                                        ToastUtils.showToastResId(R.string.not_supported_for_this_condition_type);
                                    } else {
                                        binding.tvTriggerLimit.setText(text);
                                        triggerLimit = TriggerLimitEnum.ALL.name();
                                        arguments.putBoolean("triggerLimitEnumChanged", true);
                                        arguments.putString("triggerLimit", triggerLimit);
                                    }
                                }
                            }
                        });
            }
        });

        binding.etSmartName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while the name has text; it also fires when
                // refreshUi sets the saved name.
                boolean isEmpty = TextUtils.isEmpty(s);
                binding.ivClearName.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            }
        });
        // Kept in arguments like the name, so the choice survives a trip to a sub-screen.
        binding.switchShowHome.setOnCheckedChangeListener((button, checked) -> arguments.putBoolean("showHome", checked));
        binding.ivClearName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also triggers the watcher above, which hides this button
                // again.
                binding.etSmartName.setText("");
            }
        });
    }

    private void initDetailType() {
        detailType = arguments.getString("DetailType");
        // A missing or empty type is treated as an automation, so only an explicit scene type
        // shows the icon section.
        detailType = TextUtils.isEmpty(detailType) ? DetailType.automation.name() : detailType;

        loadingDialog = new LoadingDialog(requireContext());
        // Only scenes carry an icon. If icons are already in the arguments they are reused and the
        // saved icon is shown. Otherwise they are requested, and the loading dialog stays up until
        // iconResult answers.
        if (TextUtils.equals(detailType, DetailType.scene.name())) {
            ArrayList<String> iconUrls = arguments.getStringArrayList("iconResources");
            if (iconUrls == null || iconUrls.isEmpty()) {
                viewModel.loadIcons(detailType);
                loadingDialog.show();
            } else {
                iconResources.clear();
                iconResources.addAll(iconUrls);
                iconUrl = arguments.getString("icon");
                // A scene with no saved icon keeps the layout's default image here; no default is
                // picked from the cached list on this path.
                if (!TextUtils.isEmpty(iconUrl)) {
                    Glide.with(requireContext()).load(iconUrl).into(binding.ivIcon);
                }
            }
        }
    }

    private void refreshUi() {
        int role = getUserRole();

        // The key marks an existing rule, so the delete action is shown only then, and only for
        // roles 1 and below. For a new rule the layout's own visibility stays.
        if (arguments.containsKey("NeedHandleSmartDetailData")) {
            binding.tvDelete.setVisibility(role > 1 ? View.GONE : View.VISIBLE);
        }
        binding.titleBar.getViewBinding().tvTitle.setText(TextUtils.equals(detailType, DetailType.scene.name()) ? R.string.button_OneClick_execution : R.string.button_automation);
        boolean isScene = TextUtils.equals(detailType, DetailType.scene.name());
        // The scene layout shows the icon and scene settings and hides conditions, effective time
        // and trigger limit; the delete text names a one-tap scene.
        if (isScene) {
            binding.layoutSceneSettings.setVisibility(View.VISIBLE);
            binding.layoutAddCondition.setVisibility(View.GONE);
            binding.ivAddCondition.setImageResource(R.drawable.ic_scene_add_condition);
            binding.ivAddCondition.setSelected(false);
            binding.rvConditions.setVisibility(View.GONE);
            binding.layoutHouse.setVisibility(View.GONE);
            binding.layoutAddTask.setVisibility(View.VISIBLE);
            binding.layoutIcon.setVisibility(View.VISIBLE);
            binding.ivIconArrow.setVisibility(role <= 1 ? View.VISIBLE : View.INVISIBLE);
            binding.layoutEffectiveTime.setVisibility(View.GONE);
            binding.tvTriggerLimit.setVisibility(View.GONE);
            binding.tvDelete.setText(R.string.delete_oneClick);
        } else {
            binding.layoutSceneSettings.setVisibility(View.GONE);
            binding.ivAddCondition.setImageResource(R.drawable.ic_scene_add_scene);
            binding.ivAddCondition.setSelected(true);
            binding.tvDelete.setText(R.string.delete_automation);
            if (role > 1) {
                binding.ivAddCondition.setImageResource(R.drawable.ic_scene_add_condition);
                binding.ivAddCondition.setSelected(false);
            }
            binding.rvConditions.setVisibility(View.GONE);
            binding.layoutAddCondition.setVisibility(View.VISIBLE);
            // The task list starts hidden with the add placeholder shown; setupTaskList reverses
            // this when tasks exist.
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
            binding.ivEffectiveTimeArrow.setVisibility(role <= 1 ? View.VISIBLE : View.INVISIBLE);
            binding.tvTriggerLimit.setVisibility(View.VISIBLE);
        }
        // Applied after both branches, so for roles above 1 the add buttons and the complete
        // button are hidden whatever the branch set.
        binding.ivAddTask.setVisibility(role > 1 ? View.GONE : View.VISIBLE);
        binding.ivAddCondition.setVisibility(role > 1 ? View.GONE : View.VISIBLE);
        binding.titleBar.getViewBinding().tvComplete.setVisibility(role <= 1 ? View.VISIBLE : View.GONE);
        // Returning true stops the toggle. A read-only role sees the member dialog and the switch
        // keeps its state; other roles toggle it normally.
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

        // The label follows triggerLimit as loaded, so a null limit shows the "any condition"
        // text.
        if (TextUtils.equals(TriggerLimitEnum.ALL.name(), triggerLimit)) {
            binding.tvTriggerLimit.setText(R.string.when_all_conditions_are_met);
        } else {
            binding.tvTriggerLimit.setText(R.string.when_any_condition_is_met);
        }

        // The filters go on before the saved name is set, so that name also passes the
        // 20-character filter.
        ViewUtils.applyInputFilters(binding.etSmartName, ViewUtils.maxLengthFilter(20), ViewUtils.defaultInputFilter());
        // "smartName" may be the first name from the caller, or text the popups and row clicks
        // stored before leaving, so a return from a sub-screen shows the name as typed.
        String smartName = arguments.getString("smartName");
        binding.etSmartName.setText(smartName);

        refreshEffiectiveLabel();
        // The list setups run last because, when they have items, they reverse the list and
        // placeholder visibility set above.
        setupTriggerList();

        setupTaskList();
    }

    /**
     * The effective-time screen reports back through this back-stack entry's saved state under the
     * "effiective" key. The new value is also copied into arguments (as "effectiveTime", the key
     * loadArguments reads) so it survives a later reload.
     */
    private void observeEffectiveTime() {
        // Kept in a field so that onDestroy clears the result from the same entry it observed.
        entry = getNavController().getCurrentBackStackEntry();
        if (entry != null) {
            entry.getSavedStateHandle().<Effiective>getLiveData("effiective")
                    .observe(CreateSmartFrag.this, new Observer<Effiective>() {
                        @Override
                        public void onChanged(Effiective model) {
                            effectiveTime = model;
                            arguments.putParcelable("effectiveTime", effectiveTime);
                            refreshEffiectiveLabel();
                        }
                    });
        }
    }

    /**
     * Saves an existing rule. validateInput(false) skips the duplicate-name check, and the rule is
     * named by "smartId".
     */
    private void updateScene() {
        if (!validateInput(false)) {
            return;
        }

        // Both IDs are stored as strings; a missing or non-numeric value makes parseInt throw
        // NumberFormatException before anything is sent.
        int smartId = Integer.parseInt(arguments.getString("smartId"));
        String smartName = binding.etSmartName.getText().toString();
        int houseId = Integer.parseInt(arguments.getString("houseId"));

        if (TextUtils.equals(detailType, DetailType.scene.name())) {
            // Task order is checked on this path only for scenes; scenes send null for effective
            // time.
            if (!checkTaskSequence()) {
                return;
            }
            viewModel.updateSmart(smartId, smartName, detailType, triggerLimit, iconUrl, triggers, taskModels, null, binding.switchShowHome.isChecked(), houseId);
        } else {
            // An automation without an effective time gets the all-day default, which the field
            // then keeps, so a later snapshot includes it.
            if (effectiveTime == null) {
                effectiveTime = createDefaultEffiective();
            }

            if (triggers == null || triggers.isEmpty()) {
                ToastUtils.showToastResId(R.string.condition_list_cannot_empty);
                return;
            }

            viewModel.updateSmart(smartId, smartName, detailType, triggerLimit, iconUrl, triggers, taskModels, effectiveTime, binding.switchShowHome.isChecked(), houseId);
        }
    }

    /**
     * Creates a new rule. It runs validateInput with the duplicate-name check, then
     * checkTaskSequence for both kinds, and the house comes from the "houseId" argument.
     */
    private void saveScene() {
        if (!validateInput(true)) {
            return;
        }

        if (!checkTaskSequence()) {
            return;
        }

        String smartName = binding.etSmartName.getText().toString();
        int houseId = Integer.parseInt(arguments.getString("houseId"));

        if (TextUtils.equals(detailType, DetailType.scene.name())) {
            // Scenes are created at once with no effective time and a null enable choice.
            viewModel.createSmart(smartName, detailType, triggerLimit, iconUrl, triggers, taskModels, null, binding.switchShowHome.isChecked(), houseId, null);
        } else {
            if (effectiveTime == null) {
                effectiveTime = createDefaultEffiective();
            }

            if (triggers == null || triggers.isEmpty()) {
                ToastUtils.showToastResId(R.string.condition_list_cannot_empty);
                return;
            }

            // 构建确认启用弹窗
            OnConfirmListener confirmListener = new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // 发送新增场景
                    viewModel.createSmart(smartName, detailType, triggerLimit, iconUrl, triggers, taskModels, effectiveTime, binding.switchShowHome.isChecked(), houseId, true);
                }
            };

            OnCancelListener cancelListener = new OnCancelListener() {
                @Override
                public void onCancel() {
                    // 发送新增场景-不启用
                    viewModel.createSmart(smartName, detailType, triggerLimit, iconUrl, triggers, taskModels, effectiveTime, binding.switchShowHome.isChecked(), houseId, false);
                }
            };
            // Neither outside taps nor back close this dialog, so the create call comes from one
            // of its two buttons. The final false is passed on to XPopup's asConfirm.
            dialogBuilder.isDestroyOnDismiss(true)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asConfirm(getString(R.string.button_warn),
                            getString(R.string.whether_the_automation_creation_successful_not),
                            getString(R.string.not_open_yet),
                            getString(R.string.open_now),
                            confirmListener, cancelListener,
                            false)
                    .show();
        }
    }

    /**
     * The checks run in order and stop at the first failure with a toast. For an automation,
     * conditions come first; then tasks, name, duplicate name, and the task count range 1 to 300.
     */
    private boolean validateInput(boolean checkNames) {
        boolean isScene = TextUtils.equals(detailType, DetailType.scene.name());
        boolean isAutomation = TextUtils.equals(detailType, DetailType.automation.name());

        if (!isScene) {
            RecyclerView.Adapter<?> adapter = binding.rvConditions.getAdapter();
            boolean hasTriggers = triggers != null && triggers.size() > 0;
            // && binds tighter than ||. The check fails when an adapter exists with no rows, or
            // when the trigger list is null or empty; with no adapter set, only the list decides.
            if (adapter != null && adapter.getItemCount() <= 0 || !hasTriggers) {
                ToastUtils.showToastResId(R.string.please_set_conditions_first);
                return false;
            }
        }

        RecyclerView.Adapter<?> adapter = binding.rvTasks.getAdapter();
        boolean hasTasks = taskModels != null && taskModels.size() > 0;
        // Same rule for tasks: an adapter with no rows, or a null or empty taskModels, stops the
        // save.
        if (adapter != null && adapter.getItemCount() <= 0 || !hasTasks) {
            ToastUtils.showToastResId(R.string.please_set_task_first);
            return false;
        }

        String smartName = binding.etSmartName.getText().toString();
        if (TextUtils.isEmpty(smartName)) {
            ToastUtils.showToast(smartName + "请输入名称！");
            return false;
        }

        // Only on create: a scene name is compared with the cached scene names, and an automation
        // name with the cached automation names.
        if (checkNames) {
            if (isScene && existingSceneNames != null && existingSceneNames.contains(smartName)) {
                ToastUtils.showToast(smartName + "已存在，请更换名称！");
                return false;
            }
        }

        if (checkNames) {
            if (isAutomation && existingAutomationNames != null && existingAutomationNames.contains(smartName)) {
                ToastUtils.showToast(smartName + "已存在，请更换名称！");
                return false;
            }
        }

        if (taskModels == null || taskModels.isEmpty()) {
            ToastUtils.showToastResId(R.string.task_list_cannot_empty);
            return false;
        }

        // 300 is the upper bound here, while showAddTaskPopup already stops adding at 150 rows.
        if (taskModels.size() > 300) {
            ToastUtils.showToast(getString(R.string.task_list_exceeds_limit, 300));
            return false;
        }

        return true;
    }

    /**
     * Expects a non-empty list, which validateInput ensures before every call. Example: [device,
     * delay, delay, device] fails at i = 1 for two delays in a row; [device, delay] passes the
     * loop and fails because the last task is a delay.
     */
    private boolean checkTaskSequence() {
        int lastTaskIndex = taskModels.size() - 1;
        TaskModel lastTask = taskModels.get(lastTaskIndex);

        for (int i = 0; i < taskModels.size() - 1; i++) {
            String currentType = taskModels.get(i).getType();
            if (TextUtils.equals(currentType, TaskType.delay.name()) &&
                    TextUtils.equals(taskModels.get(i + 1).getType(), TaskType.delay.name())) {
                ToastUtils.showToastResId(R.string.cannot_add_same_task_consecutively);
                return false;
            }
        }

        if (TextUtils.equals(lastTask.getType(), TaskType.delay.name())) {
            ToastUtils.showToastResId(R.string.delayed_tasks_cannot_placed_end);
            return false;
        }

        return true;
    }

    private void showAddTaskPopup() {
        clearTransientArguments();

        // An adapter exists only after setupTaskList has run with tasks, so an empty list never
        // hits the 150-row limit here.
        RecyclerView.Adapter<?> adapter = binding.rvTasks.getAdapter();
        if (adapter != null && adapter.getItemCount() >= 150) {
            ToastUtils.showToastResId(R.string.task_limit);
            return;
        }

        // This is the same Bundle as the arguments field, so the popup and the screens it opens
        // see the current name and every key written here.
        Bundle bundle = requireArguments();
        String smartName = binding.etSmartName.getText().toString();
        if (!TextUtils.isEmpty(smartName)) {
            arguments.putString("smartName", smartName);
        }
        if (taskModels != null && !taskModels.isEmpty()) {
            // "from" is set only when tasks exist. clearTransientArguments removed it first, so an
            // empty list never passes on an old value.
            bundle.putString("from", "CreateSmartFrag");
        }
        AddSmartTaskPopup popup = new AddSmartTaskPopup(requireContext(), getNavController(), bundle);
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .asCustom(popup)
                .show();
    }

    /**
     * Removes the keys that name one item to edit, or a device and its clusters, so the next add
     * starts fresh; it runs on load and before each add popup.
     */
    private void clearTransientArguments() {
        if (arguments.containsKey("alertTrigger")) {
            arguments.remove("alertTrigger");
        }
        if (arguments.containsKey("alertTaskModel")) {
            arguments.remove("alertTaskModel");
        }
        if (arguments.containsKey(deviceBeanKey)) {
            arguments.remove(deviceBeanKey);
        }
        if (arguments.containsKey(clustersKey)) {
            arguments.remove(clustersKey);
        }
        if (arguments.containsKey("from")) {
            arguments.remove("from");
        }
    }

    private void showAddConditionPopup() {
        clearTransientArguments();

        RecyclerView.Adapter<?> adapter = binding.rvConditions.getAdapter();
        // Ten conditions is the limit for adding through the popup.
        if (adapter != null && adapter.getItemCount() >= 10) {
            ToastUtils.showToastResId(R.string.condition_limit);
            return;
        }

        Bundle bundle = requireArguments();
        String smartName = binding.etSmartName.getText().toString();
        if (!TextUtils.isEmpty(smartName)) {
            arguments.putString("smartName", smartName);
        }
        if (triggers != null && !triggers.isEmpty()) {
            bundle.putString("from", "CreateSmartFrag");
        }

        // The popup learns whether a timing condition exists only in ALL mode; in any other mode
        // it is told false. This matches the trigger-limit picker, where ALL is refused once there
        // is more than one timing condition.
        boolean hasTimingType = false;
        if (TextUtils.equals(triggerLimit, TriggerLimitEnum.ALL.name())) {
            if (triggers != null) {
                for (Trigger trigger : triggers) {
                    if (TextUtils.equals(trigger.getTriggerType(), TriggerType.timing.name())) {
                        hasTimingType = true;
                        break;
                    }
                }
            }

        }

        AddSmartConditionPopup confirmPopup =
                new AddSmartConditionPopup(requireContext(), getNavController(), bundle);
        confirmPopup.setHasTimingType(hasTimingType);
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .asCustom(confirmPopup)
                .show();
    }

    /**
     * Types 0, 1 and 2 map to fixed labels; any other type is shown as a custom range read from
     * the time text. With no effective time the label is cleared.
     */
    private void refreshEffiectiveLabel() {
        if (effectiveTime != null) {
            String time = effectiveTime.getTime();
            if (effectiveTime.getType() == 0) {
                binding.tvEffectiveTime.setText(R.string.all_day);
            } else if (effectiveTime.getType() == 1) {
                binding.tvEffectiveTime.setText(R.string.daytime);
            } else if (effectiveTime.getType() == 2) {
                binding.tvEffectiveTime.setText(R.string.at_night);
            } else {
                showTimeRange(time);
            }
        } else {
            binding.tvEffectiveTime.setText("");
        }
    }

    /**
     * Type 0 is what refreshEffiectiveLabel shows as the all-day label; the time covers 00:00 to
     * 23:59, and the repeat list holds seven day numbers.
     */
    private Effiective createDefaultEffiective() {
        Effiective effiective = new Effiective();
        effiective.setTime("00:00-23:59");
        effiective.setRepeatDays("2,3,4,5,6,7,1");
        effiective.setCityId("1");
        effiective.setType(0);
        return effiective;
    }

    /**
     * Returns with nothing set when there are no tasks, which leaves the add placeholder from
     * refreshUi in place. The adapter is given the taskModels list itself, so removing from that
     * list here changes what the adapter shows.
     */
    private void setupTaskList() {
        boolean hasTasks = taskModels != null && taskModels.size() > 0;
        if (!hasTasks) {
            return;
        }

        binding.rvTasks.setVisibility(View.VISIBLE);
        binding.layoutAddTask.setVisibility(View.GONE);
        binding.rvTasks.setLayoutManager(new LinearLayoutManager(requireContext()));

        // true lets a long press on a task row start a drag; the condition list passes false.
        TaskListAdapter<TaskModel> adapter = new TaskListAdapter<TaskModel>(taskModels, true) {
            private int dragTop = 0;
            private int dragBottom = binding.titleBar.getBottom();
            final int[] location = new int[2];

            @Override
            public void startDrag(RecyclerView.ViewHolder viewHolder) {
                // dragTop is worked out before the role check, from the top of the list's parent
                // minus the row's measured height.
                dragTop = ((View) binding.rvTasks.getParent()).getTop() - viewHolder.itemView.getMeasuredHeight();
                if (getUserRole() > 1) {
                    return;
                }
                super.startDrag(viewHolder);
            }


            @Override
            public void onItemDraw(View view, int actionState, float dx, float dy) {
            }

            @Override
            public void onItemSelected(View itemView, int position) {
                // The dragged row is drawn at 85% opacity while it is picked up.
                itemView.setAlpha(0.85f);
            }

            @Override
            protected void bindItem(TaskModel item, BasicAdapter.ViewHolder<SceneTaskListItemBinding> holder) {
                if (!TextUtils.isEmpty(item.getIconUrl())) {
                    Glide.with(requireContext())
                            .load(item.getIconUrl())
                            .into(holder.binding.ivIcon);
                }
                // Swipe to reveal delete and the edit arrow are offered only to roles 1 and below.
                holder.binding.getRoot().setSwipeEnable(getUserRole() <= 1);
                holder.binding.ivArrow.setVisibility(getUserRole() > 1 ? View.GONE : View.VISIBLE);

                // The type picks the name, icon and description: delay, automation, scene,
                // notification, and, in the last branch, device attribute or device command.
                if (TaskType.delay.name().equals(item.getType())) {
                    holder.binding.tvName.setText(R.string.delayed_execute);
                    holder.binding.ivIcon.setImageResource(R.drawable.ic_scene_task_delay);
                    String delayTime = item.getData().getDelayTime();
                    holder.binding.tvDescription.setText(delayTime);
                } else if (TaskType.automation.name().equals(item.getType())) {
                    holder.binding.tvName.setText(item.getData().getAutomationName());
                    holder.binding.ivIcon.setImageResource(R.drawable.ic_automate_task_execution_scenario);

                    // Boolean.TRUE.equals on the boxed value picks the on label for true and the
                    // off label otherwise.
                    boolean isAutomationEnable = item.getData().isEnable();
                    StringBuilder builder = new StringBuilder();
                    builder.append(getString(R.string.button_automation))
                            .append(": ")
                            .append(Boolean.TRUE.equals(isAutomationEnable) ? getString(R.string.button_open) : getString(R.string.button_close));

                    holder.binding.tvDescription.setText(builder.toString());

                } else if (TaskType.scene.name().equals(item.getType())) {
                    holder.binding.tvName.setText(item.getData().getSceneName());
                    holder.binding.ivIcon.setImageResource(R.drawable.ic_scene_task_execution_scenario);

                    String formatDescription = getString(R.string.button_OneClick_execution) + ": " + getString(R.string.button_execute);
                    holder.binding.tvDescription.setText(formatDescription);
                } else if (TaskType.notification.name().equals(item.getType())) {
                    holder.binding.tvName.setText(R.string.message_center);
                    holder.binding.ivIcon.setImageResource(R.drawable.ic_scene_task_notification);
                    holder.binding.tvDescription.setText(item.getDescription());
                } else {
                    // deviceAttribute、deviceCommand 目前修改一样
                    holder.binding.tvName.setText(item.getData().getNickName());

                    StringBuilder builder = new StringBuilder();
                    TaskModelData taskModelData = item.getData();
                    String type = item.getType();
                    if (TextUtils.equals(TaskType.deviceAttribute.name(), type)) {
                        Attribute attribute = taskModelData.getAttribute();
                        int attributeValue = attribute.getAttributeValue();
                        Definition definition = attribute.getDefinition();
                        String attributeType = definition.getType();
                        String attributeValueStr = "";
                        // The stored integer is matched as text against each entry's key: a value
                        // of 1 finds the entry keyed "1". With no match the value text stays
                        // empty; other definition types show the number itself.
                        if ("bool".equals(attributeType)) {
                            // 需要特殊处理
                            List<BoolValue> boolValues = definition.getBoolValues();
                            for (BoolValue boolValue : boolValues) {
                                String key = boolValue.getKey();
                                if (TextUtils.equals(key, String.valueOf(attributeValue))) {
                                    attributeValueStr = boolValue.getDesc();
                                }
                            }
                        } else if ("enum".equals(attributeType)) {
                            List<EnumValue> enumValues = definition.getEnumValues();
                            for (EnumValue enumValue : enumValues) {
                                String key = enumValue.getKey();
                                if (TextUtils.equals(key, String.valueOf(attributeValue))) {
                                    attributeValueStr = enumValue.getDesc();
                                }
                            }
                        } else {
                            attributeValueStr = String.valueOf(attributeValue);
                        }

                        builder.append(attribute.getEndpointName()).append(": ").append(attribute.getAttributeName()).append(": ").append(attributeValueStr);
                        holder.binding.tvDescription.setText(builder.toString());
                    } else {
                        // 指令类型
                        TaskModelCommand command = taskModelData.getCommand();
                        // The arguments, when there are any, are a JSON object, and only its first
                        // value is shown. Gson reads untyped numbers as Double, so an argument of
                        // 50 is displayed as "50.0".
                        if (!TextUtils.isEmpty(command.getCommandArgs())) {
                            Gson gson = new Gson();
                            // 提取出数字
                            Map<String, Object> data = gson.fromJson(command.getCommandArgs(), new TypeToken<Map<String, Object>>() {
                            }.getType());
                            ArrayList<Object> values = new ArrayList<>(data.values());
                            Object firstValue = values.get(0);
                            builder.append(command.getEndpointName())
                                    .append(": ")
                                    .append(command.getCommandName())
                                    .append(": ")
                                    .append(firstValue);
                            holder.binding.tvDescription.setText(builder.toString());
                        } else {
                            // A command without arguments is shown as endpoint and command name
                            // only.
                            builder.append(command.getEndpointName()).append(": ").append(command.getCommandName());
                            holder.binding.tvDescription.setText(builder.toString());
                        }
                    }
                }

                // 先处理房间名称
                if (!TextUtils.isEmpty(item.getData().getRoomName())) {
                    // The room is added in brackets straight after the name: "Lamp" in room "Hall"
                    // becomes "Lamp[Hall]".
                    String displayTitle = holder.binding.tvName.getText().toString();
                    String roomName = item.getData().getRoomName();
                    holder.binding.tvName.setText(displayTitle + "[" + roomName + "]");
                }

                // 任务名称
                String name = holder.binding.tvName.getText().toString();
                if (!TextUtils.isEmpty(name)) {
                    // A name with a colon but no colon-space gets one space after its first colon
                    // only: "Timer:Hall" becomes "Timer: Hall". A name that already holds ": " is
                    // left as it is.
                    if (name.contains(":") && !name.contains(": ")) {
                        String replace = name.replaceFirst(":", ": ");
                        holder.binding.tvName.setText(replace);
                    }
                }

                String description = holder.binding.tvDescription.getText().toString();
                if (!TextUtils.isEmpty(description)) {
                    // Here every colon gets a space, not only the first: "A:B:C" becomes "A: B:
                    // C".
                    if (description.contains(":") && !description.contains(": ")) {
                        String replace = description.replace(":", ": ");
                        holder.binding.tvDescription.setText(replace);
                    }
                }


                // 在线离线
                TaskModelData data = item.getData();
                // A removed device always shows the removed label. Otherwise the status shows only
                // when the device is offline, and a delay task never shows it. The " |" added to
                // the description separates it from the status.
                if (data.isDeleted()) {
                    // 设备被删除
                    holder.binding.tvStatus.setVisibility(View.VISIBLE);
                    holder.binding.tvDescription.setText(holder.binding.tvDescription.getText() + " |");
                    holder.binding.tvStatus.setText(R.string.device_removed);
                } else {
                    if (data.isOnline() || TaskType.delay.name().equals(item.getType())) {
                        holder.binding.tvStatus.setVisibility(View.GONE);
                    } else {
                        holder.binding.tvStatus.setVisibility(View.VISIBLE);
                        holder.binding.tvDescription.setText(holder.binding.tvDescription.getText() + " |");
                        holder.binding.tvStatus.setText(R.string.device_offline_txt);
                    }
                }
            }
        };
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                TaskModel taskModel = taskModels.get(position);
                TaskModelData taskData = taskModel.getData();
                // Removed devices cannot be opened by any role, so this check comes before the
                // role check.
                if (taskData.isDeleted()) {
                    ToastUtils.showToastResId(R.string.device_removed);
                    return;
                }

                if (getUserRole() > 1) {
                    return;
                }

                // The row's task goes into the shared Bundle as "alertTaskModel", with "from", for
                // the editor opened below. clearTransientArguments removes both keys on the next
                // load or add.
                Bundle bundle = requireArguments();
                String smartName = binding.etSmartName.getText().toString();
                if (!TextUtils.isEmpty(smartName)) {
                    bundle.putString("smartName", smartName);
                }
                bundle.putString("from", "CreateSmartFrag");
                bundle.putParcelable("alertTaskModel", taskModel);
                // The editor depends on the task type. Attribute and command tasks both open
                // funcdetailsfrag, and a type matching none of the branches opens nothing.
                if (TaskType.delay.name().equals(taskModel.getType())) {
                    getNavController().navigate(R.id.delayexecutefrag,
                            bundle,
                            NavigationHelper.createDefaultNavOptions());
                } else if (TaskType.automation.name().equals(taskModel.getType())
                        || TaskType.scene.name().equals(taskModel.getType())) {
                    getNavController().navigate(R.id.executablescenefrag,
                            bundle,
                            NavigationHelper.createDefaultNavOptions());
                } else if (TaskType.deviceAttribute.name().equals(taskModel.getType())) {
                    TaskModelData data = taskModel.getData();
                    Attribute attribute = data.getAttribute();
                    String clusterKey = attribute.getClusterKey();
                    if (TextUtils.equals("Windowscovering", clusterKey)) {
                        getNavController().navigate(R.id.funcdetailsfrag,
                                bundle,
                                NavigationHelper.createDefaultNavOptions());
                    } else {
                        getNavController().navigate(R.id.funcdetailsfrag,
                                bundle,
                                NavigationHelper.createDefaultNavOptions());
                    }
                } else if (TaskType.deviceCommand.name().equals(taskModel.getType())) {
                    TaskModelData data = taskModel.getData();
                    TaskModelCommand command = data.getCommand();
                    String clusterKey = command.getClusterKey();
                    if (TextUtils.equals("Windowscovering", clusterKey)) {
                        getNavController().navigate(R.id.funcdetailsfrag,
                                bundle,
                                NavigationHelper.createDefaultNavOptions());
                    } else {
                        getNavController().navigate(R.id.funcdetailsfrag,
                                bundle,
                                NavigationHelper.createDefaultNavOptions());
                    }
                } else if (TaskType.notification.name().equals(taskModel.getType())) {
                    getNavController().navigate(R.id.sendnotificationtaskfrag,
                            bundle,
                            NavigationHelper.createDefaultNavOptions());
                }
            }
        });
        // Attaches the item-touch handling to the task list before the adapter is set, so rows
        // bound afterwards can be dragged and swiped.
        adapter.attachToRecyclerView(binding.rvTasks);
        adapter.setDeleteListener(new ItemClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemClick(View itemView, int position) {
                try {
                    // taskModels is the list the adapter holds, so removing from it and notifying
                    // is enough to redraw. When the last task goes, the placeholder comes back.
                    taskModels.remove(position);
                    adapter.notifyDataSetChanged();

                    binding.rvTasks.setVisibility(taskModels.isEmpty() ? View.GONE : View.VISIBLE);
                    binding.layoutAddTask.setVisibility(taskModels.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        binding.rvTasks.setAdapter(adapter);
    }

    /**
     * The first call reads the current house's role and caches it; every later call returns the
     * cached value.
     */
    private int getUserRole() {
        if (cachedRole < 0) {
            cachedRole = AppSession.getInstance().getCurrentHouse().getRole();
        }
        return cachedRole;
    }


    /**
     * Builds a condition's text from its attribute definition. "int" shows a comparison and value
     * with the unit, "bool" and every other type look up the value's description, and with no
     * definition the stored description is used.
     */
    private String describeDeviceAttribute(Trigger model) {
        Attribute item = model.getTriggerData().getAttribute();
        String compare = item.getCompare();
        String endpointName = item.getEndpointName();
        String attributeName = item.getAttributeName();
        int attributeValue = item.getAttributeValue();
        if (item.getDefinition() != null) {
            Definition definition = item.getDefinition();
            String type = definition.getType();
            String unit = definition.getUnit();
            StringBuilder builder = new StringBuilder();
            // The first label is used for "<", the third for ">", and the second for any other
            // compare value.
            String[] compareLabels = new String[]{"小于", "等于", "大于"};
            if ("int".equals(type)) {
                // A LocalTemperature value outside the definition's min..max is divided by 100
                // with integer division: with max 50, a value of 2550 shows as 25. Values in range
                // are shown as stored. The int texts leave out the attribute name.
                if (TextUtils.equals(item.getAttributeKey(), "LocalTemperature") && (item.getAttributeValue() > definition.getMax() || item.getAttributeValue() < definition.getMin())) {
                    builder.append(endpointName)
                            .append(": ")
                            .append(TextUtils.equals("<", compare) ? compareLabels[0] : TextUtils.equals(">", compare) ? compareLabels[2] : compareLabels[1])
                            .append(": ")
                            .append(item.getAttributeValue() / 100)
                            .append(unit);
                } else {
                    builder.append(endpointName)
                            .append(": ")
                            .append(TextUtils.equals("<", compare) ? compareLabels[0] : TextUtils.equals(">", compare) ? compareLabels[2] : compareLabels[1])
                            .append(": ")
                            .append(item.getAttributeValue())
                            .append(unit);
                }
            } else if ("bool".equals(type)) {
                List<BoolValue> boolValues = definition.getBoolValues();
                String attributeValueStr = "";
                for (BoolValue boolValue : boolValues) {
                    String key = boolValue.getKey();
                    if (TextUtils.equals(key, String.valueOf(attributeValue))) {
                        attributeValueStr = boolValue.getDesc();
                    }
                }
                builder.append(endpointName).append(": ").append(attributeName).append(": ").append(attributeValueStr);
            } else {
                String attributeValueStr = "";
                List<EnumValue> enumValues = definition.getEnumValues();
                for (EnumValue enumValue : enumValues) {
                    String key = enumValue.getKey();
                    if (TextUtils.equals(key, String.valueOf(attributeValue))) {
                        attributeValueStr = enumValue.getDesc();
                    }
                }
                builder.append(endpointName).append(": ").append(attributeName).append(": ").append(attributeValueStr);
            }
            return builder.toString();
        }
        return model.getTriggerDescription();
    }

    /**
     * Device-report conditions always show the description stored on the condition.
     */
    private String describeDeviceReport(Trigger model) {
        return model.getTriggerDescription();
    }

    /**
     * Same shape as setupTaskList: nothing is set when there are no conditions, and the adapter
     * holds the triggers list itself.
     */
    private void setupTriggerList() {
        boolean hasTriggers = triggers != null && triggers.size() > 0;
        if (!hasTriggers) {
            return;
        }

        binding.rvConditions.setVisibility(View.VISIBLE);
        binding.layoutAddCondition.setVisibility(View.GONE);
        binding.rvConditions.setLayoutManager(new LinearLayoutManager(requireContext()));

        // false means a long press on a condition row starts no drag.
        TaskListAdapter<Trigger> adapter = new TaskListAdapter<Trigger>(triggers, false) {
            @Override
            public void startDrag(RecyclerView.ViewHolder viewHolder) {
                if (getUserRole() > 1) {
                    return;
                }
                super.startDrag(viewHolder);
            }

            @Override
            protected void bindItem(Trigger item, BasicAdapter.ViewHolder<SceneTaskListItemBinding> holder) {
                if (!TextUtils.isEmpty(item.getIconUrl())) {
                    Glide.with(requireContext())
                            .load(item.getIconUrl())
                            .into(holder.binding.ivIcon);
                }
                holder.binding.getRoot().setSwipeEnable(getUserRole() <= 1);
                holder.binding.ivArrow.setVisibility(getUserRole() > 1 ? View.GONE : View.VISIBLE);

                String type = item.getTriggerType();
                if (TextUtils.equals(type, TriggerType.weather.name())) {
                    TriggerData data = item.getTriggerData();
                    String dataType = data.getDataType();
                    String weatherValue = data.getWeatherValue();
                    StringBuilder builder = new StringBuilder();
                    // An enum value follows the name directly, as "Weather:Sunny". Other values
                    // put the compare sign in between, as "Temperature:>30", which the colon step
                    // below turns into "Temperature: >30".
                    if (TextUtils.equals(dataType, "enum")) {
                        builder.append(data.getWeatherName())
                                .append(":");

                    } else {
                        builder.append(data.getWeatherName())
                                .append(":")
                                .append(data.getCompare());
                    }
                    builder.append(weatherValue);
                    holder.binding.tvName.setText(builder.toString());
                    holder.binding.tvDescription.setText(item.getTriggerDescription());
                } else if (TextUtils.equals(type, TriggerType.timing.name())) {
                    // Timing conditions show the time in the name, after the timed label, and the
                    // cron value as the description, with the fixed timing icon.
                    String cronValue = item.getTriggerData().getCronValue();
                    holder.binding.tvDescription.setText(cronValue);

                    item.getTriggerData().getNickName();
                    holder.binding.tvName.setText("" + getString(R.string.timed) + ":" + item.getTriggerData().getTime());

                    holder.binding.ivIcon.setImageResource(R.drawable.ic_scene_task_timing);
                } else if (TextUtils.equals(type, TriggerType.deviceAttribute.name())) {
                    holder.binding.tvName.setText(item.getTriggerData().getNickName());
                    String description = describeDeviceAttribute(item);
                    holder.binding.tvDescription.setText(description);
                } else if (TextUtils.equals(type, TriggerType.deviceReport.name())) {
                    holder.binding.tvName.setText(item.getTriggerData().getNickName());

                    String description = describeDeviceReport(item);
                    holder.binding.tvDescription.setText(description);
                }

                // 在线离线
                TriggerData data = item.getTriggerData();
                // 先处理房间名称
                if (!TextUtils.isEmpty(item.getTriggerData().getRoomName())) {
                    String displayTitle = holder.binding.tvName.getText().toString();
                    String roomName = item.getTriggerData().getRoomName();
                    holder.binding.tvName.setText(displayTitle + "[" + roomName + "]");
                }

                // 触发条件名称
                String name = holder.binding.tvName.getText().toString();
                if (!TextUtils.isEmpty(name)) {
                    if (name.contains(":") && !name.contains(": ")) {
                        String replace = name.replaceFirst(":", ": ");
                        holder.binding.tvName.setText(replace);
                    }
                }

                String description = holder.binding.tvDescription.getText().toString();
                if (!TextUtils.isEmpty(description)) {
                    if (description.contains(":") && !description.contains(": ")) {
                        String replace = description.replace(":", ": ");
                        holder.binding.tvDescription.setText(replace);
                    }
                }


                // As for tasks: removed devices show the removed label. Otherwise the status shows
                // only when the device is offline, and timing conditions never show it.
                if (data.isDeleted()) {
                    // 设备被删除
                    holder.binding.tvStatus.setVisibility(View.VISIBLE);
                    holder.binding.tvDescription.setText(holder.binding.tvDescription.getText() + " |");
                    holder.binding.tvStatus.setText(R.string.device_removed);
                } else {
                    if (data.isOnline() || TextUtils.equals(type, TriggerType.timing.name())) {
                        holder.binding.tvStatus.setVisibility(View.GONE);
                    } else {
                        holder.binding.tvStatus.setVisibility(View.VISIBLE);
                        holder.binding.tvDescription.setText(holder.binding.tvDescription.getText() + " |");
                        holder.binding.tvStatus.setText(R.string.device_offline_txt);
                    }
                }
            }
        };
        adapter.attachToRecyclerView(binding.rvConditions);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Removed devices stop the click for every role; a read-only role stops after that
                // check.
                Trigger trigger = triggers.get(position);
                TriggerData triggerData = trigger.getTriggerData();
                if (triggerData.isDeleted()) {
                    ToastUtils.showToastResId(R.string.device_removed);
                    return;
                }
                if (getUserRole() > 1) {
                    return;
                }

                Bundle bundle = requireArguments();
                String smartName = binding.etSmartName.getText().toString();
                if (!TextUtils.isEmpty(smartName)) {
                    bundle.putString("smartName", smartName);
                }
                // Put into the shared Bundle for the editor, and cleared again by
                // clearTransientArguments. Unlike task clicks, no "from" is written here.
                bundle.putParcelable("alertTrigger", trigger);
                // Timing opens the timing editor, and device attribute and report conditions open
                // conditionfuncdetailsfrag. Weather conditions and any other type open nothing.
                if (TriggerType.timing.name().equals(trigger.getTriggerType())) {
                    // 打开定时
                    getNavController().navigate(R.id.timinghomefrag,
                            bundle,
                            NavigationHelper.createDefaultNavOptions());
                } else if (TriggerType.weather.name().equals(trigger.getTriggerType())) {
                    // 天气条件不跳转
                } else if (TriggerType.deviceAttribute.name().equals(trigger.getTriggerType())) {
                    getNavController().navigate(R.id.conditionfuncdetailsfrag,
                            bundle,
                            NavigationHelper.createDefaultNavOptions());
                } else if (TriggerType.deviceReport.name().equals(trigger.getTriggerType())) {
                    getNavController().navigate(R.id.conditionfuncdetailsfrag,
                            bundle,
                            NavigationHelper.createDefaultNavOptions());
                }
            }
        });
        adapter.setDeleteListener(new ItemClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemClick(View itemView, int position) {
                try {
                    // Same as the task list: the shared list shrinks, the adapter redraws, and the
                    // placeholder returns when none are left. A bad position is printed and
                    // ignored.
                    triggers.remove(position);
                    adapter.notifyDataSetChanged();

                    binding.rvConditions.setVisibility(triggers.isEmpty() ? View.GONE : View.VISIBLE);
                    binding.layoutAddCondition.setVisibility(triggers.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        binding.rvConditions.setAdapter(adapter);
    }

    /**
     * Reads "HH:MM-HH:MM" and compares the ends as four-digit numbers. "22:00-06:00" gives 2200 >
     * 600, so the next-day label is added; "08:00-18:00" gives 800 < 1800, so it is same day. Text
     * that does not split or parse leaves the label as it was.
     */
    private void showTimeRange(String timeRange) {
        try {
            String[] split = timeRange.split("-");
            String start = split[0];
            String end = split[1];
            String startDigits = start.replace(":", "");
            String endDigits = end.replace(":", "");
            int startValue = Integer.parseInt(startDigits);
            int endValue = Integer.parseInt(endDigits);
            String effiective = "";
            if (startValue > endValue) {
                effiective = getString(R.string.custom_time_label) + timeRange + " " + getString(R.string.next_day);
            } else {
                effiective = getString(R.string.custom_time_label) + timeRange + " " + getString(R.string.same_day);
            }
            binding.tvEffectiveTime.setText(effiective);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The IDs are parsed only when the user confirms, and the result arrives through deleteResult.
     * The title uses whatever "smartName" the Bundle holds at that moment.
     */
    private void confirmDeleteScene() {
        OnConfirmListener confirmListener = new OnConfirmListener() {
            @Override
            public void onConfirm() {
                int smartId = Integer.parseInt(arguments.getString("smartId"));
                int houseId = Integer.parseInt(arguments.getString("houseId"));
                viewModel.deleteSmart(houseId, smartId, detailType);
            }
        };
        DialogCallback<ConfirmDialog> dialogConfig = new DialogCallback<ConfirmDialog>() {
            @Override
            public void apply(ConfirmDialog dialog) {
                dialog.getTitleTextView()
                        .setText(getString(R.string.dialog_delete_smart_title, arguments.getString("smartName")));
                dialog.getContentTextView().setText(R.string.not_execute_scene_task);
                dialog.getCancelTextView().setText(R.string.button_cancel);
                dialog.getConfirmTextView().setText(R.string.button_ok);
            }
        };
        DialogHelper.showStyledConfirmDialog(requireContext(), confirmListener, null, dialogConfig);
    }

    /**
     * Posts "refresh_list" first, then pops back past the target, which is itself removed because
     * of the inclusive flag.
     */
    private void refreshListAndPop(int targetDestinationId) {
        LiveDataBus.getInstance()
                .with("refresh_list")
                .setValue("refresh");
        getNavController().popBackStack(targetDestinationId, true/*true表示包括此视图*/);
    }

    /**
     * Runs only while the house section is visible; it then reloads the houses in the session and
     * posts "add_or_refresh_house".
     */
    private void refreshHouseIfNeeded() {
        if (binding.layoutHouse.getVisibility() != View.VISIBLE) {
            return;
        }
        AppSession.getInstance().refreshHouses();
        LiveDataBus.getInstance().with("add_or_refresh_house").setValue("");
    }

    /**
     * Handles both create and update success. Either the React side is told through a fragment
     * result or the "refresh_list" bus is posted; then one entry is popped.
     */
    private void onSceneSaved() {
        refreshHouseIfNeeded();
        if (fromReact) {
            requireActivity().getSupportFragmentManager()
                    .setFragmentResult("refresh_scene_list", Bundle.EMPTY);
        } else {
            LiveDataBus.getInstance()
                    .with("refresh_list")
                    .setValue("refresh");
        }
        getNavController().popBackStack();
    }

    /**
     * Keeps the first snapshot: once "oldData" is set, later calls do nothing. Since it is stored
     * in the arguments, it lasts across reloads of this screen.
     */
    private void saveSnapshot() {
        if (TextUtils.isEmpty(arguments.getString("oldData"))) {
            arguments.putString("oldData", buildDataSnapshot());
        }
    }

    /**
     * Builds a JSON array of name, task JSON, condition JSON, icon, trigger limit, switch state
     * and effective-time JSON. The lists are read from the arguments, not from the fields. A null
     * list or time becomes "" before encoding, so absent values still take their place and keep
     * the positions stable.
     */
    private String buildDataSnapshot() {
        Gson gson = new Gson();
        List<Object> summary = new ArrayList<>();
        summary.add(binding.etSmartName.getText().toString());

        Object models = arguments.getParcelableArrayList("models");
        if (models == null) {
            models = "";
        }
        summary.add(gson.toJson(models));

        Object triggers = arguments.getParcelableArrayList("triggers");
        if (triggers == null) {
            triggers = "";
        }
        summary.add(gson.toJson(triggers));

        summary.add(iconUrl);
        summary.add(triggerLimit);
        summary.add(binding.switchShowHome.isChecked());

        Object effiectiveData = effectiveTime;
        if (effectiveTime == null) {
            effiectiveData = "";
        }
        summary.add(gson.toJson(effiectiveData));

        return gson.toJson(summary);
    }

    /**
     * With no snapshot stored, the null original never equals the current text, so any state
     * counts as changed and a confirm dialog is shown.
     */
    private boolean hasUnsavedChanges() {
        String original = arguments.getString("oldData");
        String current = buildDataSnapshot();
        return !TextUtils.equals(original, current);
    }

    /**
     * On confirm, pops up to and including this screen, closing any sub-screens above it.
     */
    private void confirmQuitCreate() {
        OnConfirmListener confirmListener = new OnConfirmListener() {
            @Override
            public void onConfirm() {
                getNavController().popBackStack(R.id.createsmartfrag,
                        true);
            }
        };
        DialogCallback<ConfirmDialog> dialogConfig = new DialogCallback<ConfirmDialog>() {
            @Override
            public void apply(ConfirmDialog dialog) {
                dialog.setTextStyle(dialog.getTitleTextView(),
                        getString(R.string.button_warn),
                        -1, 16);
                // Title in the warn text at size 16, and the body in "#dddddd" at size 12.
                dialog.setTextStyle(dialog.getContentTextView(),
                        getString(R.string.quit_scene_create),
                        Color.parseColor("#dddddd"), 12);
            }
        };
        DialogHelper.showStyledConfirmDialog(requireContext(), confirmListener, null, dialogConfig);
    }

    /**
     * On confirm, pops only this entry and leaves the edit unsaved.
     */
    private void confirmCancelEditing() {
        OnConfirmListener confirmListener = new OnConfirmListener() {
            @Override
            public void onConfirm() {
                getNavController().popBackStack();
            }
        };
        DialogCallback<ConfirmDialog> dialogConfig = new DialogCallback<ConfirmDialog>() {
            @Override
            public void apply(ConfirmDialog dialog) {
                dialog.setTextStyle(dialog.getTitleTextView(),
                        getString(R.string.button_warn),
                        -1, 16);
                dialog.setTextStyle(dialog.getContentTextView(),
                        getString(R.string.whether_cancel_scene_editing),
                        Color.parseColor("#dddddd"), 12);
            }
        };
        DialogHelper.showStyledConfirmDialog(requireContext(), confirmListener, null, dialogConfig);
    }

    private void setupTitleBar() {
        // The back arrow is hidden and a cancel text is shown in its place; cancel goes through
        // onBackPressed and its unsaved-change check.
        binding.titleBar.getViewBinding().ivBack.setVisibility(View.INVISIBLE);
        binding.titleBar.getViewBinding().tvCancel.setVisibility(View.VISIBLE);

        binding.titleBar.setTitleWeight(Typeface.BOLD);
        binding.titleBar.setTitleColor(ContextCompat.getColor(requireContext(), R.color.color_dddddd));
        binding.titleBar.setCompleteTextColor(ContextCompat.getColor(requireContext(), R.color.color_00D8C3));
        binding.titleBar.setRightButtonClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The presence of the detail key, not its value, chooses update over create.
                if (arguments.containsKey("NeedHandleSmartDetailData")) {
                    updateScene();
                } else {
                    saveScene();
                }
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
     * The back key comes to onBackPressed.
     */
    @Override
    protected boolean isDefaultBackEnabled() {
        return false;
    }

    @Override
    protected void onBackPressed() {
        // Leaving asks first only when the snapshot differs. Existing rules get the cancel-editing
        // dialog and new ones the quit dialog; otherwise the base back handling runs.
        if (hasUnsavedChanges()) {
            if (arguments.containsKey("NeedHandleSmartDetailData")) {
                confirmCancelEditing();
            } else {
                confirmQuitCreate();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Empty names are ignored. A name is stored both in the field and under "icon" in the shared
     * Bundle, so a reload shows it again and it is saved with the rule.
     */
    private void setIcon(String iconName) {
        if (TextUtils.isEmpty(iconName)) {
            return;
        }
        iconUrl = iconName;
        arguments.putString("icon", iconName);
        Glide.with(requireContext()).load(iconUrl).into(binding.ivIcon);
    }


    @Override
    public void onDestroy() {
        // super.onDestroy() runs first; the saved-state entry is cleared after it.
        super.onDestroy();
        // Removes the "effiective" result from this screen's back-stack entry's saved state (the
        // current entry may be the next editor's already).
        if (entry != null) {
            entry.getSavedStateHandle().remove("effiective");
        }
    }

    /**
     * Filled either from the cached "iconResources" argument or from the iconResult answer, and
     * read by the icon dialog by position.
     */
    private ArrayList<String> iconResources = new ArrayList<>();
    private NavBackStackEntry entry;
    private boolean dirty = false;
    /**
     * Stays null until loadArguments creates it with the fragment's context.
     */
    private XPopup.Builder dialogBuilder = null;

    /**
     * Rows for both lists use one layout. The adapter keeps its own click and delete listeners and
     * reads positions at click time, so rows stay right after a removal or a move.
     */
    private static abstract class TaskListAdapter<T> extends BasicItemTouchAdapter<T, SceneTaskListItemBinding> {
        private final boolean longPressDraggable;
        private final List<T> items;
        private ItemClickListener deleteClickListener;
        private ItemClickListener itemClickListener;

        /**
         * data is kept both here and in the base class; it must be the same list the fragment
         * edits, so removals show on redraw.
         */
        public TaskListAdapter(List<T> data, boolean canLongPress) {
            super(data);
            this.items = data;
            this.longPressDraggable = canLongPress;
        }

        @Override
        public void setOnItemClickListener(ItemClickListener listener) {
            itemClickListener = listener;
        }

        public void setDeleteListener(ItemClickListener listener) {
            deleteClickListener = listener;
        }

        @Override
        protected SceneTaskListItemBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return SceneTaskListItemBinding.inflate(inflater, parent, false);
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(BasicAdapter.ViewHolder<SceneTaskListItemBinding> holder, int position) {
            if (holder == null) {
                return;
            }
            // The holder's current adapter position is used in place of the position argument, so
            // the item and its index match what the holder shows now.
            int adapterPosition = holder.getBindingAdapterPosition();
            dispatchBind(holder, items.get(adapterPosition), adapterPosition);

            // Listeners are set again on every bind and read the position when clicked, so a
            // recycled row never reports the index it had when first bound.
            holder.binding.layoutContent.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, holder.getBindingAdapterPosition());
                    }
                }
            });
            holder.binding.btnDelete.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    // The swipe menu closes first; the delete listener then removes the item.
                    holder.binding.getRoot().smoothClose();
                    if (deleteClickListener != null) {
                        deleteClickListener.onItemClick(v, holder.getBindingAdapterPosition());
                    }
                }
            });
            // Only lists built with canLongPress true get a long-press drag; others have the
            // listener cleared, so a recycled row does not keep an old one.
            if (longPressDraggable) {
                holder.binding.layoutContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        startDrag(holder);
                        // Returning false leaves the long press unconsumed, so other handling of
                        // it still runs.
                        return false;
                    }
                });
            } else {
                holder.binding.layoutContent.setOnLongClickListener(null);
            }
        }
    }
}
