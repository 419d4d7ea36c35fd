// Stand-in for the help-desk SOAP service: its operations for declarations.
package com.tellevia.stub.service;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A transport declaration is a "declaration" record: id, emp (empCode), type (a "declarationtype"
 * code: 1 annual, 2 ad hoc), date (the day without company transport, dd/MM/yyyy), created,
 * contact, number, relation (the app's relation id), location and process (their codes).
 */
public class DeclarationOps {

	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
	static final DateTimeFormatter CREATED = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

	public static void register(HelpdeskService s) {
		Store st = s.store;

		// whether the employee made a declaration of the type in this calendar year
		s.ops.put("GetAnnauldeclarationexists", p -> {
			boolean exists = false;
			for (Map<String, String> d : st.where("declaration", "emp", p.get("employee_code"))) {
				if (d.get("type").equals(p.get("declaration_type").trim())
						&& LocalDateTime.parse(d.get("created"), CREATED).getYear() == LocalDate.now().getYear())
					exists = true;
			}
			Map<String, String> row = Store.copy(null);
			row.put("exists", exists ? "True" : "False");
			return Store.table("table1", Collections.singletonList(row), "NOT_AVAIL_DATE_EXIST=exists");
		});

		s.ops.put("CreateTransportDetails", p -> {
			if (st.find("user", "empCode", p.get("emp_code")) == null || st.find("declarationtype", "code", p.get("declaration_type")) == null
					|| st.find("location", "code", p.get("location")) == null || st.find("process", "code", p.get("process")) == null)
				return "false";
			try {
				LocalDate.parse(p.get("not_avail_date").trim(), DAY);
			} catch (DateTimeParseException e) {
				return "false";
			}
			Map<String, String> d = Store.copy(null);
			d.put("id", String.valueOf(st.next("declaration", "id", 1)));
			d.put("emp", p.get("emp_code").trim());
			d.put("type", p.get("declaration_type").trim());
			d.put("date", p.get("not_avail_date").trim());
			d.put("created", LocalDateTime.now().format(CREATED));
			d.put("contact", p.get("emergency_contact_name"));
			d.put("number", p.get("emergency_contact_num"));
			d.put("relation", p.get("emergency_contact_rel").trim());
			d.put("location", p.get("location").trim());
			d.put("process", p.get("process").trim());
			st.rows("declaration").add(d);
			return "true";
		});

		// the declarations matching every filter that is not 0: employee, the employee's supervisor, id and type
		s.ops.put("GetransportDetails", p -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> d : st.rows("declaration")) {
				Map<String, String> u = st.find("user", "empCode", d.get("emp"));
				Map<String, String> boss = st.user(u.get("supervisor"));
				if (!any(p.get("employee_code"), d.get("emp")) || !any(p.get("manager_code"), boss == null ? null : boss.get("empCode"))
						|| !any(p.get("Transport_id"), d.get("id")) || !any(p.get("declaration_type"), d.get("type")))
					continue;
				Map<String, String> row = Store.copy(d);
				row.put("employee", u.get("displayName"));
				row.put("supervisor", boss == null ? null : boss.get("displayName"));
				row.put("typeName", st.find("declarationtype", "code", d.get("type")).get("name"));
				// an annual declaration stands for its year
				row.put("date", "1".equals(d.get("type")) ? d.get("date").substring(6) : d.get("date"));
				row.put("locationName", st.find("location", "code", d.get("location")).get("name"));
				row.put("processName", st.find("process", "code", d.get("process")).get("name"));
				rows.add(0, row);
			}
			return Store.table("table1", rows, "transport_id=id", "employee_name=employee", "supervisor_name=supervisor",
					"declaration_x0020_type=typeName", "not_avail_date=date", "CURRENT_x0020_DATETIME=created",
					"emrgncy_contact_name=contact", "emrgncy_contact_num=number", "emrgncy_contact_relation=relation",
					"location_name=locationName", "project_summary=processName");
		});
	}

	/** A filter of 0 (or none) takes any value; else the value must equal it. */
	private static boolean any(String filter, String value) {
		return filter == null || filter.trim().equals("0") || filter.trim().equals(value);
	}
}
