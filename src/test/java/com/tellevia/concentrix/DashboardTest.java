/*
 * Robolectric tests for the Dashboard screen. openFor writes three shared-preference files (the
 * saved user name, the news-feed title and a code that decides which sections show) and then
 * launches the activity, so every write has to happen before open runs. The tests check the
 * greeting and news text, the visibility of the sections for two codes, and that the logout dialog
 * returns to Login. They also check that link tiles start ACTION_VIEW intents carrying the tile's
 * URL, which browse reads back.
 */
package com.tellevia.concentrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

public class DashboardTest extends ServiceTestBase {

	/**
	 * commit() writes each value synchronously, so the values are already in place when the
	 * Dashboard reads them on creation inside open.
	 */
	private static Dashboard openFor(String name, String convergy) {
		prefs("USERNAME").edit().putString("USERNAME_SAVE", name).commit();
		prefs("NewsFeedTitle").edit().putString("News_Feed_Title", "Canteen opens at 8").commit();
		prefs("Convergy_Code").edit().putString("ConvergyCode", convergy).commit();
		return open(Dashboard.class, new Intent());
	}

	@Test
	public void greetsTheSavedUserAndShowsSectionsByConvergyCode() {
		Dashboard dashboard = openFor("Asha Rao", "10");
		assertEquals("Welcome Asha Rao", text(dashboard, R.id.txtUsername));
		assertEquals("Canteen opens at 8", text(dashboard, R.id.textNewsFeed));
		int[] sections = { R.id.llHideDouble, R.id.llHideDeclaration, R.id.llHideRoots, R.id.llHideView1, R.id.llHideView2 };
		for (int id : sections)
			assertEquals(View.VISIBLE, dashboard.findViewById(id).getVisibility());
		// The same user opened with code 12 instead of 10 must hide all five sections, so their
		// visibility follows the stored code alone.
		Dashboard hidden = openFor("Asha Rao", "12");
		for (int id : sections)
			assertEquals(View.GONE, hidden.findViewById(id).getVisibility());
	}

	@Test
	public void logoutDialogReturnsToLogin() {
		Dashboard dashboard = signIn("asha", "asha@123");
		click(dashboard, R.id.btnPopup);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's positive button is what logs out: the next started intent must target Login
		// with FLAG_ACTIVITY_CLEAR_TOP set, which is checked by masking the flag bits.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent login = nextStarted(dashboard);
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void linkTilesHandTheirUrlToTheBrowser() {
		Dashboard dashboard = openFor("Asha Rao", "10");
		click(dashboard, R.id.llroots);
		assertEquals("https://roots.portal.example/", browse(dashboard));
		click(dashboard, R.id.llindiastaffsurvey);
		assertEquals("https://www.google.co.in/", browse(dashboard));
		// This tile first asks for confirmation in a dialog, and only its proceed button starts
		// the browser intent.
		click(dashboard, R.id.lldouble);
		tapDialog(R.id.btnDialogProceed);
		assertEquals("https://bit.ly/2x47qsO", browse(dashboard));
	}

	/**
	 * Each call takes the next started intent from the dashboard, so clicks and browse calls must
	 * alternate one to one.
	 */
	private static String browse(Dashboard dashboard) {
		Intent view = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		return view.getDataString();
	}
}
