/*
 * Holds six strings for one rejected service request, each field suffixed _rej. They are set from
 * the constructor in the order id, summary, status, assignee, contact, date and read back through
 * matching getters.
 */
package com.tellevia.advance.servicerequest.utils;

public class ServiceRequestRejected {
	public String service_request_id_rej="";
	public String service_request_summary_rej="";
	public String service_request_status_rej="";
	public String service_request_assigned_rej="";
	public String service_request_contact_rej="";
	public String service_request_date_rej="";

	/**
	 * Copies the arguments as given with no validation; null or empty values pass straight through
	 * to the getters, and the public fields can still be overwritten afterwards.
	 */
	public ServiceRequestRejected(String sr_id, String sr_summary,
			String sr_status, String sr_assigned, String sr_contact,
			String sr_date) {
		this.service_request_id_rej=sr_id;
		this.service_request_summary_rej=sr_summary;
		this.service_request_status_rej=sr_status;
		this.service_request_assigned_rej=sr_assigned;
		this.service_request_contact_rej=sr_contact;
		this.service_request_date_rej=sr_date;
		
	}

	public String getService_request_id_rej() {
		return service_request_id_rej;
	}

	public String getService_request_summary_rej() {
		return service_request_summary_rej;
	}

	public String getService_request_status_rej() {
		return service_request_status_rej;
	}

	public String getService_request_assigned_rej() {
		return service_request_assigned_rej;
	}

	public String getService_request_contact_rej() {
		return service_request_contact_rej;
	}

	public String getService_request_date_rej() {
		return service_request_date_rej;
	}
	
	
	

}
