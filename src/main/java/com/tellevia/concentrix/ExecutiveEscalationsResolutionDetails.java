/*
 * Shows the resolution entries of one incident and lets the user accept or reject the first entry
 * through SOAP calls. onCreate loads incident, user and endpoint values from several
 * SharedPreferences files, then starts GetIncidentResolutionHttpTask. That task calls
 * GetResolutionSummary, parses the XML reply into incidentEmpResolution and binds
 * GetResolutionSumm_Solution to the list. Row 0's accept and reject buttons set bool_accept_reject
 * and run UpdateResolutionAccept_Reject, which calls GetUpdateResolution and picks a result dialog
 * from the reply. Rejection counts, messages and dialogs are shared fields written by the tasks
 * and adapter and read by click handlers.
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

/**
 * Activity behind the resolution-details screen; all state lives in fields because the async
 * tasks, the adapter and the dialog listeners are inner classes that read and write the same
 * values.
 */
public class ExecutiveEscalationsResolutionDetails extends Activity{

	/**
	 * Receives the adapter only when the summary call returned at least one entry.
	 */
	private ListView listView_ViewResolSummary;

	SharedPreferences sp_url;
	/**
	 * Endpoint URL passed to every HttpTransportSE; it is read once in onCreate, so both tasks use
	 * the value present when the screen opened.
	 */
	public String SOAP_ADDRESS;
	private String TELLEVIA_User_Type, UserNameType;
	private String Incident_ID, Incident_Status, Contact_Code;
	ProgressDialog pd,pd_a,pd_b,pd_resolution,pd_status_chng; 
	Dialog dialog_loading,dialog_resolution;
	private Spinner spinner_EmployeeResolution;
	private Button btnAccepted,btnRejected,btnactivity,btnRedflag;
	private String Affected_Emp_Code,strUserName, Affected_Emp_Code_Search;
	private Dialog dialog_att;
	private String spinner_text;
	/**
	 * Numeric form of strRejectedCount, parsed in getView from the first entry and compared with 3
	 * by the reject button and the survey-link check.
	 */
	int RejectedCount;
	EditText edt_solution,edt_summary,edtReason;


	/**
	 * Each SOAP action URI pairs with the operation name below it; the action goes to
	 * HttpTransportSE.call and the operation name to the SoapObject.
	 */
	public final String SOAP_ACTION_RES_SUMMARY = "http://tempuri.org/GetResolutionSummary";
	public final String OPERATION_NAME_RES_SUMMARY = "GetResolutionSummary";
	public final String SOAP_ACTION_ACCEPT_REJETC = "http://tempuri.org/GetUpdateResolution";
	public final String OPERATION_NAME_ACCEPT_REJECT = "GetUpdateResolution";
	public final String NAMESPACE = "http://tempuri.org/";
	/**
	 * Date string sent as accepted_or_rejected_on; it is fixed in onCreate and not refreshed if
	 * the screen stays open past midnight.
	 */
	private String strCurrentDate;

	/**
	 * Replaced wholesale by the parser's list on a successful call, and cleared in onPreExecute so
	 * a failed call leaves it empty.
	 */
	private List<IncidentsEmployeeResolutionDetails> incidentEmpResolution = new ArrayList<IncidentsEmployeeResolutionDetails>();
	/**
	 * Only a successful parse replaces this list; it is not cleared before a call, so after a
	 * failure it keeps whatever an earlier call stored, or stays empty if none did.
	 */
	private List<IncidentsAcceptRejectResolutionDetails> incidentAcceptRejectResolution = new ArrayList<IncidentsAcceptRejectResolutionDetails>();

