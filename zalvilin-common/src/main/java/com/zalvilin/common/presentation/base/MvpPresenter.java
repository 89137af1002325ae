/*
 * Presenter contract of attaching a view of type V and later detaching it.
 */
package com.zalvilin.common.presentation.base;

public interface MvpPresenter<V extends MvpView> {
    void attachView(V view);

    void detachView();
}
