/*
 * Reads the reply to a service request insert and turns each table1 element into a
 * CreateServiceRequestInsertDetails carrying the request number and workflow id. The three
 * callbacks cooperate through boolean flags. startElement sets a flag on entering service_req_no
 * or WorkFlowId, characters copies text into the matching static field, and endElement clears the
 * flag or, on closing table1, builds and stores the record.
 */
package com.tellevia.advance.servicerequest.XmlHandler;

import android.util.Log;

import com.tellevia.advance.servicerequest.utils.CreateServiceRequestInsertDetails;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerCreateServiceRequest_Insert extends DefaultHandler {
	


	/**
	 * One record per table1 in document order; empty if the reply holds no table1.
	 */
	public List<CreateServiceRequestInsertDetails> createServiceReqDetails = new ArrayList<CreateServiceRequestInsertDetails>();

	public List<CreateServiceRequestInsertDetails> getCreateServiceReqDetails() {
		return createServiceReqDetails;
	}


	/**
	 * Static, so shared by all instances and readable after parsing without the handler; they keep
	 * their last value from one row to the next.
	 */
	public static String ServiceRequestId, request_workflow_id; 
	

	private boolean in_NewDataSet = false;
	private boolean in_table1 = false;
	private boolean in_service_req_no = false;
	private boolean in_WorkFlowId = false;
	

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
		} 
		else if (localName.equals("service_req_no")) {
			in_service_req_no = true;
		} 
		else if (localName.equals("WorkFlowId")) {
			in_WorkFlowId = true;
		} 

	}

	@Override
	public void characters(char ch[], int start, int length)
			throws SAXException {

		// Each call replaces the value with the chunk just received rather than appending to it.
		if (in_service_req_no) {
			ServiceRequestId = new String(ch, start, length);
			Log.v("ID:", "" + ServiceRequestId);
		} else if (in_WorkFlowId) {
			request_workflow_id = new String(ch, start, length);
			Log.v("request_workflow_id:", "" + request_workflow_id);
		} 

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if (localName.equals("table1")) {
			in_table1 = false;
			// Built from whatever the static fields hold when table1 closes, so the child elements
			// must come before the closing tag to be included.
			CreateServiceRequestInsertDetails data = new CreateServiceRequestInsertDetails(
					ServiceRequestId, request_workflow_id);
			
			createServiceReqDetails.add(data);
		} 
		else if (localName.equals("service_req_no")) {
			in_service_req_no = false;
		} 
		else if (localName.equals("WorkFlowId")) {
			in_WorkFlowId = false;
		} 

	}

}
