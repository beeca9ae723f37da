/*
 * Declares the POST endpoints for a house's scenes and automations: listing, detail, adding,
 * updating, enabling and deleting them, their execution records, and one house-info update. Each
 * method returns an unexecuted Retrofit Call whose body is the request object. The answer comes
 * back wrapped in a NetResponse, and the caller must enqueue or execute the call.
 */
package com.dravonor.common.api;

import com.dravonor.common.automation.Automation;
import com.dravonor.common.automation.AutomationItem;
import com.dravonor.common.bean.response.smart.SceneExecutionRecord;
import com.dravonor.common.bean.response.smart.SmartDetailInfo;
import com.dravonor.common.bean.response.smart.SmartItem;
import com.dravonor.common.http.body.smart.InfoUpdateRequest;
import com.dravonor.common.http.body.smart.ItemKeyRequest;
import com.dravonor.common.http.body.smart.RecordQuery;
import com.dravonor.common.http.body.smart.TaskListRequest;
import com.dravonor.net.NetResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app server's scenes and automations ("smarts") of a house, their execution records, and
 * the house's info.
 */
public interface AutomationApi {
    @POST("smart/types")
    Call<NetResponse<List<String>>> getTypes(@Body Map<String, String> params);

    /**
     * Add and update (smart/update) take the same Automation body. Only add answers with a value,
     * an Integer.
     */
    @POST("smart/add")
    Call<NetResponse<Integer>> addAutomation(@Body Automation automation);

    @POST("smart/delete")
    Call<NetResponse<Object>> deleteItem(@Body ItemKeyRequest request);

    @POST("smart/record/list")
    Call<NetResponse<List<SceneExecutionRecord>>> getRecords(@Body RecordQuery query);

    /**
     * Both the status change and the record deletion send a whole AutomationItem rather than a key
     * request.
     */
    @POST("smart/status")
    Call<NetResponse<Object>> updateStatus(@Body AutomationItem item);

    @POST("smart/record/delete")
    Call<NetResponse<Object>> deleteRecord(@Body AutomationItem item);

    @POST("smart/list")
    Call<NetResponse<List<SmartItem>>> getTaskList(@Body TaskListRequest request);

    @POST("smart/detail")
    Call<NetResponse<SmartDetailInfo>> getDetail(@Body ItemKeyRequest request);

    /**
     * This is the only house path in this interface, and its request type comes from the smart
     * request package.
     */
    @POST("house/info/update")
    Call<NetResponse<Object>> updateInfo(@Body InfoUpdateRequest request);

    @POST("smart/update")
    Call<NetResponse<Object>> updateAutomation(@Body Automation automation);
}
