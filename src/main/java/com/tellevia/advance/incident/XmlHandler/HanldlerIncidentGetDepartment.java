/*
 * Collects IncidentsGetDepartment objects from table1 rows, taking the id from department text and
 * the name from department_name text. startElement nulls the shared static values at each table1
 * and raises a flag for the open child, characters appends chunks while a flag is up, and
 * endElement lowers the flag or, on the closing table1, adds a new object to the list.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentsGetDepartment;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerIncidentGetDepartment extends DefaultHandler {
	
	/**
	 * One entry is added per closing table1, in document order; the list is not cleared between
	 * parses.
	 */
	public List<IncidentsGetDepartment> incidents_department;
	
	public List<IncidentsGetDepartment> getIncidents_Department() 
	{
		return incidents_department;
	}
	
	public HanldlerIncidentGetDepartment() {
		incidents_department = new ArrayList<IncidentsGetDepartment>();
	}
	
	@Override
	public void startDocument() throws SAXException {
		
	}
	
	@Override
	public void endDocument() throws SAXException {
		
	}
	
	//booleans
	private boolean in_NewDataSet = false;
	private boolean in_table1 = false;
	private boolean in_departno = false;
	private boolean in_depart_name = false;
	
	/**
	 * Static; reset to null at the start of each table1 row, so a missing child stays null.
	 */
	public static String inc_depart_id;
	public static String inc_depart;
	
	
	@Override
	public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) throws SAXException {
		// Only table1 resets the values; the child start tags leave them null until text arrives.
		if ( localName.equals("table1")  ) {
			in_table1 = true;
			inc_depart_id = null;
			inc_depart = null;
		}
		else if(localName.equals("department"))
			in_departno=true;
		else if(localName.equals("department_name"))
			in_depart_name=true;
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		
		// Text outside department or department_name is ignored. Each call appends to the current
		// value.
		if(in_departno) {
			// Null counts as empty, so chunks "4" then "2" give "42" rather than "null42". A
			// department element with no text leaves the value null.
			inc_depart_id = (inc_depart_id == null ? "" : inc_depart_id) + new String(ch, start, length);
			Log.v("DepartID:", ""+inc_depart_id);
		}
		else if(in_depart_name) {
			inc_depart= (inc_depart == null ? "" : inc_depart) + new String(ch, start, length); 
			Log.v("DepartName:", ""+inc_depart);
		}
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if ( localName.equals("table1")) {
			in_table1 = false;
			// Either value may be null when the row lacks that child or the child is empty.
			IncidentsGetDepartment data = new  IncidentsGetDepartment(inc_depart_id,inc_depart);
			incidents_department.add(data);
		}
		else if ( localName.equals("department"))
			in_departno=false;
		else if ( localName.equals("department_name"))
			in_depart_name=false;
	
	}
}
