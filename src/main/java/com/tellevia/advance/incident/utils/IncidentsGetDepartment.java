/*
 * Holds a department id and a department name as strings, set by the constructor in that order and
 * returned unchanged by the two getters.
 */
package com.tellevia.advance.incident.utils;

public class IncidentsGetDepartment {
    public  String  incident_depart_id,incident_depart;
    public IncidentsGetDepartment(String i_depart_id,String i_depart)
    {
        incident_depart_id=i_depart_id;
        incident_depart=i_depart;
    }
    public String getIncident_department_id() {
        return incident_depart_id;
    }
    public String getIncident_department_name()
    {
        return incident_depart;
    }

}
