/*
 * Holds an id and a name as two strings, set once by the constructor and read back through two
 * getters.
 */
package com.tellevia.advance.incident.utils;

public class AnnualRelationshipData {
	public  String  relation_id,relation_name;
	public AnnualRelationshipData(String r_id,String r_name)
	{
		relation_id=r_id;
		relation_name=r_name;
	}
	public String getRelation_Id() {
		return relation_id;
	}
	public String getRelation_Name() {
		return relation_name;
	}
	

}
