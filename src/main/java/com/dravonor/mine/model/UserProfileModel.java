/*
 * Handles the user's account: loading user info and share settings, changing the password,
 * updating profile fields and logging out, each through a UserApi instance from the inherited
 * apiClient. The reads and the password change run as Rx chains through applyErrorHandling,
 * subscribed on io and observed on the main thread. logout and updateProfile enqueue calls with
 * DataChangeRetryCallback. The class declares no fields, so the calls are independent.
 */
package com.dravonor.mine.model;

import android.text.TextUtils;

import com.dravonor.common.BaseRepository;
import com.dravonor.common.api.UserApi;
import com.dravonor.common.bean.share.ShareConfig;
import com.dravonor.common.http.request.body.UserInfoRequest;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.network.retry.DataChangeRetryCallback;
import com.dravonor.common.network.callback.DataChangeCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class UserProfileModel extends BaseRepository {

    public void loadUserInfo(DataChangeListener<List<String>> listener) {
        // The user info comes back as a list of strings through DataChangeCallback on the main
        // thread.
        applyErrorHandling(apiClient.create(UserApi.class)
                .getUserInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataChangeCallback<>(listener));
    }

    public void loadShareConfig(String suffix,String bizType,DataChangeListener<ShareConfig> listener) {
        Map<String, String> config = new HashMap<>();

        // suffix and bizType are put in as given; HashMap accepts null values, so a null argument
        // stays in the map as a null entry.
        config.put("suffix",suffix);
        config.put("bizType", bizType);
        applyErrorHandling(apiClient.create(UserApi.class)
                .getShareConfig(config))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataChangeCallback<>(listener));
    }

    public void logout(DataChangeListener<Object> listener) {
        // The logout call has no request body, and its result goes to the listener through
        // DataChangeRetryCallback.
        apiClient.create(UserApi.class)
                .logout()
                .enqueue(new DataChangeRetryCallback<>(listener));

    }

    public void changePassword(String oldPassword, String newPassword, DataChangeListener<Object> listener) {
        Map<String, String> params = new HashMap<>();
        // The current password is sent under the key password and the new one under newPassword.
        params.put("password", oldPassword);
        params.put("newPassword", newPassword);
        applyErrorHandling(apiClient.create(UserApi.class)
                .changePassword(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataChangeCallback<>(listener));

    }

    public void updateProfile(String avatar, String email, String phone, String username, DataChangeListener<Object> listener) {
        // A field is set only when its argument is non-empty, because TextUtils.isEmpty is true
        // for null and for a zero-length string. For example, avatar null, email "" and username
        // "nick" set just the nickname and leave the other fields at UserInfoRequest's defaults.
        UserInfoRequest userInfoRequest = new UserInfoRequest();
        // username is stored as the nickname and, below, phone as the mobile field.
        if (!TextUtils.isEmpty(username)) {
            userInfoRequest.setNickname(username);
        }
        if (!TextUtils.isEmpty(avatar)) {
            userInfoRequest.setAvatar(avatar);
        }
        if (!TextUtils.isEmpty(email)) {
            userInfoRequest.setEmail(email);
        }
        if (!TextUtils.isEmpty(phone)) {
            userInfoRequest.setMobile(phone);
        }
        apiClient.create(UserApi.class)
                .updateProfile(userInfoRequest)
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

}
