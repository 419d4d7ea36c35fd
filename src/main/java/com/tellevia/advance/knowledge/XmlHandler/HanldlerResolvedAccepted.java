/*
 * Collects incident rows, each delimited by a table11 element, into ResolvedAccepted objects
 * returned by getResolvedAcceptedDetails. The children IncidentID, Summary, Status,
 * Assigned_x0020_To, Contact and Created_x0020_On raise flags that route characters text into six
 * static fields. The fields are nulled when table11 opens and read into a new entry when it
 * closes. Only Summary accumulates chunks; the others keep the latest chunk, and each value is
 * logged as it arrives.
 */
package com.tellevia.advance.knowledge.XmlHandler;

import android.util.Log;

import com.tellevia.advance.knowledge.utils.ResolvedAccepted;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerResolvedAccepted extends DefaultHandler {
	
	public List<ResolvedAccepted> getResolvedAcceptedDetails() {
		return resolvedAcceptedDetails;
	}
	public List<ResolvedAccepted> resolvedAcceptedDetails=new ArrayList<ResolvedAccepted>();
	
	private boolean in_NewDataSet=false;
	private boolean in_table11=false;
	private boolean in_IncidentID=false;
	private boolean in_Summary=false;
	private boolean in_Status=false;
	private boolean in_Assigned_x0020_To=false;
	private boolean in_Contact=false;
	private boolean in_Date=false;
	public static String IncidentID;
	public static String Summary;
	public static String Status;
	public static String Assigned;
	public static String Contact;
	public static String Date;
	
	
	@Override
	public void startDocument() throws SAXException {
	
	}

	@Override
	public void endDocument() throws SAXException {
	}
	
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
			// The record boundary here is table11, not table1; table1 elements raise no flag at
			// all.
			if(localName.equals("table11")){
			in_table11=true;
			IncidentID=null;
			Summary=null;
			Status=null;
			Assigned=null;
			Contact=null;
			Date=null;
		}else if(localName.equals("IncidentID")){
			in_IncidentID=true;
		}else if(localName.equals("Summary")){
			in_Summary=true;
			// Only Summary is set to empty, so the concatenation in characters can join chunks
			// without starting from null.
			Summary="";
		}else if(localName.equals("Status")){
			in_Status=true;
		}else if(localName.equals("Assigned_x0020_To")){
			in_Assigned_x0020_To=true;
		}else if(localName.equals("Contact")){
			in_Contact=true;
		}else if(localName.equals("Created_x0020_On")){
			in_Date=true;
		}
		
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Else-if chain: text goes to the first raised flag in this order.
		if(in_IncidentID){
			IncidentID=new String(ch, start, length);
			Log.v("ID:",""+IncidentID);
		}
		else if(in_Summary){
			Summary=Summary+new String(ch, start, length);
			Log.v("Summary:",""+Summary);
		}
		else if(in_Status){
			Status=new String(ch, start, length);
			Log.v("STATUS:",""+Status);
		}
		else if(in_Assigned_x0020_To){
			Assigned=new String(ch, start, length);
			Log.v("ASSIGNED:",""+Assigned);
		}
		else if(in_Contact){
			Contact=new String(ch, start, length);
			Log.v("CONTACT:",""+Contact);
		}
		else if(in_Date){
			Date=new String(ch, start, length);
			Log.v("Date:",""+Date);
		}
		
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if(localName.equals("table11")){
			in_table11=false;
			// Logs the gathered values at warning level before the entry is built; Date is not
			// among them.
			Log.w("InC_ID::::::::", ""+IncidentID);
			Log.w("InC_Summary::::::::", ""+Summary);
			Log.w("InC_Status::::::::", ""+Status);
			Log.w("InC_Assigned::::::::", ""+Assigned);
			Log.w("InC_Contatc::::::::", ""+Contact);
			
			// Constructor order is id, summary, status, assigned, contact, date.
			ResolvedAccepted info=new ResolvedAccepted(IncidentID, Summary, Status, Assigned,Contact,Date);
			resolvedAcceptedDetails.add(info);
		}else if(localName.equals("IncidentID")){
			in_IncidentID=false;
		}
		else if(localName.equals("Summary")){
			in_Summary=false;
		}else if(localName.equals("Status")){
			in_Status=false;
		}else if(localName.equals("Assigned_x0020_To")){
			in_Assigned_x0020_To=false;
		}else if(localName.equals("Contact")){
			in_Contact=false;
		}else if(localName.equals("Created_x0020_On")){
			in_Date=false;
		}
	}
}
