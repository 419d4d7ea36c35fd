/*
 * Robolectric tests for the self-transport declaration flow, reached from a Dashboard tile: menu
 * row 0 opens the annual form, row 1 the daily adhoc form, and row 2 the list of past
 * declarations. annualForm answers the transport question and transportForm waits until the form's
 * lists have loaded. fill sets contact, relation, location and process, and declare writes a row
 * straight through the service's CreateTransportDetails operation. The assertions read the
 * service's declaration rows by position, so indices 0 and 1 follow the order in which a test made
 * its declarations.
 */
package com.tellevia.concentrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

public class DeclarationTest extends ServiceTestBase {

	static final String ANNUAL_QUESTION = "Are you availing company transport?";
	/**
	 * Both the stored rows and declare's not_avail_date use this pattern; for example, 5 March
	 * 2024 becomes 05/03/2024.
	 */
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

	/** Signs in as asha and opens Declaration from the Dashboard tile. */
	private static DeclarationForm declarations() {
		return tile("asha", R.id.lldeclaration, DeclarationForm.class);
	}

	/** Answers the company-transport question and returns the annual form, its lists loaded. */
	private static DeclarationTransportForm annualForm(DeclarationForm form) {
		tapMenu(form, 0);
		assertEquals(ANNUAL_QUESTION, dialogText(R.id.txtDialogIncidentId));
		tapDialog(R.id.btnDialogProceed);
		return transportForm(form);
	}

	private static DeclarationTransportForm transportForm(Activity from) {
		DeclarationTransportForm f = open(DeclarationTransportForm.class, nextStarted(from));
		// The spinners get their lists after the activity opens; waiting for the process spinner's
		// adapter gives fill items to select.
		waitFor(() -> ((Spinner) f.findViewById(R.id.spinnerProcess)).getAdapter() != null);
		return f;
	}

	/** Fills the form: Spouse, Bengaluru, Customer Care Voice; ticks consent if asked. */
	private static void fill(DeclarationTransportForm f, boolean consent) {
		type(f, R.id.edtContactName, "Vikram Rao");
		type(f, R.id.edtContactNumber, "9820012345");
		// Positions count from each list's first entry; the submit test shows that location
		// position 2 and process position 1 are stored as codes 202 and 301.
		select(f.findViewById(R.id.spinnerRelation), 11);
		select(f.findViewById(R.id.spinnerLocation), 2);
		select(f.findViewById(R.id.spinnerProcess), 1);
		((CheckBox) f.findViewById(R.id.saveCheckBox)).setChecked(consent);
	}

	private static List<Map<String, String>> stored() {
		return service.store.rows("declaration");
	}

