package com.mitetro.bhealth.utils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * MutableLiveData that hands each value to its observers once: a value already delivered is not
 * delivered again when an observer comes back (rotation, return to the screen).
 */
public class SingleMutableLiveData<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    private int version = 0;

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        final int[] seen = {pending.get() ? version - 1 : version};
        super.observe(owner, t -> {
            if (seen[0] < version) {
                seen[0] = version;
                pending.set(false);
                observer.onChanged(t);
            }
        });
    }

    @MainThread
    @Override
    public void setValue(T value) {
        version++;
        pending.set(true);
        super.setValue(value);
    }
}
