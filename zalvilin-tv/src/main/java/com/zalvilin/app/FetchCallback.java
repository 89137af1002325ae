/*
 * Callback for an asynchronous fetch that receives either a result list or a ServerException.
 */
package com.zalvilin.app;

import com.zalvilin.app.services.exceptions.ServerException;

import java.util.List;

public interface FetchCallback<T> {
    void onSuccess(List<T> data);
    void onError(ServerException error);
}
