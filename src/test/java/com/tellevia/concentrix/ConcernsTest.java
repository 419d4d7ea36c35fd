package com.tellevia.concentrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tellevia.advance.incident.utils.IncidentsOpenDetails;

/** Concerns (Escalations): raised as symptom "2" tickets and followed from Dashboard's Escalation tile. */
public class ConcernsTest extends ServiceTestBase {

	@Before
	public void noAdvert() {
		service.store.rows("advert").clear();
	}

	/** A concern (or with symptom "1" a query) that asha raises through the stand-in's create operation; its number. */
	private static String raised(String symptom, String status) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("userid", "asha");
		p.put("service", "1".equals(symptom) ? "11111" : "21111");
		p.put("symptom", symptom);
		p.put("description", "The air conditioning is off");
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

	/** Signs in, taps the Escalation tile and a menu row (0 raise, 1 my concerns), and returns what that row starts. */
	private static Intent menu(String user, int row) {
		Dashboard dashboard = signIn(user, user + "@123");
		click(dashboard, R.id.llescalation);
		Escalations menu = open(Escalations.class, nextStarted(dashboard));
		ListView list = menu.findViewById(R.id.listViewIncidents);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(row), row, row);
		return nextStarted(menu);
	}

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	private static MyEscalations myConcerns(String user) {
		MyEscalations my = open(MyEscalations.class, menu(user, 1));
		waitFor(() -> list(my, R.id.listViewIncidentsOpen).getAdapter() != null || ShadowToast.getLatestToast() != null);
		return my;
	}

	/** The concern numbers the list shows, after the load that replaces the adapter before. */
	private static String shown(MyEscalations my, Object before) {
		ListView list = list(my, R.id.listViewIncidentsOpen);
		waitFor(() -> list.getAdapter() != before && list.getAdapter() != null || ShadowToast.getLatestToast() != null);
		StringBuilder ids = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			ids.append(ids.length() == 0 ? "" : " ").append(((IncidentsOpenDetails) list.getAdapter().getItem(i)).getIncident_id());
		return ids.toString();
	}

	/** Opens the first concern of the user's list and waits for its details. */
	private static EscalationsDetails details(String user) {
		MyEscalations my = myConcerns(user);
		ListView list = list(my, R.id.listViewIncidentsOpen);
		list.getAdapter().getView(0, null, list).performClick();
		EscalationsDetails details = open(EscalationsDetails.class, nextStarted(my));
		waitFor(() -> text(details, R.id.ResolutionIncidentId).length() > 0);
		return details;
	}

	/** Taps the details' menu button and a row of its popup; returns the screen that row starts. */
	private static Intent popup(EscalationsDetails details, int row) {
		click(details, R.id.btnPopup);
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listcity);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(row), row, row);
		return shadowOf(details).peekNextStartedActivity() == null ? null : nextStarted(details);
	}

	private static EscalationsResolutionDetails resolutions(String user) {
		EscalationsResolutionDetails res = open(EscalationsResolutionDetails.class, popup(details(user), 0));
		waitFor(() -> list(res, R.id.listViewViewResolSummary).getAdapter() != null || ShadowToast.getLatestToast() != null);
		return res;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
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

	/** Opens the raise form and picks location, process, department and queue; the issue type is left to the caller. */
	private static CreateEscalations form() {
		CreateEscalations form = open(CreateEscalations.class, menu("asha", 0));
		assertEquals("Concern", text(form, R.id.mytext));
		select(loaded(form, R.id.spinnerLocation), 1);
		select(loaded(form, R.id.spinnerUrgency), 1);
		select(loaded(form, R.id.spinnerCategory), 1);
		select(loaded(form, R.id.spinnerServicesType), 1);
		loaded(form, R.id.spinnerServicesItem);
		type(form, R.id.edtIncidentDescription, "The air conditioning is off");
		return form;
	}

	@Test
	public void raiseAConcern() {
		CreateEscalations form = form();
		select(form.findViewById(R.id.spinnerServicesItem), 1);
		click(form, R.id.btnCreateIncidentSend);
		String shown = dialogText(R.id.txtDialogIncidentId);
		Map<String, String> t = service.store.find("ticket", "symptom", "2");
		assertEquals("Concern Request number \n" + t.get("id") + "\nHas been created", shown);
		assertEquals("2", t.get("symptom"));
		assertEquals("21111", t.get("item"));
		assertEquals("201", t.get("location"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk).performClick();
		assertEquals(Escalations.class.getName(), nextStarted(form).getComponent().getClassName());
	}

	@Test
	public void aMissingIssueTypeIsNotSent() {
		CreateEscalations form = form();
		click(form, R.id.btnCreateIncidentSend);
		assertTrue(ShadowToast.showedToast("Select Issue Type"));
		assertTrue(service.store.where("ticket", "symptom", "2").isEmpty());
	}

	@Test
	public void myConcernsListsOnlyConcernsRefreshesAndFilters() {
		raised("1", "Assigned");
		String first = raised("2", "Assigned");
		MyEscalations my = myConcerns("asha");
		assertEquals(first, shown(my, null));
		String second = raised("2", "Assigned");
		ticket(second).put("description", "Broken chair");
		ListView list = list(my, R.id.listViewIncidentsOpen);
		Object before = list.getAdapter();
		float pull = 200 * my.getResources().getDisplayMetrics().density;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10 + pull, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10 + pull, 0));
		assertEquals(second + " " + first, shown(my, before));
		type(my, R.id.search, "chair");
		assertEquals(second, shown(my, null));
	}

	@Test
	public void myConcernsSearchesByIdStatusAndDate() {
		String first = raised("2", "Assigned");
		String second = raised("2", "InProgress");
		MyEscalations my = myConcerns("asha");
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
		ticket(first).put("created", LocalDate.now().minusDays(3) + " 09:00");
		ticket(second).put("created", LocalDate.now().minusDays(3) + " 09:00");
		search = searchBy(my, 3);
		((EditText) search.findViewById(R.id.edtFromeDate)).setText(day(LocalDate.now().minusDays(1)));
		((EditText) search.findViewById(R.id.edtToDate)).setText(day(LocalDate.now()));
		search.findViewById(R.id.btnDialogOk).performClick();
		assertEquals("No data found.", toast());
	}

	/** Opens the search dialog and picks a "search by" row (1 ID, 2 Status, 3 Date). */
	private static Dialog searchBy(MyEscalations my, int by) {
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
		String id = raised("2", "Assigned");
		EscalationsDetails details = details("kiran");
		assertEquals(id, text(details, R.id.ResolutionIncidentId));
		assertEquals("Assigned", text(details, R.id.ResolutionIncidentStatus));
		assertEquals("Air conditioning", text(details, R.id.ResolutionServicess));
		assertEquals("Asha Rao", text(details, R.id.ResolutionIncidentUserType));
		assertEquals("Kiran Patil", text(details, R.id.ResolutionIncidentAssignedTo));
		assertEquals("Pune", text(details, R.id.ResolutionLocation));
		assertEquals("Customer Care Voice", text(details, R.id.ResolutionProcess));
		assertEquals("The air conditioning is off", text(details, R.id.ResolutionIncidentDetails));
		assertNull(popup(details, 0));
		assertEquals("Status Changed to Inprogress Successfully.!", dialogText(R.id.txtDialogIncidentId));
		assertEquals("InProgress", ticket(id).get("status"));
	}

	@Test
	public void activityNotesAreListedAndAdded() {
		String id = raised("2", "Assigned");
		Map<String, String> note = new HashMap<String, String>();
		note.put("incid", id);
		note.put("summary", "Called facilities");
		note.put("details", "They will visit today");
		note.put("by", "Kiran Patil");
		service.store.rows("note").add(note);
		EscalationsActivityDetails notes = open(EscalationsActivityDetails.class, popup(details("asha"), 0));
		ListView list = list(notes, R.id.listViewGetActivity);
		waitFor(() -> list.getAdapter() != null);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Called facilities", ((TextView) row.findViewById(R.id.txtActivitySummary)).getText().toString());
		assertEquals("Kiran Patil", ((TextView) row.findViewById(R.id.txtActivityIncidentDate)).getText().toString());

		click(notes, R.id.btnPopup);
		EscalationsActivityNotesCreate create = open(EscalationsActivityNotesCreate.class, nextStarted(notes));
		assertEquals(id, text(create, R.id.txtIncidentRequestId));
		click(create, R.id.btnActivitySubmit);
		assertEquals("Please fill activity summary & detail", toast());
		type(create, R.id.edtActivitySummary, "Still warm");
		type(create, R.id.edtActivitySolution, "It is 30 degrees at my desk");
		click(create, R.id.btnActivitySubmit);
		assertEquals("Your activity detail has been updated successfully...!", dialogText(R.id.txtDialogIncidentId));
		Map<String, String> added = service.store.where("note", "incid", id).get(1);
		assertEquals("It is 30 degrees at my desk", added.get("details"));
		assertEquals("Asha Rao", added.get("by"));
	}

	@Test
	public void supportStaffAddsAResolution() {
		String id = raised("2", "InProgress");
		EscalationsResolutionDetails res = resolutions("kiran");
		assertEquals("No data found.", toast());
		click(res, R.id.btnPopup);
		EscalationsNewResolution create = open(EscalationsNewResolution.class, nextStarted(res));
		click(create, R.id.btnOpenResolution);
		assertEquals("Please enter Summary & Solution.", toast());
		type(create, R.id.edtResolutionSummary, "Compressor replaced");
		type(create, R.id.edtResolutionSolution, "Facilities replaced the compressor");
		click(create, R.id.btnOpenResolution);
		assertEquals("Your resolution has been created.", dialogText(R.id.txtDialogIncidentId));
		assertEquals("Compressor replaced", service.store.find("resolution", "incid", id).get("summary"));
		assertEquals("Resolved - Notified", ticket(id).get("status"));
	}

	/** A resolved concern with one resolution, its resolutions opened by the requester. */
	private static View resolvedRow(String id) {
		Map<String, String> r = new HashMap<String, String>();
		r.put("incid", id);
		r.put("summary", "Compressor replaced");
		r.put("solution", "Facilities replaced the compressor");
		service.store.rows("resolution").add(r);
		EscalationsResolutionDetails res = resolutions("asha");
		ListView list = list(res, R.id.listViewViewResolSummary);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Compressor replaced", ((TextView) row.findViewById(R.id.txtResolutionSummary)).getText().toString());
		return row;
	}

	@Test
	public void requesterAcceptsTheResolutionAndTakesTheSurvey() {
		String id = raised("2", "Resolved - Notified");
		View row = resolvedRow(id);
		assertEquals(View.VISIBLE, row.findViewById(R.id.accepted).getVisibility());
		row.findViewById(R.id.accepted).performClick();
		dialogText(R.id.txtDialogSurveyMessage);
		assertEquals("Resolution Accepted", ticket(id).get("status"));
		Activity res = (Activity) row.getContext();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogSurvey).performClick();
		Intent i = nextStarted(res);
		assertEquals("#44b6ae", i.getStringExtra("data"));
		EscalationsSurvey survey = open(EscalationsSurvey.class, i);
		click(survey, R.id.rbSurveyGood);
		click(survey, R.id.btnSurveySubmit);
		assertEquals("Thank you for your feedback.", toast());
		assertEquals("Good", service.store.get("survey", "Answer"));
	}

	@Test
	public void requesterRejectsTheResolutionWithAReason() {
		String id = raised("2", "Resolved - Notified");
		View row = resolvedRow(id);
		row.findViewById(R.id.rejected).performClick();
		Dialog reason = ShadowDialog.getLatestDialog();
		reason.findViewById(R.id.btnDialogOk).performClick();
		EditText text = reason.findViewById(R.id.edtIncidentDescription);
		assertEquals("Please Enter Reason", text.getError().toString());
		assertTrue(reason.isShowing());
		text.setText("Still 30 degrees");
		reason.findViewById(R.id.btnDialogOk).performClick();
		assertEquals("Your resolution has been updated successfully...!", dialogText(R.id.txtDialogIncidentId));
		assertEquals("Resolution Rejected", ticket(id).get("status"));
		assertEquals("1", ticket(id).get("rejections"));
		assertEquals("Still 30 degrees", service.store.find("resolution", "incid", id).get("rejectReason"));
	}

	@Test
	public void noMoreRejectionsAfterThree() {
		String id = raised("2", "Resolved - Notified");
		ticket(id).put("rejections", "3");
		resolvedRow(id).findViewById(R.id.rejected).performClick();
		assertEquals("Your limit for Rejection is completed...", toast());
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.edtIncidentDescription));
	}

	@Test
	public void adminReassignsTheConcern() {
		String id = raised("2", "Assigned");
		EscalationsReAssigned reassign = open(EscalationsReAssigned.class, popup(details("admin"), 1));
		ListView list = list(reassign, R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		list.getAdapter().getView(0, null, list).performClick();
		assertEquals("Do you want to assign  Ravi Kumar  for Concern ID " + id, dialogText(R.id.txtDialogIncidentId));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk).performClick();
		assertEquals("Assigned Successfully...!", dialogText(R.id.txtDialogIncidentId));
		assertEquals("502", ticket(id).get("assignee"));
	}
}
