/*
 * Holds one rejection reason as an id and a text. The constructor takes them in that order, and
 * the fields are public as well as exposed through getters.
 */
package com.tellevia.advance.authorization.utils;

public class ServiceRequestGetReasonForRejected {
	
	public String reason_id;
	public String reason_for_rejection;
	
	public ServiceRequestGetReasonForRejected(String r_reson_id,String r_reson_for_rejection) {
		
		this.reason_id=r_reson_id;
		this.reason_for_rejection=r_reson_for_rejection;
	}

	/**
	 * @return the reason_id
	 */
	public String getReason_id() {
		return reason_id;
	}

	/**
	 * @return the reason_for_rejection
	 */
	public String getReason_for_rejection() {
		return reason_for_rejection;
	}

	
	
}
