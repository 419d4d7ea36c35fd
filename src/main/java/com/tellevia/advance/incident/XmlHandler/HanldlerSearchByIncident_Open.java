/*
 * Builds SearchByIncidentOpen objects from a SAX stream, one per table1 element, each holding
 * incident id, service, summary, status and assignee. Opening table1 nulls the five static Ser_
 * values. Opening a child sets its flag, characters appends text to the field whose flag is set,
 * and closing table1 adds a new object built from the current values. The static fields are shared
 * by every instance of this handler.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.servicerequest.utils.SearchByIncidentOpen;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerSearchByIncident_Open extends DefaultHandler {
	
	 /**
	  * Rows are filled in document order, and getSearchByIncidentId hands back this list itself.
	  */
	 public List<SearchByIncidentOpen> searchByIncidentId=new ArrayList<SearchByIncidentOpen>(); 
	
	 public List<SearchByIncidentOpen> getSearchByIncidentId() {
			return searchByIncidentId;
	}
	
	 private boolean in_NewDataSet = false;
	 private boolean in_table1 = false;
	 private boolean in_IncidentID = false;
	 private boolean in_Service= false;
	 private boolean in_Summary = false;
	 private boolean in_Status = false;
	 private boolean in_Assigned_x0020_To = false;
	 
	 public static String Ser_IncidentID ;
	 public static String Ser_Service;
	 public static String Ser_Summary;
	 public static String Ser_Status;
	 public static String Ser_Assigned;
	 
	 @Override
	 public void startDocument() throws SAXException {
	 }

	 @Override
	 public void endDocument() throws SAXException {
	 }

	 @Override
	 public void startElement(String uri, String localName, String qName,
			 Attributes attributes) throws SAXException {
		 
		 // Resetting to null here means that a row missing one of the five elements passes null
		 // for that field to the constructor.
		 if (localName.equals("table1")) {
			 in_table1 = true;
			 Ser_IncidentID = null;
			 Ser_Service = null;
			 Ser_Summary = null;
			 Ser_Status = null;
			 Ser_Assigned = null;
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
		 	 
	 }
	 
	 /**
	  * Each chunk is appended to the field whose flag comes first in this order. Nothing is
	  * trimmed, and the fields are cleared at the start of each row.
	  */
	 @Override
	 public void characters(char[] ch, int start, int length)
	 throws SAXException {
	 
		 if (in_IncidentID) 
		 {
			 Ser_IncidentID = appendChunk(Ser_IncidentID, ch, start, length);
		
		   Log.v("ID:",""+Ser_IncidentID);
		}
		else if (in_Service) {
			Ser_Service = appendChunk(Ser_Service, ch, start, length);
		    Log.v("Service:",""+Ser_Service);
		}
		else if (in_Summary) {
			Ser_Summary = appendChunk(Ser_Summary, ch, start, length);
			   
		   Log.v("Summary:",""+Ser_Summary);
		}
		else if (in_Status) {
			Ser_Status = appendChunk(Ser_Status, ch, start, length);
			   
		    Log.v("Status",""+Ser_Status);
		    
		}
		else if (in_Assigned_x0020_To) {
			Ser_Assigned = appendChunk(Ser_Assigned, ch, start, length);
			   
		   Log.v("Assigned To",""+Ser_Assigned);
		}

	 }

	 /**
	  * Returns the chunk by itself when nothing is stored yet, so a field goes from null to text
	  * on its first chunk. For example, null, then "Op", then "en" gives "Open".
	  */
	 private static String appendChunk(String prev, char[] ch, int start, int length) {
		 String chunk = new String(ch, start, length);
		 return prev == null ? chunk : prev + chunk;
	 }

	 @Override
	 public void endElement(String uri, String localName, String qName)
	 throws SAXException {
	 
	 if (localName.equals("table1")) {
		 
	    in_table1 = false;
	   
	    // The object is built from whatever the static fields hold at this moment. They are
	    // cleared only when the next table1 opens, so after parsing they still hold the last row's
	    // values.
	    SearchByIncidentOpen q = new SearchByIncidentOpen( Ser_IncidentID,Ser_Service, Ser_Summary,Ser_Status,Ser_Assigned); 
		 
		searchByIncidentId.add(q);
		
	}
		else if (localName.equals("IncidentID")) {
						in_IncidentID= false;
		}
		else if (localName.equals("Service")) {
						in_Service = false;
		}
		else if (localName.equals("Summary")) {
						in_Summary = false;
		}
		else if (localName.equals("Status")) {
						in_Status= false;
		}
		else if (localName.equals("Assigned_x0020_To")) {
						in_Assigned_x0020_To= false;
		}
			
	 }
}
