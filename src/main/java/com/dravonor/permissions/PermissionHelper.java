/*
 * Collects permission names through chained permission calls, then request checks each one against
 * the activity and asks the system only for those not yet held. When nothing is missing, the
 * callback runs at once, inside request. Otherwise a one-use launcher registered on the activity's
 * result registry delivers the answer later and then unregisters itself.
 */
package com.dravonor.permissions;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the user for the permissions the app does not hold yet.
 */
public class PermissionHelper {
    private final AppCompatActivity activity;
    /**
     * Kept in call order with duplicates. request never clears it, so the same helper can be asked
     * again and rechecks the whole list.
     */
    private final List<String> permissions = new ArrayList<>();

    private PermissionHelper(AppCompatActivity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(AppCompatActivity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        // With nothing missing, including an empty list, no dialog is shown and onGranted gets the
        // full list.
        if (missing.isEmpty()) {
            callback.onGranted(permissions, true);
            return;
        }
        // A one-slot array lets the result lambda reach the launcher it is assigned to, so the
        // lambda can unregister it.
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // Registering straight on the registry works after onCreate, but it ties the launcher to
        // no lifecycle, hence the manual unregister as the first step of the result.
        launcher[0] = activity.getActivityResultRegistry().register("permissions", new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            launcher[0].unregister();
            List<String> denied = new ArrayList<>();
            boolean doNotAskAgain = false;
            for (String permission : missing) {
                // A missing or false entry counts as denied. For example, with missing [CAMERA,
                // RECORD_AUDIO], CAMERA true and RECORD_AUDIO false with no rationale to show,
                // denied is [RECORD_AUDIO] and doNotAskAgain is true.
                if (!Boolean.TRUE.equals(result.get(permission))) {
                    denied.add(permission);
                    doNotAskAgain |= !activity.shouldShowRequestPermissionRationale(permission);
                }
            }
            if (denied.isEmpty()) {
                callback.onGranted(permissions, true);
            } else {
                callback.onDenied(denied, doNotAskAgain);
            }
        });
        launcher[0].launch(missing.toArray(new String[0]));
    }

    private boolean isGranted(String permission) {
        // From Android 10 on, an app reads what the user picks and writes its own files without
        // the storage permission, which is no longer granted.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        // Any result other than PERMISSION_GRANTED counts as missing and is put in the request.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
