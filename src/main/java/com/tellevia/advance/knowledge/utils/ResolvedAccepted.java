/*
 * Holds one record of six strings: incident id, summary, status, assignee, contact and date, set
 * by the constructor in that order and read back through matching getters.
 */
package com.tellevia.advance.knowledge.utils;

public class ResolvedAccepted {

    public String resolveAcc_id;
    public String resolveAcc_summary;
    public String resolveAcc_status;
    public String resolveAcc_assigned;
    public String resolveAcc_contact;
    public String resolveAcc_date;

    /**
     * Takes the same six arguments in the same order as the ResolvedNotified constructor, so a
     * ResolvedNotified can be turned into one of these by passing its getters in order.
     */
    public ResolvedAccepted(String res_inci_id, String res_summ, String res_stat, String res_assi, String res_cont, String res_date) {
        this.resolveAcc_id = res_inci_id;
        this.resolveAcc_summary = res_summ;
        this.resolveAcc_status = res_stat;
        this.resolveAcc_assigned = res_assi;
        this.resolveAcc_contact = res_cont;
        this.resolveAcc_date = res_date;
    }

    public String getResolveAcc_id() {
        return resolveAcc_id;
    }

    public String getResolveAcc_summary() {
        return resolveAcc_summary;
    }

    public String getResolveAcc_status() {
        return resolveAcc_status;
    }

    public String getResolveAcc_assigned() {
        return resolveAcc_assigned;
    }

    public String getResolveAcc_contact() {
        return resolveAcc_contact;
    }

    public String getResolveAcc_date() {
        return resolveAcc_date;
    }
}
