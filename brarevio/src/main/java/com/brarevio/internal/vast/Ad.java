package com.brarevio.internal.vast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * One VAST ad (an InLine's Ad element, or a Wrapper element): its id, title, price, impression and
 * error URLs and linear creatives. Ads sort by their sequence attribute, then in document order.
 */
public class Ad implements Comparable<Ad>
{
	private static final AtomicLong ORDER = new AtomicLong();

	public final String id;
	public final String title;
	public final int sequence;
	public final double price;
	public final double duration;
	public final List<String> impressions;
	public final List<String> errors;
	public final List<Creative> creatives;
	private final long order;

	Ad(final Element adEl) throws SAXException
	{
		// A Wrapper element carries no id; its Ad parent does.
		final Node owner = "Ad".equals(adEl.getNodeName()) ? adEl : adEl.getParentNode();
		id = Xml.getAttribute(owner, "id", "");
		sequence = Xml.getIntAttribute(owner, "sequence", 0);
		title = Xml.getElementText(adEl, "AdTitle", "");
		price = parsePrice(Xml.getElementText(adEl, "Pricing", null));
		impressions = texts(adEl, ".//Impression");
		errors = texts(adEl, ".//Error");
		creatives = new ArrayList<>();
		for (final Node creativeNode : Xml.iterate(Xml.nodes(".//Creatives/Creative[Linear]", adEl))) {
			creatives.add(new Creative((Element)creativeNode));
		}
		double total = 0;
		for (final Creative creative : creatives) {
			total += Math.max(creative.duration, 0);
		}
		duration = total;
		order = ORDER.incrementAndGet();
	}

	private static List<String> texts(final Element adEl, final String expression)
	{
		final List<String> urls = new ArrayList<>();
		for (final Node node : Xml.iterate(Xml.nodes(expression, adEl))) {
			final String url = node.getTextContent().trim();
			if (!url.isEmpty()) {
				urls.add(url);
			}
		}
		return urls;
	}

	private static double parsePrice(final String price)
	{
		try {
			return price == null ? 0.0 : Double.parseDouble(price);
		} catch (final NumberFormatException e) {
			return 0.0;
		}
	}

	/** The first linear creative, or null when the ad has none. */
	public Creative getCreative()
	{
		return creatives.isEmpty() ? null : creatives.get(0);
	}

	@Override
	public int compareTo(final Ad other)
	{
		if (sequence != other.sequence) {
			return sequence < other.sequence ? -1 : 1;
		}
		return Long.compare(order, other.order);
	}
}
