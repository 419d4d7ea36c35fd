/*
 * Turns a SAX stream into a list of TakeSurveyArrayList objects, one per table1 element, each
 * carrying the text of that row's TRUE element. Opening table1 nulls the static True value,
 * characters stores text while a TRUE element is open, and closing table1 adds the object built
 * from True.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.TakeSurveyArrayList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerTakeSurvey extends DefaultHandler {
	
	 /**
	  * getActivityGetSurvey returns this list without copying it.
	  */
	 public List<TakeSurveyArrayList> ResposeTrue=new ArrayList<TakeSurveyArrayList>(); 
	
	 public List<TakeSurveyArrayList> getActivityGetSurvey() {
			return ResposeTrue;
	}
	
	 private boolean in_NewDataSet = false;
	 private boolean in_table1 = false;
	 private boolean in_true = false;
	 private boolean associate_name= false;
	 
	  public static String True ;
	  
	 @Override
	 public void startDocument() throws SAXException {
	 }

	 @Override
	 public void endDocument() throws SAXException {
	 }

	 @Override
	 public void startElement(String uri, String localName, String qName,
			 Attributes attributes) throws SAXException {
		 
		 if (localName.equals("table1")) 
		 {
			 in_table1 = true;
			 True = null;
		 }
		 else if (localName.equalsIgnoreCase("TRUE")) 
		 {
			 in_true = true;
			 
		 }
		 		 	 
	 }
	 
	 @Override
	 public void characters(char[] ch, int start, int length)
	 throws SAXException {
	 
		 if (in_true) 
		 {
			 // True is static; it is cleared at the start of each table1 element, so a row without
			 // a TRUE element gets null.
			 True = new String(ch, start, length);
		
		   Log.v("True:",""+True);
		}

	 }

	 @Override
	 public void endElement(String uri, String localName, String qName)
	 throws SAXException {
	 
	 if (localName.equals("table1")) {
		 
	    in_table1 = false;
	   
	    // If the TRUE text arrived in two chunks, only the second one is passed here, because
	    // characters replaces True rather than appending to it.
	    TakeSurveyArrayList q = new TakeSurveyArrayList(True); 

		ResposeTrue.add(q);
	   
	    }
		else if (localName.equalsIgnoreCase("TRUE")) {
						in_true= false;
		}
		
	 }
}
