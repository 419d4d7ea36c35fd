package com.tellevia.concentrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tellevia.advance.incident.utils.IncidentsOpenDetails;

/** Queries: raised as symptom "1" tickets and followed from Dashboard's Query tile. */
public class QueriesTest extends ServiceTestBase {

	@Before
	public void noQueriesNorAdvertYet() {
		service.store.rows("advert").clear();
		service.store.rows("survey").clear();
		service.store.rows("ticket").removeIf(t -> "1".equals(t.get("symptom")));
		for (String kind : new String[] { "note", "resolution" })
			service.store.rows(kind).removeIf(r -> ticket(r.get("incid")) == null);
	}

	/** A query that asha raises (IT Helpdesk, "Laptop does not start") through the stand-in's create operation; its number. */
	private static String raised(String status) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("userid", "asha");
		p.put("service", "11111");
		p.put("symptom", "1");
		p.put("description", "My laptop does not start");
		p.put("location", "201");
		p.put("project_code", "301");
		p.put("urgency", "1");
		String id = service.ops.get("CreateQCIEE").apply(p).replaceAll(".*<incid_no>(\\d+)</incid_no>.*", "$1");
		ticket(id).put("status", status);
		return id;
	}

	private static Map<String, String> ticket(String id) {
		return service.store.find("ticket", "id", id);
	}

	private static void add(String kind, String id, String summary, String text) {
		Map<String, String> row = new HashMap<String, String>();
		row.put("incid", id);
		row.put("summary", summary);
		row.put("details", text);
		row.put("solution", text);
		row.put("by", "Ravi Kumar");
		service.store.rows(kind).add(row);
	}

	/** Signs in, taps the Query tile and a row of its menu (0 ask, 1 my queries), and returns what that row starts. */
	private static Intent menu(String user, int row) {
		Dashboard dashboard = signIn(user, user + "@123");
		click(dashboard, R.id.llquery);
		Queries menu = open(Queries.class, nextStarted(dashboard));
		assertEquals("Welcome " + prefs("USERNAME").getString("USERNAME_SAVE", null), text(menu, R.id.txtUsername));
		ListView list = list(menu, R.id.listViewIncidents);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(row), row, row);
		return nextStarted(menu);
	}

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static MyAnswerQueries myQueries(String user) {
		MyAnswerQueries my = open(MyAnswerQueries.class, menu(user, 1));
		waitFor(() -> list(my, R.id.listViewIncidentsOpen).getAdapter() != null || ShadowToast.getLatestToast() != null);
		return my;
	}

	/** The query numbers the list shows, after the load that replaces the adapter before. */
	private static String shown(MyAnswerQueries my, Object before) {
		ListView list = list(my, R.id.listViewIncidentsOpen);
		waitFor(() -> list.getAdapter() != before && list.getAdapter() != null || ShadowToast.getLatestToast() != null);
		StringBuilder ids = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			ids.append(ids.length() == 0 ? "" : " ").append(((IncidentsOpenDetails) list.getAdapter().getItem(i)).getIncident_id());
		return ids.toString();
	}

	/** Opens the first query of the user's list and waits for its details. */
	private static QueriesDetails details(String user) {
		MyAnswerQueries my = myQueries(user);
		ListView list = list(my, R.id.listViewIncidentsOpen);
		list.getAdapter().getView(0, null, list).performClick();
		return loaded(open(QueriesDetails.class, nextStarted(my)));
	}

	private static QueriesDetails loaded(QueriesDetails details) {
		waitFor(() -> text(details, R.id.ResolutionIncidentId).length() > 0);
		return details;
	}

	/** Taps the details' menu button and a row of its popup; returns the screen that row starts, or null. */
	private static Intent popup(QueriesDetails details, int row) {
		click(details, R.id.btnPopup);
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listcity);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(row), row, row);
		return shadowOf(details).peekNextStartedActivity() == null ? null : nextStarted(details);
	}

	/** Presses OK on the latest dialog and returns the screen it starts. */
	private static Intent ok(Activity a) {
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk).performClick();
		return nextStarted(a);
	}

	private static QueriesResolutionDetails resolutions(QueriesDetails details) {
		QueriesResolutionDetails res = open(QueriesResolutionDetails.class, popup(details, 0));
		waitFor(() -> list(res, R.id.listViewViewResolSummary).getAdapter() != null || ShadowToast.getLatestToast() != null);
		return res;
	}

	private static View firstRow(Activity a, int id) {
		ListView list = list(a, id);
		waitFor(() -> list.getAdapter() != null);
		return list.getAdapter().getView(0, null, list);
	}

	private static void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Spinner loaded(Activity a, int id) {
		Spinner spinner = a.findViewById(id);
		waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
		return spinner;
	}

	/** Opens the ask form once its first lookups are in (the team, and the empty lists its placeholders load). */
	private static CreateQueries form() {
		CreateQueries form = open(CreateQueries.class, menu("asha", 0));
		assertEquals("Query", text(form, R.id.mytext));
		waitFor(() -> ((Spinner) form.findViewById(R.id.spinnerServicesItem)).getAdapter() != null);
		return form;
	}

	/** Attaches a photo through the gallery button, the gallery answering with a picture whose file is flicker.jpg. */
	private static void pickFromGallery(CreateQueries form) throws Exception {
		File photo = new File(Files.createTempDirectory("gallery").toFile(), "flicker.jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		Uri picked = Uri.parse("content://gallery/photos/7");
		shadowOf(form.getContentResolver()).setCursor(picked, new BaseCursor() {
			@Override
			public int getColumnIndexOrThrow(String column) {
				return 0;
			}

			@Override
			public boolean moveToFirst() {
				return true;
			}

			@Override
			public String getString(int column) {
				return photo.getPath();
			}
		});
		click(form, R.id.btnAttach);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnGallery).performClick();
		Intent chooser = shadowOf(form).getNextStartedActivity();
		shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
		assertTrue(photo.length() > 3);
	}

	@Test
	public void askAQuestion() throws Exception {
		CreateQueries form = form();
		assertEquals("IT Helpdesk", ((TextView) ((Spinner) form.findViewById(R.id.spinnerServicingTeam)).getSelectedView()
				.findViewById(R.id.txtBusiness)).getText().toString());
		select(loaded(form, R.id.spinnerCategory), 1);
		select(loaded(form, R.id.spinnerServicesType), 1);
		select(loaded(form, R.id.spinnerServicesItem), 2);
		select(loaded(form, R.id.spinnerLocation), 2);
		select(loaded(form, R.id.spinnerUrgency), 2);
		type(form, R.id.edtIncidentDescription, "The screen flickers");
		pickFromGallery(form);
		click(form, R.id.btnCreateIncidentSend);
		String shown = dialogText(R.id.txtDialogIncidentId);
		Map<String, String> t = service.store.where("ticket", "symptom", "1").get(0);
		assertEquals("Query Request number \n" + t.get("id") + "\nHas been created", shown);
		assertEquals("11112", t.get("item"));
		assertEquals("202", t.get("location"));
		assertEquals("302", t.get("process"));
		assertEquals("The screen flickers", t.get("description"));
		assertEquals("asha", t.get("user"));
		assertEquals("flicker.jpg", t.get("file"));
		assertEquals(Queries.class.getName(), ok(form).getComponent().getClassName());
	}

	@Test
	public void aMissingChoiceOrDescriptionIsNotSent() {
		CreateQueries form = form();
		click(form, R.id.btnCreateIncidentSend);
		for (String message : new String[] { "Please enter description", "Select Location", "Select Process",
				"Select Department", "Select Queue", "Select Issue Type" })
			assertTrue(message, ShadowToast.showedToast(message));
		assertTrue(service.store.where("ticket", "symptom", "1").isEmpty());
	}

	@Test
	public void myQueriesListsRefreshesAndFilters() {
		String first = raised("Assigned");
		MyAnswerQueries my = myQueries("asha");
		assertEquals("Query", text(my, R.id.mytext));
		assertEquals(first, shown(my, null));
		View row = firstRow(my, R.id.listViewIncidentsOpen);
		assertEquals("Laptop does not start", text(row, R.id.txtIssueType));
		assertEquals("Ravi Kumar", text(row, R.id.txtAssignedTo));
		String second = raised("Assigned");
		ticket(second).put("description", "Mailbox full");
		ListView list = list(my, R.id.listViewIncidentsOpen);
		Object before = list.getAdapter();
		float pull = 200 * my.getResources().getDisplayMetrics().density;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10 + pull, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10 + pull, 0));
		assertEquals(second + " " + first, shown(my, before));
		type(my, R.id.search, "mailbox");
		assertEquals(second, shown(my, null));
	}

	@Test
	public void myQueriesSearchByIdStatusAndDate() {
		String first = raised("Assigned");
		String second = raised("InProgress");
		MyAnswerQueries my = myQueries("asha");
		ListView list = list(my, R.id.listViewIncidentsOpen);

		Object before = list.getAdapter();
		Dialog search = searchBy(my, 1);
		((EditText) search.findViewById(R.id.edtValueSearch)).setText(first);
		search.findViewById(R.id.btnDialogOk).performClick();
		assertEquals(first, shown(my, before));

		before = list.getAdapter();
		search = searchBy(my, 2);
		Spinner status = search.findViewById(R.id.spinnerSearchStatusType);
		assertEquals("InProgress", status.getItemAtPosition(3).toString());
		select(status, 3);
		assertEquals(second, shown(my, before));

		before = list.getAdapter();
		search = searchBy(my, 3);
		((EditText) search.findViewById(R.id.edtFromeDate)).setText(day(LocalDate.now().minusDays(1)));
		((EditText) search.findViewById(R.id.edtToDate)).setText(day(LocalDate.now()));
		search.findViewById(R.id.btnDialogOk).performClick();
		assertEquals(second + " " + first, shown(my, before));
		ticket(second).put("created", LocalDate.now().minusDays(3) + " 09:00");
		before = list.getAdapter();
		search = searchBy(my, 3);
		((EditText) search.findViewById(R.id.edtFromeDate)).setText(day(LocalDate.now().minusDays(1)));
		((EditText) search.findViewById(R.id.edtToDate)).setText(day(LocalDate.now()));
		search.findViewById(R.id.btnDialogOk).performClick();
		assertEquals(first, shown(my, before));
		searchBy(my, 3).findViewById(R.id.btnDialogOk).performClick();
		assertEquals("Please Select Date", toast());
	}

	/** Opens the search dialog and picks a "search by" row (1 ID, 2 Status, 3 Date). */
	private static Dialog searchBy(MyAnswerQueries my, int by) {
		click(my, R.id.btnPopup);
		Dialog search = ShadowDialog.getLatestDialog();
		select(search.findViewById(R.id.spinnerSearchBy), by);
		return search;
	}

	/** A day as the search dialog's date picker writes it. */
	private static String day(LocalDate d) {
		return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
	}

	@Test
	public void supportStaffSeesTheDetailsAndMarksItInProgress() {
		String id = raised("Assigned");
		QueriesDetails details = details("ravi");
		assertEquals(id, text(details, R.id.ResolutionIncidentId));
		assertEquals("Assigned", text(details, R.id.ResolutionIncidentStatus));
		assertEquals("Laptop does not start", text(details, R.id.ResolutionServicess));
		assertEquals("Asha Rao", text(details, R.id.ResolutionIncidentUserType));
		assertEquals("Ravi Kumar", text(details, R.id.ResolutionIncidentAssignedTo));
		assertEquals("Pune", text(details, R.id.ResolutionLocation));
		assertEquals("Customer Care Voice", text(details, R.id.ResolutionProcess));
		assertEquals("My laptop does not start", text(details, R.id.ResolutionIncidentDetails));
		assertNull(popup(details, 0));
		assertEquals("Status Changed to Inprogress Successfully.!", dialogText(R.id.txtDialogIncidentId));
		QueriesDetails reloaded = loaded(open(QueriesDetails.class, ok(details)));
		assertEquals("InProgress", text(reloaded, R.id.ResolutionIncidentStatus));
	}

	@Test
	public void activityNotesAreListedAndAdded() {
		String id = raised("Assigned");
		add("note", id, "Checked the charger", "The charger works");
		QueriesDetails details = details("asha");
		QueriesActivityDetails notes = open(QueriesActivityDetails.class, popup(details, 0));
		View row = firstRow(notes, R.id.listViewGetActivity);
		assertEquals("Checked the charger", text(row, R.id.txtActivitySummary));
		assertEquals("Ravi Kumar", text(row, R.id.txtActivityIncidentDate));

		click(notes, R.id.btnPopup);
		QueriesActivityNotesCreate create = open(QueriesActivityNotesCreate.class, nextStarted(notes));
		assertEquals(id, text(create, R.id.txtIncidentRequestId));
		click(create, R.id.btnActivitySubmit);
		assertEquals("Please fill activity summary & detail", toast());
		type(create, R.id.edtActivitySummary, "Still dead");
		type(create, R.id.edtActivitySolution, "It does not start on the charger either");
		click(create, R.id.btnActivitySubmit);
		assertEquals("Your activity detail has been updated successfully...!", dialogText(R.id.txtDialogIncidentId));
		QueriesDetails back = loaded(open(QueriesDetails.class, ok(create)));
		QueriesActivityDetails again = open(QueriesActivityDetails.class, popup(back, 0));
		ListView list = list(again, R.id.listViewGetActivity);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		row = list.getAdapter().getView(1, null, list);
		assertEquals("It does not start on the charger either", text(row, R.id.txtActivitySolution));
		assertEquals("Asha Rao", text(row, R.id.txtActivityIncidentDate));
	}

	@Test
	public void supportStaffAddsAResolution() {
		String id = raised("InProgress");
		QueriesResolutionDetails res = resolutions(details("ravi"));
		assertEquals("No data found.", toast());
		click(res, R.id.btnPopup);
		QueriesNewResolution create = open(QueriesNewResolution.class, nextStarted(res));
		click(create, R.id.btnOpenResolution);
		assertEquals("Please enter Summary & Solution.", toast());
		type(create, R.id.edtResolutionSummary, "Battery replaced");
		type(create, R.id.edtResolutionSolution, "The battery was dead; it is replaced");
		click(create, R.id.btnOpenResolution);
		assertEquals("Your resolution has been updated successfully...!", dialogText(R.id.txtDialogIncidentId));
		QueriesDetails back = loaded(open(QueriesDetails.class, ok(create)));
		assertEquals("Resolved - Notified", text(back, R.id.ResolutionIncidentStatus));
		View row = firstRow(resolutions(back), R.id.listViewViewResolSummary);
		assertEquals("Battery replaced", text(row, R.id.txtResolutionSummary));
		assertEquals("Resolved - Notified", ticket(id).get("status"));
	}

	/** A resolved query with one resolution, its resolutions opened by the requester: the first row. */
	private static View resolvedRow(String id) {
		add("resolution", id, "Battery replaced", "The battery was dead; it is replaced");
		View row = firstRow(resolutions(details("asha")), R.id.listViewViewResolSummary);
		assertEquals("Battery replaced", text(row, R.id.txtResolutionSummary));
		return row;
	}

	@Test
	public void requesterAcceptsTheResolutionAndTakesTheSurvey() {
		String id = raised("Resolved - Notified");
		View row = resolvedRow(id);
		assertEquals(View.VISIBLE, row.findViewById(R.id.accepted).getVisibility());
		row.findViewById(R.id.accepted).performClick();
		dialogText(R.id.txtDialogSurveyMessage);
		assertEquals("Resolution Accepted", ticket(id).get("status"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogSurvey).performClick();
		Intent i = nextStarted((Activity) row.getContext());
		assertEquals("#578ebe", i.getStringExtra("data"));
		EscalationsSurvey survey = open(EscalationsSurvey.class, i);
		click(survey, R.id.btnSurveySubmit);
		assertEquals("Please choose your feedback. ", toast());
		assertTrue(service.store.rows("survey").isEmpty());
		click(survey, R.id.rbSurveyExcellent);
		click(survey, R.id.btnSurveySubmit);
		waitFor(() -> ShadowToast.showedToast("Thank you for your feedback."));
		Map<String, String> answer = service.store.rows("survey").get(0);
		assertEquals("Excellent", answer.get("Answer"));
		assertEquals("asha", answer.get("login_created"));
	}

	@Test
	public void requesterRejectsTheResolutionWithAReason() {
		String id = raised("Resolved - Notified");
		View row = resolvedRow(id);
		row.findViewById(R.id.rejected).performClick();
		Dialog reason = ShadowDialog.getLatestDialog();
		reason.findViewById(R.id.btnDialogOk).performClick();
		EditText text = reason.findViewById(R.id.edtIncidentDescription);
		assertEquals("Please Enter Reason", text.getError().toString());
		assertTrue(reason.isShowing());
		text.setText("It still does not start");
		reason.findViewById(R.id.btnDialogOk).performClick();
		assertEquals("Your resolution has been updated successfully...!", dialogText(R.id.txtDialogIncidentId));
		assertEquals("Resolution Rejected", ticket(id).get("status"));
		assertEquals("1", ticket(id).get("rejections"));
		assertEquals("It still does not start", service.store.find("resolution", "incid", id).get("rejectReason"));
		assertEquals(QueriesDetails.class.getName(), ok((Activity) row.getContext()).getComponent().getClassName());
	}

	@Test
	public void adminReassignsTheQuery() {
		String id = raised("Assigned");
		QueriesReAssigned reassign = open(QueriesReAssigned.class, popup(details("admin"), 1));
		ListView list = list(reassign, R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals("Do you want to assign  Kiran Patil  for Query ID " + id, dialogText(R.id.txtDialogIncidentId));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk).performClick();
		assertEquals("Assigned Successfully...!", dialogText(R.id.txtDialogIncidentId));
		QueriesDetails back = loaded(open(QueriesDetails.class, ok(reassign)));
		assertEquals("Kiran Patil", text(back, R.id.ResolutionIncidentAssignedTo));
		assertEquals("503", ticket(id).get("assignee"));
	}
}
