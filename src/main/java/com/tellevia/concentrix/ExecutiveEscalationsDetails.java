/*
 * Shows the details of one escalated incident and offers only the actions that its status and the
 * user's role allow. onCreate reads the server address, user, incident and language values from
 * several preference files and binds the form fields. It then starts GetIncidentDetailsHttpTask,
 * which sends a SOAP request, parses the XML reply into IncidentsOpenResolutionDetails records and
 * fills the form from the first record. That fill also sets Incident_Status, which the popup
 * button needs before it does anything. The button builds a list dialog, and its adapter and its
 * item-click handler both branch on the same status and role tests. Choosing the status-change
 * entry runs IncidentInProgress, a second SOAP call, and a true reply leads to a dialog that
 * starts this activity again.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.incident.XmlHandler.HanldlerIncident_OpenResolution;
import com.tellevia.advance.incident.utils.IncidentsEmployeeResolutionDetails;
import com.tellevia.advance.incident.utils.IncidentsOpenResolutionDetails;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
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

@SuppressLint("NewApi")
public class ExecutiveEscalationsDetails extends Activity {
	// Get Incident Details
	public final String SOAP_ACTION_GET_DETAILS = "http://tempuri.org/GetIncidentsDetails";
	/**
	 * SOAP action and operation name for the details request; NAMESPACE below is shared by both
	 * requests, and the action string is passed to the transport call together with the envelope.
	 */
	public final String OPERATION_NAME_GET_DETAILS = "GetIncidentsDetails";
	int inte_accept_reject;

	// for Incident In Progress Status Changes
	public final String SOAP_ACTION_INC_STATUS_INPROGRESS = "http://tempuri.org/Incident_InProgress";
	public final String OPERATION_NAME_INC_STATUS_INPROGRESS = "Incident_InProgress";
	public final String NAMESPACE = "http://tempuri.org/";
	Object response_insert_resolution = null;
	ProgressDialog pd_status_chng;
	Object obj_change_status = null;
	boolean bool_change_state;
	// //shared preferences
	SharedPreferences sp_incident_id_status;

	private String strCurrentDate = null;
	private EditText Resolution_IncidentId, Resolution_IncidentSummary,
			Resolution_IncidentStatus, Resolution_IncidentDescription,
			Resolution_IncidentUserType, Resolution_IncidentAssignedTo,
			Resolution_IncidentEmployeeName,
			Resolution_IncidentPhoneNumber, Resolution_IncidentPriority,
			Resolution_Process, Resolution_Department, Resolution_Location,Resolution_IncidentEmployeeNo,Resolution_Servicess;

	// ProgressDialog
	ProgressDialog pDialog, pd;
	/**
	 * Endpoint that both background tasks pass to HttpTransportSE; it is read once in onCreate
	 * from the ConnectURL preferences.
	 */
	public String SOAP_ADDRESS;
	SharedPreferences sp_url;
	Bitmap bitmap;
	private String Affected_Emp_Code, UserNameType, Affected_Emp_Code_Search,
	Incident_ID,strUserName;
	String Contact_Code;
	/**
	 * Incident_Status stays null until the details task finds at least one record. The popup
	 * button returns early while it is null, and both popup handlers branch on its value.
	 */
	private String Incident_Status, strStatus, inc_id, inc_status;
	private Dialog dialog_att;
	Bitmap imgBitmap;
	String RejectedCount;
	IncidentsOpenResolutionDetails incidents_OpenResolutionDetails;
	/**
	 * Replaced as a whole by the parser's result; it stays empty when the request or parse fails,
	 * and the post-execute step then shows the no-data toast.
	 */
	private List<IncidentsOpenResolutionDetails> incidentOpenResolutionDetails = new ArrayList<IncidentsOpenResolutionDetails>();
	private List<IncidentsEmployeeResolutionDetails> incidentEmpResolution = new ArrayList<IncidentsEmployeeResolutionDetails>();

	/**
	 * This field is replaced each time the popup dialog opens. Both the button
	 * handler and the item-click handler act on the list of the latest popup.
	 */
	private ListView listview;
	private Dialog dialog;
	private Locale myLocale;
	private Button mapLocation;
	double current_latitude = 15.4989, current_longitude = 73.8278;
	ImageView imgView;
	Button btnPopup;
	/**
	 * Popup labels. Adapters copy these values into their arrays when they are constructed, so
	 * reassigning a label only affects adapters created afterwards.
	 */
	String Inprogress = "Inprogress", Resolution = "Resolution", ViewResolution = "View Resolution", Note = "Activity Notes", Map = "Map", ReAssign = "ReAssign", Survey = "Survey";
	private String TELLEVIA_User_Type;
	Bitmap ImageBitmap;
	Dialog dialog_loading;
	WebView webtxt;
	String FullAddress;
	SharedPreferences sp_status_id;
	/**
	 * These two messages are shown only by dialogDisplayAcceptedResolution.
	 */
	String strRejectMessage = "Your maximum limit for Resolution is completed...!";
	String strSurveyMessage = "Please provide your feedback ...!";
	/**
	 * Language flag from the settings preferences: true, the default, keeps the English labels;
	 * false switches to the Spanish ones.
	 */
	boolean atpref;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.executive_escalations_details);


		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_queries_details);

		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);

		// /Title
		TextView mTitleTextView = (TextView) findViewById(R.id.mytext);

		mTitleTextView.setText("India Executive Escalation Details");
		

		// GET ConnectURL
		sp_url = getSharedPreferences("ConnectURL", MODE_PRIVATE);
		// Every preference read in onCreate falls back to "iit" when its key is missing, so the
		// fields are non-null strings even before anything has been stored.
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString()
				.trim();
		Log.v("URL", "" + SOAP_ADDRESS);

		// GET USER TYPE FROM SHARED PREFERENCES//
		SharedPreferences sp_getuser_id = getSharedPreferences("TELLEVIA_USERTYPE",
				MODE_PRIVATE);
		TELLEVIA_User_Type = sp_getuser_id.getString("TELLEVIA_USERTYPE_SAVE", "iit");

		// Incident ID
		SharedPreferences sp_inc_id = getSharedPreferences("Inc_ID",
				MODE_PRIVATE);
		// The same "Inc_ID" preference file also holds the status key that the details task
		// rewrites after each successful load.
		Incident_ID = sp_inc_id.getString("spf_Inc_ID_Save", "iit");

		// Incident Status
		strStatus = sp_inc_id
				.getString("spf_Inc_Status_Save", "iit");

		// GET AFFECTED EMPLOYEE CODE FROM SHARED PREFERENCES//
		SharedPreferences sp_getuser = getSharedPreferences("Affected_Emp_Code",
				MODE_PRIVATE);
		// The affected employee code is sent as a request parameter and later compared with
		// Contact_Code to choose which popup items to offer.
		Affected_Emp_Code = sp_getuser.getString("Affected_Emp_Code_Save",
				"iit");

		// GET USER TYPE FROM SHARED PREFERENCES//
		SharedPreferences sp_getuser_id_status = getSharedPreferences(
				"USERTYPE", MODE_PRIVATE);
		UserNameType = sp_getuser_id_status.getString("UserType_Save", "iit");

		// GET CREATEUSERSEARCH FROM SHARED PREFERENCES//
		SharedPreferences sp_searchid = getSharedPreferences("CreateUserSearch",
				MODE_PRIVATE);
		Affected_Emp_Code_Search = sp_searchid.getString(
				"spf_CreateUserSearch_Save", "iit");


		// GET UserName from SharedPreferences
		SharedPreferences sp_getusername = getSharedPreferences("USERNAME",
				MODE_PRIVATE);
		strUserName = sp_getusername.getString("USERNAME_SAVE",
								"iit");

		Log.i("USERNAME:", strUserName);

		// Incident Contact Code from Preferences
		SharedPreferences sp_incident_contact = getSharedPreferences(
				"Inc_ContactCode", MODE_PRIVATE);
		Contact_Code = sp_incident_contact.getString("Incident_ContactCode", "iit");
		Log.i("Contact Code : ", "" + Contact_Code);

		Log.v("V0", "" + TELLEVIA_User_Type.toString());
		Log.v("V1", "" + Affected_Emp_Code.toString());
		Log.v("V2", "" + UserNameType.toString());
		Log.v("V3", "" + Affected_Emp_Code_Search.toString());
		Log.v("V4", "" + Incident_ID.toString());
		Log.v("V5", "" + Contact_Code.toString());

		// TODAYS DATE
		DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		Calendar cal = Calendar.getInstance();

		// Adding zero days keeps the current day.
		cal.add(Calendar.DATE, 0);
		strCurrentDate = dateFormat.format(cal.getTime());

		Log.i("Current Date : ", "" + strCurrentDate);


		// read current lang as language selected from settings
		SharedPreferences checkedone = getSharedPreferences("com.tellevia.android.Settings_preferences",Context.MODE_PRIVATE);
		atpref = checkedone.getBoolean("atpref", true);

		Log.v("STATE:", "" + atpref);

		// switch to Spanish labels when English is not selected (atpref == false)
		if (atpref != true) {
			

			setLocale("sp");
			Inprogress = "En Progreso";
			Resolution = "Resolución";
			ViewResolution = "View Resolution";
			Note = "Notas";
			
		}

		imgView = (ImageView) findViewById(R.id.imageView1);

		// Form fields that onPostExecute of the details task fills from the first parsed record.
		Resolution_IncidentId = (EditText) findViewById(R.id.ResolutionIncidentId);
	
		Resolution_Servicess = (EditText) findViewById(R.id.ResolutionServicess);

		Resolution_IncidentSummary = (EditText) findViewById(R.id.ResolutionIncidentSummary);
		Resolution_IncidentStatus = (EditText) findViewById(R.id.ResolutionIncidentStatus);
		Resolution_IncidentUserType = (EditText) findViewById(R.id.ResolutionIncidentUserType);
		Resolution_IncidentAssignedTo = (EditText) findViewById(R.id.ResolutionIncidentAssignedTo);
		Resolution_IncidentPriority = (EditText) findViewById(R.id.ResolutionIncidentPriority);
		Resolution_Process = (EditText) findViewById(R.id.ResolutionProcess);
		Resolution_Department = (EditText) findViewById(R.id.ResolutionDepartment);
		Resolution_Location = (EditText) findViewById(R.id.ResolutionLocation);
		Resolution_IncidentDescription = (EditText) findViewById(R.id.ResolutionIncidentDetails);
		Resolution_IncidentPhoneNumber = (EditText) findViewById(R.id.ResolutionIncidentPhoneNumber);
		Resolution_IncidentEmployeeName = (EditText) findViewById(R.id.ResolutionEmployeeName);
		Resolution_IncidentEmployeeNo = (EditText) findViewById(R.id.ResolutionEmployeeID);
		
		btnPopup = (Button) findViewById(R.id.btnPopup);
		// Chooses the popup entries from the user type, Incident_Status and whether the affected
		// employee is the contact. The item-click handler in AppearPopupDisplayDialogBox repeats
		// these same tests to map positions to actions, so any change here must be mirrored there.
		btnPopup.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// The details have not loaded yet, or no record was found, so no action list is
				// offered.
				if (Incident_Status == null) {
					return;
				}

				// This must run first. It creates the dialog and assigns the listview that
				// the setAdapter calls below work on.
				AppearPopupDisplayDialogBox();

				// Assigned incidents viewed by any user type other than Employee or
				// EmployeeManager.
				if (!TELLEVIA_User_Type.equalsIgnoreCase("Employee")
						&& Incident_Status.equalsIgnoreCase("Assigned")
						&& !TELLEVIA_User_Type.equalsIgnoreCase("EmployeeManager")) {

					// If the affected employee differs from the contact, two entries are shown
					// (status change and notes); if they match, only notes are offered.
					if (!(Affected_Emp_Code.toString()).equals(Contact_Code
							.toString())) {
						if (!TELLEVIA_User_Type
								.equalsIgnoreCase("SupportStaff")) {
							// Shows the same two labels as PopupListAdapter; the click handler
							// treats position 0 and position 1 the same way for both.
							PopupListAdapterReAssign PopupListAdapterReAssign = new PopupListAdapterReAssign();
							listview.setAdapter(PopupListAdapterReAssign);
							

						} else {
							PopupListAdapter popusadapter = new PopupListAdapter();
							listview.setAdapter(popusadapter);
							
						}
					} else {
						// Single Notes entry, so position 0 opens the activity-notes screen.
						PopupListAdapter1 popusadapter1 = new PopupListAdapter1();
						listview.setAdapter(popusadapter1);



					}

				} else {

					// equalsIgnoreCase makes "InProgress" here match the "Inprogress" test in the
					// click handler.
					if (Incident_Status.equalsIgnoreCase("Resolution Rejected")
							|| Incident_Status.equalsIgnoreCase("InProgress")) {

						if (TELLEVIA_User_Type.equalsIgnoreCase("Employee")
								|| TELLEVIA_User_Type
										.equalsIgnoreCase("EmployeeManager")
								|| TELLEVIA_User_Type.equalsIgnoreCase("SupportStaff")) {

							// This overwrites the field itself before the adapter copies it. After
							// one such click, Inprogress holds the Resolution label (for example
							// "Resolución" when atpref is false), and every later adapter shows
							// that label in its first row.
							Inprogress = Resolution;
							PopupListAdapter popusadapter = new PopupListAdapter();
							listview.setAdapter(popusadapter);

							

						} else {

							Inprogress = Resolution;
							PopupListAdapter noinprogresspopusadapter = new PopupListAdapter();
							listview.setAdapter(noinprogresspopusadapter);

							
						}

					} else if (Incident_Status.equalsIgnoreCase("Resolved - Notified")) {
						
						// The survey adapter shows the same two entries, and position 0 opens the
						// resolution screen, as in the branch above.
						Inprogress = Resolution;
						PopupListAdapterSurvey PopupListAdapterSurvey = new PopupListAdapterSurvey();
						listview.setAdapter(PopupListAdapterSurvey);
						

					} else {
												
						// Any other status, or an Assigned incident seen by an Employee or
						// EmployeeManager, gets only the Notes entry.
						PopupListAdapter1 popusadapter1 = new PopupListAdapter1();
						listview.setAdapter(popusadapter1);

						
					}
				}

			}
		});

		

		// The listener stays on the layout's image view even after dialogBoxViewImage points the
		// imgView field at the dialog's view.
		imgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogBoxViewImage();

			}
		});

		// Get Open Resolution Details
		GetIncidentDetailsHttpTask mGetOpenResolution = new GetIncidentDetailsHttpTask();
		// Runs the fetch in the background; Incident_Status is assigned only in its onPostExecute.
		mGetOpenResolution.execute();
	}

	// Dialog display for Image
	private void dialogBoxViewImage() {
		// Opens a title-less dialog that shows the stored incident image, or a toast when no image
		// has been loaded.
		dialog_att = new Dialog(ExecutiveEscalationsDetails.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_view_image);

		// Reassigns the shared imgView field to the dialog's image view, so later writes to
		// imgView, such as those from LoadImage, go to this dialog's view.
		imgView = (ImageView) dialog_att.findViewById(R.id.imageView1);
		dialog_att.show();
		// imgBitmap is set only by LoadImage after a successful download.
		if (imgBitmap != null) {
			imgView.setImageBitmap(imgBitmap);
		} else {
			if (pDialog != null) {
				pDialog.dismiss();
			}
			Toast.makeText(ExecutiveEscalationsDetails.this,
					"Image Does Not exist or Network Error", Toast.LENGTH_SHORT)
					.show();

		}
	}

	// Popup List
	void AppearPopupDisplayDialogBox() {
		// Each call builds a new dialog and replaces both dialog and listview, so the handlers
		// always act on the latest popup.
		dialog = new Dialog(ExecutiveEscalationsDetails.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_listview);
		listview = (ListView) dialog.findViewById(R.id.listcity);
		dialog.show();

		// Positions mean different actions depending on the branch, and the branches must match
		// the adapter chosen in the button's onClick: 0 is the status change or the resolution
		// screen, 1 is the notes screen, and single-entry lists use 0 for notes.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				if (!TELLEVIA_User_Type.equalsIgnoreCase("Employee")
						&& Incident_Status.equalsIgnoreCase("Assigned")
						&& !TELLEVIA_User_Type.equalsIgnoreCase("EmployeeManager")) {

					if (!(Affected_Emp_Code.toString()).equals(Contact_Code
							.toString())) {

						// The outer test already excludes EmployeeManager, so only SupportStaff
						// reaches this branch; both branches map positions the same way.
						if (TELLEVIA_User_Type.equalsIgnoreCase("EmployeeManager")
								|| TELLEVIA_User_Type.equalsIgnoreCase("SupportStaff")) {

							if (position == 0) {
								dialog.dismiss();

							
								// Sends the in-progress status change; the result dialog appears
								// only if the server replies "true".
								IncidentInProgress mIncidentInProgress = new IncidentInProgress();
								mIncidentInProgress.execute();

							} else if (position == 1) {
								dialog.dismiss();
								// Opens the activity-notes screen for the incident.
								Intent i = new Intent(
										ExecutiveEscalationsDetails.this,
										ExecutiveEscalationsActivityDetails.class);
								startActivity(i);

							}

						} else {
							if (position == 0) {
								dialog.dismiss();

								

								IncidentInProgress mIncidentInProgress = new IncidentInProgress();
								mIncidentInProgress.execute();

							} else if (position == 1) {
								dialog.dismiss();
								Intent i = new Intent(
										ExecutiveEscalationsDetails.this,
										ExecutiveEscalationsActivityDetails.class);
								startActivity(i);

							}
						}

					} else {

						// Matches the single-entry notes adapter chosen when the affected employee
						// equals the contact.
						if (position == 0) {
							dialog.dismiss();

							Intent i = new Intent(
									ExecutiveEscalationsDetails.this,
									ExecutiveEscalationsActivityDetails.class);
							startActivity(i);

						}
					}

				} else {

					// The first entry here is labelled Resolution because onClick overwrote
					// Inprogress before building this list.
					if (Incident_Status.equalsIgnoreCase("Resolution Rejected")
							|| Incident_Status.equalsIgnoreCase("Inprogress")) {

						if (TELLEVIA_User_Type.equalsIgnoreCase("Employee")
								|| TELLEVIA_User_Type
										.equalsIgnoreCase("EmployeeManager")
								|| TELLEVIA_User_Type.equalsIgnoreCase("SupportStaff")) {

							if (position == 0) {
								dialog.dismiss();

								

								// Opens the resolution screen for the incident.
								Intent iit = new Intent(
										getApplicationContext(),
										ExecutiveEscalationsResolutionDetails.class);
								startActivity(iit);

							} else if (position == 1) {
								dialog.dismiss();
								Intent i = new Intent(
										ExecutiveEscalationsDetails.this,
										ExecutiveEscalationsActivityDetails.class);
								startActivity(i);

							}

						} else {

							if (position == 0) {
								dialog.dismiss();

								

								Intent iit = new Intent(
										getApplicationContext(),
										ExecutiveEscalationsResolutionDetails.class);
								startActivity(iit);

							} else if (position == 1) {
								dialog.dismiss();
								Intent i = new Intent(
										ExecutiveEscalationsDetails.this,
										ExecutiveEscalationsActivityDetails.class);
								startActivity(i);

							}
						}

					} else if (Incident_Status.equalsIgnoreCase("Resolved - Notified")) {

					
						// Same mapping as the rejected/in-progress branch: 0 is resolution, 1 is
						// notes.
						if (position == 0) {
							dialog.dismiss();

							

							Intent iit = new Intent(
									getApplicationContext(),
									ExecutiveEscalationsResolutionDetails.class);
							startActivity(iit);

						} else if (position == 1) {
							dialog.dismiss();
							Intent i = new Intent(
									ExecutiveEscalationsDetails.this,
									ExecutiveEscalationsActivityDetails.class);
							startActivity(i);

						}

					} else {
						// Fallback list with only the Notes entry.
						if (position == 0) {
							dialog.dismiss();

							Intent i = new Intent(
									ExecutiveEscalationsDetails.this,
									ExecutiveEscalationsActivityDetails.class);
							startActivity(i);

						}
					}

				}

			}
		});

	}

	/**
	 * Loads the incident details over SOAP, parses them and fills the form on the UI thread.
	 */
	private class GetIncidentDetailsHttpTask extends
			AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// dialog_loading is a shared field that IncidentInProgress also replaces in its own
			// onPreExecute.
			dialog_loading = new Dialog(ExecutiveEscalationsDetails.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);

			dialog_loading.show();

			// Prevent cancelling the dialog box
			dialog_loading.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				// Creating SOAP request for fetching the incident details
				SoapObject request = new SoapObject(NAMESPACE,
						OPERATION_NAME_GET_DETAILS);

				// Request Parameter for Empcode
				PropertyInfo pi = new PropertyInfo();
				// Five request parameters in order: employee code, incident number, creating user,
				// action and symptom.
				pi.setName("affected_emp_code");
				pi.setValue(Affected_Emp_Code);
				pi.setType(Integer.class);
				request.addProperty(pi);

				// Request Parameter for IncidentID
				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("IncidNo");
				pi1.setValue(Incident_ID);
				pi1.setType(Integer.class);
				request.addProperty(pi1);

				// Request Parameter for CreateUser
				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("CreateUser");
				pi2.setValue(Affected_Emp_Code_Search);
				pi2.setType(String.class);
				request.addProperty(pi2);

				// Request Parameter for Action
				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("Action");
				// The action is sent as "english" whatever the atpref setting is.
				pi3.setValue("english");
				pi3.setType(String.class);
				request.addProperty(pi3);

				// Request Parameter for symptom
				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("symptom");
				pi4.setValue("4");
				pi4.setType(String.class);
				request.addProperty(pi4);

				Log.i("Soap Request", "" + request);
				// Creating envelope to send request
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				// Makes ksoap2 serialize the parameters in the style that .NET web services
				// expect.
				envelope.dotNet = true;
				// Setting the request to envelope
				envelope.setOutputSoapObject(request);
				// Set the transport PATH

				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						SOAP_ADDRESS);

				try {

					// invoking the web Service for fetching the incident details
					androidHttpTransport.call(SOAP_ACTION_GET_DETAILS,
							envelope);

					// //Getting the response from web service
					envelope.getResponse();
					// Calling getResponse().toString() throws if the response is null, and control
					// then jumps to the inner catch below.
					Log.v("RESPONSE DETAILS:",
							""
									+ envelope.getResponse().toString()
											.trim());

					// /Processing the response and adding it to an Array List
					// Object for further use
					SAXParserFactory mySAXParserFactory = SAXParserFactory
							.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();

					HanldlerIncident_OpenResolution myRSSHandler = new HanldlerIncident_OpenResolution();
					myXMLReader.setContentHandler(myRSSHandler);
					// The response text is turned into bytes with the platform's default charset
					// and handed to the SAX reader.
					InputStream istream = new ByteArrayInputStream(envelope
							.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));

					// storing the response into the variable
					incidentOpenResolutionDetails = myRSSHandler
							.getIncidentOpenResolutionDetails();

					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");
				} catch (Exception e) {
					String response = e.toString();
					Log.v("Error:", response);
				}
			} catch (Exception e) {

			}
			return null;

		}

		@Override
		protected void onPostExecute(Void unused) {
			// The loading dialog is closed before the form is updated or the toast is shown.
			dialog_loading.cancel();

			try {

				// An empty list shows the no-data message and leaves the form unfilled and
				// Incident_Status unassigned.
				if (incidentOpenResolutionDetails.size() > 0) {

				// Only the first parsed record is shown; any further records are ignored.
				incidents_OpenResolutionDetails = (IncidentsOpenResolutionDetails) incidentOpenResolutionDetails
						.get(0);

					Resolution_IncidentStatus
							.setText(incidents_OpenResolutionDetails
									.getRes_incident_status().toString());
				
					// Incident_Status is taken back from the field text, which is the trimmed-free
					// value returned by the record's status getter.
					Incident_Status = Resolution_IncidentStatus.getText()
							.toString();

					incidents_OpenResolutionDetails = (IncidentsOpenResolutionDetails) incidentOpenResolutionDetails
							.get(0);

					// If any getter returns null, toString throws and the empty catch below skips
					// every remaining field, leaving Incident_Status already set.
					Resolution_IncidentId
							.setText(incidents_OpenResolutionDetails
									.getRes_incident_id().toString());
					Resolution_IncidentEmployeeName
							.setText(incidents_OpenResolutionDetails
									.getRes_incident_user().toString());
					Resolution_IncidentEmployeeNo
							.setText(incidents_OpenResolutionDetails
									.getRes_incident_employee_number()
									.toString());
					Resolution_Process
							.setText(incidents_OpenResolutionDetails
									.getRes_incident_process().toString());
					Resolution_Location
							.setText(incidents_OpenResolutionDetails
									.getRes_incident_location().toString());

					Resolution_Servicess
							.setText(incidents_OpenResolutionDetails
									.getRes_incident_service().toString());

					// Set the Phone Number for calling
					Resolution_IncidentPhoneNumber
							.setText(incidents_OpenResolutionDetails
									.getRes_incident_phone_number().toString()
									.trim());

					Resolution_IncidentUserType
							.setText(incidents_OpenResolutionDetails
									.getRes_incident_user().toString());
					Resolution_IncidentAssignedTo
							.setText(incidents_OpenResolutionDetails
									.getRes_incident_assignedto().toString());
					Resolution_IncidentDescription
							.setText(incidents_OpenResolutionDetails
									.getRes_incident_description().toString()
									.trim());
					
					// The rejected count is only logged in this class.
					RejectedCount=incidents_OpenResolutionDetails.getRes_incident_rejected_count().toString();
					
					Log.d("Rejected Count", ""+RejectedCount);
					
					// Writes the loaded status under the same key that onCreate reads into
					// strStatus.
					sp_status_id = getSharedPreferences("Inc_ID", MODE_PRIVATE);
					SharedPreferences.Editor editor1 = sp_status_id.edit();
					editor1.putString("spf_Inc_Status_Save", Incident_Status.toString().trim());
					editor1.commit();
					
					Log.v("Incident Status:",""+Incident_Status);
					//hide the popup button if the incident is open
					if (Incident_Status.equals("Open")) {
						// equals is case-sensitive, so only an exact "Open" hides the button;
						// every other status keeps it visible.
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

	// Resolution Adapter
	private class PopupListAdapter extends BaseAdapter {
		/**
		 * The labels are copied when the adapter is constructed; the row order is the position
		 * that the click handler maps to actions.
		 */
		private String[] mIncidents = { Inprogress, Note };

		public int getCount() {
			return mIncidents.length;
		}

		public Object getItem(int position) {
			// Items are identified by their position only, as the click handler expects.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			// Reuses the recycled row view when the list supplies one and inflates a new row only
			// when it does not.
			if (v == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.popup_list_display, null);
			}
			TextView tvnincidents = (TextView) v
					.findViewById(R.id.txtIncidentsName);
			tvnincidents.setText(mIncidents[position]);
			return v;
		}
	}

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
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.popup_list_display, null);
			}
			TextView tvnincidents = (TextView) v
					.findViewById(R.id.txtIncidentsName);
			tvnincidents.setText(mIncidents[position]);
			return v;
		}
	}

	private class PopupListAdapterReAssign extends BaseAdapter {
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
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.popup_list_display, null);
			}
			TextView tvnincidents = (TextView) v
					.findViewById(R.id.txtIncidentsName);
			tvnincidents.setText(mIncidents[position]);
			return v;
		}
	}

	private class PopupListAdapter1 extends BaseAdapter {
		/**
		 * One row only, so the click handler treats position 0 as the notes screen.
		 */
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
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.popup_list_display, null);
			}
			TextView tvnincidents = (TextView) v
					.findViewById(R.id.txtIncidentsName);
			tvnincidents.setText(mIncidents[position]);
			return v;
		}
	}

	// In Progress change..!
	private class IncidentInProgress extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Replaces the shared loading dialog field with a new non-cancelable dialog.
			dialog_loading = new Dialog(ExecutiveEscalationsDetails.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);

			dialog_loading.show();

			// Prevent cancelling the dialog box
			dialog_loading.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				// Creating SOAP request for changing the incident status to in progress
				SoapObject request = new SoapObject(NAMESPACE,
						OPERATION_NAME_INC_STATUS_INPROGRESS);

				// Request Parameter for incidentid
				PropertyInfo pi = new PropertyInfo();
				// Parameters: incident number, user type as user_id, login name and today's date
				// string.
				pi.setName("incid_no");
				pi.setValue(Incident_ID);
				pi.setType(Integer.class);
				request.addProperty(pi);

				// Request Parameter for user_id
				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("user_id");
				pi1.setValue(UserNameType);
				pi1.setType(String.class);
				request.addProperty(pi1);

				// Request Parameter for Login_modified
				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("Login_modified");
				pi2.setValue(strUserName);
				pi2.setType(String.class);
				request.addProperty(pi2);

				// Request Parameter for actual_intial_response
				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("actual_intial_response");
				pi3.setValue(strCurrentDate);
				pi3.setType(String.class);
				request.addProperty(pi3);

				// Request Parameter for dbName
				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("dbName");
				pi4.setValue("");
				pi4.setType(String.class);
				request.addProperty(pi4);

				Log.i("InProgess-----!", "" + request);

				// Creating envelope to send request
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				// Setting the request to envelope
				envelope.setOutputSoapObject(request);
				// Set the transport PATH

				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						SOAP_ADDRESS);

				try {
					// invoking the web Service for the status change
					androidHttpTransport.call(
							SOAP_ACTION_INC_STATUS_INPROGRESS, envelope);

					// Getting the response from web service
					obj_change_status = (Object) envelope.getResponse();

					Log.v("RESPONSE In Progress Status Change:", ""
							+ obj_change_status.toString().trim());

				} catch (Exception e) {
					// On failure the field holds the exception text, which never equals "true", so
					// no confirmation dialog appears.
					obj_change_status = (Object) e.toString();
					Log.v("Error:", "" + obj_change_status);
				}
			} catch (Exception e) {

			}
			return null;

		}

		@Override
		protected void onPostExecute(Void unused) {
			dialog_loading.cancel();

			// Only a case-insensitive "true" reply shows the confirmation; any other reply just
			// closes the loading dialog.
			if (obj_change_status.toString().trim().equalsIgnoreCase("true")) {
				dialogDisplayStutesChange();
			}

			Log.v("on post execute", "Status Update changes..");

		}

	}

	// Dialog Display for In Progress status changed
	private void dialogDisplayStutesChange() {
		// Non-cancelable confirmation; the user can only leave it with the OK button.
		dialog_att = new Dialog(ExecutiveEscalationsDetails.this);

		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_resolution);
		dialog_att.setCancelable(false);

		// Incident Status Changes
		TextView display_inc_id = (TextView) dialog_att
				.findViewById(R.id.txtDialogIncidentId);
		display_inc_id
				.setText("Status Changed to Inprogress Successfully.!");

		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent iit = new Intent(getApplicationContext(),
						ExecutiveEscalationsDetails.class);
				// CLEAR_TOP with NEW_TASK starts this activity again; a new instance runs
				// onCreate, which fetches the details again so the form shows the changed status.
				iit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				iit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(iit);
				dialog_att.cancel();

			}

		});

		dialog_att.show();

	}

	// Set SP Language
	public void setLocale(String lang) {

		// Builds a Locale from the given language code and pushes it into the app's resource
		// configuration.
		myLocale = new Locale(lang);

		Resources res = getResources();

		DisplayMetrics dm = res.getDisplayMetrics();

		Configuration conf = res.getConfiguration();

		conf.locale = myLocale;

		// Only resource lookups made after this call use the new locale; views that were already
		// inflated keep their text.
		res.updateConfiguration(conf, dm);

	}

	
	// Dialog Display for Accept /Reject resolution
	private void dialogDisplayAcceptedResolution() {
		// Shows the rejection-limit message with two choices: close the dialog or go to the survey
		// screen.
		dialog_att = new Dialog(
				ExecutiveEscalationsDetails.this);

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

		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				dialog_att.cancel();
			}
		});
		survey.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
						
				// passing TabColor using intent for layout identifiction in
				// activity
				String hexcolor = "#44b6ae"; 

				Intent in_gallary = new Intent(getApplicationContext(),
						EscalationsSurvey.class);
				in_gallary.putExtra("data", hexcolor);
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(in_gallary);
				dialog_att.cancel();
			}
		});
	}

	
	// Load image from URL
	private class LoadImage extends AsyncTask<String, String, Bitmap> {

		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Bitmap doInBackground(String... args) {
			try {

				// Downloads the URL given as args[0] and decodes it into a bitmap, or returns null
				// when the stream cannot be decoded.
				bitmap = BitmapFactory.decodeStream((InputStream) new URL(
						args[0]).getContent());

			} catch (Exception e) {

				e.printStackTrace();
			}
			// On an exception the bitmap field keeps whatever an earlier call stored, which may be
			// null.
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap image) {

			if (image != null) {

				// imgView may be the image view of the image dialog if dialogBoxViewImage ran
				// earlier; imgBitmap is cached for later opens of that dialog.
				imgView.setImageBitmap(image);
				imgBitmap = image;

			} else {

				Toast.makeText(ExecutiveEscalationsDetails.this,
						"Image Does Not exist or Network Error",
						Toast.LENGTH_SHORT).show();

			}
		}
	}

	

	
}
