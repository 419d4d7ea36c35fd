/*
 * Turns table1 rows into IncidentsEmployeeResolutionDetails objects holding summary text, solution
 * text and the Resolution_x0020_Count value, matching tag names without regard to case. characters
 * appends summary and solution chunks to res_summary1 and res_solution1 but keeps only the last
 * chunk of the count. endElement lowers each flag as its tag closes and, at the closing table1,
 * stores the row and empties the three values. The values are static, so every instance reads and
 * writes the same row state.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentsEmployeeResolutionDetails;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerIncident_EmployeeResolution extends DefaultHandler {
	
	/**
	 * Rows are appended in document order and are not removed by anything here.
	 */
	public List<IncidentsEmployeeResolutionDetails> incidentEmpResolution;
	public List<IncidentsEmployeeResolutionDetails> getIncidentEmpResolution()
	{
		return incidentEmpResolution;
	}
	public HanldlerIncident_EmployeeResolution() {
		incidentEmpResolution = new ArrayList<IncidentsEmployeeResolutionDetails>();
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
	private boolean in_summary = false;
	private boolean in_solution = false;
	private boolean in_reject_count = false;

	/**
	 * Last chunk read for each element; res_summary1 and res_solution1 hold what goes into the
	 * row.
	 */
	public static String res_summary;
	public static String res_solution;
	/**
	 * Running text for the current row. It starts empty and is emptied after each table1, so a row
	 * without a summary passes "".
	 */
	public static String res_summary1 = "";
	public static String res_solution1 = "";
	/**
	 * Keeps only the most recent chunk and is null after each row, so a row without the count
	 * passes null.
	 */
	public static String res_reject_count;
	@Override
	public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) throws SAXException {
		// equalsIgnoreCase means tags such as TABLE1 or Summary also match.
		if(localName.equalsIgnoreCase("table1"))
			in_table1 = true;
			
		else if(localName.equalsIgnoreCase("summary")) 
			in_summary = true;
			
		else if(localName.equalsIgnoreCase("solution"))
			in_solution = true;
			
		else if(localName.equalsIgnoreCase("Resolution_x0020_Count"))
			in_reject_count = true;

	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {

		// Branches are checked in this order, so if two flags were up at once only the first would
		// take the text.
		if (in_summary) {
			res_summary = new String(ch, start, length);
			res_summary1 = res_summary1 + res_summary;
			Log.v("Summary:", "" + res_summary1);
			
		} 
		else if(in_solution) {
			res_solution = new String(ch, start, length);
			res_solution1 = res_solution1 + res_solution;
			Log.v("Solution:", "" + res_solution1);
		}
		else if(in_reject_count) {
			// Count text arriving as "1" then "2" in separate chunks would leave "2".
			res_reject_count = new String(ch, start, length);
			Log.v("Reject Count:", "" + res_reject_count);
		}
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
			 if(localName.equalsIgnoreCase("table1")) { 
				 in_table1  =false;
				 // Built before the reset below, so it carries this row's values.
				 IncidentsEmployeeResolutionDetails data = new IncidentsEmployeeResolutionDetails(res_summary1,res_solution1,res_reject_count);
				 incidentEmpResolution.add(data);
				 // Summary, solution and the count are cleared for each row.
				 res_solution1 = "";
				  res_summary1 = "";
				 res_reject_count = null;
			 }
			 else if(localName.equalsIgnoreCase("summary")) 
				 in_summary = false;
			 else if(localName.equalsIgnoreCase("solution"))
				 in_solution = false;
			 else if(localName.equalsIgnoreCase("Resolution_x0020_Count"))
				 in_reject_count = false;
	}
	 

}
