/*
 * Collects workflow id and status pairs from an XML response during a SAX parse. When a WorkFlowId
 * or status element opens, startElement sets its flag and clears its buffer; characters appends
 * text to the flagged buffer; endElement lowers the flag. Each closing table1 turns the current
 * buffers into one ServiceRequestGetWorkFlowIdStatus appended to the list. Names are matched
 * case-sensitively against localName, which SAX fills only when the parser is namespace-aware.
 */
package com.tellevia.advance.authorization.XmlHandler;

import android.util.Log;

import com.tellevia.advance.authorization.utils.ServiceRequestGetWorkFlowIdStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerActivityGetWorkFlow extends DefaultHandler {

	/**
	 * Gains one entry per closed table1, in document order. The getter hands out this same list.
	 */
	public List<ServiceRequestGetWorkFlowIdStatus> getWorkFlow_Id_Status =new  ArrayList<ServiceRequestGetWorkFlowIdStatus>();
	private boolean in_NewDataSet = false;
	private boolean in_table1 = false;
	private boolean in_status = false;
	private boolean in_WorkFlowId = false;
	/**
	 * Static, so these buffers are shared by every instance and still hold the last row's values
	 * after a parse.
	 */
	public static String workflow_id;
	public static String worflow_status;
	
	
	
	/**
	 * @return the getWorkFlow_Id_Status
	 */
	public List<ServiceRequestGetWorkFlowIdStatus> getGetWorkFlow_Id_Status() {
		return getWorkFlow_Id_Status;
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
		
		 if (localName.equals("table1")) {
			 in_table1 = true;
			
		 } else if (localName.equals("status")) {
			 in_status = true;
			 worflow_status = "";
			
		 }else if (localName.equals("WorkFlowId")) {
			 in_WorkFlowId = true;
			 workflow_id = "";
			
		 }
		

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (in_WorkFlowId) {
			// Appended rather than assigned because SAX may split one text node across several
			// calls: chunks "WF" and "42" give "WF42".
			workflow_id = workflow_id + new String(ch, start, length);
			Log.v("workflow_id:", ""+workflow_id);
				
			
		}else if (in_status) {
			worflow_status = worflow_status + new String(ch, start, length);
			Log.v("worflow_status:", ""+worflow_status);
			
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("table1")) {
			in_table1 = false;
			// Buffers are reset only when their own element opens. A table1 with no WorkFlowId
			// therefore reuses the previous row's id, or null if none has been seen.
			ServiceRequestGetWorkFlowIdStatus data=new ServiceRequestGetWorkFlowIdStatus(workflow_id,worflow_status);
			
			getWorkFlow_Id_Status.add(data);
						
		} else if (localName.equals("status")) {
			in_status = false;
			
		}else if (localName.equals("WorkFlowId")) {
			in_WorkFlowId = false;
			
		}


	}
}
