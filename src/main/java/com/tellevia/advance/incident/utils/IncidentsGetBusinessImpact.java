/*
 * Holds a business-impact id and its description as strings. The constructor sets those two fields
 * in that order, and the two getters return them unchanged, so nulls pass straight through.
 */
package com.tellevia.advance.incident.utils;

public class IncidentsGetBusinessImpact {
	public  String  incident_business_impact_id,incident_business_impact,name;
	public IncidentsGetBusinessImpact(String business_impact_id,String business_impact_description)
	{
		incident_business_impact_id=business_impact_id;
		incident_business_impact=business_impact_description;
	}
	public String getIncident_business_impact_id() {
		return incident_business_impact_id;
	}
	public String getIncident_business_impact() {
		return incident_business_impact;
	}
}
