package com.liangxin.baselib.vm;

/**
 * The view model of a screen that keeps no state of its own.
 */
public class PlaceholderViewModel extends BaseViewModel<Object> {
    @Override
    protected Object createRepository() {
        return null;
    }
}
