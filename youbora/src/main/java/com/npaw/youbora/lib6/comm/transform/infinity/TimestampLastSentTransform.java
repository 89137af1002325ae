/*
 * Stores the current time as the last-active timestamp in shared preferences each time a request
 * passes through adapt.
 */
package com.npaw.youbora.lib6.comm.transform.infinity;

import android.content.Context;

import com.npaw.youbora.lib6.comm.Request;
import com.npaw.youbora.lib6.comm.transform.Transform;
import com.npaw.youbora.lib6.persistence.sharedpreferences.InfinitySharedPreferencesManager;
import com.npaw.youbora.lib6.persistence.sharedpreferences.InfinityStorageContract;

public class TimestampLastSentTransform extends Transform {

    private InfinityStorageContract storage;

    public TimestampLastSentTransform(Context context) {
        this.storage = new InfinitySharedPreferencesManager(context);
        done();
    }

    @Override
    public void adapt(Request request) {
        // Only the stored timestamp changes; the request itself is left as it was.
        storage.updateLastActive();
    }

}
