/*
 * Follows service requests from the Dashboard's Service Request tile through creation, the
 * requester's list with refresh, filter and search, details, manager approval or rejection,
 * activity notes, staff resolution with the requester's accept and survey or reject, and
 * reassignment by admin. Most tests skip the form: raised calls the service's CreateServiceRequest
 * operation, and the stored row is then edited so each screen meets the state under test. The
 * helpers chain: menu signs in and taps a menu row, myRequests opens the list from row 1, and
 * details opens that list's first request, for whichever user is passed in.
 */
package com.tellevia.concentrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

/** Service requests, followed from Dashboard's Service Request tile against the stand-in. */
public class ServiceRequestTest extends ServiceTestBase {

	/** A request raised through the stand-in's create operation (item 91001 waits for approval, 91002 goes to kiran); its number. */
	private static String raised(String empCode, String item) {
		// Fixed inputs for every raised request: project 302, location 202 and a start of
		// 06/03/2025 10:30; only the employee code and item vary.
		Map<String, String> p = new HashMap<String, String>();
		p.put("empcode", empCode);
		p.put("service", item);
		p.put("project_code", "302");
		p.put("location", "202");
		p.put("description", "Room for the team review");
		p.put("start_date", "06/03/2025");
		p.put("start_time", "10:30");
		// The operation answers with text; the pattern keeps the digits inside service_req_no, so
		// a reply holding <service_req_no>42</service_req_no> yields "42". A reply without that
		// tag comes back whole, and lookups by it then find no row.
		return service.ops.get("CreateServiceRequest").apply(p).replaceAll(".*<service_req_no>(\\d+)</service_req_no>.*", "$1");
	}

	private static Map<String, String> request(String id) {
		// Tests put values into the returned row to set a request's status, description or
		// creation time before a screen reads it.
		return service.store.find("request", "id", id);
	}

	/** Signs in, taps the Service Request tile and a menu row (0 create, 1 my requests), and returns what that row starts. */
	private static Intent menu(String user, int row) {
		ServiceRequest menu = tile(user, R.id.llrequest, ServiceRequest.class);
		tapMenu(menu, row);
		// nextStarted waits until the tap has started a screen, so the intent returned is the one
		// that row chose.
		return nextStarted(menu);
	}

	private static MyServiceRequests myRequests(String user) {
		// listed returns once the list has an adapter or a toast has shown, so an empty list does
		// not hang the test.
		return listed(MyServiceRequests.class, menu(user, 1), R.id.listViewIncidentsOpen);
	}

	/** Opens the first request of the user's list and waits for its details. */
	private static ServiceRequestDetails details(String user) {
		return firstDetails(myRequests(user), ServiceRequestDetails.class);
	}

	@Test
	public void createARequestForACalendarItem() {
		ServiceRequestCreate form = open(ServiceRequestCreate.class, menu("asha", 0));
		assertEquals("Service Request", text(form, R.id.mytext));
		Spinner items = loaded(form, R.id.spinnerServicesItems);
		// Entry 2 is the item that needs a start: choosing it shows the date and time block and
		// switches the description hint.
		assertEquals("Meeting room booking", items.getItemAtPosition(2));
		select(items, 2);
		assertEquals(View.VISIBLE, form.findViewById(R.id.hideDateTime).getVisibility());
		assertEquals("Give the date and time the meeting starts", ((EditText) form.findViewById(R.id.edtIncidentDescription)).getHint());
		select(loaded(form, R.id.spinnerUrgency), 2);
		select(loaded(form, R.id.spinnerLocation), 1);
		type(form, R.id.edtIncidentDescription, "Room for the team review");
		// First send without date and time: both toasts must appear and no request row may be
		// stored.
		click(form, R.id.btnCreateServiceReqSend);
		assertTrue(ShadowToast.showedToast("Select Date") && ShadowToast.showedToast("Select Time"));
		assertTrue(service.store.rows("request").isEmpty());

		click(form, R.id.ImgCaledarStartDate);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so 5 is June; with day 3 this is the start stored as
		// 06/03/2025, month first.
		date.updateDate(2025, 5, 3);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the date listener's posted work run before the time picker is opened.
		shadowOf(Looper.getMainLooper()).idle();
		click(form, R.id.ImgBtnStartTime);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// Ten hours thirty minutes, stored as the 10:30 part of the start.
		time.updateTime(10, 30);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		click(form, R.id.btnCreateServiceReqSend);
		String shown = dialogText(R.id.txtDialogIncidentId);
		Map<String, String> r = service.store.rows("request").get(0);
		// The number in the dialog must be the id of the one stored row, set between newlines.
		assertEquals("Service Request number \n" + r.get("id") + "\nHas been created", shown);
		assertEquals("06/03/2025 10:30", r.get("start"));
		// Joined into one string so a failure shows all four: project 302, location 201 from the
		// location spinner's entry 1, status Assigned and assignee 503.
		assertEquals("302 201 Assigned 503", r.get("process") + " " + r.get("location") + " " + r.get("status") + " " + r.get("assignee"));
		// OK on the success dialog goes back to the ServiceRequest menu.
		assertEquals(ServiceRequest.class.getName(), ok(form).getComponent().getClassName());
	}

