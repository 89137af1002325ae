/*
 * A wrapper ad, parsed like any Ad from the Wrapper element, plus the VASTAdTagURI text that
 * Vast.resolveWrappers hands to the Resolver; a missing URI throws SAXException.
 */
package com.brarevio.internal.vast;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class Wrapper extends Ad
{
	public final String adTagUri;

	Wrapper(final Element wrapperEl) throws SAXException
	{
		super(wrapperEl);
		adTagUri = Xml.getElementText(wrapperEl, "VASTAdTagURI", null);

		if (adTagUri == null) {
			throw new SAXException("Invalid VAST Wrapper, VASTAdTagURI is required.");
		}
	}
}
