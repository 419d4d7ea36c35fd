/*
 * Lets the user write a summary and details for an activity note and sends them to a SOAP service
 * for the incident stored in shared preferences. onCreate reads the service address, incident and
 * user values from preferences and shows the incident ID. The submit handler copies the trimmed
 * inputs into activitySummary and activityDetails, clears the fields and starts CreateActTask. The
 * task sends seven named values in one request and stores the reply in strResponse; onPostExecute
 * then either opens the success dialog, whose OK button returns to QueriesDetails, or puts the
 * saved text back into the fields.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/*
 * Adds a new activity note (summary and details) to the selected incident.
 */
public class QueriesActivityNotesCreate extends Activity implements OnClickListener {

	private Button btn_ActivitySubmit,btn_ActivityCancl;
	private EditText edt_ActivitySummary,edt_ActivitySolution;
	private TextView txt_ActivityNotesDisply;
	private ListView listView_GetActivityNotes;

	public String SOAP_ADDRESS;

	TextView txtIncidentRequestId;

	public final String SOAP_ACTION_INS = "http://tempuri.org/InsertActivityNodes";

	public final String OPERATION_NAME_INS = "InsertActivityNodes";

	public final String NAMESPACE = "http://tempuri.org/";

	/**
	 * Written by the background task and read in onPostExecute; onPreExecute resets it so an
	 * earlier reply is never reused.
	 */
	String strResponse;

	String strActSummary,strActSolution;
	private Dialog dialog_att;

	String TELLEVIA_User_Type,Incident_ID,Incident_Status,
	Affected_Emp_Code,UserNameType,UserName,Affected_Emp_Code_Search;

