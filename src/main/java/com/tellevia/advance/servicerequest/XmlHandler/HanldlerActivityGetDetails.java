/*
 * Collects activity rows from a SAX parse of an XML response. Each table1 element becomes one
 * ActivityGetDetails holding the incident number, summary, details text and the person who added
 * it. startElement raises a flag for the child element being entered, characters stores or appends
 * text for whichever flag is set, and endElement clears that flag. Closing table1 builds the
 * object from the current values and appends it to the list. The text values live in static
 * fields, so every instance of this handler shares them, while the list and the two accumulators
 * belong to the instance.
 */
package com.tellevia.advance.servicerequest.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.ActivityGetDetails;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerActivityGetDetails extends DefaultHandler {
	

	
	/**
	 * Filled in document order, one entry per closing table1; a response with no table1 leaves it
	 * empty.
	 */
	public List<ActivityGetDetails> activityGetDetails = new ArrayList<ActivityGetDetails>();

	

	
	public List<ActivityGetDetails> getActivityGetDetails() {
		return activityGetDetails;
	}

	
	private boolean in_NewDataSet = false;
	private boolean in_table1 = false;
	
	private boolean in_incid_no = false;
	private boolean in_summary = false;
	private boolean in_solution = false;
	private boolean in_activity_added_by = false;

	public static String Activity_Inc_id,ActivitySummary, ActivitySolution, Activity_added_by;
	/**
	 * Per-row accumulators for summary and details text; both are reset to empty after each row is
	 * added, so text never carries into the next row.
	 */
	String ActivitySummary1 = "";
	String ActivitySolution1 = "";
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
		} else if (localName.equals("incid_no")) {
			in_incid_no = true;
		} else if (localName.equals("summary")) {
			in_summary = true;
		} else if (localName.equals("details")) {
			// The details element's text goes into the solution fields.
			in_solution = true;
		}else if (localName.equals("activity_added_by")) {
			in_activity_added_by = true;
			// Cleared on entry because characters appends to it, so the text starts from empty
			// rather than from the previous row's value.
			Activity_added_by = "";
		}

	}

	@Override
	public void characters(char ch[], int start, int length)
			throws SAXException {

		// Only the first set flag in this chain receives the text; the incident number is replaced
		// by each chunk rather than appended.
		if (in_incid_no) {
			Activity_Inc_id = new String(ch, start, length);
			Log.v("ID:", "" + Activity_Inc_id);
		}  else if (in_summary) {
			ActivitySummary = new String(ch, start, length);
			// text may arrive in several chunks, so it is accumulated
			ActivitySummary1 += ActivitySummary;
			Log.v("Summary:", "" + ActivitySummary1);
		} else if (in_solution) {
			ActivitySolution = new String(ch, start, length);
			ActivitySolution1 += ActivitySolution;
			Log.v("Solution:", "" + ActivitySolution1);
		}
		else if (in_activity_added_by) {
			Activity_added_by += new String(ch, start, length);
			Log.v("Added by:", "" + Activity_added_by);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if (localName.equals("table1")) {
			in_table1 = false;
			// Example: summary chunks "Printer " and "jam" give ActivitySummary1 "Printer jam",
			// which is passed here with the current id, details text and adder.
			ActivityGetDetails data = new ActivityGetDetails(
					Activity_Inc_id, ActivitySummary1, ActivitySolution1, Activity_added_by
					);
			activityGetDetails.add(data);
			ActivitySolution1 = "";
			ActivitySummary1 = "";
		} else if (localName.equals("incid_no")) {
			in_incid_no = false;
		} else if (localName.equals("summary")) {
			in_summary = false;
		} else if (localName.equals("details")) {
			in_solution = false;
		}
		else if (localName.equals("activity_added_by")) {
			in_activity_added_by = false;
		}

	}

}
