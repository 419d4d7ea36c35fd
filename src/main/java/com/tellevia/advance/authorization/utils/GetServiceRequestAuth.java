/*
 * Holds one approval-step row, as five strings in the order the handler passes them. Fields are
 * public, so callers may read or overwrite them without the getters.
 */
package com.tellevia.advance.authorization.utils;

public class GetServiceRequestAuth {

	public String approver_sequence;
	public String approver;
	public String action;
	public String workflow_status;
	public String manager_empcode;

	/**
	 * Parameters are positional: sequence, approver, action, workflow status, manager code.
	 * Swapping arguments at a call site silently swaps the fields.
	 */
	public GetServiceRequestAuth(String auth_approver_sequence,String auth_approver,String auth_action,String auth_workflow_status,String auth_manager_empcode) {
		
		this.approver_sequence=auth_approver_sequence;
		this.approver=auth_approver;
		this.action=auth_action;
		this.workflow_status=auth_workflow_status;
		this.manager_empcode=auth_manager_empcode;
	}

	/**
	 * @return the approver_sequence
	 */
	public String getApprover_sequence() {
		return approver_sequence;
	}

	/**
	 * @return the approver
	 */
	public String getApprover() {
		return approver;
	}

	/**
	 * @return the action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * @return the workflow_status
	 */
	public String getWorkflow_status() {
		return workflow_status;
	}

	/**
	 * @return the manager_empcode
	 */
	public String getManager_empcode() {
		return manager_empcode;
	}

}
