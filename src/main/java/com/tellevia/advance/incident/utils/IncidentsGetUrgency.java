package com.tellevia.advance.incident.utils;

/**
 * Pairs an urgency (process) id with its name, as given.
 */
public class IncidentsGetUrgency {
	public  String  incident_urgency_id,incident_urgency;
	public IncidentsGetUrgency(String urgency_id,String urgency_name)
	{
		incident_urgency_id=urgency_id;
		incident_urgency=urgency_name;
	}
	public String getIncident_urgency_id() {
		return incident_urgency_id;
	}
	public String getIncident_urgency() {
		return incident_urgency;
	}
}
