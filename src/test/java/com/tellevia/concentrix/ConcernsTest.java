/*
 * Drives the concern screens end to end under Robolectric against the test service, whose store
 * records tickets, notes, resolutions and survey answers. Private helpers go from sign-in through
 * the Escalation tile to each screen. The tests check both what the screens show and what the
 * store holds afterwards. They cover raising a concern and its validation, listing with
 * pull-to-refresh, searches by text, id, status and date, the details screen, activity notes,
 * adding, accepting and rejecting resolutions with the three-rejection limit, and reassignment by
 * an admin.
 */
package com.tellevia.concentrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

/** Concerns (Escalations): raised as symptom "2" tickets and followed from Dashboard's Escalation tile. */
public class ConcernsTest extends ServiceTestBase {

	/** A concern (or with symptom "1" a query) that asha raises through the stand-in's create operation; its number. */
	private static String raised(String symptom, String status) {
		// Queries and concerns get different service item ids; the concern's id is the one
		// raiseAConcern expects from the form's first real item.
		return raised(symptom, "1".equals(symptom) ? "11111" : "21111", "The air conditioning is off", status);
	}

	/** Signs in, taps the Escalation tile and a menu row (0 raise, 1 my concerns), and returns what that row starts. */
	private static Intent menu(String user, int row) {
		Escalations menu = tile(user, R.id.llescalation, Escalations.class);
		tapMenu(menu, row);
		return nextStarted(menu);
	}

	private static MyEscalations myConcerns(String user) {
		// Menu row 1 opens the user's own concerns.
		return listed(MyEscalations.class, menu(user, 1), R.id.listViewIncidentsOpen);
	}

	/** Opens the first concern of the user's list and waits for its details. */
	private static EscalationsDetails details(String user) {
		return firstDetails(myConcerns(user), EscalationsDetails.class);
	}

	private static EscalationsResolutionDetails resolutions(String user) {
		// What popup row 0 starts depends on the user and the ticket status; the tests that use
		// this helper set up a ticket for which it opens the resolutions.
		return listed(EscalationsResolutionDetails.class, popup(details(user), 0), R.id.listViewViewResolSummary);
	}

	/** Opens the raise form and picks location, process, department and queue; the issue type is left to the caller. */
	private static CreateEscalations form() {
		CreateEscalations form = open(CreateEscalations.class, menu("asha", 0));
		// The title comes from the ticket name CreateEscalations sets.
		assertEquals("Concern", text(form, R.id.mytext));
		// Index 1 is the first entry after each spinner's placeholder.
		select(loaded(form, R.id.spinnerLocation), 1);
		select(loaded(form, R.id.spinnerUrgency), 1);
		select(loaded(form, R.id.spinnerCategory), 1);
		select(loaded(form, R.id.spinnerServicesType), 1);
		// Waited for but left at its placeholder, so each test either picks an item or checks the
		// refusal.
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
		// The concern is found in the store by symptom "2", and the dialog must quote its stored
		// id.
		Map<String, String> t = service.store.find("ticket", "symptom", "2");
		assertEquals("Concern Request number \n" + t.get("id") + "\nHas been created", shown);
		assertEquals("2", t.get("symptom"));
		assertEquals("21111", t.get("item"));
		assertEquals("201", t.get("location"));
		// OK on the dialog returns to Escalations, the menu activity CreateEscalations sets.
		assertEquals(Escalations.class.getName(), ok(form).getComponent().getClassName());
	}

	@Test
	public void aMissingIssueTypeIsNotSent() {
		CreateEscalations form = form();
		click(form, R.id.btnCreateIncidentSend);
		// Only the toast appears and no symptom "2" ticket exists, so nothing was sent.
		assertTrue(ShadowToast.showedToast("Select Issue Type"));
		assertTrue(service.store.where("ticket", "symptom", "2").isEmpty());
	}

