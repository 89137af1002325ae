package com.brarevio.internal.vast;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM and XPath helpers for the VAST parser.
 */
final class Xml
{
	private Xml() { }

	/** The first element of that name in the document (or under the node), or null. */
	static Node findNode(final Node root, final String name)
	{
		final NodeList nodes = root instanceof Document
			? ((Document)root).getElementsByTagName(name)
			: ((Element)root).getElementsByTagName(name);
		return nodes.getLength() == 0 ? null : nodes.item(0);
	}

	/** Evaluates the XPath expression on the node; an invalid expression gives null. */
	static Object evaluate(final String expression, final Node node, final QName returnType)
	{
		try {
			return XPathFactory.newInstance().newXPath().evaluate(expression, node, returnType);
		} catch (final XPathExpressionException e) {
			return null;
		}
	}

	/** The nodes of the list, for a for-each loop; a null list gives none. */
	static Iterable<Node> iterate(final NodeList nodes)
	{
		final List<Node> list = new ArrayList<>();
		if (nodes != null) {
			for (int i = 0; i < nodes.getLength(); ++i) {
				list.add(nodes.item(i));
			}
		}
		return list;
	}

	/** The trimmed text of the first descendant element of that name, or the default. */
	static String getElementText(final Element parent, final String name, final String defaultValue)
	{
		final Node node = findNode(parent, name);
		return node == null ? defaultValue : node.getTextContent().trim();
	}

	/** The attribute's value, or the default when the node has no such attribute. */
	static String getAttribute(final Node node, final String name, final String defaultValue)
	{
		if (node instanceof Element && ((Element)node).hasAttribute(name)) {
			return ((Element)node).getAttribute(name);
		}
		return defaultValue;
	}

	/** The attribute as an int, or the default when it is missing or not a number. */
	static int getIntAttribute(final Node node, final String name, final int defaultValue)
	{
		try {
			return Integer.parseInt(getAttribute(node, name, "").trim());
		} catch (final NumberFormatException e) {
			return defaultValue;
		}
	}

	/** Every node the expression selects under the node. */
	static NodeList nodes(final String expression, final Node node)
	{
		return (NodeList)evaluate(expression, node, XPathConstants.NODESET);
	}
}
