/*
 * Callback that receives a result of type T; its handler may throw ServerException back to whoever
 * invokes it.
 */
package com.zalvilin.app.services;

import com.zalvilin.app.services.exceptions.ServerException;

public interface OnSuccessCallback<T> {
    void onSuccess(T result) throws ServerException;
}
