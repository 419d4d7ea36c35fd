/*
 * Reads the result of an incident insert from XML and keeps the incident number of each table1
 * row. Opening table1 empties the static IncidentID, text inside incid_no is stored in it, and
 * closing table1 adds a CreateIncidentInsertDetails holding that id. getIncidentCreateDetails
 * returns the collected list.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.CreateIncidentInsertDetails;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerCreateIncident_Insert extends DefaultHandler {
	public List<CreateIncidentInsertDetails> createIncidentDetails =new  ArrayList<CreateIncidentInsertDetails>();
	private boolean in_NewDataSet = false;
	private boolean in_table1 = false;
	private boolean in_incid_no = false;
	/**
	 * Static, so the last id stays readable from other classes after parsing, through the class
	 * name.
	 */
	public static String IncidentID;
	
	public List<CreateIncidentInsertDetails> getIncidentCreateDetails() {
		return createIncidentDetails;
	}

	// Event Handlers
	@Override
	public void startDocument() throws SAXException {
		// Do nothing

	}

	@Override
	public void endDocument() throws SAXException {
		// Do nothing

	}

	// startElement Method
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equals("table1")) {
			in_table1 = true;
			// Cleared at the start of every row, so the id built at row end never comes from an
			// earlier row.
			IncidentID = "";
			
		} else if (localName.equals("incid_no")) {
			in_incid_no = true;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (in_incid_no) {
			// Assigned, not appended: the stored value is the text of the latest characters call.
			IncidentID = new String(ch, start, length);
			Log.v("ID:", ""+IncidentID);
		}
			
		

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("table1")) {
			in_table1 = false;
			// The row is built when table1 closes. If the row had no incid_no, the id is empty.
			CreateIncidentInsertDetails data=new CreateIncidentInsertDetails(IncidentID);
			
			createIncidentDetails.add(data);
						
		} else if (localName.equals("incid_no")) {
			in_incid_no = false;
			

		}
		
	}
}
