/*
 * Holds one activity record as four strings set once by the constructor; the getters return them
 * unchanged, and because the fields are public, callers can also read or overwrite them directly.
 */
package com.tellevia.advance.incident.utils;

public class ActivityGetDetails {

    public String activity_ic_id;
    public String activity_summary;
    public String activity_solution;
    public String activity_addedby;

    /**
     * Arguments are stored by position: id, summary, solution, then the added-by value.
     */
    public ActivityGetDetails(String act_inc_id, String act_summary, String act_solu, String act_add) {
        this.activity_ic_id = act_inc_id;
        this.activity_summary = act_summary;
        this.activity_solution = act_solu;
        this.activity_addedby = act_add;

    }

    public String getActivity_addedby() {
        return activity_addedby;
    }

    public String getActivity_ic_id() {
        return activity_ic_id;
    }

    public String getActivity_summary() {
        return activity_summary;
    }

    public String getActivity_solution() {
        return activity_solution;
    }

}
