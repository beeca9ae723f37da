package com.liangxin.baselib;

/**
 * A screen that handles the back press itself.
 */
public interface BackHandler {
    void handleBack();
}
