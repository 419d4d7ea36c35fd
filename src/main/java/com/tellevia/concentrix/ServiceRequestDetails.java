/*
 * Shows one service request fetched from a SOAP web service and offers a popup menu of next steps
 * whose entries depend on the request status and the user type. onCreate reads the server URL,
 * request id, user and employee codes from several SharedPreferences files, then starts
 * GetServiceReqDetails, whose onPostExecute fills the views, sets Incident_Status and writes the
 * status back to preferences. The popup button does nothing until Incident_Status is set. It then
 * opens a list dialog whose adapter and click handler must follow the same branching, so that each
 * position maps to the right action. Choosing the in-progress entry runs ServiceRequestInProgress,
 * and a "true" reply shows a dialog whose OK button starts this screen again.
 */
package com.tellevia.concentrix;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.servicerequest.XmlHandler.HanldlerServiceRequest_OpenResolution;
import com.tellevia.advance.servicerequest.utils.ServiceRequestOpenResolutionDetails;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Covers the deprecated APIs used here, such as the ProgressDialog fields and Configuration.locale
 * with updateConfiguration in setLocale.
 */
@SuppressWarnings("deprecation")
public class ServiceRequestDetails extends Activity {

	private ListView listview;
	/**
	 * Incident_Status stays null until a details load returns at least one record, and the popup
	 * button does nothing while it is null.
	 */
	private String Incident_Status, Incident_ID;
	/**
	 * TELLEVIA_User_Type (for example "Employee", "EmployeeManager" or "SupportStaff") picks the
	 * popup entries; UserNameType is sent as user_id in the status change.
	 */
	private String TELLEVIA_User_Type, UserNameType;
	ProgressDialog pd, pd_a, pd_b, pd_resolution, pd_status_chng;
	private TextView Resolution_IncidentId;
	private TextView Resolution_Servicess;
	private TextView Resolution_IncidentSummary;
	private TextView Resolution_IncidentStatus;
	private TextView Resolution_IncidentUserType;
	private TextView Resolution_IncidentPriority;
	private TextView Resolution_IncidentAssignedTo;
	private TextView Resolution_IncidentProcess;
	private TextView Resolution_IncidentDescription;
	private TextView Resolution_IncidentLocation;
	ServiceRequestOpenResolutionDetails serviceRequestResolution;
	/**
	 * Filled by the SAX handler in GetServiceReqDetails, and only the first record is displayed.
	 */
	public List<ServiceRequestOpenResolutionDetails> serviceRequestOpenResolutionDetails = new ArrayList<ServiceRequestOpenResolutionDetails>();
	Dialog dialog_loading, dialog_resolution;
	Dialog dialog_create_resolution;
	EditText edt_summary, edt_solution;
	/**
	 * Read from the ConnectURL preferences in onCreate; every SOAP call in this class posts to it.
	 */
	public String SOAP_ADDRESS;
	/**
	 * Each SOAP action is NAMESPACE followed by its operation name.
	 */
	public final String SOAP_ACTION_GET_DETAILS = "http://tempuri.org/GetServiceReqDetails";
	public final String OPERATION_NAME_GET_DETAILS = "GetServiceReqDetails";
	public final String SOAP_ACTION_SERVICE_REQ_CNG_STATUS_INPROGRESS = "http://tempuri.org/ServiceRequest_Inprogress";

	public final String OPERATION__SERVICE_REQ_CNG_STATUS_INPROGRESS = "ServiceRequest_Inprogress";

	public final String NAMESPACE = "http://tempuri.org/";
	private Dialog dialog;
	Button btnPopup;

