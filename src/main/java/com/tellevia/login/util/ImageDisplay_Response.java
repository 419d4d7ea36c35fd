package com.tellevia.login.util;

/**
 * Holds one field of the '$'-separated ads reply (whether to show the ad, then its image link).
 */
public class ImageDisplay_Response {
	public String imageLink_response;
	public ImageDisplay_Response(String response)
	{
		imageLink_response=response;
	}
	public String getImageLink_response() {
		return imageLink_response;
	}
}
