/*
 * Turns each table1 element of an approved-requests XML response into a ServiceRequestApproved
 * holding request id, status, summary, creation date, contact and service. Six boolean flags track
 * which child element is open. startElement sets one, characters writes its text into the matching
 * static field, and endElement clears it. Closing table1 builds the record from the current fields
 * and appends it to the list. Element names are compared exactly, including the _x0020_ sequences
 * as they appear in the XML.
 */
package com.tellevia.advance.servicerequest.XmlHandler;

import com.tellevia.advance.servicerequest.utils.ServiceRequestApproved;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerServiceRequest_Approved extends DefaultHandler {


	
	public List<ServiceRequestApproved> service_requestApproved = new ArrayList<ServiceRequestApproved>();

	

	
	public List<ServiceRequestApproved> getService_requestApproved() {
		return service_requestApproved;
	}

	
	private boolean in_NewDataSet = false;
	private boolean in_table1 = false;
	private boolean in_Service_x0020_Req_x0020_ID = false;
	private boolean in_Summary = false;
	private boolean in_Status = false;
	private boolean in_service = false;
	private boolean in_contact = false;
	private boolean in_Created_x0020_On = false;

	
	/**
	 * Static, shared by every instance, and kept between rows; only the summary is reset, at each
	 * opening Summary element.
	 */
	public static String Req_Approved_ID, Req_Approved_Summary, Req_Approved_Status, Req_Approved_Date, Req_Approved_Contact, Req_Approved_Service;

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
		} else if (localName.equals("Service_x0020_Req_x0020_ID")) {
			in_Service_x0020_Req_x0020_ID = true;
		} else if (localName.equals("Status")) {
			in_Status= true;
		}
		else if (localName.equals("Summary")) {
			in_Summary= true;
			// Summary is appended chunk by chunk, so it starts empty for each element; the other
			// five fields are replaced by each chunk.
			Req_Approved_Summary = "";
		}
		else if (localName.equals("Created_x0020_On")) {
			in_Created_x0020_On= true;
		}
		else if (localName.equals("contact")) {
			in_contact= true;
		}
		else if (localName.equals("service")) {
			in_service= true;
		}
	}

	@Override
	public void characters(char ch[], int start, int length)
			throws SAXException {

		// Only one branch runs per call, taken by the first set flag in this order.
		if (in_Service_x0020_Req_x0020_ID) {
			Req_Approved_ID = new String(ch, start, length);
		}
		else if (in_Status) {
			Req_Approved_Status = new String(ch, start, length);
		}
		else if (in_Summary) {
			Req_Approved_Summary += new String(ch, start, length);
		}
		else if (in_Created_x0020_On) {
			Req_Approved_Date = new String(ch, start, length);
		}	
		else if (in_contact) {
			Req_Approved_Contact = new String(ch, start, length);
		}	
		else if (in_service) {
			Req_Approved_Service = new String(ch, start, length);
		}		
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if (localName.equals("table1")) {
			in_table1 = false;
			// Arguments follow the constructor's order (id, status, summary, date, contact,
			// service), which differs from the order of the field declarations; keep them aligned
			// when editing.
			ServiceRequestApproved data = new ServiceRequestApproved(
					Req_Approved_ID,
					Req_Approved_Status,
					Req_Approved_Summary,
					Req_Approved_Date,
					Req_Approved_Contact,
					Req_Approved_Service);
			service_requestApproved.add(data);
		} 
		else if (localName.equals("Service_x0020_Req_x0020_ID")) {
			in_Service_x0020_Req_x0020_ID = false;
		}
		else if (localName.equals("Status")) {
			in_Status = false;
		} 
		else if (localName.equals("Summary")) {
			in_Summary = false;
		}
		else if (localName.equals("Created_x0020_On")) {
			in_Created_x0020_On = false;
		} 
		else if (localName.equals("contact")) {
			in_contact= false;
		}
		else if (localName.equals("service")) {
			in_service= false;
		}
	}

}