	@Test
	public void myConcernsListsOnlyConcernsRefreshesAndFilters() {
		// A query from the same user must not appear in the concerns list.
		raised("1", "Assigned");
		String first = raised("2", "Assigned");
		MyEscalations my = myConcerns("asha");
		assertEquals(first, shown(my, null));
		String second = raised("2", "Assigned");
		// Changed in the store after the list loaded, so only a refresh can make the later search
		// match it.
		ticket(second).put("description", "Broken chair");
		ListView list = list(my, R.id.listViewIncidentsOpen);
		Object before = list.getAdapter();
		pull(list);
		// Listed ids are separated by spaces, newest first, and the adapter from before the pull
		// is handed to shown with them.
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
		searchById(my, first);
		assertEquals(first, shown(my, before));

		before = list.getAdapter();
		Spinner status = searchBy(my, 2).findViewById(R.id.spinnerSearchStatusType);
		// Status choices are checked by position: index 3 must be InProgress.
		assertEquals("InProgress", status.getItemAtPosition(3).toString());
		select(status, 3);
		assertEquals(second, shown(my, before));

		before = list.getAdapter();
		searchByDate(my, LocalDate.now().minusDays(1), LocalDate.now());
		assertEquals(second + " " + first, shown(my, before));
		// Moving both creation times three days back takes them out of a yesterday-to-today range,
		// so the same search finds nothing.
		ticket(first).put("created", LocalDate.now().minusDays(3) + " 09:00");
		ticket(second).put("created", LocalDate.now().minusDays(3) + " 09:00");
		searchByDate(my, LocalDate.now().minusDays(1), LocalDate.now());
		assertEquals("No data found.", toast());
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
		// For support staff on an Assigned ticket, popup row 0 starts no screen and instead sets
		// the status to InProgress.
		assertNull(popup(details, 0));
		assertEquals("Status Changed to Inprogress Successfully.!", dialogText(R.id.txtDialogIncidentId));
		assertEquals("InProgress", ticket(id).get("status"));
	}

	@Test
	public void activityNotesAreListedAndAdded() {
		String id = raised("2", "Assigned");
		// One note exists before the form adds a second, which is why index 1 is read below.
		add("note", id, "Called facilities", "They will visit today", "Kiran Patil");
		EscalationsActivityDetails notes = open(EscalationsActivityDetails.class, popup(details("asha"), 0));
		View row = firstRow(notes, R.id.listViewGetActivity);
		assertEquals("Called facilities", text(row, R.id.txtActivitySummary));
		// The row's date field shows the note's author.
		assertEquals("Kiran Patil", text(row, R.id.txtActivityIncidentDate));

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
		// The new note is attributed to the signed-in requester's display name.
		assertEquals("Asha Rao", added.get("by"));
	}

	@Test
	public void supportStaffAddsAResolution() {
		String id = raised("2", "InProgress");
		EscalationsResolutionDetails res = resolutions("kiran");
		// The new ticket has no resolutions yet.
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
		// Creating a resolution also moves the ticket to Resolved - Notified.
		assertEquals("Resolved - Notified", ticket(id).get("status"));
	}

	/** A resolved concern with one resolution, its resolutions opened by the requester. */
	private static View resolvedRow(String id) {
		add("resolution", id, "Compressor replaced", "Facilities replaced the compressor", "Kiran Patil");
		View row = firstRow(resolutions("asha"), R.id.listViewViewResolSummary);
		assertEquals("Compressor replaced", text(row, R.id.txtResolutionSummary));
		return row;
	}

	@Test
	public void requesterAcceptsTheResolutionAndTakesTheSurvey() {
		String id = raised("2", "Resolved - Notified");
		View row = resolvedRow(id);
		// The accept button is shown for a resolved concern.
		assertEquals(View.VISIBLE, row.findViewById(R.id.accepted).getVisibility());
		row.findViewById(R.id.accepted).performClick();
		dialogText(R.id.txtDialogSurveyMessage);
		assertEquals("Resolution Accepted", ticket(id).get("status"));
		Activity res = (Activity) row.getContext();
		tapDialog(R.id.btnDialogSurvey);
		Intent i = nextStarted(res);
		// The survey screen must receive exactly this value as its "data" extra.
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
		// An empty reason sets an error on the field and keeps the dialog open.
		assertEquals("Please Enter Reason", text.getError().toString());
		assertTrue(reason.isShowing());
		text.setText("Still 30 degrees");
		reason.findViewById(R.id.btnDialogOk).performClick();
		assertEquals("Your resolution has been updated successfully...!", dialogText(R.id.txtDialogIncidentId));
		assertEquals("Resolution Rejected", ticket(id).get("status"));
		// The rejection count goes from none to 1, and the reason is stored with the resolution.
		assertEquals("1", ticket(id).get("rejections"));
		assertEquals("Still 30 degrees", service.store.find("resolution", "incid", id).get("rejectReason"));
	}

	@Test
	public void noMoreRejectionsAfterThree() {
		String id = raised("2", "Resolved - Notified");
		// Three earlier rejections reach the limit, so the latest dialog carries no reason field.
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
		// The admin is offered two assignees.
		assertEquals(2, list.getAdapter().getCount());
		list.getAdapter().getView(0, null, list).performClick();
		// The double spaces around the name are part of the expected text.
		assertEquals("Do you want to assign  Ravi Kumar  for Concern ID " + id, dialogText(R.id.txtDialogIncidentId));
		tapDialog(R.id.btnDialogOk);
		assertEquals("Assigned Successfully...!", dialogText(R.id.txtDialogIncidentId));
		// Confirming records the first offered assignee's id on the ticket.
		assertEquals("502", ticket(id).get("assignee"));
	}
}
