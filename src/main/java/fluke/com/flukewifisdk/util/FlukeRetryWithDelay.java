/*
 * Retry policy for retryWhen: it pairs each upstream error with an attempt number from 1 to
 * maxRetries + 1, waits between attempts, and re-emits the error once retries are used up. Each
 * wait is retryDelayMillis times backoffMult raised to the attempt number minus one.
 */
package fluke.com.flukewifisdk.util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class FlukeRetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final int retryDelayMillis;
    private final float backoffMult;

    FlukeRetryWithDelay(int maxRetries, int retryDelayMillis, float backoffMult) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
        this.backoffMult = backoffMult;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {
        return retryHelper(attempts);
    }

    private <T extends Throwable> Observable<?> retryHelper(Observable<T> attempts) {

        // The range is one longer than maxRetries, so there is a number for the error that follows
        // the last retry.
        return attempts
                .zipWith(Observable.range(1, maxRetries + 1), new Func2<T, Integer, Tuple<T, Integer>>() {
            @Override
            public Tuple<T, Integer> call(T n, Integer i) {
                return new Tuple<>(n, i);
            }
        }).flatMap(new Func1<Tuple<T, Integer>, Observable<?>>() {
            @Override
            public Observable<?> call(Tuple<T, Integer> ti) {
                // With maxRetries 3, the fourth error gets iteration 4 and is passed downstream as
                // the final failure.
                if (ti.iteration > maxRetries) {
                    return Observable.error(ti.event);
                }
                // Each timer tick makes retryWhen resubscribe; iteration 2 with a 1000 ms base and
                // 1.5 gives 1500 ms.
                return Observable.timer((long) (retryDelayMillis * Math.pow(backoffMult, ti.iteration - 1)), TimeUnit.MILLISECONDS);
            }
        });
    }

    public class Tuple<X, Y> {
        public final X event;
        final Y iteration;

        Tuple(X first, Y second) {
            event = first;
            iteration = second;
        }
    }
}
