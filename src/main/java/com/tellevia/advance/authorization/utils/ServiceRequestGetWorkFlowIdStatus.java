/*
 * Pairs a workflow id with its status. The constructor takes the id first, then the status, and
 * stores both in public fields.
 */
package com.tellevia.advance.authorization.utils;

public class ServiceRequestGetWorkFlowIdStatus {
	
	public String workflow_id;
	public String worflow_status;
	
	public ServiceRequestGetWorkFlowIdStatus(String w_is,String w_status) {
		
		this.workflow_id=w_is;
		this.worflow_status=w_status;
	}

	/**
	 * @return the workflow_id
	 */
	public String getWorkflow_id() {
		return workflow_id;
	}

	/**
	 * @return the worflow_status
	 */
	public String getWorflow_status() {
		return worflow_status;
	}

	
	
}
