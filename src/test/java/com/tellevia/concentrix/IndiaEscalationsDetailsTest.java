/*
 * Robolectric tests for a single executive escalation ticket after it is raised. openDetails signs
 * in, finds the ticket's row in My Escalations by its number and opens the details screen, and the
 * popup positions of that screen lead to the status change, activity notes or resolutions. listed
 * flattens a list's rows into one string so that a whole list is compared at once, and firstRow
 * calls it so the resolution rows exist before one is read. The tests seed and read the service's
 * ticket, resolution and note rows through ticket and service.store, so the support user and the
 * requester act on the same stored ticket.
 */
package com.tellevia.concentrix;

import static com.tellevia.concentrix.IndiaEscalationsTest.openIndia;
import static com.tellevia.concentrix.IndiaEscalationsTest.openMine;
import static com.tellevia.concentrix.IndiaEscalationsTest.ids;
import static com.tellevia.concentrix.IndiaEscalationsTest.typeDialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

/** India executive escalations: details, in progress, activity notes, new resolution, accept or reject. */
public class IndiaEscalationsDetailsTest extends ServiceTestBase {

	/** Signs in, opens My Escalations and taps the ticket's row. */
	static ExecutiveEscalationsDetails openDetails(String user, String id) {
		MyExecutiveEscalations mine = openMine(openIndia(user));
		// The ids come from the adapter, so this wait also covers the adapter being set before the
		// rows are scanned.
		waitFor(() -> ids(mine).contains(id));
		ListView list = list(mine, R.id.listViewIncidentsOpen);
		// Rows are built straight from the adapter with getView and then clicked, so the scan does
		// not depend on which rows are laid out on screen.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (id.equals(text(row, R.id.txtIncidentID)))
				row.performClick();
		}
		return loaded(open(ExecutiveEscalationsDetails.class, nextStarted(mine)));
	}

	/**
	 * The tests pass 1 for activity notes; position 0 marks an assigned ticket in progress but
	 * opens resolutions once the ticket is in progress or resolved.
	 */
	static ExecutiveEscalationsActivityDetails openNotes(ExecutiveEscalationsDetails details, int position) {
		return open(ExecutiveEscalationsActivityDetails.class, popup(details, position));
	}

	/** The list's rows, each as the texts of the given views joined by '/'. */
	static String listed(android.app.Activity screen, int listId, int... views) {
		ListView list = list(screen, listId);
		waitFor(() -> list.getAdapter() != null);
		// populateItems makes the ListView create its child views from the adapter; without it,
		// getChildCount and getChildAt below would see no rows.
		shadowOf(list).populateItems();
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Rows are separated by " | " and the view texts within a row by "/"; for example, two
			// rows of summary and author give "A/X | B/Y".
			all.append(i == 0 ? "" : " | ");
			for (int v = 0; v < views.length; v++)
				all.append(v == 0 ? "" : "/").append(text(list.getChildAt(i), views[v]));
		}
		return all.toString();
	}

	/** Opens the resolutions of a ticket whose popup has "Resolution" first. */
	static ExecutiveEscalationsResolutionDetails openResolutions(ExecutiveEscalationsDetails details) {
		return open(ExecutiveEscalationsResolutionDetails.class, popup(details, 0));
	}

	static View firstRow(ExecutiveEscalationsResolutionDetails resolutions) {
		listed(resolutions, R.id.listViewViewResolSummary, R.id.txtResolutionSummary);
		// getChildAt(0) relies on listed having populated the children just before.
		return ((ListView) resolutions.findViewById(R.id.listViewViewResolSummary)).getChildAt(0);
	}

	@Test
	public void detailsShowTheTicketAndSupportStaffMarksItInProgress() {
		ExecutiveEscalationsDetails details = openDetails("ravi", "4001");
		View form = details.getWindow().getDecorView();
		int[] fields = { R.id.ResolutionIncidentId, R.id.ResolutionServicess, R.id.ResolutionIncidentStatus,
				R.id.ResolutionEmployeeName, R.id.ResolutionEmployeeID, R.id.ResolutionProcess, R.id.ResolutionLocation,
				R.id.ResolutionIncidentPhoneNumber, R.id.ResolutionIncidentAssignedTo, R.id.ResolutionIncidentDetails };
		StringBuilder shown = new StringBuilder();
		// Every field's text is followed by '|', so the expected string ends with one as well.
		for (int id : fields)
			shown.append(text(form, id)).append('|');
		assertEquals("4001|Transport delay|Assigned|Asha Rao|E1001|Customer Care Voice|Pune|9800000001|Ravi Kumar|"
				+ "Cab reached the office two hours late all week|", shown.toString());

		// On an assigned ticket the popup's first row changes the status instead of opening a
		// screen, and confirms the change in a dialog.
		popup(details, 0);
		assertEquals("Status Changed to Inprogress Successfully.!", dialogText(R.id.txtDialogIncidentId));
		// The details screen is reopened from the intent that confirming the dialog starts, so it
		// shows the status that is now stored.
		ExecutiveEscalationsDetails reloaded = loaded(open(ExecutiveEscalationsDetails.class, ok(details)));
		assertEquals("InProgress", text(reloaded.getWindow().getDecorView(), R.id.ResolutionIncidentStatus));
	}

	@Test
	public void activityNotesListAndANewNoteJoinsThem() {
		ExecutiveEscalationsDetails details = openDetails("ravi", "4001");
		ExecutiveEscalationsActivityDetails notes = openNotes(details, 1);
		assertEquals("Called the transport desk", listed(notes, R.id.listViewGetActivity, R.id.txtActivitySummary));
		click(notes, R.id.btnPopup);
		ExecutiveEscalationsActivityNotesCreate create = open(ExecutiveEscalationsActivityNotesCreate.class, nextStarted(notes));
		assertEquals("4001", text(create.getWindow().getDecorView(), R.id.txtIncidentRequestId));
		type(create, R.id.edtActivitySummary, "Route restored");
		type(create, R.id.edtActivitySolution, "The cab follows the old route from Monday");
		click(create, R.id.btnActivitySubmit);
		assertEquals("Your activity detail has been created.", dialogText(R.id.txtDialogIncidentId));
		ExecutiveEscalationsDetails back = loaded(open(ExecutiveEscalationsDetails.class, ok(create)));
		// Each row reads summary, then the author's name from the view named
		// txtActivityIncidentDate; the new note is listed after the existing one.
		assertEquals("Called the transport desk/Ravi Kumar | Route restored/Ravi Kumar",
				listed(openNotes(back, 1), R.id.listViewGetActivity, R.id.txtActivitySummary, R.id.txtActivityIncidentDate));
	}

	@Test
	public void plusShowsThePortalMessageAndTheNewResolutionScreenStillAddsOne() {
		// With the status set to InProgress first, popup row 0 opens resolutions instead of
		// changing the status, and the empty resolution list gives the "No data found." toast.
		ticket("4001").put("status", "InProgress");
		ExecutiveEscalationsDetails details = openDetails("ravi", "4001");
		ExecutiveEscalationsResolutionDetails resolutions = openResolutions(details);
		assertEquals("No data found.", toast());
		click(resolutions, R.id.btnPopup);
		assertEquals("To add resolution notes and resolve tickets, kindly login through Web portal.",
				dialogText(R.id.txtDialogIncidentId));

		// nothing in the app starts the new-resolution screen: the host starts it
		ExecutiveEscalationsNewResolution add = open(ExecutiveEscalationsNewResolution.class,
				new Intent(RuntimeEnvironment.getApplication(), ExecutiveEscalationsNewResolution.class));
		type(add, R.id.edtResolutionSummary, "Route restored");
		type(add, R.id.edtResolutionSolution, "The vendor runs the old route again");
		// Saving moves the ticket to Resolved - Notified, which the reopened details screen below
		// must show.
		click(add, R.id.btnOpenResolution);
		assertEquals("Your resolution has been created.", dialogText(R.id.txtDialogIncidentId));
		ExecutiveEscalationsDetails back = loaded(open(ExecutiveEscalationsDetails.class, ok(add)));
		assertEquals("Resolved - Notified", text(back.getWindow().getDecorView(), R.id.ResolutionIncidentStatus));
		assertEquals("Route restored/The vendor runs the old route again", listed(openResolutions(back),
				R.id.listViewViewResolSummary, R.id.txtResolutionSummary, R.id.txtResolutionSolution));
	}

	@Test
	public void requesterAcceptsTheResolution() {
		ExecutiveEscalationsResolutionDetails resolutions = openResolutions(openDetails("asha", "4002"));
		View row = firstRow(resolutions);
		// The requester's resolution row offers both reject and accept; reject must be visible
		// before accept is tapped.
		assertEquals(View.VISIBLE, row.findViewById(R.id.rejected).getVisibility());
		row.findViewById(R.id.accepted).performClick();
		assertEquals("Your resolution has been updated successfully...!", dialogText(R.id.txtDialogIncidentId));
		// Accepting leads back to the Dashboard, whereas rejecting leads to the details screen;
		// the stored status becomes Resolution Accepted.
		assertEquals(Dashboard.class.getName(), ok(resolutions).getComponent().getClassName());
		assertEquals("Resolution Accepted", ticket("4002").get("status"));
	}

	@Test
	public void requesterRejectsWithAReason() {
		ExecutiveEscalationsResolutionDetails resolutions = openResolutions(openDetails("asha", "4002"));
		firstRow(resolutions).findViewById(R.id.rejected).performClick();
		// OK with an empty reason keeps the dialog open and sets an error on the reason field
		// instead of saving.
		tapDialog(R.id.btnDialogOk);
		EditText reason = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtIncidentDescription);
		assertEquals("Please Enter Reason", String.valueOf(reason.getError()));
		typeDialog(R.id.edtIncidentDescription, "Not in the May payslip either");
		tapDialog(R.id.btnDialogOk);
		assertEquals("Your resolution has been updated successfully...!", dialogText(R.id.txtDialogIncidentId));
		assertEquals(ExecutiveEscalationsDetails.class.getName(), ok(resolutions).getComponent().getClassName());
		Map<String, String> t = ticket("4002");
		// A rejection sets the status and counts one rejection; the typed reason is stored on the
		// ticket's resolution row.
		assertEquals("Resolution Rejected 1", t.get("status") + " " + t.get("rejections"));
		assertEquals("Not in the May payslip either", service.store.find("resolution", "incid", "4002").get("rejectReason"));
	}

	@Test
	public void rejectionLimitAndEmptyNoteOrResolutionShowTheirToasts() {
		// With three rejections already counted, the reject button shows the limit toast instead
		// of the reason dialog.
		ticket("4002").put("rejections", "3");
		firstRow(openResolutions(openDetails("asha", "4002"))).findViewById(R.id.rejected).performClick();
		assertEquals("Your limit for Rejection is completed...", toast());

		ExecutiveEscalationsActivityDetails notes = openNotes(openDetails("ravi", "4001"), 1);
		click(notes, R.id.btnPopup);
		ExecutiveEscalationsActivityNotesCreate create = open(ExecutiveEscalationsActivityNotesCreate.class, nextStarted(notes));
		type(create, R.id.edtActivitySummary, "Only a summary");
		click(create, R.id.btnActivitySubmit);
		// A summary without its detail is refused; the count at the end confirms the ticket still
		// has only its one existing note.
		assertEquals("Please fill activity summary & detail", toast());

		ExecutiveEscalationsNewResolution add = open(ExecutiveEscalationsNewResolution.class,
				new Intent(RuntimeEnvironment.getApplication(), ExecutiveEscalationsNewResolution.class));
		type(add, R.id.edtResolutionSolution, "Only a solution");
		click(add, R.id.btnOpenResolution);
		// The new-resolution screen likewise refuses a solution that has no summary.
		assertEquals("Please enter Summary & Solution.", toast());
		assertEquals(1, service.store.where("note", "incid", "4001").size());
	}
}
