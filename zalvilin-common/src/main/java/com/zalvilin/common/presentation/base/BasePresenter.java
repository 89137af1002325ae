package com.zalvilin.common.presentation.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base for the MVP presenters: holds the attached view and the Rx subscriptions, which are
 * disposed when the view detaches.
 */
public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private V view;
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        clearSubscriptions();
    }

    /** The attached view, or null once detached. */
    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public void addSubscription(Disposable disposable) {
        subscriptions.add(disposable);
    }

    public void clearSubscriptions() {
        subscriptions.clear();
    }
}
