// Stand-in for the help-desk SOAP service: its operations for service requests.
package com.tellevia.stub.service;

public class RequestOps {

	public static void register(HelpdeskService s) {
	}
}
