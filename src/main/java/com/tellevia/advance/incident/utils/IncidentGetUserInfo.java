package com.tellevia.advance.incident.utils;

/**
 * Holds the business unit of the signed-in user.
 */
public class IncidentGetUserInfo {
	public  String  business_unit;
	public IncidentGetUserInfo(String buss_unit)
	{
		business_unit=buss_unit;
	}
}
