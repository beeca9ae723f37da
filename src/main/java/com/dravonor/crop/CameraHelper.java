/*
 * Launches the camera app with a content Uri for a cache file and reports back through Callback
 * once the camera app returns.
 */
package com.dravonor.crop;

import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Takes a photo with the camera app into the app's cache folder.
 */
public class CameraHelper {
    private final AppCompatActivity activity;

    private CameraHelper(AppCompatActivity activity) {
        this.activity = activity;
    }

    public static CameraHelper with(AppCompatActivity activity) {
        return new CameraHelper(activity);
    }

    /** The photo goes to cache/dir/fileName.jpg, given to the camera app through the FileProvider. */
    public void takePhoto(String dir, String fileName, Callback callback) {
        File folder = new File(activity.getCacheDir(), dir);
        folder.mkdirs();
        Uri imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".crop", new File(folder, fileName + ".jpg"));
        // A one-slot array lets the result lambda reach its own launcher, which is not yet
        // assigned when the lambda is created.
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<Uri>[] launcher = new ActivityResultLauncher[1];
        // Registered on the registry directly rather than through a lifecycle, so the callback
        // unregisters it itself after the single result.
        launcher[0] = activity.getActivityResultRegistry().register("crop_camera", new ActivityResultContracts.TakePicture(), taken -> {
            launcher[0].unregister();
            // Only a TRUE result counts; false or null goes to onCancel. The photo is at the Uri
            // created above.
            if (Boolean.TRUE.equals(taken)) {
                callback.onPhotoTaken(imageUri);
            } else {
                callback.onCancel();
            }
        });
        launcher[0].launch(imageUri);
    }

    public interface Callback {
        void onPhotoTaken(Uri imageUri);

        void onCancel();
    }
}
