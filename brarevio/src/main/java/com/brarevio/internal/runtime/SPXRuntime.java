package com.brarevio.internal.runtime;

import com.brarevio.v4.exceptions.SPXException;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK runtime that answers rpcs: send(rpc) hands a call over to it, and each message it gets
 * back goes to the registered handlers, newest first, until one takes it.
 */
public abstract class SPXRuntime
{
	/** Takes a runtime message about an rpc; returns true when it handled it. */
	public interface MessageHandler
	{
		boolean onMessage(SPXRpc rpc, SPXException error);
	}

	private final List<MessageHandler> handlers = new ArrayList<>();

	public synchronized void registerObserver(final MessageHandler handler)
	{
		handlers.add(handler);
	}

	public synchronized void unregisterObserver(final MessageHandler handler)
	{
		handlers.remove(handler);
	}

	/** Sends the rpc to the runtime. */
	public abstract void send(SPXRpc rpc);

	/** Delivers a message about an rpc; returns true when a handler took it. */
	public boolean deliver(final SPXRpc rpc, final SPXException error)
	{
		final List<MessageHandler> current;
		synchronized (this) {
			current = new ArrayList<>(handlers);
		}
		for (int i = current.size() - 1; i >= 0; --i) {
			if (current.get(i).onMessage(rpc, error)) {
				return true;
			}
		}
		return false;
	}
}
