/*
 * Shows one incident's details and the actions its current status allows, all within a single
 * Activity. onCreate reads the server address, user type, incident id and employee codes from
 * several SharedPreferences files, binds the form and starts GetIncidentDetailsHttpTask. That task
 * SOAP-fetches the incident, SAX-parses the reply into the EditTexts and sets Incident_Status,
 * which the popup button needs before it does anything. The popup's adapter, and the click
 * handler's position-to-action mapping, are both chosen from Incident_Status, the user type and
 * whether the affected employee code equals the contact code. Choosing in-progress runs
 * IncidentInProgress, whose "true" reply shows a dialog that restarts this screen; the other
 * choices start other escalation activities.
 */
package com.tellevia.concentrix;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@SuppressLint("NewApi")
public class EscalationsDetails extends Activity {

	/**
	 * Compared case-insensitively with Employee, EmployeeManager and SupportStaff to pick popup
	 * entries; when the preference is unset it holds the fallback "iit", which matches none of
	 * them.
	 */
	private String TELLEVIA_User_Type;

	private String Affected_Emp_Code;
	private String Affected_Emp_Code_Search;

	/**
	 * Replaced wholesale by the parsed list in GetIncidentDetailsHttpTask; it stays empty if the
	 * call or parse fails, which onPostExecute reports as no data.
	 */
	private List<IncidentsOpenResolutionDetails> incidentOpenResolutionDetails = new ArrayList<IncidentsOpenResolutionDetails>();
	private List<IncidentsEmployeeResolutionDetails> incidentEmpResolution = new ArrayList<IncidentsEmployeeResolutionDetails>();

	private EditText Resolution_IncidentId;
	private EditText Resolution_Servicess;
	private EditText Resolution_IncidentSummary;
	private EditText Resolution_IncidentStatus;
	private EditText Resolution_IncidentUserType;
	private EditText Resolution_IncidentAssignedTo;
	private EditText Resolution_IncidentPriority;
	private EditText Resolution_Process;
	private EditText Resolution_Department;
	private EditText Resolution_Location;
	private EditText Resolution_IncidentDescription;
	/**
	 * Holds the first parsed record, the only one the form shows.
	 */
	IncidentsOpenResolutionDetails incidents_OpenResolutionDetails;
	String RejectedCount;

	/**
	 * Null until a details load returns at least one record; btnPopup shows a toast instead of its
	 * list while it is null.
	 */
	private String Incident_Status;
	private Dialog dialog_att;
	String FullAddress;

	ProgressDialog pDialog;
	ProgressDialog pd, pd_status_chng;

	private String strUserName;
	private String UserNameType;
	boolean atpref;

	private String inc_id;
	private String inc_status;

	private String strStatus;
	/**
	 * Sent as the incident number by both SOAP calls; comes from the Inc_ID preferences, not from
	 * the server reply.
	 */
	private String Incident_ID;

	/**
	 * Shared by both AsyncTasks: each onPreExecute replaces it and its own onPostExecute cancels
	 * whichever dialog the field then holds.
	 */
	Dialog dialog_loading;

	/*
	 * URL SOAP_ADDRESS for connection with Server
	 */
	public String SOAP_ADDRESS;

	/**
	 * Each action string pairs with the operation name below it: the action goes to
	 * HttpTransportSE.call and the name to the SoapObject, so they must be changed together.
	 */
	public final String SOAP_ACTION_GET_DETAILS = "http://tempuri.org/GetIncidentsDetails";

	public final String OPERATION_NAME_GET_DETAILS = "GetIncidentsDetails";

	public final String SOAP_ACTION_INC_STATUS_INPROGRESS = "http://tempuri.org/Incident_InProgress";

	public final String OPERATION_NAME_INC_STATUS_INPROGRESS = "Incident_InProgress";

	public final String NAMESPACE = "http://tempuri.org/";

	/*
	 * On Click List Item Action
	 */
	private ListView listview;

	/**
	 * Recreated with listview on every popup tap by AppearPopupDisplayDialogBox; the item handlers
	 * dismiss it before starting an action.
	 */
	private Dialog dialog;