	SharedPreferences sp_url, sp_service_request_id;
	/**
	 * Popup labels. The popup click handler overwrites Inprogress with "Authorization" or the
	 * Resolution label, and later popups in the same activity keep that text. onCreate replaces
	 * several labels with Spanish text when atpref is false.
	 */
	String Inprogress = "Inprogress", Resolution = "Resolution",
			ViewResolution = "View Resolution", Authorization = "Authorization",
			Note = "Activity Notes", ReAssign = "ReAssign";
	private String ServiceRequest_ID;
	/**
	 * Language flag from the settings preferences. It defaults to true; false switches the labels
	 * to Spanish and the locale to "sp".
	 */
	boolean atpref;
	private Locale myLocale;
	private String Affected_Emp_Code, Affected_Emp_Code_Search;
	private String strUserName;
	String Contact_Code;
	/**
	 * Taken from the first record after loading; it is kept as text and only logged here.
	 */
	String RejectedCount;
	String Survey = "Survey",
			strRejectMessage = "Your maximum limit for Resolution is completed...!",
			strSurveyMessage = "Please provide your feedback ...!";

	/**
	 * Both use MM/dd/yyyy from the device clock; strCurrentDate is sent by
	 * ServiceRequestInProgress.
	 */
	private String strCurrentDate = "", strBackDate = "";

