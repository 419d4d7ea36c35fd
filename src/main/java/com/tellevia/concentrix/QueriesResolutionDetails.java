/*
 * Reads the current query's ID, status, user type and related codes from shared preferences,
 * fetches its resolution summary from a SOAP service on a background task, and lists the rows with
 * accept and reject buttons on the first row. Accepting, or rejecting after a reason dialog,
 * starts a second SOAP task, and its parsed reply decides which result dialog appears. The
 * activity's fields are shared state: the adapter writes the rejection count as rows are bound,
 * and each task reads flags and text that the click handlers set just before starting it.
 * Protected fields and methods let a subclass swap layouts, preference keys, target screens and
 * the row parser while keeping this flow.
 */
package com.tellevia.concentrix;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.incident.XmlHandler.HanldlerIncident_EmployeeResolution;
import com.tellevia.advance.incident.XmlHandler.Hanldler_Accept_RejectedResolution;
import com.tellevia.advance.incident.utils.IncidentsAcceptRejectResolutionDetails;
import com.tellevia.advance.incident.utils.IncidentsEmployeeResolutionDetails;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

// Shows the resolution summary of a query and lets the user accept or reject it

public class QueriesResolutionDetails extends Activity {

	/**
	 * Filled in onCreate from shared preferences; each falls back to "iit" when its key is absent,
	 * so none of them is null afterwards.
	 */
	String Incident_ID, Incident_Status, TELLEVIA_User_Type,
			Affected_Emp_Code, UserNameType, Affected_Emp_Code_Search,
			Contact_Code;

	private ListView listView_ViewResolSummary;
	String strUserName;
	/**
	 * Endpoint for both SOAP calls, read from preferences and trimmed in onCreate.
	 */
	public String SOAP_ADDRESS;
	private Spinner spinner_EmployeeResolution;
	ProgressDialog pd_resolution, pd, pd_status_chng, pd_a, pd_b;
	Dialog dialog_resolution, dialog_loading;

	/**
	 * Reassigned by every getView call, so these always point at the buttons of the row bound most
	 * recently.
	 */
	private Button btnAccepted, btnRejected, btnRedflag, btnactivity;

	EditText edtReason, edt_solution, edt_summary;
	private Dialog dialog_att;
	TextView tv1;

	/**
	 * RejectedCount is parsed from a row's rejected count in getView. bool_accept_reject is 1 on
	 * accept and 0 on reject and is sent as Sol_accepted_or_rejected. inte_accept_reject is set to
	 * 11 on accept and 12 on reject.
	 */
	int RejectedCount, bool_accept_reject, inte_accept_reject;

	/**
	 * Kept as a field after onCreate reads the endpoint from it.
	 */
	SharedPreferences sp_url;

	// Soap actions and operations
	public final String SOAP_ACTION_RES_SUMMARY = "http://tempuri.org/GetResolutionSummary";
	public final String OPERATION_NAME_RES_SUMMARY = "GetResolutionSummary";
	public final String SOAP_ACTION_ACCEPT_REJETC = "http://tempuri.org/GetUpdateResolution";
	public final String OPERATION_NAME_ACCEPT_REJECT = "GetUpdateResolution";
	/**
	 * Each SOAP action above is this namespace followed by its operation name, so the action, the
	 * name and this namespace must change together.
	 */
	public final String NAMESPACE = "http://tempuri.org/";

	// What the service-request twin (ServiceRequestResolutionDetails) sets otherwise
	protected int resolutionLayout = R.layout.queries_resolution_details,
			rowLayout = R.layout.request_resolution_display,
			rejectLayout = R.layout.custom_reason_for_rejection, orderType = 1;
	/**
	 * Preference file names and keys that onCreate reads the record ID, status and contact code
	 * through, so a subclass can point them at other stored values.
	 */
	protected String idPrefs = "Inc_ID", idKey = "spf_Inc_ID_Save",
			statusKey = "spf_Inc_Status_Save", contactPrefs = "Inc_ContactCode",
			contactKey = "Incident_ContactCode";
	/**
	 * detailsClass is opened by the OK button of the plain result dialog; surveyClass is opened by
	 * the survey button and the survey label.
	 */
	protected Class<?> detailsClass = QueriesDetails.class,
			surveyClass = EscalationsSurvey.class;

