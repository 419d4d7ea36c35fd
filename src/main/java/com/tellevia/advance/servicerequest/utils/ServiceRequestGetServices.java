/*
 * Keeps four strings for one service entry (id, service name, calendar flag and description), set
 * in that order by the constructor.
 */
package com.tellevia.advance.servicerequest.utils;

public class ServiceRequestGetServices {
	public String incident_id="";
	public String incident_services="";
	public String is_calendar="";
	public String service_description="";
	

	public ServiceRequestGetServices(String i_id, String i_services,String i_calendar,String i_descrition) {
		this.incident_id=i_id;
		this.incident_services=i_services;
		this.is_calendar=i_calendar;
		this.service_description=i_descrition;
	
		
	}

	public String getIncident_id() {
		return incident_id;
	}

	public String getIncident_services() {
		return incident_services;
	}

	/**
	 * The calendar flag is stored and returned as raw text; nothing in this class converts it to a
	 * boolean.
	 */
	public String getIncident_is_calendar() {
		return is_calendar;
	} 
	
	public String getIncident_is_description() {
		return service_description;
	}
	
	
	

}
