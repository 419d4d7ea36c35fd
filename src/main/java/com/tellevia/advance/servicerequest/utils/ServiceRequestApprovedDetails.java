/*
 * Stores six strings for one service request row, in constructor order id, summary, status,
 * assignee, contact, date; ServiceRequestApproved takes status before summary, so the two are not
 * interchangeable at call sites.
 */
package com.tellevia.advance.servicerequest.utils;

public class ServiceRequestApprovedDetails {
	public String service_request_id="";
	public String service_request_summary="";
	public String service_request_status="";
	public String service_request_assigned="";
	public String service_request_contact="";
	public String service_request_date="";

	/**
	 * Assigns each argument unchanged, so a null argument yields a null field rather than the ""
	 * default.
	 */
	public ServiceRequestApprovedDetails(String sr_id, String sr_summary,
			String sr_status, String sr_assigned, String sr_contact,
			String sr_date) {
		this.service_request_id=sr_id;
		this.service_request_summary=sr_summary;
		this.service_request_status=sr_status;
		this.service_request_assigned=sr_assigned;
		this.service_request_contact=sr_contact;
		this.service_request_date=sr_date;
		
	}

	public String getService_request_id() {
		return service_request_id;
	}

	public String getService_request_summary() {
		return service_request_summary;
	}

	public String getService_request_status() {
		return service_request_status;
	}

	public String getService_request_assigned() {
		return service_request_assigned;
	}

	public String getService_request_contact() {
		return service_request_contact;
	}

	public String getService_request_date() {
		return service_request_date;
	}
	
	
	

}
