/*
 * Holds a service type string, its description and a category id, set by position in the
 * constructor in that order and returned by the getters.
 */
package com.tellevia.advance.knowledge.utils;

public class KnowledgeGetServiceType {

    public String type;
    public String description;
    public String category_id;

    public KnowledgeGetServiceType(String know_type, String know_desc, String know_cat_id) {
        this.type = know_type;
        this.description = know_desc;
        this.category_id = know_cat_id;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory_id() {
        return category_id;
    }

}
