// Stand-in for the ksoap2 library: the SOAP 1.1 envelope around a request and its reply.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public class SoapEnvelope {

	public static final int VER10 = 100;
	public static final int VER11 = 110;
	public static final int VER12 = 120;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public int version;
	/** The request body element, set by setOutputSoapObject. */
	public Object bodyOut;
	/** The reply, set by parse: what readBody makes of it, or a SoapFault. */
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The whole request document; writeBody fills the Body. */
	public String write() {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"");
		sb.append(" xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"").append(ENV).append("\">");
		sb.append("<soap:Body>");
		writeBody(sb);
		sb.append("</soap:Body></soap:Envelope>");
		return sb.toString();
	}

	protected void writeBody(StringBuilder sb) {
	}

	/**
	 * Reads a reply document. A Fault in the Body is kept in bodyIn as a SoapFault; any other
	 * first element of the Body goes to readBody. A reply that is no SOAP envelope throws.
	 */
	public void parse(InputStream in) throws IOException {
		Element root;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Throws on a fatal error instead of also printing it.
			builder.setErrorHandler(new DefaultHandler());
			root = builder.parse(in).getDocumentElement();
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("Reply is not XML: " + e.getMessage(), e);
		}
		if (!"Envelope".equals(root.getLocalName()) || !ENV.equals(root.getNamespaceURI()))
			throw new IOException("Reply is not a SOAP 1.1 envelope");
		Element body = firstChild(root, "Body");
		if (body == null)
			throw new IOException("Reply has no SOAP Body");
		Element content = firstChild(body, null);
		if (content != null && "Fault".equals(content.getLocalName()) && ENV.equals(content.getNamespaceURI())) {
			bodyIn = new SoapFault(text(firstChild(content, "faultcode")), text(firstChild(content, "faultstring")));
		} else {
			readBody(content);
		}
	}

	protected void readBody(Element content) {
		bodyIn = content;
	}

	/** The first child element, of the given local name if one is given. */
	protected static Element firstChild(Element parent, String localName) {
		if (parent == null)
			return null;
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE
					&& (localName == null || localName.equals(n.getLocalName())))
				return (Element) n;
		}
		return null;
	}

	private static String text(Element e) {
		return e == null ? "" : e.getTextContent();
	}

	/** Escapes text for an element's content. */
	protected static String escape(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '\r': sb.append("&#13;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
