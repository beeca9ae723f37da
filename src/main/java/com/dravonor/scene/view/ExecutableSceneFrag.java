/*
 * Lets the user pick automations and one-click scenes on two ViewPager2 pages, then merges the
 * picks into the task list passed in this fragment's arguments. Each list page reports back over
 * LiveDataBus with two things: its selection map, which pairs each item with an on/off state, and
 * its loaded data list. These reports drive the confirm button's visibility and opacity. On
 * confirm, submit gathers both maps into selectedMap, mergeSelected rewrites the "models" list in
 * place, and the arguments bundle is sent back to the create-smart destination. The selection maps
 * stay null until a page first posts one, so every reader checks them for null.
 */
package com.dravonor.scene.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavOptions;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.liangxin.baselib.view.BaseFragment;
import com.liangxin.baselib.vm.PlaceholderViewModel;
import com.dravonor.common.bean.response.smart.SmartItem;
import com.dravonor.common.bean.response.smart.TaskModel;
import com.dravonor.common.bean.response.smart.TaskModelData;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.util.ToastUtils;
import com.dravonor.iot.test.R;
import com.dravonor.scene.databinding.FragExecutableSceneBinding;
import com.dravonor.scene.enums.TaskType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * des：可执行场景
 */
public class ExecutableSceneFrag extends BaseFragment<PlaceholderViewModel, FragExecutableSceneBinding> {
    /**
     * Working copy of the arguments' "models" list. It is reloaded on every submit, rewritten by
     * mergeSelected, then put back under the same key.
     */
    private ArrayList<TaskModel> tasks;
    /**
     * Union of both selection maps, rebuilt by collectSelections before each submit. A key here
     * means the item was picked; its value is the on/off state, which only automations use.
     */
    private final Map<SmartItem, Boolean> selectedMap = new HashMap<>();
    //自动化的选中数据
    private Map<SmartItem, Boolean> automationMap = null;

    //一键执行的选中数据
    private Map<SmartItem, Boolean> sceneMap = null;

    //标记有数据的fragment,true表示页面有数据，false表示页面为空数据，没有则表示还在初始化中
    private Map<String, Boolean> pageHasData = null;


    @Override
    public void onDestroy() {
        super.onDestroy();
        //每次当前页面销毁，清空数据
        LiveDataBus.getInstance().remove("add_smart_scene");
        // The four keys removed here are exactly the ones observed in initView.
        LiveDataBus.getInstance().remove("add_smart_automation");
        LiveDataBus.getInstance().remove("smart_automation_page_data");
        LiveDataBus.getInstance().remove("smart_scene_page_data");
    }

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        prepare();
        setupViews();

        // Each post replaces the whole field rather than merging into it, so the latest map from
        // that page wins.
        LiveDataBus.getInstance().with("add_smart_scene", Map.class)
                .observe(this, map -> {
                    this.sceneMap = map;
                });
        LiveDataBus.getInstance().with("add_smart_automation", Map.class).observe(this, map -> {
            this.automationMap = map;
        });

