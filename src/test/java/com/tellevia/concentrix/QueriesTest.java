/*
 * Exercises the query flow on Robolectric against the service from ServiceTestBase: raising a
 * query with a gallery photo, form checks, the my-queries list with refresh, filter and searches,
 * the details screen and its popup menu, activity notes, resolutions with accept, survey and
 * reject, reassignment, and saves that fail once the service stops. Queries are tickets with
 * symptom "1"; tests raise them, sign in as the requester, support or admin login, and follow the
 * screens by opening each started intent.
 */
package com.tellevia.concentrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

/** Queries: raised as symptom "1" tickets and followed from Dashboard's Query tile. */
public class QueriesTest extends ServiceTestBase {

	@Before
	public void noQueriesYet() {
		// Order matters: query tickets go first, so the loop can then drop notes and resolutions
		// whose incid no longer finds a ticket; surveys are emptied so the survey test sees only
		// its own answer.
		service.store.rows("survey").clear();
		service.store.rows("ticket").removeIf(t -> "1".equals(t.get("symptom")));
		for (String kind : new String[] { "note", "resolution" })
			service.store.rows(kind).removeIf(r -> ticket(r.get("incid")) == null);
	}

	/** A query that asha raises (IT Helpdesk, "Laptop does not start") through the stand-in's create operation; its number. */
	private static String raised(String status) {
		return raised("1", "11111", "My laptop does not start", status);
	}

	/** Signs in, taps the Query tile and a row of its menu (0 ask, 1 my queries), and returns what that row starts. */
	private static Intent menu(String user, int row) {
		Queries menu = tile(user, R.id.llquery, Queries.class);
		// The greeting must use the name that sign-in saved under USERNAME, tying the screen to
		// the stored profile rather than a literal.
		assertEquals("Welcome " + prefs("USERNAME").getString("USERNAME_SAVE", null), text(menu, R.id.txtUsername));
		tapMenu(menu, row);
		return nextStarted(menu);
	}

	private static MyAnswerQueries myQueries(String user) {
		return listed(MyAnswerQueries.class, menu(user, 1), R.id.listViewIncidentsOpen);
	}

	/** Opens the first query of the user's list and waits for its details. */
	private static QueriesDetails details(String user) {
		return firstDetails(myQueries(user), QueriesDetails.class);
	}

	private static QueriesResolutionDetails resolutions(QueriesDetails details) {
		// Popup row 0 depends on role and status: resolutions for support on an in-progress query
		// and for the requester on a resolved one, notes for the requester on an assigned one, and
		// a status change for support on an assigned query.
		return listed(QueriesResolutionDetails.class, popup(details, 0), R.id.listViewViewResolSummary);
	}

	/** Opens the ask form once its first lookups are in (the team, and the empty lists its placeholders load). */
	private static CreateQueries form() {
		CreateQueries form = open(CreateQueries.class, menu("asha", 0));
		assertEquals("Query", text(form, R.id.mytext));
		settle();
		return form;
	}

	/** Attaches a photo through the gallery button, the gallery answering with a picture whose file is photo (null: none). */
	private static void pickFromGallery(CreateQueries form, File photo) {
		// The URI is passed to gallery along with the photo and then returned as the pick, so both
		// steps must use the same value.
		Uri picked = Uri.parse("content://gallery/photos/7");
		gallery(form, picked, photo);
		click(form, R.id.btnAttach);
		tapDialog(R.id.btnGallery);
		Intent chooser = shadowOf(form).getNextStartedActivity();
		// Answers the chooser with RESULT_OK and the picked URI, as a gallery app would, so the
		// form handles the result as on a device.
		shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
	}

	/** Fills the ask form: Hardware / Laptop / its second item, the second location and process, a description. */
	private static CreateQueries filled(CreateQueries form) {
		// The category picks the service types and those pick the items, so the spinners are
		// filled in this order, each taken once loaded has its list.
		select(loaded(form, R.id.spinnerCategory), 1);
		select(loaded(form, R.id.spinnerServicesType), 1);
		select(loaded(form, R.id.spinnerServicesItem), 2);
		select(loaded(form, R.id.spinnerLocation), 2);
		select(loaded(form, R.id.spinnerUrgency), 2);
		type(form, R.id.edtIncidentDescription, "The screen flickers");
		return form;
	}