	@Test
	public void anEmptyFormShowsEachMissingFieldAndSendsNothing() {
		ServiceRequestCreate form = open(ServiceRequestCreate.class, menu("asha", 0));
		// loaded also waits for every load under way, so the send meets a finished form rather
		// than half-filled spinners.
		loaded(form, R.id.spinnerLocation);
		click(form, R.id.btnCreateServiceReqSend);
		// showedToast looks at every toast shown so far, not only the latest, so each of the four
		// must have appeared.
		for (String missing : new String[] { "Please enter description", "Select Service", "Select Location", "Select Process" })
			assertTrue(missing, ShadowToast.showedToast(missing));
		// No item was picked, so the date and time block stays hidden.
		assertEquals(View.GONE, form.findViewById(R.id.hideDateTime).getVisibility());
		assertTrue(service.store.rows("request").isEmpty());
	}

	@Test
	public void myRequestsListRefreshesAndFilters() {
		// Raised for 1001 and 1002; asha's list must show only the 1001 request.
		String first = raised("1001", "91001");
		raised("1002", "91002");
		MyServiceRequests my = myRequests("asha");
		// With null, shown accepts the first adapter the list gets.
		assertEquals(first, shown(my, null));
		View row = firstRow(my, R.id.listViewIncidentsOpen);
		assertEquals("Asha Rao", text(row, R.id.txtContact));
		assertEquals("New laptop", text(row, R.id.txtReqIssueType));
		assertEquals("Approval Pending", text(row, R.id.txtStatus));

		String second = raised("1001", "91002");
		// Changed in the store so the later text search has a word only this request holds.
		request(second).put("description", "Projector for the town hall");
		ListView list = list(my, R.id.listViewIncidentsOpen);
		// Kept so shown waits for the adapter the refresh installs instead of reading the old
		// rows.
		Object before = list.getAdapter();
		pull(list);
		// After the pull the new request appears, ahead of the earlier one.
		assertEquals(second + " " + first, shown(my, before));
		type(my, R.id.search, "projector");
		// Lower-case projector must still match Projector; null makes shown read the current
		// adapter without waiting for another load.
		assertEquals(second, shown(my, null));
	}

	@Test
	public void myRequestsSearchByIdStatusAndDate() {
		String first = raised("1001", "91001");
		String second = raised("1001", "91002");
		MyServiceRequests my = myRequests("asha");
		ListView list = list(my, R.id.listViewIncidentsOpen);

		// Each search below saves the adapter first, so shown waits for that search's own result.
		Object before = list.getAdapter();
		searchById(my, second);
		assertEquals(second, shown(my, before));

		before = list.getAdapter();
		Spinner status = searchBy(my, 2).findViewById(R.id.spinnerSearchStatusType);
		// Entry 12 of the status list is Approval Pending; of the two, only item 91001 waits for
		// approval, so only first matches.
		assertEquals("Approval Pending", status.getItemAtPosition(12).toString());
		select(status, 12);
		assertEquals(first, shown(my, before));

		before = list.getAdapter();
		// Both were created today, so yesterday to today finds both.
		searchByDate(my, LocalDate.now().minusDays(1), LocalDate.now());
		assertEquals(second + " " + first, shown(my, before));
		// Moves first three days back, written as yyyy-MM-dd 09:00, so the same two-day range now
		// leaves it out.
		request(first).put("created", LocalDate.now().minusDays(3) + " 09:00");
		before = list.getAdapter();
		searchByDate(my, LocalDate.now().minusDays(1), LocalDate.now());
		assertEquals(second, shown(my, before));
	}

