/*
 * Reads table1 rows from a SAX stream into IncidentsAcceptRejectResolutionDetails objects, each
 * holding the TRUE text and the Resolution_x0020_Count text. Every element name is compared
 * ignoring case. characters writes each chunk to res_true or res_reject_count, depending on which
 * flag is set, and closing table1 builds the object and stores it. The two values are static, so
 * every instance of this handler reads and writes the same pair.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentsAcceptRejectResolutionDetails;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Hanldler_Accept_RejectedResolution extends DefaultHandler {
	
	 /**
	  * getIncidentAccetpRejectResolution returns this list unchanged.
	  */
	 public List<IncidentsAcceptRejectResolutionDetails> incident_Accept_Reject=new ArrayList<IncidentsAcceptRejectResolutionDetails>(); 
	
	 public List<IncidentsAcceptRejectResolutionDetails> getIncidentAccetpRejectResolution() {
			return incident_Accept_Reject;
	}
	 
	 private boolean in_NewDataSet = false;
	 private boolean in_table1 = false;
	 private boolean in_true = false;
	 private boolean in_reject_count = false;
	
	  public static String res_reject_count ;
	  public static String res_true;
	 @Override
	 public void startDocument() throws SAXException {
	 }

	 @Override
	 public void endDocument() throws SAXException {
	 }

	 @Override
	 public void startElement(String uri, String localName, String qName,
			 Attributes attributes) throws SAXException {
		 
		 // table1 matches here in any case, for example TABLE1.
		 if (localName.equalsIgnoreCase("table1")) {
			 in_table1 = true;
		 }
		 else if (localName.equalsIgnoreCase("TRUE")) {
			 in_true = true;
			 
		 }
		 else if (localName.equalsIgnoreCase("Resolution_x0020_Count")) {
					in_reject_count = true;
		 }
		 
	 }
	 
	 @Override
	 public void characters(char[] ch, int start, int length)
	 throws SAXException {
	 
		 // Each chunk replaces the stored value instead of being appended, and nothing is trimmed,
		 // so any surrounding whitespace is kept.
		 if (in_true) 
		 {
			 res_true = new String(ch, start, length);
		
		   Log.v("True:",""+res_true);
		}
		else if (in_reject_count) {
			res_reject_count = new String(ch, start, length);
			   
		   Log.v("Reject Count:",""+res_reject_count);
		}

	 }

	 @Override
	 public void endElement(String uri, String localName, String qName)
	 throws SAXException {
	 
	 if (localName.equalsIgnoreCase("table1")) {
		 
	    in_table1 = false;
	   
	    // The TRUE text is passed first and the count second.
	    IncidentsAcceptRejectResolutionDetails q = new IncidentsAcceptRejectResolutionDetails(res_true,res_reject_count); 

	    incident_Accept_Reject.add(q);
	   
	    }
		else if (localName.equalsIgnoreCase("TRUE")) {
						in_true= false;
		}
		else if (localName.equalsIgnoreCase("Resolution_x0020_Count")) {
						in_reject_count = false;
		 }
		
	 }
}
