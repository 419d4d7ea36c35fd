/*
 * Robolectric tests for the India executive escalation menu: row 0 asks for a confirmation whose
 * answer is stored and which leads to either the create form or the Dashboard, and row 1 opens My
 * Escalations. The static helpers are shared with the details tests: openIndia signs in through
 * the Dashboard tile, and confirm answers the dialog and returns the next started intent. ids
 * reads the ticket numbers straight from the list adapter, so shows can wait for an exact,
 * space-separated order. Tests change the service's seeded data directly, adding tickets with
 * copyTicket or removing operations, to drive both the success and the failure paths.
 */
package com.tellevia.concentrix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

/** India executive escalations, from the Dashboard tile: confirm, raise, my escalations and search. */
public class IndiaEscalationsTest extends ServiceTestBase {

	/** Signs in and opens the Dashboard's India escalation tile. */
	static IndiaExecutiveEscalations openIndia(String user) {
		return tile(user, R.id.llindiaEscalation, IndiaExecutiveEscalations.class);
	}

	static void typeDialog(int id, String text) {
		dialogText(id);
		((EditText) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
	}

	/** Answers the confirmation of the menu's first row; returns the screen that the reply opens. */
	static Intent confirm(IndiaExecutiveEscalations menu, int button) {
		tapMenu(menu, 0);
		tapDialog(button);
		return nextStarted(menu);
	}

	static void send(CreateIndiaExecutiveEscalations form, String toast) {
		// Clearing the shown toasts first makes toast() below report this press, not an earlier
		// message.
		ShadowToast.reset();
		click(form, R.id.btnCreateIncidentSend);
		assertEquals(toast, toast());
	}

	static MyExecutiveEscalations openMine(IndiaExecutiveEscalations menu) {
		tapMenu(menu, 1);
		return open(MyExecutiveEscalations.class, nextStarted(menu));
	}

	/** The ticket numbers the list shows, "" before it shows any. */
	static String ids(MyExecutiveEscalations mine) {
		ListView list = (ListView) mine.findViewById(R.id.listViewIncidentsOpen);
		StringBuilder ids = new StringBuilder();
		// The loop condition checks the adapter on every pass, so a list without an adapter yields
		// an empty string rather than throwing.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			ids.append(ids.length() == 0 ? "" : " ").append(text(list.getAdapter().getView(i, null, list), R.id.txtIncidentID));
		return ids.toString();
	}

	/** Waits for the list to show these ticket numbers. */
	static void shows(MyExecutiveEscalations mine, String ids) {
		waitFor(() -> ids(mine).equals(ids));
	}

	static Map<String, String> copyTicket(String id, String newId) {
		// The new HashMap holds its own entries, so changing the copy leaves the source ticket row
		// as it was; only the id is replaced before the row is appended.
		Map<String, String> copy = new HashMap<String, String>(ticket(id));
		copy.put("id", newId);
		service.store.rows("ticket").add(copy);
		return copy;
	}

	@Test
	public void proceedOpensTheFormAndCloseReturnsToDashboard() {
		IndiaExecutiveEscalations menu = openIndia("asha");
		Intent form = confirm(menu, R.id.btnDialogProceed);
		assertEquals(CreateIndiaExecutiveEscalations.class.getName(), form.getComponent().getClassName());
		assertEquals("Yes", form.getStringExtra("dialogboxStatus"));
		Intent home = confirm(menu, R.id.btnDialogClose);
		assertEquals(Dashboard.class.getName(), home.getComponent().getClassName());
		List<Map<String, String>> answers = service.store.rows("confirmation");
		// Answers are stored in order: cnf 1 for proceed, then 0 for close, each with the user id
		// of the signed-in user.
		assertEquals("1", answers.get(0).get("cnf"));
		assertEquals("0", answers.get(1).get("cnf"));
		assertEquals("asha", answers.get(1).get("userid"));
	}

	@Test
	public void unansweredConfirmationShowsNoInsertRecord() {
		// Without the confirmation operation the proceed answer is not recorded, and the menu
		// shows "No Insert Record" instead of opening the form.
		service.ops.remove("InsertIndiaExecEsalationConfirmation");
		IndiaExecutiveEscalations menu = openIndia("asha");
		tapMenu(menu, 0);
		tapDialog(R.id.btnDialogProceed);
		assertEquals("No Insert Record", toast());
	}

	@Test
	public void raisedEscalationWithPhotoShowsItsNumberAndIsInMyEscalations() throws IOException {
		IndiaExecutiveEscalations menu = openIndia("asha");
		CreateIndiaExecutiveEscalations form = open(CreateIndiaExecutiveEscalations.class, confirm(menu, R.id.btnDialogProceed));
		// The employee id comes from the signed-in user, not from typing.
		assertEquals("E1001", text(form.getWindow().getDecorView(), R.id.edtEmpID));
		select(form.findViewById(R.id.spinnerLocation), 2);
		select(form.findViewById(R.id.spinnerUrgency), 1);
		select(form.findViewById(R.id.spinnerServicesItem), 2);
		type(form, R.id.edtIncidentDescription, "Shift allowance not paid for April");

		// a photo picked from the gallery
		click(form, R.id.btnAttach);
		tapDialog(R.id.btnGallery);
		// A small JPEG in the cache directory is the file behind the content URI that is handed to
		// gallery; the ticket later stores its name, payslip.jpg.
		File photo = new File(form.getCacheDir(), "payslip.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Uri picked = Uri.parse("content://photos.test/images/7");
		gallery(form, picked, photo);
		// receiveResult answers the picker intent that the attach dialog started, with RESULT_OK
		// and the picked URI as its data.
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));

		click(form, R.id.btnCreateIncidentSend);
		// Sending first asks for a mobile number in a dialog, and the ticket is created only after
		// its OK.
		typeDialog(R.id.txtDialogMobileNo, "9876543210");
		tapDialog(R.id.btnDialogOk);
		assertEquals("Ticket No :\n5001\nhas been created.", dialogText(R.id.txtDialogIncidentId));
		Map<String, String> t = ticket("5001");
		// The chosen positions are stored as codes: location 2 as 202, the process spinner's
		// position 1 as 301 and issue type 2 as item 41112; symptom 4 marks this module's tickets.
		assertEquals("4 41112 202 301 9876543210 payslip.jpg", String.join(" ", t.get("symptom"), t.get("item"),
				t.get("location"), t.get("process"), t.get("phone"), t.get("file")));

		IndiaExecutiveEscalations back = open(IndiaExecutiveEscalations.class, ok(form));
		// The new ticket 5001 is listed ahead of the two seeded ones, newest first.
		shows(openMine(back), "5001 4002 4001");

		// a later raise that the service does not take reports no number, not the last one
		service.ops.remove("CreateQCIEE");
		CreateIndiaExecutiveEscalations again = open(CreateIndiaExecutiveEscalations.class, confirm(back, R.id.btnDialogProceed));
		select(again.findViewById(R.id.spinnerLocation), 2);
		select(again.findViewById(R.id.spinnerUrgency), 1);
		select(again.findViewById(R.id.spinnerServicesItem), 2);
		type(again, R.id.edtIncidentDescription, "Shift allowance not paid for May");
		click(again, R.id.btnCreateIncidentSend);
		typeDialog(R.id.txtDialogMobileNo, "9876543210");
		// The reset just before the final OK makes the toast that is read come from the failed
		// create.
		ShadowToast.reset();
		tapDialog(R.id.btnDialogOk);
		assertEquals("IEE ID is not created.", toast());
	}

