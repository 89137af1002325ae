/*
 * Entry points for building query observables over a FloatingSearchView; they reject a null view
 * up front with a NullPointerException.
 */
package com.zalvilin.utils.search;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.jakewharton.rxbinding2.InitialValueObservable;

public final class RxFloatingSearchView {
    public static InitialValueObservable<CharSequence> observeQuery(FloatingSearchView view) {
        // A minimum length of 1 means the listener never emits empty queries, though the initial
        // value is still emitted.
        return observeQueryWithMinLength(view, 1);
    }

    public static InitialValueObservable<CharSequence> observeQueryWithMinLength(FloatingSearchView view, int minLength) {
        checkNotNull(view, "view == null");
        return new QueryObservable(view, minLength);
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