	Button btnPopup;

	private Button mapLocation;

	/**
	 * Starts as the layout's image view but is repointed to the popup image dialog's view once
	 * dialogBoxViewImage runs.
	 */
	ImageView imgView;

	Object response_insert_resolution = null;

	double current_latitude = 15.4989;
	double current_longitude = 73.8278;

	/**
	 * Popup entry labels; adapters copy them when constructed, and btnPopup may overwrite
	 * Inprogress with the Resolution text, which then persists for this instance.
	 */
	String Inprogress = "Inprogress";
	String Resolution = "Resolution";
	String ViewResolution = "View Resolution";
	String Note = "Activity Notes";
	String Map = "Map";
	String ReAssign = "ReAssign";
	String Survey = "Survey";

	/**
	 * Today's date as MM/dd/yyyy, sent by IncidentInProgress as the initial response date.
	 */
	private String strCurrentDate = null;
	/**
	 * Holds the in-progress reply object, or the exception text if the call failed.
	 */
	Object obj_change_status = null;
	Bitmap ImageBitmap;

	String strRejectMessage = "Your maximum limit for Resolution is completed...!";
	String strSurveyMessage = "Please provide your feedback ...!";
	WebView webtxt;
	private Locale myLocale;

	// SharePreference for Server URL
	SharedPreferences sp_url;

	// Shared Preferences for INC ID and STATUS Records
	SharedPreferences sp_incident_id_status, sp_status_id;
	/**
	 * Compared with Affected_Emp_Code: when they are equal, only activity notes are offered.
	 */
	String Contact_Code;

	int inte_accept_reject;

	// Bitmap IMG- Display
	Bitmap imgBitmap;
	/**
	 * Written by LoadImage's background work; imgBitmap receives the same image only after a
	 * successful decode.
	 */
	Bitmap bitmap;
	boolean bool_change_state;

