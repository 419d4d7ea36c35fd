/*
 * Holds five strings for one open-incident search result: id, service, summary, status and
 * assignee. The constructor sets them by position and matching getters return them unchanged.
 */
package com.tellevia.advance.incident.utils;

public class SearchByIncidentOpen {
	/**
	 * The fields are public and mutable, so direct writes after construction change what the
	 * getters return.
	 */
	public String search_inc_id,search_inc_service,search_inc_summary,search_inc_status,search_inc_assignedto;
	
	public SearchByIncidentOpen(String ser_inc_id,String ser_service,String ser_summary,String ser_status,String ser_assignedto)
	{
		search_inc_id=ser_inc_id;
		search_inc_service=ser_service;
		search_inc_summary=ser_summary;
		search_inc_status=ser_status;
		search_inc_assignedto=ser_assignedto;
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
