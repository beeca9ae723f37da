package com.liangxin.baselib.vm;

import androidx.lifecycle.ViewModel;

/**
 * A view model holding the repository it fetches its data through; subclasses create it.
 */
public abstract class BaseViewModel<R> extends ViewModel {
    protected R repository;

    public BaseViewModel() {
        repository = createRepository();
    }

    protected abstract R createRepository();
}
