package com.tellevia.login.util;

/**
 * Holds one field of a '$'-separated reply (sign-in, news, attachments), as given.
 */
public class LoginAuth_Response {
	public String login_response;
	public LoginAuth_Response(String response)
	{
		login_response=response;
	}
	public String getLogin_response() {
		return login_response;
	}
}
