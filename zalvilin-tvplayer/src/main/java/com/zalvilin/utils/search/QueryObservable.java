/*
 * Turns query edits in a FloatingSearchView into an RxJava stream of CharSequence values.
 * RxBinding's InitialValueObservable emits the view's current query on subscribe, and that value
 * is not checked against the minimum length. Each later change goes through a Listener that drops
 * null or too-short queries. Disposing the subscription removes the listener from the view on the
 * main thread.
 */
package com.zalvilin.utils.search;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.jakewharton.rxbinding2.InitialValueObservable;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class QueryObservable extends InitialValueObservable<CharSequence> {

    private final FloatingSearchView view;
    private final int minLength;

    public QueryObservable(FloatingSearchView view, int minLength) {
        this.view = view;
        this.minLength = minLength;
    }

    @Override protected void subscribeListener(Observer<? super CharSequence> observer) {
        Listener listener = new Listener(view, observer, minLength);
        // The observer gets the disposable before the listener is attached, so it can dispose
        // before any event arrives.
        observer.onSubscribe(listener);
        view.setOnQueryChangeListener(listener);
    }

    @Override
    protected CharSequence getInitialValue() {
        return view.getQuery();
    }

    static final class Listener extends MainThreadDisposable implements FloatingSearchView.OnQueryChangeListener {
        private final FloatingSearchView searchView;
        private final Observer<? super CharSequence> observer;
        private final int minLength;

        public Listener(FloatingSearchView searchView, Observer<? super CharSequence> observer, int minLength) {
            this.searchView = searchView;
            this.observer = observer;
            this.minLength = minLength;
        }

        @Override
        public void onSearchTextChanged(String oldQuery, String newQuery) {
            // With minLength 3, "ab" is dropped and "abc" is passed on; a disposed listener stays
            // silent even if the view still calls it.
            if (!isDisposed() && newQuery != null && newQuery.length() >= minLength) {
                observer.onNext(newQuery);
            }
        }

        @Override
        protected void onDispose() {
            searchView.setOnQueryChangeListener(null);
        }
    }
}
