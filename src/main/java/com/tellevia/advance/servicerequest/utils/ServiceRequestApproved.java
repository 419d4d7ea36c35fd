/*
 * Groups six text fields describing one approved service request. The constructor takes them in
 * the order id, status, summary, date, contact, service, and each has its own getter.
 */
package com.tellevia.advance.servicerequest.utils;

public class ServiceRequestApproved {
	public String service_requestapp_id="";
	public String service_requestapp_status="";
	public String service_requestapp_summary="";
	public String service_requestapp_date="";
	public String service_requestapp_contact="";
	public String service_requestapp_service="";

	/**
	 * Every field is assigned from its argument without checks or trimming, so the "" defaults are
	 * always replaced; the fields stay public, so later writes show through the getters.
	 */
	public ServiceRequestApproved(String sr_app_id, String sr_app_status,
			String sr_app_summary, String sr_app_date,
			String sr_app_contact, String sr_app_service) {
		this.service_requestapp_id=sr_app_id;
		this.service_requestapp_status=sr_app_status;
		this.service_requestapp_summary=sr_app_summary;
		this.service_requestapp_date=sr_app_date;
		this.service_requestapp_contact=sr_app_contact;
		this.service_requestapp_service=sr_app_service;
		
	}

	public String getService_requestapp_id() {
		return service_requestapp_id;
	}

	public String getService_requestapp_status() {
		return service_requestapp_status;
	}

	public String getService_requestapp_summary() {
		return service_requestapp_summary;
	}

	public String getService_requestapp_date() {
		return service_requestapp_date;
	}

	public String getService_requestapp_contact() {
		return service_requestapp_contact;
	}

	public String getService_requestapp_service() {
		return service_requestapp_service;
	}
	
	
	

}
