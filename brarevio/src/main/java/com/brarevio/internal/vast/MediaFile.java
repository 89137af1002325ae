/*
 * Validates and holds one MediaFile element of a VAST creative. The constructor throws
 * SAXException when the type attribute or the trimmed text URL is empty, or when width or height
 * is negative, and that exception fails the enclosing creative.
 */
package com.brarevio.internal.vast;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class MediaFile
{
	public final String mimeType;
	public final int width;
	public final int height;
	public final String apiFramework;
	public final String url;

	MediaFile(final Element mediaFileEl) throws SAXException
	{
		this.mimeType = Xml.getAttribute(mediaFileEl, "type", "");
		if (this.mimeType.isEmpty()) {
			throw new SAXException("MediaFile type required");
		}

		this.width = Xml.getIntAttribute(mediaFileEl, "width", 0);
		if (this.width < 0) {
			throw new SAXException("MediaFile width required");
		}

		// Width falls back to 0 and so passes its check, while height falls back to -1, so a
		// height that falls back is rejected.
		this.height = Xml.getIntAttribute(mediaFileEl, "height", -1);
		if (this.height < 0) {
			throw new SAXException("MediaFile height required");
		}

		this.apiFramework = Xml.getAttribute(mediaFileEl, "apiFramework", "");

		this.url = mediaFileEl.getTextContent().trim();
		if (this.url.isEmpty()) {
			throw new SAXException("MediaFile URL required");
		}
	}
}
