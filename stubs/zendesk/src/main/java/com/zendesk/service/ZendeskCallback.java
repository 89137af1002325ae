// Stand-in for the Zendesk Support SDK (not served here): it keeps what the app hands it (identity,
// user tags, help-centre requests) in memory; no Zendesk account or network is used.
package com.zendesk.service;

public abstract class ZendeskCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse error);
}