	@Test
	public void askAQuestion() throws Exception {
		CreateQueries form = form();
		assertEquals("IT Helpdesk", ((TextView) ((Spinner) form.findViewById(R.id.spinnerServicingTeam)).getSelectedView()
				.findViewById(R.id.txtBusiness)).getText().toString());
		filled(form);
		File photo = new File(Files.createTempDirectory("gallery").toFile(), "flicker.jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		pickFromGallery(form, photo);
		assertEquals(3, photo.length());
		click(form, R.id.btnCreateIncidentSend);
		String shown = dialogText(R.id.txtDialogIncidentId);
		// Setup removed every earlier query, so the only symptom "1" ticket is the one this send
		// created.
		Map<String, String> t = service.store.where("ticket", "symptom", "1").get(0);
		// The dialog embeds the new ticket's id between line breaks, so a stale or wrong number
		// fails here.
		assertEquals("Query Request number \n" + t.get("id") + "\nHas been created", shown);
		assertEquals("11112", t.get("item"));
		assertEquals("202", t.get("location"));
		assertEquals("302", t.get("process"));
		assertEquals("The screen flickers", t.get("description"));
		assertEquals("asha", t.get("user"));
		assertEquals("flicker.jpg", t.get("file"));
		assertEquals(Queries.class.getName(), ok(form).getComponent().getClassName());

		// a picture that the gallery gives no file for is not attached
		CreateQueries again = filled(form());
		// Each reset lets the next toast check see only the message that step shows.
		ShadowToast.reset();
		pickFromGallery(again, null);
		assertEquals("Picture was not taken", toast());
		// a later query that the service does not take, or answers without a number, shows no number, not the last one
		service.ops.remove("CreateQCIEE");
		ShadowToast.reset();
		click(again, R.id.btnCreateIncidentSend);
		assertEquals("Query ID is not created.", toast());
		service.ops.put("CreateQCIEE", p -> "<NewDataSet><table1><status>Failed</status></table1></NewDataSet>");
		ShadowToast.reset();
		click(again, R.id.btnCreateIncidentSend);
		assertEquals("Query ID is not created.", toast());
	}

	@Test
	public void aMissingChoiceOrDescriptionIsNotSent() {
		CreateQueries form = form();
		// One tap on an empty form shows one toast per missing field, six in all; showedToast
		// looks at every toast shown, so their order does not matter.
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
		// The adapter from before the pull lets the check tell the refreshed list from the old
		// one.
		Object before = list.getAdapter();
		pull(list);
		assertEquals(second + " " + first, shown(my, before));
		// The filter reads the description edited into the store: lower-case "mailbox" finds
		// "Mailbox full".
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
		searchById(my, first);
		assertEquals(first, shown(my, before));

		before = list.getAdapter();
		Spinner status = searchBy(my, 2).findViewById(R.id.spinnerSearchStatusType);
		// Position 3 of the status spinner is InProgress; selecting it searches straight away,
		// with no OK tap, and lists only the second query.
		assertEquals("InProgress", status.getItemAtPosition(3).toString());
		select(status, 3);
		assertEquals(second, shown(my, before));

		before = list.getAdapter();
		// Both queries were created today, so yesterday to today lists both; moving the second's
		// creation three days back leaves only the first.
		searchByDate(my, LocalDate.now().minusDays(1), LocalDate.now());
		assertEquals(second + " " + first, shown(my, before));
		ticket(second).put("created", LocalDate.now().minusDays(3) + " 09:00");
		before = list.getAdapter();
		searchByDate(my, LocalDate.now().minusDays(1), LocalDate.now());
		assertEquals(first, shown(my, before));
		searchBy(my, 3).findViewById(R.id.btnDialogOk).performClick();
		assertEquals("Please Select Date", toast());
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
		// For support on an Assigned query, popup row 0 starts no screen; it sets the status to
		// InProgress and shows the confirmation dialog.
		assertNull(popup(details, 0));
		assertEquals("Status Changed to Inprogress Successfully.!", dialogText(R.id.txtDialogIncidentId));
		// ok gives the intent that the dialog's OK started; a freshly opened QueriesDetails
		// showing InProgress proves the change was saved on the service.
		QueriesDetails reloaded = loaded(open(QueriesDetails.class, ok(details)));
		assertEquals("InProgress", text(reloaded, R.id.ResolutionIncidentStatus));
	}

	@Test
	public void activityNotesAreListedAndAdded() {
		String id = raised("Assigned");
		// add puts a note for the ticket with summary, detail and author; the note row shows the
		// author in its txtActivityIncidentDate view.
		add("note", id, "Checked the charger", "The charger works", "Ravi Kumar");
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
		// The new note follows the one seeded above, so the list waits for two rows and reads
		// index 1, whose author is the requester's full name.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		row = list.getAdapter().getView(1, null, list);
		assertEquals("It does not start on the charger either", text(row, R.id.txtActivitySolution));
		assertEquals("Asha Rao", text(row, R.id.txtActivityIncidentDate));
	}

	@Test
	public void supportStaffAddsAResolution() {
		String id = raised("InProgress");
		QueriesResolutionDetails res = resolutions(details("ravi"));
		// An in-progress query has no resolution yet, so opening the list shows the no-data toast.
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
		// Saving a resolution moves the query to Resolved - Notified, both on the reloaded screen
		// and in the store.
		assertEquals("Resolved - Notified", text(back, R.id.ResolutionIncidentStatus));
		View row = firstRow(resolutions(back), R.id.listViewViewResolSummary);
		assertEquals("Battery replaced", text(row, R.id.txtResolutionSummary));
		assertEquals("Resolved - Notified", ticket(id).get("status"));
	}

	@Test
	public void aNoteOrResolutionThatCannotBeSavedKeepsItsTextAndSaysSo() {
		raised("InProgress");
		QueriesDetails details = details("ravi");
		QueriesResolutionDetails res = resolutions(details);
		click(res, R.id.btnPopup);
		QueriesNewResolution resolution = open(QueriesNewResolution.class, nextStarted(res));
		QueriesActivityDetails notes = open(QueriesActivityDetails.class, popup(details, 1));
		click(notes, R.id.btnPopup);
		QueriesActivityNotesCreate note = open(QueriesActivityNotesCreate.class, nextStarted(notes));
		// Every screen finishes its loads first; only then is the service stopped, so the two
		// saves below are the only calls that fail.
		settle();
		service.stop();
		type(resolution, R.id.edtResolutionSummary, "Battery replaced");
		type(resolution, R.id.edtResolutionSolution, "The battery was dead; it is replaced");
		click(resolution, R.id.btnOpenResolution);
		waitFor(() -> "Unable to update resolution. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
		type(note, R.id.edtActivitySummary, "Still dead");
		type(note, R.id.edtActivitySolution, "It does not start on the charger either");
		click(note, R.id.btnActivitySubmit);
		waitFor(() -> "Activity note could not be saved, please try again".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Still dead", text(note, R.id.edtActivitySummary));
		assertEquals("It does not start on the charger either", text(note, R.id.edtActivitySolution));
	}

	@Test
	public void theMenuOfDetailsThatCouldNotLoadOpensNothing() {
		raised("Assigned");
		MyAnswerQueries my = myQueries("ravi");
		firstRow(my, R.id.listViewIncidentsOpen).performClick();
		Intent intent = nextStarted(my);
		// The details intent is taken while the service still runs; stopping it before the details
		// open leaves them unloaded.
		service.stop();
		QueriesDetails details = open(QueriesDetails.class, intent);
		settle();
		click(details, R.id.btnPopup);
		// peek leaves the queue untouched; it must be empty, since the menu of details that never
		// loaded starts nothing.
		assertNull(shadowOf(details).peekNextStartedActivity());
	}

	/** A resolved query with one resolution, its resolutions opened by the requester: the first row. */
	private static View resolvedRow(String id) {
		// The resolution goes into the store directly, with an author name, so the requester's
		// list has exactly one row.
		add("resolution", id, "Battery replaced", "The battery was dead; it is replaced", "Ravi Kumar");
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
		// The survey dialog's text is read only to wait for the dialog; by then the ticket is
		// already Resolution Accepted.
		dialogText(R.id.txtDialogSurveyMessage);
		assertEquals("Resolution Accepted", ticket(id).get("status"));
		tapDialog(R.id.btnDialogSurvey);
		// The row's context is the resolutions activity, which starts the survey with the colour
		// in its data extra.
		Intent i = nextStarted((Activity) row.getContext());
		assertEquals("#578ebe", i.getStringExtra("data"));
		EscalationsSurvey survey = open(EscalationsSurvey.class, i);
		click(survey, R.id.btnSurveySubmit);
		// Submitting without a rating is refused before any survey row is stored.
		assertEquals("Please choose your feedback. ", toast());
		assertTrue(service.store.rows("survey").isEmpty());
		click(survey, R.id.rbSurveyExcellent);
		click(survey, R.id.btnSurveySubmit);
		// The thank-you toast can follow later, so it is awaited with showedToast rather than read
		// once.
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
		// OK with an empty reason sets an error on the text field and leaves the dialog showing.
		reason.findViewById(R.id.btnDialogOk).performClick();
		EditText text = reason.findViewById(R.id.edtIncidentDescription);
		assertEquals("Please Enter Reason", text.getError().toString());
		assertTrue(reason.isShowing());
		text.setText("It still does not start");
		reason.findViewById(R.id.btnDialogOk).performClick();
		assertEquals("Your resolution has been updated successfully...!", dialogText(R.id.txtDialogIncidentId));
		assertEquals("Resolution Rejected", ticket(id).get("status"));
		// The ticket counts one rejection, and the reason is stored on the resolution row found by
		// incid.
		assertEquals("1", ticket(id).get("rejections"));
		assertEquals("It still does not start", service.store.find("resolution", "incid", id).get("rejectReason"));
		assertEquals(QueriesDetails.class.getName(), ok((Activity) row.getContext()).getComponent().getClassName());
	}

	@Test
	public void adminReassignsTheQuery() {
		String id = raised("Assigned");
		// For the admin, popup row 1 opens the reassign list of two staff; the second is chosen.
		QueriesReAssigned reassign = open(QueriesReAssigned.class, popup(details("admin"), 1));
		ListView list = list(reassign, R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals("Do you want to assign  Kiran Patil  for Query ID " + id, dialogText(R.id.txtDialogIncidentId));
		tapDialog(R.id.btnDialogOk);
		assertEquals("Assigned Successfully...!", dialogText(R.id.txtDialogIncidentId));
		QueriesDetails back = loaded(open(QueriesDetails.class, ok(reassign)));
		assertEquals("Kiran Patil", text(back, R.id.ResolutionIncidentAssignedTo));
		assertEquals("503", ticket(id).get("assignee"));
	}
}
