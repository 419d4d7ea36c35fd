/*
 * Parses table11 rows into IncidentsOpenDetails objects, each built from nine text values
 * (IncidentID, Description, Status, Assigned_x0020_To, Contact, Created_x0020_On, ContactCode,
 * Service and ServiceItem), with tag names matched regardless of case. startElement raises the
 * flag for the open child and, for every child but Description, empties its static string.
 * characters appends each chunk to the string whose flag is up. endElement lowers the flag or, at
 * the closing table11, logs the values, adds a new object and empties every value for the next
 * row. Description text goes to the instance field Summary1; the other values are static and
 * shared by all instances.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentsOpenDetails;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerIncident_Open extends DefaultHandler {
	/**
	 * Filled in document order, one entry per closing table11; getsDetails returns this list
	 * itself.
	 */
	public List<IncidentsOpenDetails> incidentOpenDetails = new ArrayList<IncidentsOpenDetails>();
	public List<IncidentsOpenDetails> getsDetails() {
		return incidentOpenDetails;
		
	}

	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void endDocument() throws SAXException {

	}

	// booleans
	private boolean in_NewDataSet = false;
	private boolean in_table11 = false;
	private boolean in_IncidentID = false;
	private boolean in_Summary = false;
	private boolean in_Status = false;
	private boolean in_Assigned_x0020_To = false;
	private boolean in_Contact = false;
	private boolean in_Date = false;
	private boolean in_Contactcode = false;
	private boolean in_Service = false;
	private boolean in_Service_No = false;
	
	/**
	 * Emptied at each IncidentID start tag and after each row, so a row without IncidentID passes
	 * "". Before any value has been set it is null.
	 */
	public static String IncidentID;
	public static String Summary;
	/**
	 * Unlike the other values, this is an instance field, and the Description start tag does not
	 * empty it. It is emptied only after each table11, so two Description elements in one row
	 * would be joined.
	 */
	String Summary1 = "";
	public static String Status;
	public static String Assigned;
	public static String Contact;
	/**
	 * Holds the Created_x0020_On text as a plain String.
	 */
	public static String Date;
	public static String ContactCode;
	/**
	 * Filled from the Service element; Service_No below comes from ServiceItem.
	 */
	public static String Service_Item;
	public static String Service_No;

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {

		// The row tag here is table11, and row values are reset after the row ends, not here.
		if (localName.equalsIgnoreCase("table11"))
			in_table11 = true;
		else if (localName.equalsIgnoreCase("IncidentID")) {
			in_IncidentID = true;
			// Each value except Summary1 starts empty at its tag, so += in characters does not
			// start from null and give "null" followed by the text.
			IncidentID = "";
		} else if (localName.equalsIgnoreCase("Description"))
			in_Summary = true;
		else if (localName.equalsIgnoreCase("Status")) {
			in_Status = true;
			Status = "";
		} else if (localName.equalsIgnoreCase("Assigned_x0020_To")) {
			in_Assigned_x0020_To = true;
			Assigned = "";
		} else if (localName.equalsIgnoreCase("Contact")) {
			in_Contact = true;
			Contact = "";
		} else if (localName.equalsIgnoreCase("Created_x0020_On")) {
			in_Date = true;
			Date = "";
		} else if (localName.equalsIgnoreCase("ContactCode")) {
			in_Contactcode = true;
			ContactCode = "";
		} else if (localName.equalsIgnoreCase("Service")) {
			in_Service = true;
			Service_Item = "";
		} else if (localName.equalsIgnoreCase("ServiceItem")) {
			in_Service_No = true;
			Service_No = "";
		}
		
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
 
		// In the else-if chain, only the first raised flag takes a chunk.
		if (in_IncidentID) {
			IncidentID += new String(ch, start, length);
			Log.v("ID:", "" + IncidentID);
		} else if (in_Summary) {
			// Description text is appended because one element's text can arrive in several calls.
			// Every other field is appended the same way, starting empty at its start tag.
			Summary = new String(ch, start, length);
			// Summary holds just this chunk, while Summary1 collects the row's full description,
			// e.g. "Printer" and " offline" give "Printer offline".
			Summary1=Summary1+Summary;
			Log.v("Description:", "" + Summary1);
		} else if (in_Status) {
			Status += new String(ch, start, length);
			Log.v("STATUS:", "" + Status);
		} else if (in_Assigned_x0020_To) {
			Assigned += new String(ch, start, length);
			Log.v("ASSIGNED:", "" + Assigned);
		} else if (in_Contact) {
			Contact += new String(ch, start, length);
			Log.v("CONTACT:", "" + Contact);
		} else if (in_Date) {
			Date += new String(ch, start, length);
			Log.v("Date:", "" + Date);
		}  
		  else if (in_Contactcode) {
		  ContactCode += new String(ch, start, length); 
		  Log.v("Contact Code:", "" +ContactCode);
		  } 
		  else if (in_Service) {
			  Service_Item += new String(ch, start, length); 
			  Log.v("Service_Item:", "" + Service_Item);
		  } 
		  else if (in_Service_No) {
			  // A ServiceItem element with no text leaves Service_No as the empty string set at
			  // its start tag.
			  Service_No += new String(ch, start, length); 
			  Log.v("Service No:", "" + Service_No);
		  }
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if (localName.equalsIgnoreCase("table11")) 
		{
			in_table11 = false;
			Log.w("InC_ID::::::::", "" + IncidentID);
			Log.w("InC_Summary::::::::", "" + Summary1);
			Log.w("InC_Status::::::::", "" + Status);
			Log.w("InC_Assigned::::::::", "" + Assigned);
			Log.w("InC_Contatc::::::::", "" + Contact);
			Log.w("InC_Contact Code ::::::::", "" +ContactCode);
			Log.v("Service_Item::::::::", "" + Service_Item);
			Log.v("Service_No::::::::", "" + Service_No);
			// Arguments follow the constructor's order: id, description, status, assigned,
			// contact, date, contact code, Service text, ServiceItem text.
			IncidentsOpenDetails data = new IncidentsOpenDetails(IncidentID,Summary1, Status,
					Assigned, Contact, Date,ContactCode,Service_Item,Service_No);
			incidentOpenDetails.add(data);
			// Emptying after the row means a field missing from the next row passes "" rather than
			// this row's value.
			IncidentID = "";
			Summary1 = "";
			Status = "";
			Assigned = "";
			Contact = "";
			Date = "";
			ContactCode = "";
			Service_Item = "";
			Service_No = "";
		} else if (localName.equalsIgnoreCase("IncidentID"))
			in_IncidentID = false;
		else if (localName.equalsIgnoreCase("Description"))
			in_Summary = false;
		else if (localName.equalsIgnoreCase("Status"))
			in_Status = false;
		else if (localName.equalsIgnoreCase("Assigned_x0020_To"))
			in_Assigned_x0020_To = false;
		else if (localName.equalsIgnoreCase("Contact"))
			in_Contact = false;
		else if (localName.equalsIgnoreCase("Created_x0020_On"))
			in_Date = false;
	    else if (localName.equalsIgnoreCase("ContactCode"))
		    in_Contactcode = false;
	    else if (localName.equalsIgnoreCase("Service"))
		    in_Service = false;
	    else if (localName.equalsIgnoreCase("ServiceItem"))
		    in_Service_No = false;
	}
	 
}
