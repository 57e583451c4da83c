package com.syrirel.util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Maps a stream of errors to a stream of delays, one per allowed retry, and turns the last error
 * back into an error.
 */
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

    public class Tuple<X, Y> { public final X event; public final Y iteration;
        public Tuple(X event, Y iteration) {
            this.event = event;
            this.iteration = iteration;
        }
    }

    private final int maxRetries;
    private final int retryDelayMillis;
    private final float backoffMult;

    public RetryWithDelay(int maxRetries, int retryDelayMillis, float backoffMult) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
        this.backoffMult = backoffMult;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempt) {
        return retryHelper(attempt);
    }

    // Pairs each error with its attempt number; retries after an exponentially growing delay
    // until maxRetries is exceeded, then passes the error on
    private <T extends Throwable> Observable<?> retryHelper(Observable<T> attempt) {
        // Emits 1 to maxRetries+1, so the error after the final retry gets number maxRetries+1 and
        // is passed on. With maxRetries 0 the first error is passed on.
        Observable<Integer> toZipWith = Observable.range(1, maxRetries + 1);
       return attempt
                .zipWith(toZipWith, new Func2<T, Integer,
                        Tuple<T, Integer>>() {
                    @Override
                    public Tuple<T, Integer> call(T t1, Integer t2) {
                        return new Tuple<>(t1, t2);
                    }
                })
                .flatMap(new Func1<Tuple<T, Integer>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Tuple<T, Integer> zipped) {
                        if (zipped.iteration > maxRetries) {
                            return Observable.error(zipped.event);
                        }
                        // Only the product is truncated to whole ms. With 1000 and 2.0 the delays
                        // are 1000, 2000 and 4000 ms; with 1000 and 1.5 they are 1000, 1500 and
                        // 2250 ms.
                        return Observable.timer((long) (retryDelayMillis * Math.pow(backoffMult, zipped.iteration - 1)), TimeUnit.MILLISECONDS);
                    }
                });
    }
}
