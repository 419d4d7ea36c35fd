/*
 * Builds ServiceRequestOpenResolutionDetails records from a SAX parse, one per table11 element.
 * startElement raises a flag for each recognised element name, matched case-sensitively, and
 * endElement lowers it. characters appends incoming text to the static string tied to the raised
 * flag. Fields are not cleared when an element starts. They are cleared only after a row closes,
 * when the eleven values are packed into a record, added to the list, and reset to empty strings.
 */
package com.tellevia.advance.servicerequest.XmlHandler;

import android.util.Log;

import com.tellevia.advance.servicerequest.utils.ServiceRequestOpenResolutionDetails;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerServiceRequest_OpenResolution extends DefaultHandler {

    // ===========================================================
    // Fields
    // ===========================================================
	public List<ServiceRequestOpenResolutionDetails> serviceRequestOpenResolutionDetails = new ArrayList<ServiceRequestOpenResolutionDetails>();

	/**
	 * Static, so shared by every instance and kept after a parse; all but Res_Description1 start
	 * as null, and they become empty strings only after the first row closes.
	 */
	public static String Res_ServiceReqID;
	public static String Res_Service;
	public static String Res_Summary;
	public static String Res_Status;
	public static String Res_Usertype;
	public static String Res_Priority;
	public static String Res_AssignedTo;
	/**
	 * Res_Description holds only the most recent text chunk of a Description element. The full
	 * text is built in Res_Description1, which starts as an empty string so the first append does
	 * not produce a literal "null".
	 */
	public static String Res_Description;
	public static String Res_Description1 = "";
	public static String Res_Process;
	public static String Res_Location;
	public static String Res_RejectedCount;

	private boolean in_NewDataSet = false;
	private boolean in_table11 = false;
	private boolean in_Service_x0020_Req_x0020_ID = false;
	private boolean in_Service = false;
	private boolean in_Summary = false;
	private boolean in_Status = false;
	private boolean in_Contact = false;
	private boolean in_Priority = false;
	private boolean in_AssignedTo = false;
	private boolean in_Description = false;
	private boolean in_Process = false;
	private boolean in_Location = false;
	private boolean in_Reject_Count = false;

	// ===========================================================
	// Methods
	// ===========================================================
	public List<ServiceRequestOpenResolutionDetails> getServiceRequestOpenResolutionDetails() {
		// Returns the live list, which grows by one record per closed table11 and is never emptied
		// by this class.
		return this.serviceRequestOpenResolutionDetails;
	}

	/**
	 * The document callbacks do nothing, so state from a previous parse carries into the next.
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

		// Unlike HanldlerServiceRequest_Open, names are compared case-sensitively, so only the
		// exact spellings shown set a flag.
		if (localName.equals("table11")) {
			this.in_table11 = true;
		} else if (localName.equals("Service_x0020_Req_x0020_ID")) {
			// No field is cleared when an element starts, so an element that appears twice in one
			// row has its texts joined; two Status elements holding "Open" and "Closed" give
			// "OpenClosed".
			this.in_Service_x0020_Req_x0020_ID = true;
		} else if (localName.equals("Service")) {
			this.in_Service = true;
		}
		else if (localName.equals("Summary")) {
			this.in_Summary = true;
		}
		else if (localName.equals("Status")) {
			this.in_Status = true;
		}
		else if(localName.equals("Contact")){
			// The Contact element's text goes into Res_Usertype.
			this.in_Contact = true;	
		}
		else if (localName.equals("Priority")) {
			this.in_Priority = true;
		}
		else if (localName.equals("Assigned_x0020_To")) {
			this.in_AssignedTo = true;
		}

		else if(localName.equals("Description")){
			this.in_Description = true;	
		}
		else if(localName.equals("Project_Summary")){
			// Project_Summary feeds Res_Process, Location_Name feeds Res_Location, and
			// Resolution_x0020_Count feeds Res_RejectedCount.
			this.in_Process = true;	
		}
		else if(localName.equals("Location_Name")){
			this.in_Location = true;	
		}
		else if(localName.equals("Resolution_x0020_Count")){
			this.in_Reject_Count = true;	
		}
	}

	/** Gets be called on closing tags like:
	 * </tag> */
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if (localName.equals("table11")) {
			this.in_table11 = false;

			// The record gets Res_Description1, the accumulated description, not Res_Description,
			// which holds only the last chunk.
			ServiceRequestOpenResolutionDetails data = new ServiceRequestOpenResolutionDetails(Res_ServiceReqID,Res_Service, Res_Summary, Res_Status, Res_Usertype, Res_Priority, Res_AssignedTo, Res_Description1,Res_Process,Res_Location,Res_RejectedCount);
			this.serviceRequestOpenResolutionDetails.add(data);

			// Every value passed to the record is reset to an empty string, so a later row missing
			// an element yields an empty value; Res_Description is left alone because each chunk
			// overwrites it.
			Res_ServiceReqID = "";
			Res_Service	="";
			Res_Summary	= "";
			Res_Status	="";
			Res_Usertype	="";
			Res_Priority="";
			Res_AssignedTo	="";
			Res_Description1="";
			Res_Process = "";
			Res_Location = "";
			Res_RejectedCount = "";
			
		} else if (localName.equals("Service_x0020_Req_x0020_ID")) {
			this.in_Service_x0020_Req_x0020_ID = false;
		} else if (localName.equals("Service")) {
			this.in_Service = false;
		}
		else if (localName.equals("Summary")) {
			this.in_Summary = false;
		}
		else if (localName.equals("Status")) {
			this.in_Status = false;
		}
		else if (localName.equals("Contact")) {
			this.in_Contact = false;
		}
		else if (localName.equals("Priority")) {
			this.in_Priority = false;
		}
		else if (localName.equals("Assigned_x0020_To")) {
			this.in_AssignedTo = false;
		}
		else if (localName.equals("Description")) {
			this.in_Description = false;
		}
		else if (localName.equals("Project_Summary")) {
			this.in_Process = false;
		}
		else if (localName.equals("Location_Name")) {
			this.in_Location = false;
		}
		else if (localName.equals("Resolution_x0020_Count")) {
			this.in_Reject_Count = false;
		}
	}

	@Override
	public void characters(char ch[], int start, int length) throws SAXException {
		if(this.in_Service_x0020_Req_x0020_ID){
			// A null field is treated as empty before appending, which matters only before the
			// first row closes: with chunks "12" and "34" a null field becomes "1234", not
			// "null1234".
			Res_ServiceReqID = (Res_ServiceReqID == null ? "" : Res_ServiceReqID) + new String(ch, start, length);
			Log.v("ID:", "" + Res_ServiceReqID);
		} else if(this.in_Service){
			Res_Service = (Res_Service == null ? "" : Res_Service) + new String(ch, start, length);
			Log.v("Services:", "" + Res_Service);
		} else if(this.in_Summary){
			Res_Summary = (Res_Summary == null ? "" : Res_Summary) + new String(ch, start, length);
			Log.v("Summary:", "" + Res_Summary);
		} else if(this.in_Status){
			Res_Status = (Res_Status == null ? "" : Res_Status) + new String(ch, start, length);
			Log.v("Status:", "" + Res_Status);
		} else if(this.in_Contact){
			Res_Usertype = (Res_Usertype == null ? "" : Res_Usertype) + new String(ch, start, length);
			Log.v("UserType:", "" + Res_Usertype);
		} else if (this.in_Priority) {
			Res_Priority = (Res_Priority == null ? "" : Res_Priority) + new String(ch, start, length);
			Log.v("Priority:",""+Res_Priority);
		} else if (this.in_AssignedTo) {
			Res_AssignedTo = (Res_AssignedTo == null ? "" : Res_AssignedTo) + new String(ch, start, length);
			Log.v("AssignedTo:",""+Res_AssignedTo);
		} else if (this.in_Description) {
			// Here the chunk replaces Res_Description and is then appended to Res_Description1;
			// chunks "Fan " and "fixed" leave Res_Description as "fixed" and Res_Description1 as
			// "Fan fixed".
			Res_Description = new String(ch, start, length);
			Res_Description1 = Res_Description1  + Res_Description;
			Log.v("Description:",""+Res_Description1);
		}  else if (this.in_Process) {
			Res_Process = (Res_Process == null ? "" : Res_Process) + new String(ch, start, length);
			Log.v("Process:", "" + Res_Process);
		} else if (this.in_Location) {
			Res_Location = (Res_Location == null ? "" : Res_Location) + new String(ch, start, length);
			Log.v("Location:", "" + Res_Location);
		} else if (this.in_Reject_Count) {
			Res_RejectedCount = (Res_RejectedCount == null ? "" : Res_RejectedCount) + new String(ch, start, length);
			Log.v("Rejected Count:", "" + Res_RejectedCount);
		} 
	}
}
