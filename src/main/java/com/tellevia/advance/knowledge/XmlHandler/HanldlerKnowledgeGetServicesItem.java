/*
 * Converts each table1 record into a KnowledgeGetServicesItem built from its service_item, type
 * and service_item_name children, collected in the list that getKnow_ServiceItem returns. Flags
 * set in startElement send characters text to the static service_item_id, service_type and
 * service_item_name, and the closing table1 adds an entry from their current values. Values are
 * not cleared between records.
 */
package com.tellevia.advance.knowledge.XmlHandler;

import com.tellevia.advance.knowledge.utils.KnowledgeGetServicesItem;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerKnowledgeGetServicesItem extends DefaultHandler {
	
	
	public List<KnowledgeGetServicesItem> getKnow_ServiceItem() {
		return know_ServiceItem;
	}
	
	
	public List<KnowledgeGetServicesItem> know_ServiceItem=new ArrayList<KnowledgeGetServicesItem>();
	
	private boolean in_NewDataSet=false;
	private boolean in_table1=false;
	private boolean in_service_item=false;
	private boolean in_type=false;
	private boolean in_service_item_name=false;
	
	
	public static String service_item_id;
	public static String service_type;
	public static String service_item_name;
	
	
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
		else if(localName.equals("service_item")){
			in_service_item=true;
		}else if(localName.equals("type")){
			in_type=true;	
		}else if(localName.equals("service_item_name")){
			in_service_item_name=true;
			// Only the name is reset and appended, so it can gather several chunks.
			service_item_name="";
		}
		
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(in_service_item){
			// Assignment rather than append: id and type keep only the last chunk delivered for
			// their element.
			service_item_id=new String(ch, start, length);
		}
		else if (in_type) {
			service_type = new String(ch, start, length);
		}
		else if (in_service_item_name) {
			service_item_name += new String(ch, start, length);
		}
		
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if(localName.equals("table1")){
			in_table1=false;
			
			// Order is id, type, name, as the constructor receives them.
			KnowledgeGetServicesItem info=new KnowledgeGetServicesItem(service_item_id,service_type,service_item_name);
			know_ServiceItem.add(info);
		}else if(localName.equals("service_item")){
			in_service_item=false;
		}else if(localName.equals("type")){
			in_type=false;
		}
		else if(localName.equals("service_item_name")){
			in_service_item_name=false;
		}
	}

}
