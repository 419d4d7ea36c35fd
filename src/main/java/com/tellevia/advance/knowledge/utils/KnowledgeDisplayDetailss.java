/*
 * Holds one knowledge entry's five text values, filled in constructor order and exposed both as
 * public fields and through matching getters.
 */
package com.tellevia.advance.knowledge.utils;

public class KnowledgeDisplayDetailss {

    public String knowledge_id;
    public String knowledge_summary;
    public String knowledge_solution;
    public String knowledge_description;
    public String knowledge_tech;

    /**
     * Arguments are stored by position as id, summary, solution, description, then the tech value;
     * since all are strings, swapping two of them at a call site still compiles.
     */
    public KnowledgeDisplayDetailss(String k_id, String k_summary, String k_solution, String k_desc, String k_tech) {
        this.knowledge_id = k_id;
        this.knowledge_summary = k_summary;
        this.knowledge_solution = k_solution;
        this.knowledge_description = k_desc;
        this.knowledge_tech = k_tech;

    }


    public String getKnowledge_id() {
        return knowledge_id;
    }

    public String getKnowledge_summary() {
        return knowledge_summary;
    }

    public String getKnowledge_solution() {
        return knowledge_solution;
    }

    public String getKnowledge_description() {
        return knowledge_description;
    }

    public String getKnowledge_tech() {
        return knowledge_tech;
    }

}
