/*
 * Parses table1 rows into IncidentsGetUrgency objects, taking the id from project_code text and
 * the description from project_summary text. Unlike handlers that reset at the row start, this one
 * resets at the row end: endElement builds the object from the static values and then sets them
 * back to empty. characters overwrites the id with each chunk but appends description chunks to
 * inc_urgency1.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentsGetUrgency;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerIncidentGetUrgency extends DefaultHandler {
	
	public List<IncidentsGetUrgency> incidents_urgency;
	
	public List<IncidentsGetUrgency> getIncidents_urgency() 
	{
		return incidents_urgency;
	}
	
	public HanldlerIncidentGetUrgency() 
	{
		incidents_urgency = new ArrayList<IncidentsGetUrgency>();
	}
	
	@Override
	public void startDocument() throws SAXException 
	{
		
	}
	
	@Override
	public void endDocument() throws SAXException 
	{
		
	}
	
	//booleans
	private boolean in_NewDataSet = false;
	private boolean in_table1 = false;
	private boolean in_urgency = false;
	private boolean in_urgency_description = false;
	
	/**
	 * Replaced by each chunk of project_code text and emptied after each row. A later row without
	 * project_code passes "", but while nothing has set it yet it is null.
	 */
	public static String inc_urgency_id;
	/**
	 * Holds only the latest description chunk; inc_urgency1 keeps the running text for the row.
	 */
	public static String inc_urgency;
	/**
	 * Static and initially empty, so all instances share one accumulator; it is emptied only when
	 * a table1 ends.
	 */
	public static String inc_urgency1 = "";
	
	@Override
	public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) throws SAXException {
		if (localName.equals("table1"))
			in_table1 = true;
		else if(localName.equals("project_code"))
			in_urgency=true;
		else if(localName.equals("project_summary"))
			in_urgency_description=true;
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		
		if(in_urgency) {
			inc_urgency_id = new String(ch, start, length);
			Log.v("ProcessID:", ""+inc_urgency_id);
		}
		else if(in_urgency_description) {
			inc_urgency= new String(ch, start, length);
			// Chunks "Fix" and " login" build "Fix login", which is what the row receives.
			inc_urgency1=inc_urgency1+inc_urgency;
			Log.v("ProcessName:", ""+inc_urgency1);
		}
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if ( localName.equals("table1")) {
			in_table1 = false;
			// The object is built before the reset below; reversing the order would store empty
			// strings.
			IncidentsGetUrgency data = new  IncidentsGetUrgency(inc_urgency_id,inc_urgency1);
			incidents_urgency.add(data);
			inc_urgency_id = "";
			inc_urgency1 ="";
		}
		else if ( localName.equals("project_code"))
			in_urgency=false;
		else if ( localName.equals("project_summary"))
			in_urgency_description=false;
	
	}
}
