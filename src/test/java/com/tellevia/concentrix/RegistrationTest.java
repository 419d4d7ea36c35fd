/*
 * Drives the Registration screen with the ServiceTestBase helpers and checks the result in the
 * service's store. A good form stores a user with the device's id and a generated password, and
 * that password then signs in to the Dashboard. A bad form stops at a toast and stores nothing.
 */
package com.tellevia.concentrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class RegistrationTest extends ServiceTestBase {

	@Before
	public void phoneHasAnImei() {
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// Set before each test so the registration sends this device id; the first test expects it
		// back as the stored imei.
		shadowOf(phone).setDeviceId("356938035643809");
	}

	private static Registration fill(String name, String email, String mobile) {
		// Each call starts a new screen, so the second fill in a test begins with blank fields.
		Registration screen = open(Registration.class, new Intent());
		type(screen, R.id.edtRegUserName, name);
		type(screen, R.id.edtRegEmail, email);
		type(screen, R.id.edtRegMobile, mobile);
		click(screen, R.id.btnRegister);
		return screen;
	}

	@Test
	public void registeredUserSeesTheReplyAndCanSignIn() {
		fill("nisha", "nisha@example.com", "9800000001");
		assertTrue(dialogText(R.id.txtDialogIncidentId).startsWith("Registration successful"));
		Map<String, String> user = service.store.user("nisha");
		assertEquals("356938035643809", user.get("imei"));
		// The password is read back from the store rather than known in advance; the pattern only
		// fixes its shape, six digits with no leading zero.
		assertTrue(user.get("password").matches("[1-9][0-9]{5}"));
		Dashboard dashboard = signIn("nisha", user.get("password"));
		assertEquals("Welcome nisha", text(dashboard, R.id.txtUsername));
	}

	@Test
	public void emptyFieldOrBadEmailShowsItsToastAndSendsNothing() {
		fill("", "nisha@example.com", "9800000001");
		assertEquals("Please Enter UserName", toast());
		fill("nisha", "nisha@example", "9800000001");
		assertEquals("Invalid Email", toast());
		// Checked after both rejected forms: neither may reach the service.
		assertNull(service.store.user("nisha"));
	}
}
