/*
 * Loads and shows one house's one-click scenes, and turns a tap into an editor launch. A house id
 * arriving on "update_scene_list_by_id" sets currentHouseId and triggers loadScenes. The view
 * model replies on smartList. That reply refills the shared scenes list, sorts it, caches the
 * names and switches between the list and the empty view. A tap asks for that scene's details. The
 * smartDetail observer packs them into this fragment's arguments, navigates to the editor by deep
 * link and posts the bundle on "SmartDetailData".
 */
package com.dravonor.scene.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.liangxin.baselib.SafeClickListener;
import com.liangxin.baselib.adapter.BasicAdapter;
import com.liangxin.baselib.view.BaseFragment;
import com.dravonor.common.bean.response.smart.SmartDetailInfo;
import com.dravonor.common.bean.response.smart.SmartItem;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.livedata.ChangeObserver;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.session.AppSession;
import com.dravonor.common.util.DialogHelper;
import com.dravonor.common.util.NavigationHelper;
import com.dravonor.iot.test.R;
import com.dravonor.scene.databinding.FragSceneListBinding;
import com.dravonor.scene.databinding.OneclickSceneListItemBinding;
import com.dravonor.scene.enums.DetailType;
import com.dravonor.scene.vm.AutomationVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键执行列表Fragment: the house's one-click scenes, the second page of the scene tab. A tap on a
 * scene opens it in the editor.
 */
public class OneClickExecuteFrag extends BaseFragment<AutomationVM, FragSceneListBinding> {
    /**
     * 0 until a house id arrives on "update_scene_list_by_id".
     */
    private long currentHouseId;

    /**
     * Shared with the adapter by reference. It is cleared and refilled in place, never replaced,
     * so the adapter always sees the current rows.
     */
    private final List<SmartItem> scenes = new ArrayList<>();