	@Test
	public void aStatusSearchAfterADateSearchSendsNoDates() {
		String first = raised("1001", "91001");
		MyServiceRequests my = myRequests("asha");
		Object before = list(my, R.id.listViewIncidentsOpen).getAdapter();
		// A range 30 to 20 days back holds nothing, so the screen answers with a toast.
		searchByDate(my, LocalDate.now().minusDays(30), LocalDate.now().minusDays(20));
		assertEquals("No data found.", toast());
		// Cleared because shown also stops waiting on any toast; the old one would end its wait
		// before the status search answers.
		ShadowToast.reset();
		select(searchBy(my, 2).findViewById(R.id.spinnerSearchStatusType), 12);
		// Had the earlier range been sent again, first, created today, would fall outside it and
		// the list would stay empty.
		assertEquals(first, shown(my, before));
	}

	@Test
	public void supportStaffSeeTheDetailsAndMarkItInProgress() {
		// Item 91002 is assigned at once, so it is the first request in kiran's list.
		String id = raised("1001", "91002");
		ServiceRequestDetails details = details("kiran");
		assertEquals(id, text(details, R.id.ResolutionIncidentId));
		assertEquals("Assigned", text(details, R.id.ResolutionIncidentStatus));
		assertEquals("Meeting room booking", text(details, R.id.ResolutionServicess));
		assertEquals("Asha Rao", text(details, R.id.ResolutionIncidentUserType));
		assertEquals("Kiran Patil", text(details, R.id.ResolutionIncidentAssignedTo));
		assertEquals("Bengaluru", text(details, R.id.ResolutionLocation));
		assertEquals("Technical Support", text(details, R.id.ResolutionProcess));
		assertEquals("Room for the team review", text(details, R.id.ResolutionIncidentDetails));
		// For kiran, popup row 0 starts no screen; it changes the status and shows a dialog
		// instead.
		assertNull(popup(details, 0));
		assertEquals("Status Changed to Inprogress Successfully...!", dialogText(R.id.txtDialogIncidentId));
		// OK reopens the details, and loaded waits until the id shows before the status is read.
		ServiceRequestDetails again = loaded(open(ServiceRequestDetails.class, ok(details)));
		assertEquals("InProgress", text(again, R.id.ResolutionIncidentStatus));
	}

	/** The manager opens the pending request's authorization screen from its details. */
	private static ServiceRequestAuthorization authorization() {
		// Item 91001 waits for approval, so it is first in meera's list.
		ServiceRequestDetails details = details("meera");
		assertEquals("Approval Pending", text(details, R.id.ResolutionIncidentStatus));
		ServiceRequestAuthorization auth = open(ServiceRequestAuthorization.class, popup(details, 0));
		ListView chain = auth.findViewById(R.id.listViewServiceRequestAuth);
		// The approval chain loads in the background; its rows are read only once the adapter is
		// set.
		waitFor(() -> chain.getAdapter() != null);
		View step = chain.getAdapter().getView(0, null, chain);
		assertEquals("Meera Shah", text(step, R.id.txtApprover));
		assertEquals("Send For Approval", text(step, R.id.txtWorkflowStatus));
		assertEquals(View.VISIBLE, auth.findViewById(R.id.btnServiceRequestAuthSubmit).getVisibility());
		return auth;
	}

	/** Submits the authorization and follows its OK back to the details. */
	private static ServiceRequestDetails submitted(ServiceRequestAuthorization auth, String remarks) {
		type(auth, R.id.edtServiceRequestAuthRemarks, remarks);
		click(auth, R.id.btnServiceRequestAuthSubmit);
		assertEquals("Your approval submitted successfully....!", dialogText(R.id.txtDialogIncidentId));
		// OK reopens the details; loaded waits for the refreshed request before the caller checks
		// it.
		return loaded(open(ServiceRequestDetails.class, ok(auth)));
	}

