/*
 * Lets the user add an activity note to the current service request and submits it with a SOAP
 * insert call. onCreate loads the server address, request id and user values from shared
 * preferences and shows the id. Pressing submit copies the trimmed summary and details into
 * fields, starts CreateActTask and clears the inputs. The task builds the request from those
 * fields on a background thread and stores the trimmed reply in strResponse. onPostExecute then
 * either shows a success dialog that reopens ServiceReqActivityDetails, or restores the typed text
 * and shows an error toast.
 */
package com.tellevia.concentrix;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.incident.utils.ActivityGetDetails;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ServiceReqNewNotesCreate extends Activity implements
		View.OnClickListener {

	private EditText edt_ActivitySummary, edt_ActivitySolution;
	private Dialog dialog_att;
	private Button btn_ActivitySubmit;
	SharedPreferences sp_url;
	/**
	 * strResponse starts null and is set only when an insert call returns a reply.
	 */
	String strResponse, Affected_Emp_Code, ServiceRequest_Status,
			Affected_Emp_Code_Search, UserNameType, TELLEVIA_User_Type, UserName;
	public List<ActivityGetDetails> activityGetDetails = new ArrayList<ActivityGetDetails>();

	public String SOAP_ADDRESS;
	public final String SOAP_ACTION_INS = "http://tempuri.org/InsertService_ReqActivityNodes";
	public final String OPERATION_NAME_INS = "InsertService_ReqActivityNodes";

	public final String SOAP_ACTION_GET = "http://tempuri.org/GetService_ReqActivityDetails";
	public final String OPERATION_NAME_GET = "GetService_ReqActivityDetails";

	public final String NAMESPACE = "http://tempuri.org/";
	TextView txt_ServiceRequestId;
	String ServiceRequest_ID = "", strActSummary, strActSolution;
	Dialog dialog_loading;
	ProgressDialog pd, pd_getdata;
	/**
	 * A snapshot of the inputs taken in onClick. The background task reads these strings instead
	 * of the EditTexts, and onPostExecute uses them to refill the form after a failure.
	 */
	String activitySummary = "", activityDetails = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servicereq_new_note);

		// ActionBar textview change
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_text);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		TextView title = (TextView) findViewById(R.id.mytext);
		title.setText("New Note");

		txt_ServiceRequestId = (TextView) findViewById(R.id.txtServiceRequestId);
		btn_ActivitySubmit = (Button) findViewById(R.id.btnActivitySubmit);
		edt_ActivitySummary = (EditText) findViewById(R.id.edtActivitySummary);
		edt_ActivitySolution = (EditText) findViewById(R.id.edtActivitySolution);

		btn_ActivitySubmit.setOnClickListener(this);

		sp_url = getSharedPreferences("ConnectURL", MODE_PRIVATE);
		// Uses the same preference key and "iit" fallback as the details screen, so both screens
		// call the same server.
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString()
				.trim();
		Log.v("URL", "" + SOAP_ADDRESS);

		TELLEVIA_User_Type = getSharedPreferences("TELLEVIA_USERTYPE", MODE_PRIVATE)
				.getString("TELLEVIA_USERTYPE_SAVE", "iit");

		SharedPreferences sp_incident_id = getSharedPreferences("Req_ID", MODE_PRIVATE);
		ServiceRequest_ID = sp_incident_id.getString("spf_Req_ID_Save", "iit");
		ServiceRequest_Status = sp_incident_id.getString("spf_Status_Save",
				"iit");

		Affected_Emp_Code = getSharedPreferences("Affected_Emp_Code", MODE_PRIVATE)
				.getString("Affected_Emp_Code_Save", "iit");

		UserNameType = getSharedPreferences("USERTYPE", MODE_PRIVATE).getString(
				"UserType_Save", "iit");

		Affected_Emp_Code_Search = getSharedPreferences("CreateUserSearch", MODE_PRIVATE)
				.getString("spf_CreateUserSearch_Save", "iit");

		UserName = getSharedPreferences("USERNAME", MODE_PRIVATE).getString(
				"USERNAME_SAVE", "iit");

		Log.v("V0", "" + TELLEVIA_User_Type.toString());
		Log.v("V1", "" + Affected_Emp_Code.toString());
		Log.v("V2", "" + UserNameType.toString());
		Log.v("V3", "" + Affected_Emp_Code_Search.toString());
		Log.v("V4", "" + ServiceRequest_ID.toString());
		Log.v("V5", "" + UserName.toString());

		// Shows the id read from preferences, which is the same value sent as service_req_no with
		// the note.
		txt_ServiceRequestId.setText(ServiceRequest_ID);

	}

	// ******************** Success Dialog *********************

	private void dialogDisplayResolution() {

		// A new dialog is built each time the method is called. It is non-cancelable, so only its
		// OK button closes it.
		dialog_att = new Dialog(ServiceReqNewNotesCreate.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_resolution);
		dialog_att.setCancelable(false);

		TextView txt_title = (TextView) dialog_att
				.findViewById(R.id.txtDialogIncidentId);
		txt_title.setText("Your activity detail has been updated successfully...!");

		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent in_gallary = new Intent(getApplicationContext(),
						ServiceReqActivityDetails.class);
				// CLEAR_TOP finishes the activities above an existing ServiceReqActivityDetails in
				// this task, including this form. With the default launch mode that instance is
				// also recreated, so its onCreate fetches the notes again.
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(in_gallary);
				dialog_att.cancel();
			}
		});

		dialog_att.show();
	}

	/********************** Create Activity Note Task *********************/

	public class CreateActTask extends AsyncTask<Void, Void, Void> {

		protected void onPreExecute() {

			dialog_loading = new Dialog(ServiceReqNewNotesCreate.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
		}

		protected Void doInBackground(final Void... unused) {

			try {

				SoapObject request = new SoapObject(NAMESPACE,
						OPERATION_NAME_INS);

				// Properties are added in this order: request number, summary, details, two
				// user-type values, the user name, and a fixed company value.
				PropertyInfo pi = new PropertyInfo();
				String userName = "service_req_no";
				pi.setName(userName);
				pi.setValue(ServiceRequest_ID);
				pi.setType(Integer.class);
				request.addProperty(pi);

				PropertyInfo pi1 = new PropertyInfo();
				String summary = "summary";
				pi1.setName(summary);
				pi1.setValue(activitySummary);
				pi1.setType(String.class);
				request.addProperty(pi1);

				PropertyInfo pi2 = new PropertyInfo();
				String details = "activity_details";
				pi2.setName(details);
				pi2.setValue(activityDetails);
				pi2.setType(String.class);
				request.addProperty(pi2);

				PropertyInfo pi3 = new PropertyInfo();
				String login_created_by = "login_created";
				pi3.setName(login_created_by);
				// Both login_created and node_attached_by_userid carry the UserNameType preference
				// value.
				pi3.setValue(UserNameType);
				pi3.setType(String.class);
				request.addProperty(pi3);

				PropertyInfo pi4 = new PropertyInfo();
				String created_emp_code = "node_attached_by_userid";
				pi4.setName(created_emp_code);
				pi4.setValue(UserNameType);
				pi4.setType(String.class);
				request.addProperty(pi4);

				PropertyInfo pi5 = new PropertyInfo();
				String contact_person = "activity_added";
				pi5.setName(contact_person);
				pi5.setValue(UserName);
				pi5.setType(String.class);
				request.addProperty(pi5);

				PropertyInfo pi6 = new PropertyInfo();
				String company = "company";
				pi6.setName(company);
				// The company field is always the constant 100 and is not read from preferences.
				pi6.setValue(100);
				pi6.setType(Integer.class);
				request.addProperty(pi6);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapSerializationEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						SOAP_ADDRESS);

				try {

					// The inner catch only logs transport or parse failures. strResponse then
					// keeps its previous value, and onPostExecute treats anything other than
					// "true" as a failure.
					androidHttpTransport.call(SOAP_ACTION_INS, envelope);
					envelope.getResponse();
					Log.v("RESPONSE  Resolution created:",
							"" + envelope.getResponse().toString());
					// Trimmed so that a reply with surrounding whitespace, such as " true ", still
					// matches "true" exactly.
					strResponse = envelope.getResponse().toString().trim();

				} catch (Exception ex2) {
					String Error1 = ex2.toString();
					Log.v("Error:", "" + Error1);

				}

			} catch (Exception ex) {
			}
			return null;
		}

		protected void onPostExecute(final Void unused) {

			dialog_loading.cancel();
			// strResponse stays null when the service call failed
			if ("true".equals(strResponse)) {
				// Only an exact "true" reply counts as success. Any other reply puts the typed
				// text back and shows a message.
				dialogDisplayResolution();
			} else {
				edt_ActivitySummary.setText(activitySummary);
				edt_ActivitySolution.setText(activityDetails);
				Toast.makeText(getApplicationContext(),
						"Unable to save activity note, please try again",
						Toast.LENGTH_SHORT).show();
			}

			Log.v("on post execute", "post execute+++");
		}
	}

	/**
	 * The single click handler for this activity. Only the submit button id is acted on.
	 */
	public void onClick(View v) {

		if (v.getId() == R.id.btnActivitySubmit) {
			activitySummary = edt_ActivitySummary.getText().toString().trim();
			activityDetails = edt_ActivitySolution.getText().toString().trim();

			// Both fields must be non-empty after trimming, so whitespace-only input counts as
			// empty. For example, summary "  " with details "done" shows the fill-in toast and
			// sends nothing.
			if (activitySummary.length() > 0 && activityDetails.length() > 0) {
				// The inputs are cleared right after the task starts. The task reads the saved
				// strings, not the EditTexts, so clearing does not change what is sent.
				new CreateActTask().execute();
				edt_ActivitySolution.setText("");
				edt_ActivitySummary.setText("");

			} else {
				Toast.makeText(getApplicationContext(),
						"Please fill activity summary & detail",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
