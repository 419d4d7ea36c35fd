/*
 * Collects employee resolution rows from XML into ServiceRequestEmployeeResolutionDetails objects,
 * one per table1, each with summary text, solution text and a count read from
 * Resolution_x0020_Count. Flags set in startElement and cleared in endElement decide where
 * characters puts incoming text. Summary and solution are appended to static accumulators, while
 * the count is replaced. Closing table1 builds the record and then resets the accumulators and the
 * count, so the next row starts clean.
 */
package com.tellevia.advance.servicerequest.XmlHandler;

import android.util.Log;

import com.tellevia.advance.servicerequest.utils.ServiceRequestEmployeeResolutionDetails;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerServiceRequest_EmployeeResolution extends DefaultHandler {
	
	
	
	public List<ServiceRequestEmployeeResolutionDetails> serviceReqEmpResolution = new ArrayList<ServiceRequestEmployeeResolutionDetails>();

	public List<ServiceRequestEmployeeResolutionDetails> getServiceReqEmpResolution() {
		return serviceReqEmpResolution;
	}


	
	/**
	 * res_summary and res_solution hold only the latest chunk; the full text is in the
	 * accumulators below.
	 */
	public static String res_summary, res_solution, res_reject_count;


	

	private boolean in_NewDataSet = false;
	private boolean in_table1 = false;
	private boolean in_summary = false;
	private boolean in_solution = false;
	private boolean in_reject_count = false;

	/**
	 * Static accumulators shared by all instances; they start empty and are reset to empty after
	 * each row is built.
	 */
	public static String res_summary1 = "";
	public static String res_solution1 = "";
	
	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equals("table1")) {
			in_table1 = true;
		} else if (localName.equals("summary")) {
			in_summary = true;
		} else if (localName.equals("solution")) {
			in_solution= true;
		}else if (localName.equalsIgnoreCase("Resolution_x0020_Count")) {
			in_reject_count= true;
		}

	}

	@Override
	public void characters(char ch[], int start, int length)
			throws SAXException {

		if (in_summary) {
			res_summary = new String(ch, start, length);
			// text may arrive in several chunks, so it is accumulated
			res_summary1 += res_summary;
			Log.v("Summary:", "" + res_summary1);
		} else if (in_solution) {
			res_solution = new String(ch, start, length);
			res_solution1 += res_solution;
			Log.v("Solution:", "" + res_solution1);
		} else if (in_reject_count) {
			// Replaced, not appended, on each call.
			res_reject_count = new String(ch, start, length);
			Log.v("Reject Count:", "" + res_reject_count);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if (localName.equals("table1")) {
			in_table1 = false;

			ServiceRequestEmployeeResolutionDetails data = new ServiceRequestEmployeeResolutionDetails(
					res_summary1, res_solution1, res_reject_count);
			
			serviceReqEmpResolution.add(data);
			// Resetting after the add means a row without a count element passes null rather than
			// the previous row's count, and its text starts from empty.
			res_solution1 = "";
			res_summary1 = "";
			res_reject_count = null;
		} else if (localName.equals("summary")) {
			in_summary = false;
		} else if (localName.equals("solution")) {
			in_solution = false;
		}
		else if (localName.equalsIgnoreCase("Resolution_x0020_Count")) {
			in_reject_count = false;
		}
		
	}


}