	@Test
	public void theManagerApprovesAPendingRequest() {
		String id = raised("1001", "91001");
		assertEquals("Approval Pending", request(id).get("status"));
		ServiceRequestAuthorization auth = authorization();
		// Sent with empty remarks: it must only toast, and the screen stays for the next steps.
		click(auth, R.id.btnServiceRequestAuthSubmit);
		assertEquals("Please enter remarks.", toast());
		// Entry 0 approves; the rejection test picks entry 1.
		select(auth.findViewById(R.id.spinnerServiceRequestApprovel), 0);
		ServiceRequestDetails details = submitted(auth, "Approved for the new role");
		assertEquals("Assigned", text(details, R.id.ResolutionIncidentStatus));
		assertEquals("Ravi Kumar", text(details, R.id.ResolutionIncidentAssignedTo));
		// The approval row, found by request number, records the action taken.
		assertEquals("APPROVED", service.store.find("approval", "request", id).get("action"));
	}

	@Test
	public void theManagerRejectsWithAReason() {
		String id = raised("1001", "91001");
		ServiceRequestAuthorization auth = authorization();
		select(auth.findViewById(R.id.spinnerServiceRequestApprovel), 1);
		// Reason entry 1 is stored as reason 2, as the last check shows.
		Spinner reasons = loaded(auth, R.id.spinnerReasonForRejection);
		select(reasons, 1);
		ServiceRequestDetails details = submitted(auth, "Use the pool laptop");
		assertEquals("Closed", text(details, R.id.ResolutionIncidentStatus));
		Map<String, String> step = service.store.find("approval", "request", id);
		// Joined so one failure shows action, reason and comment; the comment is the remarks typed
		// in submitted.
		assertEquals("REJECTED 2 Use the pool laptop", step.get("action") + " " + step.get("reason") + " " + step.get("comment"));
	}

	@Test
	public void activityNotesAreListedAndAdded() {
		String id = raised("1001", "91002");
		// For the requester, popup row 0 opens the activity notes; with none yet, listed returns
		// on the toast.
		ServiceReqActivityDetails notes = listed(ServiceReqActivityDetails.class, popup(details("asha"), 0), R.id.listViewGetActivity);
		assertEquals("No data found...", toast());
		click(notes, R.id.btnPopup);
		// The notes screen's button starts the create screen for the same request.
		ServiceReqNewNotesCreate create = open(ServiceReqNewNotesCreate.class, nextStarted(notes));
		assertEquals(id, text(create, R.id.txtServiceRequestId));
		// Sent empty, it must only toast.
		click(create, R.id.btnActivitySubmit);
		assertEquals("Please fill activity summary & detail", toast());
		type(create, R.id.edtActivitySummary, "Projector needed");
		type(create, R.id.edtActivitySolution, "Please add a projector to the room");
		click(create, R.id.btnActivitySubmit);
		assertEquals("Your activity detail has been updated successfully...!", dialogText(R.id.txtDialogIncidentId));
		// OK returns to a fresh notes list, which now holds the new note.
		ServiceReqActivityDetails again = listed(ServiceReqActivityDetails.class, ok(create), R.id.listViewGetActivity);
		View row = firstRow(again, R.id.listViewGetActivity);
		assertEquals(id, text(row, R.id.txtActivityIncidentID));
		assertEquals("Asha Rao", text(row, R.id.txtActivityIncidentDate));
		assertEquals("Projector needed", text(row, R.id.txtActivitySummary));
	}

