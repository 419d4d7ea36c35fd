/*
 * Holds a service item's id, type and name as strings.
 */
package com.tellevia.advance.knowledge.utils;

public class KnowledgeGetServicesItem {

    public String service_item_id;
    public String service_type;
    public String service_item_name;

    /**
     * Parameters map in order to service_item_id, service_type and service_item_name; only the
     * reference is stored and nothing is checked, so a null argument is kept as null.
     */
    public KnowledgeGetServicesItem(String know_service_item, String know_type, String know_item_name) {
        this.service_item_id = know_service_item;
        this.service_type = know_type;
        this.service_item_name = know_item_name;
    }

    public String getService_item_id() {
        return service_item_id;
    }

    public String getService_type() {
        return service_type;
    }

    public String getService_item_name() {
        return service_item_name;
    }


}
