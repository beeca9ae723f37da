/*
 * Tab switching comes from two sources, the bottomMenuClickIndex bus channel and a broadcast
 * carrying a position extra, and both go through navigateToTab, which keeps selectedIndex in step
 * with the tab shown. The receiver is registered on the activity in initView and unregistered in
 * onDestroy, where the bus channel is also removed.
 */
package com.dravonor.iot.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;
import androidx.navigation.fragment.NavHostFragment;

import com.liangxin.baselib.view.BaseFragment;
import com.liangxin.baselib.vm.PlaceholderViewModel;
import com.dravonor.common.session.AppSession;
import com.dravonor.common.host.TabConfig;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.view.BottomMenuFragment;
import com.dravonor.iot.databinding.FragmentMainBinding;
import com.dravonor.iot.test.R;

import java.util.List;

/**
 * Builds one navigation graph from all tab configs, then switches tabs on bottom-menu clicks and
 * on "com.dravonor.iot.switcher" broadcasts.
 */
public class MainFragment extends BaseFragment<PlaceholderViewModel, FragmentMainBinding> {
    private NavController navController;
    private List<TabConfig> menuItems;
    /**
     * Index into menuItems of the tab last navigated to; it starts at 0 to match the graph's start
     * destination.
     */
    private int selectedIndex = 0;
    private final Switcher switcher = new Switcher();
    /**
     * Makes onDestroy call unregisterReceiver only after registerSwitcher has run, since
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;

    @Override
    public void initBottomMenu() {
        BottomMenuFragment fm = (BottomMenuFragment) binding.bottomMenuView.getFragment();
        fm.refreshMenu();
    }


    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            requireActivity().unregisterReceiver(switcher);
        }
        LiveDataBus.getInstance().remove("bottomMenuClickIndex");
    }

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        NavHostFragment navHostFragment = (NavHostFragment) binding.navHostView.getFragment();
        navController = navHostFragment.getNavController();

        NavInflater inflater = navController.getNavInflater();
        NavGraph graph = inflater.inflate(R.navigation.main_graph);
        menuItems = AppSession.getTabConfigs();

        for (int i = 0; i < menuItems.size(); i++) {
            NavGraph subGraph = inflater.inflate(menuItems.get(i).getGraphResId());
            // Moves each sub-graph's destinations into the main graph so every tab destination can
            // be reached from this one controller.
            graph.addAll(subGraph);
        }

        // menuItems must hold at least one tab; the first tab's destination becomes the start
        // destination.
        graph.setStartDestination(menuItems.get(0).getDestinationId());
        navController.setGraph(graph);

        binding.getRoot().setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_181B22));

        registerSwitcher();

        observeMenuClicks();
    }

    private void navigateToTab(int index) {
        // navigate pushes the destination on each call; selectedIndex is updated only after
        // navigate returns, so a navigate that throws leaves it unchanged.
        navController.navigate(menuItems.get(index).getDestinationId());
        selectedIndex = index;
    }

    private void observeMenuClicks() {
        LiveDataBus.getInstance().getChannel("bottomMenuClickIndex", Integer.class).observe(this,
                new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer menuIndex) {
                        // The selectedIndex checks skip navigating to the tab already shown; any
                        // index other than 0 or 2 changes nothing.
                        if (menuIndex == 0 && selectedIndex != 0) {
                            navigateToTab(0);
                        }
                        // Menu index 2 maps to the second tab
                        if (menuIndex == 2 && selectedIndex != 1) {
                            navigateToTab(1);
                        }
                    }
                });
    }


    private void registerSwitcher() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dravonor.iot.switcher");
        requireActivity().registerReceiver(switcher, filter);
        receiverRegistered = true;
    }

    public class Switcher extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int index = intent.getIntExtra("position", 0);
            // Out-of-range positions are ignored, as are broadcasts that arrive before initView
            // sets menuItems; a missing extra defaults to position 0.
            if (menuItems == null || index < 0 || index >= menuItems.size()) {
                return;
            }
            navigateToTab(index);
        }
    }
}
