/*
 * Builds one KnowledgeGetServiceType per table1 record from its type, description and category_id
 * children, and getKnow_GetService returns the list. Each child resets its own static field to
 * empty when it opens, characters appends chunks, and the closing table1 copies the three values
 * into an entry. Fields are not cleared when table1 opens, so a record lacking a child repeats the
 * value last set.
 */
package com.tellevia.advance.knowledge.XmlHandler;

import com.tellevia.advance.knowledge.utils.KnowledgeGetServiceType;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerKnowledgeGetServiceType extends DefaultHandler {
	
	
	public List<KnowledgeGetServiceType> getKnow_GetService() {
		return know_GetService;
	}
	
	
	public List<KnowledgeGetServiceType> know_GetService=new ArrayList<KnowledgeGetServiceType>();
	
	private boolean in_NewDataSet=false;
	private boolean in_table1=false;
	private boolean in_type=false;
	private boolean in_description=false;
	private boolean in_category_id=false;
	
	
	
	public static String getServiceType;
	public static String service_Description;
	public static String category_id;
	
	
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
		} 
		else if(localName.equals("type")){
			in_type=true;
			// Empty start lets += in characters join split text without a "null" prefix; the same
			// holds for the next two resets.
			getServiceType="";
		}else if(localName.equals("description")){
			in_description=true;	
			service_Description="";
		}else if(localName.equals("category_id")){
			in_category_id=true;
			category_id="";
		}
		
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Else-if order decides which field gets text if several flags were raised.
		if(in_type){
			getServiceType+=new String(ch, start, length);
		}
		else if (in_description) {
			service_Description += new String(ch, start, length);
		}
		else if (in_category_id) {
			category_id += new String(ch, start, length);
		}
		
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if(localName.equals("table1")){
			in_table1=false;
			
			// Order is type, description, category id.
			KnowledgeGetServiceType info=new KnowledgeGetServiceType(getServiceType,service_Description,category_id);
			know_GetService.add(info);
		}else if(localName.equals("type")){
			in_type=false;
		}else if(localName.equals("description")){
			in_description=false;
		}
		else if(localName.equals("category_id")){
			in_category_id=false;
		}
	}

}
