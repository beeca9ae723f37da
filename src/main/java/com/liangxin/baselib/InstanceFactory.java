/*
 * Builds each requested ViewModel reflectively, so the class needs a no-argument constructor that
 * can be invoked from here. Any reflective failure is rethrown as IllegalArgumentException naming
 * the class.
 */
package com.liangxin.baselib;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Creates view models through their no-argument constructors.
 */
public class InstanceFactory implements ViewModelProvider.Factory {
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            return modelClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + modelClass.getName(), e);
        }
    }
}
