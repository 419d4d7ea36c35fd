/*
 * Carries fourteen strings for one incident under resolution, copied by position from the
 * constructor and returned unchanged by fourteen getters. Values are not checked or converted, so
 * counts and phone numbers stay strings exactly as supplied.
 */
package com.tellevia.advance.incident.utils;

public class IncidentsOpenResolutionDetails {

    public String  res_incident_id,res_incident_service,res_incident_summary,res_incident_status;
    public String res_incident_assignedto,res_incident_username,res_incident_priority,res_incident_depart;
    public String res_incident_location,res_incident_process,res_incident_details,res_incident_reject;
    public String res_incident_phone,res_incident_emp_id;

    // r_lat, r_lon and r_add carry the department, location and process
    public IncidentsOpenResolutionDetails(String r_id,String r_serv,String r_summ,String r_status,String r_assignto,String r_user,String r_prio,String r_lat,String r_lon,String r_add,String r_detl,String r_reject,String r_phone,String r_emp_id)
    {
        res_incident_id=r_id;
        res_incident_service=r_serv;
        res_incident_summary=r_summ;
        res_incident_status=r_status;
        res_incident_assignedto=r_assignto;
        res_incident_username=r_user;
        res_incident_priority=r_prio;
        res_incident_depart=r_lat;
        res_incident_location=r_lon;
        res_incident_process=r_add;
        res_incident_details=r_detl;
        res_incident_reject=r_reject;
        res_incident_phone=r_phone;
        res_incident_emp_id=r_emp_id;
    }
    public String getRes_incident_id() {
        return res_incident_id;
    }
    public String getRes_incident_service() {
        return res_incident_service;
    }
    public String getRes_incident_summary() {
        return res_incident_summary;
    }
    public String getRes_incident_status() {
        return res_incident_status;
    }
    public String getRes_incident_assignedto() {
        return res_incident_assignedto;
    }
    /**
     * Returns res_incident_username, the sixth constructor argument.
     */
    public String getRes_incident_user() {
        return res_incident_username;
    }
    public String getRes_incident_priority() {
        return res_incident_priority;
    }
    public String getRes_incident_department() {
        return res_incident_depart;
    }
    public String getRes_incident_location() {
        return res_incident_location;
    }
    public String getRes_incident_process() {
        return res_incident_process;
    }
    /**
     * Returns res_incident_details, the eleventh constructor argument, under the name description.
     */
    public String getRes_incident_description() {
        return res_incident_details;
    }
    /**
     * Returns the twelfth argument as a string; any count it holds is not parsed here.
     */
    public String getRes_incident_rejected_count() {
        return res_incident_reject;
    }
    public String getRes_incident_phone_number() {
        return res_incident_phone;
    }
    /**
     * Returns the last, fourteenth, constructor argument.
     */
    public String getRes_incident_employee_number()
    {
        return res_incident_emp_id;
    }
}