	/**
	 * Survey link in the action bar; hidden in onCreate and made visible only by getView for an
	 * Employee at three rejections.
	 */
	TextView tv1;
	String service_req_summary = "", service_req_solution = "";
	String accept = "Accept";
	String reject = "Reject";
	String strResponse;
	/**
	 * Sent as Sol_accepted_or_rejected: 1 from the accept button, 0 from the reason dialog.
	 */
	int bool_accept_reject;
	int inte_accept_reject;
	/**
	 * Message shown by the result dialogs; some paths overwrite it and nothing resets it, so a
	 * later dialog shows the last text stored.
	 */
	String strRejectMessage = "Your resolution has been updated successfully...!";
	String strSurveyMessage = "Please provide your feedback ...!";
	String strReasonForRejection;
	/**
	 * String copy of the rejection count; the add button compares it with "3", so it starts at "0"
	 * until getView or the update task writes the server's count.
	 */
	String strRejectedCount = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.executive_escalation_resolution_details);

		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_queries_details);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);

		TextView tv=(TextView)findViewById(R.id.mytext);
		tv1=(TextView)findViewById(R.id.mytxtSurvey);
		tv1.setText("Survey");
		tv.setText("Resolution Details");

		tv1.setVisibility(View.GONE);

		btnactivity=(Button)findViewById(R.id.btnPopup);	

		// Every read below falls back to "iit" when the key is missing, so later comparisons still
		// get a non-null string.
		sp_url = getSharedPreferences("ConnectURL",Context.MODE_PRIVATE);
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
		Log.v("URL", "" + SOAP_ADDRESS);

		SharedPreferences sp_name = getSharedPreferences("TELLEVIA_USERTYPE",Context.MODE_PRIVATE);
		TELLEVIA_User_Type = sp_name.getString("TELLEVIA_USERTYPE_SAVE", "iit");

		// Incident id and status come from the same preferences file; the status is trimmed
		// because it is matched with equalsIgnoreCase.
		sp_name = getSharedPreferences("Inc_ID",Context.MODE_PRIVATE);
		Incident_ID = sp_name.getString("spf_Inc_ID_Save", "iit");
		Incident_Status = sp_name.getString("spf_Inc_Status_Save", "iit").trim();

		sp_name = getSharedPreferences("Affected_Emp_Code",Context.MODE_PRIVATE);
		Affected_Emp_Code = sp_name.getString("Affected_Emp_Code_Save", "iit");

		sp_name = getSharedPreferences("USERTYPE",Context.MODE_PRIVATE);
		UserNameType = sp_name.getString("UserType_Save", "iit");

		sp_name = getSharedPreferences("CreateUserSearch",Context.MODE_PRIVATE);
		// This code, not Affected_Emp_Code, is what the update task sends as create_user.
		Affected_Emp_Code_Search = sp_name.getString("spf_CreateUserSearch_Save", "iit");
		
		sp_name=getSharedPreferences("USERNAME",Context.MODE_PRIVATE);
		strUserName=sp_name.getString("USERNAME_SAVE", "iit");
		Log.i("USERNAME:", strUserName);

		sp_name = getSharedPreferences("Inc_ContactCode",Context.MODE_PRIVATE);
		Contact_Code = sp_name.getString("Incident_ContactCode", "iit");
		Log.i("Contact Code : ", "" + Contact_Code);

		// Pattern MM/dd/yyyy gives, for example, 03/07/2024 for the seventh of March.
		DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		Calendar cal = Calendar.getInstance();
		// The stored date is today, formatted as MM/dd/yyyy. This is the value sent as
		// accepted_or_rejected_on.
		cal.add(Calendar.DATE,0);
		strCurrentDate=(dateFormat.format(cal.getTime()));
		Log.i("Current Date : ", "" + strCurrentDate);

		// The add button stays visible only when all of these hold: the status is InProgress or
		// Resolution Rejected, the user type is neither Employee nor EmployeeManager, and the
		// affected employee code differs from the contact code. Otherwise it is hidden, but
		// the click listener below is still attached.
		if ((Incident_Status.equalsIgnoreCase("InProgress") || (Incident_Status.equalsIgnoreCase("Resolution Rejected")))
				&& !(TELLEVIA_User_Type.equalsIgnoreCase("Employee"))
				&& !(TELLEVIA_User_Type.equalsIgnoreCase("EmployeeManager"))
				&& !(Affected_Emp_Code.toString().equals(Contact_Code.toString())))
		{
			// Looks the same button up again and gives it the add image when the visibility test
			// passes.
			btnactivity = (Button) findViewById(R.id.btnPopup);
			btnactivity.setBackgroundResource(R.drawable.img_add);

		} else {
			// Hiding the button leaves it unclickable, so the listener below only fires when the
			// test above passed.
			btnactivity.setVisibility(View.GONE);
		}

		btnactivity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// strRejectedCount is "0" until a list row is drawn or an update returns; at "3"
				// the limit message replaces strRejectMessage before the dialog reads it.
				if(strRejectedCount.toString().equalsIgnoreCase("3")){

					strRejectMessage = "Your limit for Rejection is completed...!";

					dialogDisplayAcceptedResolution1();
				} else {
					dialogDisplayResolutionWebPortal();
				}
			}
		});

		// Looked up before the task starts so onPostExecute can attach the adapter.
		listView_ViewResolSummary = (ListView) findViewById(R.id.listViewViewResolSummary);

		// Started last so every preference field it sends is already loaded.
		new GetIncidentResolutionHttpTask().execute();
	}

	/**
	 * Non-cancelable notice telling the user to use the web portal; OK is the only way out and
	 * reopens ExecutiveEscalationsDetails.
	 */
	private void dialogDisplayResolutionWebPortal() {
		dialog_att = new Dialog(ExecutiveEscalationsResolutionDetails.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_resolution);
		dialog_att.setCancelable(false);
		
		TextView display_inc_id = (TextView)dialog_att.findViewById(R.id.txtDialogIncidentId);
		display_inc_id.setText("To add resolution notes and resolve tickets, kindly login through Web portal.");
		display_inc_id.setTextSize(16);
		
		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Intent iit = new Intent(getApplicationContext(), ExecutiveEscalationsDetails.class);
				// CLEAR_TOP finishes activities above an existing ExecutiveEscalationsDetails
				// instance instead of stacking a new one.
				iit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				iit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(iit);
				
				dialog_att.cancel();
			}
		});
		dialog_att.show();
	}

	/**
	 * Used when the add button finds the rejection limit reached; it shows strRejectMessage, hides
	 * the survey text and button, and OK opens Dashboard. Unlike the other dialogs it is left
	 * cancelable.
	 */
	private void dialogDisplayAcceptedResolution1() {
		// custom dialog
		dialog_att = new Dialog(ExecutiveEscalationsResolutionDetails.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_accept_resolution);

		// set the custom dialog components - text and buttons
		TextView display_inc_id = (TextView) dialog_att.findViewById(R.id.txtDialogIncidentId);

		TextView display_survey = (TextView) dialog_att.findViewById(R.id.txtDialogSurveyMessage);
		display_survey.setVisibility(View.GONE);

		display_inc_id.setText(strRejectMessage);
		display_survey.setText(strSurveyMessage);

		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		Button survey = (Button) dialog_att.findViewById(R.id.btnDialogSurvey);
		survey.setVisibility(View.GONE);
		
		// Showing before the listeners are set is harmless because clicks are dispatched on this
		// same UI thread after this method returns.
		dialog_att.show();
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent in_gallary = new Intent(getApplicationContext(), Dashboard.class);
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(in_gallary);
				dialog_att.cancel();

			}
		});

		survey.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Colour string handed to EscalationsSurvey under the key data.
				String hexcolor = "#44b6ae";

				Intent in_gallary = new Intent(getApplicationContext(), EscalationsSurvey.class);
				in_gallary.putExtra("data", hexcolor);
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(in_gallary);
				dialog_att.cancel();

			}
		});
	}  

	/**
	 * Result dialog for a rejection below the limit or a failed update; it displays the current
	 * strRejectMessage, cannot be cancelled, and OK returns to ExecutiveEscalationsDetails.
	 */
	private void dialogDisplayResolution() {
		// custom dialog
		dialog_att = new Dialog(ExecutiveEscalationsResolutionDetails.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_resolution);
		dialog_att.setCancelable(false);

		// set the custom dialog components - text and buttons
		TextView display_inc_id = (TextView) dialog_att.findViewById(R.id.txtDialogIncidentId);

		display_inc_id.setText(strRejectMessage);


		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent in_gallary = new Intent(getApplicationContext(), ExecutiveEscalationsDetails.class);
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(in_gallary);
				dialog_att.cancel();

			}
		});
		dialog_att.show();
	}

	/**
	 * Result dialog for an accepted resolution or a rejection that reached three; same layout as
	 * dialogDisplayAcceptedResolution1 but not cancelable, and OK opens Dashboard.
	 */
	private void dialogDisplayAcceptedResolution() {
		// custom dialog
		dialog_att = new Dialog(ExecutiveEscalationsResolutionDetails.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setCancelable(false);
		dialog_att.setContentView(R.layout.custom_dialog_for_accept_resolution);

		// set the custom dialog components - text and buttons
		TextView display_inc_id = (TextView) dialog_att.findViewById(R.id.txtDialogIncidentId);

		TextView display_survey = (TextView) dialog_att.findViewById(R.id.txtDialogSurveyMessage);
		display_survey.setVisibility(View.GONE);

		display_inc_id.setText(strRejectMessage);
		display_survey.setText(strSurveyMessage);


		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		Button survey = (Button) dialog_att.findViewById(R.id.btnDialogSurvey);
		survey.setVisibility(View.GONE);
		
		dialog_att.show();
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent in_gallary = new Intent(getApplicationContext(), Dashboard.class);
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(in_gallary);
				dialog_att.cancel();

			}
		});

		survey.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				String hexcolor = "#44b6ae";

				Intent in_gallary = new Intent(getApplicationContext(), EscalationsSurvey.class);
				in_gallary.putExtra("data", hexcolor);
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(in_gallary);
				dialog_att.cancel();

			}
		});
	}

	/**
	 * Collects the rejection reason before the update task runs; the dialog stays open until a
	 * non-empty reason is entered.
	 */
	private void dialogDisplayReasonForRejection() {
		// custom dialog
		dialog_att = new Dialog(ExecutiveEscalationsResolutionDetails.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_iee_reason_for_rejection);

		// set the custom dialog components - text and button
		edtReason = (EditText) dialog_att.findViewById(R.id.edtIncidentDescription);

		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Any text counts, including only spaces, since only the length is checked.
				if (edtReason.length() > 0) {

					strReasonForRejection = edtReason.getText().toString();

					// 0 marks a rejection in Sol_accepted_or_rejected.
					bool_accept_reject = 0;
					inte_accept_reject = 12;

					// execute runs onPreExecute at once on this thread, so the loading dialog is
					// already up when the reason dialog closes on the next line.
					new UpdateResolutionAccept_Reject().execute();

					dialog_att.cancel();

				} else {

					edtReason.setError("Please Enter Reason");
				}
			}
		});
		dialog_att.show();
	}



	//GET RESOLUTION DETAILS FROM WEB SERVICES USING KSOAP2 LIBRARY
	private class GetIncidentResolutionHttpTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Runs on the UI thread before the request; clearing the list first means a failed call
		 * ends with an empty list and the No data found toast.
		 */
		@Override
		protected void onPreExecute() {

			incidentEmpResolution.clear();
			dialog_loading = new Dialog(ExecutiveEscalationsResolutionDetails.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);     	
		}

		/**
		 * Builds a GetResolutionSummary request with four properties, sends it synchronously, and
		 * parses the reply string as XML; every error is caught and logged, so it always returns
		 * null.
		 */
		@Override
		protected Void doInBackground(Void... arg0) {

			//LOADING RESOLUTION DETAILS
			try { 		  
				// The namespace (and method)
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_RES_SUMMARY);

				PropertyInfo pi = new PropertyInfo();
				pi.setName("Incid_no");
				// Incident_ID is a String here but is declared with Integer type, so the declared
				// type and value differ.
				pi.setValue(Incident_ID);
				pi.setType(Integer.class);//Variable type (Datatype)  
				request.addProperty(pi);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("file_type");
				// file_type and order_type are fixed numbers sent with every summary request.
				pi1.setValue(2);
				pi1.setType(Integer.class);//Variable type (Datatype)  
				request.addProperty(pi1);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("order_type");
				pi2.setValue(1);
				pi2.setType(Integer.class);//Variable type (Datatype)  
				request.addProperty(pi2);

				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("DbName");
				pi3.setValue("");
				pi3.setType(String.class);//Variable type (Datatype)  
				request.addProperty(pi3);


				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// dotNet makes ksoap2 encode the envelope in the style expected by .NET SOAP
				// services.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);

				try {
					se.call(SOAP_ACTION_RES_SUMMARY, envelope); 
					// This result is discarded; the response is fetched again for the log and for
					// parsing.
					envelope.getResponse();

					Log.v("RESPONSE DETAILS EMPLOYEE:", "" + envelope.getResponse().toString());

					SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerIncident_EmployeeResolution myRSSHandler = new HanldlerIncident_EmployeeResolution();
					myXMLReader.setContentHandler(myRSSHandler);
					// The response's toString is turned into bytes with the platform default
					// charset and parsed as a complete XML document.
					InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));
					// On success the handler's list replaces the cleared one; parse errors jump to
					// the catch and leave it empty.
					incidentEmpResolution = myRSSHandler.getIncidentEmpResolution();

					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");
				} catch (Exception e) {
					String response = e.toString();
					Log.v("Error:", "" + response);
				}

			} catch (Exception xe) {
			}
			return null;
		}

		/**
		 * Runs on the UI thread; the loading dialog is always closed, and the list is bound only
		 * when at least one entry was parsed.
		 */
		@Override
		protected void onPostExecute(Void result) {

			dialog_loading.cancel();
			try {
				if (incidentEmpResolution.size() > 0) {

					listView_ViewResolSummary.setAdapter(new GetResolutionSumm_Solution());

				} else {

					Toast.makeText(getApplicationContext(), "No data found.", Toast.LENGTH_SHORT).show();
				}
			}

			catch (Exception ex) {
				ex.printStackTrace();
			}
			Log.v("on post execute", "post execute+++");
		}
	}

	/**
	 * Adapter over incidentEmpResolution; getItem returns the position rather than the entry.
	 * getView also writes activity fields, so drawing rows changes the rejection count and button
	 * references.
	 */
	private class GetResolutionSumm_Solution extends BaseAdapter{

		@Override
		public  int getCount() {

			return incidentEmpResolution.size();
		}
		@Override
		public  Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {	
			return  position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call; convertView is never reused.
			LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = li.inflate(R.layout.iee_request_resolution_display, null); {

				// These fields are overwritten for each inflated row, so afterwards they point at
				// the most recently drawn row's buttons.
				btnAccepted = (Button)v.findViewById(R.id.accepted);
				btnRejected = (Button)v.findViewById(R.id.rejected);
				btnRedflag = (Button)v.findViewById(R.id.red_flag_);

				// All three buttons start hidden; the checks below reveal at most accept and
				// reject, or the red flag.
				btnAccepted.setVisibility(View.GONE);
				btnRejected.setVisibility(View.GONE);
				btnRedflag.setVisibility(View.GONE);

				btnAccepted.setOnClickListener(new View.OnClickListener() {  
					@Override
					public void onClick(View v) {

						// 1 marks acceptance; strReasonForRejection is sent unchanged, so it holds
						// null or the last reason entered.
						bool_accept_reject = 1;
						inte_accept_reject = 11;

						new UpdateResolutionAccept_Reject().execute();

					}

				});


				btnRejected.setOnClickListener(new View.OnClickListener() {  
					@Override
					public void onClick(View v) {

						// RejectedCount comes from the first entry's count; for example 2 opens
						// the reason dialog and 3 shows the limit toast.
						if(RejectedCount < 3){

							dialogDisplayReasonForRejection();
						}
						else{

							Toast.makeText(getApplicationContext(), "Your limit for Rejection is completed...", Toast.LENGTH_LONG).show();
						}	
					}
				});

				// Only the first row can offer accept and reject.
				if (position == 0)

				{
					// Buttons appear when the user is the contact or an admin and the status is
					// not Resolution Rejected; for example an ADMIN with status InProgress sees
					// both buttons.
					if (((Affected_Emp_Code.toString().equals(Contact_Code.toString()))
							|| (TELLEVIA_User_Type.toString().equalsIgnoreCase("ADMIN")))
							&& !Incident_Status.equalsIgnoreCase("Resolution Rejected")) {	

						TextView inc_summary = (TextView) v.findViewById(R.id.txtResolutionSummary);
						TextView inc_solution = (TextView) v.findViewById(R.id.txtResolutionSolution);

						IncidentsEmployeeResolutionDetails data = incidentEmpResolution.get(position);
						inc_summary.setText(data.getRes_incident_summary());
						inc_solution.setText(data.getRes_incident_resolution());
						strRejectedCount = data.getRes_incident_rejected_count().toString();
						// A count that is not a plain integer makes Integer.parseInt throw
						// NumberFormatException out of getView.
						RejectedCount = Integer.parseInt(strRejectedCount);
						Log.d("Rejected Count", ""+RejectedCount);

						btnAccepted.setVisibility(View.VISIBLE);
						btnRejected.setVisibility(View.VISIBLE);

					}
					else if (Incident_Status.equalsIgnoreCase("Resolution Rejected")) {

						btnAccepted.setVisibility(View.GONE);
						btnRejected.setVisibility(View.GONE);
						btnRedflag.setVisibility(View.VISIBLE);

						// The survey link is shown here. Its listener opens EscalationsSurvey
						// with a colour extra.
						if ((TELLEVIA_User_Type.equalsIgnoreCase("Employee")) && (RejectedCount == 3)) {

							tv1.setVisibility(View.VISIBLE);
							// survey link opens the feedback screen
							tv1.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									
									String hexcolor = "#44b6ae";
									
									Intent in_gallary = new Intent(getApplicationContext(), EscalationsSurvey.class);
									in_gallary.putExtra("data", hexcolor);
									in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(in_gallary);
									
								}
							});
						}
					}
				}
				else
				{
					btnAccepted.setVisibility(View.GONE);
					btnRejected.setVisibility(View.GONE);
					btnRedflag.setVisibility(View.VISIBLE);
				}	

				// Every row, including row 0, sets strRejectedCount and RejectedCount from the first
				// (newest) entry, so both hold its count whichever row was rendered last.
				TextView inc_summary = (TextView) v.findViewById(R.id.txtResolutionSummary);
				TextView inc_solution = (TextView) v.findViewById(R.id.txtResolutionSolution);

				IncidentsEmployeeResolutionDetails data = incidentEmpResolution.get(position);
				inc_summary.setText(data.getRes_incident_summary());
				inc_solution.setText(data.getRes_incident_resolution());
				strRejectedCount = incidentEmpResolution.get(0).getRes_incident_rejected_count().toString();
				RejectedCount = Integer.parseInt(strRejectedCount);
				Log.d("Rejected Count", ""+RejectedCount);
			}
			// The block above is a plain scope block; the freshly inflated row is returned for
			// every position.
			return v;
		}
	}


	/**
	 * Sends the accept or reject decision for the current incident and chooses the result dialog
	 * from the first parsed reply entry.
	 */
	private class  UpdateResolutionAccept_Reject extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {

			// Replaces the dialog_loading reference, so only this task's dialog is closed in its
			// onPostExecute.
			dialog_loading = new Dialog(ExecutiveEscalationsResolutionDetails.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);     
		}

		/**
		 * Builds a GetUpdateResolution request from the shared fields, sends it synchronously and
		 * parses the reply; errors are logged or swallowed, never rethrown.
		 */
		@Override
		protected Void doInBackground(Void... arg0) {

			//SENDING ACCEPT / REJECT RESOLUTION
			try { 		  
				// The namespace (and method)
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_ACCEPT_REJECT);				

				PropertyInfo pi = new PropertyInfo();
				pi.setName("Incid_no");
				pi.setValue(Incident_ID);
				pi.setType(Integer.class);//Variable type (Datatype)  
				request.addProperty(pi);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("Sol_accepted_or_rejected");
				// 1 for accept, 0 for reject, as set by the caller before execute.
				pi1.setValue(bool_accept_reject);
				pi1.setType(Integer.class);//Variable type (Datatype)  
				request.addProperty(pi1);
				
				PropertyInfo pi11 = new PropertyInfo();
				pi11.setName("create_user");
				// Affected_Emp_Code_Search is a String here but is declared with Integer type.
				pi11.setValue(Affected_Emp_Code_Search);
				pi11.setType(Integer.class);//Variable type (Datatype)  
				request.addProperty(pi11);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("Login_modified");
				pi2.setValue(strUserName);
				pi2.setType(String.class);//Variable type (Datatype)  
				request.addProperty(pi2);

				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("accepted_or_rejected_on");
				pi3.setValue(strCurrentDate);
				pi3.setType(String.class);//Variable type (Datatype)  
				request.addProperty(pi3);

				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("Solution");
				// Sent as Solution for both accept and reject, even though only the reason dialog
				// sets it.
				pi4.setValue(strReasonForRejection);
				pi4.setType(String.class);//Variable type (Datatype)  
				request.addProperty(pi4);

				PropertyInfo pi5 = new PropertyInfo();
				pi5.setName("DBName");
				pi5.setValue("");
				pi5.setType(String.class);//Variable type (Datatype)  
				request.addProperty(pi5);

				// Logs the whole request, including the user name and reason text.
				Log.v("All Soap Values", "" + request);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);

				try {
					httpTransport.call(SOAP_ACTION_ACCEPT_REJETC, envelope);
					envelope.getResponse();
					
					Log.v("RESPONSE Incident Create:", "" + envelope.getResponse().toString());

					SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					Hanldler_Accept_RejectedResolution myRSSHandler = new Hanldler_Accept_RejectedResolution();
					myXMLReader.setContentHandler(myRSSHandler);
					InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));
					// Only the first element of this list is read in onPostExecute.
					incidentAcceptRejectResolution = myRSSHandler.getIncidentAccetpRejectResolution();


				} catch (Exception e) {
					String response = e.toString();
					Log.v("Error:", "" + response);
				}

			} catch (Exception xe) {

			}
			return null;

		}

		/**
		 * Runs on the UI thread; it closes the loading dialog and stores the reply's count in
		 * strRejectedCount so the add button sees it.
		 */
		@Override
		protected void onPostExecute(Void result) {

			dialog_loading.cancel();

			// no parsed result (e.g. request failed): report the update as failed
			if (incidentAcceptRejectResolution.isEmpty()) {
				strRejectMessage = "Your resolution has been not updated successfully...!";
				dialogDisplayResolution();
				return;
			}

			// Only the first parsed entry decides the outcome.
			IncidentsAcceptRejectResolutionDetails data = incidentAcceptRejectResolution.get(0);
			strResponse = data.getRes_incident_true();
			strRejectedCount = data.getRes_incident_rejected_count().toString();

			// For a reply of $false$0$ with count "3" the accepted dialog (to Dashboard) opens;
			// with count "2" dialogDisplayResolution shows strRejectMessage, which is still the
			// success text unless an earlier path replaced it.
			if(strResponse.equalsIgnoreCase("$false$0$")) {

				if(strRejectedCount.toString().equalsIgnoreCase("3")){

					dialogDisplayAcceptedResolution();
				} else {
					dialogDisplayResolution();
				}
			} else if (strResponse.equalsIgnoreCase("$true$1$")){
				dialogDisplayAcceptedResolution();
			} else {
				// Any other reply string is reported as not updated before returning to the
				// details screen.
				strRejectMessage = "Your resolution has been not updated successfully...!";
				dialogDisplayResolution();
			}
			Log.v("on post execute", "post execute+++");

		}
	}

}
