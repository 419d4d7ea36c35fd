// Stand-in for the help-desk SOAP service: its operations for declarations.
package com.tellevia.stub.service;

public class DeclarationOps {

	public static void register(HelpdeskService s) {
	}
}