	// Strings Values
	private String spinner_text;
	/**
	 * strReasonForRejection is set only when the reason dialog is submitted with text; an accept
	 * sends whatever it already holds, which is null until a reason is entered.
	 */
	String strReasonForRejection, strResponse;
	/**
	 * Cleared before each fetch and replaced wholesale by the parsed list; the adapter reads this
	 * field on every call rather than keeping its own copy.
	 */
	private List<IncidentsEmployeeResolutionDetails> incidentEmpResolution = new ArrayList<IncidentsEmployeeResolutionDetails>();
	/**
	 * Replaced by the handler's list after a successful update parse; onPostExecute of the update
	 * task reads only its first item.
	 */
	private List<IncidentsAcceptRejectResolutionDetails> incidentAcceptRejectResolution = new ArrayList<IncidentsAcceptRejectResolutionDetails>();

	/**
	 * strRejectedCount starts at "0" and is overwritten by every bound row and by every update
	 * reply; the "+" button and the update result compare it with "3". strRejectMessage is the
	 * text the result dialogs show and is overwritten before each one opens.
	 */
	String service_req_summary = "", service_req_solution = "",

	strCurrentDate = null, accept = "Accept", reject = "Reject",
			strRejectMessage = "Your resolution has been updated successfully...!",
			strSurveyMessage = "Please provide your feedback ...!",
			strRejectedCount = "0";

	/**
	 * Reads every preference before the button-visibility test that needs them, and starts the
	 * fetch last so the list view has already been found when the adapter is set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A subclass's field initialisers run before onCreate, so its layout value is already in
		// place here.
		setContentView(resolutionLayout);

		// ********** Start Action Bar Code ****************
		ActionBar mActionBar = getActionBar();
		// The custom bar supplies the title text and the Survey label looked up just below.
		mActionBar.setCustomView(R.layout.action_bar_queries_details);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);

		TextView tv = (TextView) findViewById(R.id.mytext);
		tv1 = (TextView) findViewById(R.id.mytxtSurvey);

		tv.setText("Resolution Details");
		tv1.setText("Survey");

		btnactivity = (Button) findViewById(R.id.btnPopup);

		// Hidden until getView shows it for an Employee whose query has been rejected three times.
		tv1.setVisibility(View.GONE);

		// **********************************************
		// Retains values
		// ***********************************************
		// Service URL

		sp_url = getSharedPreferences("ConnectURL", Context.MODE_PRIVATE);
		// Surrounding whitespace in the stored URL is removed before it is handed to the
		// transport.
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString()
				.trim();
		Log.v("URL", "" + SOAP_ADDRESS);

		// USERTYPE
		SharedPreferences sp_USERTYPE = getSharedPreferences("TELLEVIA_USERTYPE",
				0);
		TELLEVIA_User_Type = sp_USERTYPE
				.getString("TELLEVIA_USERTYPE_SAVE", "iit");

		// Incident Id & Status
		SharedPreferences sp_incident_id = getSharedPreferences(idPrefs, Context.MODE_PRIVATE);
		Incident_ID = sp_incident_id.getString(idKey, "iit");

		// Trimmed because the status is matched with equalsIgnoreCase against "InProgress" and
		// "Resolution Rejected" here and in getView; a trailing space would fail every match.
		Incident_Status = sp_incident_id
				.getString(statusKey, "iit").trim();

		// Affected_Emp_Code
		SharedPreferences sp_aff_code = getSharedPreferences(
				"Affected_Emp_Code", 0);
		Affected_Emp_Code = sp_aff_code.getString("Affected_Emp_Code_Save",
				"iit");

		// User type of the login
		SharedPreferences sp_Usertype = getSharedPreferences("USERTYPE", Context.MODE_PRIVATE);
		UserNameType = sp_Usertype.getString("UserType_Save", "iit");

		// Create user search code
		SharedPreferences sp_emp_code = getSharedPreferences("CreateUserSearch",
				0);
		Affected_Emp_Code_Search = sp_emp_code.getString(
				"spf_CreateUserSearch_Save", "iit");

		SharedPreferences sp_UserName = getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
		strUserName = sp_UserName.getString("USERNAME_SAVE", "iit");
		Log.i("USERNAME:", strUserName);

		// Contact Code
		SharedPreferences sp_contcode = getSharedPreferences(
				contactPrefs, 0);
		Contact_Code = sp_contcode.getString(contactKey, "iit");
		Log.i("Contact Code : ", "" + Contact_Code);

		// Month first, then day, then four-digit year; for example, the fifth day of the third
		// month formats as 03/05 followed by the year.
		DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		Calendar cal = Calendar.getInstance();
		// Adding zero days leaves the calendar on the current date.
		cal.add(Calendar.DATE, 0);
		strCurrentDate = dateFormat.format(cal.getTime());
		Log.i("Current Date : ", "" + strCurrentDate);

		// ///////////////////// Button Functions ///////////////

		if ((Incident_Status.equalsIgnoreCase("InProgress") ||

				Incident_Status.equalsIgnoreCase("Resolution Rejected"))
				&& !(TELLEVIA_User_Type.equalsIgnoreCase("Employee"))
				&& !(TELLEVIA_User_Type.equalsIgnoreCase("EmployeeManager"))
				&& !(Affected_Emp_Code.toString()
						.equals(Contact_Code.toString()))) {

			// Reached only when the status is InProgress or Resolution Rejected, the user type is
			// neither Employee nor EmployeeManager, and the affected code differs from the contact
			// code. An Employee with an InProgress query goes to the else branch, so the button is
			// hidden.
			btnactivity = (Button) findViewById(R.id.btnPopup);
			btnactivity.setBackgroundResource(R.drawable.img_add);
		} else {

			// The listener below is still attached, but a GONE view receives no clicks.
			btnactivity.setVisibility(View.GONE);
		}

		btnactivity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The count comes from whichever row was bound last or from the last update reply;
				// at exactly "3" the limit dialog opens instead of the new-resolution screen.
				if (strRejectedCount.toString().equalsIgnoreCase("3")) {

					// Overwrites the shared message so the dialog opened next shows the limit
					// text; it stays until another path overwrites it.
					strRejectMessage = "Your limit for Rejection is completed...!";

					dialogDisplayAcceptedResolution1();
				} else {

					openNewResolution();

				}
			}

		});

		listView_ViewResolSummary = (ListView) findViewById(R.id.listViewViewResolSummary);

		// ******************************************************************
		// ******** Get Resolution Summary
		// *****************************************
		GetIncidentResolutionHttpTask ASS_LOG = new GetIncidentResolutionHttpTask();
		// AsyncTask.execute must be called on the UI thread, which onCreate runs on.
		ASS_LOG.execute();

	}

	/**
	 * The "+" job. The service-request twin shows its own form instead.
	 */
	protected void openNewResolution() {
		// Opens the new-resolution screen without putting any extras on the intent.
		Intent i = new Intent(getApplicationContext(),
				QueriesNewResolution.class);
		startActivity(i);
	}

