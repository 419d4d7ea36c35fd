/*
 * Reads table1 rows into IncidentsGetServiceType objects, with type text stored in inc_category_id
 * and description text in inc_category_description. startElement clears both shared values at each
 * row and raises the flag for the open child, characters stores text while a flag is up, and
 * endElement either lowers the flag or, on the closing table1, adds an object built from the two
 * values to the list.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentsGetServiceType;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerIncidentGetServiceType extends DefaultHandler {
	/**
	 * One entry per closing table1, in document order; repeated parses on one instance keep adding
	 * to it.
	 */
	public List<IncidentsGetServiceType> incidents_servicetype;
	public List<IncidentsGetServiceType> getIncidents_servicetype()
	{
		return incidents_servicetype;
	}
	
	public HanldlerIncidentGetServiceType() {
		incidents_servicetype = new ArrayList<IncidentsGetServiceType>();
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
	private boolean in_type = false;
	private boolean in_service_description = false;
	/**
	 * Static and shared with every instance. They are cleared when each table1 row starts, so a row
	 * lacking type or description leaves that value null.
	 */
	public static String inc_category_id;
	public static String inc_category_description;
	
	
	@Override
	public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) throws SAXException {
		// Resetting here gives a row without a type element a null id, not the previous row's
		// type.
		if ( localName.equals("table1")  ) {
			in_table1 = true;
			inc_category_id = null;
			inc_category_description = null;
		}
		else if(localName.equals("type"))
			in_type=true;
		else if(localName.equals("description")) {
			in_service_description=true;
			// Only the description is set to empty here, because it is appended to. The type needs
			// no start value because characters assigns it outright.
			inc_category_description = "";
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		
		// Each call replaces the type value, keeping only its last text chunk; description chunks are appended.
		if(in_type) {
			// If one type element's text arrives as "AB" then "C", the id ends as "C". An empty
			// type element leaves it null.
			inc_category_id = new String(ch, start, length);
			Log.v("IncidentCategoryID:", ""+inc_category_id);
		}
		else if(in_service_description) {
			inc_category_description += new String(ch, start, length); 
			Log.v("IncidentGetCategory:", ""+inc_category_description);
		}
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if ( localName.equals("table1")) {
			in_table1 = false;
			// Values are passed as they stand, so either may be null.
			IncidentsGetServiceType data = new  IncidentsGetServiceType(inc_category_id,inc_category_description);
			incidents_servicetype.add(data);
		}
		else if ( localName.equals("type"))
			in_type=false;
		else if ( localName.equals("description"))
			in_service_description=false;
	
	}
}
