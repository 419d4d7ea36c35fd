package com.tellevia.concentrix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

/** India executive escalations, from the Dashboard tile: confirm, raise, my escalations and search. */
public class IndiaEscalationsTest extends ServiceTestBase {

	/** Signs in and opens the Dashboard's India escalation tile. */
	static IndiaExecutiveEscalations openIndia(String user) {
		service.store.rows("advert").clear();
		Dashboard dashboard = signIn(user, user + "@123");
		click(dashboard, R.id.llindiaEscalation);
		return open(IndiaExecutiveEscalations.class, nextStarted(dashboard));
	}

	static void tapRow(ListView list, int position) {
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/** Waits for a showing dialog that holds the view, and clicks it. */
	static void tapDialog(int id) {
		dialogText(id);
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	static void typeDialog(int id, String text) {
		dialogText(id);
		((EditText) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Answers the confirmation of the menu's first row; returns the screen that the reply opens. */
	static Intent confirm(IndiaExecutiveEscalations menu, int button) {
		tapRow((ListView) menu.findViewById(R.id.listViewIncidents), 0);
		tapDialog(button);
		return nextStarted(menu);
	}

	static void pick(Spinner spinner, int position) {
		waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position);
		spinner.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void pick(Activity screen, int spinnerId, int position) {
		pick((Spinner) screen.findViewById(spinnerId), position);
	}

	static void send(CreateIndiaExecutiveEscalations form, String toast) {
		ShadowToast.reset();
		click(form, R.id.btnCreateIncidentSend);
		assertEquals(toast, toast());
	}

	static MyExecutiveEscalations openMine(IndiaExecutiveEscalations menu) {
		tapRow((ListView) menu.findViewById(R.id.listViewIncidents), 1);
		return open(MyExecutiveEscalations.class, nextStarted(menu));
	}

	/** The ticket numbers the list shows, "" before it shows any. */
	static String ids(MyExecutiveEscalations mine) {
		ListView list = (ListView) mine.findViewById(R.id.listViewIncidentsOpen);
		StringBuilder ids = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			ids.append(ids.length() == 0 ? "" : " ").append(text(list.getAdapter().getView(i, null, list), R.id.txtIncidentID));
		return ids.toString();
	}

	/** Waits for the list to show these ticket numbers. */
	static void shows(MyExecutiveEscalations mine, String ids) {
		waitFor(() -> ids(mine).equals(ids));
	}

	static Map<String, String> copyTicket(String id, String newId) {
		Map<String, String> copy = new HashMap<String, String>(service.store.find("ticket", "id", id));
		copy.put("id", newId);
		service.store.rows("ticket").add(copy);
		return copy;
	}

	/** Opens the search dialog, picks a search kind and, for a status, the status. */
	static void search(MyExecutiveEscalations mine, int by, int status) {
		click(mine, R.id.btnPopup);
		dialogText(R.id.btnDialogOk);
		pick((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.spinnerSearchBy), by);
		if (status > 0)
			pick((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.spinnerSearchStatusType), status);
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
		assertEquals("1", answers.get(0).get("cnf"));
		assertEquals("0", answers.get(1).get("cnf"));
		assertEquals("asha", answers.get(1).get("userid"));
	}

	@Test
	public void unansweredConfirmationShowsNoInsertRecord() {
		service.ops.remove("InsertIndiaExecEsalationConfirmation");
		IndiaExecutiveEscalations menu = openIndia("asha");
		tapRow((ListView) menu.findViewById(R.id.listViewIncidents), 0);
		tapDialog(R.id.btnDialogProceed);
		assertEquals("No Insert Record", toast());
	}

	@Test
	public void raisedEscalationWithPhotoShowsItsNumberAndIsInMyEscalations() throws IOException {
		IndiaExecutiveEscalations menu = openIndia("asha");
		CreateIndiaExecutiveEscalations form = open(CreateIndiaExecutiveEscalations.class, confirm(menu, R.id.btnDialogProceed));
		assertEquals("E1001", text(form.getWindow().getDecorView(), R.id.edtEmpID));
		pick(form, R.id.spinnerLocation, 2);
		pick(form, R.id.spinnerUrgency, 1);
		pick(form, R.id.spinnerServicesItem, 2);
		type(form, R.id.edtIncidentDescription, "Shift allowance not paid for April");

		// a photo picked from the gallery
		click(form, R.id.btnAttach);
		tapDialog(R.id.btnGallery);
		File photo = new File(form.getCacheDir(), "payslip.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Uri picked = Uri.parse("content://photos.test/images/7");
		shadowOf(form.getContentResolver()).setCursor(picked, new BaseCursor() {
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
				return photo.getPath();
			}
		});
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));

		click(form, R.id.btnCreateIncidentSend);
		typeDialog(R.id.txtDialogMobileNo, "9876543210");
		tapDialog(R.id.btnDialogOk);
		assertEquals("Ticket No :\n5001\nhas been created.", dialogText(R.id.txtDialogIncidentId));
		Map<String, String> t = service.store.find("ticket", "id", "5001");
		assertEquals("4 41112 202 301 9876543210 payslip.jpg", String.join(" ", t.get("symptom"), t.get("item"),
				t.get("location"), t.get("process"), t.get("phone"), t.get("file")));

		tapDialog(R.id.btnDialogOk);
		IndiaExecutiveEscalations back = open(IndiaExecutiveEscalations.class, nextStarted(form));
		shows(openMine(back), "5001 4002 4001");
	}

	@Test
	public void missingChoiceOrDescriptionShowsItsToast() {
		CreateIndiaExecutiveEscalations form = open(CreateIndiaExecutiveEscalations.class,
				confirm(openIndia("asha"), R.id.btnDialogProceed));
		pick(form, R.id.spinnerServicesItem, 0);
		pick(form, R.id.spinnerLocation, 0);
		send(form, "Select Location");
		pick(form, R.id.spinnerLocation, 1);
		send(form, "Select Process");
		pick(form, R.id.spinnerUrgency, 1);
		send(form, "Select Issue Type");
		pick(form, R.id.spinnerServicesItem, 1);
		send(form, "Please enter description");
		assertEquals(2, service.store.where("ticket", "symptom", "4").size());
	}

	@Test
	public void myEscalationsListOnlyThisModuleWithFilterAndRefresh() {
		copyTicket("4001", "4003").put("symptom", "1"); // a query of asha's
		MyExecutiveEscalations mine = openMine(openIndia("asha"));
		shows(mine, "4002 4001");

		type(mine, R.id.search, "allowance");
		shows(mine, "4002");
		type(mine, R.id.search, "");

		copyTicket("4001", "4004");
		ListView list = (ListView) mine.findViewById(R.id.listViewIncidentsOpen);
		float pull = 200 * mine.getResources().getDisplayMetrics().density;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 10 + pull, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 10 + pull, 0));
		shows(mine, "4004 4002 4001");
	}

	@Test
	public void searchByIdStatusAndDate() {
		MyExecutiveEscalations mine = openMine(openIndia("asha"));
		shows(mine, "4002 4001");
		search(mine, 1, 0);
		typeDialog(R.id.edtValueSearch, "4001");
		tapDialog(R.id.btnDialogOk);
		shows(mine, "4001");

		search(mine, 2, 4); // Status: Resolved - Notified
		shows(mine, "4002");

		search(mine, 3, 0); // the date pickers write these fields
		typeDialog(R.id.edtFromeDate, "2024-5-1");
		typeDialog(R.id.edtToDate, "2024-5-7");
		tapDialog(R.id.btnDialogOk);
		shows(mine, "4001");
	}
}
