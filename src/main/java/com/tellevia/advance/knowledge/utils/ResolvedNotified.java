/*
 * Holds one row built by HanldlerResolvedNotified from a table11 element: incident id, summary,
 * status, assignee, contact and date, all as strings.
 */
package com.tellevia.advance.knowledge.utils;

public class ResolvedNotified {

    public String resolve_id;
    public String resolve_summary;
    public String resolve_status;
    public String resolve_assigned;
    public String resolve_contact;
    /**
     * Filled from the Created_x0020_On element.
     */
    public String resolve_date;

    /**
     * The handler passes its static values in this order, so a field missing from the XML row
     * arrives as null, and Summary is null when its element is absent but an empty string when the
     * element is present with no text.
     */
    public ResolvedNotified(String res_inci_id, String res_summ, String res_stat, String res_assi, String res_cont, String res_date) {
        this.resolve_id = res_inci_id;
        this.resolve_summary = res_summ;
        this.resolve_status = res_stat;
        this.resolve_assigned = res_assi;
        this.resolve_contact = res_cont;
        this.resolve_date = res_date;
    }

    public String getResolve_id() {
        return resolve_id;
    }

    public String getResolve_summary() {
        return resolve_summary;
    }

    public String getResolve_status() {
        return resolve_status;
    }

    public String getResolve_assigned() {
        return resolve_assigned;
    }

    public String getResolve_contact() {
        return resolve_contact;
    }

    public String getResolve_date() {
        return resolve_date;
    }
}
