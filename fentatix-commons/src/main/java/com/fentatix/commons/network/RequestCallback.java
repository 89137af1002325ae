/*
 * Receives results of type T through onNext, or a failure through onError.
 */
package com.fentatix.commons.network;

public interface RequestCallback<T> {
    void onNext(T item);

    void onError(Throwable e);
}
