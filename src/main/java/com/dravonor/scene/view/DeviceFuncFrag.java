/*
 * Lists the functional endpoints of the device passed as "deviceBean" and opens a detail screen
 * for the endpoint the user taps. Endpoints are loaded with the device's virtual id and the "tca"
 * argument, which defaults to the action value, and are copied into the list behind the adapter.
 * Endpoints marked "multiControl" are shown faded and disabled, with a note added under the name.
 * On a tap, the endpoint's key, name and clusters are added to this fragment's own arguments and
 * passed on. The tca value decides between the action-detail and condition-detail screens. For
 * two-in-one devices, each load also copies the air conditioner's or thermostat's current
 * temperature onto the device bean.
 */
package com.dravonor.scene.view;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.liangxin.baselib.adapter.BasicAdapter;
import com.liangxin.baselib.adapter.ItemClickListener;
import com.liangxin.baselib.util.DensityUtil;
import com.liangxin.baselib.view.BaseFragment;
import com.dravonor.common.bean.response.smart.Cluster;
import com.dravonor.common.bean.response.smart.EndpointInfo;
import com.dravonor.common.bean.response.smart.Function;
import com.dravonor.common.bean.share.DeviceBean;
import com.dravonor.common.livedata.ChangeObserver;
import com.dravonor.common.util.NavigationHelper;
import com.dravonor.common.util.recyclerview.GridDivider;
import com.dravonor.iot.test.R;
import com.dravonor.scene.databinding.FragDeviceFuncBinding;
import com.dravonor.scene.databinding.FragDeviceFuncListBinding;
import com.dravonor.scene.enums.Tca;
import com.dravonor.scene.vm.SmartDeviceVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备下功能列表
 */
public class DeviceFuncFrag extends BaseFragment<SmartDeviceVM, FragDeviceFuncBinding> {
    /**
     * Backs the adapter and is refilled in place on each load, so the adapter keeps pointing at
     * the same list.
     */
    private final List<EndpointInfo> endpoints = new ArrayList<>();

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding.titleBar.setTitleWeight(Typeface.BOLD);
        binding.titleBar.setTitleColor(ContextCompat.getColor(requireContext(), R.color.color_dddddd));
        DeviceBean deviceBean = requireArguments().getParcelable("deviceBean");
        String tca = requireArguments().getString("tca");
        // Only the load falls back to the action value; the arguments keep the raw tca, which the
        // click handler compares later.
        viewModel.loadEndpoints(deviceBean.getVirtualId(), TextUtils.isEmpty(tca) ? Tca.action.name() : tca);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Used to turn the note's size of 12 into pixels: at density 3 it becomes 36 px.
        final float density = getResources().getDisplayMetrics().density;
        BasicAdapter<EndpointInfo, FragDeviceFuncListBinding> adapter = new BasicAdapter<EndpointInfo, FragDeviceFuncListBinding>(endpoints) {
            @Override
            protected void bindItem(EndpointInfo endpointInfo, ViewHolder<FragDeviceFuncListBinding> vh) {
                String beenUsedType = endpointInfo.getBeenUsedType();
                boolean enable = true;
                if ("multiControl".equals(beenUsedType)) {
                    //已经被组网，不能被操控
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    sb.append(endpointInfo.getEndpointName() + "\n" + getString(R.string.already_in_long_short_group));
                    // The span runs from the end of the name to the end of the text, so it covers
                    // the line break and the note but not the name.
                    sb.setSpan(new AbsoluteSizeSpan((int) (12 * density)), endpointInfo.getEndpointName().length(), sb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    vh.binding.funcName.setText(sb);
                    enable = false;
                    // The else branch resets alpha, and clickable and enabled are set on every
                    // bind, because recycled rows would otherwise keep the previous endpoint's
                    // state.
                    vh.itemView.setAlpha(0.5f);
                } else {
                    vh.binding.funcName.setText(endpointInfo.getEndpointName());
                    vh.itemView.setAlpha(1f);
                }
                vh.itemView.setClickable(enable);
                vh.itemView.setEnabled(enable);
            }

            @Override
            protected FragDeviceFuncListBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
                return FragDeviceFuncListBinding.inflate(inflater, parent, false);
            }
        };
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position indexes endpoints directly, because that is the list the adapter
                // was built on.
                EndpointInfo endpointInfo = endpoints.get(position);
                List<Cluster> clusters = endpointInfo.getClusters();
                // Writes into this fragment's own arguments, so deviceBean, tca and any earlier
                // keys travel to the next screen too.
                Bundle args = requireArguments();
                args.putString("endpointKey", endpointInfo.getEndpointKey());
                args.putString("endpointName", endpointInfo.getEndpointName());
                // The cast requires the clusters list to be an ArrayList at runtime.
                args.putParcelableArrayList("clusters", (ArrayList<? extends Parcelable>) clusters);
                NavController navController;
                // A tca equal to the action value opens the action-detail screen; any other value,
                // including none, opens the condition-detail screen.
                if (TextUtils.equals(args.getString("tca"), Tca.action.name())) {
                    int action;
                    if (TextUtils.equals("WindowCovering", endpointInfo.getDeviceType())) {
                        navController = getNavController();
                        action = R.id.action_devicefuncfrag_to_funcdetailsfrag;
                    } else {
                        navController = getNavController();
                        action = R.id.action_devicefuncfrag_to_funcdetailsfrag;
                    }
                    navController.navigate(action, args, NavigationHelper.createDefaultNavOptions());
                } else {
                    navController = getNavController();
                    navController.navigate(R.id.action_devicefuncfrag_to_conditionfuncdetailsfrag, args, NavigationHelper.createDefaultNavOptions());
                }
            }
        });
        // One column with 10 dp spacing and no header rows.
        GridDivider itemDecoration = new GridDivider(1, DensityUtil.dp2px(requireContext(), 10.0F), true);
        itemDecoration.setHeaderCount(0);
        binding.recyclerView.addItemDecoration(itemDecoration);
        binding.recyclerView.setAdapter(adapter);
        viewModel.endpointsLiveData.observe(this, new ChangeObserver<List<EndpointInfo>>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(List<EndpointInfo> data) {
                endpoints.clear();
                endpoints.addAll(data);
                // Endpoints are already copied before this step; this step only adds the
                // temperature reading to deviceBean.
                if (deviceBean.isTwoInOne()) {
                    for (EndpointInfo endpointInfo : data) {
                        List<Cluster> clusters = endpointInfo.getClusters();
                        String endpointName = endpointInfo.getEndpointName();
                        final String deviceType = endpointInfo.getDeviceType();
                        // An endpoint qualifies by the name "空调" or the type Thermostat. Name
                        // matches read only clusters whose name contains "空调", while Thermostat
                        // endpoints read all of their clusters.
                        if (TextUtils.equals("空调", endpointName) || TextUtils.equals("Thermostat", deviceType)) {
                            for (Cluster cluster : clusters) {
                                List<Function> functions = cluster.getFunctions();
                                String clusterName = cluster.getClusterName();
                                if (!clusterName.contains("空调") && !TextUtils.equals("Thermostat", deviceType)) {
                                    continue;
                                }
                                for (Function function : functions) {
                                    String funcKey = function.getFunctionKey();
                                    if (TextUtils.equals(funcKey, "LocalTemperature")) {
                                        //当前温度
                                        int currentValue = function.getCurrentValue();
                                        // If more than one LocalTemperature function matches, the
                                        // last one read is the value kept.
                                        deviceBean.setAdditionalValue(currentValue);
                                    }
                                }
                            }
                        }
                    }
                }
                // Rebinds every row after the list has been refilled.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
