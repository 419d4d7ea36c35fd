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
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tellevia.advance.servicerequest.utils.ServiceRequestOpenDetails;

/** Service requests, followed from Dashboard's Service Request tile against the stand-in. */
public class ServiceRequestTest extends ServiceTestBase {

	@Before
	public void noAdvert() {
		service.store.rows("advert").clear();
	}

	/** A request raised through the stand-in's create operation (item 91001 waits for approval, 91002 goes to kiran); its number. */
	private static String raised(String empCode, String item) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("empcode", empCode);
		p.put("service", item);
		p.put("project_code", "302");
		p.put("location", "202");
		p.put("description", "Room for the team review");
		p.put("start_date", "06/03/2025");
		p.put("start_time", "10:30");
		return service.ops.get("CreateServiceRequest").apply(p).replaceAll(".*<service_req_no>(\\d+)</service_req_no>.*", "$1");
	}

	private static Map<String, String> request(String id) {
		return service.store.find("request", "id", id);
	}

	/** Signs in, taps the Service Request tile and a menu row (0 create, 1 my requests), and returns what that row starts. */
	private static Intent menu(String user, int row) {
		Dashboard dashboard = signIn(user, user + "@123");
		click(dashboard, R.id.llrequest);
		ServiceRequest menu = open(ServiceRequest.class, nextStarted(dashboard));
		ListView list = menu.findViewById(R.id.listViewIncidents);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(row), row, row);
		return nextStarted(menu);
	}

	private static MyServiceRequests myRequests(String user) {
		ShadowToast.reset();
		MyServiceRequests my = open(MyServiceRequests.class, menu(user, 1));
		waitFor(() -> list(my).getAdapter() != null || ShadowToast.getLatestToast() != null);
		return my;
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(a instanceof MyServiceRequests ? R.id.listViewIncidentsOpen
				: a instanceof ServiceReqActivityDetails ? R.id.listViewGetActivity
				: a instanceof ServiceRequestReAssigned ? R.id.listview : R.id.listViewViewResolSummary);
	}

	/** The request numbers the list shows, after the load that replaces the adapter before. */
	private static String shown(MyServiceRequests my, Object before) {
		ListView list = list(my);
		waitFor(() -> list.getAdapter() != before && list.getAdapter() != null || ShadowToast.getLatestToast() != null);
		StringBuilder ids = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			ids.append(ids.length() == 0 ? "" : " ").append(((ServiceRequestOpenDetails) list.getAdapter().getItem(i)).getService_request_id());
		return ids.toString();
	}

	/** Opens the first request of the user's list and waits for its details. */
	private static ServiceRequestDetails details(String user) {
		MyServiceRequests my = myRequests(user);
		ListView list = list(my);
		list.getAdapter().getView(0, null, list).performClick();
		return loaded(open(ServiceRequestDetails.class, nextStarted(my)));
	}

	private static ServiceRequestDetails loaded(ServiceRequestDetails details) {
		waitFor(() -> text(details, R.id.ResolutionIncidentId).length() > 0);
		return details;
	}

	/** Taps the details' menu button and a row of its popup; returns the screen that row starts, if any. */
	private static Intent popup(ServiceRequestDetails details, int row) {
		click(details, R.id.btnPopup);
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listcity);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(row), row, row);
		return shadowOf(details).peekNextStartedActivity() == null ? null : nextStarted(details);
	}

	/** Opens a list screen and waits for its rows or its toast. */
	private static <T extends Activity> T listed(Class<T> screen, Intent intent) {
		ShadowToast.reset();
		T a = open(screen, intent);
		waitFor(() -> list(a).getAdapter() != null || ShadowToast.getLatestToast() != null);
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String rowText(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Spinner filled(Activity a, int id) {
		Spinner spinner = a.findViewById(id);
		waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
		return spinner;
	}

	private static void press(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	@Test
	public void createARequestForACalendarItem() {
		ServiceRequestCreate form = open(ServiceRequestCreate.class, menu("asha", 0));
		assertEquals("Service Request", text(form, R.id.mytext));
		Spinner items = filled(form, R.id.spinnerServicesItems);
		assertEquals("Meeting room booking", items.getItemAtPosition(2));
		select(items, 2);
		assertEquals(View.VISIBLE, form.findViewById(R.id.hideDateTime).getVisibility());
		assertEquals("Give the date and time the meeting starts", ((EditText) form.findViewById(R.id.edtIncidentDescription)).getHint());
		select(filled(form, R.id.spinnerUrgency), 2);
		select(filled(form, R.id.spinnerLocation), 1);
		type(form, R.id.edtIncidentDescription, "Room for the team review");
		click(form, R.id.btnCreateServiceReqSend);
		assertTrue(ShadowToast.showedToast("Select Date") && ShadowToast.showedToast("Select Time"));
		assertTrue(service.store.rows("request").isEmpty());

		click(form, R.id.ImgCaledarStartDate);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(2025, 5, 3);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		click(form, R.id.ImgBtnStartTime);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(10, 30);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		click(form, R.id.btnCreateServiceReqSend);
		String shown = dialogText(R.id.txtDialogIncidentId);
		Map<String, String> r = service.store.rows("request").get(0);
		assertEquals("Service Request number \n" + r.get("id") + "\nHas been created", shown);
		assertEquals("06/03/2025 10:30", r.get("start"));
		assertEquals("302 201 Assigned 503", r.get("process") + " " + r.get("location") + " " + r.get("status") + " " + r.get("assignee"));
		press(R.id.btnDialogOk);
		assertEquals(ServiceRequest.class.getName(), nextStarted(form).getComponent().getClassName());
	}

	@Test
	public void anEmptyFormShowsEachMissingFieldAndSendsNothing() {
		ServiceRequestCreate form = open(ServiceRequestCreate.class, menu("asha", 0));
		filled(form, R.id.spinnerLocation);
		click(form, R.id.btnCreateServiceReqSend);
		for (String missing : new String[] { "Please enter description", "Select Service", "Select Location", "Select Process" })
			assertTrue(missing, ShadowToast.showedToast(missing));
		assertEquals(View.GONE, form.findViewById(R.id.hideDateTime).getVisibility());
		assertTrue(service.store.rows("request").isEmpty());
	}

	@Test
	public void myRequestsListRefreshesAndFilters() {
		String first = raised("1001", "91001");
		raised("1002", "91002");
		MyServiceRequests my = myRequests("asha");
		assertEquals(first, shown(my, null));
		ListView list = list(my);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Asha Rao", rowText(row, R.id.txtContact));
		assertEquals("New laptop", rowText(row, R.id.txtReqIssueType));
		assertEquals("Approval Pending", rowText(row, R.id.txtStatus));

		String second = raised("1001", "91002");
		request(second).put("description", "Projector for the town hall");
		Object before = list.getAdapter();
		float pull = 200 * my.getResources().getDisplayMetrics().density;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10 + pull, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10 + pull, 0));
		assertEquals(second + " " + first, shown(my, before));
		type(my, R.id.search, "projector");
		assertEquals(second, shown(my, null));
	}

	@Test
	public void myRequestsSearchByIdStatusAndDate() {
		String first = raised("1001", "91001");
		String second = raised("1001", "91002");
		MyServiceRequests my = myRequests("asha");
		ListView list = list(my);

		Object before = list.getAdapter();
		Dialog search = searchBy(my, 1);
		((EditText) search.findViewById(R.id.edtValueSearch)).setText(second);
		search.findViewById(R.id.btnDialogOk).performClick();
		assertEquals(second, shown(my, before));

		before = list.getAdapter();
		Spinner status = searchBy(my, 2).findViewById(R.id.spinnerSearchStatusType);
		assertEquals("Approval Pending", status.getItemAtPosition(12).toString());
		select(status, 12);
		assertEquals(first, shown(my, before));

		before = list.getAdapter();
		search = searchBy(my, 3);
		((EditText) search.findViewById(R.id.edtFromeDate)).setText(day(LocalDate.now().minusDays(1)));
		((EditText) search.findViewById(R.id.edtToDate)).setText(day(LocalDate.now()));
		search.findViewById(R.id.btnDialogOk).performClick();
		assertEquals(second + " " + first, shown(my, before));
		request(first).put("created", LocalDate.now().minusDays(3) + " 09:00");
		before = list.getAdapter();
		search = searchBy(my, 3);
		((EditText) search.findViewById(R.id.edtFromeDate)).setText(day(LocalDate.now().minusDays(1)));
		((EditText) search.findViewById(R.id.edtToDate)).setText(day(LocalDate.now()));
		search.findViewById(R.id.btnDialogOk).performClick();
		assertEquals(second, shown(my, before));
	}

	/** Opens the search dialog and picks a "search by" row (1 ID, 2 Status, 3 Date). */
	private static Dialog searchBy(MyServiceRequests my, int by) {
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
	public void supportStaffSeeTheDetailsAndMarkItInProgress() {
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
		assertNull(popup(details, 0));
		assertEquals("Status Changed to Inprogress Successfully...!", dialogText(R.id.txtDialogIncidentId));
		press(R.id.btnDialogOk);
		ServiceRequestDetails again = loaded(open(ServiceRequestDetails.class, nextStarted(details)));
		assertEquals("InProgress", text(again, R.id.ResolutionIncidentStatus));
	}

	/** The manager opens the pending request's authorization screen from its details. */
	private static ServiceRequestAuthorization authorization() {
		ServiceRequestDetails details = details("meera");
		assertEquals("Approval Pending", text(details, R.id.ResolutionIncidentStatus));
		ServiceRequestAuthorization auth = open(ServiceRequestAuthorization.class, popup(details, 0));
		ListView chain = auth.findViewById(R.id.listViewServiceRequestAuth);
		waitFor(() -> chain.getAdapter() != null);
		View step = chain.getAdapter().getView(0, null, chain);
		assertEquals("Meera Shah", rowText(step, R.id.txtApprover));
		assertEquals("Send For Approval", rowText(step, R.id.txtWorkflowStatus));
		assertEquals(View.VISIBLE, auth.findViewById(R.id.btnServiceRequestAuthSubmit).getVisibility());
		return auth;
	}

	/** Submits the authorization and follows its OK back to the details. */
	private static ServiceRequestDetails submitted(ServiceRequestAuthorization auth, String remarks) {
		type(auth, R.id.edtServiceRequestAuthRemarks, remarks);
		click(auth, R.id.btnServiceRequestAuthSubmit);
		assertEquals("Your approval submitted successfully....!", dialogText(R.id.txtDialogIncidentId));
		press(R.id.btnDialogOk);
		return loaded(open(ServiceRequestDetails.class, nextStarted(auth)));
	}

	@Test
	public void theManagerApprovesAPendingRequest() {
		String id = raised("1001", "91001");
		assertEquals("Approval Pending", request(id).get("status"));
		ServiceRequestAuthorization auth = authorization();
		click(auth, R.id.btnServiceRequestAuthSubmit);
		assertEquals("Please enter remarks.", toast());
		select(auth.findViewById(R.id.spinnerServiceRequestApprovel), 0);
		ServiceRequestDetails details = submitted(auth, "Approved for the new role");
		assertEquals("Assigned", text(details, R.id.ResolutionIncidentStatus));
		assertEquals("Ravi Kumar", text(details, R.id.ResolutionIncidentAssignedTo));
		assertEquals("APPROVED", service.store.find("approval", "request", id).get("action"));
	}

	@Test
	public void theManagerRejectsWithAReason() {
		String id = raised("1001", "91001");
		ServiceRequestAuthorization auth = authorization();
		select(auth.findViewById(R.id.spinnerServiceRequestApprovel), 1);
		Spinner reasons = filled(auth, R.id.spinnerReasonForRejection);
		select(reasons, 1);
		ServiceRequestDetails details = submitted(auth, "Use the pool laptop");
		assertEquals("Closed", text(details, R.id.ResolutionIncidentStatus));
		Map<String, String> step = service.store.find("approval", "request", id);
		assertEquals("REJECTED 2 Use the pool laptop", step.get("action") + " " + step.get("reason") + " " + step.get("comment"));
	}

	@Test
	public void activityNotesAreListedAndAdded() {
		String id = raised("1001", "91002");
		ServiceReqActivityDetails notes = listed(ServiceReqActivityDetails.class, popup(details("asha"), 0));
		assertEquals("No data found...", toast());
		click(notes, R.id.btnPopup);
		ServiceReqNewNotesCreate create = open(ServiceReqNewNotesCreate.class, nextStarted(notes));
		assertEquals(id, text(create, R.id.txtServiceRequestId));
		click(create, R.id.btnActivitySubmit);
		assertEquals("Please fill activity summary & detail", toast());
		type(create, R.id.edtActivitySummary, "Projector needed");
		type(create, R.id.edtActivitySolution, "Please add a projector to the room");
		click(create, R.id.btnActivitySubmit);
		assertEquals("Your activity detail has been updated successfully...!", dialogText(R.id.txtDialogIncidentId));
		press(R.id.btnDialogOk);
		ServiceReqActivityDetails again = listed(ServiceReqActivityDetails.class, nextStarted(create));
		View row = list(again).getAdapter().getView(0, null, list(again));
		assertEquals(id, rowText(row, R.id.txtActivityIncidentID));
		assertEquals("Asha Rao", rowText(row, R.id.txtActivityIncidentDate));
		assertEquals("Projector needed", rowText(row, R.id.txtActivitySummary));
	}

	/** Support staff add a resolution to the request in progress, through its resolution screen. */
	private static String resolved() {
		String id = raised("1001", "91002");
		request(id).put("status", "InProgress");
		ServiceRequestResolutionDetails res = listed(ServiceRequestResolutionDetails.class, popup(details("kiran"), 0));
		assertEquals("No data found.", toast());
		click(res, R.id.btnPopup);
		Dialog form = ShadowDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.edtResolutionSummary)).setText("Room booked");
		((EditText) form.findViewById(R.id.edtResolutionSolution)).setText("Room 4B from 10:30");
		form.findViewById(R.id.btnOpenResolution).performClick();
		assertEquals("Your resolution has been updated successfully...!", dialogText(R.id.txtDialogIncidentId));
		assertEquals("Resolved - Notified", request(id).get("status"));
		return id;
	}

	/** The requester's resolution screen. */
	private static ServiceRequestResolutionDetails requesterResolutions() {
		ServiceRequestDetails details = details("asha");
		assertEquals("Resolved - Notified", text(details, R.id.ResolutionIncidentStatus));
		return listed(ServiceRequestResolutionDetails.class, popup(details, 0));
	}

	/** The row of the latest resolution, which offers Accept and Reject to the requester. */
	private static View latest(ServiceRequestResolutionDetails res) {
		View row = list(res).getAdapter().getView(0, null, list(res));
		assertEquals("Room 4B from 10:30", rowText(row, R.id.txtResolutionSolution));
		assertEquals(View.VISIBLE, row.findViewById(R.id.accepted).getVisibility());
		return row;
	}

	@Test
	public void staffResolveTheRequesterAcceptsAndRatesIt() {
		String id = resolved();
		ServiceRequestResolutionDetails res = requesterResolutions();
		latest(res).findViewById(R.id.accepted).performClick();
		assertEquals("Please provide your feedback ...!", dialogText(R.id.txtDialogSurveyMessage));
		assertEquals("Resolution Accepted", request(id).get("status"));
		press(R.id.btnDialogSurvey);
		ServiceRequestSurvey survey = open(ServiceRequestSurvey.class, nextStarted(res));
		click(survey, R.id.btnSurveySubmit);
		assertEquals("Please choose your feedback. ", toast());
		assertTrue(service.store.rows("survey").isEmpty());
		click(survey, R.id.rbSurveyGood);
		click(survey, R.id.btnSurveySubmit);
		waitFor(() -> "Thank you for your feedback.".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, String> answer = service.store.rows("survey").get(0);
		assertEquals("Good asha", answer.get("Answer") + " " + answer.get("login_created"));
	}

	@Test
	public void theRequesterRejectsAResolutionWithAReason() {
		String id = resolved();
		latest(requesterResolutions()).findViewById(R.id.rejected).performClick();
		Dialog reason = ShadowDialog.getLatestDialog();
		((EditText) reason.findViewById(R.id.edtIncidentDescription)).setText("The room has no projector");
		reason.findViewById(R.id.btnDialogOk).performClick();
		assertEquals("Your resolution has been updated successfully...!", dialogText(R.id.txtDialogIncidentId));
		assertEquals("Resolution Rejected 1", request(id).get("status") + " " + request(id).get("rejections"));
		assertEquals("The room has no projector", service.store.find("resolution", "incid", id).get("rejectReason"));
	}

	@Test
	public void theAdministratorReassignsTheRequest() {
		String id = raised("1001", "91002");
		ServiceRequestDetails details = details("admin");
		ServiceRequestReAssigned reassign = listed(ServiceRequestReAssigned.class, popup(details, 1));
		type(reassign, R.id.search, "ravi");
		ListView list = list(reassign);
		assertEquals(1, list.getAdapter().getCount());
		list.getAdapter().getView(0, null, list).performClick();
		assertEquals("Do you want to assign Ravi Kumar for Service Request ID " + id, dialogText(R.id.txtDialogIncidentId));
		press(R.id.btnDialogOk);
		assertEquals("Assigned Successfully...!", dialogText(R.id.txtDialogIncidentId));
		assertEquals("502 Assigned", request(id).get("assignee") + " " + request(id).get("status"));
	}
}
