/*
 * Turns table1 records of a SAX parse into KnowledgeGetDetails objects returned by
 * getKnow_details. Each table1 start nulls the six static fields, flags raised per child element
 * steer characters text into the matching field through appendText, and the closing table1 builds
 * one object from the current fields. The Description element fills solution and Last_x0020_Viewed
 * fills date. Children missing from a record leave their field null in that record's object.
 */
package com.tellevia.advance.knowledge.XmlHandler;

import com.tellevia.advance.knowledge.utils.KnowledgeGetDetails;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerKnowledgeGetDetails extends DefaultHandler {

	public List<KnowledgeGetDetails> getKnow_details() {
		return know_details;
	}

	/**
	 * Filled in document order with one entry per closing table1; public, so callers can also read
	 * it directly.
	 */
	public List<KnowledgeGetDetails> know_details = new ArrayList<KnowledgeGetDetails>();

	private boolean in_NewDataSet = false;
	private boolean in_table1 = false;
	private boolean in_Article_x0020_Id = false;
	private boolean in_Summary = false;
	private boolean in_Solution = false;
	private boolean in_Created_x0020_By = false;
	private boolean in_Last_x0020_Viewed = false;
	private boolean in_Service = false;

	public static String article_id;
	public static String summary;
	public static String solution;
	public static String date;
	public static String createdby;
	public static String service;

	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		if (localName.equals("table1")) {
			in_table1 = true;
			// Clearing all six fields here keeps a record from inheriting values of the previous
			// table1.
			article_id = null;
			summary = null;
			solution = null;
			date = null;
			createdby = null;
			service = null;
		}
		else if (localName.equals("Article_x0020_Id")) {
			in_Article_x0020_Id = true;
		} else if (localName.equals("Summary")) {
			in_Summary = true;
		} else if (localName.equals("Description")) {
			// Description text is stored in solution, through the in_Solution flag.
			in_Solution = true;

		} else if (localName.equals("Last_x0020_Viewed")) {
			// Last_x0020_Viewed text goes into date.
			in_Last_x0020_Viewed = true;

		} else if (localName.equals("Created_x0020_By")) {
			in_Created_x0020_By = true;

		} else if (localName.equals("Service")) {
			in_Service = true;
		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// An else-if chain, so only the first raised flag receives the text; each flag is lowered
		// in endElement, so normally just one is raised inside a leaf element.
		if (in_Article_x0020_Id) {
			article_id = appendText(article_id, ch, start, length);
		}

		else if (in_Summary) {
			summary = appendText(summary, ch, start, length);
		} else if (in_Solution) {
			solution = appendText(solution, ch, start, length);

		} else if (in_Last_x0020_Viewed) {
			date = appendText(date, ch, start, length);

		} else if (in_Created_x0020_By) {
			createdby = appendText(createdby, ch, start, length);

		} else if (in_Service) {
			service = appendText(service, ch, start, length);
		}

	}

	/**
	 * Joins text chunks: the first replaces null, later ones are appended. For example "Reset "
	 * then "password" gives "Reset password", with no "null" prefix.
	 */
	private static String appendText(String current, char[] ch, int start,
			int length) {
		String text = new String(ch, start, length);
		return current == null ? text : current + text;
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if (localName.equals("table1")) {
			in_table1 = false;

			// Constructor order is article_id, summary, solution, date, createdby, service;
			// changing the order would put text in the wrong property.
			KnowledgeGetDetails info = new KnowledgeGetDetails(article_id,
					summary, solution, date, createdby, service);
			know_details.add(info);
		} else if (localName.equals("Article_x0020_Id")) {
			in_Article_x0020_Id = false;
		} else if (localName.equals("Summary")) {
			in_Summary = false;
		} else if (localName.equals("Description")) {
			in_Solution = false;
		} else if (localName.equals("Last_x0020_Viewed")) {
			in_Last_x0020_Viewed = false;
		} else if (localName.equals("Created_x0020_By")) {
			in_Created_x0020_By = false;
		} else if (localName.equals("Service")) {
			in_Service = false;
		}
	}
}
