/*
 * Parses a service list into ServiceRequestGetServices objects, one per table1, each carrying the
 * item id, name, calendar flag and description. Element start and end callbacks set and clear one
 * flag per child element. characters routes text to the static field matching the first set flag.
 * Closing table1 hands the four current values to the constructor and appends the result.
 */
package com.tellevia.advance.servicerequest.XmlHandler;

import android.util.Log;

import com.tellevia.advance.servicerequest.utils.ServiceRequestGetServices;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerServiceRequestGetServices extends DefaultHandler {
	

	
	public List<ServiceRequestGetServices> inc_GetServices = new ArrayList<ServiceRequestGetServices>();

	

	
	public List<ServiceRequestGetServices> getInc_GetServices() {
		return inc_GetServices;
	}

	
	private boolean in_NewDataSet = false;
	private boolean in_table1 = false;
	private boolean in_service_item = false;
	private boolean in_service_item_name = false;
	private boolean in_is_calendar = false;
	private boolean in_description = false;
	
	/**
	 * Static; cleared at the start of each table1, so a row lacking an element leaves that value
	 * null.
	 */
	public static String service_id,service_name, is_calendar, service_description;

	@Override
	public void startDocument() throws SAXException {

	}
	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// All element names in this handler are compared exactly, case included.
		if (localName.equals("table1")) {
			in_table1 = true;
			service_id = null;
			service_name = null;
			is_calendar = null;
			service_description = null;
		} else if (localName.equals("service_item")) {
			in_service_item= true;
		}
		else if (localName.equals("service_item_name")) {
			in_service_item_name = true;
			// Name and description start as empty strings and grow by appending chunks; id and
			// calendar flag are replaced by each chunk.
			service_name = "";
		}
		else if (localName.equals("IsCalendar")) {
			in_is_calendar = true;
		}
		else if (localName.equals("service_description")) {
			in_description = true;
			service_description = "";
		}
	}
	@Override
	public void characters(char ch[], int start, int length)
			throws SAXException {

		// Checked in order, so only the first set flag gets the text.
		if (in_service_item) {
			service_id = new String(ch, start, length);
		}
		else if (in_service_item_name) {
			service_name += new String(ch, start, length);
		}
		else if (in_is_calendar) {
			is_calendar = new String(ch, start, length);
		}
		else if (in_description){
			service_description += new String(ch, start, length);
			Log.v("SERVICE NAME:",""+service_description);
			}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		// A row whose service_item_name or service_description element is present but empty passes
		// an empty string, while a row lacking the element passes null.
		if (localName.equals("table1")) {
			in_table1 = false;
			ServiceRequestGetServices data = new ServiceRequestGetServices(
					service_id,
					service_name,
					is_calendar,
					service_description);
			inc_GetServices.add(data);
		} 	
		else if (localName.equals("service_item")) {
			in_service_item = false;
		}
		else if (localName.equals("service_item_name")) {
			in_service_item_name = false;
		}
		else if (localName.equals("IsCalendar")) {
			in_is_calendar = false;
		}
		else if (localName.equals("service_description")) {
			in_description = false;
		}
	}

}
