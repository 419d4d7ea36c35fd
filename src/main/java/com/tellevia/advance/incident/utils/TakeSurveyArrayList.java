/*
 * Wraps a single string, set by the constructor and returned by getResponseTrue.
 */
package com.tellevia.advance.incident.utils;

public class TakeSurveyArrayList {
    public String associate_id;
    public TakeSurveyArrayList(String ass_id)
    {
        associate_id=ass_id;
    }
    public String getResponseTrue() {
        return associate_id;
    }

}
