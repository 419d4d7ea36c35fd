// Stand-in for the help-desk SOAP service: its ticket operations (queries, concerns, India executive escalations).
package com.tellevia.stub.service;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A ticket is a "ticket" record: id, symptom (1 query, 2 concern, 4 India executive escalation),
 * status, description, user (login of the raiser), item, location, process, priority, phone,
 * created, assignee (associate id) and rejections. Notes and resolutions point to it by "incid".
 */
public class TicketOps {

	static final DateTimeFormatter CREATED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	static final String[] LIST = { "IncidentID=id", "Description=description", "Status=status",
			"Assigned_x0020_To=assignedTo", "Contact=contact", "Created_x0020_On=created", "ContactCode=contactCode",
			"Service=service", "ServiceItem=item" };
	static final String[] DETAILS = { "IncidentID=id", "Service=service", "Summary=description", "Status=status",
			"Assigned_x0020_To=assignedTo", "Contact=contact", "Priority=priorityName", "Department_Name=department",
			"Location_Name=locationName", "Project_Summary=processName", "Description=description",
			"Resolution_x0020_Count=rejections", "PRODUCT_REFERENCE=phone", "Employee_x0020_id=employeeCode" };

	public static void register(HelpdeskService s) {
		Store st = s.store;

		// lookups for the create screens, all from seed.xml
		lookup(s, "GetServicingTeam", "team", "symptom", "symptom", "SERVICING_TEAM=code", "SERVICING_TEAM_DESCRIPTION=name");
		lookup(s, "GetCategory", "category", "team", "servicing_team", "Category_ID=id", "Category_Description=name");
		lookup(s, "GetServiceType", "type", "category", "category", "type=id", "description=name");
		lookup(s, "GetServiceItemsFromType", "item", "type", "type", "service_item=id", "service_item_name=name");
		lookup(s, "GetServiceItem", "item", "module", "module", "service_item=id", "service_item_name=name", "IsCalendar",
				"service_description");
		lookup(s, "GetProcess", "process", null, null, "project_code=code", "project_summary=name");
		lookup(s, "GetLocation", "location", null, null, "location=code", "location_name=name");
		s.ops.put("GetAssociates", p -> Store.table("table1", st.where("user", "type", "SupportStaff"),
				"associate_id=associate", "associate_name=displayName"));

		s.ops.put("CreateQCIEE", p -> {
			Map<String, String> item = st.find("item", "id", p.get("service"));
			if (st.user(p.get("userid")) == null || item == null)
				return Store.table("table1", Collections.<Map<String, String>>emptyList(), "incid_no");
			// the ticket goes to the associate of the item's servicing team
			Map<String, String> type = st.find("type", "id", item.get("type"));
			Map<String, String> category = type == null ? null : st.find("category", "id", type.get("category"));
			Map<String, String> team = category == null ? null : st.find("team", "code", category.get("team"));
			String assignee = team == null ? null : team.get("associate");
			Map<String, String> t = Store.copy(null);
			t.put("id", String.valueOf(st.next("ticket", "id", Integer.parseInt(st.get("app", "firstTicket")))));
			t.put("symptom", p.get("symptom"));
			t.put("status", assignee == null ? "Open" : "Assigned");
			t.put("assignee", assignee);
			t.put("user", st.user(p.get("userid")).get("name"));
			t.put("description", p.get("description"));
			t.put("item", item.get("id"));
			t.put("location", p.get("location"));
			t.put("process", p.get("project_code"));
			t.put("priority", p.get("urgency"));
			t.put("phone", p.get("cellphone"));
			t.put("file", p.get("file_name"));
			t.put("created", LocalDateTime.now().format(CREATED));
			t.put("rejections", "0");
			st.rows("ticket").add(t);
			return Store.table("table1", Collections.singletonList(t), "incid_no=id");
		});

		s.ops.put("GetIncidents", p -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> t : st.where("ticket", "symptom", p.get("symptom"))) {
				if (visible(st, t, p.get("affected_emp_code")) && searched(st, t, p))
					rows.add(0, view(st, t));
			}
			return Store.table("table11", rows, LIST);
		});
		s.ops.put("GetSearchIncidentNo", p -> {
			Map<String, String> t = st.find("ticket", "id", p.get("IncidNo"));
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			if (t != null && visible(st, t, p.get("emp_code")))
				rows.add(view(st, t));
			return Store.table("table11", rows, LIST);
		});
		s.ops.put("GetIncidentsDetails", p -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> t : st.where("ticket", "id", p.get("IncidNo"))) {
				if (t.get("symptom").equals(p.get("symptom")))
					rows.add(view(st, t));
			}
			return Store.table("table11", rows, DETAILS);
		});

		s.ops.put("Incident_InProgress", p -> setStatus(st, p.get("incid_no"), "InProgress"));
		s.ops.put("GetActivityDetails", p -> Store.table("table1", st.where("note", "incid", p.get("incidno")),
				"incid_no=incid", "summary", "details", "activity_added_by=by"));
		s.ops.put("InsertActivityNodes", p -> addNote(st, "ticket", "note", "incid", p.get("incid_no"), p));

		s.ops.put("UpdateIncidentResolution", p -> {
			if (RequestOps.ticketOrRequest(st, p.get("incid_no")) == null)
				return "false";
			Map<String, String> r = Store.copy(null);
			r.put("incid", p.get("incid_no").trim());
			r.put("summary", p.get("summary"));
			r.put("solution", p.get("solution"));
			r.put("by", p.get("login_modified"));
			st.rows("resolution").add(r);
			return setStatus(st, p.get("incid_no"), "Resolved - Notified");
		});
		s.ops.put("GetResolutionSummary", p -> {
			Map<String, String> t = RequestOps.ticketOrRequest(st, p.get("Incid_no"));
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> r : st.where("resolution", "incid", p.get("Incid_no"))) {
				Map<String, String> row = Store.copy(r);
				row.put("rejections", t.get("rejections"));
				rows.add(0, row); // the newest first: the app offers accept and reject on row 0
			}
			return Store.table("table1", rows, "summary", "solution", "Resolution_x0020_Count=rejections");
		});
		s.ops.put("GetUpdateResolution", p -> {
			Map<String, String> t = RequestOps.ticketOrRequest(st, p.get("Incid_no"));
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			if (t != null) {
				Map<String, String> row = Store.copy(null);
				if ("1".equals(p.get("Sol_accepted_or_rejected").trim())) {
					t.put("status", "Resolution Accepted");
					row.put("TRUE", "$true$1$");
				} else {
					t.put("status", "Resolution Rejected");
					t.put("rejections", String.valueOf(Integer.parseInt(t.get("rejections")) + 1));
					List<Map<String, String>> done = st.where("resolution", "incid", t.get("id"));
					if (!done.isEmpty())
						done.get(done.size() - 1).put("rejectReason", p.get("Solution"));
					row.put("TRUE", "$false$0$");
				}
				row.put("Resolution_x0020_Count", t.get("rejections"));
				rows.add(row);
			}
			return Store.table("table1", rows, "TRUE", "Resolution_x0020_Count");
		});

		s.ops.put("ManualAssignTicket", p -> {
			// order type 9 is a service request, kept as a "request" record with the same keys
			Map<String, String> t = st.find("9".equals(p.get("ORDER_TYPE")) ? "request" : "ticket", "id", p.get("TICKET_ID"));
			if (t == null || st.find("user", "associate", p.get("ASSIGNED_TO_ASSOCIATE")) == null)
				return "false";
			t.put("assignee", p.get("ASSIGNED_TO_ASSOCIATE").trim());
			t.put("status", "Assigned");
			return "true";
		});
		s.ops.put("InsertSurvayDetails", p -> {
			Map<String, String> answer = Store.copy(p);
			st.rows("survey").add(answer);
			return "true";
		});
		s.ops.put("InsertIndiaExecEsalationConfirmation", p -> {
			Map<String, String> c = Store.copy(p);
			c.put("isconfirm", "1".equals(p.get("cnf").trim()) ? "True" : "False");
			st.rows("confirmation").add(c);
			return Store.table("table1", Collections.singletonList(c), "isconfirm");
		});
	}

	/** Stores an activity note on a ticket or request (kind) under noteKind, its number kept under key. */
	static String addNote(Store st, String kind, String noteKind, String key, String id, Map<String, String> p) {
		if (st.find(kind, "id", id) == null)
			return "false";
		Map<String, String> note = Store.copy(null);
		note.put(key, id.trim());
		note.put("summary", p.get("summary"));
		note.put("details", p.get("activity_details"));
		note.put("by", p.get("activity_added"));
		note.put("login", p.get("login_created"));
		st.rows(noteKind).add(note);
		return "true";
	}

	/** Whether a ticket or request matches a list search: the status code and the date range, each when given. */
	static boolean searched(Store st, Map<String, String> t, Map<String, String> p) {
		Map<String, String> code = st.find("status", "code", p.get("status"));
		LocalDate from = day(p.get("fromdate")), to = day(p.get("todate"));
		LocalDate made = LocalDateTime.parse(t.get("created"), CREATED).toLocalDate();
		return (Store.blank(p.get("status")) || code != null && code.get("name").equals(t.get("status")))
				&& (from == null || !made.isBefore(from)) && (to == null || !made.isAfter(to));
	}

	/** An operation that lists the seeded rows of a kind, all or those whose attr equals a parameter. */
	private static void lookup(HelpdeskService s, String op, String kind, String attr, String param, String... columns) {
		s.ops.put(op, p -> Store.table("table1", attr == null ? s.store.rows(kind) : s.store.where(kind, attr, p.get(param)), columns));
	}

	private static String setStatus(Store st, String id, String status) {
		Map<String, String> t = RequestOps.ticketOrRequest(st, id);
		if (t == null)
			return "false";
		t.put("status", status);
		return "true";
	}

	/** An administrator sees every ticket; anyone else those raised by or assigned to them. */
	static boolean visible(Store st, Map<String, String> t, String empCode) {
		Map<String, String> u = st.find("user", "empCode", empCode);
		if (u == null)
			return false;
		return "ADMIN".equalsIgnoreCase(u.get("type")) || u.get("name").equals(t.get("user"))
				|| u.get("associate").equals(t.get("assignee"));
	}

	/** A ticket with the names of what its codes stand for, as the list and details show it. */
	static Map<String, String> view(Store st, Map<String, String> t) {
		Map<String, String> v = Store.copy(t);
		Map<String, String> raiser = Store.copy(st.user(t.get("user")));
		Map<String, String> assignee = st.find("user", "associate", t.get("assignee"));
		v.put("assignedTo", assignee == null ? "Not Assigned" : assignee.get("displayName"));
		v.put("contact", raiser.get("displayName"));
		v.put("contactCode", raiser.get("empCode"));
		v.put("employeeCode", raiser.get("employeeCode"));
		v.put("department", raiser.get("department"));
		v.put("service", name(st, "item", "id", t.get("item")));
		v.put("locationName", name(st, "location", "code", t.get("location")));
		v.put("processName", name(st, "process", "code", t.get("process")));
		v.put("priorityName", name(st, "priority", "code", t.get("priority")));
		return v;
	}

	private static String name(Store st, String kind, String attr, String value) {
		Map<String, String> row = st.find(kind, attr, value);
		return row == null ? null : row.get("name");
	}

	/** A day as the app's date picker writes it (year-month-day, not zero-padded), or null if blank. */
	private static LocalDate day(String s) {
		return Store.blank(s) ? null : LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern("y-M-d"));
	}
}
