/*
 * Holds one news feed entry as strings: id, title, description, start time, end time and image
 * URL.
 */
package com.tellevia.advance.knowledge.utils;

public class NewsFeedGetDetails {
    public String new_id;
    public String title;
    public String description;
    public String starttime;
    public String endtime;
    public String urlimage;

    /**
     * The parameter names do not match the fields; by position they fill id, title, description,
     * start time, end time and image URL.
     */
    public NewsFeedGetDetails(String k_article, String k_summary, String k_solution, String k_date, String k_createby, String k_service) {
        this.new_id = k_article;
        this.title = k_summary;
        this.description = k_solution;
        this.starttime = k_date;
        this.endtime = k_createby;
        this.urlimage = k_service;
    }

    /**
     * The getter names differ from the field names, e.g. getNews_id returns new_id and getUrlImage
     * returns urlimage.
     */
    public String getNews_id() {
        return new_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStartTime() {
        return starttime;
    }

    public String getEndTime() {
        return endtime;
    }

    public String getUrlImage() {
        return urlimage;
    }


}
