// Stand-in for the ksoap2 library: a SOAP Fault from the service, thrown by getResponse.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

	private static final long serialVersionUID = 1L;

	public String faultcode;
	public String faultstring;

	public SoapFault(String faultcode, String faultstring) {
		super("SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'");
		this.faultcode = faultcode;
		this.faultstring = faultstring;
	}
}
