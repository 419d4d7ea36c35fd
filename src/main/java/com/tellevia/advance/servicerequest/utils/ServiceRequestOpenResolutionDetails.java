/*
 * Holds eleven strings describing one service request for a resolution view. They are declared as
 * public fields and read back through getters, and the constructor at the end of the class fills
 * all of them.
 */
package com.tellevia.advance.servicerequest.utils;

public class ServiceRequestOpenResolutionDetails {
	public String res_servicerequest_id = "";
	public String res_servicerequest_service = "";
	public String res_servicerequest_summary = "";
	public String res_servicerequest_status = "";
	public String res_servicerequest_user = "";
	public String res_servicerequest_priority = "";
	public String res_servicerequest_assigned = "";
	public String res_servicerequest_description = "";
	public String res_servicerequest_process = "";
	public String res_servicerequest_location = "";
	public String res_servicerequest_rejected_count = "";

	public String getRes_servicerequest_id() {
		return res_servicerequest_id;
	}

	public String getRes_servicerequest_service() {
		return res_servicerequest_service;
	}

	public String getRes_servicerequest_summary() {
		return res_servicerequest_summary;
	}

	public String getRes_servicerequest_status() {
		return res_servicerequest_status;
	}

	public String getRes_servicerequest_user() {
		return res_servicerequest_user;
	}

	public String getRes_servicerequest_priority() {
		return res_servicerequest_priority;
	}

	/**
	 * Reads res_servicerequest_assigned, the seventh constructor argument, even though the getter
	 * name has a different suffix.
	 */
	public String getRes_servicerequest_assignedto() {
		return res_servicerequest_assigned;
	}

	public String getRes_servicerequest_description() {
		return res_servicerequest_description;
	}

	public String getRes_servicerequest_process() {
		return res_servicerequest_process;
	}

	public String getRes_servicerequest_location() {
		return res_servicerequest_location;
	}

	/**
	 * The rejected count is kept as the text the caller passed as the eleventh argument; callers
	 * that need a number must parse it themselves and handle empty or non-numeric text.
	 */
	public String getRes_servicerequest_rejected_count() {
		return res_servicerequest_rejected_count;
	}

	/**
	 * Parameter order is id, service, summary, status, user, priority, assignee, description,
	 * process, location, reject count; every field is overwritten, so the "" initializers never
	 * survive construction.
	 */
	public ServiceRequestOpenResolutionDetails(String r_id, String r_serv,
			String r_summ, String r_status, String r_user, String r_prio,
			String r_assign, String r_desc, String r_process, String r_locat,String r_reject) {
		this.res_servicerequest_id = r_id;
		this.res_servicerequest_service = r_serv;
		this.res_servicerequest_summary = r_summ;
		this.res_servicerequest_status = r_status;
		this.res_servicerequest_user = r_user;
		this.res_servicerequest_priority = r_prio;
		this.res_servicerequest_assigned = r_assign;
		this.res_servicerequest_description = r_desc;
		this.res_servicerequest_process = r_process;
		this.res_servicerequest_location = r_locat;
		this.res_servicerequest_rejected_count = r_reject;
	}

}