	/**
	 * Preferences and labels are read first, views are bound, listeners attached, and only then is
	 * the details task started, because its onPostExecute writes into the bound EditTexts.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.escalations_details);
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_queries_details);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		TextView title = (TextView) findViewById(R.id.mytext);
		title.setText("Concern Details");

		// Every preference read here falls back to the literal "iit" when its key is absent, so
		// later toString and equals calls get a non-null string.
		sp_url = getSharedPreferences("ConnectURL", MODE_PRIVATE);
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString()
				.trim();
		Log.v("URL", "" + SOAP_ADDRESS);
		TELLEVIA_User_Type = getSharedPreferences("TELLEVIA_USERTYPE",
				MODE_PRIVATE).getString("TELLEVIA_USERTYPE_SAVE", "iit");

		// Same file and status key that GetIncidentDetailsHttpTask writes the fresh status back to
		// after a load.
		SharedPreferences sp_incident_id = getSharedPreferences("Inc_ID",
				MODE_PRIVATE);
		Incident_ID = sp_incident_id.getString("spf_Inc_ID_Save", "iit");
		strStatus = sp_incident_id.getString("spf_Inc_Status_Save", "iit");

		Affected_Emp_Code = getSharedPreferences("Affected_Emp_Code",
				MODE_PRIVATE).getString("Affected_Emp_Code_Save", "iit");
		UserNameType = getSharedPreferences("USERTYPE", MODE_PRIVATE)
				.getString("UserType_Save", "iit");
		Affected_Emp_Code_Search = getSharedPreferences("CreateUserSearch",
				MODE_PRIVATE).getString("spf_CreateUserSearch_Save", "iit");
		strUserName = getSharedPreferences("USERNAME", MODE_PRIVATE).getString(
				"USERNAME_SAVE", "iit");
		// Contact Code Inc_ContactCode
		Log.i("USERNAME:", strUserName);
		Contact_Code = getSharedPreferences("Inc_ContactCode", MODE_PRIVATE)
				.getString("Incident_ContactCode", "iit");
		Log.i("Contact Code : ", "" + Contact_Code);

		Log.v("V0", "" + TELLEVIA_User_Type.toString());
		Log.v("V1", "" + Affected_Emp_Code.toString());
		Log.v("V2", "" + UserNameType.toString());
		Log.v("V3", "" + Affected_Emp_Code_Search.toString());
		Log.v("V4", "" + Incident_ID.toString());
		Log.v("V5", "" + Contact_Code.toString());

		// Current Date to set into Intial Response Date.

		DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		// Adding zero days leaves today's date; the pattern yields a zero-padded month, a
		// zero-padded day and a four-digit year.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 0);
		strCurrentDate = dateFormat.format(cal.getTime());
		Log.i("Current Date : ", "" + strCurrentDate);

		// Language Changes
		SharedPreferences settings = getSharedPreferences(
				"com.tellevia.android.Settings_preferences", 0);
		// Defaults to true; only an explicit false switches the popup labels and locale to
		// Spanish.
		atpref = settings.getBoolean("atpref", true);

		Log.v("STATE:", "" + atpref);

		// For SP Language Changes
		if (atpref == false) {
			// Only Inprogress, Resolution and Note change here; ViewResolution is given the same
			// text it already had, and the other labels stay English.
			setLocale("sp");
			Inprogress = "En Progreso";
			Resolution = "Resolución";
			ViewResolution = "View Resolution";
			Note = "Notas";
		}

		imgView = (ImageView) findViewById(R.id.imageView1);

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

		btnPopup = (Button) findViewById(R.id.btnPopup);
		// Button For Popup to list inprogess and view resolution.
		btnPopup.setOnClickListener(new View.OnClickListener() {

			// AppearPopupDisplayDialogBox must run before any setAdapter call below, because it
			// creates the dialog and assigns the listview those calls use.
			@SuppressLint("NewApi")
			public void onClick(View view) {
				// A tap before the load finishes, or after a load with no record, ends here.
				if (Incident_Status == null) {
					Toast.makeText(EscalationsDetails.this, "No data found.",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Custom Dialog To Display Popup box and list view
				AppearPopupDisplayDialogBox();

				// The outer branch is taken unless the status is Assigned and the user type is
				// neither Employee nor EmployeeManager. For example, SupportStaff on an Assigned
				// incident goes to the else branch, while Employee on an Assigned incident stays
				// here and, matching no inner status, gets only activity notes.
				if (TELLEVIA_User_Type.equalsIgnoreCase("Employee")
						|| !Incident_Status.equalsIgnoreCase("Assigned")
						|| TELLEVIA_User_Type.equalsIgnoreCase("EmployeeManager")) {
					if (Incident_Status.equalsIgnoreCase("Resolution Rejected")
							|| Incident_Status.equalsIgnoreCase("InProgress")) {
						if (TELLEVIA_User_Type.equalsIgnoreCase("Employee")
								|| TELLEVIA_User_Type
										.equalsIgnoreCase("EmployeeManager")
								|| TELLEVIA_User_Type
										.equalsIgnoreCase("SupportStaff")) {
							// For every user type the first entry is relabelled with the
							// Resolution text; the assignment must come before the adapter is
							// constructed, because the adapter copies the label then.
							Inprogress = Resolution;
							listview.setAdapter(new PopupListAdapter());
						} else {
							Inprogress = Resolution;
							listview.setAdapter(new PopupListAdapter());
						}
					} else if (Incident_Status
							.equalsIgnoreCase("Resolved - Notified")) {
						// PopupListAdapterSurvey shows the same two entries, with the first one
						// reading as the Resolution label.
						Inprogress = Resolution;
						listview.setAdapter(new PopupListAdapterSurvey());
					} else {
						listview.setAdapter(new PopupListAdapter1());
					}
				} else // Incident Status is assigned
				{
					// When Employees will be different
					if (!Affected_Emp_Code.toString().equals(
							Contact_Code.toString())) {
						// Another employee's Assigned incident: EmployeeManager and SupportStaff
						// get in-progress and notes, and any other user type also gets ReAssign.
						if (TELLEVIA_User_Type.equalsIgnoreCase("EmployeeManager")
								|| TELLEVIA_User_Type
										.equalsIgnoreCase("SupportStaff")) {
							listview.setAdapter(new PopupListAdapter());
						} else {
							listview.setAdapter(new PopupListAdapterReAssign());
						}
					} else {
						// If Employees Is same only display activity notes
						listview.setAdapter(new PopupListAdapter1());
					}
				}
			}
		});

		// Opens the image dialog; it only has a picture once LoadImage has stored imgBitmap.
		imgView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialogBoxViewImage();
			}
		});

		// Runs asynchronously, so Incident_Status stays null until its onPostExecute fills the
		// form.
		new GetIncidentDetailsHttpTask().execute();
	}

	/*
	 * Display the loaded image in a dialog
	 */
	@SuppressWarnings("static-access")
	private void dialogBoxViewImage() {
		// dialog_att is one field shared by three dialogs. Each call replaces the previous
		// reference.
		dialog_att = new Dialog(this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_view_image);

		// From here on imgView is the dialog's view, so later writes through the field, such as
		// LoadImage's, go to the most recent dialog rather than the screen layout.
		imgView = (ImageView) dialog_att.findViewById(R.id.imageView1);
		dialog_att.show();
		// imgBitmap is set only by a successful LoadImage; otherwise any pDialog is dismissed and
		// a toast is shown over the empty dialog.
		if (imgBitmap != null) {
			imgView.setImageBitmap(imgBitmap);
		} else {

			if (pDialog != null) {
				pDialog.dismiss();
			}
			Toast.makeText(EscalationsDetails.this,
					"Image Does Not exist or Network Error", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/*
	 * LIST VIEW - TO DISPLAY ACTION PERFORM ACCORDING TO INCIDENT STATUS
	 */

	void AppearPopupDisplayDialogBox() {
		// A new dialog and list view are created per tap; the item listener reads Incident_Status
		// and the user type at click time, not when the dialog opened.
		dialog = new Dialog(EscalationsDetails.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_listview);
		listview = (ListView) dialog.findViewById(R.id.listcity);
		dialog.show();

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// These conditions mirror those in btnPopup's listener so each position maps to
				// the entry the chosen adapter drew at that index; changing one side without the
				// other sends taps to the wrong action.
				if (TELLEVIA_User_Type.equalsIgnoreCase("Employee")
						|| !Incident_Status.equalsIgnoreCase("Assigned")
						|| TELLEVIA_User_Type.equalsIgnoreCase("EmployeeManager")) {
					// If Incident Status Is Rejected or In progress
					if (Incident_Status.equalsIgnoreCase("Resolution Rejected")
							|| Incident_Status.equalsIgnoreCase("Inprogress")) {
						if (TELLEVIA_User_Type.equalsIgnoreCase("Employee")
								|| TELLEVIA_User_Type
										.equalsIgnoreCase("EmployeeManager")
								|| TELLEVIA_User_Type
										.equalsIgnoreCase("SupportStaff")) {
							// Position 0 is the relabelled resolution entry, which opens
							// EscalationsResolutionDetails, and position 1 opens activity notes.
							if (position == 0) {
								dialog.dismiss();

								Intent iit = new Intent(
										getApplicationContext(),
										EscalationsResolutionDetails.class);
								startActivity(iit);
							} else if (position == 1) {
								dialog.dismiss();

								Intent i = new Intent(EscalationsDetails.this,
										EscalationsActivityDetails.class);
								startActivity(i);
							}
						} else {
							if (position == 0) {
								dialog.dismiss();

								Intent iit = new Intent(
										getApplicationContext(),
										EscalationsResolutionDetails.class);
								startActivity(iit);

							}

							else if (position == 1) {
								dialog.dismiss();

								Intent i = new Intent(EscalationsDetails.this,
										EscalationsActivityDetails.class);
								startActivity(i);
							}

						}
					} else if (Incident_Status
							.equalsIgnoreCase("Resolved - Notified")) {
						// Matches PopupListAdapterSurvey: 0 opens the resolution screen and 1
						// opens activity notes.
						if (position == 0) {

							dialog.dismiss();

							Intent iit = new Intent(getApplicationContext(),
									EscalationsResolutionDetails.class);
							startActivity(iit);

						}

						else if (position == 1) {
							dialog.dismiss();

							Intent i = new Intent(EscalationsDetails.this,
									EscalationsActivityDetails.class);
							startActivity(i);
						}
					} else {
						// Matches PopupListAdapter1, whose only entry is activity notes.
						if (position == 0) {
							dialog.dismiss();

							Intent i = new Intent(EscalationsDetails.this,
									EscalationsActivityDetails.class);
							startActivity(i);
						}
					}
				}
				// If Incident Status Is Assigned
				else {
					// When Employees will be different
					if (!Affected_Emp_Code.toString().equals(
							Contact_Code.toString())) {
						if (TELLEVIA_User_Type.equalsIgnoreCase("EmployeeManager")
								|| TELLEVIA_User_Type
										.equalsIgnoreCase("SupportStaff")) {
							// Matches PopupListAdapter: 0 marks the incident in progress on the
							// server and 1 opens activity notes.
							if (position == 0) {
								dialog.dismiss();

								new IncidentInProgress().execute();

							} else if (position == 1) {
								dialog.dismiss();

								Intent i = new Intent(EscalationsDetails.this,
										EscalationsActivityDetails.class);
								startActivity(i);
							}
						} else {
							// Matches PopupListAdapterReAssign: 0 marks it in progress, 1 opens
							// EscalationsReAssigned and 2 opens activity notes.
							if (position == 0) {
								dialog.dismiss();
								new IncidentInProgress().execute();

							} else if (position == 1) {
								dialog.dismiss();

								Intent iit = new Intent(
										EscalationsDetails.this,
										EscalationsReAssigned.class);
								startActivity(iit);
							}

							else if (position == 2) {
								dialog.dismiss();

								Intent i = new Intent(EscalationsDetails.this,
										EscalationsActivityDetails.class);
								startActivity(i);
							}
						}
					} else {
						// Same-employee case; a single notes entry at position 0.
						if (position == 0) {
							dialog.dismiss();

							Intent i = new Intent(EscalationsDetails.this,
									EscalationsActivityDetails.class);
							startActivity(i);
						}

					}
				}
			}
		});
	}

