/*
 * Wraps RxJava so that background work delivers its results on the main thread. Every method
 * returns the Disposable, and disposing it stops any further delivery to the consumers.
 */
package com.evralix.tqb.hy.utils;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs blocking work (HTTP) on an io thread and hands the result to the main thread.
 */
public class SubscribeUtil {

    private static final String TAG = "SubscribeUtil";

    /** The callable runs on an io thread when subscribed; without an error consumer, errors are logged. */
    public static <T> Disposable generate(Callable<Observable<T>> source, Consumer<T> onNext) {
        return generate(source, onNext, throwable -> Log.e(TAG, "request failed", throwable));
    }

    public static <T> Disposable generate(Callable<Observable<T>> source, Consumer<T> onNext, Consumer<Throwable> onError) {
        // defer calls the callable only at subscription, which subscribeOn moves to an io thread,
        // so the blocking work inside it runs off the main thread; observeOn then moves both
        // onNext and onError onto the main thread.
        return Observable.defer(source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /** Ticks on the main thread every period, the first after one period. */
    public static Disposable interval(Consumer<Long> onTick, long period, TimeUnit unit) {
        // The stream never ends on its own, so ticks keep coming, counting 0, 1, 2 and on, until
        // the Disposable is disposed.
        return Observable.interval(period, period, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onTick, throwable -> Log.e(TAG, "interval failed", throwable));
    }

    public static Disposable doOnUIThread(Runnable runnable) {
        // The runnable is posted to the main looper, so even a call made on the main thread runs
        // it later, not inline.
        return AndroidSchedulers.mainThread().scheduleDirect(runnable);
    }
}
