// Stand-in for the ad SDK's v4 API (absent from the repo): written from its callers, on top of the SDK's own v3 internals.
package com.brarevio.v4.datamodel;

/**
 * Player settings the ad server returns with the ads, such as the viewability partner code.
 */
public class SPXConfig
{
	private final String moatPartnerCode;

	public SPXConfig(final String moatPartnerCode)
	{
		this.moatPartnerCode = moatPartnerCode;
	}

	/** The viewability partner code. */
	public String getMoatPartnerCode()
	{
		return moatPartnerCode;
	}
}
