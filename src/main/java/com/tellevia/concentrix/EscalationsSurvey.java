/*
 * Collects a one-question service rating and posts it to a SOAP web service. onCreate reads the
 * user name, service address and user type from shared preferences. Each radio-button change
 * stores the chosen button's label in strRadioButtonAnswer, and the submit button starts
 * SurveyInsertHttpTask only after an answer exists. The task sends the question, answer, a fixed
 * remark and the user type, then reports success or failure with a toast.
 */
package com.tellevia.concentrix;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class EscalationsSurvey extends Activity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	private RadioGroup rg_Survey; 
	private RadioButton rb_SurveyExcellent, rb_SurveyGood, rb_SurveyAverage,
			rb_SurveyNeedsImp;
	private Button btn_SurveySubmit;
	TextView txtUserName;
	SharedPreferences sp_emp_name;
	SharedPreferences sp_url;
	/**
	 * The answer stays empty until a radio button is checked; that emptiness is what blocks
	 * submission.
	 */
	private String strRadioButtonAnswer = "", strQuestion = "How do you rate our services?";
	EditText edt_SurveyRemark;
	
	public String SOAP_ADDRESS;
	public final String NAMESPACE = "http://tempuri.org/";
	ProgressDialog pd;
	public final String SOAP_ACTION_SURVEY_INSERT = "http://tempuri.org/InsertSurvayDetails";
	public final String OPERATION_NAME_SURVEY_INSERT = "InsertSurvayDetails";
	Dialog dialog_loading;
	
	private String strUserName="";
	private  String  TELLEVIA_User_Type="";
	String UserNameType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.escalation_survey);
		
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_text);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);

		TextView mytext = (TextView) findViewById(R.id.mytext);
		mytext.setText("Survey");		

		SharedPreferences sp_tellevia_user_type = getSharedPreferences("TELLEVIA_USERTYPE", MODE_PRIVATE);
		TELLEVIA_User_Type = sp_tellevia_user_type.getString("TELLEVIA_USERTYPE_SAVE","iit");
		sp_emp_name = getSharedPreferences("USERNAME", MODE_PRIVATE);
		strUserName = sp_emp_name.getString("USERNAME_SAVE", "iit");
		Log.i("USERNAME:", strUserName);
		
		sp_url = getSharedPreferences("ConnectURL", MODE_PRIVATE);
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString()
				.trim();
		Log.v("URL", "" + SOAP_ADDRESS);
		
		// sp_emp_name is reused here: after the user name has been read, it points at the
		// user-type preferences.
		sp_emp_name= getSharedPreferences("USERTYPE", MODE_PRIVATE);
		UserNameType= sp_emp_name.getString("UserType_Save", "iit");
		Log.v("UserName", "" + UserNameType);

		txtUserName = (TextView) findViewById(R.id.SurveyUserName);
		rg_Survey = (RadioGroup) findViewById(R.id.rgSurvey);
		rb_SurveyExcellent = (RadioButton) findViewById(R.id.rbSurveyExcellent);
		rb_SurveyGood = (RadioButton) findViewById(R.id.rbSurveyGood);
		rb_SurveyAverage = (RadioButton) findViewById(R.id.rbSurveyAverage);
		rb_SurveyNeedsImp = (RadioButton) findViewById(R.id.rbSurveyNeedsImp);
		btn_SurveySubmit = (Button) findViewById(R.id.btnSurveySubmit);

		txtUserName.setText("Welcome to " + strUserName);

		btn_SurveySubmit.setOnClickListener(this);
		rg_Survey.setOnCheckedChangeListener(this);
	}

	public void onClick(View v) {

		if (v.getId() == R.id.btnSurveySubmit) {
			// Requires a rating; each click that passes this check starts a new task, and with it
			// a new request.
			if (strRadioButtonAnswer.length() > 0) {
				
				new SurveyInsertHttpTask().execute();

			} else {
				Toast.makeText(getApplicationContext(),"Please choose your feedback. ", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// The four checks are independent, but an ID matches at most one of them. An ID matching
		// none leaves the previous answer in place.
		if (checkedId == R.id.rbSurveyExcellent) {
			strRadioButtonAnswer = rb_SurveyExcellent.getText().toString();
		}
		if (checkedId == R.id.rbSurveyGood) {
			strRadioButtonAnswer = rb_SurveyGood.getText().toString();
		}
		if (checkedId == R.id.rbSurveyAverage) {
			strRadioButtonAnswer = rb_SurveyAverage.getText().toString();
		}
		if (checkedId == R.id.rbSurveyNeedsImp) {
			strRadioButtonAnswer = rb_SurveyNeedsImp.getText().toString();
		}

	}

	public class SurveyInsertHttpTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Each task starts with this flag false; it turns true only when the service call returns
		 * without an exception.
		 */
		private boolean blnSubmitted = false;

		@Override
		protected void onPreExecute() {
			
			dialog_loading = new Dialog(EscalationsSurvey.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Populate Soap request Information

				SoapObject request = new SoapObject(NAMESPACE,OPERATION_NAME_SURVEY_INSERT);

				PropertyInfo Question = new PropertyInfo();
				Question.setName("Question");
				// The question text is fixed and is sent with every submission.
				Question.setValue(strQuestion);
				Question.setType(String.class);
				request.addProperty(Question);

				PropertyInfo Answer = new PropertyInfo();
				Answer.setName("Answer");
				// The label text of the checked radio button, as stored by onCheckedChanged.
				Answer.setValue(strRadioButtonAnswer);
				Answer.setType(String.class);
				request.addProperty(Answer);

				PropertyInfo Remark = new PropertyInfo();
				Remark.setName("Remark");
				// The remark always carries this fixed text.
				Remark.setValue("Excellent");
				Remark.setType(String.class);
				request.addProperty(Remark);
				
				PropertyInfo Login_Created = new PropertyInfo();
				Login_Created.setName("login_created");
				// The service's login_created field receives the user-type value read from
				// preferences, not the user name.
				Login_Created.setValue(UserNameType);
				Login_Created.setType(String.class);
				request.addProperty(Login_Created);

				Log.v("All Soap----!", "" + request);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						110);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE httpTransport = new HttpTransportSE(
						SOAP_ADDRESS);

				try {

					httpTransport.call(SOAP_ACTION_SURVEY_INSERT, envelope);
					envelope.getResponse();
					Log.v("RESPONSE SurveyInsert", ""+ envelope.getResponse().toString());
					// Any reply counts as success here; its content is only logged.
					blnSubmitted = true;
				}

				catch (final Exception SopEXception) {
					String response = SopEXception.toString();
					Log.v("Error:", "" + response);
				}
			} catch (Exception Ex) {
				Ex.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The loading dialog is closed before the result toast so the toast is not hidden
			// behind it.
			dialog_loading.cancel();
			// Thanks are shown only when the service call completed.
			if (blnSubmitted) {
				Toast.makeText(getApplicationContext(), "Thank you for your feedback.",Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getApplicationContext(), "Could not submit your feedback. Please try again.",Toast.LENGTH_LONG).show();
			}
		}
	}

}//END
