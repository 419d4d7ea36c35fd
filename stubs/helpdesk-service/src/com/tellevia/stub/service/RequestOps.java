// Stand-in for the help-desk SOAP service: its operations for service requests.
package com.tellevia.stub.service;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A service request is a "request" record: id (numbered from requestapp's firstRequest, apart from
 * ticket numbers), user (login of the requester), item, location, process, description, start
 * (date and time, for calendar items), status, assignee (associate id), created and rejections.
 * An item with approval="1" waits, as "Approval Pending", for the requester's supervisor: an
 * "approval" record (request, seq, approver, manager, action, wfstatus). Notes are "requestnote"
 * records; resolutions, reassignment and the survey go through TicketOps, which finds a request
 * by its number through ticketOrRequest.
 */
public class RequestOps {

	static final String[] ROW = { "Service_x0020_Req_x0020_ID=id", "Service=service", "Summary=description",
			"Status=status", "Contact=contact", "Priority=priority", "Assigned_x0020_To=assignedTo",
			"Description=description", "Project_Summary=processName", "Location_Name=locationName",
			"Resolution_x0020_Count=rejections", "Created_x0020_On=created", "ContactCode=contactCode",
			"ServiceItem=item" };
	static final String MODULE = "SERVICE REQUEST";

	public static void register(HelpdeskService s) {
		Store st = s.store;

		s.ops.put("CreateServiceRequest", p -> {
			Map<String, String> u = st.find("user", "empCode", p.get("empcode"));
			Map<String, String> item = st.find("item", "id", p.get("service"));
			boolean calendar = item != null && isTrue(item.get("IsCalendar"));
			if (u == null || item == null || !MODULE.equals(item.get("module")) || Store.blank(p.get("description"))
					|| calendar && (Store.blank(p.get("start_date")) || Store.blank(p.get("start_time"))))
				return Store.table("table1", Collections.<Map<String, String>>emptyList(), "service_req_no", "WorkFlowId");
			Map<String, String> boss = "1".equals(item.get("approval")) ? st.user(u.get("supervisor")) : null;
			Map<String, String> r = Store.copy(null);
			r.put("id", String.valueOf(st.next("request", "id", Integer.parseInt(st.get("requestapp", "firstRequest")))));
			r.put("user", u.get("name"));
			r.put("item", item.get("id"));
			r.put("location", p.get("location"));
			r.put("process", p.get("project_code"));
			r.put("description", p.get("description"));
			r.put("start", calendar ? p.get("start_date").trim() + " " + p.get("start_time").trim() : null);
			r.put("created", LocalDateTime.now().format(TicketOps.CREATED));
			r.put("rejections", "0");
			if (boss != null) {
				// the workflow waits for the requester's supervisor before anyone gets the request
				r.put("status", "Approval Pending");
				Map<String, String> a = Store.copy(null);
				a.put("request", r.get("id"));
				a.put("seq", "1");
				a.put("approver", boss.get("displayName"));
				a.put("manager", boss.get("empCode"));
				a.put("action", "Pending");
				a.put("wfstatus", "Send For Approval");
				st.rows("approval").add(a);
			} else {
				assign(r, item);
			}
			st.rows("request").add(r);
			Map<String, String> reply = Store.copy(r);
			reply.put("workflow", boss == null ? "0" : "1");
			return Store.table("table1", Collections.singletonList(reply), "service_req_no=id", "WorkFlowId=workflow");
		});

		s.ops.put("GetOpenServiceReq", p -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> r : st.rows("request")) {
				if (visible(st, r, p.get("affected_emp_code")) && TicketOps.searched(st, r, p))
					rows.add(0, TicketOps.view(st, r));
			}
			return Store.table("table11", rows, ROW);
		});
		s.ops.put("GetServiceReqDetails", p -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			Map<String, String> r = st.find("request", "id", p.get("SerReqNo"));
			if (r != null && visible(st, r, p.get("affected_emp_code")))
				rows.add(TicketOps.view(st, r));
			return Store.table("table11", rows, ROW);
		});

		s.ops.put("ServiceRequest_Inprogress", p -> {
			Map<String, String> r = st.find("request", "id", p.get("service_req_no"));
			if (r == null || st.user(p.get("user_id")) == null || !"Assigned".equals(r.get("status")))
				return "false";
			r.put("status", "InProgress");
			r.put("responded", p.get("actual_intial_response"));
			return "true";
		});

		s.ops.put("GetService_ReqActivityDetails", p -> Store.table("table1",
				st.where("requestnote", "request", p.get("service_req_no")),
				"incid_no=request", "summary", "details", "activity_added_by=by"));
		s.ops.put("InsertService_ReqActivityNodes",
				p -> TicketOps.addNote(st, "request", "requestnote", "request", p.get("service_req_no"), p));

		s.ops.put("GetServiceItemApproval", p -> Store.table("table12",
				st.where("approval", "request", p.get("service_req_id")),
				"Approval_x0020_Sequence=seq", "Approver=approver", "Action=action",
				"WorkFlow_x0020_Status=wfstatus", "Manager_x0020_Emp_x0020_Code=manager"));
		s.ops.put("GetResonApp_Reject", p -> Store.table("table1", st.rows("approvalreason"),
				"reason_id=id", "reason_for_rejection=name"));
		s.ops.put("UpdateService_Req_Approval", p -> {
			Map<String, String> r = st.find("request", "id", p.get("Service_req_no"));
			Map<String, String> by = st.find("user", "empCode", p.get("Approved_by"));
			Map<String, String> step = null;
			for (Map<String, String> a : st.where("approval", "request", p.get("Service_req_no"))) {
				if (a.get("seq").equals(p.get("Approval_seq").trim()) && "Send For Approval".equals(a.get("wfstatus")))
					step = a;
			}
			// only the manager the step waits for, or an administrator, decides it
			if (r == null || step == null || by == null
					|| !(by.get("empCode").equals(step.get("manager")) || "ADMIN".equalsIgnoreCase(by.get("type"))))
				return "false";
			boolean approved = "1".equals(p.get("Accepted_or_rejected").trim());
			step.put("action", approved ? "APPROVED" : "REJECTED");
			step.put("wfstatus", approved ? "Approved" : "Rejected");
			step.put("comment", p.get("Comment"));
			step.put("reason", approved ? null : p.get("Res_app_rej"));
			step.put("by", by.get("name"));
			if (approved)
				assign(r, st.find("item", "id", r.get("item")));
			else
				r.put("status", "Closed");
			return "true";
		});
	}

	/** A ticket or, failing that, a service request, by number: the two are numbered apart. */
	static Map<String, String> ticketOrRequest(Store st, String id) {
		Map<String, String> t = st.find("ticket", "id", id);
		return t != null ? t : st.find("request", "id", id);
	}

	/** The request goes to the associate of its item, or stays open when the item names none. */
	private static void assign(Map<String, String> r, Map<String, String> item) {
		String assignee = item == null ? null : item.get("associate");
		r.put("assignee", assignee);
		r.put("status", assignee == null ? "Open" : "Assigned");
	}

	/** An administrator sees every request; anyone else those raised by, assigned to or waiting for them. */
	private static boolean visible(Store st, Map<String, String> r, String empCode) {
		if (TicketOps.visible(st, r, empCode))
			return true;
		Map<String, String> u = st.find("user", "empCode", empCode);
		if (u == null)
			return false;
		for (Map<String, String> a : st.where("approval", "request", r.get("id"))) {
			if (u.get("empCode").equals(a.get("manager")))
				return true;
		}
		return false;
	}

	private static boolean isTrue(String flag) {
		return flag != null && (flag.trim().equalsIgnoreCase("true") || flag.trim().equals("1"));
	}
}
