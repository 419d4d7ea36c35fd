package com.tellevia.concentrix;

import org.junit.Test;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The start command (see README): the service stand-in on a loopback port, its address saved as the
 * ConnectURL setting, and Login opened under Robolectric as its host; prints what the screen shows.
 * With -Duser and -Dpassword it signs in and prints the Dashboard instead.
 */
public class Start extends ServiceTestBase {

	@Test
	public void start() {
		System.out.println("Service stand-in at " + service.url());
		Login login = openLogin();
		Intent advert = org.robolectric.Shadows.shadowOf(login).getNextStartedActivity();
		if (advert != null)
			System.out.println("Advert opened: " + advert.getStringExtra("Link"));
		Activity screen = login;
		if (System.getProperty("user") != null) {
			type(login, R.id.edtUserName, System.getProperty("user"));
			type(login, R.id.edtPassword, System.getProperty("password", ""));
			click(login, R.id.btnLogin);
			screen = open(Dashboard.class, nextStarted(login));
		}
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shown = text.getText().length() > 0 || text.getHint() == null ? text.getText().toString() : "(" + text.getHint() + ")";
			System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