	SharedPreferences sp_url;
	ProgressDialog pd;
	Dialog dialog_loading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.queries_activitynotes);

		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_text);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);

		TextView  face = (TextView)findViewById(R.id.mytext);
		face.setText("New Note");


		btn_ActivitySubmit= (Button) findViewById(R.id.btnActivitySubmit);
		edt_ActivitySummary = (EditText) findViewById(R.id.edtActivitySummary);
		edt_ActivitySolution = (EditText) findViewById(R.id.edtActivitySolution);
		txtIncidentRequestId= (TextView)findViewById(R.id.txtIncidentRequestId);

		// Only the submit button is registered with this listener; onClick dispatches by view ID.
		btn_ActivitySubmit.setOnClickListener(this);

		sp_url=getSharedPreferences("ConnectURL",MODE_PRIVATE);
		// Same preferences file and key as the list screen, so both screens call the same service
		// address.
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE","iit").toString().trim();
		Log.v("URL",""+SOAP_ADDRESS);

		SharedPreferences sp_Type=getSharedPreferences("TELLEVIA_USERTYPE",MODE_PRIVATE);
		TELLEVIA_User_Type = sp_Type.getString("TELLEVIA_USERTYPE_SAVE","iit");

		SharedPreferences sp_Code=getSharedPreferences("Inc_ID",MODE_PRIVATE);
		Incident_ID = sp_Code.getString("spf_Inc_ID_Save","iit");
		Incident_Status = sp_Code.getString("spf_Inc_Status_Save","iit");

		SharedPreferences sp_code=getSharedPreferences("Affected_Emp_Code",MODE_PRIVATE);			
		Affected_Emp_Code = sp_code.getString("Affected_Emp_Code_Save","iit");

		SharedPreferences spUserName = getSharedPreferences("USERTYPE",MODE_PRIVATE);		
		UserNameType = spUserName.getString("UserType_Save","iit");

		SharedPreferences spString = getSharedPreferences("CreateUserSearch",MODE_PRIVATE);		
		Affected_Emp_Code_Search = spString.getString("spf_CreateUserSearch_Save","iit");
		
		SharedPreferences sp=getSharedPreferences("USERNAME",MODE_PRIVATE);		
		UserName = sp.getString("USERNAME_SAVE","iit");
		
		Log.v("V0",""+TELLEVIA_User_Type.toString());
		Log.v("V1",""+Affected_Emp_Code.toString());
		Log.v("V2",""+UserNameType.toString());
		Log.v("V3",""+Affected_Emp_Code_Search.toString());
		Log.v("V4",""+Incident_ID.toString());
		Log.v("V5",""+UserName.toString());
		
		// Shows the stored ID unchanged, the same value later sent as incid_no.
		txtIncidentRequestId.setText(Incident_ID);


	}


	private void dialogDisplayResolution()
	{
		dialog_att= new Dialog(QueriesActivityNotesCreate.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_resolution);
		// The dialog cannot be closed with back; its OK button is the only way out.
		dialog_att.setCancelable(false);
		
		TextView txt_alert=(TextView)dialog_att.findViewById(R.id.txtDialogIncidentId);
		txt_alert.setText("Your activity detail has been updated successfully...!");
		
		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent in_gallary=new Intent(getApplicationContext(), QueriesDetails.class);
				// With CLEAR_TOP, if QueriesDetails is already in the task, the activities above
				// it, which may include this screen, are finished.
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The intent is started from the application context, which needs NEW_TASK to
				// launch an activity from outside an activity context.
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(in_gallary);				
				dialog_att.cancel();
			}
		});
		dialog_att.show();
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {


		case R.id.btnActivitySubmit:



			// Values go into fields rather than being passed to the task, because the task reads
			// them later and the edit fields are cleared right after it starts.
			activitySummary = edt_ActivitySummary.getText().toString().trim();
			activityDetails = edt_ActivitySolution.getText().toString().trim();

			// Both must contain a non-space character; for example a summary of "  " trims to
			// length 0 and only the message is shown.
			if(activitySummary.length()>0 && activityDetails.length()>0){
				new CreateActTask().execute();
				// Clearing happens at once, before any reply arrives; onPostExecute refills the
				// fields if saving fails.
				edt_ActivitySolution.setText("");
				edt_ActivitySummary.setText("");
			}else{
				Toast.makeText(getApplicationContext(), 
						"Please fill activity summary & detail", Toast.LENGTH_SHORT).show();
			}

			break;
		}

	}

	/**
	 * Hold the trimmed text of the latest submit; doInBackground sends them and the failure branch
	 * restores them into the fields.
	 */
	private String activitySummary = "",activityDetails="";

	public class CreateActTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute()
		{
			strResponse = null;
			// Blocking loading dialog, cancelled in onPostExecute whatever the outcome.
			dialog_loading = new Dialog(QueriesActivityNotesCreate.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);

			dialog_loading.show();
			dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try
			{

				SoapObject request = new SoapObject(NAMESPACE,OPERATION_NAME_INS);


				PropertyInfo pi = new PropertyInfo();
				pi.setName("incid_no");
				// Unlike the list screen, the ID is sent without trimming, tagged as Integer but
				// given as the stored string.
				pi.setValue(Incident_ID);
				pi.setType(Integer.class);
				request.addProperty(pi);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("summary");
				pi1.setValue(activitySummary);
				pi1.setType(String.class);
				request.addProperty(pi1);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("activity_details");
				pi2.setValue(activityDetails);
				pi2.setType(String.class);
				request.addProperty(pi2);

				
				// login_created and node_attached_by_userid both carry the same user-type
				// preference value, while activity_added carries the user name.
				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("login_created");
				pi3.setValue(UserNameType);
				pi3.setType(String.class);
				request.addProperty(pi3);
				
				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("node_attached_by_userid");
				pi4.setValue(UserNameType);
				pi4.setType(String.class);
				request.addProperty(pi4);

				PropertyInfo pi5 = new PropertyInfo();
				pi5.setName("activity_added");
				pi5.setValue(UserName);
				pi5.setType(String.class);
				request.addProperty(pi5);
				
				PropertyInfo pi6 = new PropertyInfo();
				pi6.setName("company");
				// The company value is a fixed number, not read from preferences.
				pi6.setValue(100);
				pi6.setType(Integer.class);
				request.addProperty(pi6);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request); 
				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);
				try
				{
					// The network call runs here on the background thread, since Android rejects
					// network access on the main thread.
					se.call(SOAP_ACTION_INS, envelope);
					envelope.getResponse();
					Log.v("RESPONSE  Resolution created:", ""+ envelope.getResponse().toString());

					// Holds the trimmed service reply. On failure it stays null, as it is cleared
					// before each call.
					strResponse=envelope.getResponse().toString().trim();				


				}catch (Exception e){
					// Failures are logged here and swallowed by the outer catch as well, so the
					// user learns of them only through the failure branch in onPostExecute.
					String response_ex = e.toString();
					Log.v("Error:",""+response_ex);
				}
			}catch(Exception e){}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			dialog_loading.cancel();

			// Only the exact reply "true" shows the success dialog; null or any other reply puts
			// the submitted text back in the fields and shows a message.
			if("true".equals(strResponse)){						

				dialogDisplayResolution();

			}else{
				// The saved fields still hold the submitted text, since onClick cleared only the
				// edit views.
				edt_ActivitySummary.setText(activitySummary);
				edt_ActivitySolution.setText(activityDetails);
				Toast.makeText(getApplicationContext(),
						"Activity note could not be saved, please try again", Toast.LENGTH_LONG).show();
			}



			Log.v("on post execute", "post execute+++");

		}
	}


}
