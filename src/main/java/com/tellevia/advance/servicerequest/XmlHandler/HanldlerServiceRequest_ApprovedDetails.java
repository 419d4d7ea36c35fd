/*
 * Builds ServiceRequestApprovedDetails entries from XML, one per table1, each holding request id,
 * summary, status, assignee, contact and creation date. startElement sets a flag for the opened
 * child element, characters stores its text in a static field and logs it, and endElement clears
 * the flag. The closing table1 tag packages the current six values and appends them to the list.
 */
package com.tellevia.advance.servicerequest.XmlHandler;

import android.util.Log;

import com.tellevia.advance.servicerequest.utils.ServiceRequestApprovedDetails;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerServiceRequest_ApprovedDetails extends DefaultHandler {
	

	
	/**
	 * One entry per table1 in document order; empty if the response holds none.
	 */
	public List<ServiceRequestApprovedDetails> serviceRequestApprovedDetails = new ArrayList<ServiceRequestApprovedDetails>();

	

	
	/**
	 * Returns the field itself, so callers see the same list the parser adds to.
	 */
	public List<ServiceRequestApprovedDetails> getServiceRequestOpenDetails() {
		return serviceRequestApprovedDetails;
	}

	
	private boolean in_NewDataSet = false;
	private boolean in_table1 = false;
	private boolean in_Service_x0020_Req_x0020_ID = false;
	private boolean in_Summary = false;
	private boolean in_Status = false;
	private boolean in_Assigned_x0020_To = false;
	private boolean in_contact = false;
	private boolean in_Created_x0020_On = false;
	
	/**
	 * Static, so every instance shares them; values stay from one row to the next unless that
	 * row's element sets them again, and Summary is reset at each opening Summary tag.
	 */
	public static String ServiceReqID,Summary, Status, Assigned, Contact, Date;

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
			in_Service_x0020_Req_x0020_ID= true;
		}
		else if (localName.equals("Summary")) {
			in_Summary = true;
			// Cleared because characters appends; for example, chunks "Need " and "access" give
			// "Need access".
			Summary = "";
		}	
		else if (localName.equals("Status")) {
			in_Status = true;
		}	
		else if (localName.equals("Assigned_x0020_To")) {
			in_Assigned_x0020_To = true;
		}	
		else if (localName.equals("contact")) {
			in_contact = true;
		}
		else if (localName.equals("Created_x0020_On")) {
			in_Created_x0020_On = true;
		}
	}

	@Override
	public void characters(char ch[], int start, int length)
			throws SAXException {

		// The else-if chain means one branch per call; every branch except Summary replaces its
		// value with the current chunk.
		if (in_Service_x0020_Req_x0020_ID) {
			ServiceReqID = new String(ch, start, length);
			Log.v("ID:", ""+ServiceReqID);
		}
		 else if (in_Summary) {
				Summary = Summary + new String(ch, start, length);
				Log.v("Summary:", ""+Summary);
			} 
			else if (in_Status) {
				Status = new String(ch, start, length);
				Log.v("STATUS:",""+Status);
			} 
			else if (in_Assigned_x0020_To) {
				Assigned = new String(ch, start, length);
				Log.v("ASSIGNED:", ""+Assigned);
			} 
			else if (in_contact) {
				Contact = new String(ch, start, length);
				Log.v("CONTACT:", ""+Contact);
			}
			else if (in_Created_x0020_On) {
				Date = new String(ch, start, length);
				Log.v("Date:", ""+Date);
			}
		}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if (localName.equals("table1")) {
			in_table1 = false;
			// Argument order matches the constructor: id, summary, status, assignee, contact,
			// date.
			ServiceRequestApprovedDetails data = new ServiceRequestApprovedDetails(
					ServiceReqID,
					Summary,
					Status,
					Assigned,
					Contact,
					Date);
			serviceRequestApprovedDetails.add(data);
		} 
		else if (localName.equals("Service_x0020_Req_x0020_ID")) {
			in_Service_x0020_Req_x0020_ID= false;
		}
		else if (localName.equals("Summary")) {
			in_Summary= false;
		}
		else if (localName.equals("Status")) {
			in_Status= false;
		}
		else if (localName.equals("Assigned_x0020_To")) {
			in_Assigned_x0020_To = false;
		}
		else if (localName.equals("contact")) {
			in_contact= false;
		}
		else if (localName.equals("Created_x0020_On")) {
			in_Created_x0020_On= false;
		}
	}

}
