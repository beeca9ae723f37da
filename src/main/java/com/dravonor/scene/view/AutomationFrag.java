/*
 * Shows the current house's automations in a pull-to-refresh list and keeps it in step with the
 * view model and with MQTT pushes. A house id arriving on the "update_scene_list_by_id" bus loads
 * the list. The automationList observer then copies it into the adapter's backing list. Tapping a
 * row loads its detail, which the smartDetail observer forwards to the edit screen. A switch
 * toggle records the row in selectedAutomation before the request, so enableResult can flip that
 * row. The MQTT listener adds, removes or replaces rows in the same backing list and must be
 * unregistered in onDestroy.
 */
package com.dravonor.scene.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.liangxin.baselib.SafeClickListener;
import com.liangxin.baselib.adapter.BasicAdapter;
import com.liangxin.baselib.adapter.ItemClickListener;
import com.liangxin.baselib.util.DensityUtil;
import com.liangxin.baselib.view.BaseFragment;
import com.dravonor.common.bean.response.smart.Effiective;
import com.dravonor.common.bean.response.smart.SmartDetailInfo;
import com.dravonor.common.bean.response.smart.SmartItem;
import com.dravonor.common.bean.response.smart.TaskModel;
import com.dravonor.common.bean.response.smart.Trigger;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.session.AppSession;
import com.dravonor.common.livedata.ChangeObserver;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.util.DialogHelper;
import com.dravonor.common.util.NavigationHelper;
import com.dravonor.common.util.recyclerview.GridDivider;
import com.dravonor.mqtt.entity.MqttMessage;
import com.dravonor.mqtt.manager.HouseStatusRegistry;
import com.dravonor.mqtt.listener.house.LifecycleHouseStatusListener;
import com.dravonor.iot.test.R;
import com.dravonor.scene.databinding.AutoSceneListItemBinding;
import com.dravonor.scene.databinding.FragSceneListBinding;
import com.dravonor.scene.enums.DetailType;
import com.dravonor.scene.vm.AutomationVM;
import com.dravonor.widget.Switcher;
import com.dravonor.widget.SwitcherUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 自动化列表Fragment
 *
 */
public class AutomationFrag extends BaseFragment<AutomationVM, FragSceneListBinding> {

    /**
     * Stays 0 until a bus event supplies a house; every caller that needs an id falls back to the
     * session's current house id while this is 0 or negative.
     */
    private long currentHouseId;

    /**
     * 自动化列表
     */
    private final List<SmartItem> automations = new ArrayList<>();

    /**
     * 自动化名称列表
     */
    private final List<String> automationNames = new ArrayList<>();

    /**
     * 当前处理的自动化项
     */
    private SmartItem selectedAutomation;

    @Override
    protected boolean useDefaultBehavior() {
        return false;
    }

    @Override
    protected void initView(@NonNull View root, @Nullable Bundle savedInstanceState) {
        // The order matters: registerMqttListener captures the adapter that setupRecyclerView
        // installs, so registering first would leave the MQTT handlers with a null adapter and no
        // row updates.
        bindObservers();
        setupRecyclerView();
        registerMqttListener();
    }

    /**
     * 打开自动化详情页面
     *
     * @param automationItem 自动化项
     */
    private void openAutomationDetail(SmartItem automationItem) {
        // The detail is not returned here; it arrives later through the smartDetail observer,
        // which navigates to the edit screen.
        long houseId = currentHouseId;
        if (houseId <= 0) houseId = AppSession.getInstance().getCurrentHouseId();
        viewModel.loadSmartDetail(houseId, automationItem.getId(), DetailType.automation.name());
    }

