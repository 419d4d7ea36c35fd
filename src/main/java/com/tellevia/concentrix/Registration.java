/*
 * Registers a user with a SOAP service whose URL comes from the "ConnectURL" preferences. onCreate
 * builds a random six-digit password and reads the device id. The Register button's click handler
 * checks that user name, email and mobile are filled and that the email is well formed before
 * starting RegistrationHttpTask. That task sends the five values as strings to ADUserRegistration
 * and stores the reply in Response. onPostExecute then shows the reply text in a dialog, or a
 * failure toast when no reply was stored.
 */
package com.tellevia.concentrix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

@SuppressLint("DefaultLocale") 
public class Registration extends Activity implements OnClickListener {
	
	/**
	 * code is generated once per activity instance, so every registration attempt from this screen
	 * sends the same password.
	 */
	private int code;Dialog dialog_loading;
	public String SOAP_ADDRESS;
	
	private Dialog dialog_att;
	
	public final String SOAP_ACTION = "http://tempuri.org/ADUserRegistration";
	public final String OPERATION_NAME = "ADUserRegistration";
	public final String NAMESPACE = "http://tempuri.org/"; 
	
	/**
	 * Set only when the SOAP call returns; it stays null after a failure, which is how
	 * onPostExecute tells success from failure.
	 */
	String Response;
	String UserName, Email, IMEINumber, Password, Mobile;
	
	EditText edtUserName, edtEmail, edtMobile;
	Button Register;
	
	SharedPreferences sp_url;
	TelephonyManager tMgr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration);
		
		sp_url = getSharedPreferences("ConnectURL",MODE_PRIVATE);
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
		Log.v("URL", SOAP_ADDRESS + "");
		
		// six-digit initial password
		code = 100000 + new SecureRandom().nextInt(900000);
		// nextInt(900000) gives 0 to 899999, so the sum spans 100000 to 999999: 0 gives 100000,
		// and 899999 gives 999999.
		Password = Integer.toString(code);
		
		tMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// Read once here and sent as the imei parameter.
		IMEINumber = tMgr.getDeviceId();
		Log.v("IMEINumber", IMEINumber + "");
		
		edtUserName = (EditText) findViewById(R.id.edtRegUserName);
		edtEmail = (EditText) findViewById(R.id.edtRegEmail);
		edtMobile = (EditText) findViewById(R.id.edtRegMobile);
	
		Register = (Button) findViewById(R.id.btnRegister);
		Register.setOnClickListener(this);
	}
	
	public class RegistrationHttpTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			dialog_loading = new Dialog(Registration.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
		}

		protected Void doInBackground(Void... unused) {
			try {
				// Create SOAP Request
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME);

				  PropertyInfo pi = new PropertyInfo();
			        pi.setName("user_name");
			        pi.setValue(UserName);
			        pi.setType(String.class);
			        request.addProperty(pi);
			        
			        PropertyInfo pi1 = new PropertyInfo();
			        pi1.setName("password");
			        pi1.setValue(Password);
			        pi1.setType(String.class);
			        request.addProperty(pi1);
			        
			        PropertyInfo pi2 = new PropertyInfo();
			        pi2.setName("email");
			        pi2.setValue(Email);
			        pi2.setType(String.class);
			        request.addProperty(pi2);
			        
			        PropertyInfo pi3 = new PropertyInfo();
			        pi3.setName("imei");
			        pi3.setValue(IMEINumber);
			        pi3.setType(String.class);
			        request.addProperty(pi3);
			        
			        PropertyInfo pi4 = new PropertyInfo();
			        pi4.setName("mobile");
			        pi4.setValue(Mobile);
			        pi4.setType(String.class);
			        request.addProperty(pi4);

				// Create envelope
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				// Make HTTP request
				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);
				
				String response = null;
				try {
					se.call(SOAP_ACTION, envelope);
					response =  envelope.getResponse().toString();
					Log.v("RESPONSE:", envelope.getResponse() + "");
					// Reached only after getResponse succeeds; when the call throws, the catch
					// below leaves Response null.
					Response = envelope.getResponse().toString();
					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");
				} catch (Exception e) {
					response = e.toString();
					Log.v("Error:", response + "");
				}

			} catch (Exception e) {
			}
			return null;
		}

		protected void onPostExecute(Void unused) {
			dialog_loading.cancel();
			
			try {
				 if(Response != null) {
					 dialogDisplayRegisterDetails();
					 // Reset after the dialog has copied the text, so a later failed attempt is
					 // not mistaken for success.
					 Response = null;
				 } else {
					 Toast.makeText(getApplicationContext(), "Registration failed. Please try again.", Toast.LENGTH_LONG).show();
				 }
			 } catch (Exception e) {
			 }
			
			Log.v("on post execute", "post execute+++");
		}
	}
	
	private void dialogDisplayRegisterDetails() {
		// Shows the server's reply text as is; OK only closes the dialog.
		dialog_att = new Dialog(Registration.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_resolution);
		
		TextView display_inc_id = (TextView) dialog_att.findViewById(R.id.txtDialogIncidentId);
		display_inc_id.setText(Response);

		dialog_att.show();
		
		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_att.cancel();
			}
		});
	}
	
	
	private boolean isValidEmail(String email) {
	    String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}
	
	private String strInvalidEmail = "Invalid Email";
	
	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnRegister) {
			UserName = edtUserName.getText().toString();
			// Email is trimmed, but user name and mobile are sent exactly as typed.
			Email = edtEmail.getText().toString().trim();
			Mobile = edtMobile.getText().toString();
			
			// Each empty field gets its own toast, so several can appear at once; the request is
			// sent only when all three are filled and the email passes.
			if(edtUserName.length() <= 0) {
				Toast.makeText(getApplicationContext(), "Please Enter UserName", Toast.LENGTH_LONG).show();
			}
			if(edtEmail.length() <= 0) {
				Toast.makeText(getApplicationContext(), "Please Enter Email", Toast.LENGTH_LONG).show();
			}
			if(edtMobile.length() <= 0) {
				Toast.makeText(getApplicationContext(), "Please Enter Mobile", Toast.LENGTH_LONG).show();
			}
			
			if(edtUserName.length() > 0 && edtEmail.length() > 0 && edtMobile.length() > 0) {
				String email = edtEmail.getText().toString().trim();
				
				if(!isValidEmail(email)) {
					Toast.makeText(getApplicationContext(), strInvalidEmail, Toast.LENGTH_LONG).show();
				}
				else {
					Log.d("UserName", UserName+"");
					Log.d("Email", Email+"");
					Log.d("IMEINumber", IMEINumber+"");
					Log.d("Mobile", Mobile+"");
					new RegistrationHttpTask().execute();
				}
			}
		}
	}
}
