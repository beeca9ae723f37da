/*
 * Reflection helpers shared by BaseActivity and BaseFragment. typeArgument climbs from the screen
 * class to its nearest parameterized superclass and reads one type argument. inflate takes
 * argument 1 as the binding class and calls its static inflate(LayoutInflater, ViewGroup, boolean)
 * without attaching to the parent.
 */
package com.liangxin.baselib.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads a screen's view model and binding classes from its type arguments.
 */
final class ViewTypes {
    private ViewTypes() {
    }

    @SuppressWarnings("unchecked")
    static <T> Class<T> typeArgument(Class<?> screen, int index) {
        Type type = screen.getGenericSuperclass();
        // Skips subclasses that add no type arguments of their own, stopping at the first generic
        // superclass such as BaseFragment<VM, VB>.
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[index];
        // An argument written as Foo<Bar> gives its raw class Foo.
        return (Class<T>) (arg instanceof ParameterizedType ? ((ParameterizedType) arg).getRawType() : arg);
    }

    @SuppressWarnings("unchecked")
    static <VB extends ViewBinding> VB inflate(Class<?> screen, LayoutInflater inflater, ViewGroup parent) {
        try {
            Class<VB> bindingClass = typeArgument(screen, 1);
            return (VB) bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot inflate the binding of " + screen.getName(), e);
        }
    }
}