    /**
     * 绑定观察者
     * 创建自动化按钮点击事件、自动化列表数据变化
     */
    private void bindObservers() {
        // 创建自动化按钮点击事件
        binding.createSceneButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // 检查用户是否有权限创建自动化
                House house = AppSession.getInstance().getCurrentHouse();
                // With no current house the tap is ignored.
                if (house == null) return;
                // Roles above 1 may not create automations and get the member dialog instead; the
                // row switches use the same threshold.
                if (AppSession.getInstance().getCurrentHouse().getRole() > 1) {
                    DialogHelper.showOrdinaryMemberDialog(requireContext());
                    return;
                }
                // The house id goes as a string, with the automation detail type and false, where
                // the edit flow passes true.
                NavigationHelper.navigateToDestinationWithArgs(R.string.deeplink_add_smart, NavigationHelper.createDefaultNavOptions(), String.valueOf(house.getHouseId()), DetailType.automation, false);
            }
        });

        // 详情数据变化
        viewModel.smartDetail.observe(this, new ChangeObserver<SmartDetailInfo>() {
            @Override
            public void onSuccess(SmartDetailInfo smartDetailInfo) {
                // The detail is packed into this fragment's own arguments bundle. The "houseId"
                // that newInstance stored is overwritten with the resolved id.
                Bundle bundle = requireArguments();

                // This local shadows the field, so the fallback to the session's house does not
                // change the field.
                long currentHouseId = AutomationFrag.this.currentHouseId;
                if (currentHouseId <= 0)
                    currentHouseId = AppSession.getInstance().getCurrentHouseId();

                ArrayList<TaskModel> tasks = smartDetailInfo.getTasks();
                ArrayList<Trigger> triggers = smartDetailInfo.getTriggers();
                Effiective effectiveTime = smartDetailInfo.getEffectiveTime();
                String detailType = smartDetailInfo.getType();
                String detailName = smartDetailInfo.getName();
                String detailIcon = smartDetailInfo.getIcon();

                bundle.putParcelableArrayList("models", tasks);
                bundle.putParcelableArrayList("triggers", triggers);
                bundle.putParcelable("effectiveTime", effectiveTime);
                bundle.putString("smartId", smartDetailInfo.getId() + "");
                bundle.putString("houseId", String.valueOf(currentHouseId));
                bundle.putBoolean("showHome", smartDetailInfo.isShowInHome());
                bundle.putString("icon", detailIcon);
                bundle.putString("triggerLimit", smartDetailInfo.getTriggerLimit());
                // Navigation happens first, and then the filled bundle is posted on
                // "SmartDetailData" for the edit screen to read; setValue must run on the main
                // thread.
                NavigationHelper.navigateToDestinationWithArgs(R.string.deeplink_edit_smart, NavigationHelper.createDefaultNavOptions(), String.valueOf(currentHouseId), detailType, detailName, true);
                LiveDataBus.getInstance().with("SmartDetailData", Bundle.class).setValue(bundle);
            }
        });
        // 自动化列表数据变化
        viewModel.automationList.observe(this, new ChangeObserver<List<SmartItem>>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(List<SmartItem> smartItems) {
                // Both lists are rebuilt from scratch on each load, so stale rows and rows added
                // by MQTT are dropped.
                automations.clear();
                automationNames.clear();
                // The incoming list is ordered against the order kept by the scene service, and
                // then copied in that order, so the names stay index-aligned with the rows.
                SceneSortFrag.sort(smartItems, AppSession.getSceneService().getAutomationList());
                for (SmartItem item : smartItems) {
                    automationNames.add(item.getName());
                    automations.add(item);
                }
                AppSession.getSmartCache().setAutomationNames(automationNames);
                // 1. 更新整个适配器的数据集
                RecyclerView.Adapter<?> adapter = Objects.requireNonNull(binding.sceneList.getAdapter());
                // requireNonNull throws if the list arrives before setupRecyclerView has attached
                // the adapter.
                adapter.notifyDataSetChanged();

                // This stops a spinner started by pull-to-refresh.
                binding.refreshLayout.setRefreshing(false);

                showListOrPlaceholder();
            }
        });
        // 自动化开关监听
        viewModel.enableResult.observe(this, new ChangeObserver<Object>() {
            // Created when the observer is built, so it posts to the thread that ran
            // bindObservers.
            final Handler handler = new Handler();

            @Override
            public void onSuccess(Object o) {
                RecyclerView.Adapter<?> adapter = binding.sceneList.getAdapter();
                // The index is -1 if an MQTT push removed or replaced the row while the request
                // was pending, and the result is then ignored.
                int index = automations.indexOf(selectedAutomation);
                if (adapter == null || index < 0) return;
                // The flag is flipped locally rather than re-read from the server, on the
                // assumption that the switch already shows the requested state.
                selectedAutomation.setEnable(!selectedAutomation.getEnable());
                // Payload 1 asks for a partial rebind of that row, 100 ms later, so the new enable
                // state reaches the switch thumb and icon alpha.
                handler.postDelayed(() -> adapter.notifyItemChanged(index, 1), 100);
            }

            @Override
            public void showToast(String code, String message) {
                // Error code "10004" shows the ordinary-member dialog instead of a toast.
                if (TextUtils.equals("10004", code)) {
                    DialogHelper.showOrdinaryMemberDialog(requireContext());
                    return;
                }
                super.showToast(code, message);
            }
        });

        // 选中的房屋Id监听
        LiveDataBus.getInstance().with("update_scene_list_by_id", Integer.class).observe(this, houseId -> {
            // Every id is stored, but only a positive one triggers a load.
            currentHouseId = houseId;
            if (currentHouseId > 0) viewModel.loadAutomationList(currentHouseId);
        });
        // A generic refresh signal reloads only once a house is known.
        LiveDataBus.getInstance().with("refresh_list").observe(this, any -> {
            if (currentHouseId > 0) viewModel.loadAutomationList(currentHouseId);
        });
    }

    /**
     * The empty-state image and the list container swap visibility according to whether the
     * backing list has rows.
     */
    private void showListOrPlaceholder() {
        if (automations.isEmpty()) {
            binding.sceneListContainer.setVisibility(View.GONE);
            binding.emptyContainer.setVisibility(View.VISIBLE);
            binding.placeholderImage.setImageResource(R.drawable.ic_scene_empty);
        } else {
            binding.sceneListContainer.setVisibility(View.VISIBLE);
            binding.emptyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 设置RecyclerView
     */
    private void setupRecyclerView() {
        // The spinner is forced off at setup, and a swipe reloads only once a house id is known.
        binding.refreshLayout.setSize(30);
        binding.refreshLayout.setRefreshing(false);
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (currentHouseId > 0) viewModel.loadAutomationList(currentHouseId);
            }
        });
        binding.sceneList.setLayoutManager(new LinearLayoutManager(requireContext()));
        // One column with 10 dp spacing and no header rows.
        binding.sceneList.addItemDecoration(new GridDivider(1, DensityUtil.dp2px(requireContext(), 10), true).setHeaderCount(0));
        // The adapter is built over the automations list itself, so every change to that list
        // needs a matching notify call.
        BasicAdapter<SmartItem, AutoSceneListItemBinding> adapter = new BasicAdapter<SmartItem, AutoSceneListItemBinding>(automations) {
            @Override
            protected void bindItem(SmartItem smartItem, ViewHolder<AutoSceneListItemBinding> holder) {
                holder.binding.nameText.setText(smartItem.getName());
                holder.binding.taskNumberText.setText(requireContext().getString(R.string.task_number, smartItem.getTaskNum()));
                // The trigger image shows only the first trigger icon, so this indicator marks
                // that more exist.
                holder.binding.moreTriggersIndicator.setVisibility(smartItem.getTriggerIcons().size() > 1 ? View.VISIBLE : View.GONE);
                // Rows are recycled, so icons are rebuilt on every bind.
                renderIcons(smartItem, holder.binding.triggerIcon, holder.binding.taskIconContainer);

                holder.binding.enableSwitch.setValue(smartItem.getEnable());
                holder.binding.enableSwitch.setSwitchThumbDrawable(smartItem.getEnable() ? R.drawable.ic_room_dialog_switch_thumb : R.drawable.ic_room_dialog_switch_thumb_gray);
                // The listener is replaced on each bind, so a recycled holder always acts on the
                // item it currently shows.
                holder.binding.enableSwitch.setValueChangeListener(new Switcher.OnValueChangeListener() {
                    @Override
                    public boolean interceptChange() {
                        // Returns true for roles above 1, the same limit as the create button.
                        return AppSession.getInstance().getCurrentHouse().getRole() > 1;
                    }

                    @Override
                    public void onValueChanged(boolean checked) {
                        holder.binding.enableSwitch.setSwitchThumbDrawable(checked ? R.drawable.ic_room_dialog_switch_thumb : R.drawable.ic_room_dialog_switch_thumb_gray);
                        // This only sends the request; the backing item's flag changes when
                        // enableResult succeeds.
                        setAutomationEnabled(smartItem, checked);
                    }

                    @Override
                    public void onValueChanging(boolean checked) {
                        // Forwards the in-progress state to SwitcherUtil with this listener.
                        SwitcherUtil.notifyChange(this, checked);
                    }
                });
            }

            @Override
            protected AutoSceneListItemBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
                return AutoSceneListItemBinding.inflate(inflater, parent, false);
            }
        };
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the backing list directly, which matches the adapter
                // because it shares that list.
                SmartItem smartItem = automations.get(position);
                onAutomationClick(smartItem);
            }
        });
        binding.sceneList.setAdapter(adapter);
    }

    /**
     * 渲染触发条件和任务图标
     */
    private void renderIcons(SmartItem scene, ImageView triggerImage, LinearLayout taskContainer) {
        List<SmartItem.Icon> triggerIcons = scene.getTriggerIcons();
        List<SmartItem.Icon> taskIcons = scene.getTaskIcons();
        // Disabled automations draw their icons at alpha 125 instead of 255, roughly half opacity.
        int alpha = scene.getEnable() ? 255 : 125;
        triggerImage.setImageAlpha(alpha);
        // A recycled row's icon and grey background are cleared first.
        Glide.with(requireContext()).clear(triggerImage);
        triggerImage.setBackground(null);

        /*
         * 渲染触发条件图标
         */
        if (triggerIcons != null && !triggerIcons.isEmpty()) {
            // Only the first trigger icon is drawn. WEATHER and DEVICE load their server URL,
            // TIMING uses a local drawable, and any other type gets only a grey background.
            SmartItem.Icon icon = triggerIcons.get(0);
            if (TextUtils.equals(icon.getType(), "WEATHER") || TextUtils.equals(icon.getType(), "DEVICE")) {
                // 天气或设备
                Glide.with(requireContext()).load(icon.getIconUrl()).into(triggerImage);
            } else if (TextUtils.equals(icon.getType(), "TIMING")) {
                // 定时
                Glide.with(requireContext()).load(R.drawable.ic_scene_task_timing).into(triggerImage);
            } else {
                // 其他类型
                triggerImage.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_999999_20));
            }
        }
        /*
         * 渲染任务图标
         */
        taskContainer.removeAllViews();
        // With no task icons the container stays empty, without even the arrow.
        if (taskIcons != null && !taskIcons.isEmpty()) {
            // A 35 dp-wide arrow leads the task icons, separating them from the trigger image.
            ImageView nextTask = new ImageView(requireContext());
            LinearLayout.LayoutParams nextLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(requireContext(), 35), ViewGroup.LayoutParams.WRAP_CONTENT);
            nextLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            nextLayoutParams.leftMargin = DensityUtil.dp2px(requireContext(), 12);
            nextLayoutParams.rightMargin = DensityUtil.dp2px(requireContext(), 6);
            nextTask.setLayoutParams(nextLayoutParams);
            nextTask.setImageResource(R.drawable.ic_arrow_long);
            nextTask.setImageAlpha(alpha);
            taskContainer.addView(nextTask);
            // Each task icon is 24 dp square with 6 dp margins; a server URL wins over the
            // type-based local drawable.
            int taskSize = taskIcons.size();
            for (int i = 0; i < taskSize; i++) {
                ImageView childImageView = new ImageView(requireContext());
                childImageView.setImageAlpha(alpha);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(requireContext(), 24), DensityUtil.dp2px(requireContext(), 24));
                layoutParams.leftMargin = DensityUtil.dp2px(requireContext(), 6);
                layoutParams.rightMargin = DensityUtil.dp2px(requireContext(), 6);

                SmartItem.Icon iconItem = taskIcons.get(i);
                // 1、后台返回有图标url时使用返回的
                // 2、只存在图标类型时根据类型使用本地默认图标
                if (!TextUtils.isEmpty(iconItem.getIconUrl())) {
                    // 后台返回有图标url
                    Glide.with(requireContext()).load(iconItem.getIconUrl()).into(childImageView);
                } else {
                    // Any unlisted type falls through to the sunrise-and-sunset drawable.
                    if (TextUtils.equals(iconItem.getType(), "DELAY")) {
                        // 延时
                        childImageView.setImageResource(R.drawable.ic_scene_task_delay);
                    } else if (TextUtils.equals(iconItem.getType(), "SCENE")) {
                        // 执行场景
                        childImageView.setImageResource(R.drawable.ic_scene_task_execution_scenario);
                    } else if (TextUtils.equals(iconItem.getType(), "AUTOMATION")) {
                        // 开启自动化
                        childImageView.setImageResource(R.drawable.ic_automate_task_execution_scenario);
                    } else if (TextUtils.equals(iconItem.getType(), "NOTIFICATION")) {
                        // 消息通知
                        childImageView.setImageResource(R.drawable.ic_scene_task_notification);
                    } else {
                        // 日出日落
                        childImageView.setImageResource(R.drawable.icon_condition_sunrise_and_sunset);
                    }
                }

                // When there are more than 4 tasks, the fourth icon (i == 3) is wrapped with an 8
                // dp ellipsis dot and the loop stops. For example, 6 tasks show icons 0–2 plain
                // and icon 3 dotted, while 4 tasks show all four plain.
                if (taskSize > 4 && i > 2) {
                    // 当数量大于4个时，只展示前3个图标，第4个图标带省略标记
                    FrameLayout frameLayout = new FrameLayout(requireContext());
                    frameLayout.setLayoutParams(layoutParams);
                    childImageView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtil.dp2px(requireContext(), 24), DensityUtil.dp2px(requireContext(), 24)));
                    frameLayout.addView(childImageView);
                    /*
                     * 小省略点
                     */
                    ImageView more = new ImageView(requireContext());
                    FrameLayout.LayoutParams moreLayout = new FrameLayout.LayoutParams(DensityUtil.dp2px(requireContext(), 8), DensityUtil.dp2px(requireContext(), 8));
                    moreLayout.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    more.setLayoutParams(moreLayout);
                    more.setImageResource(R.drawable.ic_scene_small_more);
                    frameLayout.addView(more);

                    taskContainer.addView(frameLayout);
                    // Returning here skips the remaining icons, since the ellipsis already stands
                    // for them.
                    return;
                }
                childImageView.setLayoutParams(layoutParams);
                taskContainer.addView(childImageView);
            }
        }
    }

    public static AutomationFrag newInstance(int id) {
        Bundle args = new Bundle();
        // The id is stored as a string under "houseId", the key the detail observer later
        // overwrites in this same bundle.
        args.putString("houseId", "" + id);
        AutomationFrag fragment = new AutomationFrag();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置自动化启用状态
     *
     * @param scene  自动化项
     * @param enable 是否启用
     */
    private void setAutomationEnabled(SmartItem scene, boolean enable) {
        // Recorded before the request so the enableResult observer knows which row to flip; a
        // later toggle replaces it.
        selectedAutomation = scene;
        long houseId = currentHouseId;
        if (houseId <= 0) houseId = AppSession.getInstance().getCurrentHouseId();

        viewModel.setSmartEnabled(scene.getId(), houseId, DetailType.automation.name(), enable);
    }

    /**
     * 处理自动化点击事件
     *
     * @param scene 点击的自动化项
     */
    private void onAutomationClick(SmartItem scene) {
        openAutomationDetail(scene);
    }


    /**
     * MQTT监听器，处理自动化的增删改
     */
    private LifecycleHouseStatusListener houseStatusListener;

    private void registerMqttListener() {
        // The guard keeps a single registration per instance until onDestroy clears the field.
        if (houseStatusListener != null) return;
        // Captured once, so the handlers below skip their notify calls if the adapter was not yet
        // set.
        RecyclerView.Adapter<?> adapter = binding.sceneList.getAdapter();
        houseStatusListener = new LifecycleHouseStatusListener(this) {

            final Gson gson = new Gson();
            final Handler handler = new Handler();

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void handleAddAutomate(List<MqttMessage> items) {
                try {
                    List<SmartItem> added = new ArrayList<>();
                    for (MqttMessage msg : items) {
                        // Each message's data is parsed as a full SmartItem. A parse failure
                        // anywhere drops the whole batch, because nothing is inserted until the
                        // loop ends.
                        SmartItem sceneItem = gson.fromJson(msg.getData(), SmartItem.class);
                        added.add(sceneItem);
                    }

                    // New automations go to the top, in message order.
                    automations.addAll(0, added);
                    if (adapter != null) adapter.notifyDataSetChanged();
                    showListOrPlaceholder();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleDelAutomate(List<MqttMessage> items) {
                try {
                    // The map from id to position is built once per batch and then kept correct by
                    // hand after each removal.
                    Map<String, Integer> idIndexMap = new HashMap<>();
                    for (int i = 0; i < automations.size(); i++) {
                        final SmartItem scene = automations.get(i);
                        idIndexMap.put(String.valueOf(scene.getId()), i);
                    }
                    for (MqttMessage mqttMessage : items) {
                        // A message without "automationId" throws JSONException, which ends the
                        // batch with earlier removals kept and the placeholder not updated.
                        JSONObject jsonObject = new JSONObject(mqttMessage.getData());
                        String automationId = jsonObject.getString("automationId");
                        if (idIndexMap.containsKey(automationId) && adapter != null) {
                            Integer index = idIndexMap.get(automationId);
                            if (index == null) continue;
                            automations.remove(index.intValue());
                            adapter.notifyItemRemoved(index);
                            // The rows after the removed one are rebound so the positions they
                            // hold stay correct.
                            adapter.notifyItemRangeChanged(index, automations.size() - index);
                            // 删除后修正其余项的下标
                            idIndexMap.remove(automationId);
                            // Positions above the removed one shift down by one. For example, with
                            // [A, B, C] and A removed, B goes from 1 to 0 and C from 2 to 1, so a
                            // later delete of C removes index 1.
                            for (Map.Entry<String, Integer> entry : idIndexMap.entrySet()) {
                                if (entry.getValue() > index) entry.setValue(entry.getValue() - 1);
                            }
                        }
                    }
                    showListOrPlaceholder();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleModifyAutomate(List<MqttMessage> items) {
                try {
                    // startIndex is the lowest matching position and endIndex the highest. For
                    // example, matches at 5 and then 2 rebind positions 2–5, a count of 4.
                    int startIndex = -1;
                    int endIndex = -1;
                    for (MqttMessage mqttMessage : items) {
                        // Each pushed item replaces every row with the same id, by the object, so
                        // the row's old instance leaves the list.
                        final SmartItem sceneItem = gson.fromJson(mqttMessage.getData(), SmartItem.class);
                        for (int i = 0; i < automations.size(); i++) {
                            SmartItem item = automations.get(i);
                            if (item.getId() == sceneItem.getId()) {
                                if (startIndex < 0 || i < startIndex) startIndex = i;
                                endIndex = Math.max(endIndex, i);
                                automations.set(i, sceneItem);
                            }
                        }
                    }

                    // The list is already updated here; only the rebind is skipped when nothing
                    // matched or there is no adapter.
                    if (startIndex < 0 || adapter == null) return;

                    int count = endIndex - startIndex + 1;
                    int start = startIndex;
                    // The range and the count are copied to locals so the delayed lambda captures
                    // final values; the rebind runs 100 ms later.
                    handler.postDelayed(() -> adapter.notifyItemRangeChanged(start, count), 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        HouseStatusRegistry.register(houseStatusListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is unregistered and cleared, and the field is nulled, so a later
        // registerMqttListener call can register a new one.
        if (houseStatusListener != null) {
            HouseStatusRegistry.unregister(houseStatusListener);
            houseStatusListener.clear();
            houseStatusListener = null;
        }
    }
}
