/*
 * Shows the home screen's greeting by time of day, the weather for the current house's city, and a
 * horizontal list of that house's rooms. Setup runs in initView: the room list and adapter come
 * first, then the observers, then the greeting. Each HOME_REFRESH event reads the current house
 * from the session, refreshes the address and weather, registers the house-status listener once,
 * and requests the rooms. The shared rooms list backs the adapter; the view model's results
 * replace it wholesale, while status messages edit it in place or trigger a reload. The listener
 * is unregistered in onDestroy.
 */
package com.dravonor.home.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.liangxin.baselib.SafeClickListener;
import com.liangxin.baselib.adapter.BasicAdapter;
import com.liangxin.baselib.adapter.ItemClickListener;
import com.liangxin.baselib.util.DensityUtil;
import com.liangxin.baselib.view.BaseFragment;
import com.dravonor.common.bean.response.home.HomeWeatherResponse;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.bean.share.HouseAddress;
import com.dravonor.common.bean.share.Room;
import com.dravonor.common.session.AppSession;
import com.dravonor.common.livedata.ChangeObserver;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.util.DialogHelper;
import com.dravonor.common.util.LiveDataKeys;
import com.dravonor.common.util.NavigationHelper;
import com.dravonor.common.util.ShapeHelper;
import com.dravonor.crop.ucrop.decoration.GridSpacingItemDecoration;
import com.dravonor.iot.test.R;
import com.dravonor.home.databinding.FragWeatherAndUserSpaceContainerBinding;
import com.dravonor.home.databinding.HomeRoomItemBinding;
import com.dravonor.home.vm.WeatherAndUserSpaceVM;
import com.dravonor.home.widget.GalleryLayoutManager;
import com.dravonor.mqtt.entity.HouseStatusMessage;
import com.dravonor.mqtt.manager.HouseStatusRegistry;
import com.dravonor.mqtt.listener.house.LifecycleHouseStatusListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherAndUserSpaceFragment extends BaseFragment<WeatherAndUserSpaceVM, FragWeatherAndUserSpaceContainerBinding> {

    /**
     * The adapter is built on this exact list instance, so every edit here must be followed by an
     * adapter notify call to reach the screen.
     */
    private final List<Room> rooms = new ArrayList<>();
    private BasicAdapter<Room, HomeRoomItemBinding> roomAdapter;
    /**
     * Holds the decoration currently attached to the room list so it can be removed before a new
     * one is added.
     */
    private GridSpacingItemDecoration gridSpacingDecoration = null;
    /**
     * Null until the first HOME_REFRESH event runs loadHouse; the address view, item clicks and
     * status handlers all read it.
     */
    private House house;
    /**
     * Set by listenHouseStatus on every refresh, so room reloads triggered by status messages
     * target the house most recently loaded.
     */
    private int houseId;
    private LifecycleHouseStatusListener houseStatusListener;

    @Override
    protected boolean isImmersionBarEnabled() {
        // Returns false to the base class hook; the status bar is instead allowed for by hand in
        // adjustTopMargin.
        return false;
    }

    private void updateAddressView() {
        try {
            HouseAddress address = house.getAddress();
            if (address == null || TextUtils.isEmpty(address.getMergerName())) {
                binding.addAddressView.setVisibility(View.VISIBLE);
                binding.addressView.setVisibility(View.GONE);
            } else {
                binding.addAddressView.setVisibility(View.GONE);
                binding.addressView.setVisibility(View.VISIBLE);
                // The merged name is split on commas and its second part is used as the weather
                // location, e.g. "A,B,C" loads weather for "B". A name with no comma throws, which
                // the catch below swallows after the visibility change, so no weather is
                // requested.
                String[] split = address.getMergerName().split(",");
                viewModel.loadWeather(split[1]);
            }
        } catch (Exception e) {
            // Also catches a null house when this runs before loadHouse has set it.
            e.printStackTrace();
        }
    }

    private void bindObservers() {
        LiveDataBus.getInstance().with(LiveDataKeys.HOME_REFRESH).observe(this, new Observer<Object>() {

            @Override
            public void onChanged(Object o) {
                // Order matters: loadHouse must run first because the next two calls read the
                // house field, and listenHouseStatus sets houseId before loadRooms uses it.
                loadHouse();
                updateAddressView();
                listenHouseStatus();
                viewModel.loadRooms(houseId);
            }
        });
        viewModel.weatherData.observe(this, new ChangeObserver<HomeWeatherResponse>() {

            @Override
            public void onSuccess(HomeWeatherResponse data) {
                try {
                    // Any missing part of the response throws inside this block, so the views keep
                    // their previous values.
                    String airQuality = data.getAirNow().getQuality();
                    // The humidity is shown as a percentage, e.g. 65 becomes "65%".
                    String humidity = data.getWeatherNow().getHumidity() + "%";
                    String temperature = data.getWeatherNow().getTemperature();
                    String codeIconUrl = data.getWeatherNow().getCodeIconUrl();
                    Glide.with(requireContext()).load(codeIconUrl).into(binding.weatherIcon);
                    binding.airQualityText.setText(airQuality);
                    binding.humidityText.setText(humidity);
                    binding.temperatureText.setText(temperature);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        binding.houseManageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openHouseManagement();
            }
        });
        viewModel.roomsData.observe(this, new ChangeObserver<List<Room>>() {

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(List<Room> data) {
                // Null or empty data empties the list (another house's rooms must not stay for
                // status messages to edit) and shows the empty view.
                if (data == null || data.isEmpty()) {
                    rooms.clear();
                    roomAdapter.notifyDataSetChanged();
                    binding.emptyRoomView.setVisibility(View.VISIBLE);
                    binding.roomList.setVisibility(View.GONE);
                } else {
                    binding.emptyRoomView.setVisibility(View.GONE);
                    binding.roomList.setVisibility(View.VISIBLE);
                    rooms.clear();
                    rooms.addAll(data);
                    // The old decoration is removed first; otherwise each reload would add another
                    // one and its spacing would add up on top of the earlier ones.
                    if (gridSpacingDecoration != null) {
                        binding.roomList.removeItemDecoration(gridSpacingDecoration);
                    }
                    // Rebuilt from the new room count with 8dp spacing, so it matches the list it
                    // decorates.
                    gridSpacingDecoration = new GridSpacingItemDecoration(rooms.size(), DensityUtil.dp2px(requireContext(), 8.0f), false);
                    binding.roomList.addItemDecoration(gridSpacingDecoration);
                    roomAdapter.notifyDataSetChanged();
                }
            }
        });
        binding.addAddressView.setOnClickListener(new SafeClickListener() {

            @Override
            protected void onSafeClick(View v) {
                NavigationHelper.navigateToDestination(R.string.deeplink_house_setting);
            }
        });
    }

    private void setupRoomList() {
        GalleryLayoutManager manager = new GalleryLayoutManager(RecyclerView.HORIZONTAL) {

            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                // Each child this manager lays out gets a default width of 100dp.
                RecyclerView.LayoutParams params = super.generateDefaultLayoutParams();
                params.width = DensityUtil.dp2px(requireContext(), 100.0f);
                return params;
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        // The room list is laid out horizontally by this linear manager.
        binding.roomList.setLayoutManager(linearLayoutManager);
        (roomAdapter = new BasicAdapter<Room, HomeRoomItemBinding>(rooms) {

            @Override
            protected void bindItem(Room item, ViewHolder<HomeRoomItemBinding> holder) {
                // Every room gets the same living-room icon whatever its type.
                holder.binding.roomIcon.setBackgroundResource(R.drawable.ic_home_living_room);
                holder.binding.roomNameText.setText(item.getRoomName());
                // The device count is turned into a string before it fills the format resource.
                holder.binding.deviceCountText.setText(getString(R.string.room_devices_txt, item.getDeviceCount() + ""));
            }

            @Override
            protected HomeRoomItemBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
                return HomeRoomItemBinding.inflate(inflater, parent, false);
            }
        }).setOnItemClickListener(new ItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Passes the house id and the clicked room's id; the position indexes the same
                // rooms list the adapter shows.
                NavigationHelper.navigateToDestinationWithArgs(R.string.deeplink_user_room_space, null, house.getHouseId(), rooms.get(position).getRoomId());
            }
        });
        binding.roomList.setAdapter(roomAdapter);
        manager.setItemTransformer(new GalleryLayoutManager.ItemTransformer() {

            @Override
            public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
            }
        });
        binding.emptyRoomView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openHouseManagement();
            }
        });
    }

    private void adjustTopMargin() {
        int statusBarHeight = ImmersionBar.getStatusBarHeight(requireContext());
        // For example, with density 3 and a 72px status bar, the margin is 240 + 72 = 312px.
        int margin = DensityUtil.dp2px(requireContext(), 80.0f) + statusBarHeight;
        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) binding.greetingText.getLayoutParams();
        param.topMargin = margin;
        binding.greetingText.setLayoutParams(param);
    }

    @Override
    public void initData() {
        // Posted so it runs after the first layout pass, when the root view is attached; another
        // tab may have replaced this one by then.
        binding.getRoot().post(() -> {
            if (isAdded()) adjustTopMargin();
        });
    }

    private void loadHouse() {
        house = AppSession.getInstance().getCurrentHouse();
    }

    private void updateGreeting() {
        Calendar calendar = Calendar.getInstance();
        // The time is reduced to minutes since midnight, so each branch compares one number
        // against hour boundaries.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int totalMinutes = hour * 60 + minute;
        // Ranges: 05:00–07:59, 08:00–11:59, 12:00–12:59 and 13:00–18:59; anything else, from 19:00
        // to 04:59, takes the evening branch. For example, 12:30 gives 750, which picks the third
        // branch.
        if (totalMinutes >= 5 * 60 && totalMinutes < 8 * 60) {
            binding.greetingText.setText(R.string.good_morning_ch_txt);
            binding.greetingEnText.setText(R.string.good_morning_en_txt);
        } else if (totalMinutes >= 8 * 60 && totalMinutes < 12 * 60) {
            binding.greetingText.setText(R.string.good_morning_txt);
            binding.greetingEnText.setText(R.string.good_morning_en_txt);
        } else if (totalMinutes >= 12 * 60 && totalMinutes < 13 * 60) {
            binding.greetingText.setText(R.string.good_afternoon_ch_txt);
            binding.greetingEnText.setText(R.string.good_afternoon_en_txt);
        } else if (totalMinutes >= 13 * 60 && totalMinutes < 19 * 60) {
            binding.greetingText.setText(R.string.good_afternoon_txt);
            binding.greetingEnText.setText(R.string.good_afternoon_en_txt);
        } else {
            binding.greetingText.setText(R.string.good_evening_ch_txt);
            binding.greetingEnText.setText(R.string.good_evening_en_txt);
        }
    }

    private void openHouseManagement() {
        // Reads the house fresh from the session rather than from the field, so it works even
        // before the first HOME_REFRESH has loaded one.
        House house = AppSession.getInstance().getCurrentHouse();
        // Roles 0 and 1 open the management screen with the house id and role; any higher role
        // only gets the dialog.
        if (house.getRole() > 1) {
            // Only administrators may manage the house
            DialogHelper.showOrdinaryMemberDialog(requireContext());
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("houseId", house.getHouseId());
            bundle.putInt("role", house.getRole());
            AppSession.openHouseManage(this, bundle);
        }
    }

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ShapeHelper.setBackgroundWithCornerRadius(binding.emptyRoomView, ContextCompat.getColor(requireContext(), R.color.color_2E3137), DensityUtil.dp2px(requireContext(), 8.0f));
        // Must come before bindObservers, because the rooms observer calls roomAdapter, which
        // would still be null otherwise.
        setupRoomList();
        bindObservers();
        updateGreeting();
    }

    private void listenHouseStatus() {
        // Updated before the early return so that later reloads use the current house even though
        // the listener is kept.
        houseId = house.getHouseId();
        if (houseStatusListener != null) {
            // Registered once per fragment; later refreshes, even for another house, reuse the
            // same listener.
            return;
        }
        houseStatusListener = new LifecycleHouseStatusListener(this) {

            Gson gson = new Gson();

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void handleAddRoom(List<HouseStatusMessage> messages) {
                try {
                    List<Room> newRooms = new ArrayList<>();
                    for (HouseStatusMessage message : messages) {
                        // Each message's data is JSON carrying roomId and roomName; a room built
                        // here has no device count from the message.
                        JSONObject jsonObject = new JSONObject(message.getData());
                        int roomId = jsonObject.getInt("roomId");
                        String roomName = jsonObject.getString("roomName");
                        newRooms.add(new Room(roomId, roomName));
                    }
                    // New rooms go to the front in message order. Because insertion happens after
                    // the loop, one malformed message aborts the whole batch and nothing is added.
                    rooms.addAll(0, newRooms);
                    roomAdapter.notifyDataSetChanged();
                    binding.emptyRoomView.setVisibility(rooms.isEmpty() ? View.VISIBLE : View.GONE);
                    binding.roomList.setVisibility(rooms.isEmpty() ? View.GONE : View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void handleModifyRoom(List<HouseStatusMessage> messages) {
                try {
                    if (rooms.isEmpty()) {
                        return;
                    }
                    // Maps each room id, as a string, to its list position, so each message finds
                    // its room without a scan.
                    Map<String, Integer> indexRecord = new HashMap<>();
                    for (int i = 0; i < rooms.size(); i++) {
                        indexRecord.put(String.valueOf(rooms.get(i).getRoomId()), i);
                    }
                    for (HouseStatusMessage message : messages) {
                        JSONObject jsonObject = new JSONObject(message.getData());
                        String roomId = String.valueOf(jsonObject.getInt("roomId"));
                        String roomName = jsonObject.getString("roomName");
                        // Ids not in the list are skipped; if several messages rename the same
                        // room, the last one wins.
                        if (!indexRecord.containsKey(roomId)) {
                            continue;
                        }
                        Integer index = indexRecord.get(roomId);
                        if (index == null) {
                            continue;
                        }
                        rooms.get(index).setRoomName(roomName);
                    }
                    roomAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleDelRoom(List<HouseStatusMessage> messages) {
                try {
                    if (rooms.isEmpty()) {
                        return;
                    }
                    // Maps ids to Room objects rather than positions, because each removal shifts
                    // the positions of the rooms after it.
                    Map<String, Room> indexRecord = new HashMap<>();
                    for (int i = 0; i < rooms.size(); i++) {
                        Room room = rooms.get(i);
                        indexRecord.put(String.valueOf(room.getRoomId()), room);
                    }
                    for (HouseStatusMessage message : messages) {
                        JSONObject jsonObject = new JSONObject(message.getData());
                        String roomId = String.valueOf(jsonObject.getInt("roomId"));
                        if (!indexRecord.containsKey(roomId)) {
                            continue;
                        }
                        Room room = indexRecord.get(roomId);
                        // The position is looked up again for each message. For example, deleting
                        // A then C from [A,B,C] removes index 0, then finds C at index 1. A
                        // repeated delete for the same id finds -1 and is skipped.
                        int index = rooms.indexOf(room);
                        if (index < 0) {
                            continue;
                        }
                        rooms.remove(index);
                        roomAdapter.notifyItemRemoved(index);
                        // Rebinds the items that moved up one place after the removal.
                        roomAdapter.notifyItemRangeChanged(index, rooms.size() - index);
                    }
                    binding.emptyRoomView.setVisibility(rooms.isEmpty() ? View.VISIBLE : View.GONE);
                    binding.roomList.setVisibility(rooms.isEmpty() ? View.GONE : View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleModifyHouse(List<HouseStatusMessage> messages) {
                try {
                    // Only the last message in the batch is applied, as the latest state; an empty
                    // list throws and is caught below.
                    HouseStatusMessage message = messages.get(messages.size() - 1);
                    House changed = gson.fromJson(message.getData(), House.class);
                    // An empty name is ignored, so a message that only carries an address does not
                    // blank the house name.
                    if (!TextUtils.isEmpty(changed.getHouseName())) {
                        house.setHouseName(changed.getHouseName());
                    }
                    // 当前更新的是地址信息
                    if (changed.getAddress() != null) {
                        house.setAddress(changed.getAddress());
                    }
                    // Refreshes the address views and requests weather for the possibly changed
                    // location.
                    updateAddressView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleDelDevice(List<HouseStatusMessage> messages) {
                // 刷新房间列表信息
                viewModel.loadRooms(houseId);
            }

            @Override
            public void handleAddDevice(List<HouseStatusMessage> messages) {
                try {
                    if (messages.isEmpty()) {
                        return;
                    }
                    int newDeviceCount = messages.size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleRoomDeviceChange(List<HouseStatusMessage> messages) {
                // 房间设备信息变更
                viewModel.loadRooms(houseId);
            }
        };
        HouseStatusRegistry.register(houseStatusListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (houseStatusListener != null) {
            // Unregistering stops the registry from delivering messages to a listener whose
            // fragment is gone; nulling the field lets a later listenHouseStatus register a fresh
            // one.
            HouseStatusRegistry.unregister(houseStatusListener);
            houseStatusListener.clear();
            houseStatusListener = null;
        }
    }
}
