/*
 * Carries eleven strings for one declaration record. The constructor copies them as given and one
 * getter returns each unchanged. Nothing is checked or converted, so null or empty inputs come
 * back out as they went in.
 */
package com.tellevia.advance.incident.utils;

public class DeclarationDeatilsList {
    /**
     * The fields are public and non-final, so code holding an instance can overwrite them, and the
     * getters then return the new values.
     */
    public  String  TransportID,Employee_Name,SuperviosrNmae,DeclarationType,AvailDate,Date;
    public String ContactName,ContactNumber,ContactRelation,Location,Process;
    /**
     * Arguments are matched by position, not by name. The fifth argument fills AvailDate, which
     * getTransport_date returns, and the sixth fills Date, which getCurrent_date returns.
     */
    public DeclarationDeatilsList(String inc_id,String inc_emp_id,String inc_sup_name,String inc_type,String inc_date_avail,String inc_date,String inc_cont_name,String inc_cont_num,String inc_cont_relation,String inc_location,String inc_process)
    {
        TransportID=inc_id;
        Employee_Name=inc_emp_id;
        SuperviosrNmae=inc_sup_name;
        DeclarationType=inc_type;
        AvailDate=inc_date_avail;
        Date=inc_date;
        ContactName=inc_cont_name;
        ContactNumber=inc_cont_num;
        ContactRelation=inc_cont_relation;
        Location=inc_location;
        Process=inc_process;
    }
    public String getCurrent_date()
    {

        return Date;
    }


    public String getTransport_id()
    {
        return TransportID;
    }
    public String getEmployee_name()
    {
        return Employee_Name;
    }
    public String getSuperviosr_name()
    {
        return SuperviosrNmae;
    }
    public String getDeclaration_type()
    {
        return DeclarationType;
    }
    /**
     * Returns AvailDate, the fifth constructor argument, not the sixth one that getCurrent_date
     * returns.
     */
    public String getTransport_date()
    {
        return AvailDate;
    }
    public String getContact_Name()
    {
        return ContactName;
    }
    public String getContact_Number()
    {
        return ContactNumber;
    }
    public String getContact_Relation()
    {
        return ContactRelation;
    }
    public String getContact_Location()
    {
        return Location;
    }
    public String getContact_Process()
    {
        return Process;
    }
}
