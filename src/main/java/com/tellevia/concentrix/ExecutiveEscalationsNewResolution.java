/*
 * Collects a solution and summary for an escalated incident and posts them to a SOAP service, then
 * lets the user return to the details screen. onCreate reads the service address, incident id,
 * creator code and login name from several SharedPreferences files into fields; the Submit button
 * checks the inputs and starts HttpTaskUpdateResolutionAdmin. That task reads those fields and the
 * Solution/Summary fields in the background and sets its failure flag. On success it opens the
 * confirmation dialog, whose OK button starts ExecutiveEscalationsDetails; onDestroy cancels the
 * task and tears down any dialog still showing.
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

import com.tellevia.advance.incident.utils.IncidentsOpenResolutionDetails;
import com.tellevia.login.util.LoginAuth_Response;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ExecutiveEscalationsNewResolution extends Activity {
	private EditText edt_ResolutionSolution, edt_ResolutionSummary;

	private Button btn_DialogResolutCancel, btn_OpenResolution;

	Dialog dialog_loading;
	Dialog dialog_resolution;
	int inte_accept_reject, bool_accept_reject;
	public String SOAP_ADDRESS;
	ProgressDialog pd, pd_a, pd_b, pd_resolution;
	String Solution, Summary, service_req_summary = "",
			service_req_solution = "", strCurrentDate = null;
	EditText edt_solution, edt_summary;

	private Dialog dialog_att;
	private String Incident_ID, Incident_Status, Affected_Emp_Code,
			Affected_Emp_Code_Search, UserNameType, TELLEVIA_User_Type,
			spinner_text, strUserName;
	ProgressDialog pd_status_chng;
	/**
	 * The SOAP action and operation name must match the service's UpdateIncidentResolution method
	 * under NAMESPACE, or the server rejects the call.
	 */
	public final String SOAP_ACTION_UPDATE_RESOLUTION_ADMIN = "http://tempuri.org/UpdateIncidentResolution";
	public final String OPERATION_NAME_UPDATE_RESOLUTION_ADMIN = "UpdateIncidentResolution";
	public final String NAMESPACE = "http://tempuri.org/";

	Object response_insert_resolution = null, obj_change_status = null;
	LoginAuth_Response login_AuthResponse;
	IncidentsOpenResolutionDetails incidents_OpenResolutionDetails;

	SharedPreferences sp_url;

	private HttpTaskUpdateResolutionAdmin task_update_resolution;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.executive_escalation_new_resolution);

		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_text);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		TextView textview = (TextView) findViewById(R.id.mytext);
		textview.setText("New Resolution");

		edt_ResolutionSolution = (EditText) findViewById(R.id.edtResolutionSolution);
		edt_ResolutionSummary = (EditText) findViewById(R.id.edtResolutionSummary);
		btn_OpenResolution = (Button) findViewById(R.id.btnOpenResolution);

		// The endpoint comes from stored preferences rather than a constant, so the same build can
		// point at whichever server was saved at login; if nothing was saved, the literal fallback
		// is used as the address.
		sp_url = getSharedPreferences("ConnectURL", MODE_PRIVATE);
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString()
				.trim();
		Log.v("URL", "" + SOAP_ADDRESS);

		SharedPreferences sp_cnx_user_type = getSharedPreferences(
				"TELLEVIA_USERTYPE", 0);
		TELLEVIA_User_Type = sp_cnx_user_type.getString("TELLEVIA_USERTYPE_SAVE",
				"iit");

		SharedPreferences sp_inc_id = getSharedPreferences("Inc_ID", MODE_PRIVATE);
		// Incident_ID is sent twice below, as incid_no and obj_id, so both parameters always carry
		// the same value.
		Incident_ID = sp_inc_id.getString("spf_Inc_ID_Save", "iit");
		Incident_Status = sp_inc_id.getString("spf_Inc_Status_Save", "iit")
				.trim();

		SharedPreferences sp_emp_code = getSharedPreferences(
				"Affected_Emp_Code", 0);
		Affected_Emp_Code = sp_emp_code.getString("Affected_Emp_Code_Save",
				"iit");

		SharedPreferences sp_user_type = getSharedPreferences("USERTYPE", MODE_PRIVATE);
		UserNameType = sp_user_type.getString("UserType_Save", "iit");

		SharedPreferences sp_employee_code_search = getSharedPreferences(
				"CreateUserSearch", 0);
		Affected_Emp_Code_Search = sp_employee_code_search.getString(
				"spf_CreateUserSearch_Save", "iit");

		SharedPreferences sp_Username = getSharedPreferences("USERNAME", MODE_PRIVATE);
		strUserName = sp_Username.getString("USERNAME_SAVE", "iit");
		Log.i("USERNAME:", strUserName);

		DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

		Calendar cal = Calendar.getInstance();
		// Adding one day through Calendar rather than to a day field lets month and year roll over
		// correctly; the result is tomorrow's date as MM/dd/yyyy.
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
			public void onClick(View arg0) {

				// Trimming first means input made only of spaces counts as empty and gets the
				// toast instead of a request.
				Solution = edt_ResolutionSolution.getText().toString().trim();
				Summary = edt_ResolutionSummary.getText().toString().trim();

				if (Solution.length() > 0 && Summary.length() > 0) {

					// Each tap creates a new task because an AsyncTask can run only once. While it
					// runs, the non-cancelable loading dialog covers the screen, which keeps a
					// second tap from starting another request.
					task_update_resolution = new HttpTaskUpdateResolutionAdmin();
					task_update_resolution.execute();
				} else {
					Toast.makeText(getApplicationContext(),
							"Please enter Summary & Solution.",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (task_update_resolution != null) {
			// cancel(false) lets a running SOAP call finish, but AsyncTask then calls onCancelled
			// instead of onPostExecute. The loading dialog is therefore dismissed here, and no
			// confirmation dialog is shown on a destroyed activity.
			task_update_resolution.cancel(false);
		}
		if (dialog_loading != null && dialog_loading.isShowing()) {
			dialog_loading.dismiss();
		}
		if (dialog_att != null) {
			dialog_att.dismiss();
			dialog_att = null;
		}
		super.onDestroy();
	}

	private void dialogDisplayResolution() {

		dialog_att = new Dialog(ExecutiveEscalationsNewResolution.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_resolution);
		// Not cancelable, so the back key cannot close it; OK is the only way out, and it always
		// navigates to the details screen.
		dialog_att.setCancelable(false);

		TextView txt_incident_id = (TextView) dialog_att
				.findViewById(R.id.txtDialogIncidentId);
		txt_incident_id.setText("Your resolution has been created.");

		Button btn_Ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		btn_Ok.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in_gallary = new Intent(getApplicationContext(),
						ExecutiveEscalationsDetails.class);
				// CLEAR_TOP finishes every activity above an existing ExecutiveEscalationsDetails,
				// including this one, so back does not return to the filled-in form.
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(in_gallary);
				dialog_att.cancel();
			}
		});
		dialog_att.show();

	}

	/**
	 * Sends the resolution off the UI thread. The loading dialog is created in onPreExecute and
	 * cancelled in onPostExecute, both of which run on the UI thread, or dismissed in onDestroy
	 * if the screen goes away first.
	 */
	private class HttpTaskUpdateResolutionAdmin extends
			AsyncTask<Void, Void, Void> {

		/**
		 * Set from doInBackground on the worker thread and read in onPostExecute after the task
		 * completes; it decides between the error toast and the confirmation dialog.
		 */
		private boolean bool_failed = false;

		@Override
		protected void onPreExecute() {
			dialog_loading = new Dialog(
					ExecutiveEscalationsNewResolution.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {

				// The seven properties are added in the order the service's parameter list
				// declares them, each named exactly as the server expects.
				SoapObject request = new SoapObject(NAMESPACE,
						OPERATION_NAME_UPDATE_RESOLUTION_ADMIN);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("incid_no");
				pi1.setValue(Incident_ID);
				pi1.setType(Integer.class);
				request.addProperty(pi1);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("solution");
				pi2.setValue(Solution);
				pi2.setType(String.class);
				request.addProperty(pi2);

				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("summary");
				pi3.setValue(Summary);
				pi3.setType(String.class);
				request.addProperty(pi3);

				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("createuser");
				pi4.setValue(Affected_Emp_Code_Search);
				pi4.setType(String.class);
				request.addProperty(pi4);

				PropertyInfo pi5 = new PropertyInfo();
				pi5.setName("obj_id");
				pi5.setValue(Incident_ID);
				pi5.setType(Integer.class);
				request.addProperty(pi5);

				PropertyInfo pi6 = new PropertyInfo();
				pi6.setName("login_modified");
				pi6.setValue(strUserName);
				pi6.setType(String.class);
				request.addProperty(pi6);

				PropertyInfo pi7 = new PropertyInfo();
				pi7.setName("dbamename");
				pi7.setValue("");
				pi7.setType(String.class);
				request.addProperty(pi7);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// dotNet makes ksoap2 qualify the parameters with the namespace the way ASP.NET
				// services expect; without it, the server may see every argument as missing.
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				HttpTransportSE aht = new HttpTransportSE(SOAP_ADDRESS);
				// The inner catch covers the network call and response parsing and keeps the
				// exception text for logging. The outer catch covers request building. Both set
				// bool_failed, so any failure ends in the same toast.
				try {
					aht.call(SOAP_ACTION_UPDATE_RESOLUTION_ADMIN, envelope);
					response_insert_resolution = envelope.getResponse();
					Log.v("RESPONSE Insert Resolution:", ""
							+ envelope.getResponse().toString().trim());
				} catch (Exception e) {
					response_insert_resolution = e.toString();
					bool_failed = true;
					Log.v("Error:", "" + response_insert_resolution);
				}

			} catch (Exception e) {
				bool_failed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Always cancel the loading dialog before branching, so it closes on both the success
			// and the failure path.
			dialog_loading.cancel();
			if (bool_failed) {
				Toast.makeText(getApplicationContext(),
						"Resolution could not be saved. Please try again.",
						Toast.LENGTH_SHORT).show();
				return;
			}
			dialogDisplayResolution();

			Log.v("on post execute", "post execute+++");
		}
	}

}
