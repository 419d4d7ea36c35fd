// Stand-in for the ksoap2 library: posts a SOAP 1.1 request over HTTP and reads the reply.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

public class HttpTransportSE {

	private final String url;
	private final int timeout = 20000;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/**
	 * Posts the envelope's request to the URL with the given SOAPAction and parses the reply into
	 * the envelope. An HTTP error status whose reply is no SOAP Fault throws.
	 */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		byte[] request = envelope.write().getBytes("UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			connection.setFixedLengthStreamingMode(request.length);
			OutputStream out = connection.getOutputStream();
			out.write(request);
			out.close();
			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (in == null)
				throw new IOException("HTTP request failed, HTTP status: " + status);
			try {
				envelope.parse(in);
			} catch (IOException e) {
				if (status >= 400)
					throw new IOException("HTTP request failed, HTTP status: " + status, e);
				throw e;
			} finally {
				in.close();
			}
			if (status >= 400 && !(envelope.bodyIn instanceof SoapFault))
				throw new IOException("HTTP request failed, HTTP status: " + status);
		} finally {
			connection.disconnect();
		}
	}
}
