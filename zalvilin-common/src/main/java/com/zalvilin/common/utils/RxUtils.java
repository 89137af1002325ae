package com.zalvilin.common.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import timber.log.Timber;

/**
 * Rx helpers: the global error handler and an exponential back-off for retryWhen.
 */
public final class RxUtils {

    private RxUtils() {
    }

    /**
     * Errors that reach no subscriber (e.g. a request failing after its screen was closed) are
     * logged instead of crashing the app.
     */
    public static final Consumer<Throwable> errorHandler = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            Throwable error = throwable instanceof UndeliverableException ? throwable.getCause() : throwable;
            Timber.w(error, "Undeliverable Rx error");
        }
    };

    /**
     * Retries up to maxRetries times, waiting delay, 2 x delay, 4 x delay... between tries; after
     * that the last error is passed on.
     */
    public static final class ExpBackoff {

        private ExpBackoff() {
        }

        public static Function<Observable<Throwable>, ObservableSource<?>> create(final long delay, final TimeUnit unit, final int maxRetries) {
            return new Function<Observable<Throwable>, ObservableSource<?>>() {
                @Override
                public ObservableSource<?> apply(Observable<Throwable> errors) {
                    return errors.zipWith(Observable.range(1, maxRetries + 1), new BiFunction<Throwable, Integer, Object[]>() {
                        @Override
                        public Object[] apply(Throwable error, Integer attempt) {
                            return new Object[]{error, attempt};
                        }
                    }).flatMap(new Function<Object[], ObservableSource<?>>() {
                        @Override
                        public ObservableSource<?> apply(Object[] pair) {
                            Throwable error = (Throwable) pair[0];
                            int attempt = (Integer) pair[1];
                            if (attempt > maxRetries) {
                                return Observable.error(error);
                            }
                            return Observable.timer(delay * (1L << (attempt - 1)), unit);
                        }
                    });
                }
            };
        }
    }
}
