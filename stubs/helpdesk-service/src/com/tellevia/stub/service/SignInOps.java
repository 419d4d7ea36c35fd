// Stand-in for the help-desk SOAP service: its sign-in, advert and registration operations.
package com.tellevia.stub.service;

import java.util.Map;

public class SignInOps {

	public static void register(HelpdeskService s) {
		Store store = s.store;
		s.ops.put("LoginAuthForceUpdate", p -> {
			int min = Integer.parseInt(store.get("app", "minVersion"));
			int version;
			try {
				version = Integer.parseInt(p.get("Version").trim());
			} catch (RuntimeException e) {
				version = 0;
			}
			if (version < min)
				return Store.join("VersionFalse", "A new version of the app is available. Please update to continue.");
			return login(store, p);
		});
		s.ops.put("LoginAuth", p -> login(store, p));
		s.ops.put("DisplayImage", p -> {
			Map<String, String> ad = store.find("advert", "device", p.get("device"));
			return ad == null ? Store.join("No", "No advert for " + p.get("device"))
					: Store.join("Yes", s.base() + "images/" + ad.get("image"));
		});
		s.ops.put("ADUserRegistration", p -> {
			if (Store.blank(p.get("user_name")) || Store.blank(p.get("password")))
				return "Registration failed: user name and password are required.";
			String name = p.get("user_name").trim();
			if (store.user(name) != null)
				return "Registration failed: the user name " + name + " is already registered.";
			// a new user takes the seeded defaults, with numbers after the highest in use
			Map<String, String> user = Store.copy(store.rows("newuser").isEmpty() ? null : store.rows("newuser").get(0));
			String code = String.valueOf(store.next("user", "empCode", 1));
			user.put("name", name);
			user.put("password", p.get("password").trim());
			user.put("displayName", name);
			user.put("email", p.get("email"));
			user.put("imei", p.get("imei"));
			user.put("phone", p.get("mobile"));
			user.put("empCode", code);
			user.put("createUserSearch", code);
			user.put("employeeCode", "E" + code);
			user.put("associate", String.valueOf(store.next("user", "associate", 1)));
			store.rows("user").add(user);
			return "Registration successful. Your password has been sent to " + p.get("email") + ".";
		});
	}

	/** True and the profile at the indexes Login reads (1-12), or False and a message. */
	private static String login(Store store, Map<String, String> p) {
		Map<String, String> u = store.user(p.get("userName"));
		if (u == null || !u.get("password").equals(p.get("pwd") == null ? null : p.get("pwd").trim()))
			return Store.join("False", "Invalid user name or password.");
		Map<String, String> boss = store.user(u.get("supervisor"));
		return Store.join("True", u.get("type"), u.get("empCode"), u.get("createUser"), u.get("createUserSearch"),
				u.get("displayName"), u.get("phone"), u.get("associate"), store.get("news", "title"),
				u.get("employeeCode"), u.get("convergy"),
				boss == null ? null : boss.get("empCode"), boss == null ? null : boss.get("displayName"));
	}
}
