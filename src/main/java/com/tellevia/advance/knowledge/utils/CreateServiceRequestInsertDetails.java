/*
 * Holds a request id and its workflow id, both set once by the constructor and read back through
 * the getters or the public fields.
 */
package com.tellevia.advance.knowledge.utils;

public class CreateServiceRequestInsertDetails {

    public String request_workflow_id;
    public String request_id;

    /**
     * Request id comes first and workflow id second, the reverse of the field order.
     */
    public CreateServiceRequestInsertDetails(String req_id, String req_workflow_id) {
        request_id = req_id;
        request_workflow_id = req_workflow_id;
    }

    public String getRequest_workflow_id() {
        return request_workflow_id;
    }

    public String getRequest_id() {
        return request_id;
    }

}
