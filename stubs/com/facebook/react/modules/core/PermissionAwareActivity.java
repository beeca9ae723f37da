package com.facebook.react.modules.core;

/**
 * Part of the React Native stand-in (React Native is not served): a host that asks for permissions
 * on JS's behalf.
 */
public interface PermissionAwareActivity {
    int checkPermission(String permission, int pid, int uid);

    int checkSelfPermission(String permission);

    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
