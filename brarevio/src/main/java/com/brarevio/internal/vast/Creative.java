/*
 * Reads one VAST creative element into public fields: id and sequence attributes, a duration in
 * whole seconds, ad parameters, a click-through URL, tracking URLs grouped by event name, and
 * media files keyed by MIME type. The constructor fills the scalar fields first and then creates
 * the two maps before the parse steps that write into them, so those steps must stay after the map
 * creation. Tracking URLs from TrackingEvents and from VideoClicks/ClickTracking both go through
 * addTrackingEvent, the latter under the event name clickTracking. mergeFrom adds another
 * creative's events the same way.
 */
package com.brarevio.internal.vast;

import com.brarevio.internal.util.Collections;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Creative
{
	public final String creativeId;
	public final int sequence;
	public final int duration;
	public final String adParameters;
	public final String clickThroughUrl;
	public final Map<String, Set<String>> trackingEvents;
	public final Map<String, MediaFile> mediaFiles;

	/**
	 * Any SAXException from a MediaFile element, such as a missing type, height or URL,
	 * propagates, so one bad media file fails the whole creative.
	 */
	Creative(final Element creativeEl) throws SAXException
	{
		creativeId = Xml.getAttribute(creativeEl, "id", "");
		sequence = Xml.getIntAttribute(creativeEl, "sequence", 0);

		duration = parseDuration(Xml.getElementText(creativeEl, "Duration", "0"));
		adParameters = parseAdParameters(creativeEl);
		clickThroughUrl = parseClickThroughUrl(creativeEl);

		trackingEvents = Collections.newArrayMap();
		mediaFiles = Collections.newArrayMap();

		parseTrackingEvents(creativeEl);
		parseMediaFiles(creativeEl);
		parseClickTrackings(creativeEl);
	}

	/**
	 * Splits on colons and dots and keeps only the first three parts as hours, minutes and
	 * seconds; missing or unparseable parts count as 0. Example: "00:01:30.500" gives parts 00, 01
	 * and 30 (the .500 is dropped), so 0 + 60 + 30 = 90; "1:05" is padded with a null third part
	 * and gives 3600 + 300 + 0 = 3900.
	 */
	private int parseDuration(final String durationString)
	{
		final int duration;

		if (durationString == null) {
			duration = -1;
		} else {
			final String[] values = Arrays.copyOf(durationString.split("[:.]"), 3);

			final int hours = parseIntOrZero(values[0]);
			final int minutes = parseIntOrZero(values[1]);
			final int seconds = parseIntOrZero(values[2]);

			duration = (hours * 3600) + (minutes * 60) + seconds;
		}

		return duration;
	}

	private void addTrackingEvent(final String event, final String url)
	{
		// Empty event names or URLs are dropped. The set for an event is created on its first URL,
		// and a URL already in that set is not stored twice.
		if (!event.isEmpty() && !url.isEmpty()) {
			Set<String> urls = trackingEvents.get(event);

			if (urls == null) {
				urls = Collections.newArraySet();
				trackingEvents.put(event, urls);
			}

			urls.add(url);
		}
	}

	private void parseTrackingEvents(final Element creativeEl)
	{
		// The .// path matches Tracking elements at any depth under this creative, not only direct
		// children.
		final NodeList trackings = (NodeList)Xml.evaluate(".//TrackingEvents/Tracking", creativeEl, XPathConstants.NODESET);
		for (final Node trackingNode : Xml.iterate(trackings)) {
			addTrackingEvent(Xml.getAttribute(trackingNode, "event", ""), trackingNode.getTextContent().trim());
		}
	}

	/**
	 * Returns 0 for null or non-decimal text instead of throwing, so parseDuration never fails on
	 * malformed parts.
	 */
	private int parseIntOrZero(final String str)
	{
		int integer = 0;

		if (str != null) {
			try {
				integer = Integer.parseInt(str, 10);
			} catch (final NumberFormatException ignore) {
				/* NOP */
			}
		}

		return integer;
	}

	private String parseAdParameters(final Element creativeEl)
	{
		final String parameters;

		// Only the first AdParameters node anywhere below the creative is read; with none, the
		// result is an empty string, never null.
		final Node node = (Node)Xml.evaluate(".//AdParameters", creativeEl, XPathConstants.NODE);
		if (node == null) {
			parameters = "";
		} else {
			parameters = node.getTextContent().trim();
		}

		return parameters;
	}

	private String parseClickThroughUrl(final Element creativeEl)
	{
		final String url;

		// As with ad parameters, only the first match counts, and an absent element gives an empty
		// string.
		final Node node = (Node)Xml.evaluate(".//VideoClicks/ClickThrough", creativeEl, XPathConstants.NODE);
		if (node == null) {
			url = "";
		} else {
			url = node.getTextContent().trim();
		}

		return url;
	}

	private void parseMediaFiles(final Element creativeEl) throws SAXException
	{
		final NodeList mediaFilesEls = (NodeList)Xml.evaluate(".//MediaFiles/MediaFile", creativeEl, XPathConstants.NODESET);
		for (final Node mediaFileNode : Xml.iterate(mediaFilesEls)) {
			final MediaFile mediaFile = new MediaFile((Element)mediaFileNode);
			// Keyed by MIME type, so a later MediaFile with the same type replaces an earlier one.
			mediaFiles.put(mediaFile.mimeType, mediaFile);
		}
	}

	private void parseClickTrackings(final Element creativeEl) throws SAXException
	{
		final NodeList clickTrackingEls = (NodeList)Xml.evaluate(".//VideoClicks/ClickTracking", creativeEl, XPathConstants.NODESET);
		for (final Node clickTrackingNode : Xml.iterate(clickTrackingEls)) {
			addTrackingEvent("clickTracking", clickTrackingNode.getTextContent().trim());
		}
	}

	/**
	 * Used when resolving a wrapper: every event URL of the other creative goes through
	 * addTrackingEvent, so URLs already present are not duplicated and empty ones are skipped.
	 */
	public void mergeFrom(final Creative other)
	{
		// Just copy all tracking events from other (wrapped).
		for (final Map.Entry<String, Set<String>> otherEvents : other.trackingEvents.entrySet()) {
			final String event = otherEvents.getKey();
			for (final String url : otherEvents.getValue()) {
				addTrackingEvent(event, url);
			}
		}
	}
}
