// Stand-in for the help-desk SOAP service: its operations for news, knowledge base and FAQ.
package com.tellevia.stub.service;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewsKnowledgeOps {

	/** The news date search sends month/day/year without zero padding. */
	private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("M/d/yyyy");

	public static void register(HelpdeskService s) {
		Store store = s.store;
		// the stories dated within the range (a blank or missing end leaves that side open), each with its image URLs
		s.ops.put("DisplayListofNewsFeed", p -> {
			LocalDate from = day(p.get("fromdate")), to = day(p.get("todate"));
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> news : store.rows("news")) {
				LocalDate date = LocalDate.parse(news.get("date"));
				if ((from != null && date.isBefore(from)) || (to != null && date.isAfter(to)))
					continue;
				String[] urls = news.get("images").split(",");
				for (int i = 0; i < urls.length; i++)
					urls[i] = s.base() + "images/" + urls[i].trim();
				Map<String, String> row = Store.copy(news);
				row.put("imageurl", Store.join(urls));
				rows.add(row);
			}
			return Store.table("table1", rows, "ID=id", "TITLE=title", "Description=summary", "START_x0020_DATE=date",
					"END_x0020_DATE=end", "IMAGEURL=imageurl");
		});
		// the story's HTML after an opening <Description> tag: the app drops those first 13 characters
		s.ops.put("DisplayDescriptionofNewsFeed", p -> {
			Map<String, String> news = store.find("news", "id", p.get("ID"));
			if (news == null)
				throw new IllegalArgumentException("No news story " + p.get("ID"));
			return "<Description>" + news.get("html");
		});
		s.ops.put("GetAllApprovedKnowledgeBase", p -> articles(store, store.where("article", "status", "Approved")));
		s.ops.put("GetCategory_Knowledge", p -> Store.table("table1", store.rows("kbcategory"),
				"Category_ID=id", "Category_Description=name"));
		s.ops.put("GetServiceType_Knowledge", p -> Store.table("table1", store.where("kbtype", "category", p.get("category")),
				"type=id", "description=name", "category_id=category"));
		s.ops.put("GetServicesItem_Knowledge", p -> Store.table("table1", store.where("kbitem", "type", p.get("type")),
				"service_item=id", "type", "service_item_name=name"));
		// approved articles matching every code chosen; a code left blank matches any
		s.ops.put("GetSerchKnowledgeBase", p -> {
			List<Map<String, String>> found = new ArrayList<Map<String, String>>();
			for (Map<String, String> a : store.where("article", "status", "Approved")) {
				if (matches(p.get("Category"), a.get("category")) && matches(p.get("Type"), a.get("type"))
						&& matches(p.get("Service"), a.get("item")))
					found.add(a);
			}
			return articles(store, found);
		});
		// one article (none for an unknown id); viewing it stamps its last-viewed date
		s.ops.put("ViewKnowledgeDetails", p -> {
			List<Map<String, String>> found = store.where("article", "id", p.get("Artical_id"));
			for (Map<String, String> a : found)
				a.put("viewed", LocalDate.now().toString());
			return Store.table("table1", found, "knowledge_x0020_Article_x0020_ID=id", "Summary=summary",
					"Solution=solution", "Description=description", "Tech_x0020_Resol=tech");
		});
		// the links of the object's documents of that order type, '$'-separated; none gives an empty reply
		s.ops.put("DocumentLinks", p -> {
			List<String> links = new ArrayList<String>();
			for (Map<String, String> doc : store.where("kbdoc", "article", p.get("ObjectId"))) {
				if (doc.get("type").equals(p.get("Order_Type") == null ? null : p.get("Order_Type").trim()))
					links.add(s.base() + "pages/" + doc.get("name"));
			}
			return Store.join(links.toArray(new String[0]));
		});
	}

	private static LocalDate day(String text) {
		return Store.blank(text) ? null : LocalDate.parse(text.trim(), APP_DATE);
	}

	private static boolean matches(String code, String value) {
		return Store.blank(code) || code.trim().equals(value);
	}

	/** Article rows as the FAQ list reads them, with the name of the article's service item. */
	private static String articles(Store store, List<Map<String, String>> found) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> a : found) {
			Map<String, String> row = Store.copy(a);
			Map<String, String> item = store.find("kbitem", "id", a.get("item"));
			row.put("service", item == null ? null : item.get("name"));
			rows.add(row);
		}
		return Store.table("table1", rows, "Article_x0020_Id=id", "Summary=summary", "Description=description",
				"Last_x0020_Viewed=viewed", "Created_x0020_By=createdBy", "Service=service");
	}
}
