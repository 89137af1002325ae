package com.brarevio.internal.runtime;

import com.brarevio.internal.utility.ResolvableFuture;
import com.brarevio.v4.exceptions.SPXException;

/**
 * Resolves once the runtime reports a completed response or an error for the given rpc.
 */
public class SPXRpcTask extends ResolvableFuture<SPXRpc, SPXException>
{
    private SPXRuntime.MessageHandler handler;
    private final SPXRpc rpc;
    private final SPXRuntime runtime;

    public SPXRpcTask(SPXRpc rpc, SPXRuntime runtime)
    {
        this.rpc = rpc;
        this.runtime = runtime;

        handler = new SPXRuntime.MessageHandler() {
            @Override
            public boolean onMessage(SPXRpc rpc, SPXException error)
            {
                // Messages for other rpcs, or with a null rpc, return false so other observers can
                // handle them. A match with no error for which isComplete() is false also returns false, so
                // the task stays pending.
                if ((rpc != null && rpc.id.equals(SPXRpcTask.this.rpc.id)))
                {
                    if (error != null)
                    {
                        SPXRpcTask.this.reject(error);
                        return true;
                    } else if (rpc.isComplete())
                    {
                        SPXRpcTask.this.resolve(rpc);
                        return true;
                    }
                }

                return false;
            }
        };

        // Registering before runtime.send(rpc) ensures that any message the runtime delivers from
        // that call onward reaches this handler.
        runtime.registerObserver(handler);
        runtime.send(rpc);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        // Removes the observer if the task is collected while still registered.
        if (handler != null)
        {
            runtime.unregisterObserver(handler);
        }
        handler = null;
    }

    @Override
    public synchronized void resolve(SPXRpc result)
    {
        // Unregistering before resolving stops later messages for the same rpc from reaching this
        // task.
        if (handler != null)
        {
            runtime.unregisterObserver(handler);
        }

        handler = null;
        super.resolve(result);
    }

}
