/*
 * Tests the sign-in screen through Robolectric against the service that ServiceTestBase runs: the
 * empty-field toast, a good sign-in and the profile it saves, a wrong password, the
 * minimum-version dialog, remember-me, the advert screen and the forgot-password page. Tests edit
 * the service's store where a case needs it, then open Login and check toasts, dialogs, started
 * intents and saved preferences.
 */
package com.tellevia.concentrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

public class LoginTest extends ServiceTestBase {

	@Before
	public void noAdvert() {
		// An advert row makes Login start the ad screen as it opens, so setup empties the list and
		// only the advert test adds one back.
		service.store.rows("advert").clear();
	}

	@Test
	public void launcherOpensLoginAndAnEmptyFieldShowsTheToast() {
		Login login = openLogin();
		for (int id : new int[] { R.id.edtUserName, R.id.edtPassword, R.id.saveLoginCheckBox, R.id.Register, R.id.btnLogin })
			assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
		// Only the user name is typed, so the blank password alone must bring the toast, and no
		// screen may start.
		type(login, R.id.edtUserName, "asha");
		click(login, R.id.btnLogin);
		assertEquals("Please enter correct username & password...!", toast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void goodSignInOpensDashboardAndSavesTheProfile() {
		Dashboard dashboard = signIn("asha", "asha@123");
		assertEquals("Welcome Asha Rao", text(dashboard, R.id.txtUsername));
		assertEquals(service.store.get("news", "title"), text(dashboard, R.id.textNewsFeed));
		// Each profile field goes to its own preferences file under its own key, so a change to
		// either the file name or the key on the app side breaks these reads.
		assertEquals("Employee", prefs("TELLEVIA_USERTYPE").getString("TELLEVIA_USERTYPE_SAVE", null));
		assertEquals("1001", prefs("Affected_Emp_Code").getString("Affected_Emp_Code_Save", null));
		assertEquals("501", prefs("AssociateID").getString("ASSOCIATE_ID_SAVE", null));
		assertEquals("E1001", prefs("Employee_Code").getString("EmployeeCode", null));
		assertEquals("Meera Shah", prefs("Supervisor_Name").getString("SupervisorName", null));
		assertEquals("asha", prefs("USERTYPE").getString("UserType_Save", null));
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		Login login = openLogin();
		type(login, R.id.edtUserName, "asha");
		type(login, R.id.edtPassword, "wrong");
		click(login, R.id.btnLogin);
		assertEquals("Invalid user name or password.", dialogText(R.id.txtDialogIncidentId));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void oldVersionShowsTheVersionDialogThatOpensTheStore() {
		// A minVersion of 3 puts the running build below the minimum, so sign-in shows the update
		// dialog instead of opening the Dashboard.
		service.store.rows("app").get(0).put("minVersion", "3");
		Login login = openLogin();
		type(login, R.id.edtUserName, "asha");
		type(login, R.id.edtPassword, "asha@123");
		click(login, R.id.btnLogin);
		assertTrue(dialogText(R.id.txtDialogIncidentId).contains("new version"));
		tapDialog(R.id.btnDialogOk);
		// OK starts a VIEW intent whose data ends with the package id, and Login finishes so the
		// old build goes no further.
		Intent store = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().endsWith("id=com.tellevia.concentrix"));
		assertTrue(login.isFinishing());
	}

	@Test
	public void rememberMeFillsTheUserNameBackInKeepsNoPasswordAndUntickedClearsThem() {
		Login login = openLogin();
		type(login, R.id.edtUserName, "asha");
		type(login, R.id.edtPassword, "asha@123");
		((CheckBox) login.findViewById(R.id.saveLoginCheckBox)).setChecked(true);
		click(login, R.id.btnLogin);
		// Takes the Dashboard intent this sign-in started, so the queue is empty before the next
		// Login opens.
		nextStarted(login);
		Login again = openLogin();
		// A fresh Login fills the saved name and the tick back in, while the password field stays
		// empty and no password key is saved.
		assertEquals("asha", text(again, R.id.edtUserName));
		assertEquals("", text(again, R.id.edtPassword));
		assertFalse(prefs("loginPrefs").contains("password"));
		assertTrue(((CheckBox) again.findViewById(R.id.saveLoginCheckBox)).isChecked());

		type(again, R.id.edtPassword, "asha@123");
		((CheckBox) again.findViewById(R.id.saveLoginCheckBox)).setChecked(false);
		click(again, R.id.btnLogin);
		nextStarted(again);
		Login third = openLogin();
		assertEquals("", text(third, R.id.edtUserName));
		assertFalse(((CheckBox) third.findViewById(R.id.saveLoginCheckBox)).isChecked());
	}

	@Test
	public void seededAdvertOpensTheAdScreenWhichLoadsTheImage() {
		service.store.rows("advert").add(new java.util.HashMap<>(java.util.Map.of("device", "Android", "image", "ad.png")));
		// With an Android advert row, setting up Login starts the ad screen; its Link extra is the
		// service base, then images/, then the row's image, so ad.png becomes base +
		// images/ad.png.
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		Intent ad = nextStarted(login);
		assertEquals(DisplayConcentrixAds.class.getName(), ad.getComponent().getClassName());
		assertEquals(service.base() + "images/ad.png", ad.getStringExtra("Link"));
		DisplayConcentrixAds screen = open(DisplayConcentrixAds.class, ad);
		waitFor(() -> screen.findViewById(R.id.btnClosed).getVisibility() == View.VISIBLE);
		assertNotNull(((android.widget.ImageView) screen.findViewById(R.id.imageAds)).getDrawable());
	}

	@Test
	public void registerTextOpensForgotPasswordWhichLoadsItsPage() {
		Login login = openLogin();
		click(login, R.id.Register);
		Intent forgot = nextStarted(login);
		assertEquals(ForgotPassword.class.getName(), forgot.getComponent().getClassName());
		ForgotPassword page = open(ForgotPassword.class, forgot);
		WebView web = (WebView) page.findViewById(R.id.webView);
		assertEquals("https://password-tool.example/", shadowOf(web).getLastLoadedUrl());
	}
}
