/*
 * Gives every callback an empty default, so a page overrides only what it needs; a failed request
 * is only logged, and nothing reaches the user unless onError is overridden.
 */
package com.solnelor.cityshopuser.net;

import com.chh.baseui.utils.HHLog;

import rx.Observer;

/**
 * Base observer of a request; the pages override what they handle.
 */
public class CommonObserver<T> implements Observer<T> {

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        HHLog.i("CommonObserver", "request failed: " + e);
    }
}
