/*
 * Collects associate id and name pairs from a SAX stream, making one
 * IncidentReAssignedAssociateName per table1 element. startElement nulls both static values when a
 * row opens and sets a value to empty when its element opens. characters appends text while the
 * matching flag is set, and endElement builds the row object when table1 closes.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentReAssignedAssociateName;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerReAssigned extends DefaultHandler {
	
	 /**
	  * getActivityGetDetails returns this list as it is, so callers see the same list the parser
	  * fills.
	  */
	 public List<IncidentReAssignedAssociateName> associateDetails=new ArrayList<IncidentReAssignedAssociateName>(); 
	
	 public List<IncidentReAssignedAssociateName> getActivityGetDetails() {
			return associateDetails;
	}
	
	 private boolean in_NewDataSet = false;
	 private boolean in_table1 = false;
	 private boolean associate_id = false;
	 private boolean associate_name= false;
	 
	  /**
	   * These fields are static, so all instances share them. This handler clears them at the
	   * start of each row, so a row that lacks either element leaves that value null.
	   */
	  public static String Associate_ID ;
	  public static String Associate_Name;
	  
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
			 Associate_ID = null;
			 Associate_Name = null;
		 }
		 else if (localName.equals("associate_id")) {
			 associate_id = true;
			 // Starting from an empty string lets += join the chunks without a leading "null". An
			 // element with no text gives "" rather than null.
			 Associate_ID = "";
			 
		 }
		 else if (localName.equals("associate_name")) {
			associate_name = true;
			Associate_Name = "";
		 }
		 	 
	 }
	 
	 @Override
	 public void characters(char[] ch, int start, int length)
	 throws SAXException {
	 
		 // The id flag is checked first, so if both flags were ever set, the text would go only to
		 // the id.
		 if (associate_id)
		 {
			 Associate_ID += new String(ch, start, length);
		
		   Log.v("Associate ID:",""+Associate_ID);
		}
		else if (associate_name) 
		{
			Associate_Name += new String(ch, start, length);
			   
		   Log.v("Associate Name:",""+Associate_Name);
		}

	 }

	 @Override
	 public void endElement(String uri, String localName, String qName)
	 throws SAXException {
	 
	 if (localName.equals("table1")) {
		 
	    in_table1 = false;
	   
	    // Element names are matched case-sensitively both here and in startElement, so an element
	    // spelled Associate_Id would be ignored.
	    IncidentReAssignedAssociateName q = new IncidentReAssignedAssociateName(Associate_ID ,Associate_Name); 

		associateDetails.add(q);
	   
	    }
		else if (localName.equals("associate_id")) {
						associate_id= false;
		}
		else if (localName.equals("associate_name")) {
						associate_name = false;
		}
	
	 }
}
