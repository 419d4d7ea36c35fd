/*
 * Carries one incident search result as five public strings (id, service, summary, status and
 * assignee), filled in constructor argument order and read through matching getters.
 */
package com.tellevia.advance.servicerequest.utils;

public class SearchByIncidentOpen {
	public String search_inc_id="";
	public String search_inc_service="";
	public String search_inc_summary="";
	public String search_inc_status="";
	public String search_inc_assignedto="";

	/**
	 * The only constructor assigns every field, so the empty-string initializers never remain; a
	 * null argument leaves that field null.
	 */
	public SearchByIncidentOpen(String ser_inc_id, String ser_service,
			String ser_summary, String ser_status,String ser_assignedto) {
		this.search_inc_id=ser_inc_id;
		this.search_inc_service=ser_service;
		this.search_inc_summary=ser_summary;
		this.search_inc_status=ser_status;
		this.search_inc_assignedto=ser_assignedto;

	}

	public String getSearch_inc_id() {
		return search_inc_id;
	}

	public String getSearch_inc_service() {
		return search_inc_service;
	}

	public String getSearch_inc_summary() {
		return search_inc_summary;
	}

	public String getSearch_inc_status() {
		return search_inc_status;
	}

	public String getSearch_inc_assignedto() {
		return search_inc_assignedto;
	}


}
