/*
 * Holds a summary, a resolution text and a reject value, all strings taken from the constructor in
 * that order.
 */
package com.tellevia.advance.servicerequest.utils;

public class ServiceRequestEmployeeResolutionDetails {
	public String res_servicerequest_summary = "";
	public String res_servicerequest_resolution = "";
	 public String res_servicerequest_reject = "";
	

	public ServiceRequestEmployeeResolutionDetails(String r_summ,
			String r_serv, String r_reject) {
		this.res_servicerequest_summary = r_summ;
		this.res_servicerequest_resolution= r_serv;
		this.res_servicerequest_reject = r_reject;
	}

	public String getRes_servicerequest_summary() {
		return res_servicerequest_summary;
	}

	public String getRes_servicerequest_resolution() {
		return res_servicerequest_resolution;
	}

	/**
	 * Returns the third constructor argument as given; the value stays a string and is never
	 * parsed as a number here.
	 */
	public String getRes_servicerequest_rejected_count() {
		return res_servicerequest_reject;
	}

}
