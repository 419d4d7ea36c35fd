/*
 * Wraps one id string, stored in incident_id and returned by getIEE_id.
 */
package com.tellevia.advance.knowledge.utils;

public class InsertIEEConfirmDetails {

    public String incident_id;

    public InsertIEEConfirmDetails(String inc_inci_id) {
        this.incident_id = inc_inci_id;
    }

    public String getIEE_id() {
        return incident_id;
    }

}
