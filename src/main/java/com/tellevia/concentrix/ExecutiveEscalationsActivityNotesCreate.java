/*
 * Creates a note for the current incident. onCreate reads the service address, incident id and
 * user values from SharedPreferences, shows the incident id and wires the submit button. When both
 * text fields are non-empty after trimming, onClick starts CreateActTask. The task sends seven
 * named values to the InsertActivityNodes SOAP operation and keeps the trimmed reply in
 * strResponse. onPostExecute compares that reply with "true": on a match it shows a confirmation
 * dialog, and the dialog's OK button returns to ExecutiveEscalationsDetails.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ExecutiveEscalationsActivityNotesCreate extends Activity implements View.OnClickListener {
	
	Dialog dialog_loading;
	ProgressDialog pd;
	private EditText edt_ActivitySummary;
	private EditText edt_ActivitySolution;
	private Button btn_ActivitySubmit;

	private Button btn_ActivityCancl;
	TextView txtIncidentRequestId;
	
	private ListView listView_GetActivityNotes;
	private TextView txt_ActivityNotesDisply;
	
	/**
	 * Set in onCreate and passed to HttpTransportSE inside the task.
	 */
	public String SOAP_ADDRESS;
	/**
	 * The SOAP action is the namespace followed by the operation name.
	 */
	public final String SOAP_ACTION_INS = "http://tempuri.org/InsertActivityNodes";
	public final String OPERATION_NAME_INS = "InsertActivityNodes";
	public final String NAMESPACE = "http://tempuri.org/";
	/**
	 * Kept as a field so the OK listener created in dialogDisplayResolution can cancel it.
	 */
	private Dialog dialog_att;

	 SharedPreferences sp_url;
	 String TELLEVIA_User_Type ;
     String Incident_ID;
     String Affected_Emp_Code;
     String UserNameType;
     String UserName;
     String Affected_Emp_Code_Search;
     String Incident_Status;
	
	
	 /**
	  * Holds the trimmed reply from the service. It is reset to null in onPreExecute, so a reply
	  * left over from an earlier submit cannot make a failed call look successful.
	  */
	 String strResponse;
	 String strActSummary;
	 String strActSolution;
	
	 /**
	  * Filled from the text fields in onClick and read by doInBackground. Each submit captures
	  * fresh values before the task starts.
	  */
	 private String activitySummary = "";
     private String activityDetails = "";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.executive_escalation_activity_notes);

		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_text);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);

		TextView myTitle = (TextView) findViewById(R.id.mytext);
		myTitle.setText("New Note");

		// Setting up the allId's
		btn_ActivitySubmit = (Button) findViewById(R.id.btnActivitySubmit);
		edt_ActivitySummary = (EditText) findViewById(R.id.edtActivitySummary);
		edt_ActivitySolution = (EditText) findViewById(R.id.edtActivitySolution);
		txtIncidentRequestId = (TextView) findViewById(R.id.txtIncidentRequestId);
		
		/*
		 * calling on click event
		 */
		btn_ActivitySubmit.setOnClickListener(this);
		
		// MODE_PRIVATE is inherited from Context, which is why it is used here without a prefix.
		sp_url = getSharedPreferences("ConnectURL", MODE_PRIVATE);
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE","iit").toString().trim();
		Log.v("URL", "" + SOAP_ADDRESS);
		
		//getting the type of user
		 SharedPreferences sp_TELLEVIA_User_Type = getSharedPreferences("TELLEVIA_USERTYPE", MODE_PRIVATE);
	       TELLEVIA_User_Type = sp_TELLEVIA_User_Type.getString("TELLEVIA_USERTYPE_SAVE","iit"); 
	       
	       //getting the incident id and status
	        SharedPreferences sp_incident_id = getSharedPreferences("Inc_ID", MODE_PRIVATE);
		    // The id is used both for the on-screen label and as the incid_no parameter.
		    Incident_ID = sp_incident_id.getString("spf_Inc_ID_Save","iit"); 	
		    Incident_Status = sp_incident_id.getString("spf_Inc_Status_Save","iit"); 	
		    
		    //getting the emply id..
		    SharedPreferences sp_Affected_Emp_Code = getSharedPreferences("Affected_Emp_Code", MODE_PRIVATE);
		    // getString falls back to its default when a key is absent, so none of these fields
		    // end up null.
		    Affected_Emp_Code = sp_Affected_Emp_Code.getString("Affected_Emp_Code_Save","iit"); 
		    
		    //getting the type of user
		    SharedPreferences sp_UserType = getSharedPreferences("USERTYPE", MODE_PRIVATE);
		    UserNameType = sp_UserType.getString("UserType_Save","iit");
		    
		    //gettinng the emply id after search....
		    SharedPreferences sp_get= getSharedPreferences("CreateUserSearch", MODE_PRIVATE);
		    Affected_Emp_Code_Search = sp_get.getString("spf_CreateUserSearch_Save","iit");
		    
		    //getting the username...
		    SharedPreferences sp_UserName = getSharedPreferences("USERNAME", MODE_PRIVATE);
		    UserName = sp_UserName.getString("USERNAME_SAVE","iit");
		    
		    // toString on these values is safe from null because getString was given non-null
		    // defaults.
		    Log.v("V0", "" + TELLEVIA_User_Type.toString());
			Log.v("V1", "" + Affected_Emp_Code.toString());
			Log.v("V2", "" + UserNameType.toString());
			Log.v("V3", "" + Affected_Emp_Code_Search.toString());
			Log.v("V4", "" + Incident_ID.toString());
			Log.v("V5", "" + UserName.toString());
			
			// Shows the same incident id that the task will send.
			txtIncidentRequestId.setText(Incident_ID);

	}

	/**
	 * Builds a dialog the user cannot dismiss by tapping outside it; the OK button is the only way
	 * to leave it.
	 */
	private void dialogDisplayResolution() {

		dialog_att = new Dialog(this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_resolution);
		dialog_att.setCancelable(false);
		
		TextView bartext = (TextView) dialog_att
				.findViewById(R.id.txtDialogIncidentId);
		bartext.setText("Your activity detail has been created.");

		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent in_gallary = new Intent(getApplicationContext(), ExecutiveEscalationsDetails.class);
				// FLAG_ACTIVITY_CLEAR_TOP closes any activities stacked above an existing
				// ExecutiveEscalationsDetails and brings that screen to the front.
				// FLAG_ACTIVITY_NEW_TASK is needed because the intent is built from the
				// application context.
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(in_gallary);
				
				// The dialog is cancelled after the new screen is requested, so it stays open
				// until navigation starts.
				dialog_att.cancel();
			}
		});

		

		dialog_att.show();
	}
	/*
	 * calling on click event.
	 */
	
	@Override
	public void onClick(View v) {

		// The submit button is the only view registered with this listener and the only id handled
		// here.
		switch (v.getId()) {
		case R.id.btnActivitySubmit:
			activitySummary = edt_ActivitySummary.getText().toString().trim();
			activityDetails = edt_ActivitySolution.getText().toString().trim();
			
			
			// Both values are trimmed before the check. For example, a summary of only spaces
			// becomes "", so a toast is shown and no request is sent.
			if (activitySummary.length() > 0 && activityDetails.length() > 0)

			{
				// The inputs are cleared only after the call succeeds; the task sends the
				// strings captured just above.
				new CreateActTask().execute();
			} else {
				Toast.makeText(getApplicationContext(),
						"Please fill activity summary & detail",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}

	public class CreateActTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			dialog_loading = new Dialog(ExecutiveEscalationsActivityNotesCreate.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
			// Cleared on the UI thread before the worker starts, so onPostExecute sees only the
			// reply from this run.
			strResponse = null;

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			try {

				// The request carries seven named values: the incident id, the two texts, user
				// values and a fixed company number.
				SoapObject createIncidentActivity = new SoapObject(NAMESPACE,OPERATION_NAME_INS);

					PropertyInfo PropertyInriteIncidentActivity1 = new PropertyInfo();
					PropertyInriteIncidentActivity1.setName("incid_no");// 1st parameter
					PropertyInriteIncidentActivity1.setValue(Incident_ID);//send the value of the(1st parameter)
					PropertyInriteIncidentActivity1.setType(Integer.class);
					
					createIncidentActivity.addProperty(PropertyInriteIncidentActivity1);

					PropertyInfo PropertyInriteIncidentActivity2 = new PropertyInfo();
					PropertyInriteIncidentActivity2.setName("summary");// 2nd parameter
					PropertyInriteIncidentActivity2.setValue(activitySummary);
					PropertyInriteIncidentActivity2.setType(String.class);
					
					createIncidentActivity.addProperty(PropertyInriteIncidentActivity2);
				    
					PropertyInfo PropertyInriteIncidentActivity3 = new PropertyInfo(); 
				    PropertyInriteIncidentActivity3.setName("activity_details");// 3rd parameter
				    PropertyInriteIncidentActivity3.setValue(activityDetails);
				    PropertyInriteIncidentActivity3.setType(String.class);
					
				    createIncidentActivity.addProperty(PropertyInriteIncidentActivity3);
					
			

					
				    PropertyInfo PropertyInriteIncidentActivity4 = new PropertyInfo();
				    PropertyInriteIncidentActivity4.setName("login_created");// 4th parameter
				    // login_created and node_attached_by_userid below are both filled with the
				    // same UserNameType value.
				    PropertyInriteIncidentActivity4.setValue(UserNameType);
				    PropertyInriteIncidentActivity4.setType(String.class);
					
				    createIncidentActivity.addProperty(PropertyInriteIncidentActivity4);
				    
				    
				    PropertyInfo PropertyInriteIncidentActivity5 = new PropertyInfo();
				    PropertyInriteIncidentActivity5.setName("node_attached_by_userid"); // 5th parameter
				    PropertyInriteIncidentActivity5.setValue(UserNameType);
				    PropertyInriteIncidentActivity5.setType(String.class);
					
				    createIncidentActivity.addProperty(PropertyInriteIncidentActivity5);
				    
					
				    PropertyInfo PropertyInriteIncidentActivity6 = new PropertyInfo();
				    PropertyInriteIncidentActivity6.setName("activity_added");// 6th parameter
				    // activity_added carries the stored user name rather than the user type.
				    PropertyInriteIncidentActivity6.setValue(UserName);
				    PropertyInriteIncidentActivity6.setType(String.class);
					
				    createIncidentActivity.addProperty(PropertyInriteIncidentActivity6);
				   
					PropertyInfo PropertyInriteIncidentActivity7 = new PropertyInfo();
					PropertyInriteIncidentActivity7.setName("company");//7th parameter
					// The same integer, 100, is sent as company for every note.
					PropertyInriteIncidentActivity7.setValue(100);//send the value of the 7th parameter
					PropertyInriteIncidentActivity7.setType(Integer.class);
					createIncidentActivity.addProperty(PropertyInriteIncidentActivity7);

					
				SoapSerializationEnvelope envelopeInriteIncidentActivity = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
				envelopeInriteIncidentActivity.dotNet = true;// .NET service
				envelopeInriteIncidentActivity.setOutputSoapObject(createIncidentActivity);
				HttpTransportSE androidHttpTransportInriteIncidentActivity = new HttpTransportSE(SOAP_ADDRESS);

				try {

					// This blocking network call runs on the worker thread.
					androidHttpTransportInriteIncidentActivity.call(SOAP_ACTION_INS,envelopeInriteIncidentActivity);
					
					envelopeInriteIncidentActivity.getResponse();
					Log.v("RESPONSE  Resolution created:" ,""+ envelopeInriteIncidentActivity.getResponse().toString());
					// Trimming removes surrounding whitespace, so a reply such as " true\n" still
					// matches "true" in onPostExecute.
					strResponse = envelopeInriteIncidentActivity.getResponse().toString().trim();
							
						}
			

				 catch (Exception e) {
					// Errors are logged here and strResponse stays null, which leads to the
					// failure toast.
					String InternalError = e.toString();
					Log.v("Error:", "" + InternalError);
				}

			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// The dialog is closed first, whatever the outcome.
			dialog_loading.cancel();
			// Any other reply, or none at all, keeps the typed text and shows a message.
			if ("true".equals(strResponse)) {
				edt_ActivitySolution.setText("");
				edt_ActivitySummary.setText("");
				// Navigation away from this screen happens only through the OK button of this
				// confirmation dialog.
				dialogDisplayResolution();
			} else {
				Toast.makeText(getApplicationContext(),
						"Could not create the note. Please try again.",
						Toast.LENGTH_SHORT).show();
			}
			
            
			Log.v("on post execute", "post execute+++");
		}
	}

}
