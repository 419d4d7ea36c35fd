/*
 * Holds a servicing-team id and description. Its fields and constructor match the service-type
 * holder, but the id is read through getIncident_Servicing_id.
 */
package com.tellevia.advance.incident.utils;

public class IncidentsGetServicingTeam {
    public  String  incident_type,incident_service_description;
    public IncidentsGetServicingTeam(String i_type_id,String i_service_description)
    {
        incident_type=i_type_id;
        incident_service_description=i_service_description;
    }
    public String getIncident_Servicing_id() {
        return incident_type;
    }
    public String getIncident_Servicing_Description()
    {
        return incident_service_description;
    }
}
