package com.tellevia.concentrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

public class LoginTest extends ServiceTestBase {

	private Login openLogin() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		return login;
	}

	@Test
	public void emptyFieldShowsToast() {
		service.store.rows("advert").clear();
		Login login = openLogin();
		type(login, R.id.edtUserName, "asha");
		click(login, R.id.btnLogin);
		assertEquals("Please enter correct username & password...!", toast());
	}

	@Test
	public void goodSignInOpensDashboardWithProfile() {
		service.store.rows("advert").clear();
		Dashboard dashboard = signIn("asha", "asha@123");
		assertEquals("Welcome Asha Rao", text(dashboard, R.id.txtUsername));
		assertEquals(service.store.get("news", "title"), text(dashboard, R.id.textNewsFeed));
		assertEquals("Employee", prefs("TELLEVIA_USERTYPE").getString("TELLEVIA_USERTYPE_SAVE", null));
		assertEquals("E1001", prefs("Employee_Code").getString("EmployeeCode", null));
		assertEquals("asha", prefs("USERTYPE").getString("UserType_Save", null));
	}

	private static String text(android.app.Activity a, int id) {
		return ((android.widget.TextView) a.findViewById(id)).getText().toString();
	}
}
