/*
 * Builds an IncidentsGetServicingTeam object for each table1 row from its SERVICING_TEAM and
 * SERVICING_TEAM_DESCRIPTION text. The three SAX callbacks share state through per-instance flags
 * and static strings: startElement clears the strings at each row and raises a flag, characters
 * fills the string whose flag is up, and endElement lowers the flag or, at the closing table1,
 * stores the row in the list.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentsGetServicingTeam;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerIncidentGetServicingTeam extends DefaultHandler {
	/**
	 * Rows are kept in document order; nothing here empties the list, so a reused instance
	 * accumulates rows from each parse.
	 */
	public List<IncidentsGetServicingTeam> incidents_servicingTeam;
	public List<IncidentsGetServicingTeam> getIncidents_servicingteam()
	{
		return incidents_servicingTeam;
	}
	
	public HanldlerIncidentGetServicingTeam() {
		incidents_servicingTeam = new ArrayList<IncidentsGetServicingTeam>();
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
	private boolean in_servicing_id = false;
	private boolean in_service_description = false;
	/**
	 * Static and shared across instances. Cleared at the start of each table1 row.
	 */
	public static String inc_servicing_id;
	public static String inc_servicing_description;
	
	
	@Override
	public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) throws SAXException {
		// Nulling both values at each row start keeps one row's data from leaking into the next.
		if ( localName.equals("table1")  ) {
			in_table1 = true;
			inc_servicing_id = null;
			inc_servicing_description = null;
		}
		else if(localName.equals("SERVICING_TEAM"))
			in_servicing_id=true;
		else if(localName.equals("SERVICING_TEAM_DESCRIPTION")) {
			in_service_description=true;
			// Only the description starts empty, because it is appended to; the team id is
			// assigned outright in characters.
			inc_servicing_description = "";
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		
		if(in_servicing_id) {
			// Assignment keeps only the last chunk, so team text split as "TE" + "AM1" ends as
			// "AM1".
			inc_servicing_id = new String(ch, start, length);
			Log.v("IncidentServicingID:", ""+inc_servicing_id);
		}
		else if(in_service_description) {
			// Appends to the empty string set at the start tag, so chunks "Net" and "work" give
			// "Network".
			inc_servicing_description += new String(ch, start, length); 
			Log.v("IncidentServicing:", ""+inc_servicing_description);
		}
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if ( localName.equals("table1")) {
			in_table1 = false;
			// A row missing either child passes null for it.
			IncidentsGetServicingTeam data = new  IncidentsGetServicingTeam(inc_servicing_id,inc_servicing_description);
			incidents_servicingTeam.add(data);
		}
		else if ( localName.equals("SERVICING_TEAM"))
			in_servicing_id=false;
		else if ( localName.equals("SERVICING_TEAM_DESCRIPTION"))
			in_service_description=false;
	
	}
}
