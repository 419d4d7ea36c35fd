/*
 * Parses a SAX stream of incident rows into IncidentsOpenResolutionDetails objects, one per
 * table11 element. startElement sets a flag for the child element that just opened, characters
 * writes its text into the matching static Res_ field, and endElement either clears that flag or,
 * when table11 closes, builds a details object from fourteen fields, adds it to the list and
 * resets the fields for the next row. Because the Res_ values are static, every instance of this
 * handler reads and writes the same ones.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentsOpenResolutionDetails;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerIncident_OpenResolution extends DefaultHandler {
	
	 /**
	  * Rows are added in document order. The getter returns this list itself rather than a copy,
	  * so a caller holding it sees every row added later.
	  */
	 public List<IncidentsOpenResolutionDetails> incidentOpenResolutionDetails=new ArrayList<IncidentsOpenResolutionDetails>(); 
	
	 public List<IncidentsOpenResolutionDetails> getIncidentOpenResolutionDetails() {
			return incidentOpenResolutionDetails;
	}
	
	 private boolean in_NewDataSet = false;
	 private boolean in_table11 = false;
	 /**
	  * Each flag is true from its element's start tag to its end tag. characters checks the flags
	  * to pick which field receives the text.
	  */
	 private boolean in_IncidentID = false;
	 private boolean in_Service= false;
	 private boolean in_Summary = false;
	 private boolean in_Status = false;
	 private boolean in_Assigned_x0020_To = false;
	 private boolean in_User = false;
	 private boolean in_Priority = false;
	 private boolean in_Depart_Name = false;
	 private boolean in_Location_Name = false;
	 private boolean in_Process = false;
	 private boolean in_details = false;
	 private boolean in_reject_count = false;
	 private boolean in_phone_num = false;
	 private boolean in_Employee_num = false;
	
	 /**
	  * Res_Details and Res_Process hold only the latest chunk. Res_Details1 and Res_Process1 hold
	  * the joined text, and only the joined text goes into the row.
	  */
	 public static String Res_Details = null,Res_Process1="";
	 public static String Res_Process;
	 
	 /**
	  * Details start as a single newline, so the stored description begins with a line break.
	  * endElement puts that same prefix back after each row.
	  */
	 public static String Res_Details1 = "\n";
	 public static String Res_Address1 = "\n";
	 
	 /**
	  * These start null and are set to empty strings after each row. A field whose element is
	  * missing is therefore null in the first row but an empty string in later rows.
	  */
	 public static String Res_RejectCount ;
	 public static String Res_IncidentID ;
	 public static String Res_Service;
	 public static String Res_Summary;
	 public static String Res_Status;
	 public static String Res_AssignedTo;
	 public static String Res_UserName;
	 public static String Res_Priority;
	 public static String Res_Depart_Name;
	 public static String Res_Location;
	 public static String Res_Phone_Number;
	 public static String Res_Employee_Number;
	
	 @Override
	 public void startDocument() throws SAXException {
	 }

	 @Override
	 public void endDocument() throws SAXException {
	 }

	 @Override
	 public void startElement(String uri, String localName, String qName,
			 Attributes attributes) throws SAXException {
		 
		 // Only table11 is compared case-sensitively. Every child name is compared ignoring case,
		 // so incidentid, for example, also sets in_IncidentID.
		 if (localName.equals("table11")) {
			 in_table11 = true;
		 }
		 else if (localName.equalsIgnoreCase("IncidentID")) {
			 in_IncidentID = true;
			 
		 }
		 else if (localName.equalsIgnoreCase("Service")) {
			in_Service = true;
		 }
		 else if (localName.equalsIgnoreCase("Summary")) {
			in_Summary = true;
		 }
		 else if (localName.equalsIgnoreCase("Status")) {
			in_Status = true;
		 }
		 else if (localName.equalsIgnoreCase("Assigned_x0020_To")) {
			 in_Assigned_x0020_To = true;
		 }
		 else if (localName.equalsIgnoreCase("Contact")) {
			in_User = true;
		 }
		 else if (localName.equalsIgnoreCase("Priority")) {
			in_Priority = true;
		 }
		 else if (localName.equalsIgnoreCase("Department_Name")) {
			  in_Depart_Name = true;
		 }
		 else if (localName.equalsIgnoreCase("Location_Name")) {
			in_Location_Name = true;
		 }
		 else if (localName.equalsIgnoreCase("Project_Summary")) {
			in_Process = true;
		 }
		 else if (localName.equalsIgnoreCase("Description")) {
			in_details = true;
		 }
		 else if (localName.equalsIgnoreCase("Resolution_x0020_Count")) {
					in_reject_count = true;
		 }
		 else if (localName.equalsIgnoreCase("PRODUCT_REFERENCE")) {
					in_phone_num = true;
		 }
		 else if (localName.equalsIgnoreCase("Employee_x0020_id")) {
					in_Employee_num = true;
		 }
		 	 
	 }
	 
	 /**
	  * Each chunk of text goes to the first flag that is set, in the order below, so only one
	  * field receives it. The three trimmed fields take the latest chunk as their whole value;
	  * the others accumulate their chunks.
	  */
	 @Override
	 public void characters(char[] ch, int start, int length)
	 throws SAXException {
	 
		 if (in_IncidentID) 
		 {
			 Res_IncidentID = append(Res_IncidentID, ch, start, length);
		
		   // The running value is logged after each chunk, so a field split into three chunks is
		   // logged three times with growing text.
		   Log.v("ID:",""+Res_IncidentID);
		}
		else if (in_Service) {
			Res_Service = append(Res_Service, ch, start, length);
		    Log.v("Services:",""+Res_Service);
		}
		else if (in_Summary) {
			Res_Summary = append(Res_Summary, ch, start, length);
			
		   Log.v("Summary:",""+Res_Summary);
		   
		}
		else if (in_Status) {
			Res_Status = append(Res_Status, ch, start, length);
			   
		   Log.v("Status:",""+Res_Status);
		    
		}
		else if (in_Assigned_x0020_To) {
			Res_AssignedTo = append(Res_AssignedTo, ch, start, length);
			   
		   Log.v("AssignedTo:",""+Res_AssignedTo);
		}
		else if (in_User) {
				
				Res_UserName = append(Res_UserName, ch, start, length);
				
				   Log.v("UserName:",""+Res_UserName);
			}
		else if (in_Priority) {
			
			Res_Priority = append(Res_Priority, ch, start, length);
			   
		    Log.v("Priority:",""+Res_Priority);
		}
		else if (in_Depart_Name) {
			
			 Res_Depart_Name = append(Res_Depart_Name, ch, start, length);
			   
		     Log.v("DepartName",""+Res_Depart_Name);
		}
		else if (in_Location_Name) {
			
			Res_Location = append(Res_Location, ch, start, length);
					   
		    Log.v("Location",""+Res_Location);
		    
		}
		else if (in_Process) {
			
			// text of long elements can arrive in several chunks, so it is appended
			Res_Process = new String(ch, start, length);
			Res_Process1 = ((Res_Process1 + Res_Process));
			
			   
		   Log.v("Process",""+Res_Process1);
		    
		}
		else if (in_details) {
			
			Res_Details = new String(ch, start, length);
			Res_Details1= ((Res_Details1 + Res_Details));
			
			   
		   Log.v("Details",""+Res_Details1);
		    
		}
		else if (in_reject_count) {
			
			// Only the last chunk survives here. For text delivered as " 1" and then "2 ", the
			// stored value is "2".
			Res_RejectCount = new String(ch, start, length).trim();
					   
		    Log.v("RejectCount",""+Res_RejectCount);
		    
		}
		else if (in_phone_num) {
			
			Res_Phone_Number = new String(ch, start, length).trim();
					   
		    Log.v("Phone_Number",""+Res_Phone_Number);
		    
		}
		else if (in_Employee_num) {
			
			Res_Employee_Number = new String(ch, start, length).trim();
					   
		    Log.v("Employee_Number",""+Res_Employee_Number);
		    
		}

	 }

	 /**
	  * Joins a chunk onto the previous value and treats null as empty. For example, null plus
	  * "INC" gives "INC", and adding "42" then gives "INC42".
	  */
	 private static String append(String prev, char[] ch, int start, int length) {
		 return (prev == null ? "" : prev) + new String(ch, start, length);
	 }

	 @Override
	 public void endElement(String uri, String localName, String qName)
	 throws SAXException {
	 
	 // The end of table11 is matched case-sensitively, like its start. Child flags are not touched
	 // here, because each child's own end tag has already cleared its flag.
	 if (localName.equals("table11")) {
		 
	    in_table11 = false;
	   
	    // The constructor gets the joined Res_Process1 and Res_Details1 values, not the
	    // single-chunk Res_Process and Res_Details.
	    IncidentsOpenResolutionDetails q = new IncidentsOpenResolutionDetails( Res_IncidentID,Res_Service, Res_Summary,Res_Status,Res_AssignedTo,Res_UserName,Res_Priority,
	    		Res_Depart_Name,Res_Location,Res_Process1,Res_Details1,Res_RejectCount,Res_Phone_Number,Res_Employee_Number); 
		 
		incidentOpenResolutionDetails.add(q);
		
		 // clear the values so the next row starts empty
		 Res_IncidentID = "";
		 Res_Service = "";
		 Res_Summary = "";
		 Res_Status = "";
		 Res_AssignedTo = "";
		 Res_UserName = "";
		 Res_Priority = "";
		 Res_Depart_Name = "";
		 Res_Location = "";
		 Res_Process1="";
	     // Details go back to a newline rather than to an empty string, which matches their
	     // starting value.
	     Res_Details1="\n";
	     Res_RejectCount="";
	     Res_Phone_Number="";
	     Res_Employee_Number="";
	}
		else if (localName.equalsIgnoreCase("IncidentID")) {
						in_IncidentID= false;
		}
		else if (localName.equalsIgnoreCase("Service")) {
						in_Service = false;
		}
		else if (localName.equalsIgnoreCase("Summary")) {
						in_Summary = false;
		}
		else if (localName.equalsIgnoreCase("Status")) {
						in_Status= false;
		}
		else if (localName.equalsIgnoreCase("Assigned_x0020_To")) {
						in_Assigned_x0020_To= false;
		}
		else if (localName.equalsIgnoreCase("Contact")) {
						 
				in_User = false;
		}
		else if (localName.equalsIgnoreCase("Priority")) {
				in_Priority = false;
		}
		else if (localName.equalsIgnoreCase("Department_Name")) {
				in_Depart_Name = false;
		}
		else if (localName.equalsIgnoreCase("Location_Name")) {
				in_Location_Name = false;
		}
		else if (localName.equalsIgnoreCase("Project_Summary")) {
				in_Process = false;
		}
		else if (localName.equalsIgnoreCase("Description")) {
				in_details = false;
		 }	
		else if (localName.equalsIgnoreCase("Resolution_x0020_Count")) {
				in_reject_count = false;
		 }
		else if (localName.equalsIgnoreCase("PRODUCT_REFERENCE")) {
				in_phone_num = false;
		 }
		else if (localName.equalsIgnoreCase("Employee_x0020_id")) {
				in_Employee_num = false;
		 }
		
	 }
}
