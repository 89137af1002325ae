package com.brarevio.internal.runtime;

import org.json.JSONObject;

/**
 * One call to the SDK runtime: its id, what it asks (method, params) and, once answered, its
 * response; isComplete() tells whether the answer is complete.
 */
public class SPXRpc
{
	public final String id;
	public final String method;
	public final JSONObject params;
	private JSONObject response;
	private boolean complete;

	public SPXRpc(final String id, final String method, final JSONObject params)
	{
		this.id = id;
		this.method = method;
		this.params = params;
	}

	/** Whether the runtime has answered this call in full. */
	public boolean isComplete()
	{
		return complete;
	}

	public JSONObject getResponse()
	{
		return response;
	}

	/** Records the answer; a final answer completes the call. */
	public void setResponse(final JSONObject response, final boolean complete)
	{
		this.response = response;
		this.complete = complete;
	}
}