        LiveDataBus.getInstance().with("smart_automation_page_data", List.class)
                .observe(this, list -> {
                    // Key "0" matches page position 0, the automation page, so onPageSelected can
                    // look it up with String.valueOf(position).
                    if (pageHasData == null) {
                        pageHasData = new HashMap<>();
                    }

                    //如果不为空，则表示有数据
                    pageHasData.put("0", !list.isEmpty());
                    int item = binding.viewPager.getCurrentItem();
                    // Opacity changes only once both pages have posted a selection map; until then
                    // it keeps whatever value it had.
                    if (this.automationMap != null && this.sceneMap != null) {
                        //没有任何选中数据时按钮半透明
                        binding.btnConfirm.setAlpha(automationMap.isEmpty() && sceneMap.isEmpty() ? 0.5f : 1f);
                    }

                    // Visibility follows this list only while its own page is showing. Otherwise
                    // onPageSelected applies the stored flag when the user switches to this page.
                    if (item == 0) {
                        binding.btnConfirm.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                });

        LiveDataBus.getInstance().with("smart_scene_page_data", List.class)
                .observe(this, list -> {
                    if (pageHasData == null) {
                        pageHasData = new HashMap<>();
                    }

                    //如果不为空，则表示有数据
                    pageHasData.put("1", !list.isEmpty());
                    int item = binding.viewPager.getCurrentItem();
                    if (this.automationMap != null && this.sceneMap != null) {
                        //没有任何选中数据时按钮半透明
                        binding.btnConfirm.setAlpha(automationMap.isEmpty() && sceneMap.isEmpty() ? 0.5f : 1f);
                    }

                    if (item == 1) {
                        binding.btnConfirm.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                });

    }

    private void prepare() {
    }

    private void setupViews() {

        // With state saving off, ViewPager2 does not restore its current page or its child
        // fragments' state after recreation, so the pages are rebuilt from the arguments.
        binding.viewPager.setSaveEnabled(false);
        // A limit of 2 covers both pages, so both are created up front and each can post its page
        // data before the user visits it.
        binding.viewPager.setOffscreenPageLimit(2);

        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Before any page has reported, the button is left as is. Once the map exists, a
                // page with no entry yet counts as empty and hides the button, because
                // Boolean.TRUE.equals(null) is false.
                if (pageHasData != null) {
                    Boolean hasData = pageHasData.get(String.valueOf(position));
                    binding.btnConfirm.setVisibility(Boolean.TRUE.equals(hasData) ? View.VISIBLE : View.GONE);
                }
            }
        });

        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {

                // Position 0 is automation and 1 is scene, the same order as the tab titles.
                // withSceneType writes into this fragment's own arguments bundle before handing it
                // to the page.
                return ExecutableSceneListFrag.newInstance(withSceneType(position == 0 ? "automation" : "scene"));
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });

        binding.tabLayout.bindViewPager(binding.viewPager, new String[]{getString(R.string.button_automation), getString(R.string.button_OneClick_execution)});

        binding.btnBack.setOnClickListener((v) -> onBackPressed());
        binding.btnConfirm.setOnClickListener((v) -> submit());


        // If the edited task is a scene, open on the scene page without the swipe animation. A
        // missing model or any other type stays on page 0.
        TaskModel alertTaskModel = requireArguments().getParcelable("alertTaskModel");
        if (alertTaskModel != null && "scene".equals(alertTaskModel.getType())) {
            binding.viewPager.setCurrentItem(1, false);
        }

    }

    private void submit() {


        Bundle args = requireArguments();
        tasks = args.getParcelableArrayList("models");
        // With no existing list, every selection will be appended.
        if (tasks == null) {

            tasks = new ArrayList<>();
        }

        //搜集选中的数据
        collectSelections();

        Set<SmartItem> smartItems = selectedMap.keySet();

        // Returning here leaves the arguments untouched.
        if (smartItems.isEmpty()) {
            ToastUtils.showToastResId(R.string.please_select_scenario_perform);
            return;
        }

        // 1. 将编辑中的数据填充到task list里。
        mergeSelected(smartItems);
        // 2. 将编辑后的task list put 到 对象bundle里。
        args.putParcelableArrayList("models", tasks);


        // popUpTo the create destination, inclusive, pops that destination and everything above
        // it, including this screen. The user therefore lands on a fresh create screen carrying
        // the updated arguments, and back does not return here.
        NavOptions options = new NavOptions.Builder()
                .setExitAnim(R.anim.slide_out_anim)
                .setEnterAnim(R.anim.slide_enter_anim)
                .setPopExitAnim(R.anim.pop_out_anim)
                .setPopEnterAnim(R.anim.pop_enter_anim)
                .setPopUpTo(R.id.createsmartfrag, true)
                .build();

        getNavController().navigate(R.id.createsmartfrag, args, options);


    }


    /**
     * Example: tasks [scene A at 0, a device task at 1, automation B at 2] with selection {B, C}
     * gives cacheMap {A:0, B:2}. B' replaces index 2, C is appended at 3, and the leftover A at 0
     * is removed, leaving [device, B', C].
     */
    private void mergeSelected(Set<SmartItem> smartItems) {

        Map<String, Integer> cacheMap = new HashMap<>();
        for (int i = 0; i < tasks.size(); i++) {
            TaskModel task = tasks.get(i);
            String type = task.getType();
            String sceneId = task.getData().getSceneId();
            String autoId = task.getData().getAutomationId();

            // Scene tasks are keyed by scene id and automation tasks by automation id in the same
            // map. Tasks of other types are never cached, so they are never replaced or removed.
            if (TextUtils.equals(TaskType.scene.name(), type)) {
                //如果tasklist中存在场景的id，保存起来，后续时更新和刷新
                cacheMap.put(sceneId, i);
                continue;
            }
            if (TextUtils.equals(TaskType.automation.name(), type)) {
                //如果tasklist中存在自动的id，保存起来，后续时更新和刷新
                cacheMap.put(autoId, i);
            }
        }

        for (SmartItem smartItem : smartItems) {

            TaskModel taskModel = buildTaskModel(smartItem);
            // The item id is turned into a string so it matches the string ids stored on the
            // tasks.
            String smartItemId = String.valueOf(smartItem.getId());

            //更新集合
            if (cacheMap.containsKey(smartItemId)) {

                //如果老的集合中包含此选择的元素，则更新，否则添加到集合
                Integer oldIndex = cacheMap.remove(smartItemId);
                if (oldIndex == null) {
                    continue;
                }

                //更新集合
                tasks.set(oldIndex, taskModel);
                continue;
            }
            //新选择的数据直接添加
            tasks.add(taskModel);
        }

        // Entries still left in cacheMap are scene or automation tasks that were not selected this
        // time, so they are dropped.
        if (!cacheMap.isEmpty()) {
            List<Integer> staleIndexes = new ArrayList<>();
            for (String key : cacheMap.keySet()) {
                Integer oldIndex = cacheMap.get(key);
                if (oldIndex == null) {
                    continue;
                }

                staleIndexes.add(oldIndex);
            }

            //从后往前删除，避免下标错位
            Collections.sort(staleIndexes, Collections.reverseOrder());
            // The int loop variable makes tasks.remove use the remove(int index) overload, so it
            // removes by position rather than searching for an Integer object.
            for (int oldIndex : staleIndexes) {
                tasks.remove(oldIndex);
            }

            cacheMap.clear();
        }
    }

    private TaskModel buildTaskModel(SmartItem smartItem) {
        TaskModel task = new TaskModel();
        String taskType = "";
        // Automation membership is checked first, so an item found in both maps becomes an
        // automation. An item in neither map gets an empty type and falls into the automation
        // branch below.
        if (automationMap != null && automationMap.containsKey(smartItem)) {
            taskType = "automation";
        } else if (sceneMap != null && sceneMap.containsKey(smartItem)) {
            taskType = "scene";
        }

        task.setType(taskType);

        // For automations the map value is the chosen on/off state; null counts as off.
        Boolean open = selectedMap.get(smartItem);
        TaskModelData data = new TaskModelData();
        if (TaskType.scene.name().equals(taskType)) {

            //一键执行
            task.setDescription(getString(R.string.button_OneClick_execution) + ": " + getString(R.string.button_execute));
            data.setSceneName(smartItem.getName());
            data.setSceneId(String.valueOf(smartItem.getId()));

        } else {
            // 自动化
            task.setDescription(getString(R.string.button_automation) + ": " + getString(Boolean.TRUE.equals(open) ? R.string.button_open : R.string.button_close));

            data.setAutomationName(smartItem.getName());
            data.setAutomationId(String.valueOf(smartItem.getId()));
            data.setEnable(Boolean.TRUE.equals(open));
            data.setNickName(smartItem.getName());

        }

        task.setData(data);
        return task;
    }

    private void collectSelections() {
        selectedMap.clear();
        if (this.automationMap != null) {
            //保存自动化的选中数据
            selectedMap.putAll(this.automationMap);
        }

        // The scene map is added second, so if the same item is a key in both maps, its scene
        // value overwrites the automation value.
        if (this.sceneMap != null) {
            //保存一键执行的选中数据
            selectedMap.putAll(this.sceneMap);
        }
    }

    private Bundle withSceneType(String type) {

        // This returns the fragment's own arguments bundle rather than a copy, so its
        // createSceneType holds the value from the latest call.
        Bundle args = requireArguments();
        args.putString("createSceneType", type);
        return args;
    }


}