	/*
	 * Dialog For Accept Code and Rejection
	 */
	private void dialogDisplayAcceptedResolution() {
		// Shows the resolution-limit message and the survey prompt together. Survey opens
		// EscalationsSurvey with a colour passed in the "data" extra.
		dialog_att = new Dialog(EscalationsDetails.this);
		// The message texts come from the strRejectMessage and strSurveyMessage fields.
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_accept_resolution);

		TextView display_inc_id = (TextView) dialog_att
				.findViewById(R.id.txtDialogIncidentId);
		TextView display_survey = (TextView) dialog_att
				.findViewById(R.id.txtDialogSurveyMessage);

		// This Messages to be Display
		display_inc_id.setText(strRejectMessage);
		display_survey.setText(strSurveyMessage);

		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		Button survey = (Button) dialog_att.findViewById(R.id.btnDialogSurvey);

		dialog_att.show();

		// OK only closes the dialog without any other action.
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_att.cancel();
			}
		});

		survey.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String hexcolor = "#44b6ae";

				Intent in_gallary = new Intent(getApplicationContext(),
						EscalationsSurvey.class);
				in_gallary.putExtra("data", hexcolor);
				// CLEAR_TOP removes any activities above an existing EscalationsSurvey in the task.
				in_gallary.addFlags(in_gallary.FLAG_ACTIVITY_CLEAR_TOP);
				in_gallary.addFlags(in_gallary.FLAG_ACTIVITY_NEW_TASK);
				startActivity(in_gallary);
				dialog_att.cancel();
			}
		});
	}

	/*
	 * Method for Language changes
	 */
	public void setLocale(String lang) {

		// The language code is passed as given. updateConfiguration affects resources resolved
		// afterwards, while views inflated earlier by setContentView keep their text, so the popup
		// labels are swapped separately in onCreate.
		myLocale = new Locale(lang);

		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);

	}

	/***** AsyncTask Call *****/
	/*
	 * Get Open Query and Resolution Details
	 */
	private class GetIncidentDetailsHttpTask extends AsyncTask<Void, Void, Void> {
		/* Show loading dialog */
		@Override
		protected void onPreExecute() {
			// Made non-cancelable, so the user cannot dismiss it before onPostExecute cancels it.
			dialog_loading = new Dialog(EscalationsDetails.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Sends the affected employee code, the incident id, the creating-user search
				// value and two fixed strings as the five request properties.
				SoapObject request = new SoapObject(NAMESPACE,
						OPERATION_NAME_GET_DETAILS);

				// Both codes are held as strings but tagged Integer, so the preference text goes
				// out under that type.
				PropertyInfo pi = new PropertyInfo();
				pi.setName("affected_emp_code");
				pi.setValue(Affected_Emp_Code);
				pi.setType(Integer.class);
				request.addProperty(pi);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("IncidNo");
				pi1.setValue(Incident_ID);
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

				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("symptom");
				pi4.setValue("2");
				pi4.setType(String.class);
				request.addProperty(pi4);
				Log.i("Soap Request", "" + request);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						110);
				// dotNet = true switches ksoap2 to the .NET style of encoding the request.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE httpTransport = new HttpTransportSE(
						SOAP_ADDRESS);
				try {
					// A failure in the call or the parse is logged here and leaves
					// incidentOpenResolutionDetails as it was, an empty list on the first load.
					httpTransport.call(SOAP_ACTION_GET_DETAILS, envelope);
					envelope.getResponse();
					Log.v("RESPONSE DETAILS:", ""
							+ envelope.getResponse().toString().trim());
					SAXParserFactory mySAXParserFactory = SAXParserFactory
							.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerIncident_OpenResolution myRSSHandler = new HanldlerIncident_OpenResolution();
					myXMLReader.setContentHandler(myRSSHandler);
					// The response body is XML text; it is turned back into bytes with the
					// platform default charset and SAX-parsed, and the handler's list then
					// replaces the field.
					InputStream istream = new ByteArrayInputStream(envelope
							.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));
					incidentOpenResolutionDetails = myRSSHandler
							.getIncidentOpenResolutionDetails();
					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");
				} catch (Exception e) {
					String response = e.toString();
					Log.v("Error:", "" + response);
				}
			} catch (Exception e) {
			}
			return null;
		}

		/**
		 * Runs on the UI thread after the fetch: it closes the loading dialog, colours and fills
		 * the form from the first record, and saves the status.
		 */
		@Override
		protected void onPostExecute(Void result) {
			dialog_loading.cancel();
			try {

				// Only the first record is used; a reply that parses into three records still
				// fills the form from index 0 alone.
				if (incidentOpenResolutionDetails.size() > 0) {
					incidents_OpenResolutionDetails = incidentOpenResolutionDetails
							.get(0);

					Resolution_IncidentStatus
							.setText(incidents_OpenResolutionDetails
									.getRes_incident_status().toString());
					// Read back from the field just set, so it holds the server's status text
					// exactly as sent.
					Incident_Status = Resolution_IncidentStatus.getText()
							.toString();
					// Matching ignores case; statuses not listed here keep the field's default
					// text colour.
					if (Incident_Status.equalsIgnoreCase("Resolution Rejected")) {
						Resolution_IncidentStatus.setTextColor(Color
								.parseColor("#9d1706"));
						Resolution_IncidentStatus.setText(""
								+ Incident_Status.toString());
					} else if (Incident_Status.equalsIgnoreCase("Assigned")
							|| Incident_Status.equalsIgnoreCase("InProgress")
							|| Incident_Status.equalsIgnoreCase("Open")
							|| Incident_Status
									.equalsIgnoreCase("Resolution Accepted")) {
						Resolution_IncidentStatus.setTextColor(Color
								.parseColor("#0040FF"));
						Resolution_IncidentStatus.setText(""
								+ Incident_Status.toString());
					} else if (Incident_Status
							.equalsIgnoreCase("Resolved - Notified")) {
						Resolution_IncidentStatus.setTextColor(Color
								.parseColor("#32CD32"));
						Resolution_IncidentStatus.setText(""
								+ Incident_Status.toString());
					} else if (Incident_Status.equalsIgnoreCase("On Hold")) {
						Resolution_IncidentStatus.setTextColor(Color
								.parseColor("#E1E700"));
						Resolution_IncidentStatus.setText(""
								+ Incident_Status.toString());
					}
					incidents_OpenResolutionDetails = incidentOpenResolutionDetails
							.get(0);
					// A null from any getter makes toString throw; the catch below swallows it,
					// leaving the fields filled up to that point and Incident_Status possibly
					// already set.
					Resolution_IncidentId
							.setText(incidents_OpenResolutionDetails
									.getRes_incident_id().toString());
					Resolution_Process
							.setText(incidents_OpenResolutionDetails
									.getRes_incident_process().toString());
					Resolution_Location
							.setText(incidents_OpenResolutionDetails
									.getRes_incident_location().toString());
					Resolution_Servicess
							.setText(incidents_OpenResolutionDetails
									.getRes_incident_service().toString());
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
					RejectedCount = incidents_OpenResolutionDetails
							.getRes_incident_rejected_count().toString();
					Log.d("Rejected Count", "" + RejectedCount);

					// Shared Preference To set INC values into General.
					sp_status_id = getSharedPreferences("Inc_ID",
							MODE_PRIVATE);
					// commit writes synchronously, so other screens reading this key next see the
					// status just loaded.
					SharedPreferences.Editor editor1 = sp_status_id.edit();
					editor1.putString("spf_Inc_Status_Save", Incident_Status
							.toString().trim());
					editor1.commit();

					Log.v("Incident Status:", "" + Incident_Status);

					// Exact, case-sensitive match: "Open" hides the popup button, while "open"
					// would leave it visible.
					if (Incident_Status.equals("Open")) {
						btnPopup.setVisibility(View.GONE);
					}

				} else {
					Toast.makeText(getApplicationContext(), "No data found.",
							Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {

			}
			Log.v("on post execute", "post execute+++");
		}
	}

	/**
	 * Marks the incident as in progress on the server: it shows the shared loading dialog, sends
	 * the SOAP call, stores the reply and shows a confirmation only for a "true" reply.
	 */
	private class IncidentInProgress extends
			AsyncTask<Void, Void, Void> {

		/* Show loading dialog */
		@Override
		protected void onPreExecute() {

			dialog_loading = new Dialog(EscalationsDetails.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				SoapObject request = new SoapObject(NAMESPACE,
						OPERATION_NAME_INC_STATUS_INPROGRESS);

				// incid_no carries the preference incident id, user_id the USERTYPE preference
				// value and Login_modified the stored user name.
				PropertyInfo pi = new PropertyInfo();
				pi.setName("incid_no");
				pi.setValue(Incident_ID);
				pi.setType(Integer.class);
				request.addProperty(pi);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("user_id");
				pi1.setValue(UserNameType);// UserId
				pi1.setType(String.class);
				request.addProperty(pi1);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("Login_modified");
				pi2.setValue(strUserName);// ModifiedBy
				pi2.setType(String.class);
				request.addProperty(pi2);

				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("actual_intial_response");
				pi3.setValue(strCurrentDate);// CurrentDate
				pi3.setType(String.class);// sent as MM/dd/yyyy string
				request.addProperty(pi3);
				
				
				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("dbName");
				pi4.setValue("");
				pi4.setType(String.class);
				request.addProperty(pi4);
				

				Log.i("InProgess-----!", "" + request);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						110);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				// Posts to the same SOAP_ADDRESS read from preferences in onCreate.
				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);
				try {
					se.call(SOAP_ACTION_INC_STATUS_INPROGRESS, envelope);
					obj_change_status = envelope.getResponse();
					Log.v("RESPONSE In Progress Status Change:", ""
							+ obj_change_status.toString().trim());

				
				}

				catch (Exception exception) {
					// Storing the exception text keeps obj_change_status non-null; that text,
					// which starts with the exception class name, cannot equal "true", so no
					// confirmation follows.
					obj_change_status = exception.toString();
					Log.v("Error:", "" + obj_change_status);
				}
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			dialog_loading.cancel();
			// The reply is trimmed and compared ignoring case, so " TRUE " counts as success; any
			// other reply, such as "false", just closes the loading dialog.
			if (obj_change_status.toString().trim().equalsIgnoreCase("true")) {
				dialogDisplayStutesChange();
			}
			Log.v("on post execute", "Status Update changes..");
		}
	}

	/* Display Message Dialog For status Change */
	private void dialogDisplayStutesChange() {
		dialog_att = new Dialog(EscalationsDetails.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_resolution);
		// Non-cancelable, so OK is the only way out and the restart always happens.
		dialog_att.setCancelable(false);

		TextView display_inc_id = (TextView) dialog_att
				.findViewById(R.id.txtDialogIncidentId);

		// This Messages to be Display
		display_inc_id.setText("Status Changed to Inprogress Successfully.!");
		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Restarts this screen, whose onCreate fetches the details again and shows the new
				// status.
				Intent iit = new Intent(getApplicationContext(),
						EscalationsDetails.class);
				// With the standard launch mode, CLEAR_TOP finishes the existing instance and
				// anything above it before the new one is created.
				iit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				iit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(iit);
				dialog_att.cancel();
			}
		});

		dialog_att.show();
	}

	/**
	 * Downloads an image from the URL given as the first argument and shows it in imgView.
	 */
	private class LoadImage extends AsyncTask<String, String, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Bitmap doInBackground(String... args) {
			try {
				// On failure the stack trace is printed and the bitmap field is returned as it
				// stands, which is null unless an earlier load succeeded.
				bitmap = BitmapFactory
						.decodeStream((InputStream) new URL(args[0])
								.getContent());

			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		protected void onPostExecute(Bitmap image) {

			// Only a non-null image is shown and kept in imgBitmap for dialogBoxViewImage.
			if (image != null) {
				imgView.setImageBitmap(image);
				imgBitmap = image;
			} else {

				Toast.makeText(EscalationsDetails.this,
						"Image Does Not exist or Network Error",
						Toast.LENGTH_SHORT).show();

			}
		}
	}

	// /---- LISTVIEW START ----////////
	private class PopupListAdapter extends BaseAdapter {
		/**
		 * The initializer reads Inprogress and Note when the adapter is constructed, so label
		 * changes made later do not affect an adapter already set.
		 */
		private String[] mIncidents = { Inprogress, Note };

		public int getCount() {

			return mIncidents.length;
		}

		/**
		 * Returns the position itself; the item listener acts on the position argument and never
		 * uses this value.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView when the list passes one, so only the label is reset on recycled
		 * rows.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {

				// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
				LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
				v = inflater.inflate(R.layout.popup_list_display, null);
			}

			TextView tvnincidents = (TextView) v
					.findViewById(R.id.txtIncidentsName);
			// The position indexes mIncidents directly and stays in range because getCount returns
			// its length.
			tvnincidents.setText(mIncidents[position]);
			return v;
		}
	}

	private class PopupListAdapter1 extends BaseAdapter {
		// Only activity notes are offered.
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

				LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
				v = inflater.inflate(R.layout.popup_list_display, null);
			}

			TextView tvnincidents = (TextView) v
					.findViewById(R.id.txtIncidentsName);
			tvnincidents.setText(mIncidents[position]);
			return v;
		}
	}

	/**
	 * Three entries whose order must match the item handler's positions 0, 1 and 2 for other
	 * employees' Assigned incidents.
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

				LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
				v = inflater.inflate(R.layout.popup_list_display, null);
			}

			TextView tvnincidents = (TextView) v
					.findViewById(R.id.txtIncidentsName);
			tvnincidents.setText(mIncidents[position]);
			return v;
		}
	}

	/**
	 * Same two entries as PopupListAdapter, used for Resolved - Notified; btnPopup replaces
	 * Inprogress with the Resolution label before constructing it.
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

				LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
				v = inflater.inflate(R.layout.popup_list_display, null);
			}

			TextView tvnincidents = (TextView) v
					.findViewById(R.id.txtIncidentsName);
			tvnincidents.setText(mIncidents[position]);
			return v;
		}
	}
}
