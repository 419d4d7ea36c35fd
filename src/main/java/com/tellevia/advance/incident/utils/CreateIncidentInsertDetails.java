/*
 * Wraps a single incident id string, set by the constructor and returned by getIncident_id.
 */
package com.tellevia.advance.incident.utils;

public class CreateIncidentInsertDetails {

    public String incident_id;

    public CreateIncidentInsertDetails(String inc_inci_id) {
        this.incident_id = inc_inci_id;
    }

    public String getIncident_id() {
        return incident_id;
    }

}
