// Stand-in for the Android device's SAX parser default (namespace-aware, localName filled) on the JVM host.
package com.tellevia.stub.sax;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Hands out the JDK's built-in parsers, namespace-aware unless told otherwise, as Android's are.
 */
public class NamespaceAwareSAXParserFactory extends SAXParserFactory {

	private final Map<String, Boolean> features = new LinkedHashMap<String, Boolean>();

	public NamespaceAwareSAXParserFactory() {
		setNamespaceAware(true);
	}

	@Override
	public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
		// Only namespace awareness, validation and the recorded features reach the parser, so a
		// schema or XInclude setting made on this factory is dropped, though the JDK's own factory
		// applies them.
		SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
		factory.setNamespaceAware(isNamespaceAware());
		factory.setValidating(isValidating());
		for (Map.Entry<String, Boolean> feature : features.entrySet())
			factory.setFeature(feature.getKey(), feature.getValue());
		return factory.newSAXParser();
	}

	@Override
	public void setFeature(String name, boolean value)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		SAXParserFactory.newDefaultInstance().setFeature(name, value);
		features.put(name, value);
	}

	@Override
	public boolean getFeature(String name)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		Boolean value = features.get(name);
		return value != null ? value : SAXParserFactory.newDefaultInstance().getFeature(name);
	}
}
