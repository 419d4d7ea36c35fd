/*
 * Holds nine strings describing one open service request, set in a single constructor call and
 * read back through getters; all fields are also public and mutable. The argument order is id,
 * summary, status, assignee, contact, date, contact code, service name, service id.
 */
package com.tellevia.advance.servicerequest.utils;

public class ServiceRequestOpenDetails {
	public String service_request_id="";
	public String service_request_summary="";
	public String service_request_status="";
	public String service_request_assigned="";
	public String service_request_contact="";
	public String service_request_date="";
	public String service_request_contactcode="";
	public String service_request_service="";
	public String service_request_service_id="";

	/**
	 * With nine parameters of the same type, swapping two arguments still compiles and silently
	 * mislabels the data, so callers must keep this exact order.
	 */
	public ServiceRequestOpenDetails(String sr_id, String sr_summary,
			String sr_status, String sr_assigned, String sr_contact,
			String sr_date,String sr_contactcode,String sr_service,String sr_service_id) {
		this.service_request_id=sr_id;
		this.service_request_summary=sr_summary;
		this.service_request_status=sr_status;
		this.service_request_assigned=sr_assigned;
		this.service_request_contact=sr_contact;
		this.service_request_date=sr_date;
		this.service_request_contactcode=sr_contactcode;
		this.service_request_service=sr_service;
		this.service_request_service_id=sr_service_id;
		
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
	
	public String getService_request_contactcode() {
		return service_request_contactcode;
	} 

	/**
	 * Returns the eighth constructor argument, the service name held in service_request_service.
	 */
	public String getService_request_service_item() {
		return service_request_service;
	} 
	
	public String getService_request_service_id() {
		return service_request_service_id;
	} 
	

}