	/**
	 * Reads every preference before wiring the button, because the click handler and both tasks
	 * use these fields. Absent keys fall back to "iit", so a missing request id or code still
	 * reaches the SOAP requests as that text.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_service_request_details);

		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_queries_details);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		TextView mytext = (TextView) findViewById(R.id.mytext);
		mytext.setText("Service Request");

		Resolution_IncidentId = (TextView) findViewById(R.id.ResolutionIncidentId);
		Resolution_Servicess = (TextView) findViewById(R.id.ResolutionServicess);
		Resolution_IncidentSummary = (TextView) findViewById(R.id.ResolutionIncidentSummary);
		Resolution_IncidentStatus = (TextView) findViewById(R.id.ResolutionIncidentStatus);
		Resolution_IncidentUserType = (TextView) findViewById(R.id.ResolutionIncidentUserType);
		Resolution_IncidentPriority = (TextView) findViewById(R.id.ResolutionIncidentPriority);
		Resolution_IncidentAssignedTo = (TextView) findViewById(R.id.ResolutionIncidentAssignedTo);
		Resolution_IncidentDescription = (TextView) findViewById(R.id.ResolutionIncidentDetails);
		Resolution_IncidentProcess = (TextView) findViewById(R.id.ResolutionProcess);
		Resolution_IncidentLocation = (TextView) findViewById(R.id.ResolutionLocation);
		sp_url = getSharedPreferences("ConnectURL", MODE_PRIVATE);
		// trim drops surrounding whitespace before the value is used as the endpoint.
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString()
				.trim();
		Log.v("URL", "" + SOAP_ADDRESS);

		SharedPreferences sp_incident_id = getSharedPreferences("Req_ID",
				MODE_PRIVATE);
		ServiceRequest_ID = sp_incident_id
				.getString("spf_Req_ID_Save", "iit");

		// Status saved by the previous details load, under the same key that onPostExecute writes.
		strStatus = sp_incident_id.getString("spf_Status_Save", "iit");

		SharedPreferences sp_user_type = getSharedPreferences("TELLEVIA_USERTYPE",
				MODE_PRIVATE);
		TELLEVIA_User_Type = sp_user_type.getString("TELLEVIA_USERTYPE_SAVE", "iit");

		SharedPreferences sp_emp_code = getSharedPreferences(
				"Affected_Emp_Code", MODE_PRIVATE);
		Affected_Emp_Code = sp_emp_code.getString("Affected_Emp_Code_Save",
				"iit");

		SharedPreferences sp = getSharedPreferences("USERTYPE", MODE_PRIVATE);
		UserNameType = sp.getString("UserType_Save", "iit");
		Log.i("UserNameType:", UserNameType);

		SharedPreferences sp_create_emp = getSharedPreferences(
				"CreateUserSearch", MODE_PRIVATE);
		Affected_Emp_Code_Search = sp_create_emp
				.getString("spf_CreateUserSearch_Save", "iit");

		SharedPreferences sp_contact_code = getSharedPreferences(
				"Req_ContactCode", MODE_PRIVATE);
		Contact_Code = sp_contact_code.getString("Request_ContactCode", "iit");
		Log.v("Contact Code", "" + Contact_Code);

		SharedPreferences sp_user = getSharedPreferences("USERNAME",
				MODE_PRIVATE);
		strUserName = sp_user.getString("USERNAME_SAVE", "iit");
		Log.i("USERNAME:", strUserName);

		btnPopup = (Button) findViewById(R.id.btnPopup);

		SharedPreferences sp_lan = getSharedPreferences(
				"com.tellevia.android.Settings_preferences", MODE_PRIVATE);
		atpref = sp_lan.getBoolean("atpref", true);
		Log.v("STATE:", "" + atpref);
		// Only some labels change; ViewResolution, ReAssign and the dialog messages keep their
		// English text.
		if (atpref == false) {
			setLocale("sp");
			Inprogress = "En Progreso";
			Resolution = "Resolución";
			ViewResolution = "View Resolution";
			Authorization = "Autorización";
			Note = "Notas";

		}

		// Current date
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

		// get current date time with Calendar()
		Calendar cal = Calendar.getInstance();
		// This is the device date, formatted MM/dd/yyyy, and it is later sent as
		// actual_intial_response.
		cal.add(Calendar.DATE, 0);
		strCurrentDate = dateFormat.format(cal.getTime());
		Log.i("Current Date : ", "" + strCurrentDate);

		// Back date
		Calendar cal1 = Calendar.getInstance();
		// Sixty days before today; Calendar rolls across month and year boundaries, so the result
		// is a valid date.
		cal1.add(Calendar.DATE, -60);
		strBackDate = dateFormat.format(cal1.getTime());
		Log.i("Subtract 60 days from current date : ", "" + strBackDate);

		btnPopup.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// The details are not loaded yet, or the load returned no record, so no menu is
				// shown.
				if (Incident_Status == null) {
					return;
				}
				// Must run before any setAdapter call below, because it creates the dialog and
				// assigns listview.
				AppearPopupDisplayDialogBox();
				
				// The first branch covers any Employee or EmployeeManager, and any user when the
				// status is not Assigned. The else branches therefore only see Assigned requests
				// viewed by other user types.
				if (TELLEVIA_User_Type.equalsIgnoreCase("Employee") || !Incident_Status.equalsIgnoreCase("Assigned")|| TELLEVIA_User_Type.equalsIgnoreCase("EmployeeManager")){
				
					
				// Inprogress is changed before the adapter is built because the adapter copies the
				// labels into its array when it is created. For example, status "Approval Pending"
				// gives the rows {"Authorization", "Activity Notes"}.
				if (Incident_Status.equalsIgnoreCase("Approval Pending") || Incident_Status.equalsIgnoreCase("Approval Pending with initiator’s supervisor")){
					Inprogress = "Authorization";
					listview.setAdapter(new PopupListAdapter());
							
				}
				else if (Incident_Status.equalsIgnoreCase("Resolution Rejected")|| Incident_Status.equalsIgnoreCase("Inprogress")) {
					if (TELLEVIA_User_Type.equalsIgnoreCase("Employee")|| TELLEVIA_User_Type.equalsIgnoreCase("EmployeeManager")|| TELLEVIA_User_Type.equalsIgnoreCase("SupportStaff")) {
						Inprogress = Resolution;
						listview.setAdapter(new PopupListAdapter());
					} else {
						Inprogress = Resolution;
						listview.setAdapter(new PopupListAdapter());
					}
				}
				else if (Incident_Status.equalsIgnoreCase("Resolved - Notified")) {
					Inprogress = Resolution;
					listview.setAdapter(new PopupListAdapterSurvey());
				}
					else {
						listview.setAdapter(new PopupListAdapter1());
					}
					// Assigned request
				}else if (Affected_Emp_Code.toString().equals(Contact_Code.toString())) {
					listview.setAdapter(new PopupListAdapter1());	
				}else if (TELLEVIA_User_Type.equalsIgnoreCase("SupportStaff")) {
					listview.setAdapter(new PopupListAdapter());
				}else {
					listview.setAdapter(new PopupListAdapterReAssign());
				}
			}
		});

		// Runs on each creation of this activity, so the details are fetched whenever the screen
		// is built.
		new GetServiceReqDetails().execute();
	}

	/**
	 * Builds a fresh dialog on each call and sets its item handler. The handler repeats the
	 * branching of the popup button's onClick, so each position matches the label that the chosen
	 * adapter shows at that index. Edit both together, or taps will open the wrong screen.
	 */
	void AppearPopupDisplayDialogBox() {
		dialog = new Dialog(ServiceRequestDetails.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_listview);
		listview = (ListView) dialog.findViewById(R.id.listcity);
		dialog.show();

		listview.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Same test as the adapter choice in the popup button's onClick.
				if (TELLEVIA_User_Type.equalsIgnoreCase("Employee") || !Incident_Status.equalsIgnoreCase("Assigned")|| TELLEVIA_User_Type.equalsIgnoreCase("EmployeeManager")) {
					if (Incident_Status.equalsIgnoreCase("Approval Pending") || Incident_Status.equalsIgnoreCase("Approval Pending with initiator’s supervisor")) {
						if (position == 0) {
							dialog.dismiss();
							final Intent iit = new Intent(
									getApplicationContext(),
									ServiceRequestAuthorization.class);
							startActivity(iit);
						} else if (position == 1) {
							dialog.dismiss();
							final Intent i = new Intent(
									ServiceRequestDetails.this,
									ServiceReqActivityDetails.class);
							startActivity(i);
						}

					} else if (Incident_Status.equalsIgnoreCase("Resolution Rejected")|| Incident_Status.equalsIgnoreCase("Inprogress")) {

						// Here position 0 opens the resolution screen and position 1 the notes,
						// for any user type.
						if (TELLEVIA_User_Type.equalsIgnoreCase("Employee")|| TELLEVIA_User_Type.equalsIgnoreCase("EmployeeManager")|| TELLEVIA_User_Type.equalsIgnoreCase("SupportStaff")) {
							if (position == 0) {
								dialog.dismiss();
								final Intent iit = new Intent(
										getApplicationContext(),
										ServiceRequestResolutionDetails.class);
								startActivity(iit);
							} else if (position == 1) {
								dialog.dismiss();
								final Intent i = new Intent(
										ServiceRequestDetails.this,
										ServiceReqActivityDetails.class);
								startActivity(i);
							}

						} else {
							if (position == 0) {
								dialog.dismiss();
								final Intent iit = new Intent(
										getApplicationContext(),
										ServiceRequestResolutionDetails.class);
								startActivity(iit);
							} else if (position == 1) {
								dialog.dismiss();
								final Intent i = new Intent(
										ServiceRequestDetails.this,
										ServiceReqActivityDetails.class);
								startActivity(i);
							}
						}

					} else if (Incident_Status.equalsIgnoreCase("Resolved - Notified")) {
							if (position == 0) {
								dialog.dismiss();
								final Intent iit = new Intent(
										getApplicationContext(),
										ServiceRequestResolutionDetails.class);
								startActivity(iit);
							} else if (position == 1) {
								dialog.dismiss();
								final Intent i = new Intent(
										ServiceRequestDetails.this,
										ServiceReqActivityDetails.class);
								startActivity(i);
							}

					} else {
						// Single-entry notes menu, so only position 0 exists.
						if (position == 0) {
							dialog.dismiss();
							final Intent i = new Intent(
									ServiceRequestDetails.this,
									ServiceReqActivityDetails.class);
							startActivity(i);
						}
					}
					// Assigned request, same employee
				}else if (Affected_Emp_Code.toString().equals(Contact_Code.toString())) {
					if (position == 0) {
						dialog.dismiss();
						final Intent i = new Intent(
								ServiceRequestDetails.this,
								ServiceReqActivityDetails.class);
						startActivity(i);
					}
				}
				// Support Staff
				else if (TELLEVIA_User_Type.equalsIgnoreCase("SupportStaff")) {

					if (position == 0) {
						dialog.dismiss();

						// Sends the status change; the result dialog comes from the task's
						// onPostExecute.
						new ServiceRequestInProgress().execute();
					} else if (position == 1) {
						dialog.dismiss();
						final Intent i = new Intent(
								ServiceRequestDetails.this,
								ServiceReqActivityDetails.class);
						startActivity(i);
					}
				} else {
					// The three entries are Inprogress, ReAssign and notes, so ReAssign is
					// position 1.
					if (position == 0) {
						dialog.dismiss();
						new ServiceRequestInProgress().execute();
					} else if (position == 1) {
						dialog.dismiss();
						final Intent i = new Intent(
								ServiceRequestDetails.this,
								ServiceRequestReAssigned.class);
						startActivity(i);
					} else if (position == 2) {
						dialog.dismiss();
						final Intent i = new Intent(
								ServiceRequestDetails.this,
								ServiceReqActivityDetails.class);
						startActivity(i);
					}
				}
			}
		});

	}

	/**
	 * Shared by the two result dialogs below; each call replaces it with a new Dialog.
	 */
	private Dialog dialog_att;

	/**
	 * Shows the rejection-limit and survey messages. OK only cancels the dialog; Survey opens
	 * ServiceRequestSurvey with a colour string extra named "data" and then cancels.
	 */
	private void dialogDisplayAcceptedResolution() {

		dialog_att = new Dialog(ServiceRequestDetails.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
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

		// if button is clicked, close the custom dialog
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_att.cancel();
			}
		});

		survey.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String hexcolor = "#e35b59";
				Intent in_gallary = new Intent(getApplicationContext(),
						ServiceRequestSurvey.class);
				in_gallary.putExtra("data", hexcolor);
				// CLEAR_TOP removes any activities above an existing ServiceRequestSurvey in the
				// task, and NEW_TASK is needed because the intent is built from the application
				// context.
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(in_gallary);
				dialog_att.cancel();
			}
		});
	}

	/**
	 * Changes the locale of this activity's resources, so later string and layout lookups use that
	 * language. Views inflated earlier by setContentView keep their text.
	 */
	public void setLocale(String lang) {
		myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);

	}

	/**
	 * Cannot be cancelled, so the user must press OK. OK starts ServiceRequestDetails again with
	 * CLEAR_TOP and NEW_TASK, then closes the dialog.
	 */
	private void dialogDisplayStutesChange() {

		dialog_att = new Dialog(ServiceRequestDetails.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_resolution);
		dialog_att.setCancelable(false);
		TextView display_inc_id = (TextView) dialog_att
				.findViewById(R.id.txtDialogIncidentId);
		display_inc_id.setText("Status Changed to Inprogress Successfully...!");
		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				final Intent iit = new Intent(getApplicationContext(),
						ServiceRequestDetails.class);
				iit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				iit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(iit);
				dialog_att.cancel();
			}
		});

		dialog_att.show();

	}

	/**
	 * Fetches the request details. onPreExecute runs on the UI thread before doInBackground, so
	 * clearing the list there means a failed call leaves it empty and onPostExecute shows the
	 * no-data toast.
	 */
	public class GetServiceReqDetails extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			serviceRequestOpenResolutionDetails.clear();
			// Create a new Dialog
			dialog_loading = new Dialog(ServiceRequestDetails.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);

			// Include dialog.xml file
			dialog_loading.setContentView(R.layout.processing_alert_box);

			dialog_loading.show();
			// The loading dialog cannot be dismissed by the user; onPostExecute cancels it.
			dialog_loading.setCancelable(false);

		}

		/**
		 * Sends four properties: affected_emp_code, SerReqNo, CreateUser, and Action fixed to
		 * "english". Any failure in the call or the parse is only logged, leaving the list empty.
		 */
		@Override
		protected Void doInBackground(Void... voids) {
			try {

				final SoapObject request = new SoapObject(NAMESPACE,
						OPERATION_NAME_GET_DETAILS);

				PropertyInfo pi = new PropertyInfo();
				pi.setName("affected_emp_code");
				pi.setValue(Affected_Emp_Code);
				pi.setType(Integer.class);
				request.addProperty(pi);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("SerReqNo");
				pi1.setValue(ServiceRequest_ID);
				pi1.setType(Integer.class);
				request.addProperty(pi1);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("CreateUser");
				pi2.setValue(Affected_Emp_Code_Search);
				pi2.setType(String.class);
				request.addProperty(pi2);
				
				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("Action");
				pi3.setValue("english");
				pi3.setType(String.class);
				request.addProperty(pi3);

				Log.v("Saop All ", "" + request);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// dotNet makes ksoap2 write the request body in the form .NET web services read.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);

				try {
					se.call(SOAP_ACTION_GET_DETAILS, envelope);

					// Response to parser
					Object response_template_name = (Object) envelope
							.getResponse();

					// The reply's string form is parsed as XML, and
					// HanldlerServiceRequest_OpenResolution turns it into the record list.
					SAXParserFactory mySAXParserFactory = SAXParserFactory
							.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					// Do not resolve external entities in the server response
					myXMLReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
					myXMLReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					HanldlerServiceRequest_OpenResolution myRSSHandler = new HanldlerServiceRequest_OpenResolution();
					myXMLReader.setContentHandler(myRSSHandler);

					InputStream istream = new ByteArrayInputStream(
							response_template_name.toString().getBytes());
					myXMLReader.parse(new InputSource(istream));
					// Replaces the list reference with the handler's list, so on success the list
					// cleared in onPreExecute is dropped.
					serviceRequestOpenResolutionDetails = myRSSHandler
							.getServiceRequestOpenResolutionDetails();

					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");
				} catch (Exception exception) {
					String response = exception.toString();
					Log.v("Error:", "" + response);
				}
			} catch (Exception e) {

			}
			return null;
		}

		/**
		 * Runs on the UI thread and uses only record 0. Any exception while filling the views is
		 * swallowed, so the later fields and the status save are skipped from that point on.
		 */
		protected void onPostExecute(Void unused) {
			dialog_loading.cancel();
			try {
				// On an empty result list, a "No data found." toast is shown, the views keep their
				// layout text and Incident_Status stays unset.
				if (serviceRequestOpenResolutionDetails.size() > 0) {
				serviceRequestResolution = serviceRequestOpenResolutionDetails
						.get(0);

					Resolution_IncidentStatus
							.setText(serviceRequestResolution
									.getRes_servicerequest_status().toString());

					Incident_Status = serviceRequestResolution
							.getRes_servicerequest_status().toString().trim();

					// The colour follows the trimmed status, compared case-insensitively; other
					// statuses keep the layout's text colour.
					if (Incident_Status.equalsIgnoreCase("Resolution Rejected")) {
						Resolution_IncidentStatus.setTextColor(Color
								.parseColor("#9d1706")); // red
						Resolution_IncidentStatus.setText(Incident_Status);
					} else if (Incident_Status.equalsIgnoreCase("Assigned") || Incident_Status.equalsIgnoreCase("InProgress")|| Incident_Status.equalsIgnoreCase("Open")) {
						Resolution_IncidentStatus.setTextColor(Color
								.parseColor("#0040FF")); // blue
						Resolution_IncidentStatus.setText(Incident_Status);
					} else if (Incident_Status.equalsIgnoreCase("Resolved - Notified")) {
						Resolution_IncidentStatus.setTextColor(Color
								.parseColor("#00cc22")); // green
						Resolution_IncidentStatus.setText(Incident_Status);
					} else if(Incident_Status.equalsIgnoreCase("On Hold")){
						Resolution_IncidentStatus.setTextColor(Color
								.parseColor("#E1E700")); // YELLOW
						Resolution_IncidentStatus.setText(Incident_Status);
						
					}else if(Incident_Status.equalsIgnoreCase("Approval Pending") || Incident_Status.equalsIgnoreCase("Approval Pending with initiator’s supervisor")){
						Resolution_IncidentStatus.setTextColor(Color
								.parseColor("#ee990f")); // orange
						Resolution_IncidentStatus.setText(Incident_Status);
					
					}

				serviceRequestResolution = serviceRequestOpenResolutionDetails
						.get(0);

				Resolution_IncidentId.setText(serviceRequestResolution
						.getRes_servicerequest_id().toString());

				Resolution_IncidentProcess
						.setText(serviceRequestResolution
								.getRes_servicerequest_process().toString());

				Resolution_IncidentLocation
						.setText(serviceRequestResolution
								.getRes_servicerequest_location().toString());

				Resolution_Servicess.setText(serviceRequestResolution
						.getRes_servicerequest_service().toString());

				Resolution_IncidentUserType.setText(serviceRequestResolution
						.getRes_servicerequest_user().toString());

				Resolution_IncidentAssignedTo
						.setText(serviceRequestResolution
								.getRes_servicerequest_assignedto().toString().trim());
				
				Resolution_IncidentDescription
				.setText(serviceRequestResolution
						.getRes_servicerequest_description().toString().trim());
				
				
				RejectedCount = serviceRequestResolution.getRes_servicerequest_rejected_count().toString();
				Log.d("Rejected Count", ""+RejectedCount);

				// Saves the trimmed status under the key that onCreate reads into strStatus, so
				// the next launch sees the last loaded status.
				sp_service_request_id = getSharedPreferences("Req_ID",
						MODE_PRIVATE);
				SharedPreferences.Editor editor1 = sp_service_request_id.edit();
				editor1.putString("spf_Status_Save", Incident_Status
						.toString().trim());
				editor1.commit();
				
				Log.v("Service Status:", ""+ Incident_Status);

				// Exact, case-sensitive match: an Open request hides the menu button.
				if (Incident_Status.equals("Open")){
					btnPopup.setVisibility(View.GONE);
				}
				} else {
					Toast.makeText(getApplicationContext(),
							"No data found.", Toast.LENGTH_SHORT).show();
				
				}
			} catch (Exception e) {

			}
			Log.v("on post execute", "post execute+++");

		}
	}

	/**
	 * Two-entry menu: the Inprogress label, which may hold Authorization or Resolution text,
	 * followed by Notes. The array is built when the adapter is created, so later label changes do
	 * not reach an existing adapter. getItem and getItemId return the position itself.
	 */
	private class PopupListAdapter extends BaseAdapter {

		private String[] mIncidents = { Inprogress, Note };

		public int getCount() {
			return mIncidents.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			// Reuses the recycled row when the list passes one; otherwise it inflates
			// popup_list_display.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.popup_list_display, null);
			}

			TextView tvnincidents = (TextView) v
					.findViewById(R.id.txtIncidentsName);
			tvnincidents.setText(mIncidents[position]);
			return v;
		}
	}
	/**
	 * Notes-only menu with a single row, so only position 0 can be tapped.
	 */
	private class PopupListAdapter1 extends BaseAdapter {

		private String[] mIncidents = { Note };

		public int getCount() {
			return mIncidents.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.popup_list_display, null);
			}

			TextView tvnincidents = (TextView) v
					.findViewById(R.id.txtIncidentsName);
			tvnincidents.setText(mIncidents[position]);
			return v;
		}
	}
	/**
	 * Same two labels as PopupListAdapter, used for "Resolved - Notified"; the click handler maps
	 * position 0 to resolution and 1 to notes.
	 */
	private class PopupListAdapterSurvey extends BaseAdapter {

		private String[] mIncidents = { Inprogress, Note };

		public int getCount() {
			return mIncidents.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.popup_list_display, null);
			}

			TextView tvnincidents = (TextView) v
					.findViewById(R.id.txtIncidentsName);
			tvnincidents.setText(mIncidents[position]);
			return v;
		}
	}
	
	/**
	 * Three rows in the order the click handler expects: position 0 is the status change, 1
	 * reassignment, 2 notes.
	 */
	private class PopupListAdapterReAssign extends BaseAdapter {

		private String[] mIncidents = { Inprogress, ReAssign, Note };

		public int getCount() {
			return mIncidents.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.popup_list_display, null);
			}

			TextView tvnincidents = (TextView) v
					.findViewById(R.id.txtIncidentsName);
			tvnincidents.setText(mIncidents[position]);
			return v;
		}
	}
	/**
	 * Status read from preferences in onCreate.
	 */
	private String strStatus;
	
	
	/**
	 * Holds the status-change reply, or the exception text when the call fails; onPostExecute
	 * compares its trimmed text to "true".
	 */
	Object obj_change_status = null,
			response_insert_resolution = null;

	/**
	 * Marks the request as in progress on the server, then shows the success dialog when the reply
	 * is "true".
	 */
	private class ServiceRequestInProgress extends AsyncTask<Void, Void, Void> {
		protected void onPreExecute() {
			dialog_loading = new Dialog(
					ServiceRequestDetails.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);

			// Include dialog.xml file
			dialog_loading
					.setContentView(R.layout.processing_alert_box);

			dialog_loading.show();
			dialog_loading.setCancelable(false);

		}

		/**
		 * Sends service_req_no, user_id, login_modified, actual_intial_response and dbName. The
		 * inner catch stores the exception text, which never equals "true", so a failed call shows
		 * no dialog.
		 */
		@Override
		protected Void doInBackground(Void... voids) {
			try {
				final SoapObject request = new SoapObject(NAMESPACE,
						OPERATION__SERVICE_REQ_CNG_STATUS_INPROGRESS);

				PropertyInfo pi = new PropertyInfo();
				pi.setName("service_req_no");
				pi.setValue(ServiceRequest_ID);
				pi.setType(Integer.class);
				request.addProperty(pi);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("user_id");
				pi1.setValue(UserNameType);
				pi1.setType(String.class);
				request.addProperty(pi1);
				
				

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("login_modified");
				pi2.setValue(strUserName);
				pi2.setType(String.class);
				request.addProperty(pi2);
				
				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("actual_intial_response");
				pi3.setValue(strCurrentDate);
				pi3.setType(String.class);
				request.addProperty(pi3);

				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("dbName");
				pi4.setValue("");
				pi4.setType(String.class);
				request.addProperty(pi4);
				
				Log.i("inProgress.....", "" + request);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);

				try {

					se.call(SOAP_ACTION_SERVICE_REQ_CNG_STATUS_INPROGRESS,
							envelope);
					obj_change_status = (Object) envelope.getResponse();
					Log.v("RESPONSE Status Change:", ""
							+ envelope.getResponse().toString().trim());

				} catch (Exception exception) {
					obj_change_status = exception.toString();
					Log.v("Error:", "" + obj_change_status);
				}
			} catch (Exception e) {

			}
			return null;
		}

		/**
		 * The reply is trimmed and compared case-insensitively, so " True" also counts as success.
		 * Any other reply only closes the loading dialog.
		 */
		protected void onPostExecute(Void unused) {
			dialog_loading.cancel();
			
			if ((obj_change_status.toString().trim().equalsIgnoreCase("true"))) {
				
				dialogDisplayStutesChange();

			}

			Log.v("on post execute", "Status Update changes..");

		}

	}
}
