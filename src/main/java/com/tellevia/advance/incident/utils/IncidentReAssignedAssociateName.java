/*
 * Holds an associate's id and name as strings. The constructor takes them in that order and the
 * two getters return them unchanged.
 */
package com.tellevia.advance.incident.utils;

public class IncidentReAssignedAssociateName {
    public String associate_id,associate_name;
    public IncidentReAssignedAssociateName(String ass_id,String ass_name)
    {
        associate_id=ass_id;
        associate_name=ass_name;
    }
    public String getAssociate_Id()
    {
        return associate_id;
    }
    public String getAssociate_Name()
    {
        return associate_name;
    }

}