    @Override
    protected boolean useDefaultBehavior() {
        return false;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void initView(@NonNull View root, @Nullable Bundle savedInstanceState) {
        // Pull-to-refresh goes through loadScenes, which sends nothing until a house id has
        // arrived.
        binding.refreshLayout.setOnRefreshListener(this::loadScenes);
        binding.createSceneButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                House house = AppSession.getInstance().getCurrentHouse();
                // With no current house, the tap does nothing.
                if (house == null) return;
                // Roles above 1 get the ordinary-member dialog and cannot create; roles 0 and 1
                // pass. For example, role 2 stops here.
                if (house.getRole() > 1) {
                    DialogHelper.showOrdinaryMemberDialog(requireContext());
                    return;
                }
                // The deep link gets the house id as a string, DetailType.scene, and false as its
                // last argument, whereas the edit link below passes true.
                NavigationHelper.navigateToDestinationWithArgs(R.string.deeplink_add_smart, NavigationHelper.createDefaultNavOptions(), String.valueOf(house.getHouseId()), DetailType.scene, false);
            }
        });
        binding.sceneList.setLayoutManager(new LinearLayoutManager(requireContext()));
        BasicAdapter<SmartItem, OneclickSceneListItemBinding> adapter = new BasicAdapter<SmartItem, OneclickSceneListItemBinding>(scenes) {
            @Override
            protected OneclickSceneListItemBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
                return OneclickSceneListItemBinding.inflate(inflater, parent, false);
            }

            @Override
            protected void bindItem(SmartItem item, ViewHolder<OneclickSceneListItemBinding> holder) {
                holder.binding.nameText.setText(item.getName());
                holder.binding.taskNumberText.setText(getString(R.string.task_number, item.getTaskNum()));
            }
        };
        // position indexes scenes after sorting, which matches the order the adapter shows because
        // both use the same list. The house id is currentHouseId, not the session's current house.
        adapter.setOnItemClickListener((view, position) ->
                viewModel.loadSmartDetail(currentHouseId, scenes.get(position).getId(), DetailType.scene.name()));
        binding.sceneList.setAdapter(adapter);

        viewModel.smartList.observe(this, new ChangeObserver<List<SmartItem>>() {
            @Override
            public void onSuccess(List<SmartItem> data) {
                scenes.clear();
                scenes.addAll(data);
                // Reorders scenes by the order from the scene service. data keeps the server
                // order.
                SceneSortFrag.sort(scenes, AppSession.getSceneService().getSceneList());
                // The editor checks a new scene's name against these.
                List<String> names = new ArrayList<>();
                // Names come from data, in server order, not from the sorted scenes list.
                for (SmartItem item : data) {
                    names.add(item.getName());
                }
                AppSession.getSmartCache().setSceneNames(names);
                // The whole list may have changed, so the full refresh is used, and the lint
                // warning is suppressed on initView.
                adapter.notifyDataSetChanged();
                // Stops the spinner a pull-to-refresh started, now that the reply has arrived.
                binding.refreshLayout.setRefreshing(false);
                // An empty reply hides the list container and shows the empty container. Any
                // scenes do the reverse.
                binding.sceneListContainer.setVisibility(scenes.isEmpty() ? View.GONE : View.VISIBLE);
                binding.emptyContainer.setVisibility(scenes.isEmpty() ? View.VISIBLE : View.GONE);
                binding.placeholderImage.setImageResource(R.drawable.ic_oneclick_execution);
            }
        });
        viewModel.smartDetail.observe(this, new ChangeObserver<SmartDetailInfo>() {
            @Override
            public void onSuccess(SmartDetailInfo info) {
                // These are the arguments from newInstance, changed in place. Each tap overwrites
                // the same keys, so no stale key from an earlier scene survives.
                Bundle bundle = requireArguments();
                bundle.putParcelableArrayList("models", info.getTasks());
                bundle.putParcelableArrayList("triggers", info.getTriggers());
                bundle.putParcelable("effectiveTime", info.getEffectiveTime());
                bundle.putString("smartId", info.getId() + "");
                // Replaces the "houseId" set in newInstance with currentHouseId, still as a
                // string.
                bundle.putString("houseId", String.valueOf(currentHouseId));
                bundle.putBoolean("showHome", info.isShowInHome());
                bundle.putString("icon", info.getIcon());
                bundle.putString("triggerLimit", info.getTriggerLimit());
                // Navigation carries only the house id, type, name and a flag. The full detail
                // bundle follows on the bus right after navigate.
                NavigationHelper.navigateToDestinationWithArgs(R.string.deeplink_edit_smart, NavigationHelper.createDefaultNavOptions(), String.valueOf(currentHouseId), info.getType(), info.getName(), true);
                LiveDataBus.getInstance().with("SmartDetailData", Bundle.class).setValue(bundle);
            }
        });
        // The Integer id is widened to long. Each new id reloads the list at once.
        LiveDataBus.getInstance().with("update_scene_list_by_id", Integer.class).observe(this, houseId -> {
            currentHouseId = houseId;
            loadScenes();
        });
        // Reloads with the current house id whatever the payload is. This is a no-op while no id
        // has arrived.
        LiveDataBus.getInstance().with("refresh_list").observe(this, any -> loadScenes());
    }

    private void loadScenes() {
        // A value of zero or less sends no request. Before any "update_scene_list_by_id" event the
        // id is 0, so refreshes do nothing.
        if (currentHouseId > 0) viewModel.loadSceneList(currentHouseId, null, DetailType.scene.name());
    }

    /**
     * The id only goes into the arguments. currentHouseId stays 0 until the bus delivers one.
     */
    public static OneClickExecuteFrag newInstance(int id) {
        Bundle args = new Bundle();
        // Stored as a string. The smartDetail observer later overwrites it with currentHouseId.
        args.putString("houseId", "" + id);
        OneClickExecuteFrag fragment = new OneClickExecuteFrag();
        fragment.setArguments(args);
        return fragment;
    }
}
