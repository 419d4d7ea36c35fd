// Stand-in for the ksoap2 library: writes a SoapObject request and reads the operation's result.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** Set for .NET services: the parameters are written in the operation's namespace. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	@Override
	protected void writeBody(StringBuilder sb) {
		SoapObject request = (SoapObject) bodyOut;
		if (request == null)
			return;
		sb.append('<').append(request.name).append(" xmlns=\"").append(escape(request.namespace)).append("\">");
		for (PropertyInfo p : request.properties) {
			sb.append('<').append(p.name);
			if (!dotNet)
				sb.append(" xmlns=\"\"");
			if (p.value == null) {
				sb.append(" i:nil=\"true\"/>");
			} else {
				sb.append('>').append(escape(p.value.toString())).append("</").append(p.name).append('>');
			}
		}
		sb.append("</").append(request.name).append('>');
	}

	/** Keeps the text of the response element's first child (the OpResult), or null if it has none. */
	@Override
	protected void readBody(Element content) {
		Element result = firstChild(content, null);
		bodyIn = result == null ? null : result.getTextContent();
	}

	/** The result text of the last call; a Fault reply is thrown. */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault)
			throw (SoapFault) bodyIn;
		return bodyIn;
	}
}
