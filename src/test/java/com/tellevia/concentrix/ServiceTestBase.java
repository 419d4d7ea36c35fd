package com.tellevia.concentrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tellevia.advance.incident.utils.IncidentsOpenDetails;
import com.tellevia.advance.servicerequest.utils.ServiceRequestOpenDetails;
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
		waitFor(ServiceTestBase::settled);
	}

	private static boolean settled() {
		return tasks.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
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

	/** Opens Login as the launcher does and lets its advert check finish. */
	protected static Login openLogin() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		assertEquals(Login.class.getName(), launcher.activityInfo.name);
		Login login = Robolectric.buildActivity(Login.class, main).setup().get();
		waitFor(() -> login.dialog_loading == null || !login.dialog_loading.isShowing());
		return login;
	}

	/** Signs in through Login, once its advert check is done, and returns the Dashboard it opens. */
	protected static Dashboard signIn(String user, String password) {
		Login login = openLogin();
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

	/** Signs in as the user (password user@123), taps the Dashboard tile and returns the screen it opens. */
	protected static <T extends Activity> T tile(String user, int tile, Class<T> screen) {
		Dashboard dashboard = signIn(user, user + "@123");
		click(dashboard, tile);
		return open(screen, nextStarted(dashboard));
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static ListView list(Activity a, int id) {
		return a.findViewById(id);
	}

	/** Taps a row of the list through its item click, as a touch on the laid-out row does. */
	protected static void tapRow(ListView list, int row) {
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(row), row, row);
	}

	/** Taps a row of a menu screen's list. */
	protected static void tapMenu(Activity menu, int row) {
		tapRow(list(menu, R.id.listViewIncidents), row);
	}

	/** Waits for a showing dialog that holds the view, and clicks it. */
	protected static void tapDialog(int id) {
		dialogText(id);
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	/** Presses OK on the latest dialog and returns the screen it starts. */
	protected static Intent ok(Activity a) {
		tapDialog(R.id.btnDialogOk);
		return nextStarted(a);
	}

	/** Taps the details' menu button and a row of its popup; returns the screen that row starts, or null. */
	protected static Intent popup(Activity details, int row) {
		click(details, R.id.btnPopup);
		tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.listcity), row);
		return shadowOf(details).peekNextStartedActivity() == null ? null : nextStarted(details);
	}

	/** The spinner once the loads under way are done, listing more than its placeholder. */
	protected static Spinner loaded(Activity a, int id) {
		Spinner spinner = a.findViewById(id);
		waitFor(() -> settled() && spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
		return spinner;
	}

	/**
	 * Picks the spinner's entry once the loads that earlier picks started are done (until then a later list may
	 * replace its adapter), and lets its listener run.
	 */
	protected static void select(Spinner spinner, int position) {
		settle();
		spinner.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens a list screen and waits for its rows or its toast. */
	protected static <T extends Activity> T listed(Class<T> screen, Intent intent, int list) {
		ShadowToast.reset();
		T a = open(screen, intent);
		waitFor(() -> list(a, list).getAdapter() != null || ShadowToast.getLatestToast() != null);
		return a;
	}

	protected static View firstRow(Activity a, int id) {
		ListView list = list(a, id);
		waitFor(() -> list.getAdapter() != null);
		return list.getAdapter().getView(0, null, list);
	}

	/** Waits for the details screen to show its ticket. */
	protected static <T extends Activity> T loaded(T details) {
		waitFor(() -> text(details, R.id.ResolutionIncidentId).length() > 0);
		return details;
	}

	/** Taps the first ticket of the list screen and returns the details screen it opens, once they show. */
	protected static <T extends Activity> T firstDetails(Activity my, Class<T> screen) {
		firstRow(my, R.id.listViewIncidentsOpen).performClick();
		return loaded(open(screen, nextStarted(my)));
	}

	/** The ticket or request numbers the list shows, after the load that replaces the adapter before. */
	protected static String shown(Activity my, Object before) {
		ListView list = list(my, R.id.listViewIncidentsOpen);
		waitFor(() -> list.getAdapter() != before && list.getAdapter() != null || ShadowToast.getLatestToast() != null);
		StringBuilder ids = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			ids.append(ids.length() == 0 ? "" : " ").append(item instanceof IncidentsOpenDetails ? ((IncidentsOpenDetails) item).getIncident_id()
					: ((ServiceRequestOpenDetails) item).getService_request_id());
		}
		return ids.toString();
	}

	/** Drags the list down from its top, as a pull to refresh. */
	protected static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		float drop = 200 * list.getResources().getDisplayMetrics().density;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10 + drop, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10 + drop, 0));
	}

	/** Opens the list's search dialog and picks a "search by" row (1 ID, 2 Status, 3 Date). */
	protected static Dialog searchBy(Activity my, int by) {
		click(my, R.id.btnPopup);
		Dialog search = ShadowDialog.getLatestDialog();
		select(search.findViewById(R.id.spinnerSearchBy), by);
		return search;
	}

	protected static void searchById(Activity my, String id) {
		Dialog search = searchBy(my, 1);
		((EditText) search.findViewById(R.id.edtValueSearch)).setText(id);
		search.findViewById(R.id.btnDialogOk).performClick();
	}

	/** Searches by date, the days written as the search dialog's date pickers write them. */
	protected static void searchByDate(Activity my, LocalDate from, LocalDate to) {
		Dialog search = searchBy(my, 3);
		((EditText) search.findViewById(R.id.edtFromeDate)).setText(from.getYear() + "-" + from.getMonthValue() + "-" + from.getDayOfMonth());
		((EditText) search.findViewById(R.id.edtToDate)).setText(to.getYear() + "-" + to.getMonthValue() + "-" + to.getDayOfMonth());
		search.findViewById(R.id.btnDialogOk).performClick();
	}

	protected static Map<String, String> ticket(String id) {
		return service.store.find("ticket", "id", id);
	}

	/** A ticket (symptom "1" a query, "2" a concern) that asha raises through the stand-in's create operation, put in the status; its number. */
	protected static String raised(String symptom, String item, String description, String status) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("userid", "asha");
		p.put("service", item);
		p.put("symptom", symptom);
		p.put("description", description);
		p.put("location", "201");
		p.put("project_code", "301");
		p.put("urgency", "1");
		String id = service.ops.get("CreateQCIEE").apply(p).replaceAll(".*<incid_no>(\\d+)</incid_no>.*", "$1");
		ticket(id).put("status", status);
		return id;
	}

	/** Adds a note or resolution (kind) to the ticket, its text as both details and solution, written by the named associate. */
	protected static void add(String kind, String id, String summary, String text, String by) {
		Map<String, String> row = new HashMap<String, String>();
		row.put("incid", id);
		row.put("summary", summary);
		row.put("details", text);
		row.put("solution", text);
		row.put("by", by);
		service.store.rows(kind).add(row);
	}

	/** Has the content resolver answer the picked image with the photo's file, as the gallery's provider does. */
	protected static void gallery(Activity screen, Uri picked, File photo) {
		shadowOf(screen.getContentResolver()).setCursor(picked, new BaseCursor() {
			@Override
			public int getColumnIndexOrThrow(String column) {
				return MediaStore.MediaColumns.DATA.equals(column) ? 0 : -1;
			}

			@Override
			public boolean moveToFirst() {
				return true;
			}

			@Override
			public String getString(int column) {
				return photo == null ? null : photo.getPath();
			}
		});
	}
}
