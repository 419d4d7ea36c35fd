package com.tellevia.concentrix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tellevia.stub.service.HelpdeskService;

/**
 * Starts a fresh service stand-in on a loopback port for each test, points the app's ConnectURL setting at it,
 * and grants the permissions the screens ask for, as the host would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTestBase {

	protected static HelpdeskService service;
	/** The app's AsyncTasks not yet done. */
	private static final AtomicInteger tasks = new AtomicInteger();

	@Before
	public void startService() throws Exception {
		// AsyncTask.execute still runs the tasks one at a time on AsyncTask's own threads; this only counts them
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			tasks.incrementAndGet();
			AsyncTask.SERIAL_EXECUTOR.execute(() -> {
				try {
					r.run();
				} finally {
					tasks.decrementAndGet();
				}
			});
		});
		service = new HelpdeskService(0).start();
		prefs("ConnectURL").edit().putString("ConnectURL_SAVE", service.url()).commit();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE);
	}

	/** Lets the tasks still running finish here: Robolectric empties the main looper after each test, so a later one would post into the next. */
	@After
	public void stopService() {
		try {
			settle();
		} finally {
			service.stop();
		}
	}

	protected static android.content.SharedPreferences prefs(String file) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	/** Runs the main looper until done holds: the app's tasks work on real background threads and post back. */
	protected static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out waiting");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Runs the main looper until every AsyncTask the app started, and every one their results start, is done. */
	protected static void settle() {
		waitFor(() -> tasks.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** Waits for the activity to start another screen and returns that intent. */
	protected static Intent nextStarted(Activity activity) {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Waits for a toast and returns its text. */
	protected static String toast() {
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for a showing dialog that holds the view id, and returns that view's text. */
	protected static String dialogText(int id) {
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && d.findViewById(id) != null;
		});
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View v = activity.findViewById(id);
		assertNotNull(v);
		v.performClick();
	}

	/** Signs in through Login, once its advert check is done, and returns the Dashboard it opens. */
	protected static Dashboard signIn(String user, String password) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		waitFor(() -> !login.dialog_loading.isShowing());
		shadowOf(login).getNextStartedActivity(); // the advert screen, when one is seeded
		type(login, R.id.edtUserName, user);
		type(login, R.id.edtPassword, password);
		click(login, R.id.btnLogin);
		Intent dashboard = nextStarted(login);
		return Robolectric.buildActivity(Dashboard.class, dashboard).setup().get();
	}

	/** Starts the screen with the intent, as the app would, and returns it. */
	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