	/**
	 * Uses the accept-resolution layout but hides the survey text and survey button, so the
	 * non-cancelable dialog can only be closed with OK.
	 */
	@SuppressWarnings("static-access")
	private void dialogDisplayAcceptedResolution1() {

		// dialog_att is shared by every dialog in the activity; each listener cancels whatever
		// dialog the field holds at the moment of the click.
		dialog_att = new Dialog(QueriesResolutionDetails.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setCancelable(false);
		dialog_att.setContentView(R.layout.custom_dialog_for_accept_resolution);

		TextView display_inc_id = (TextView) dialog_att
				.findViewById(R.id.txtDialogIncidentId);
		TextView display_survey = (TextView) dialog_att
				.findViewById(R.id.txtDialogSurveyMessage);
		display_survey.setVisibility(View.GONE);

		display_inc_id.setText(strRejectMessage);
		display_survey.setText(strSurveyMessage);

		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		Button survey = (Button) dialog_att.findViewById(R.id.btnDialogSurvey);

		survey.setVisibility(View.GONE);

		dialog_att.show();

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog_att.cancel();

			}
		});

		survey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String hexcolor = "#578ebe";

				Intent in_gallary = new Intent(getApplicationContext(),
						surveyClass);

				in_gallary.putExtra("data", hexcolor);

				in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				startActivity(in_gallary);

				dialog_att.cancel();

			}
		});

	}

	// ///// Reason For Rejection ////////////
	private void dialogDisplayReasonForRejection() {

		// setCancelable is not called, so unlike the other dialogs this one can be dismissed with
		// Back without sending anything.
		dialog_att = new Dialog(QueriesResolutionDetails.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog_att.setContentView(rejectLayout);

		edtReason = (EditText) dialog_att
				.findViewById(R.id.edtIncidentDescription);

		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// An empty reason only sets an error on the field; the dialog stays open and no
				// request is sent.
				if (edtReason.length() > 0) {

					strReasonForRejection = edtReason.getText().toString();

					// Both fields are set before execute because doInBackground reads them
					// directly; 0 marks the update as a rejection.
					bool_accept_reject = 0;

					inte_accept_reject = 12;
					UpdateResolutionAccept_Reject ASS_LOG1 = new UpdateResolutionAccept_Reject();
					ASS_LOG1.execute();

					// Closed right after the task starts; the task shows its own loading dialog in
					// onPreExecute.
					dialog_att.cancel();

				} else {
					edtReason.setError("Please Enter Reason");
				}

			}
		});

		dialog_att.show();

	}

	/**
	 * Shows the current strRejectMessage; OK opens detailsClass with CLEAR_TOP and NEW_TASK, then
	 * closes the dialog.
	 */
	@SuppressWarnings("static-access")
	void dialogDisplayResolution() {

		dialog_att = new Dialog(QueriesResolutionDetails.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setCancelable(false);
		dialog_att.setContentView(R.layout.custom_dialog_for_resolution);

		TextView display_inc_id = (TextView) dialog_att
				.findViewById(R.id.txtDialogIncidentId);

		display_inc_id.setText(strRejectMessage);

		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent in_gallary = new Intent(getApplicationContext(),
						detailsClass);

				in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				startActivity(in_gallary);

				dialog_att.cancel();

			}
		});

		dialog_att.show();

	}

	/**
	 * Full version of the accepted dialog: OK goes to the dashboard and the survey button goes to
	 * the survey screen.
	 */
	@SuppressWarnings("static-access")
	private void dialogDisplayAcceptedResolution() {

		dialog_att = new Dialog(QueriesResolutionDetails.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setCancelable(false);
		dialog_att.setContentView(R.layout.custom_dialog_for_accept_resolution);

		TextView display_inc_id = (TextView) dialog_att
				.findViewById(R.id.txtDialogIncidentId);
		TextView display_survey = (TextView) dialog_att
				.findViewById(R.id.txtDialogSurveyMessage);

		display_inc_id.setText(strRejectMessage);
		display_survey.setText(strSurveyMessage);

		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		Button survey = (Button) dialog_att.findViewById(R.id.btnDialogSurvey);

		dialog_att.show();

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent in_gallary = new Intent(getApplicationContext(),
						Dashboard.class);

				in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				startActivity(in_gallary);

				dialog_att.cancel();

			}
		});

		survey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The colour string is passed to the survey screen under the extra key "data"; the
				// label in getView passes a different colour.
				String hexcolor = "#578ebe";

				Intent in_gallary = new Intent(getApplicationContext(),
						surveyClass);

				in_gallary.putExtra("data", hexcolor);

				in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				startActivity(in_gallary);

				dialog_att.cancel();

			}
		});

	}

	// ******************************************************************************
	// ****************************** Get Resolution Summary by Soap
	// **********************************
	// ******************************************************************************
	private class GetIncidentResolutionHttpTask extends
			AsyncTask<Void, Void, Void> {
		/**
		 * Set only when the call or the parse throws; onPostExecute uses it to choose between the
		 * two toast texts.
		 */
		private boolean requestFailed;

		/**
		 * Clearing the list first means a failed or empty fetch ends with an empty list and a
		 * toast rather than stale rows.
		 */
		@Override
		protected void onPreExecute() {

			incidentEmpResolution.clear();

			dialog_loading = new Dialog(QueriesResolutionDetails.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			// setCancelable still applies after show, so Back cannot dismiss the loading dialog.
			dialog_loading.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// The outer catch covers building the request and drops errors silently. The inner one
			// covers the call and parsing, logs them and marks the fetch as failed. onPostExecute runs either way and
			// works from whatever the list holds.
			try {
				// Use this to add parameters
				SoapObject request = new SoapObject(NAMESPACE,
						OPERATION_NAME_RES_SUMMARY);

				PropertyInfo pi = new PropertyInfo();
				pi.setName("Incid_no");
				pi.setValue(Incident_ID);
				pi.setType(Integer.class);
				request.addProperty(pi);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("file_type");
				// file_type is fixed at 2 and order_type comes from orderType, which is 1 here and
				// can be set differently by a subclass.
				pi1.setValue(2);
				pi1.setType(Integer.class);
				request.addProperty(pi1);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("order_type");
				pi2.setValue(orderType);
				pi2.setType(Integer.class);
				request.addProperty(pi2);

				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("DbName");
				pi3.setValue("");
				pi3.setType(String.class);
				request.addProperty(pi3);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// Makes ksoap2 serialise the envelope in the form a .NET service expects.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);

				try {
					se.call(SOAP_ACTION_RES_SUMMARY, envelope);

					// Each getResponse call reads the same parsed body; its string form is the XML
					// that is logged and then parsed.
					envelope.getResponse();
					Log.v("RESPONSE DETAILS EMPLOYEE:", ""
							+ envelope.getResponse().toString());

					// Extract Response
					SAXParserFactory mySAXParserFactory = SAXParserFactory
							.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					// The response string is turned into bytes with the platform's default charset
					// before the SAX parser reads it.
					InputStream istream = new ByteArrayInputStream(envelope
							.getResponse().toString().getBytes());
					// If parsing throws, this assignment does not happen and the list stays as
					// cleared in onPreExecute.
					incidentEmpResolution = readResolutions(myXMLReader,
							new InputSource(istream));

					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");
				}

				catch (Exception ex) {
					requestFailed = true;
					String response = ex.toString();
					Log.v("Error:", "" + response);
				}

			}

			catch (Exception ex) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Closed first so the list or the toast is not hidden behind the loading overlay.
			dialog_loading.cancel();

			try {

				// A failed call leaves the list empty with requestFailed true, which gives "Unable
				// to load resolution details."; a successful call with no rows gives "No data
				// found."
				if (incidentEmpResolution.size() > 0) {

					// // ////// Set Adapter
					listView_ViewResolSummary
							.setAdapter(new GetResolutionSumm_Solution());

				}

				else {

					Toast.makeText(getApplicationContext(),
							requestFailed ? "Unable to load resolution details."
									: "No data found.", Toast.LENGTH_SHORT).show();

				}

			}

			catch (Exception ex) {
				ex.printStackTrace();
			}
			Log.v("on post execute", "post execute+++");

		}

	}

	/**
	 * Reads the GetResolutionSummary rows. The service-request twin reads them with its own
	 * handler.
	 */
	protected List<IncidentsEmployeeResolutionDetails> readResolutions(
			XMLReader myXMLReader, InputSource source) throws Exception {
		// A new handler is made for each call, and its list is returned only after parse finishes;
		// parse errors propagate to the caller's catch.
		HanldlerIncident_EmployeeResolution myRSSHandler = new HanldlerIncident_EmployeeResolution();
		myXMLReader.setContentHandler(myRSSHandler);
		myXMLReader.parse(source);
		return myRSSHandler.getIncidentEmpResolution();
	}

	// ***********************************************************************
	// *************************** Get Resolution Summary Solution
	// **********************************
	// ************************************************************************
	private class GetResolutionSumm_Solution extends BaseAdapter {

		@Override
		public int getCount() {
			return incidentEmpResolution.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the record, so callers receive an Integer.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A new row is inflated on every call and convertView is not reused, so each call also
			// attaches fresh listeners.
			LayoutInflater inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			View v = inflater.inflate(rowLayout, null);

			btnAccepted = (Button) v.findViewById(R.id.accepted);
			btnRejected = (Button) v.findViewById(R.id.rejected);
			btnRedflag = (Button) v.findViewById(R.id.red_flag_);

			// All three start hidden; the branches below decide which ones appear.
			btnAccepted.setVisibility(View.GONE);
			btnRejected.setVisibility(View.GONE);
			btnRedflag.setVisibility(View.GONE);

			btnAccepted.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Accept starts the update at once with flag 1, with no confirmation step.
					bool_accept_reject = 1;

					inte_accept_reject = 11;

					UpdateResolutionAccept_Reject ASS_LOG1 = new UpdateResolutionAccept_Reject();
					ASS_LOG1.execute();

				}
			});

			btnRejected.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Uses the count as last written by getView; a count of 3 or more shows the
					// limit toast instead of the reason dialog.
					if (RejectedCount < 3) {
						dialogDisplayReasonForRejection();

					} else {

						Toast.makeText(getApplicationContext(),
								"Your limit for Rejection is completed...", Toast.LENGTH_LONG)
								.show();
					}

				}
			});

			// Only the first row can get accept and reject buttons; every later row shows the red
			// flag.
			if (position == 0) {

				// Because && binds tighter than ||, this reads (codes differ and user is not
				// ADMIN) or status is Resolution Rejected. Codes that differ with an Employee user
				// on an InProgress query make it true, but the inner status test then fails, so
				// all three buttons stay hidden. Equal codes with InProgress go to the else branch
				// and show accept and reject.
				if (!(Affected_Emp_Code.toString().equals(Contact_Code
						.toString()))
						&& !(TELLEVIA_User_Type.toString().equalsIgnoreCase("ADMIN"))
						|| Incident_Status.equalsIgnoreCase("Resolution Rejected")) {

					if (Incident_Status
							.equalsIgnoreCase("Resolution Rejected")) {

						btnAccepted.setVisibility(View.GONE);
						btnRejected.setVisibility(View.GONE);
						btnRedflag.setVisibility(View.VISIBLE);

						// /////////// For Employee Only ///////////////

						if (TELLEVIA_User_Type.equalsIgnoreCase("Employee")
								&& RejectedCount == 3) {

							// For an Employee at three rejections, the label is shown here and a
							// survey listener is attached to it.
							tv1.setVisibility(View.VISIBLE);
							// For an Employee at three rejections the label is shown and a survey
							// listener is attached to it.
							tv1.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {

											String hexcolor = "#44b6ae";

											Intent in_gallary = new Intent(
													getApplicationContext(),
													surveyClass);

											in_gallary.putExtra("data",
													hexcolor);

											in_gallary
													.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

											in_gallary
													.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

											startActivity(in_gallary);

										}
									});

						}
					}

				} else {

					// Binds this row and shows accept and reject; the same binding is repeated for
					// every row after the if.
					TextView inc_summary = (TextView) v
							.findViewById(R.id.txtResolutionSummary);
					TextView inc_solution = (TextView) v
							.findViewById(R.id.txtResolutionSolution);

					IncidentsEmployeeResolutionDetails data = incidentEmpResolution
							.get(position);

					inc_summary.setText(data.getRes_incident_summary());
					inc_solution.setText(data.getRes_incident_resolution());

					strRejectedCount = data.getRes_incident_rejected_count()
							.toString();

					RejectedCount = Integer.parseInt(strRejectedCount);

					Log.d("Rejected Count", "" + RejectedCount);

					btnAccepted.setVisibility(View.VISIBLE);
					btnRejected.setVisibility(View.VISIBLE);

				}

			} else {

				// Rows after the first show only the red flag.
				btnAccepted.setVisibility(View.GONE);
				btnRejected.setVisibility(View.GONE);
				btnRedflag.setVisibility(View.VISIBLE);

			}

			// Every row is bound here. A count of "2" sets RejectedCount to 2, and a non-numeric
			// count makes Integer.parseInt throw out of getView.
			TextView inc_summary = (TextView) v
					.findViewById(R.id.txtResolutionSummary);
			TextView inc_solution = (TextView) v
					.findViewById(R.id.txtResolutionSolution);

			// Get Single Record

			IncidentsEmployeeResolutionDetails data = incidentEmpResolution
					.get(position);

			inc_summary.setText(data.getRes_incident_summary());
			inc_solution.setText(data.getRes_incident_resolution());

			strRejectedCount = data.getRes_incident_rejected_count()
					.toString();

			// ListView may bind rows in any order, so RejectedCount and strRejectedCount hold the
			// count of the row bound last, which is not necessarily the first row.
			RejectedCount = Integer.parseInt(strRejectedCount);

			Log.d("Rejected Count", "" + RejectedCount);

			return v;
		}

	}

	// ******************************************************************************
	// ****************************** Accept / Reject Resolution by Soap
	// **********************************
	// ******************************************************************************
	private class UpdateResolutionAccept_Reject extends
			AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {

			// Replaces the shared loading-dialog reference that the fetch task also used.
			dialog_loading = new Dialog(QueriesResolutionDetails.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			try {
				// Use this to add parameters
				SoapObject request = new SoapObject(NAMESPACE,
						OPERATION_NAME_ACCEPT_REJECT);

				// Sends the record ID, the accept/reject flag, the create-user code from the
				// CreateUserSearch preference, the login name, today's date and the reason.
				PropertyInfo pi = new PropertyInfo();
				pi.setName("Incid_no");
				pi.setValue(Incident_ID);
				pi.setType(Integer.class);
				request.addProperty(pi);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("Sol_accepted_or_rejected");
				pi1.setValue(bool_accept_reject);
				pi1.setType(Integer.class);
				request.addProperty(pi1);

				PropertyInfo pi11 = new PropertyInfo();
				pi11.setName("create_user");
				pi11.setValue(Affected_Emp_Code_Search);
				pi11.setType(Integer.class);
				request.addProperty(pi11);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("Login_modified");
				pi2.setValue(strUserName);
				pi2.setType(String.class);
				request.addProperty(pi2);

				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("accepted_or_rejected_on");
				pi3.setValue(strCurrentDate);
				pi3.setType(String.class);
				request.addProperty(pi3);

				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("Solution");
				// Carries the rejection reason; on an accept it sends whatever
				// strReasonForRejection currently holds.
				pi4.setValue(strReasonForRejection);
				pi4.setType(String.class);
				request.addProperty(pi4);

				PropertyInfo pi5 = new PropertyInfo();
				pi5.setName("DBName");
				pi5.setValue("");
				pi5.setType(String.class);
				request.addProperty(pi5);

				// Values
				Log.v("All Soap Values", "" + request);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE httpTransport = new HttpTransportSE(
						SOAP_ADDRESS);
				try {
					httpTransport.call(SOAP_ACTION_ACCEPT_REJETC, envelope);

					envelope.getResponse();
					Log.v("RESPONSE Incident Create:", ""
							+ envelope.getResponse().toString());

					// Extract Response
					SAXParserFactory mySAXParserFactory = SAXParserFactory
							.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					Hanldler_Accept_RejectedResolution myRSSHandler = new Hanldler_Accept_RejectedResolution();
					myXMLReader.setContentHandler(myRSSHandler);
					InputStream istream = new ByteArrayInputStream(envelope
							.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));

					incidentAcceptRejectResolution = myRSSHandler
							.getIncidentAccetpRejectResolution();

					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");
				}

				catch (Exception ex) {
					// Errors are only logged; incidentAcceptRejectResolution is then left as it
					// was before this call.
					String response = ex.toString();
					Log.v("Error:", "" + response);
				}

			}

			catch (Exception ex) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Closed before any result dialog opens, so the two never overlap.
			dialog_loading.cancel();

			// No result came back from the service
			if (incidentAcceptRejectResolution == null
					|| incidentAcceptRejectResolution.isEmpty()) {

				strRejectMessage = "Your resolution has been not updated successfully...!";

				dialogDisplayResolution();

				return;
			}

			// Only the first parsed item is used.
			IncidentsAcceptRejectResolutionDetails data = (IncidentsAcceptRejectResolutionDetails) incidentAcceptRejectResolution
					.get(0);

			strResponse = data.getRes_incident_true();

			// Reset because an earlier path may have left the failure or limit text in the shared
			// field.
			strRejectMessage = "Your resolution has been updated successfully...!";

			// Updated from the reply so the "+" button and the branches below see the newest
			// count.
			strRejectedCount = data.getRes_incident_rejected_count()
					.toString();

			// The reply text is compared case-insensitively with two fixed marker strings. The
			// first marker with a count of "3" opens the accepted dialog, and the first marker
			// with any other count opens the result dialog that leads back to the details screen.
			// The second marker opens the accepted dialog. Any other text switches to the failure
			// message.
			if (strResponse.equalsIgnoreCase("$false$0$")) {

				if (strRejectedCount.toString().equalsIgnoreCase("3")) {

					dialogDisplayAcceptedResolution();

				} else {

					dialogDisplayResolution();
				}

			} else if (strResponse.equalsIgnoreCase("$true$1$")) {

				dialogDisplayAcceptedResolution();

			}

			else {

				strRejectMessage = "Your resolution has been not updated successfully...!";

				dialogDisplayResolution();

			}

			Log.v("on post execute", "post execute+++");

		}

	}

}
