/*
 * Holds one knowledge article as six strings: id, summary, solution, date, creator and service,
 * set once by the constructor and returned unchanged by the getters.
 */
package com.tellevia.advance.knowledge.utils;

public class KnowledgeGetDetails {
    public String article_id;
    public String summary;
    public String solution;
    /**
     * The date is kept as a plain string; nothing here parses it or checks its format.
     */
    public String date;
    public String createdby;
    public String service;

    public KnowledgeGetDetails(String k_article, String k_summary, String k_solution, String k_date, String k_createby, String k_service) {
        this.article_id = k_article;
        this.summary = k_summary;
        this.solution = k_solution;
        this.date = k_date;
        this.createdby = k_createby;
        this.service = k_service;
    }

    public String getArticle_id() {
        return article_id;
    }

    public String getSummary() {
        return summary;
    }

    public String getSolution() {
        return solution;
    }

    public String getDate() {
        return date;
    }

    public String getCreatedby() {
        return createdby;
    }

    public String getService() {
        return service;
    }


}
