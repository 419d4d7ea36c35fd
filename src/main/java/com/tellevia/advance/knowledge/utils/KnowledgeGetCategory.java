/*
 * Pairs a category id with its description; the constructor's know_id fills Category_ID and
 * know_desc fills Category_Description.
 */
package com.tellevia.advance.knowledge.utils;

public class KnowledgeGetCategory {

    public String Category_ID;
    public String Category_Description;

    public KnowledgeGetCategory(String know_id, String know_desc) {
        this.Category_ID = know_id;
        this.Category_Description = know_desc;
    }

    public String getCategory_ID() {
        return Category_ID;
    }

    public String getCategory_Description() {
        return Category_Description;
    }


}
