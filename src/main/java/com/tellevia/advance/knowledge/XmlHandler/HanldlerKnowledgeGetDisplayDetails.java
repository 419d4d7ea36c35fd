/*
 * Parses table1 records into KnowledgeDisplayDetailss objects, which getKnowDisplayDetails
 * returns. The children knowledge_x0020_Article_x0020_ID, Summary, Solution, Description and
 * Tech_x0020_Resol each raise a flag in startElement, and characters appends their text into one
 * of five static fields through appendText. The closing table1 builds an entry from those fields,
 * and the next table1 start nulls them again. Absent children therefore stay null for that record.
 */
package com.tellevia.advance.knowledge.XmlHandler;

import com.tellevia.advance.knowledge.utils.KnowledgeDisplayDetailss;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerKnowledgeGetDisplayDetails extends DefaultHandler {
	
	
	public List<KnowledgeDisplayDetailss> getKnowDisplayDetails() {
		return knowDisplayDetails;
	}
	
	
	public List<KnowledgeDisplayDetailss> knowDisplayDetails=new ArrayList<KnowledgeDisplayDetailss>();
	
	private boolean in_NewDataSet=false;
	private boolean in_table1=false;
	private boolean in_knowledge_x0020_Article_x0020_ID=false;
	private boolean in_Summary=false;
	private boolean in_Solution=false;
	private boolean in_Description = false;
	private boolean in_Tech_x0020_resol = false;
	
	public static String know_id;
	public static String know_summary;
	public static String know_solution;
	public static String know_description;
	public static String know_tech;
	
	
	@Override
	public void startDocument() throws SAXException {
		
	}

	@Override
	public void endDocument() throws SAXException {
		
	}
	
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
			// Table1 starts a record; the five fields are nulled so values never leak from the
			// previous record.
			if(localName.equals("table1")){
			in_table1=true;
			know_id=null;
			know_summary=null;
			know_solution=null;
			know_description=null;
			know_tech=null;
		}else if(localName.equals("knowledge_x0020_Article_x0020_ID")){
			in_knowledge_x0020_Article_x0020_ID=true;
		}else if(localName.equals("Summary")){
			in_Summary=true;
		}else if(localName.equals("Solution")){
			in_Solution=true;
		}else if(localName.equals("Description")){
			in_Description = true;
		}else if(localName.equals("Tech_x0020_Resol")){
			in_Tech_x0020_resol = true;
		}
		
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Checked in this order; only the first raised flag takes the text.
		if(in_knowledge_x0020_Article_x0020_ID){
			know_id=appendText(know_id, ch, start, length);
		}
			
		else if (in_Summary) {
			know_summary = appendText(know_summary, ch, start, length);
		} else if (in_Solution) {
			know_solution = appendText(know_solution, ch, start, length);
		}
		
		else if (in_Description) {
			know_description = appendText(know_description, ch, start, length);
		}
		
		else if (in_Tech_x0020_resol) {
			know_tech = appendText(know_tech, ch, start, length);
		}
		
	}
	
	/**
	 * Null-safe join of chunks: null plus "abc" gives "abc", and a later "def" makes "abcdef".
	 */
	private static String appendText(String current, char[] ch, int start, int length) {
		String text = new String(ch, start, length);
		return current == null ? text : current + text;
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if(localName.equals("table1")){
			in_table1=false;
			
			// Argument order is id, summary, solution, description, tech, and it must match the
			// constructor.
			KnowledgeDisplayDetailss info=new KnowledgeDisplayDetailss(know_id,know_summary,know_solution,know_description,know_tech);
			knowDisplayDetails.add(info);
		}else if(localName.equals("knowledge_x0020_Article_x0020_ID")){
			in_knowledge_x0020_Article_x0020_ID=false;
		}else if(localName.equals("Summary")){
			in_Summary=false;
		}else if(localName.equals("Solution")){
			in_Solution=false;
		}
		else if(localName.equals("Description")){
			in_Description=false;
		}
		else if(localName.equals("Tech_x0020_Resol")){
			in_Tech_x0020_resol=false;
		}
	}

}
