/*
 * Fetches the device category list from DeviceApi and reports it asynchronously to the caller's
 * listener through a retrying callback.
 */
package com.dravonor.home.repository;

import com.dravonor.common.BaseRepository;
import com.dravonor.common.api.DeviceApi;
import com.dravonor.common.bean.response.home.CategoryBean;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.network.retry.DataChangeRetryCallback;

import java.util.List;

public class HomeListRepository extends BaseRepository {

    public void fetchHomeItems(DataChangeListener<List<CategoryBean>> callback){
        apiClient.create(DeviceApi.class).getCategories()
                .enqueue(new DataChangeRetryCallback<>(callback));
    }

}
