/*
 * Turns an XML list of rejection reasons into ServiceRequestGetReasonForRejected objects during a
 * SAX parse. Opening reason_id or reason_for_rejection raises its flag and empties its static
 * buffer, characters appends text to it, and each closing table1 adds one object built from both
 * buffers. Field names match case-insensitively, but table1 must match exactly.
 */
package com.tellevia.advance.authorization.XmlHandler;

import android.util.Log;

import com.tellevia.advance.authorization.utils.ServiceRequestGetReasonForRejected;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerServiceRequestGetReasonForRejected extends DefaultHandler {

	public List<ServiceRequestGetReasonForRejected> reasonForRejected =new ArrayList<ServiceRequestGetReasonForRejected>();

	private boolean in_table1 = false;
	private boolean in_reason_id = false;
	private boolean in_reason_for_rejection = false;
	/**
	 * Static and shared by all instances. A buffer is emptied only when its element opens, not
	 * when a row ends.
	 */
	public static String reason_id;
	public static String reason_for_rejection;

	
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
			
		 } else if (localName.equalsIgnoreCase("reason_id")) {
			 in_reason_id = true;
			 reason_id = "";
			 
		 }else if (localName.equalsIgnoreCase("reason_for_rejection")) {
			 in_reason_for_rejection = true;
			 reason_for_rejection = "";
			 
		 }
		

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (in_reason_id) {
			// Text is appended, because one node may arrive in several chunks ("4" and "2" give
			// "42").
			reason_id += new String(ch, start, length);
			Log.v("reason_id:", ""+reason_id);
				
			
		}else if (in_reason_for_rejection) {
			reason_for_rejection += new String(ch, start, length);
			Log.v("reason_for_rejection:", ""+reason_for_rejection);
			
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("table1")) {
			in_table1 = false;
			// A row with no reason_id reuses the last id seen, or null if none came earlier.
			ServiceRequestGetReasonForRejected data=new ServiceRequestGetReasonForRejected(reason_id,reason_for_rejection);
			
			reasonForRejected.add(data);
						
		} else if (localName.equalsIgnoreCase("reason_id")) {
			in_reason_id = false;
			
		}else if (localName.equalsIgnoreCase("reason_for_rejection")) {
			in_reason_for_rejection = false;
			
		}

	}
	
	/**
	 * @return the reasonForRejected
	 */
	public List<ServiceRequestGetReasonForRejected> getReasonForRejected() {
		return reasonForRejected;
	}
}
