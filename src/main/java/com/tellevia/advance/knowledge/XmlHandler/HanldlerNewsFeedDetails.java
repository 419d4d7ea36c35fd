/*
 * Reads news items from table1 records into NewsFeedGetDetails objects, which getNewsFeed_details
 * returns. Child elements ID, TITLE, Description, START_x0020_DATE, END_x0020_DATE and IMAGEURL
 * are matched ignoring case, while table1 must match exactly. characters stores the text in static
 * fields, except the title, which builds up in the instance field Title1. After each record is
 * added, the fields are set to empty strings, so the next record starts clean.
 */
package com.tellevia.advance.knowledge.XmlHandler;

import android.util.Log;

import com.tellevia.advance.knowledge.utils.NewsFeedGetDetails;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerNewsFeedDetails extends DefaultHandler {
	
	public List<NewsFeedGetDetails> getNewsFeed_details() {
		return news_details;
	}
	public List<NewsFeedGetDetails> news_details=new ArrayList<NewsFeedGetDetails>();
	
	private boolean in_NewDataSet=false;
	private boolean in_table1=false;
	private boolean in_Id=false;
	private boolean in_title=false;
	private boolean in_Description = false;
	private boolean in_Start=false;
	private boolean in_End=false;
	private boolean in_UrlImage=false;
	
	public static String New_id;
	public static String Title;
	public static String Description;
	public static String Start;
	public static String End;
	public static String UrlImage;
	/**
	 * Collects title chunks across characters calls; the static Title holds only the latest chunk
	 * and is not what the record receives.
	 */
	String Title1 = "";
	
	@Override
	public void startDocument() throws SAXException {
	
	}

	@Override
	public void endDocument() throws SAXException {
	}
	
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		if(localName.equals("table1")){
			in_table1=true;
		} else if(localName.equalsIgnoreCase("ID")){
			
			in_Id=true;
		}
		else if(localName.equalsIgnoreCase("TITLE")){
			in_title=true;
		} else if(localName.equalsIgnoreCase("Description")){
			in_Description=true;
		}
		else if(localName.equalsIgnoreCase("START_x0020_DATE")){
			// START_x0020_DATE raises the flag named in_End; characters writes text under that
			// flag into Start, so start-date text ends up in Start.
			in_End=true;
		}
		else if(localName.equalsIgnoreCase("END_x0020_DATE")){
			// Likewise END_x0020_DATE raises in_Start, whose text characters writes into End.
			in_Start=true;			
		}
		else if(localName.equalsIgnoreCase("IMAGEURL")){
			in_UrlImage=true;
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if(in_Id){
			New_id=new String(ch, start, length);
			Log.v("New_id", ""+New_id);
		}
		
		else if(in_title){
			Title=new String(ch, start, length);
			Title1 += Title;
			Log.v("Title", ""+Title1);
		}
		else if(in_Description){
			// The null check covers the first record, before endElement has reset Description to
			// an empty string.
			Description=(Description==null ? "" : Description)+new String(ch, start, length);
			
		}
		
		else if(in_End){
			Start=new String(ch, start, length);
			Log.v("Start Time:",""+Start);
		}
		else if(in_Start){
			End=new String(ch, start, length);
			Log.v("End Time",""+End);
			
		}
		else if(in_UrlImage){
			// Accumulated like Description; null is treated as empty.
			UrlImage=(UrlImage==null ? "" : UrlImage)+new String(ch, start, length);
			Log.v("Url Image:",""+UrlImage);
			
		}
		
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if(localName.equals("table1")){
			in_table1=false;
			
			NewsFeedGetDetails info=new NewsFeedGetDetails(New_id, Title1,Description,Start,End,UrlImage);
			news_details.add(info);
			// The reset comes after the add, so a later record missing a child gets an empty
			// string instead of the previous record's value.
			New_id="";
			Description="";
			Start="";
			End="";
			UrlImage="";
			Title1="";
		}
		else if(localName.equalsIgnoreCase("ID")){
			in_Id=false;
		}
		else if(localName.equalsIgnoreCase("TITLE")){
			in_title=false;
		} 
		else if(localName.equalsIgnoreCase("Description")){
			in_Description=false;
			
		}
		else if(localName.equalsIgnoreCase("START_x0020_DATE")){
			in_End=false;
		}
		else if(localName.equalsIgnoreCase("END_x0020_DATE")){
			in_Start=false;
		}
		else if(localName.equalsIgnoreCase("IMAGEURL")){
			in_UrlImage=false;
		}
	}
}
