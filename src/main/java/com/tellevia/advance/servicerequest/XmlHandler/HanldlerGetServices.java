/*
 * Builds an IncidentsGetServices list from XML, one entry per table1, holding the service item id
 * and name. Start and end callbacks toggle flags for service_item and service_item_name, and
 * characters writes text into the static field matching the set flag. Closing table1 captures both
 * current values into a new entry.
 */
package com.tellevia.advance.servicerequest.XmlHandler;

import com.tellevia.advance.incident.utils.IncidentsGetServices;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerGetServices extends DefaultHandler {
	

	
	public List<IncidentsGetServices> inc_GetServices = new ArrayList<IncidentsGetServices>();

	

	
	public List<IncidentsGetServices> getInc_GetServices() {
		return inc_GetServices;
	}

	
	private boolean in_NewDataSet = false;
	private boolean in_table1 = false;
	private boolean in_service_item = false;
	private boolean in_service_item_name = false;
	private boolean in_is_calendar = false;
	
	public static String service_id,service_name, is_calendar;

	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equals("table1")) {
			in_table1 = true;
		} else if (localName.equalsIgnoreCase("service_item")) {
			in_service_item= true;
		}
		else if (localName.equalsIgnoreCase("service_item_name")) {
			in_service_item_name = true;
			// Reset here because the name is appended chunk by chunk; for example, chunks "Lap"
			// and "top" yield "Laptop".
			service_name = "";
		}
	}

	@Override
	public void characters(char ch[], int start, int length)
			throws SAXException {

		// The id is replaced by each chunk, not appended.
		if (in_service_item) {
			service_id = new String(ch, start, length);
		}
		else if (in_service_item_name) {
			service_name += new String(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if (localName.equals("table1")) {
			in_table1 = false;
			// Both values are read from the static fields at the moment table1 closes.
			IncidentsGetServices data = new IncidentsGetServices(service_id,
					service_name);
			inc_GetServices.add(data);
		} else if (localName.equalsIgnoreCase("service_item")) {
			in_service_item = false;
		}
		else if (localName.equalsIgnoreCase("service_item_name")) {
			in_service_item_name = false;
		}
	}

}
