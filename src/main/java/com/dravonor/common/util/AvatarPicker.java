/*
 * Runs the two avatar flows, gallery pick and camera capture, and both end in a crop step that
 * reports back through CropManager. Each method first registers a one-shot CropCallback, which
 * passes the cropped file path or the failure flag to the caller's observers and then unregisters
 * itself. Only after that does it start the permission request or the camera. When a flow stops
 * early because permission is denied or the camera is cancelled, CropManager.cancel is called.
 * Both methods need the activity stack's current activity to be an AppCompatActivity.
 */
package com.dravonor.common.util;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.liangxin.baselib.util.ActivityStackManager;
import com.dravonor.common.R;
import com.dravonor.crop.CameraHelper;
import com.dravonor.crop.CropCallback;
import com.dravonor.crop.CropManager;
import com.dravonor.permissions.PermissionCallback;
import com.dravonor.permissions.PermissionHelper;

import java.util.List;

public class AvatarPicker {


    /**
     * Gallery flow: register the crop callback, ask for WRITE_EXTERNAL_STORAGE, and on grant open
     * the picture-selection screen through its deep link with the default slide animations.
     */
    public static void pickPictureFromGallery(Observer<String> pathObserver,
        Observer<Boolean> errorObserver) {
        // The cast assumes the top activity is an AppCompatActivity; any other kind of activity
        // throws ClassCastException here.
        AppCompatActivity activity = (AppCompatActivity) ActivityStackManager.getInstance().getCurrentActivity();
        CropManager.getInstance().addCallback(new CropCallback() {
            @Override
            public void onSuccess(String filePath) {
                pathObserver.onChanged(filePath);
                // Removing itself after reporting keeps this callback from firing again on a later
                // crop.
                CropManager.getInstance().removeCallback(this);
            }

            @Override
            public void onFailure(boolean result) {
                // errorObserver is optional; pathObserver is called without a null check.
                if (errorObserver != null) {
                    errorObserver.onChanged(result);
                }
                CropManager.getInstance().removeCallback(this);
            }
        });

        PermissionHelper.with(activity)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(
            new PermissionCallback() {
                @Override
                public void onDenied(
                    @NonNull
                        List<String> permissions, boolean doNotAskAgain) {
                    // The go-to-settings hint is shown only when the system will no longer prompt;
                    // a plain denial just ends the flow through cancel below.
                    if (doNotAskAgain) {
                        ToastUtils.showToast("更改头像缺少文件读写权限，请前往设置页面手动设置");
                    }
                    // No picture will come, so the crop callback registered above is given up.
                    CropManager.getInstance().cancel();
                }

                @Override
                public void onGranted(
                    @NonNull
                        List<String> permissions, boolean allGranted) {
                    NavigationHelper
                        .navigateToDestinationWithOptions(R.string.deepLink_pic_select,
                            NavigationHelper.createDefaultNavOptions());
                }
            });
    }


    /**
     * Camera flow: register the crop callback, take a photo into a temp file named with a
     * timestamp, then hand its Uri to the crop screen.
     */
    public static void takeAvatarPhoto(Observer<String> pathObserver,
        Observer<Boolean> errorObserver) {
        AppCompatActivity activity = (AppCompatActivity) ActivityStackManager.getInstance().getCurrentActivity();
        // The pattern gives second resolution, so the temp name becomes "avatarTemp-" followed by
        // year, month, day, hour, minute and second.
        String stampStr = (String) DateFormat
            .format("yyyy_MM_dd-HH_mm_ss", System.currentTimeMillis());

        CropManager.getInstance().addCallback(new CropCallback() {
            @Override
            public void onSuccess(String filePath) {
                pathObserver.onChanged(filePath);
                CropManager.getInstance().removeCallback(this);
            }

            @Override
            public void onFailure(boolean result) {
                if (errorObserver != null) {
                    errorObserver.onChanged(result);
                }
                CropManager.getInstance().removeCallback(this);
            }
        });

        CameraHelper
            .with(activity)
            .takePhoto("northwind", "avatarTemp-" + stampStr, new CameraHelper.Callback() {
                @Override
                public void onPhotoTaken(Uri imageUri) {
                    // The photo Uri is posted as a fragment result under "imageSource", stored as
                    // "result". This happens before navigating so the crop screen can read it from
                    // the activity's fragment manager.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("result", imageUri);
                    activity.getSupportFragmentManager()
                        .setFragmentResult("imageSource", bundle);
                    // The "#" fills the crop deep link's argument slot; navigateWithDeepLink
                    // appends it and a "/" after the link's fixed prefix.
                    NavigationHelper
                        .navigateToDestinationWithArgs(R.string.deepLink_crop_frag
                            , NavigationHelper
                                .createDefaultNavOptions(), "#");
                }

                @Override
                public void onCancel() {
                    ToastUtils.showToast("取消操作！");
                    CropManager.getInstance().cancel();
                }
            });
    }

}
