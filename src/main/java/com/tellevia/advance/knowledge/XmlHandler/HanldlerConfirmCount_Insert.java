/*
 * Collects the isconfirm text of each table1 record from a SAX parse into a list of
 * InsertIEEConfirmDetails, which getConfirmDetails returns after parsing. startElement clears or
 * starts the static IsConfirmID, characters appends to it while inside isconfirm, and the closing
 * table1 wraps the current value in a new list entry. Because IsConfirmID is static, every
 * instance of this handler shares one value.
 */
package com.tellevia.advance.knowledge.XmlHandler;

import android.util.Log;

import com.tellevia.advance.knowledge.utils.InsertIEEConfirmDetails;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerConfirmCount_Insert extends DefaultHandler {
	
	public List<InsertIEEConfirmDetails> getConfirmDetails() {
		return createIncidentDetails;
	}
	
	
	public List<InsertIEEConfirmDetails> createIncidentDetails=new ArrayList<InsertIEEConfirmDetails>();
	
	private boolean in_NewDataSet=false;
	private boolean in_table1=false;
	private boolean in_incid_no=false;
	
	public static String IsConfirmID;
	
	
	@Override
	public void startDocument() throws SAXException {
		
	}

	@Override
	public void endDocument() throws SAXException {
		
	}
	
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		if(localName.equals("table1")){
			in_table1=true;
			// Reset for each record, so a table1 with no isconfirm child is added with a null
			// value instead of the previous record's text.
			IsConfirmID=null;
		}else if(localName.equals("isconfirm")){
			in_incid_no=true;
			// Starting from an empty string lets characters join text the parser delivers in
			// several chunks; without it the first append would begin with "null".
			IsConfirmID="";
		}
		
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(in_incid_no){
			IsConfirmID+=new String(ch, start, length);
			Log.v("ID:", ""+IsConfirmID);
		}
		
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if(localName.equals("table1")){
			in_table1=false;
			InsertIEEConfirmDetails info=new InsertIEEConfirmDetails(IsConfirmID);
			// One entry per closing table1, in document order.
			createIncidentDetails.add(info);
		}else if(localName.equals("isconfirm")){
			in_incid_no=false;
		}
	}

}
