/*
 * Pairs an image string with a link string, both stored as given by the constructor and read back
 * by getImage_Yes and getImage_Link respectively.
 */
package com.tellevia.advance.incident.utils;

public class GetImageDisplayAds {
    public String incident_image,incident_link;
    public GetImageDisplayAds(String i_image,String i_link)
    {
        incident_image=i_image;
        incident_link=i_link;
    }
    public String getImage_Yes()
    {
        return incident_image;
    }
    public String getImage_Link()
    {
        return incident_link;
    }

}
