/*
 * Collects open service request rows from a SAX parse of an XML result set into a list of
 * ServiceRequestOpenDetails records. The flow is: startElement raises a per-element flag and
 * empties the matching static string, characters appends text to the field of the first raised
 * flag in its chain, and endElement lowers the flag. When a table11 element closes, the nine
 * static strings are logged, copied into a new record, appended to the list, and reset to empty
 * strings. Callers hand the handler to a SAX parser and then read the list through
 * getServiceRequestOpenDetails.
 */
package com.tellevia.advance.servicerequest.XmlHandler;

import android.util.Log;

import com.tellevia.advance.servicerequest.utils.ServiceRequestOpenDetails;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerServiceRequest_Open extends DefaultHandler {

    // ===========================================================
    // Fields
    // ===========================================================
	public List<ServiceRequestOpenDetails> serviceRequestOpenDetails = new ArrayList<ServiceRequestOpenDetails>();

	/**
	 * These row values are static, so every instance of this class reads and writes the same
	 * strings, and they keep their last values after a parse ends. Until the first table11 closes,
	 * a field whose element never appeared is still null, so the first record can hold null where
	 * later records hold an empty string.
	 */
	public static String ServiceReqID;
	public static String Summary;
	public static String Status;
	public static String Assigned;
	public static String Contact;
	public static String Date;
	public static String ContactCode;
	public static String ServiceItem, ServiceID;

	private boolean in_NewDataSet = false;
	private boolean in_table11 = false;
	/**
	 * Each flag stays true from its start tag to its end tag; characters checks them in
	 * declaration order and feeds only the first true one.
	 */
	private boolean in_Service_x0020_Req_x0020_ID = false;
	private boolean in_Summary = false;
	private boolean in_Status = false;
	private boolean in_Assigned_x0020_To = false;
	private boolean in_Contact = false;
	private boolean in_Created_x0020_On = false;
	private boolean in_Contactcode = false;
	private boolean in_Service = false;
	private boolean in_Service_id = false;

	// ===========================================================
	// Methods
	// ===========================================================
	public List<ServiceRequestOpenDetails> getServiceRequestOpenDetails() {
		// Returns the handler's own list rather than a copy, so records from later parses with the
		// same instance are added to the same list, in the order their table11 elements closed.
		return this.serviceRequestOpenDetails;
	}

	/**
	 * Neither document callback does anything, so the list and the static strings are not reset
	 * between documents.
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
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attr) throws SAXException {

		// A start tag raises a flag and clears its field, and characters() appends text while that
		// flag is up.
		// Description fills Summary, service fills ServiceItem, and ServiceItem fills ServiceID.
		// _x0020_ is the XML name encoding of a space, so Service_x0020_Req_x0020_ID matches a
		// column whose name has spaces.
		if (localName.equalsIgnoreCase("table11")) {
			// Opening a row clears nothing; each field is emptied when its own element starts, and
			// all of them are emptied again when a row closes.
			this.in_table11 = true;
		} else if (localName.equalsIgnoreCase("Service_x0020_Req_x0020_ID")) {
			this.in_Service_x0020_Req_x0020_ID = true;
			ServiceReqID = "";
		} else if (localName.equalsIgnoreCase("Description")) {
			this.in_Summary = true;
			Summary = "";
		} else if (localName.equalsIgnoreCase("Status")) {
			this.in_Status = true;
			Status = "";
		} else if (localName.equalsIgnoreCase("Assigned_x0020_To")) {
			this.in_Assigned_x0020_To = true;
			Assigned = "";
		} else if (localName.equalsIgnoreCase("Contact")) {
			this.in_Contact = true;
			Contact = "";
		} else if (localName.equalsIgnoreCase("Created_x0020_On")) {
			this.in_Created_x0020_On = true;
			Date = "";
		} else if (localName.equalsIgnoreCase("ContactCode")) {
			this.in_Contactcode = true;
			ContactCode = "";
		} else if (localName.equalsIgnoreCase("service")) {
			// Because matching ignores case, an element named Service also lands here and fills
			// ServiceItem.
			this.in_Service = true;
			ServiceItem = "";
		} else if (localName.equalsIgnoreCase("ServiceItem")) {
			this.in_Service_id = true;
			ServiceID = "";
		}
	}

	/** Gets be called on closing tags like:
	 * </tag> */
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if (localName.equalsIgnoreCase("table11")) {
			this.in_table11 = false;

			Log.w("InC_ID::::::::", "" + ServiceReqID);
			Log.w("InC_Summary::::::::", "" + Summary);
			Log.w("InC_Status::::::::", "" + Status);
			Log.w("InC_Assigned::::::::", "" +Assigned);
			Log.w("InC_Contatc::::::::", "" + Contact);
			Log.w("Date:", ""+Date);
			Log.w("InC_Contatc Code::::::::", "" + ContactCode);
			
			Log.v("ServiceItem ::::::::", "" + ServiceItem);
			Log.v("ServiceID ::::::::", "" + ServiceID);
			
			// The record takes the strings' current references; since the fields are then
			// reassigned rather than modified, the record keeps this row's values.
			ServiceRequestOpenDetails data = new ServiceRequestOpenDetails(ServiceReqID,Summary,Status,Assigned,Contact,Date, ContactCode, ServiceItem, ServiceID);
			this.serviceRequestOpenDetails.add(data);

			// Resetting to empty strings lets the next row start clean, so an element missing from
			// that row yields an empty value rather than the previous row's text.
			ServiceReqID = "";
			Summary = "";
			Status = "";
			Assigned = "";
			Contact = "";
			Date = "";
			ContactCode = "";
			ServiceItem = "";
			ServiceID = "";
			
			
		} else if (localName.equalsIgnoreCase("Service_x0020_Req_x0020_ID")) {
			this.in_Service_x0020_Req_x0020_ID = false;
		} else if (localName.equalsIgnoreCase("Description")) {
			this.in_Summary = false;
		} else if (localName.equalsIgnoreCase("Status")) {
			this.in_Status = false;
		} else if (localName.equalsIgnoreCase("Assigned_x0020_To")) {
			this.in_Assigned_x0020_To = false;
		} else if (localName.equalsIgnoreCase("Contact")) {
			this.in_Contact = false;
		} else if (localName.equalsIgnoreCase("Created_x0020_On")) {
			this.in_Created_x0020_On = false;
		} else if (localName.equalsIgnoreCase("ContactCode")) {
			this.in_Contactcode = false;
		} else if (localName.equalsIgnoreCase("service")) {
			this.in_Service = false;
		} else if (localName.equalsIgnoreCase("ServiceItem")) {
			this.in_Service_id = false;
		}
	}

	@Override
	public void characters(char ch[], int start, int length) throws SAXException {
		if(this.in_Service_x0020_Req_x0020_ID){
			// SAX may deliver one element's text in several calls, so each chunk is appended; for
			// example, chunks "SR-1" and "02" build "SR-102". The field was set to an empty string
			// when its flag went up, so the first append never gains a "null" prefix.
			ServiceReqID += new String(ch, start, length);
			Log.v("ID:", "" + ServiceReqID);
		} else if(this.in_Summary){
			Summary += new String(ch, start, length);
			Log.v("Summary:", "" + Summary);
		} else if(this.in_Status){
			Status += new String(ch, start, length);
			Log.v("STATUS:", "" + Status);
		} else if(this.in_Assigned_x0020_To){
			Assigned += new String(ch, start, length);
			Log.v("ASSIGNED:", "" + Assigned);
		} else if(this.in_Contact){
			Contact += new String(ch, start, length);
			Log.v("CONTACT:", "" + Contact);
		} else if (this.in_Created_x0020_On) {
			Date += new String(ch, start, length);
			Log.v("Date:", "" + Date);
		} else if (this.in_Contactcode) {
			ContactCode += new String(ch, start, length);
			Log.v("Contact Code:", ""  + ContactCode);
		} else if (this.in_Service) {
			ServiceItem += new String(ch, start, length);
			Log.v("ServiceItem :", ""  + ServiceItem);		
		} else if (this.in_Service_id) {
			ServiceID += new String(ch, start, length);
			Log.v("Service ID :", ""  + ServiceID);
		} 
	}
}