	/** Stores a declaration for asha through the stand-in's own operation. */
	private static void declare(String type, LocalDate day) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("emp_code", "1001");
		p.put("emergency_contact_name", "Vikram Rao");
		p.put("emergency_contact_rel", "11");
		p.put("emergency_contact_num", "9820012345");
		p.put("not_avail_date", day.format(DAY));
		p.put("declaration_type", type);
		p.put("location", "202");
		p.put("process", "301");
		// The operation answers the string "true" on success, so a failed write stops the test
		// here rather than at a later count.
		assertEquals("true", service.ops.get("CreateTransportDetails").apply(p));
	}

	@Test
	public void annualDeclarationIsSubmittedOnceAYear() {
		DeclarationForm form = declarations();
		DeclarationTransportForm f = annualForm(form);
		assertEquals("Asha Rao", text(f, R.id.txtEmpName));
		assertEquals("Meera Shah", text(f, R.id.txtSupervisorName));
		assertTrue(text(f, R.id.txtAnnual).contains("Employee Name : Asha Rao"));
		// For the annual type the date label holds only the current year, and the day-picking row
		// stays hidden.
		assertEquals(String.valueOf(LocalDate.now().getYear()), text(f, R.id.txtTransportDate));
		assertEquals(View.GONE, f.findViewById(R.id.hideDateTime).getVisibility());

		fill(f, true);
		click(f, R.id.btnSubmit);
		assertEquals("Your declaration form has been submitted successfully.", dialogText(R.id.txtDialogIncidentId));
		Map<String, String> d = stored().get(0);
		// Joining the fields into one string compares the whole row in one assertion: type 1 for
		// annual, then the relation, location and process codes, the contact, the number and
		// today's date.
		assertEquals("1|11|202|301|Vikram Rao|9820012345|" + LocalDate.now().format(DAY), d.get("type") + "|" + d.get("relation")
				+ "|" + d.get("location") + "|" + d.get("process") + "|" + d.get("contact") + "|" + d.get("number") + "|" + d.get("date"));

		// Reopening the menu from the intent of the confirmed success dialog makes row 0 see this
		// year's stored annual row and refuse a second one.
		DeclarationForm again = open(DeclarationForm.class, ok(f));
		tapMenu(again, 0);
		assertEquals("Annual Declaration for Self Transport has already submitted for the current calendar year.",
				dialogText(R.id.txtDialogIncidentId));
	}

	@Test
	public void submitNeedsTheConsentTickAndEveryField() {
		DeclarationTransportForm f = annualForm(declarations());
		fill(f, false);
		click(f, R.id.btnSubmit);
		// The consent tick is checked before the fields, then the contact number, then the
		// location; each failing press shows a single toast.
		assertEquals("Select CheckBox", toast());

		((CheckBox) f.findViewById(R.id.saveCheckBox)).setChecked(true);
		type(f, R.id.edtContactNumber, "");
		click(f, R.id.btnSubmit);
		assertEquals("Enter Emergency Contact Number", toast());

		type(f, R.id.edtContactNumber, "9820012345");
		select(f.findViewById(R.id.spinnerLocation), 0);
		click(f, R.id.btnSubmit);
		assertEquals("Select Location", toast());
		// Idling the main looper lets any posted work run before the test checks that no
		// declaration was stored.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(stored().isEmpty());
	}

	@Test
	public void dailyDeclarationNeedsTheAnnualOneAndQuotesThePickedDate() {
		DeclarationForm form = declarations();
		tapMenu(form, 1);
		assertEquals("Please submit the one time annual declaration, in order to submit the Adhoc Declaration on Self Transport",
				dialogText(R.id.txtDialogIncidentId));
		tapDialog(R.id.btnDialogOk);

		// Menu row 1 opens the form instead of the prompt only after an annual row, type "1",
		// exists.
		declare("1", LocalDate.now());
		tapMenu(form, 1);
		DeclarationTransportForm f = transportForm(form);
		assertEquals(View.VISIBLE, f.findViewById(R.id.hideDateTime).getVisibility());

		LocalDate tomorrow = LocalDate.now().plusDays(1);
		// the picker's clock (Robolectric's stands still near 1970) goes a little past the wall clock that the
		// form's limits come from, as a device's clock keeps running while the dialog is built
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 5000);
		click(f, R.id.ImgCaledarStartDate);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog counts months from zero, hence getMonthValue() - 1; a day in March is
		// passed as month 2.
		picker.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The field shows the picked day as dd-MMM-yyyy in the default zone while the row keeps
		// dd/MM/yyyy; the annual text quotes the shown form on a line of its own.
		String shown = new SimpleDateFormat("dd-MMM-yyyy").format(Date.from(tomorrow.atStartOfDay(ZoneId.systemDefault()).toInstant()));
		assertEquals(shown, text(f, R.id.edtStartDate));
		assertTrue(text(f, R.id.txtAnnual).contains("\n" + shown + "\n"));

		fill(f, true);
		click(f, R.id.btnSubmit);
		assertEquals("Your declaration form has been submitted successfully.", dialogText(R.id.txtDialogIncidentId));
		// Index 1, because declare stored the annual row first; type 2 marks the adhoc
		// declaration, and its date is the picked day rather than today.
		Map<String, String> d = stored().get(1);
		assertEquals("2|" + tomorrow.format(DAY), d.get("type") + "|" + d.get("date"));
	}

	@Test
	public void myDeclarationsListRefreshAndOpenReadOnly() {
		declare("1", LocalDate.now());
		DeclarationForm form = declarations();
		tapMenu(form, 2);
		MyDeclaration mine = open(MyDeclaration.class, nextStarted(form));
		ListView list = list(mine, R.id.listViewIncidentsOpen);
		// The list fills after the screen opens, so the wait needs both an adapter and exactly the
		// one annual row.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

		declare("2", LocalDate.now());
		// After pull refreshes the list, the new adhoc row appears at position 0, above the annual
		// one.
		pull(list);
		waitFor(() -> list.getAdapter().getCount() == 2);
		View adhoc = list.getAdapter().getView(0, null, list);
		assertEquals("ADHOC DECLARATION|Asha Rao|Meera Shah|" + LocalDate.now().format(DAY),
				text(adhoc, R.id.txtDeclarationType) + "|" + text(adhoc, R.id.txtEmployeeName) + "|"
						+ text(adhoc, R.id.txtSupervisorName) + "|" + text(adhoc, R.id.txtYear));

		// Row 1 is the annual declaration; it opens the form with extra Annual set to
		// MyDeclaration, which shows the stored values, words the year line as a refusal and hides
		// the submit row.
		list.getAdapter().getView(1, null, list).performClick();
		Intent read = nextStarted(mine);
		assertEquals("MyDeclaration", read.getStringExtra("Annual"));
		DeclarationTransportForm f = open(DeclarationTransportForm.class, read);
		assertEquals("Vikram Rao|9820012345|Bengaluru|Customer Care Voice|Spouse",
				text(f, R.id.edtContactName) + "|" + text(f, R.id.edtContactNumber) + "|" + text(f, R.id.edtLocation) + "|"
						+ text(f, R.id.edtProcess) + "|"
						+ ((TextView) ((Spinner) f.findViewById(R.id.spinnerRelation)).getSelectedView()).getText());
		assertEquals("I do not want to avail company provided transport in " + LocalDate.now().getYear(),
				text(f, R.id.txtTransportDate));
		assertEquals(View.GONE, f.findViewById(R.id.llSubmitButton).getVisibility());
	}
}
