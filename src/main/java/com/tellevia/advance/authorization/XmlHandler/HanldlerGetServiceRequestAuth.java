/*
 * Builds approval-step records from an XML response during a SAX parse. Five field elements each
 * have a flag and a static buffer. Opening a field sets its flag and empties its buffer,
 * characters appends text to the first flagged buffer, and closing the field clears the flag. When
 * table12 closes, the five current buffers become one GetServiceRequestAuth added to the list. All
 * names are compared case-sensitively with localName.
 */
package com.tellevia.advance.authorization.XmlHandler;

import android.util.Log;

import com.tellevia.advance.authorization.utils.GetServiceRequestAuth;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerGetServiceRequestAuth extends DefaultHandler {

	/**
	 * Filled in document order, one item per table12, and returned as-is by getGetServiceReqAuth.
	 */
	public List<GetServiceRequestAuth> getServiceReqAuth = new ArrayList<GetServiceRequestAuth>();

	private boolean in_table12 = false;
	private boolean in_Approval_x0020_Sequence = false;
	private boolean in_Approver = false;
	private boolean in_Action = false;
	private boolean in_WorkFlow_x0020_Status = false;
	private boolean in_Manager_x0020_Emp_x0020_Code = false;

	/**
	 * Static buffers are shared across instances and are not cleared when a row ends, only when
	 * their own field opens.
	 */
	public static String approver_sequence;
	public static String approver;
	public static String action;
	public static String workflow_status;
	public static String manager_empcode;

	/**
	 * @return the getServiceReqAuth
	 */
	public List<GetServiceRequestAuth> getGetServiceReqAuth() {
		return getServiceReqAuth;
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

		// Only table12 marks a row. Field flags are set whatever the enclosing element is, so a
		// field outside table12 still updates its buffer.
		if (localName.equals("table12")) {
			in_table12 = true;

		} else if (localName.equals("Approval_x0020_Sequence")) {
			in_Approval_x0020_Sequence = true;
			approver_sequence = "";

		} else if (localName.equals("Approver")) {
			in_Approver = true;
			approver = "";

		} else if (localName.equals("Action")) {
			in_Action = true;
			action = "";

		} else if (localName.equals("WorkFlow_x0020_Status")) {
			in_WorkFlow_x0020_Status = true;
			workflow_status = "";

		} else if (localName.equals("Manager_x0020_Emp_x0020_Code")) {
			in_Manager_x0020_Emp_x0020_Code = true;
			manager_empcode = "";

		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// The else-if chain gives text to the first raised flag in this order. With flat sibling
		// fields only one flag is up at a time.
		if (in_Approval_x0020_Sequence) {
			// Appending joins text split over several SAX calls, e.g. "1" then "0" yields "10".
			approver_sequence += new String(ch, start, length);
			Log.v("approver_sequence:", "" + approver_sequence);

		} else if (in_Approver) {
			approver += new String(ch, start, length);
			Log.v("approver:", "" + approver);

		} else if (in_Action) {
			action += new String(ch, start, length);
			Log.v("action:", "" + action);
		} else if (in_WorkFlow_x0020_Status) {
			workflow_status += new String(ch, start, length);
			Log.v("workflow_status :", "" + workflow_status);
		} else if (in_Manager_x0020_Emp_x0020_Code) {
			manager_empcode += new String(ch, start, length);
			Log.v("manager_empcode :", "" + manager_empcode);
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("table12")) {
			in_table12 = false;
			// Arguments are positional and must keep this order to match the constructor. A field
			// missing from this row keeps the previous row's text, or null before any.
			GetServiceRequestAuth data = new GetServiceRequestAuth(
					approver_sequence, approver, action, workflow_status,
					manager_empcode);

			getServiceReqAuth.add(data);

		} else if (localName.equals("Approval_x0020_Sequence")) {
			in_Approval_x0020_Sequence = false;

		} else if (localName.equals("Approver")) {
			in_Approver = false;

		} else if (localName.equals("Action")) {
			in_Action = false;

		} else if (localName.equals("WorkFlow_x0020_Status")) {
			in_WorkFlow_x0020_Status = false;

		} else if (localName.equals("Manager_x0020_Emp_x0020_Code")) {
			in_Manager_x0020_Emp_x0020_Code = false;

		}

	}
}
