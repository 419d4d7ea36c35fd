package com.tellevia.advance.incident.utils;

/**
 * Pairs a service item id with its name, as given.
 */
public class IncidentsGetServices {
	public  String  incident_id,incident_services;
	public IncidentsGetServices(String service_item,String service_item_name)
	{
		incident_id=service_item;
		incident_services=service_item_name;
	}
	public String getIncident_id() {
		return incident_id;
	}
	public String getIncident_services() {
		return incident_services;
	}
}
