/*
 * Runs a request's Observable on RxJava's I/O scheduler and delivers its callbacks through a
 * Handler on the main looper.
 */
package com.solnelor.cityshopuser.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class HttpUtil {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Turns the main-looper Handler into an Executor so RxJava can deliver on the main thread;
     * each callback is posted, so it runs after the current main-thread work and never inline.
     */
    private static final Executor MAIN_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable command) {
            MAIN_HANDLER.post(command);
        }
    };

    /**
     * Makes the request off the main thread and hands its answer to the observer on the main
     * thread.
     */
    public static <T> void getHttpResult(Observable<T> observable, Observer<T> observer) {
        // subscribeOn moves the network call off the main thread; observeOn then posts onNext,
        // onError and onCompleted, in order, to the main thread, where views may be touched.
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(MAIN_EXECUTOR))
                .subscribe(observer);
    }
}
