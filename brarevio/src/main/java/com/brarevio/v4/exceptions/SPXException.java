// Stand-in for the ad SDK's v4 API (absent from the repo): written from its callers, on top of the SDK's own v3 internals.
package com.brarevio.v4.exceptions;

/**
 * An error of the ad SDK: a failed ad request, load or playback.
 */
public class SPXException extends Exception
{
	public SPXException(final String message)
	{
		super(message);
	}

	public SPXException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
