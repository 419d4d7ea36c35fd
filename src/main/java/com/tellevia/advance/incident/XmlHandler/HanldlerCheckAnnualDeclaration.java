/*
 * Reads an XML response in which each table1 row holds a NOT_AVAIL_DATE_EXIST value. While that
 * element is open, characters stores its text in a static string. Each closing table1 wraps the
 * stored text in a TakeSurveyArrayList and adds it to the list returned by getActivityGetSurvey.
 * The field name is matched ignoring case; table1 must match exactly.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.TakeSurveyArrayList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerCheckAnnualDeclaration extends DefaultHandler {

	public List<TakeSurveyArrayList> ResposeTrue =new  ArrayList<TakeSurveyArrayList>();
	private boolean in_NewDataSet = false;
	private boolean in_table1 = false;
	private boolean in_true = false;
	/**
	 * Static and never reset per row. A table1 with no NOT_AVAIL_DATE_EXIST reuses the previous
	 * value, or null if none was seen.
	 */
	public static String True;
	private boolean associate_name = false;
	
	
	/**
	 * @return the ResposeTrue
	 */
	public List<TakeSurveyArrayList> getActivityGetSurvey() {
		return ResposeTrue;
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
			
		 }  else if (localName.equalsIgnoreCase("NOT_AVAIL_DATE_EXIST")) {
			 in_true = true;
			
		 }
 

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		if (in_true) {
			// Each call replaces the value with the current chunk instead of appending.
			True = new String(ch, start, length);
			Log.v("True:", "" + True);
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("table1")) {
			in_table1 = false;
			// Built at table1 close, so the value used is whatever was stored most recently.
			TakeSurveyArrayList data=new TakeSurveyArrayList(True);
			ResposeTrue.add(data);
						
		}  else if (localName.equalsIgnoreCase("NOT_AVAIL_DATE_EXIST")) {
			in_true = false;
			
		} 


	}
}
