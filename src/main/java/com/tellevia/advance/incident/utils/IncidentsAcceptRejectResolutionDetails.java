/*
 * Holds two strings, passed to the constructor in order and returned unchanged by the two getters.
 */
package com.tellevia.advance.incident.utils;

public class IncidentsAcceptRejectResolutionDetails {
	public  String  res_incident_true,res_incident_rejected;
	public IncidentsAcceptRejectResolutionDetails(String r_summ,String r_reject)
	{
		res_incident_true=r_summ;
		res_incident_rejected=r_reject;
	}
	public String getRes_incident_true() {
		return res_incident_true;
	}
	/**
	 * Returns the second constructor argument as a string; no counting or parsing happens here.
	 */
	public String getRes_incident_rejected_count() {
		return res_incident_rejected;
	}

}
