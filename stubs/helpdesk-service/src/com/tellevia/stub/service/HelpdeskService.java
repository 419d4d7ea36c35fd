// Stand-in for the help-desk SOAP service: a loopback HTTP server answering the app's SOAP 1.1 calls.
package com.tellevia.stub.service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Answers POSTs to /HelpdeskWebservice/Service.asmx: the operation is the Body's first element,
 * its child elements are the parameters, and the operation's String goes back as the text of
 * &lt;OpResult&gt;. Also serves GET /images/&lt;name&gt; (a placeholder PNG) and /pages/&lt;name&gt;.
 */
public class HelpdeskService {

	public static final String PATH = "/HelpdeskWebservice/Service.asmx";
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public final Store store = new Store();
	/** Operation name to its work; each *Ops class puts its own in. */
	public final Map<String, Function<Map<String, String>, String>> ops = new HashMap<String, Function<Map<String, String>, String>>();
	private final HttpServer server;

	public HelpdeskService(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, this::soap);
		server.createContext("/images/", this::image);
		server.createContext("/pages/", this::page);
		SignInOps.register(this);
		TicketOps.register(this);
		RequestOps.register(this);
		NewsKnowledgeOps.register(this);
		DeclarationOps.register(this);
	}

	public HelpdeskService start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	private void soap(HttpExchange ex) throws IOException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element root = factory.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement();
			// Body is matched by local name alone and the root element is never checked, so an
			// envelope outside the SOAP 1.1 namespace gets a normal answer, where SOAP 1.1 calls
			// for a VersionMismatch fault.
			Element call = firstChild(firstChild(root, "Body"), null);
			if (call == null)
				throw new IllegalArgumentException("No operation in the SOAP Body");
			String op = call.getLocalName();
			Map<String, String> params = new HashMap<String, String>();
			for (Element p = firstChild(call, null); p != null; p = nextSibling(p))
				params.put(p.getLocalName(), p.getTextContent());
			Function<Map<String, String>, String> work = ops.get(op);
			if (work == null)
				throw new IllegalArgumentException("Unknown operation " + op);
			String result;
			synchronized (store) {
				result = work.apply(params);
			}
			send(ex, 200, "text/xml; charset=utf-8", envelope("<" + op + "Response xmlns=\"http://tempuri.org/\"><"
					+ op + "Result>" + Store.escape(result) + "</" + op + "Result></" + op + "Response>"));
		} catch (Exception e) {
			send(ex, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
					+ Store.escape(String.valueOf(e)) + "</faultstring></soap:Fault>"));
		}
	}

	private void image(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/images/".length());
		try (InputStream in = HelpdeskService.class.getResourceAsStream("/placeholder.png")) {
			if (name.isEmpty() || in == null) {
				send(ex, 404, "text/plain", "No such image");
				return;
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			in.transferTo(png);
			send(ex, 200, "image/png", png.toByteArray());
		}
	}

	private void page(HttpExchange ex) throws IOException {
		String name = Store.escape(ex.getRequestURI().getPath().substring("/pages/".length()));
		send(ex, 200, "text/html; charset=utf-8", "<html><head><title>" + name + "</title></head><body><h1>" + name
				+ "</h1><p>This is the page \"" + name + "\" of the help-desk stand-in.</p></body></html>");
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
				+ "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
	}

	private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Element firstChild(Element parent, String localName) {
		if (parent == null)
			return null;
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && (localName == null || localName.equals(n.getLocalName())))
				return (Element) n;
		}
		return null;
	}

	private static Element nextSibling(Element e) {
		for (Node n = e.getNextSibling(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE)
				return (Element) n;
		}
		return null;
	}

	/** Starts the service on the port given (0 or none: any free one) and prints its address. */
	public static void main(String[] args) throws IOException {
		HelpdeskService service = new HelpdeskService(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
		System.out.println(service.url());
	}
}
