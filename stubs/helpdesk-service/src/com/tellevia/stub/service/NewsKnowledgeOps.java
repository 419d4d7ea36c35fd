// Stand-in for the help-desk SOAP service: its operations for news, knowledge base and FAQ.
package com.tellevia.stub.service;

public class NewsKnowledgeOps {

	public static void register(HelpdeskService s) {
	}
}
