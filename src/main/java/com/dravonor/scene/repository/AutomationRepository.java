/*
 * Sends the network requests for automations, execution records, houses and weather, and hands
 * each result to a caller-supplied DataChangeListener instead of returning it. Most methods create
 * an API interface from the inherited apiClient and enqueue a call with a retry callback, while
 * loadHouses runs an Rx stream instead. The two save methods follow the same steps. They deep-copy
 * the trigger and task lists through Gson and null out name, status and index fields on the
 * copies. They then serialize the copies to JSON strings inside an Automation body. The class
 * declares no fields of its own, so its methods can be called in any order.
 */
package com.dravonor.scene.repository;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravonor.common.BaseRepository;
import com.dravonor.common.automation.Automation;
import com.dravonor.common.automation.AutomationItem;
import com.dravonor.common.http.body.smart.RecordQuery;
import com.dravonor.common.http.body.smart.TaskListRequest;
import com.dravonor.common.http.body.smart.InfoUpdateRequest;
import com.dravonor.common.http.body.smart.ItemKeyRequest;
import com.dravonor.common.bean.response.smart.Attribute;
import com.dravonor.common.bean.response.smart.Effiective;
import com.dravonor.common.bean.response.smart.SceneExecutionRecord;
import com.dravonor.common.bean.response.smart.SmartDetailInfo;
import com.dravonor.common.bean.response.smart.SmartItem;
import com.dravonor.common.bean.response.smart.TaskModel;
import com.dravonor.common.bean.response.smart.TaskModelCommand;
import com.dravonor.common.bean.response.smart.TaskModelData;
import com.dravonor.common.bean.response.smart.Trigger;
import com.dravonor.common.bean.response.smart.TriggerData;
import com.dravonor.common.bean.response.smart.WeatherInfo;
import com.dravonor.common.bean.response.smart.WeatherItem;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.api.AutomationApi;
import com.dravonor.common.api.HouseApi;
import com.dravonor.common.api.WeatherApi;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.network.retry.BaseRetryCallback;
import com.dravonor.common.network.retry.DataChangeRetryCallback;
import com.dravonor.common.network.callback.DataChangeCallback;
import com.dravonor.scene.enums.TaskType;
import com.dravonor.scene.enums.TriggerType;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutomationRepository extends BaseRepository {

    /**
     * The type value is wrapped in a one-entry map under the key type, and the listener receives
     * the list of strings the server returns.
     */
    public void loadTypes(String type, DataChangeListener<List<String>> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        apiClient
                .create(AutomationApi.class)
                .getTypes(params)
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    /**
     * Creates a new automation, so unlike saveTaskAndTriggers it carries no id but does send an
     * enable flag. The listener receives the Integer the server returns.
     */
    public void saveAutomation(String name, String type, String triggerLimit, String icon,
                               List<Trigger> triggers, List<TaskModel> tasks, Effiective effective,
                               boolean showInHome, int houseId, Boolean enable, DataChangeListener<Integer> listener) {
        Gson gson = new Gson();
        // Copy the lists through JSON so the caller's objects stay untouched
        List<TaskModel> clonedTaskModels = gson.fromJson(gson.toJson(tasks), new TypeToken<List<TaskModel>>() {
        }.getType());
        List<Trigger> clonedTriggers = gson.fromJson(gson.toJson(triggers), new TypeToken<List<Trigger>>() {
        }.getType());
        // Every task copy first loses its attribute index, online, deleted, enable and room name.
        // One of three type branches then clears further name fields. A task whose type matches no
        // branch keeps the rest of its fields.
        for (TaskModel item : clonedTaskModels) {
            TaskModelData data = item.getData();
            Attribute attribute = data.getAttribute();
            if (attribute != null) {
                attribute.setIndex(null);
            }
            data.setOnline(null);
            data.setDeleted(null);
            data.setEnable(null);
            data.setRoomName(null);
            if (TaskType.automation.name().equals(item.getType())) {
                data.setAutomationName(null);
                data.setNickName(null);
                // For an automation task, enable is rebuilt from the description rather than left
                // null. It is true when the description contains the fixed marker text and false
                // otherwise, so the description must be non-null for this type.
                data.setEnable(item.getDescription().contains("启用"));
                if (attribute != null) {
                    data.getAttribute().setAttributeName(null);
                    data.getAttribute().setEndpointName(null);
                    data.getAttribute().setDefinition(null);
                }
            } else if (TaskType.deviceCommand.name().equals(item.getType())) {
                data.setNickName(null);
                TaskModelCommand command = data.getCommand();
                if (command != null) {
                    command.setCommandName(null);
                    command.setEndpointName(null);
                }
            } else if (TaskType.deviceAttribute.name().equals(item.getType())) {
                data.setNickName(null);
                if (attribute != null) {
                    attribute.setAttributeName(null);
                    attribute.setEndpointName(null);
                    attribute.setDefinition(null);
                }
            }
        }
        // A null trigger list skips this loop, and the copy stays null.
        if (clonedTriggers != null) {
            for (Trigger item : clonedTriggers) {
                TriggerData data = item.getTriggerData();
                Attribute attribute = data.getAttribute();
                if (attribute != null) {
                    attribute.setIndex(null);
                }
                data.setOnline(null);
                data.setDeleted(null);
                data.setRoomName(null);
                // Timing and device-report triggers both drop their nickname. A device-report
                // trigger also clears its report index, so getReport() must be non-null for that
                // trigger type.
                if (TriggerType.timing.name().equals(item.getTriggerType())) {
                    data.setNickName(null);
                } else if (TriggerType.deviceReport.name().equals(item.getTriggerType())) {
                    data.setNickName(null);
                    data.getReport().setIndex(null);
                }
            }
        }
        // Triggers, tasks and the effective period travel as JSON strings inside the Automation
        // body, not as nested objects.
        apiClient
                .create(AutomationApi.class)
                .addAutomation(new Automation(name, type, triggerLimit, icon, gson.toJson(clonedTriggers),
                        gson.toJson(clonedTaskModels), gson.toJson(effective), showInHome, houseId, enable))
                .enqueue(new DataChangeRetryCallback<>(listener));

    }

    /**
     * ItemKeyRequest takes houseId before id, the reverse of this method's parameter order. The
     * inline callback passes a failure to the listener first and then logs it under the okhttp
     * tag, while success data is passed through unchanged.
     */
    public void removeItem(long id, long houseId, String groupType, DataChangeListener<Object> listener) {
        ItemKeyRequest request = new ItemKeyRequest(houseId, id, groupType);
        this.apiClient.create(AutomationApi.class).deleteItem(request).enqueue(new BaseRetryCallback<Object>() {
            @Override
            protected void onFailure(String message, String code) {
                listener.onFailure(message, code);
                Log.d("okhttp", "error: " + message + "\n code: " + code);
            }

            @Override
            protected void onSuccess(Object data) {
                listener.onDataChanged(data);
            }
        });
    }

    /**
     * This request runs on the io scheduler, and DataChangeCallback is subscribed on the Android
     * main thread, so the listener sees the result there.
     */
    public void loadHouses(DataChangeListener<List<House>> listener) {
        applyErrorHandling(apiClient.create(HouseApi.class).getHouseList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataChangeCallback<>(listener));
    }

    /**
     * skip and limit page through the records. For example, the third page of 10 records is skip
     * 20, limit 10.
     */
    public void loadRecords(int houseId, int skip, int limit, DataChangeListener<List<SceneExecutionRecord>> listener) {
        RecordQuery query = new RecordQuery(houseId, skip, limit);
        apiClient
                .create(AutomationApi.class)
                .getRecords(query)
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    /**
     * Builds an AutomationItem that carries the new enable flag. deleteRecord builds the same type
     * without a flag.
     */
    public void updateStatus(int id, long houseId, String groupType, boolean enable, DataChangeListener<Object> listener) {
        AutomationItem item = new AutomationItem(id, houseId, groupType, enable);
        apiClient
                .create(AutomationApi.class)
                .updateStatus(item)
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    public void deleteRecord(int id, long houseId, String groupType, DataChangeListener<Object> listener) {
        AutomationItem item = new AutomationItem(id, houseId, groupType);
        apiClient
                .create(AutomationApi.class)
                .deleteRecord(item)
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    /**
     * autoPlay is a boxed Boolean, so a null value is accepted and goes into TaskListRequest
     * unchanged.
     */
    public void loadTaskList(long houseId, Boolean autoPlay, String groupType, DataChangeListener<List<SmartItem>> listener) {
        TaskListRequest taskListRequest = new TaskListRequest(houseId, autoPlay, groupType);
        apiClient
                .create(AutomationApi.class)
                .getTaskList(taskListRequest)
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    /**
     * ItemKeyRequest again takes houseId before id, so the order of the two long arguments must
     * not be swapped.
     */
    public void loadDetail(long houseId, long id, String groupType, DataChangeListener<SmartDetailInfo> listener) {
        apiClient.create(AutomationApi.class)
                .getDetail(new ItemKeyRequest(houseId, id, groupType))
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    public void updateInfo(long houseId, String name, String description, DataChangeListener<Object> listener) {
        apiClient
                .create(AutomationApi.class)
                .updateInfo(new InfoUpdateRequest(houseId, name, description))
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    /**
     * Updates an existing automation by id. Unlike saveAutomation, this method takes a null
     * triggers, taskModels or effective without failing, and the matching field of the body is
     * then left null.
     */
    public void saveTaskAndTriggers(int id, String name, String type, String triggerLimit, String icon,
                                    List<Trigger> triggers, List<TaskModel> taskModels, Effiective effective, boolean showInHome, int houseId, DataChangeListener<Object> listener) {
        Gson gson = new Gson();
        // Copy the lists through JSON so the caller's objects stay untouched
        List<TaskModel> clonedTaskModels = gson.fromJson(gson.toJson(taskModels), new TypeToken<List<TaskModel>>() {
        }.getType());
        List<Trigger> clonedTriggers = gson.fromJson(gson.toJson(triggers), new TypeToken<List<Trigger>>() {
        }.getType());
        // Tasks are optional here as triggers are: a null list is not sent.
        for (TaskModel item : clonedTaskModels != null ? clonedTaskModels : new ArrayList<TaskModel>()) {
            TaskModelData data = item.getData();
            Attribute attribute = data.getAttribute();
            if (attribute != null) {
                attribute.setIndex(null);
            }
            data.setOnline(null);
            data.setDeleted(null);
            data.setEnable(null);
            data.setRoomName(null);
            if (TaskType.automation.name().equals(item.getType())) {
                data.setAutomationName(null);
                data.setNickName(null);
                data.setEnable(item.getDescription().contains("启用"));
                if (attribute != null) {
                    data.getAttribute().setAttributeName(null);
                    data.getAttribute().setEndpointName(null);
                    data.getAttribute().setDefinition(null);
                }
            } else if (TaskType.deviceCommand.name().equals(item.getType())) {
                data.setNickName(null);
                if (data.getCommand() != null) {
                    data.getCommand().setCommandName(null);
                    data.getCommand().setEndpointName(null);
                }
            } else if (TaskType.deviceAttribute.name().equals(item.getType())) {
                data.setNickName(null);
                if (attribute != null) {
                    data.getAttribute().setAttributeName(null);
                    data.getAttribute().setEndpointName(null);
                    data.getAttribute().setDefinition(null);
                }
            }
        }
        if (clonedTriggers != null) {
            for (Trigger item : clonedTriggers) {
                TriggerData data = item.getTriggerData();
                Attribute attribute = data.getAttribute();
                if (attribute != null) {
                    attribute.setIndex(null);
                }
                data.setOnline(null);
                data.setDeleted(null);
                data.setRoomName(null);
                if (TriggerType.timing.name().equals(item.getTriggerType())) {
                    data.setNickName(null);
                } else if (TriggerType.deviceReport.name().equals(item.getTriggerType())) {
                    data.setNickName(null);
                    data.getReport().setIndex(null);
                }
            }
        }
        // The null checks look at the caller's original arguments, not the copies.
        // Gson.toJson(null) returns the text null, so these ternaries keep an absent value as a
        // real null field instead.
        apiClient
                .create(AutomationApi.class)
                .updateAutomation(new Automation(id, name, type, triggerLimit, icon,
                        triggers == null ? null : gson.toJson(clonedTriggers),
                        taskModels == null ? null : gson.toJson(clonedTaskModels),
                        effective == null ? null : gson.toJson(effective),
                        showInHome, houseId))
                .enqueue(new BaseRetryCallback<Object>() {
                    // As in removeItem, a failure reaches the listener before it is logged under
                    // the okhttp tag.
                    @Override
                    protected void onFailure(String message, String code) {
                        listener.onFailure(message, code);
                        Log.d("okhttp", "error: " + message + "\n code: " + code);
                    }

                    @Override
                    protected void onSuccess(Object data) {
                        listener.onDataChanged(data);
                    }
                });
    }

    /**
     * The weather code is sent as the single map entry weatherCode.
     */
    public void loadWeather(String code, DataChangeListener<WeatherInfo> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("weatherCode", code);
        apiClient
                .create(WeatherApi.class)
                .getWeather(params)
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    public void loadWeatherTypes(DataChangeListener<List<WeatherItem>> listener) {
        apiClient
                .create(WeatherApi.class)
                .getWeatherTypes()
                .enqueue(new DataChangeRetryCallback<>(listener));
    }
}
