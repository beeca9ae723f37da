package com.facebook.react.modules.core;

/**
 * Part of the React Native stand-in (React Native is not served): told the result of a permission
 * request; true when it is done with it.
 */
public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
