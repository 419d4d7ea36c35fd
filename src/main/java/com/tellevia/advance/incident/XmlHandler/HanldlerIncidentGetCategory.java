/*
 * Turns a SAX stream of table1 rows into IncidentsGetCategory objects, one per row, built from
 * Category_ID and Category_Description text. startElement nulls the shared values at each table1
 * and raises the flag for the open child, characters appends text while a flag is up, and
 * endElement lowers the flag or, at the closing table1, adds the finished row to the list.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentsGetCategory;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerIncidentGetCategory extends DefaultHandler {
	 
	/**
	 * Rows are added in document order. Nothing here empties the list, so an instance reused for a
	 * second parse keeps the earlier rows.
	 */
	public List<IncidentsGetCategory> incidents_category;
	
	public List<IncidentsGetCategory> getIncidents_category() 
	{
		return incidents_category;
	}
	
	public HanldlerIncidentGetCategory() {
		incidents_category = new ArrayList<IncidentsGetCategory>();
	}
	
	@Override
	public void startDocument() throws SAXException {
		
	}
	
	@Override
	public void endDocument() throws SAXException {
		
	}
	
	//booleans
	private boolean in_NewDataSet = false;
	private boolean in_table1 = false;
	private boolean in_category_id = false;
	private boolean in_category_description = false;
	
	/**
	 * Static fields, shared across instances and cleared at the start of each table1 row.
	 */
	public static String inc_category_id;
	public static String inc_category_description;
	
	
	@Override
	public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) throws SAXException {
		// Matching uses localName, so the parser must report local names. Nulling here stops one
		// row's values from carrying into the next.
		if ( localName.equals("table1")  ) {
			in_table1 = true;
			inc_category_id = null;
			inc_category_description = null;
		}
		else if(localName.equals("Category_ID")) {
			in_category_id=true;
			// Starting empty lets characters append with +=. Without it, a first chunk "12" would
			// be appended to null and read "null12".
			inc_category_id = "";
		}
		else if(localName.equals("Category_Description")) {
			in_category_description=true;
			inc_category_description = "";
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		
		if(in_category_id) {
			// Appended on every call, so all text chunks inside the element are kept.
			inc_category_id += new String(ch, start, length);
			Log.v("IncidentCategoryID:", ""+inc_category_id);
		}
		else if(in_category_description) {
			inc_category_description += new String(ch, start, length);
			Log.v("IncidentGetCategory:", ""+inc_category_description);
		}
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if ( localName.equals("table1")) {
			in_table1 = false;
			// A row with no Category_Description passes null, e.g.
			// <table1><Category_ID>7</Category_ID></table1> gives ("7", null).
			IncidentsGetCategory data = new  IncidentsGetCategory(inc_category_id,inc_category_description);
			incidents_category.add(data);
		}
		else if ( localName.equals("Category_ID"))
			in_category_id=false;
		else if ( localName.equals("Category_Description"))
			in_category_description=false;
	
	}
}
