/*
 * Builds a list of KnowledgeGetCategory entries, one per table1 record, from its Category_ID and
 * Category_Description children. Flags raised in startElement route characters text into the
 * static getCategory_id and category_Description, and the closing table1 pairs the current two
 * values into an entry returned by getKnow_GetCategory. Neither value is cleared between records,
 * so a record missing a child carries over earlier text.
 */
package com.tellevia.advance.knowledge.XmlHandler;

import com.tellevia.advance.knowledge.utils.KnowledgeGetCategory;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerKnowledgeGetCategory extends DefaultHandler {

	public List<KnowledgeGetCategory> getKnow_GetCategory() {
		return know_GetCategory;
	}

	private boolean in_NewDataSet = false;
	private boolean in_table1 = false;
	private boolean in_Category_ID = false;
	private boolean in_Category_Description = false;

	public List<KnowledgeGetCategory> know_GetCategory = new ArrayList<KnowledgeGetCategory>();

	public static String getCategory_id;
	public static String category_Description;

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
		} else if (localName.equals("Category_ID")) {
			in_Category_ID = true;
		} else if (localName.equals("Category_Description")) {
			in_Category_Description = true;
			// Cleared per element so each record's description starts empty and the += in
			// characters can join chunks.
			category_Description = "";
		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (in_Category_ID) {
			// Each call overwrites getCategory_id, so it keeps only the last chunk delivered for
			// the element, while the description below accumulates all chunks.
			getCategory_id = new String(ch, start, length);
		} else if (in_Category_Description) {
			category_Description += new String(ch, start, length);

		}

	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if (localName.equals("table1")) {
			in_table1 = false;
			// Arguments are passed in the order id, then description.
			KnowledgeGetCategory info = new KnowledgeGetCategory(
					getCategory_id, category_Description);
			know_GetCategory.add(info);
		} else if (localName.equals("Category_ID")) {
			in_Category_ID = false;
		} else if (localName.equals("Category_Description")) {
			in_Category_Description = false;
		}
	}

}
