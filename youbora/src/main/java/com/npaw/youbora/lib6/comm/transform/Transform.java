// Stand-in for the playback analytics library (not served by the registry): written from its callers in this repo.
package com.npaw.youbora.lib6.comm.transform;

import com.npaw.youbora.lib6.comm.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * A step every request passes before it is sent. A transform starts busy and holds the queue back
 * until it calls done().
 */
public class Transform {

    public interface TransformDoneListener {
        void onTransformDone(Transform transform);
    }

    private boolean busy = true;
    private final List<TransformDoneListener> listeners = new ArrayList<>(1);

    /** Adapts a request before it is sent. */
    public void adapt(Request request) {
    }

    /** Whether requests must still wait for this transform. */
    public boolean isBusy() {
        return busy;
    }

    /** Marks the transform done, releasing the requests held for it. */
    public void done() {
        busy = false;
        for (TransformDoneListener listener : new ArrayList<>(listeners)) {
            listener.onTransformDone(this);
        }
    }

    public void addTransformDoneListener(TransformDoneListener listener) {
        listeners.add(listener);
    }
}
