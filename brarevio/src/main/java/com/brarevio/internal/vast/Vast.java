/*
 * Parses VAST XML into sorted sets of inline ads and wrappers, and can replace wrappers with the
 * ads they point to. parseString encodes text as UTF-8 and hands it to parseStream, which builds a
 * DOM with external entities and external DTD loading switched off where the parser supports it;
 * the constructor then checks the version and collects ads. resolveWrappers fetches each wrapper's
 * tag URI through the caller's Resolver, parses the reply recursively with one less depth, and
 * adds the first resulting ad after carrying over the wrapper's impressions, errors and creative
 * tracking events.
 */
package com.brarevio.internal.vast;

import android.util.Log;

import com.brarevio.internal.util.Assert;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * VAST (Video Ad Serving Template)
 */
public class Vast
{
	/**
	 * Supplies the VAST XML text for a wrapper's tag URI; any exception it throws, or text that
	 * fails to parse, drops that wrapper.
	 */
	public interface Resolver
	{
		String resolve(String url);
	}

	private final String logTag = Vast.class.getSimpleName();

	public final String version;

	/**
	 * TreeSet ordering follows Ad's own comparison, and an ad comparing equal to one already
	 * present is not added.
	 */
	public final SortedSet<Ad> ads;

	public final SortedSet<Wrapper> wrappers;

	Vast(final Document doc) throws SAXException
	{
		final Element vastEl = (Element)Xml.findNode(doc, "VAST");
		if (vastEl == null) {
			throw new SAXException("VAST element not found");
		}

		// getAttribute returns an empty string when the attribute is absent, which falls to the
		// default branch and is rejected; only the three listed versions are parsed.
		version = vastEl.getAttribute("version");
		switch (version) {
			case "2.0":
			case "2.0.1":
			case "3.0":
				ads = new TreeSet<>();
				wrappers = new TreeSet<>();
				parseAds(vastEl);
				break;

			default:
				throw new SAXException("Unsupported VAST version (" + version + ")");
		}
	}

	/**
	 * Parses the remote document, resolves its own wrappers to depth - 1, takes its first ad, then
	 * folds in this wrapper's data. Any failure along the way is logged and yields null.
	 */
	private Ad resolveWrapper(final Wrapper wrapper, final Resolver resolver, final int depth)
	{
		Ad ad;

		try {
			final Vast vast = Vast.parseString(resolver.resolve(wrapper.adTagUri));
			vast.resolveWrappers(resolver, depth - 1);
			if (vast.ads.isEmpty()) {
				ad = null;
			} else {
				ad = vast.ads.first();
			}
		} catch (final Exception ignore) {
			Log.w(logTag, "Unable to resolve VAST Wrapper", ignore);
			ad = null;
		}

		if (ad != null) {
			// Copy over impressions and errors.
			ad.impressions.addAll(wrapper.impressions);
			ad.errors.addAll(wrapper.errors);

			// Copy any tracking information.
			for (int i = Math.min(wrapper.creatives.size(), ad.creatives.size()); i > 0; --i) {
				final Creative wrapperCreative = wrapper.creatives.get(i - 1);
				final Creative adCreative = ad.creatives.get(i - 1);
				adCreative.mergeFrom(wrapperCreative);
			}
		}

		return ad;
	}

	public static Vast parseStream(final InputStream is)
		throws IOException, SAXException, ParserConfigurationException
	{
		Assert.check(is != null, "stream must not be null");

		final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// With these features off, the parser does not fetch external entities or DTDs named in
		// the ad XML.
		trySetFeature(factory, "http://xml.org/sax/features/external-general-entities", false);
		trySetFeature(factory, "http://xml.org/sax/features/external-parameter-entities", false);
		trySetFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

		final Document doc = factory.newDocumentBuilder().parse(
			new BufferedInputStream(is));

		return new Vast(doc);
	}

	/**
	 * A parser that rejects a feature leaves the factory as it was, and parsing still goes ahead
	 * without it.
	 */
	private static void trySetFeature(final DocumentBuilderFactory factory, final String name, final boolean value)
	{
		try {
			factory.setFeature(name, value);
		} catch (final ParserConfigurationException ignore) {
			// Feature not supported by this parser implementation.
		}
	}

	public static Vast parseString(final String data)
		throws IOException, SAXException, ParserConfigurationException
	{
		Assert.check(data != null, "data must not be null");

		return Vast.parseStream(new ByteArrayInputStream(data.getBytes("UTF-8")));
	}

	/**
	 * The // paths search the whole document from its root. Inline ads are built from the InLine's
	 * parent Ad element, while wrappers are built from the Wrapper element itself.
	 */
	private void parseAds(final Element doc) throws SAXException
	{
		// InLine
		final NodeList inLines = (NodeList)Xml.evaluate("//Ad/InLine", doc, XPathConstants.NODESET);
		for (final Node inLineNode : Xml.iterate(inLines)) {
			final Ad ad = new Ad((Element)inLineNode.getParentNode());
			ads.add(ad);
		}

		// Wrappers
		final NodeList wrappers = (NodeList)Xml.evaluate("//Ad/Wrapper", doc, XPathConstants.NODESET);
		for (final Node wrapperNode : Xml.iterate(wrappers)) {
			final Wrapper wrapper = new Wrapper((Element)wrapperNode);
			this.wrappers.add(wrapper);
		}
	}

	/**
	 * With depth <= 0 nothing happens and the wrappers stay. Otherwise each wrapper is tried once
	 * and the set is emptied afterwards, whether or not each one resolved. Example: depth 1
	 * fetches each wrapper's document, but wrappers inside those documents are left unresolved;
	 * depth 2 follows one more level.
	 */
	public void resolveWrappers(final Resolver resolver, final int depth)
	{
		Assert.check(resolver != null, "A Resolver is required");

		if (depth > 0) {
			for (final Wrapper wrapper : wrappers) {
				final Ad ad = resolveWrapper(wrapper, resolver, depth);
				if (ad != null) {
					ad.impressions.addAll(wrapper.impressions);
					ad.errors.addAll(wrapper.errors);

					ads.add(ad);
				}
			}

			wrappers.clear();
		}
	}

	/**
	 * True when there are no ads at all; false as soon as an ad has no creatives or any creative
	 * has no media files.
	 */
	public boolean hasMediaFilesForAllCreatives()
	{
		boolean match = true;

		for (final Ad ad : ads) {
			match = !ad.creatives.isEmpty();
			for (final Creative creative : ad.creatives) {
				if (creative.mediaFiles.isEmpty()) {
					match = false;
					break;
				}
			}

			if (!match) {
				break;
			}
		}

		return match;
	}
}
