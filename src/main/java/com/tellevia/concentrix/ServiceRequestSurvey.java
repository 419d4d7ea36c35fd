/*
 * Collects a one-question service rating and submits it to a SOAP service. onCreate reads the user
 * name, server URL and user type from shared preferences and registers the activity as both the
 * submit button's click listener and the radio group's change listener. Picking a radio button
 * stores that button's label as the answer; submit starts SurveyInsertHttpTask only once an answer
 * exists. The task sends the question, answer, a remark and the user type, and a toast reports
 * whether the call returned.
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

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Handling both clicks and radio checks here keeps the chosen answer in a field that onClick can
 * read.
 */
public class ServiceRequestSurvey extends Activity implements android.view.View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
	public String SOAP_ADDRESS;
	SharedPreferences sp_url, sp_emp_name;
	Dialog dialog_loading;
	ProgressDialog pd;
	String UserNameType;

	TextView txtUserName;

	EditText edt_SurveyRemark;

	private RadioGroup rg_Survey;
	private RadioButton rb_SurveyExcellent;
	private RadioButton rb_SurveyGood;
	private RadioButton rb_SurveyAverage;
	private RadioButton rb_SurveyNeedsImp;
	private Button btn_SurveySubmit;

	/**
	 * Stays empty until a radio button is checked; onClick uses its length to block submitting
	 * without a choice.
	 */
	private String strRadioButtonAnswer = "";
	private String strQuestion = "How do you rate our services?";

	public final String NAMESPACE = "http://tempuri.org/";
	public final String SOAP_ACTION_SURVEY_INSERT = "http://tempuri.org/InsertSurvayDetails";
	public final String OPERATION_NAME_SURVEY_INSERT = "InsertSurvayDetails";
	private String strUserName = "";
	private String TELLEVIA_User_Type = "";
    
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servicereq_survey);
		ActionBar mActionBar = getActionBar(); 
		mActionBar.setCustomView(R.layout.action_bar_text); 
		mActionBar.setDisplayShowTitleEnabled(false); 
		mActionBar.setDisplayShowCustomEnabled(true); 
		TextView mTitleTextView = (TextView) findViewById(R.id.mytext);
		mTitleTextView.setText("Survey");
		// Defaults to "iit" when nothing was saved, like the other preference reads here.
		TELLEVIA_User_Type = getSharedPreferences("TELLEVIA_USERTYPE", MODE_PRIVATE).getString("TELLEVIA_USERTYPE_SAVE", "iit"); 
			
		sp_emp_name = getSharedPreferences("USERNAME", MODE_PRIVATE);
		strUserName = sp_emp_name.getString("USERNAME_SAVE", "iit");			
		Log.i("USERNAME:", strUserName);
		sp_url = getSharedPreferences("ConnectURL", MODE_PRIVATE);
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE","iit").toString().trim();
		Log.v("URL",""+SOAP_ADDRESS);
		// The same field is reused for the user-type preferences once the user name has been read.
		sp_emp_name = getSharedPreferences("USERTYPE", MODE_PRIVATE);
		UserNameType = sp_emp_name.getString("UserType_Save", "iit");
		Log.v("UserName",""+UserNameType);
		//Text View
		txtUserName = (TextView) findViewById(R.id.SurveyUserName);
		//Radio Group
		rg_Survey = (RadioGroup) findViewById(R.id.rgSurvey);
		//RadioButton
		rb_SurveyExcellent = (RadioButton) findViewById(R.id.rbSurveyExcellent);
		rb_SurveyGood = (RadioButton) findViewById(R.id.rbSurveyGood);
		rb_SurveyAverage = (RadioButton) findViewById(R.id.rbSurveyAverage);
		rb_SurveyNeedsImp = (RadioButton) findViewById(R.id.rbSurveyNeedsImp);
		//Button
		btn_SurveySubmit = (Button) findViewById(R.id.btnSurveySubmit);
		// The greeting uses the saved user name, or "iit" when none was stored.
		txtUserName.setText("Welcome to "+strUserName);
		btn_SurveySubmit.setOnClickListener(this);
		rg_Survey.setOnCheckedChangeListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSurveySubmit:
			// An empty answer shows a prompt toast instead of starting the task.
			if(strRadioButtonAnswer.length()>0){
					new SurveyInsertHttpTask().execute();
			}else{
				Toast.makeText(getApplicationContext(), "Please choose your feedback. ", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The visible label of the checked button becomes the answer, so the value sent follows
		// the layout's button text.
		if(checkedId == R.id.rbSurveyExcellent){
			strRadioButtonAnswer = rb_SurveyExcellent.getText().toString();
		}
		if(checkedId == R.id.rbSurveyGood){
			strRadioButtonAnswer = rb_SurveyGood.getText().toString();
		}
		if(checkedId == R.id.rbSurveyAverage){
			strRadioButtonAnswer = rb_SurveyAverage.getText().toString();
		}
		if(checkedId == R.id.rbSurveyNeedsImp){
			strRadioButtonAnswer = rb_SurveyNeedsImp.getText().toString();
		}
	}
	/********************* SurveyInsert Task **********************/
	public class SurveyInsertHttpTask extends AsyncTask<Void, Void, Void>
	{
		/**
		 * Written on the background thread and read in onPostExecute, which runs only after
		 * doInBackground has returned.
		 */
		private boolean submitted = false;

		@Override
		protected void onPreExecute()
		{
			dialog_loading = new Dialog(ServiceRequestSurvey.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params)
		{

				try
				{
					SoapObject request = new SoapObject(NAMESPACE , OPERATION_NAME_SURVEY_INSERT);

					PropertyInfo Question = new PropertyInfo();
					Question.setName("Question");
					Question.setValue(strQuestion);
					Question.setType(String.class);
					request.addProperty(Question);

					PropertyInfo Answer = new PropertyInfo();
					Answer.setName("Answer");
					Answer.setValue(strRadioButtonAnswer);
					Answer.setType(String.class);
					request.addProperty(Answer);

					PropertyInfo Remark = new PropertyInfo();
					Remark.setName("Remark");
					// The remark sent is always this fixed string; the remark text field is not
					// read.
					Remark.setValue("Excellent");
					Remark.setType(String.class);
					request.addProperty(Remark);

					PropertyInfo Login = new PropertyInfo();
					Login.setName("login_created");
					// The login_created value is the saved user type.
					Login.setValue(UserNameType);
					Login.setType(String.class);
					request.addProperty(Login);

					Log.v("All Soap----!",""+request);

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.dotNet=true;
					envelope.setOutputSoapObject(request);


					HttpTransportSE httpsTransport = new HttpTransportSE(SOAP_ADDRESS);

					try
					{
						// The response is only logged. Failures are logged too, and the user is
						// told the feedback was not sent.
						httpsTransport.call(SOAP_ACTION_SURVEY_INSERT, envelope);
						Object response = null;
						response = envelope.getResponse();
						// Reached only when both the call and getResponse return without throwing;
						// any exception leaves the flag false.
						submitted = true;

						Log.v("RESPONSE SurveyInsert",""+envelope.getResponse().toString());

					}
					catch(Exception e)
					{
						String response = e.toString();
						Log.v("Error:",""+response);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// The loading dialog closes before either toast appears.
			dialog_loading.cancel();
			// The thank-you toast appears only after a successful call.
			if(submitted){
				Toast.makeText(getApplicationContext(), "Thank you for your feedback.", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(getApplicationContext(), "Your feedback could not be sent. Please try again.", Toast.LENGTH_LONG).show();
			}
		}
	}
}
