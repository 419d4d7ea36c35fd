/*
 * Holds a request id and a workflow id as two public strings, set once by the constructor and read
 * back through getters.
 */
package com.tellevia.advance.servicerequest.utils;

public class CreateServiceRequestInsertDetails {
	public String request_id="";
	public String request_workflow_id="";

	public CreateServiceRequestInsertDetails(String req_id, String req_workflow_id) {
		this.request_id = req_id;
		this.request_workflow_id = req_workflow_id;
	}

	public String getRequest_workflow_id() {
		return request_workflow_id;
	}

	public String getRequest_id() {
		return request_id;
	}

}
