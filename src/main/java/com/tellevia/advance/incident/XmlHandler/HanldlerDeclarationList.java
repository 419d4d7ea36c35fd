/*
 * Parses a list of declaration rows from XML into DeclarationDeatilsList objects during a SAX
 * parse. Eleven field elements each map to a flag and a static string buffer. Opening a field
 * raises its flag and empties its buffer, characters appends text to the first raised flag's
 * buffer, and closing the field lowers it. When table1 closes, the handler logs all buffers,
 * builds one object from them, adds it to the list and empties every buffer for the next row.
 * Every name, table1 included, is matched with equalsIgnoreCase.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.DeclarationDeatilsList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerDeclarationList extends DefaultHandler {

	/**
	 * One entry per closed table1, in document order; getsDetails returns this same list.
	 */
	public List<DeclarationDeatilsList> incidentOpenDetails = new ArrayList<DeclarationDeatilsList>();
	String Summary1 = "";
	private boolean in_NewDataSet = false;
	private boolean in_table11 = false;
	private boolean in_TransportID = false;
	private boolean in_emp_name = false;
	private boolean in_Sup_name = false;
	private boolean in_declaration_type = false;
	private boolean in_Avail_date = false;
	private boolean in_Date = false;
	private boolean in_cont_name = false;
	private boolean in_cont_num = false;
	private boolean in_cont_relation = false;
	private boolean in_location = false;
	private boolean in_process = false;

	/**
	 * Static buffers are shared by all instances. After a parse they hold empty strings, because
	 * each row end clears them.
	 */
	public static String TransportID;
	public static String Employee_Name;
	public static String SuperviosrNmae;
	public static String DeclarationType;
	public static String AvailDate;
	public static String Date;
	public static String ContactName;
	public static String ContactNumber;
	public static String ContactRelation;
	public static String Location;
	public static String Process;

	/**
	 * @return the incidentOpenDetails
	 */
	public List<DeclarationDeatilsList> getsDetails() {
		return incidentOpenDetails;
	}

	// Event Handlers
	@Override
	public void startDocument() throws SAXException {
		// Do nothing

	}

	@Override
	public void endDocument() throws SAXException {
		// Do nothing

	}

	// startElement Method
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// Case-insensitive, so "Table1" or "TABLE1" also mark a row.
		if (localName.equalsIgnoreCase("table1")) {
			in_table11 = true;

		} else if (localName.equalsIgnoreCase("transport_id")) {
			in_TransportID = true;
			// Emptied when the element opens, so text from an earlier occurrence of the same field
			// is not carried into this one.
			TransportID = "";

		} else if (localName.equalsIgnoreCase("employee_name")) {
			in_emp_name = true;
			Employee_Name = "";

		} else if (localName.equalsIgnoreCase("supervisor_name")) {
			in_Sup_name = true;
			SuperviosrNmae = "";

		} else if (localName.equalsIgnoreCase("declaration_x0020_type")) {
			in_declaration_type = true;
			DeclarationType = "";

		} else if (localName.equalsIgnoreCase("not_avail_date")) {
			in_Avail_date = true;
			AvailDate = "";

		} else if (localName.equalsIgnoreCase("CURRENT_x0020_DATETIME")) {
			in_Date = true;
			Date = "";

		} else if (localName.equalsIgnoreCase("emrgncy_contact_name")) {
			in_cont_name = true;
			ContactName = "";

		} else if (localName.equalsIgnoreCase("emrgncy_contact_num")) {
			in_cont_num = true;
			ContactNumber = "";

		} else if (localName.equalsIgnoreCase("emrgncy_contact_relation")) {
			in_cont_relation = true;
			ContactRelation = "";

		} else if (localName.equalsIgnoreCase("location_name")) {
			in_location = true;
			Location = "";

		} else if (localName.equalsIgnoreCase("project_summary")) {
			in_process = true;
			Process = "";

		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Only the first raised flag in this chain receives text. The flags are for flat sibling
		// elements, so only one is up at any time.
		if (in_TransportID) {
			// Appending joins chunks of one text node, e.g. "T" then "17" gives "T17".
			TransportID += new String(ch, start, length);
			Log.v("ID:", "" + TransportID);

		} else if (in_emp_name) {
			Employee_Name += new String(ch, start, length);
			Log.v("Employee_ID:", "" + Employee_Name);

		} else if (in_Sup_name) {
			SuperviosrNmae += new String(ch, start, length);
			Log.v("Superviosr Nmae:", "" + SuperviosrNmae);

		} else if (in_declaration_type) {
			DeclarationType += new String(ch, start, length);
			Log.v("DeclarationType:", "" + DeclarationType);

		} else if (in_Avail_date) {
			AvailDate += new String(ch, start, length);
			Log.v("AvailDate:", "" + AvailDate);

		} else if (in_Date) {
			Date += new String(ch, start, length);
			Log.v("Date:", "" + Date);

		} else if (in_cont_name) {
			ContactName += new String(ch, start, length);
			Log.v("ContactName:", "" + ContactName);

		} else if (in_cont_num) {
			ContactNumber += new String(ch, start, length);
			Log.v("ContactNumber:", "" + ContactNumber);

		} else if (in_cont_relation) {
			ContactRelation += new String(ch, start, length);
			Log.v("ContactRelation:", "" + ContactRelation);

		} else if (in_location) {
			Location += new String(ch, start, length);
			Log.v("Location:", "" + Location);

		} else if (in_process) {
			Process += new String(ch, start, length);
			Log.v("Process:", "" + Process);

		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if (localName.equalsIgnoreCase("table1")) {
			in_table11 = false;
			// Dumps each buffer at warn level before the row is built, one log line per field.
			Log.w("TransportID::::::::", "" + TransportID);
			Log.w("Employee_Name::::::::", "" + Employee_Name);
			Log.w("SuperviosrNmae::::::::", "" + SuperviosrNmae);
			Log.w("DeclarationType::::::::", "" + DeclarationType);
			Log.w("AvailDate::::::::", "" + AvailDate);
			Log.w("Date::::::::", "" + Date);
			Log.w("ContactName::::::::", "" + ContactName);
			Log.w("ContactNumber::::::::", "" + ContactNumber);
			Log.w("ContactRelation::::::::", "" + ContactRelation);
			Log.w("Location::::::::", "" + Location);
			Log.w("Process::::::::", "" + Process);
			// Eleven positional strings in this exact order. Reordering them here, or in the
			// constructor, would put values in the wrong fields without any error.
			DeclarationDeatilsList data = new DeclarationDeatilsList(
					TransportID, Employee_Name, SuperviosrNmae,
					DeclarationType, AvailDate, Date, ContactName,
					ContactNumber, ContactRelation, Location, Process);
			incidentOpenDetails.add(data);
			// Reset after the add, so a next row lacking a field gets "" rather than this row's
			// value. If transport_id is absent, the next object gets TransportID "".
			TransportID = "";
			Employee_Name = "";
			Summary1 = "";
			SuperviosrNmae = "";
			DeclarationType = "";
			AvailDate = "";
			Date = "";
			ContactName = "";
			ContactNumber = "";
			ContactRelation = "";
			Location = "";
			Process = "";

		} else if (localName.equalsIgnoreCase("transport_id")) {
			// Lowering the flag stops later text, such as whitespace between elements, from being
			// appended to this field.
			in_TransportID = false;

		} else if (localName.equalsIgnoreCase("employee_name")) {
			in_emp_name = false;

		} else if (localName.equalsIgnoreCase("supervisor_name")) {
			in_Sup_name = false;

		} else if (localName.equalsIgnoreCase("declaration_x0020_type")) {
			in_declaration_type = false;

		} else if (localName.equalsIgnoreCase("not_avail_date")) {
			in_Avail_date = false;

		} else if (localName.equalsIgnoreCase("CURRENT_x0020_DATETIME")) {
			in_Date = false;

		} else if (localName.equalsIgnoreCase("emrgncy_contact_name")) {
			in_cont_name = false;

		} else if (localName.equalsIgnoreCase("emrgncy_contact_num")) {
			in_cont_num = false;

		} else if (localName.equalsIgnoreCase("emrgncy_contact_relation")) {
			in_cont_relation = false;

		} else if (localName.equalsIgnoreCase("location_name")) {
			in_location = false;

		} else if (localName.equalsIgnoreCase("project_summary")) {
			in_process = false;

		}

	}
}
