/*
 * Carries nine strings describing one open incident, copied by position from the constructor and
 * returned unchanged by nine getters. No field is validated, so null or empty values pass straight
 * through.
 */
package com.tellevia.advance.incident.utils;

public class IncidentsOpenDetails {
    /**
     * The fields are public and non-final, so callers may reassign them after construction, and
     * each getter returns the current value.
     */
    public String incident_id,incident_summary,incident_status,incident_assigned,incident_contact,incident_date;
    public String incident_contact_code,incident_service_item,incident_service_id;

    /**
     * Argument order sets the meaning: id, summary, status, assignee, contact, date, then contact
     * code, service item and service id. Swapping two strings compiles but puts the values in the
     * wrong fields.
     */
    public IncidentsOpenDetails(String inc_inci_id,String inc_summ,String inc_stat,String inc_assi,String inc_cont,String inc_date,String inc_cont_code,String inc_service_item,String inc_service_id)
    {
        incident_id=inc_inci_id;
        incident_summary=inc_summ;
        incident_status=inc_stat;
        incident_assigned=inc_assi;
        incident_contact=inc_cont;
        incident_date=inc_date;
        incident_contact_code=inc_cont_code;
        incident_service_item=inc_service_item;
        incident_service_id=inc_service_id;
    }

    public String getIncident_date() {
        return incident_date;
    }

    public String getIncident_id() {
        return incident_id;
    }
    public String getIncident_summary()
    {
        return incident_summary;
    }
    public String getIncident_status()
    {
        return incident_status;
    }
    public String getIncident_assigned()
    {
        return incident_assigned;
    }
    public String getIncident_contact()
    {
        return incident_contact;
    }
    public String getIncident_contact_code()
    {
        return incident_contact_code;
    }
    public String getIncident_service_item()
    {
        return incident_service_item;
    }
    public String getIncident_service_id()
    {
        return incident_service_id;
    }


}
