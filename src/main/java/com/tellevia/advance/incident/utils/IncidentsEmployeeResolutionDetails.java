/*
 * Holds three strings for one resolution record, set by position in the constructor and returned
 * unchanged by three getters.
 */
package com.tellevia.advance.incident.utils;

public class IncidentsEmployeeResolutionDetails {
	public  String  res_incident_summary,res_incident_resolution,res_incident_rejected;
	public IncidentsEmployeeResolutionDetails(String r_summ,String r_serv,String r_reject)
	{
		res_incident_summary=r_summ;
		res_incident_resolution=r_serv;
		res_incident_rejected=r_reject;
	}
	public String getRes_incident_summary() {
		return res_incident_summary;
	}
	public String getRes_incident_resolution() {
		return res_incident_resolution;
	}
	/**
	 * Returns the third constructor argument as the caller supplied it; the value stays a string
	 * and is not parsed into a number.
	 */
	public String getRes_incident_rejected_count() {
		return res_incident_rejected;
	}
}
