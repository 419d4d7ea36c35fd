/*
 * Turns a SAX parse of rejected service requests into a list of ServiceRequestRejected records,
 * one per table11 element. Opening a row sets all six static strings to null. The child start and
 * end tags then raise and lower flags matched case-sensitively, and characters joins each text
 * chunk onto the field of the raised flag through append. Closing the row builds a record from the
 * six strings and adds it to the list; the strings stay as they are until the next row opens.
 */
package com.tellevia.advance.servicerequest.XmlHandler;

import android.util.Log;

import com.tellevia.advance.servicerequest.utils.ServiceRequestRejected;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerServiceRequest_Rejected extends DefaultHandler {

    // ===========================================================
    // Fields
    // ===========================================================
	public List<ServiceRequestRejected> serviceRequestRejected = new ArrayList<ServiceRequestRejected>();

	/**
	 * Static, so every instance shares these, and they keep the last row's values after the parse
	 * ends, because closing a row does not clear them.
	 */
	public static String ServiceReqID;
	public static String Summary;
	public static String Status;
	public static String Assigned;
	public static String Contact;
	public static String Date;

	private boolean in_NewDataSet = false;
	private boolean in_table11 = false;
	private boolean in_Service_x0020_Req_x0020_ID = false;
	private boolean in_Summary = false;
	private boolean in_Status = false;
	private boolean in_Assigned_x0020_To = false;
	private boolean in_Contact = false;
	private boolean in_Created_x0020_On = false;

	// ===========================================================
	// Methods
	// ===========================================================
	public List<ServiceRequestRejected> getServiceRequestRejected() {
		// Returns the list itself; it only grows, in row order, for as long as this instance is
		// used.
		return this.serviceRequestRejected;
	}

	/**
	 * Nothing happens at document start or end, so the list from an earlier parse with this
	 * instance is kept.
	 */
	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void endDocument() throws SAXException {
	}

	/** Gets be called on opening tags like:
	 * <tag>
	 * Can provide attribute(s), when xml was like:
	 * <tag attribute="attributeValue">*/
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes attr) throws SAXException {

		if (localName.equals("table11")) {
			this.in_table11 = true;
			// Clearing here, at the start of each row rather than after its record is built, is
			// what keeps one row's values from reaching the next.
			ServiceReqID = null;
			Summary = null;
			Status = null;
			Assigned = null;
			Contact = null;
			Date = null;
		} else if (localName.equals("Service_x0020_Req_x0020_ID")) {
			// Fields are not cleared per element, so an element repeated within one row has its
			// texts joined.
			this.in_Service_x0020_Req_x0020_ID = true;
		} else if (localName.equals("Summary")) {
			this.in_Summary = true;
		}
		else if (localName.equals("Status")) {
			this.in_Status = true;
		}
		else if (localName.equals("Assigned_x0020_To")) {
			this.in_Assigned_x0020_To = true;
		}
		else if(localName.equals("Contact")){
			this.in_Contact = true;	
		}
		else if (localName.equals("Created_x0020_On")) {
			this.in_Created_x0020_On = true;
		}
	}

	/** Gets be called on closing tags like:
	 * </tag> */
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if (localName.equals("table11")) {
			this.in_table11 = false;

			// The record is taken when table11 closes. Each field holds the text seen for its
			// element in this row, or null if it had none.
			ServiceRequestRejected data = new ServiceRequestRejected(ServiceReqID,Summary,Status,Assigned,Contact,Date);
			this.serviceRequestRejected.add(data);

		} else if (localName.equals("Service_x0020_Req_x0020_ID")) {
			this.in_Service_x0020_Req_x0020_ID = false;
		} else if (localName.equals("Summary")) {
			this.in_Summary = false;
		}
		else if (localName.equals("Status")) {
			this.in_Status = false;
		}
		else if (localName.equals("Assigned_x0020_To")) {
			this.in_Assigned_x0020_To = false;
		}
		else if (localName.equals("Contact")) {
			this.in_Contact = false;
		}
		else if (localName.equals("Created_x0020_On")) {
			this.in_Created_x0020_On = false;
		}
	}

	@Override
	public void characters(char ch[], int start, int length) throws SAXException {
		if(this.in_Service_x0020_Req_x0020_ID){
			ServiceReqID = append(ServiceReqID, ch, start, length);
			Log.v("ID:", "" + ServiceReqID);
		} else if(this.in_Summary){
			Summary = append(Summary, ch, start, length);
			Log.v("Summary:", "" + Summary);
		} else if(this.in_Status){
			Status = append(Status, ch, start, length);
			Log.v("STATUS:", "" + Status);
		} else if(this.in_Assigned_x0020_To){
			Assigned = append(Assigned, ch, start, length);
			Log.v("ASSIGNED:", "" + Assigned);
		} else if(this.in_Contact){
			Contact = append(Contact, ch, start, length);
			Log.v("CONTACT:", "" + Contact);
		} else if (this.in_Created_x0020_On) {
			Date = append(Date, ch, start, length);
			Log.v("Date:", "" + Date);
		}
	}

	/**
	 * Joins a text chunk onto the current value, treating null as nothing: null with "SR" gives
	 * "SR", then "SR" with "-7" gives "SR-7". A zero-length chunk on a null field yields an empty
	 * string, so a field touched by an empty text call is no longer null.
	 */
	private static String append(String current, char[] ch, int start, int length) {
		String chunk = new String(ch, start, length);
		return current == null ? chunk : current + chunk;
	}
}
