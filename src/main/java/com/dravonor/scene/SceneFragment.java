/*
 * Scene tab home screen: a ViewPager2 with two pages, automations at position 0 and one-click
 * scenes otherwise, plus title-bar actions. initView first obtains the shared CommonViewModel,
 * builds the pager, then starts loading and subscribes. When the house list arrives, the house
 * whose id matches "lastSelectedHouseId" in preferences is chosen, or else the first one.
 * selectHouse writes that choice to CommonViewModel and sends its id as a sticky bus event. The
 * title-bar add and more buttons check the session's current house and its role, then navigate to
 * the add or sort screens as automation or scene, depending on the visible page.
 */
package com.dravonor.scene;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.gyf.immersionbar.ImmersionBar;
import com.liangxin.baselib.util.DensityUtil;
import com.liangxin.baselib.view.BaseFragment;
import com.dravonor.common.CommonViewModel;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.session.AppSession;
import com.dravonor.common.livedata.ChangeObserver;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.util.SharedPrefsHelper;
import com.dravonor.common.util.DialogHelper;
import com.dravonor.common.util.NavigationHelper;
import com.dravonor.iot.test.R;
import com.dravonor.scene.databinding.ModuleSceneHomeBinding;
import com.dravonor.scene.enums.DetailType;
import com.dravonor.scene.view.AutomationFrag;
import com.dravonor.scene.view.OneClickExecuteFrag;
import com.dravonor.scene.vm.ScenePageVM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneFragment extends BaseFragment<ScenePageVM, ModuleSceneHomeBinding> {
    private CommonViewModel commonViewModel;

    /**
     * Local copy of the last house list, replaced on every result.
     */
    private final List<House> houses = new ArrayList<>();
    private final Map<String, Boolean> toggleStates = new HashMap<>();

    private void applyTopInset() {
        // Posted from onLayoutReady: the screen may have been left before it runs.
        if (!isAdded()) {
            return;
        }
        // The top margin is the status bar height plus 70 dp converted to pixels. For example, a
        // 72 px status bar plus 210 px gives a top margin of 282.
        int statusBar = ImmersionBar.getStatusBarHeight(requireContext());
        int extra = DensityUtil.dp2px(requireContext(), 70f);
        int totalInset = statusBar + extra;

        // The cast assumes topContainer's parent is a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.topContainer.getLayoutParams();
        params.topMargin = totalInset;

        // Setting the params again requests a new layout; changing the margin field alone would
        // not move the view.
        binding.topContainer.setLayoutParams(params);
    }

    /**
     * The view model is updated before the sticky event. Because the event is sticky, subscribers
     * that register later still receive the last house id.
     */
    private void selectHouse(House item) {
        commonViewModel.selectedHouse.setValue(item);
        LiveDataBus.getInstance().withSticky("update_scene_list_by_id", Integer.class).setValue(item.getHouseId());
    }

    private void observeViewModels() {
        viewModel.loadData();
        //观察家庭列表
        viewModel
                .houseList
                .observe(this, new ChangeObserver<List<House>>() {
                    @Override
                    public void onSuccess(List<House> list) {
                        // The list is cleared first, so a null or empty result leaves no stale
                        // houses. In that case nothing is selected, and the previous selection
                        // stays in CommonViewModel.
                        houses.clear();
                        if (list == null || list.size() <= 0) {
                            String mobile = AppSession.getUserSession().getUserInfo().getMobile();
                            return;
                        }
                        houses.addAll(list);
                        SharedPrefsHelper sp = SharedPrefsHelper.getInstance();
                        // The cached id is stored as a string and compared with
                        // String.valueOf(houseId), so "42" matches house 42. If no house matches,
                        // the first house is selected.
                        String cacheHouseId = sp.getString("lastSelectedHouseId", null);
                        House selectedHouse = houses.get(0);
                        if (TextUtils.isEmpty(cacheHouseId)) {
                            selectedHouse = houses.get(0);
                            selectHouse(selectedHouse);
                            return;
                        }
                        for (House house : houses) {
                            if (TextUtils.equals(cacheHouseId, String.valueOf(house.getHouseId()))) {
                                selectedHouse = house;
                                selectHouse(selectedHouse);
                                return;
                            }
                        }
                        selectHouse(selectedHouse);
                    }
                });
        // onTitleAddClicked ignores every id except 1.
        LiveDataBus.getInstance().with("clickTitleBarAddButton", Integer.class)
                .observe(this, this::onTitleAddClicked);

        LiveDataBus.getInstance().with("clickTitleBarMoreButton").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object it) {
                // With no current house there is nothing to sort. Roles above 1 cannot open
                // sorting and get the member dialog instead.
                House currentHouse = AppSession.getSession().getCurrentHouse();
                if (currentHouse == null) return;
                if (currentHouse.getRole() > 1) {
                    DialogHelper.showOrdinaryMemberDialog(requireContext());
                    return;
                }
                // Page 0 sorts automations; any other page sorts scenes.
                int position = binding.viewPager.getCurrentItem();
                NavigationHelper.navigateToDestinationWithArgs(R.string.deeplink_scene_sort, navOptions, position == 0 ? DetailType.automation.name() : DetailType.scene.name());
            }
        });

        // A house chosen elsewhere in the app goes through the same selectHouse path, so both the
        // view model and the sticky event stay in step.
        LiveDataBus.getInstance().with("currentSelectedHouse", House.class)
                .observe(this, new Observer<House>() {
                    @Override
                    public void onChanged(House item) {
                        selectHouse(item);
                    }
                });


    }

    /**
     * 设置ViewPager和TabLayout
     */
    private void setupViewPager() {

        binding.tabLayout.post(new Runnable() {
            @Override
            public void run() {

            }
        });

        // The pager does not save its own state, so after recreation it starts again from its
        // defaults.
        binding.viewPager.setSaveEnabled(false);
        ScenePageContainerAdapter pageAdapter = new ScenePageContainerAdapter(this);

        String automation = getString(R.string.button_automation);
        String executeOneClick = getString(R.string.button_OneClick_execution);
        // The list is wrapped in an ArrayList because the click handler below removes from it; the
        // fixed-size list from Arrays.asList would throw on remove.
        List<String> titleList = new ArrayList<>(Arrays.asList(
                automation,
                executeOneClick
        ));

        // 向Adapter传递页面数量
        pageAdapter.setCountProvider(new ItemCounter() {
            @Override
            public int size() {
                // The count is read live from titleList, so a removed title lowers getItemCount at
                // once.
                return titleList.size();
            }
        });

        // 为ViewPager2设置Adapter
        binding.viewPager.setAdapter(pageAdapter);
        // The tab labels come from a separate fixed array, not from titleList, so removing a page
        // does not change this array.
        binding.tabLayout.bindViewPager(binding.viewPager, new String[]{automation, executeOneClick});

        binding.topContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is removed before notifyItemRemoved, so the count the adapter reports
                // already matches the change. Once page 1 is gone a tap does nothing.
                if (titleList.size() < 2) return;
                titleList.remove(1);
                pageAdapter.notifyItemRemoved(1);

            }
        });
    }


    /**
     * Position 0 creates AutomationFrag and every other position creates OneClickExecuteFrag, each
     * with argument 0.
     */
    public static class ScenePageContainerAdapter extends FragmentStateAdapter {

        private ItemCounter countProvider;

        public ScenePageContainerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (position == 0) {
                return AutomationFrag.newInstance(0);
            } else {
                return OneClickExecuteFrag.newInstance(0);
            }
        }


        @Override
        public int getItemCount() {
            // 如果没有传入接口，默认返回2
            return countProvider != null ? countProvider.size() : 2;
        }

        public void setCountProvider(ItemCounter provider) {
            this.countProvider = provider;
        }
    }

    public interface ItemCounter {
        int size();
    }

    /**
     * Applies the same house and role checks as the more button. It then opens the add screen with
     * the house id and a type that depends on the page: automation at position 0, scene otherwise.
     * Finally it puts an empty Bundle on the sticky "SmartDetailData" channel, replacing any
     * detail bundle that SceneNavigatorImpl.openSmartDetail left there.
     */
    private void onTitleAddClicked(Integer id) {
        if (id != 1) {
            return;
        }
        House currentHouse = AppSession.getSession().getCurrentHouse();
        if (currentHouse == null) return;
        if (AppSession.getSession().getCurrentHouse().getRole() > 1) {
            DialogHelper.showOrdinaryMemberDialog(requireContext());
            return;
        }
        int position = binding.viewPager.getCurrentItem();
        NavigationHelper.navigateToDestinationWithArgs(R.string.deeplink_add_smart, NavigationHelper.createDefaultNavOptions(), String.valueOf(currentHouse.getHouseId()), position == 0 ? DetailType.automation : DetailType.scene, false);
        LiveDataBus.getInstance().withSticky("SmartDetailData", Bundle.class).setValue(new Bundle());
    }

    @Override
    public void onLayoutReady() {
        // binding may be null if the view is already gone, so nothing is posted in that case.
        if (binding != null) {
            // 确保 Root View 已经完成布局; a screen opened over the tab at once may have removed
            // this one by then.
            binding.getRoot().post(() -> {
                if (isAdded()) applyTopInset();
            });
        }
    }

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Assigned before observeViewModels, because selectHouse writes to commonViewModel
        // whenever a house list or house event arrives.
        commonViewModel = obtainViewModel(CommonViewModel.class);
        setupViewPager();
        observeViewModels();


    }
}
