/*
 * Holds a category id and its description as strings, set in that order by the constructor.
 * getIncident_Category returns the description, not the id, and getIncident_Category_Id returns
 * the id.
 */
package com.tellevia.advance.incident.utils;

public class IncidentsGetCategory {
    public  String  incident_category_id,incident_category_description;
    public IncidentsGetCategory(String i_category_id,String i_category_description)
    {
        incident_category_id=i_category_id;
        incident_category_description=i_category_description;
    }
    public String getIncident_Category_Id() {
        return incident_category_id;
    }
    public String getIncident_Category()
    {
        return incident_category_description;
    }
}
