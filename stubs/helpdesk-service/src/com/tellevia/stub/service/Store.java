// Stand-in for the help-desk SOAP service: its in-memory store, seeded from seed.xml.
package com.tellevia.stub.service;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Every record is a map of attributes, kept in a list by kind: the seeded ones ("user", "team",
 * "category", ...) as well as those made at run time ("ticket", "note", "resolution", "survey";
 * registered users go to "user"). The lists are live: tests may change them, e.g.
 * store.rows("advert").clear().
 */
public class Store {

	private final Map<String, List<Map<String, String>>> kinds = new HashMap<String, List<Map<String, String>>>();

	public Store() {
		try (InputStream in = Store.class.getResourceAsStream("/seed.xml")) {
			if (in == null)
				throw new IllegalStateException("seed.xml is not on the class path");
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n.getNodeType() != Node.ELEMENT_NODE)
					continue;
				Map<String, String> row = new LinkedHashMap<String, String>();
				NamedNodeMap attrs = n.getAttributes();
				for (int i = 0; i < attrs.getLength(); i++)
					row.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
				rows(n.getNodeName()).add(row);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("seed.xml cannot be read", e);
		}
	}

	/** The live list of one kind of record; an unknown kind starts empty. */
	public synchronized List<Map<String, String>> rows(String kind) {
		List<Map<String, String>> list = kinds.get(kind);
		if (list == null) {
			list = new ArrayList<Map<String, String>>();
			kinds.put(kind, list);
		}
		return list;
	}

	/** The records of a kind whose attribute equals the value. */
	public synchronized List<Map<String, String>> where(String kind, String attr, String value) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : rows(kind)) {
			if (value != null && value.trim().equals(row.get(attr)))
				found.add(row);
		}
		return found;
	}

	/** The first record of a kind whose attribute equals the value, or null. */
	public synchronized Map<String, String> find(String kind, String attr, String value) {
		List<Map<String, String>> found = where(kind, attr, value);
		return found.isEmpty() ? null : found.get(0);
	}

	/** An attribute of the first record of a kind, e.g. get("app", "minVersion"); null if absent. */
	public synchronized String get(String kind, String attr) {
		List<Map<String, String>> list = rows(kind);
		return list.isEmpty() ? null : list.get(0).get(attr);
	}

	/** One more than the highest number in that attribute of the kind, or first if none is higher. */
	public synchronized int next(String kind, String attr, int first) {
		int next = first;
		for (Map<String, String> row : rows(kind)) {
			try {
				next = Math.max(next, Integer.parseInt(row.get(attr)) + 1);
			} catch (NumberFormatException e) {
				// not a number: it does not count
			}
		}
		return next;
	}

	/** A user, signed up or seeded, by login name (any case); null if none. */
	public synchronized Map<String, String> user(String name) {
		for (Map<String, String> u : rows("user")) {
			if (name != null && name.trim().equalsIgnoreCase(u.get("name")))
				return u;
		}
		return null;
	}

	/**
	 * A DataSet as the service writes it: &lt;NewDataSet&gt;&lt;rowElement&gt;&lt;col&gt;text&lt;/col&gt;...
	 * A column "Element=key" writes the row's value under key as Element; a blank value is written
	 * "NA", because the app's handlers keep a missing value from the row before.
	 */
	public static String table(String rowElement, List<Map<String, String>> rows, String... columns) {
		StringBuilder sb = new StringBuilder("<NewDataSet>");
		for (Map<String, String> row : rows) {
			sb.append('<').append(rowElement).append('>');
			for (String column : columns) {
				int eq = column.indexOf('=');
				String element = eq < 0 ? column : column.substring(0, eq);
				String value = row.get(eq < 0 ? column : column.substring(eq + 1));
				sb.append('<').append(element).append('>').append(escape(orNA(value)))
						.append("</").append(element).append('>');
			}
			sb.append("</").append(rowElement).append('>');
		}
		return sb.append("</NewDataSet>").toString();
	}

	/** Fields joined by '$'; a blank one is sent as "NA", since the app's StringTokenizer drops empty ones. */
	public static String join(String... fields) {
		StringBuilder sb = new StringBuilder();
		for (String field : fields) {
			if (sb.length() > 0)
				sb.append('$');
			sb.append(orNA(field).replace('$', ' '));
		}
		return sb.toString();
	}

	static String orNA(String value) {
		return blank(value) ? "NA" : value;
	}

	/** Whether a value is missing or only spaces. */
	static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** Escapes text for an element's content. */
	public static String escape(String s) {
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

	/** A copy of a record, for building a reply row without touching the store. */
	static Map<String, String> copy(Map<String, String> row) {
		return new HashMap<String, String>(row == null ? new HashMap<String, String>() : row);
	}
}
