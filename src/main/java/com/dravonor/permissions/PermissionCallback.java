package com.dravonor.permissions;

import java.util.List;

/**
 * Told the outcome of a permission request.
 */
public interface PermissionCallback {
    /** doNotAskAgain: the user refused for good; only the settings screen can grant it now. */
    void onDenied(List<String> permissions, boolean doNotAskAgain);

    void onGranted(List<String> permissions, boolean allGranted);
}
