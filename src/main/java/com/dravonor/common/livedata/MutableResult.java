/*
 * Drops LiveData's replay of the held value. setValue counts versions, and each observer is
 * wrapped with the version current when it registered, so it is called only after the count has
 * moved past that mark.
 */
package com.dravonor.common.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * A bus channel. An observer gets only the values set after it registered, unless the channel is
 * sticky (LiveDataBus.withSticky): then it also gets the value the channel holds.
 */
public class MutableResult<T> extends MutableLiveData<T> {
    boolean sticky;
    private int version = -1;
    private final Map<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrap(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrap(observer));
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        // When no wrapper is found, the argument may already be a wrapper, so its map entry is
        // removed by value.
        Observer<T> wrapper = wrappers.remove(observer);
        if (wrapper == null) {
            wrappers.values().remove(observer);
        }
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    private Observer<T> wrap(Observer<? super T> observer) {
        // Example: after two setValue calls, version is 1, so a new observer gets start 1 and the
        // replayed value is dropped; the next setValue makes it 2 and is delivered. Sticky uses
        // -1, so the held value passes.
        int start = sticky ? -1 : version;
        Observer<T> wrapper = value -> {
            if (version > start) {
                observer.onChanged(value);
            }
        };
        wrappers.put(observer, wrapper);
        return wrapper;
    }
}