	/** Support staff add a resolution to the request in progress, through its resolution screen. */
	private static String resolved() {
		// The status is set to InProgress in the store rather than through kiran's popup.
		String id = raised("1001", "91002");
		request(id).put("status", "InProgress");
		// kiran's popup row 0 opens the resolutions; none exist yet, so the toast ends listed's
		// wait.
		ServiceRequestResolutionDetails res = listed(ServiceRequestResolutionDetails.class, popup(details("kiran"), 0), R.id.listViewViewResolSummary);
		assertEquals("No data found.", toast());
		click(res, R.id.btnPopup);
		// The add button opens a dialog form, not a new screen, so its fields are filled on the
		// dialog.
		Dialog form = ShadowDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.edtResolutionSummary)).setText("Room booked");
		((EditText) form.findViewById(R.id.edtResolutionSolution)).setText("Room 4B from 10:30");
		form.findViewById(R.id.btnOpenResolution).performClick();
		assertEquals("Your resolution has been updated successfully...!", dialogText(R.id.txtDialogIncidentId));
		// Adding a resolution moves the request to Resolved - Notified.
		assertEquals("Resolved - Notified", request(id).get("status"));
		return id;
	}

	/** The requester's resolution screen. */
	private static ServiceRequestResolutionDetails requesterResolutions() {
		ServiceRequestDetails details = details("asha");
		assertEquals("Resolved - Notified", text(details, R.id.ResolutionIncidentStatus));
		// For the requester, popup row 0 opens the same resolutions list.
		return listed(ServiceRequestResolutionDetails.class, popup(details, 0), R.id.listViewViewResolSummary);
	}

	/** The row of the latest resolution, which offers Accept and Reject to the requester. */
	private static View latest(ServiceRequestResolutionDetails res) {
		View row = firstRow(res, R.id.listViewViewResolSummary);
		assertEquals("Room 4B from 10:30", text(row, R.id.txtResolutionSolution));
		// The requester's row carries the accept button; the tests click it or the reject button
		// beside it.
		assertEquals(View.VISIBLE, row.findViewById(R.id.accepted).getVisibility());
		return row;
	}

	@Test
	public void staffResolveTheRequesterAcceptsAndRatesIt() {
		String id = resolved();
		ServiceRequestResolutionDetails res = requesterResolutions();
		// Accepting changes the status at once and asks for feedback in a dialog.
		latest(res).findViewById(R.id.accepted).performClick();
		assertEquals("Please provide your feedback ...!", dialogText(R.id.txtDialogSurveyMessage));
		assertEquals("Resolution Accepted", request(id).get("status"));
		tapDialog(R.id.btnDialogSurvey);
		// The dialog's button starts the survey from the resolutions screen.
		ServiceRequestSurvey survey = open(ServiceRequestSurvey.class, nextStarted(res));
		// Sent with no choice: a toast and no survey row.
		click(survey, R.id.btnSurveySubmit);
		assertEquals("Please choose your feedback. ", toast());
		assertTrue(service.store.rows("survey").isEmpty());
		click(survey, R.id.rbSurveyGood);
		click(survey, R.id.btnSurveySubmit);
		// The survey is sent in the background; the thanks toast marks when its row is stored.
		waitFor(() -> "Thank you for your feedback.".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, String> answer = service.store.rows("survey").get(0);
		assertEquals("Good asha", answer.get("Answer") + " " + answer.get("login_created"));
	}

	@Test
	public void theRequesterRejectsAResolutionWithAReason() {
		String id = resolved();
		// Reject opens a dialog that asks for the reason.
		latest(requesterResolutions()).findViewById(R.id.rejected).performClick();
		Dialog reason = ShadowDialog.getLatestDialog();
		((EditText) reason.findViewById(R.id.edtIncidentDescription)).setText("The room has no projector");
		reason.findViewById(R.id.btnDialogOk).performClick();
		assertEquals("Your resolution has been updated successfully...!", dialogText(R.id.txtDialogIncidentId));
		// The status and the count of rejections, joined: one rejection so far.
		assertEquals("Resolution Rejected 1", request(id).get("status") + " " + request(id).get("rejections"));
		// The reason lands on the resolution row, found by its incid field.
		assertEquals("The room has no projector", service.store.find("resolution", "incid", id).get("rejectReason"));
	}

	@Test
	public void theAdministratorReassignsTheRequest() {
		String id = raised("1001", "91002");
		// For admin, popup row 1 opens the reassignment list.
		ServiceRequestDetails details = details("admin");
		ServiceRequestReAssigned reassign = listed(ServiceRequestReAssigned.class, popup(details, 1), R.id.listview);
		type(reassign, R.id.search, "ravi");
		ListView list = list(reassign, R.id.listview);
		// The search for ravi leaves exactly one associate.
		assertEquals(1, list.getAdapter().getCount());
		// Tapping the row asks for confirmation before anything is sent.
		list.getAdapter().getView(0, null, list).performClick();
		assertEquals("Do you want to assign Ravi Kumar for Service Request ID " + id, dialogText(R.id.txtDialogIncidentId));
		tapDialog(R.id.btnDialogOk);
		assertEquals("Assigned Successfully...!", dialogText(R.id.txtDialogIncidentId));
		// After OK the stored assignee is 502, shown as Ravi Kumar, and the status is Assigned.
		assertEquals("502 Assigned", request(id).get("assignee") + " " + request(id).get("status"));
	}
}
