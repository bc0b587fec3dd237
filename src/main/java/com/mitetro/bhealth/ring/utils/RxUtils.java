package com.mitetro.bhealth.ring.utils;

import io.reactivex.disposables.Disposable;

public class RxUtils {

    /**
     * Disposes a subscription that is still running; null is allowed.
     */
    public static void disposable(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
