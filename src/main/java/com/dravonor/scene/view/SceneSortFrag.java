/*
 * Shows the current house's automations or scenes in a list whose rows can be dragged, and saves
 * their order. The "type" argument is read once into automation. That flag picks which view-model
 * list is observed and which load is called. It also picks which SceneNavigator list is read for
 * sorting and written on save. Each load result refills items, is ordered by sort, and switches
 * between the list and the placeholder. The title bar's right button stores the ids of items in
 * their current order, posts on the "refresh_list" bus and pops back.
 */
package com.dravonor.scene.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.liangxin.baselib.SafeClickListener;
import com.liangxin.baselib.adapter.BasicItemTouchAdapter;
import com.liangxin.baselib.view.BaseFragment;
import com.dravonor.common.bean.response.smart.SmartItem;
import com.dravonor.common.livedata.ChangeObserver;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.service.SceneNavigator;
import com.dravonor.common.session.AppSession;
import com.dravonor.iot.test.R;
import com.dravonor.scene.databinding.FragSceneSortBinding;
import com.dravonor.scene.databinding.ListSortItemBinding;
import com.dravonor.scene.enums.DetailType;
import com.dravonor.scene.vm.AutomationVM;

import java.util.ArrayList;
import java.util.List;

/**
 * The order of the current house's automations or scenes (deep link argument "type"): a long
 * press drags a row; complete stores the ids in that order (SceneNavigator's lists), which this
 * screen shows them in next time.
 */
public class SceneSortFrag extends BaseFragment<AutomationVM, FragSceneSortBinding> {
    /**
     * This is the same list the adapter was built with. It is refilled in place with clear then
     * addAll, so the adapter keeps the same list object. Its order at save time is the order that
     * gets stored.
     */
    private final List<SmartItem> items = new ArrayList<>();
    /**
     * True only when the "type" argument equals DetailType.automation's name; any other value,
     * including a missing one, means scenes.
     */
    private boolean automation;

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        automation = TextUtils.equals(DetailType.automation.name(), requireArguments().getString("type"));
        binding.titleBar.setTitle(R.string.manage_txt);
        binding.container.setLayoutManager(new LinearLayoutManager(requireContext()));
        BasicItemTouchAdapter<SmartItem, ListSortItemBinding> adapter = new BasicItemTouchAdapter<SmartItem, ListSortItemBinding>(items) {
            @Override
            protected ListSortItemBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
                return ListSortItemBinding.inflate(inflater, parent, false);
            }

            @Override
            protected void bindItem(SmartItem item, ViewHolder<ListSortItemBinding> holder) {
                holder.binding.tvName.setText(item.getName());
                // Dragging starts only from a long press: the press hands this row's holder to
                // startDrag, and returning true consumes it.
                holder.itemView.setOnLongClickListener(v -> {
                    startDrag(holder);
                    return true;
                });
            }
        };
        // Attaching the adapter's touch handling to the RecyclerView is what lets startDrag move
        // rows.
        adapter.attachToRecyclerView(binding.container);
        binding.container.setAdapter(adapter);

        ChangeObserver<List<SmartItem>> observer = new ChangeObserver<List<SmartItem>>() {
            @Override
            public void onSuccess(List<SmartItem> data) {
                items.clear();
                items.addAll(data);
                // Fresh data is put in the stored id order for the same kind; with nothing stored,
                // sort leaves the server order.
                sort(items, automation ? navigator().getAutomationList() : navigator().getSceneList());
                adapter.notifyDataSetChanged();
                // An empty result hides the list and shows the placeholder instead.
                binding.container.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
                binding.placeholderContainer.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }
        };
        // Both loads use the house that is current when the screen is built.
        long houseId = AppSession.getInstance().getCurrentHouseId();
        if (automation) {
            viewModel.automationList.observe(this, observer);
            viewModel.loadAutomationList(houseId);
        } else {
            viewModel.smartList.observe(this, observer);
            viewModel.loadSceneList(houseId, null, DetailType.scene.name());
        }

        binding.titleBar.setRightButtonClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Ids are stored as strings, the same form that rank looks up with
                // String.valueOf(item.getId()).
                List<String> ids = new ArrayList<>();
                for (SmartItem item : items) {
                    ids.add(String.valueOf(item.getId()));
                }
                if (automation) {
                    navigator().saveAutomationList(ids);
                } else {
                    navigator().saveSceneList(ids);
                }
                // The bus post happens before popping back, so observers of "refresh_list" hear of
                // the new order.
                LiveDataBus.getInstance().with("refresh_list").setValue("refresh");
                getNavController().popBackStack();
            }
        });
    }

    private static SceneNavigator navigator() {
        return AppSession.getSceneService();
    }

    /** Stored ids first, in their order (none stored: as they are); items not stored yet keep their place after them. */
    static void sort(List<SmartItem> items, List<String> order) {
        // A null order leaves the list untouched. List.sort is stable, so items of equal rank keep
        // their relative order.
        if (order != null) {
            items.sort((a, b) -> Integer.compare(rank(order, a), rank(order, b)));
        }
    }

    /**
     * The rank is the id's index in order, or order.size() for an id not there, so all unknown
     * items tie behind the known ones. Example: with order ["7","3"], items with ids 3, 9, 7 rank
     * 1, 2, 0 and sort to 7, 3, 9.
     */
    private static int rank(List<String> order, SmartItem item) {
        int index = order.indexOf(String.valueOf(item.getId()));
        return index < 0 ? order.size() : index;
    }
}
