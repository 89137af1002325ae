package com.brarevio.internal.utility;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A Future that someone else settles: resolve(result) resolves it, reject(error) rejects it. Only the first
 * settlement counts; get() then returns the result or throws the error wrapped in an
 * ExecutionException.
 */
public class ResolvableFuture<R, E extends Exception> implements Future<R>
{
	private boolean done;
	private boolean cancelled;
	private R result;
	private E error;

	/** Resolves with the result. */
	public synchronized void resolve(final R result)
	{
		if (!done) {
			this.result = result;
			done = true;
			notifyAll();
		}
	}

	/** Rejects with the error. */
	public synchronized void reject(final E error)
	{
		if (!done) {
			this.error = error;
			done = true;
			notifyAll();
		}
	}

	@Override
	public synchronized boolean cancel(final boolean mayInterruptIfRunning)
	{
		if (done) {
			return false;
		}
		cancelled = true;
		done = true;
		notifyAll();
		return true;
	}

	@Override
	public synchronized boolean isCancelled()
	{
		return cancelled;
	}

	@Override
	public synchronized boolean isDone()
	{
		return done;
	}

	@Override
	public synchronized R get() throws InterruptedException, ExecutionException
	{
		while (!done) {
			wait();
		}
		return outcome();
	}

	@Override
	public synchronized R get(final long timeout, final TimeUnit unit)
		throws InterruptedException, ExecutionException, TimeoutException
	{
		final long end = System.nanoTime() + unit.toNanos(timeout);
		while (!done) {
			final long left = end - System.nanoTime();
			if (left <= 0) {
				throw new TimeoutException();
			}
			TimeUnit.NANOSECONDS.timedWait(this, left);
		}
		return outcome();
	}

	private R outcome() throws ExecutionException
	{
		if (cancelled) {
			throw new CancellationException();
		}
		if (error != null) {
			throw new ExecutionException(error);
		}
		return result;
	}
}
