/*
 * Holds a service-type id and its description. The id is kept in incident_type and returned by
 * getIncident_Service_type; the description is returned by getIncident_Service_Description.
 */
package com.tellevia.advance.incident.utils;

public class IncidentsGetServiceType {
    public  String  incident_type,incident_service_description;
    public IncidentsGetServiceType(String i_type_id,String i_service_description)
    {
        incident_type=i_type_id;
        incident_service_description=i_service_description;
    }
    public String getIncident_Service_type() {
        return incident_type;
    }
    public String getIncident_Service_Description()
    {
        return incident_service_description;
    }
}
