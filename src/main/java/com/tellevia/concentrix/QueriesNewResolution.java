/*
 * Lets the user enter a summary and solution for an incident and sends them to a SOAP service's
 * UpdateIncidentResolution operation. onCreate reads the endpoint URL, incident id, user name and
 * creating-user code from shared preferences, and wires the submit button. The button copies the
 * trimmed text into the Solution and Summary fields and then starts HttpTaskUpdateResolutionAdmin.
 * That task shows a loading dialog, makes the SOAP call off the UI thread, and then shows either
 * an error toast or a confirmation dialog whose OK button returns to QueriesDetails.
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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class QueriesNewResolution extends Activity {

	private String strCurrentDate;
	SharedPreferences sp_url;
	public String SOAP_ADDRESS;
	private String TELLEVIA_User_Type, UserNameType;

	private String Incident_Status, Affected_Emp_Code, Affected_Emp_Code_Search;

	ProgressDialog pd, pd_a, pd_b;
	Dialog dialog_loading;
	private Dialog dialog_att;

	private String Incident_ID;
	Dialog dialog_resolution;
	ProgressDialog pd_resolution;

	ProgressDialog pd_status_chng;
	private EditText edt_ResolutionSolution, edt_ResolutionSummary;

	private Button btn_OpenResolution;

	final public String SOAP_ACTION_UPDATE_RESOLUTION_ADMIN = "http://tempuri.org/UpdateIncidentResolution";
	final public String OPERATION_NAME_UPDATE_RESOLUTION_ADMIN = "UpdateIncidentResolution";
	final public String NAMESPACE = "http://tempuri.org/";
	Object response_insert_resolution = null;
	private String strUserName;

	String service_req_summary = "";
	String service_req_solution = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.queries_new_resolution);

		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_text);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);

		TextView mTitleTextView = (TextView) findViewById(R.id.mytext);
		mTitleTextView.setText("New Resolution");

		edt_ResolutionSolution = (EditText) findViewById(R.id.edtResolutionSolution);
		edt_ResolutionSummary = (EditText) findViewById(R.id.edtResolutionSummary);

		btn_OpenResolution = (Button) findViewById(R.id.btnOpenResolution);

		// The endpoint URL for every SOAP call comes from here. Each preference read in this
		// method falls back to the same literal default when its key is absent.
		sp_url = getSharedPreferences("ConnectURL", Context.MODE_PRIVATE);
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString()
				.trim();
		Log.v("URL", SOAP_ADDRESS + "");

		SharedPreferences sp0 = getSharedPreferences("TELLEVIA_USERTYPE",
				Context.MODE_PRIVATE);
		TELLEVIA_User_Type = sp0.getString("TELLEVIA_USERTYPE_SAVE", "iit");

		SharedPreferences sp = getSharedPreferences("Inc_ID",
				Context.MODE_PRIVATE);
		// Incident_ID and Incident_Status share one preferences file. The id is sent twice in the
		// request, as incid_no and as obj_id.
		Incident_ID = sp.getString("spf_Inc_ID_Save", "iit");
		Incident_Status = sp.getString("spf_Inc_Status_Save", "iit").trim();

		SharedPreferences sp1 = getSharedPreferences("Affected_Emp_Code",
				Context.MODE_PRIVATE);
		Affected_Emp_Code = sp1.getString("Affected_Emp_Code_Save", "iit");

		SharedPreferences sp2 = getSharedPreferences("USERTYPE",
				Context.MODE_PRIVATE);
		UserNameType = sp2.getString("UserType_Save", "iit");

		SharedPreferences sp3 = getSharedPreferences("CreateUserSearch",
				Context.MODE_PRIVATE);
		// This value, not Affected_Emp_Code, is what the request sends as createuser.
		Affected_Emp_Code_Search = sp3.getString("spf_CreateUserSearch_Save",
				"iit");
		
		SharedPreferences sp5 = getSharedPreferences("USERNAME",
				Context.MODE_PRIVATE);
		// The stored user name is sent as login_modified.
		strUserName = sp5.getString("USERNAME_SAVE", "iit");
		Log.i("USERNAME:", strUserName);

		DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 1);

		strCurrentDate = dateFormat.format(cal.getTime());
		Log.i("Current Date : ", "" + strCurrentDate);

		Log.v("V0", "" + TELLEVIA_User_Type.toString());
		Log.v("V1", "" + Affected_Emp_Code.toString());
		Log.v("V2", "" + UserNameType.toString());
		Log.v("V3", "" + Affected_Emp_Code_Search.toString());
		Log.v("V4", "" + Incident_ID.toString());
		Log.v("V5", "" + Incident_Status.toString());

		btn_OpenResolution.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming before the length check makes whitespace-only input count as empty: "
				// " trims to length 0, so the toast is shown instead of the request. The values
				// are stored in fields because the background task reads them there.
				Solution = edt_ResolutionSolution.getText().toString().trim();
				Summary = edt_ResolutionSummary.getText().toString().trim();

				if (Solution.length() > 0 && Summary.length() > 0) {
					// A fresh task is created on each click because an AsyncTask instance can be
					// executed only once.
					new HttpTaskUpdateResolutionAdmin().execute();
				} else {
					Toast.makeText(getApplicationContext(),
							"Please enter Summary & Solution.",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * These are written on the UI thread before execute() and read in doInBackground. execute()
	 * makes the writes visible to the worker thread.
	 */
	String Solution = null;
	String Summary = null;

	/**
	 * Called only from onPostExecute when failed is false. The dialog is not cancelable, so the
	 * user can leave it only through OK.
	 */
	private void dialogDisplayResolution() {

		dialog_att = new Dialog(QueriesNewResolution.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_resolution);
		dialog_att.setCancelable(false);

		TextView tx = (TextView) dialog_att
				.findViewById(R.id.txtDialogIncidentId);
		tx.setText("Your resolution has been updated successfully...!");

		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent in_gallary = new Intent(getApplicationContext(),
						QueriesDetails.class);
				// With CLEAR_TOP, if QueriesDetails is already in the task, the activities above
				// it, including this screen, are finished rather than stacking a second copy.
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(in_gallary);
				dialog_att.cancel();

			}
		});

		dialog_att.show();

	}

	private class HttpTaskUpdateResolutionAdmin extends
			AsyncTask<Void, Void, Void> {

		/**
		 * This stays false only if both building the request and the SOAP call finish without an
		 * exception. The response content itself is never checked.
		 */
		private boolean failed = false;

		@Override
		protected void onPreExecute() {
			// The dialog is kept in a shared field so onPostExecute can cancel it.
			dialog_loading = new Dialog(QueriesNewResolution.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);

			dialog_loading.show();
			// Because the dialog is not cancelable, Back cannot dismiss it while the call is
			// running.
			dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// The property names and their order below form the parameter list the service
				// operation receives.
				SoapObject request = new SoapObject(NAMESPACE,
						OPERATION_NAME_UPDATE_RESOLUTION_ADMIN);
				PropertyInfo pi = new PropertyInfo();
				pi.setName("incid_no");
				pi.setValue(Incident_ID);
				// Incident_ID is a String read from preferences, but here it is declared as
				// Integer in the envelope.
				pi.setType(Integer.class);
				request.addProperty(pi);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("solution");
				pi1.setValue(Solution);
				pi1.setType(String.class);
				request.addProperty(pi1);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("summary");
				pi2.setValue(Summary);
				pi2.setType(String.class);
				request.addProperty(pi2);

				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("createuser");
				pi3.setValue(Affected_Emp_Code_Search);
				pi3.setType(String.class);
				request.addProperty(pi3);

				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("obj_id");
				pi4.setValue(Incident_ID);
				pi4.setType(Integer.class);
				request.addProperty(pi4);

				PropertyInfo pi5 = new PropertyInfo();
				pi5.setName("login_modified");
				pi5.setValue(strUserName);
				pi5.setType(String.class);
				request.addProperty(pi5);


				PropertyInfo pi6 = new PropertyInfo();
				pi6.setName("dbamename");
				// dbamename is always sent as an empty string.
				pi6.setValue("");
				pi6.setType(String.class);
				request.addProperty(pi6);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// dotNet makes ksoap2 serialize parameters in the namespace-qualified form that
				// .NET ASMX services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);

				try {
					se.call(SOAP_ACTION_UPDATE_RESOLUTION_ADMIN, envelope);

					// Any reply that does not throw counts as success, whatever it contains.
					response_insert_resolution = envelope.getResponse();
					Log.v("RESPONSE Insert Resolution:",
							envelope.getResponse().toString().trim() + "");

				} catch (Exception exception) {
					// On a call failure, the exception text takes the place of the response so
					// that it can be logged.
					response_insert_resolution = exception.toString();
					failed = true;
					Log.v("Error:", response_insert_resolution + "");
				}
			} catch (Exception e) {
				// The outer catch covers exceptions raised while building the request or the
				// transport.
				failed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// onPostExecute runs on the UI thread, so it can safely dismiss the dialog and show
			// the toast or the follow-up dialog.
			dialog_loading.cancel();

			if (failed) {
				Toast.makeText(getApplicationContext(),
						"Unable to update resolution. Please try again.",
						Toast.LENGTH_SHORT).show();
			} else {
				dialogDisplayResolution();
			}

			Log.v("on post execute", "post execute+++");
		}
	}
}
