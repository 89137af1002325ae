// Stand-in for the playback analytics library (not served by the registry): written from its callers in this repo.
package com.npaw.youbora.lib6.comm;

import com.npaw.youbora.lib6.comm.transform.Transform;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Queues the plugin's requests and sends them in order once no transform is busy, each after
 * every transform has adapted it.
 */
public class Communication implements Transform.TransformDoneListener {

    private final List<Transform> transforms = new ArrayList<>();
    private final Queue<Request> queue = new LinkedList<>();

    public synchronized void addTransform(Transform transform) {
        transforms.add(transform);
        transform.addTransformDoneListener(this);
    }

    public synchronized void sendRequest(Request request) {
        queue.add(request);
        flush();
    }

    @Override
    public synchronized void onTransformDone(Transform transform) {
        flush();
    }

    private void flush() {
        for (Transform transform : transforms) {
            if (transform.isBusy()) {
                return;
            }
        }
        Request request;
        while ((request = queue.poll()) != null) {
            for (Transform transform : transforms) {
                transform.adapt(request);
            }
            request.send();
        }
    }
}