	@Test
	public void missingChoiceOrDescriptionShowsItsToast() {
		CreateIndiaExecutiveEscalations form = open(CreateIndiaExecutiveEscalations.class,
				confirm(openIndia("asha"), R.id.btnDialogProceed));
		// Issue type is set back to 0 so that each send fails on one missing choice, in the order
		// location, process, issue type and description.
		select(form.findViewById(R.id.spinnerServicesItem), 0);
		select(form.findViewById(R.id.spinnerLocation), 0);
		send(form, "Select Location");
		select(form.findViewById(R.id.spinnerLocation), 1);
		send(form, "Select Process");
		select(form.findViewById(R.id.spinnerUrgency), 1);
		send(form, "Select Issue Type");
		select(form.findViewById(R.id.spinnerServicesItem), 1);
		send(form, "Please enter description");
		// A description of spaces alone is treated as empty.
		type(form, R.id.edtIncidentDescription, "   ");
		send(form, "Please enter description");
		// Only the two seeded tickets carry symptom 4, so none of the refused sends stored a
		// ticket.
		assertEquals(2, service.store.where("ticket", "symptom", "4").size());
	}

	@Test
	public void myEscalationsListOnlyThisModuleWithFilterAndRefresh() {
		copyTicket("4001", "4003").put("symptom", "1"); // a query of asha's
		MyExecutiveEscalations mine = openMine(openIndia("asha"));
		// Ticket 4003 is left out because only symptom 4 tickets are listed.
		shows(mine, "4002 4001");

		type(mine, R.id.search, "allowance");
		// Of the two tickets, only 4002 matches "allowance"; clearing the box below brings back
		// the full list.
		shows(mine, "4002");
		type(mine, R.id.search, "");

		copyTicket("4001", "4004");
		// The copy added after the list loaded shows only after pull refreshes the list, and it is
		// listed ahead of the older tickets.
		pull(list(mine, R.id.listViewIncidentsOpen));
		shows(mine, "4004 4002 4001");
	}

	@Test
	public void searchByIdStatusAndDate() {
		MyExecutiveEscalations mine = openMine(openIndia("asha"));
		shows(mine, "4002 4001");
		searchById(mine, "4001");
		shows(mine, "4001");

		// searchBy's position 2 gives the status search, whose spinner is then set to the status
		// named in the trailing comment.
		select(searchBy(mine, 2).findViewById(R.id.spinnerSearchStatusType), 4); // Status: Resolved - Notified
		shows(mine, "4002");

		// Among the seeded tickets, only 4001 falls between 1 and 7 May 2024.
		searchByDate(mine, LocalDate.of(2024, 5, 1), LocalDate.of(2024, 5, 7));
		shows(mine, "4001");
	}
}
