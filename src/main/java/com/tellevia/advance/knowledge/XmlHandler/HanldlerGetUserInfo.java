/*
 * Gathers business_unit text from each table1 record of a SAX parse into IncidentGetUserInfo
 * objects, which getInc_GetUserInfo returns. The static buss_unit is the accumulator: it is set to
 * empty when business_unit opens, extended in characters, and copied into a new list entry when
 * table1 closes. It is not cleared when table1 opens, so a record without business_unit reuses the
 * last value set, or null if none has been set yet.
 */
package com.tellevia.advance.knowledge.XmlHandler;

import android.content.SharedPreferences;
import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentGetUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerGetUserInfo extends DefaultHandler {
	
	public List<IncidentGetUserInfo> getInc_GetUserInfo() {
		return inc_GetUserInfo;
	}
	
	
	public List<IncidentGetUserInfo> inc_GetUserInfo=new ArrayList<IncidentGetUserInfo>();
	
	private boolean in_NewDataSet=false;
	private boolean in_table1=false;
	private boolean in_business_unit=false;
	public static String buss_unit;
	SharedPreferences sp_bussiness_unit_id;
	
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
		}else if(localName.equals("business_unit")){
			in_business_unit=true;
			// Empty start so the concatenation in characters joins split chunks without a leading
			// "null".
			buss_unit="";
		}
		
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(in_business_unit){
			buss_unit=buss_unit+new String(ch, start, length);
			Log.v("UserInfo ID:", ""+buss_unit);
		}
		
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if(localName.equals("table1")){
			in_table1=false;
			// Built from whatever buss_unit holds at this moment; one entry per closing table1, in
			// document order.
			IncidentGetUserInfo info=new IncidentGetUserInfo(buss_unit);
			inc_GetUserInfo.add(info);
		}else if(localName.equals("business_unit")){
			in_business_unit=false;
			
		}
	}

}
