package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentsGetBusinessImpact;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that turns each table1 element into one IncidentsGetBusinessImpact, read from its
 * location and location_name children.
 */
public class HanldlerIncidentGetBusinessImpact extends DefaultHandler {
	
	public List<IncidentsGetBusinessImpact> Incidents_GetBusinessImpact;
	public List<IncidentsGetBusinessImpact> getIncidents_GetBusinessImpact() {
		return Incidents_GetBusinessImpact;
	}
	
	public HanldlerIncidentGetBusinessImpact() {
		Incidents_GetBusinessImpact = new ArrayList<IncidentsGetBusinessImpact>();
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
	private boolean in_business_impact = false;
	private boolean in_business_impact_description = false;
	/**
	 * Static, so these are shared by every instance of this handler; they are cleared when each
	 * table1 starts, so a table1 without one of the children gets null for it.
	 */
	public static String business_impact_id;
	public static String business_impact_description;
	
	
	@Override
	public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) throws SAXException {
		if ( localName.equals("table1") ) {
			in_table1 = true;
			business_impact_id = null;
			business_impact_description = null;
		}
		else if (localName.equals("location")){
			in_business_impact = true;
			business_impact_id = "";
		}
		else if (localName.equals("location_name"))	{
			in_business_impact_description = true;
			business_impact_description = "";
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		//Incident GetLocationNo:
		if (in_business_impact) {
			// Each call appends to the field, so it keeps the text of every characters()
			// call inside the element.
			business_impact_id += new String( ch, start, length );
			Log.v("GetLocationNo:", "" + business_impact_id);
		}
		//Incident GetLocationName:
		else if (in_business_impact_description)
		{
			business_impact_description += new String(ch, start, length);
			Log.v("GetLocationName:", "" + business_impact_description);
		}
		
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if ( localName.equals("table1") )
		{
			in_table1 = false;
			// The row is built when table1 closes, after both children have been read.
			IncidentsGetBusinessImpact data = new  IncidentsGetBusinessImpact(business_impact_id,business_impact_description);
			Incidents_GetBusinessImpact.add(data);
		}
		else if ( localName.equals("location") )
			in_business_impact = false;
		else if ( localName.equals("location_name") )
			in_business_impact_description = false;
	}
	

}
