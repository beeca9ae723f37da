/*
 * Lists weather conditions in a RecyclerView and opens the detail screen for the condition that is
 * tapped. The view model loads the list, and its observer copies each result into weatherItems,
 * the list the adapter was built on. A click adds the item's code and name to this fragment's own
 * arguments bundle and passes that bundle on, so earlier arguments reach the next screen too.
 */
package com.dravonor.scene.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liangxin.baselib.adapter.BasicAdapter;
import com.liangxin.baselib.adapter.ItemClickListener;
import com.liangxin.baselib.adapter.PlaceholderViewBinding;
import com.liangxin.baselib.util.DensityUtil;
import com.liangxin.baselib.view.BaseFragment;
import com.dravonor.common.bean.response.smart.WeatherItem;
import com.dravonor.common.livedata.ChangeObserver;
import com.dravonor.common.util.NavigationHelper;
import com.dravonor.iot.test.R;
import com.dravonor.scene.databinding.FragWeatherFuncBinding;
import com.dravonor.scene.vm.WeatherFucVM;
import com.dravonor.widget.common.CommonOptionLayout;

import java.util.ArrayList;
import java.util.List;

public class WeatherFucFrag extends BaseFragment<WeatherFucVM, FragWeatherFuncBinding> {

    /**
     * Backing list handed to the adapter by reference; the observer mutates it in place, so it is
     * never reassigned.
     */
    private final List<WeatherItem> weatherItems = new ArrayList<>();

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding.rvWeather.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvWeather.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));

        BasicAdapter<WeatherItem, PlaceholderViewBinding> adapter = new BasicAdapter<WeatherItem, PlaceholderViewBinding>(weatherItems) {
            @Override
            protected PlaceholderViewBinding createBinding(LayoutInflater inflater, ViewGroup group) {
                // Each row is a CommonOptionLayout built in code, 55dp tall on a white background
                // with its left image hidden, wrapped in a placeholder binding.
                CommonOptionLayout commonOptionLayout = new CommonOptionLayout(group.getContext());
                commonOptionLayout.setLeftImgVisibility(false);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(requireContext(), 55));
                commonOptionLayout.setLayoutParams(layoutParams);
                commonOptionLayout.setBackgroundColor(Color.WHITE);
                return new PlaceholderViewBinding(commonOptionLayout);
            }

            @Override
            protected void bindItem(WeatherItem model, ViewHolder<PlaceholderViewBinding> holder) {
                CommonOptionLayout layout = (CommonOptionLayout) holder.binding.getRoot();
                // The value text is cleared, so only the weather name shows.
                layout.setValue("");
                layout.setName(model.getWeatherName());
            }
        };
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes weatherItems, which holds the same items the adapter shows.
                WeatherItem model = weatherItems.get(position);
                String weatherCode = model.getWeatherCode();
                Bundle args = requireArguments();
                // These keys are added to the existing arguments, so the detail screen also gets
                // everything this screen received.
                args.putString("weatherCode", weatherCode);
                args.putString("weatherName", model.getWeatherName());
                getNavController().navigate(R.id.action_weatherfucfrag_to_weathertypedetailfrag, args, NavigationHelper.createDefaultNavOptions());
            }
        });
        binding.rvWeather.setAdapter(adapter);
        viewModel.loadWeatherList();
        viewModel.weatherList.observe(this, new ChangeObserver<List<WeatherItem>>() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onSuccess(List<WeatherItem> result) {
                // The list contents are replaced in place, followed by a full refresh, because the
                // adapter keeps a reference to this same list.
                weatherItems.clear();
                weatherItems.addAll(result);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
