/*
 * Signs a user in against a SOAP web service through ksoap2, then caches the returned profile
 * fields in SharedPreferences and opens the Dashboard. onCreate reads the installed version, makes
 * sure a service address is stored under "ConnectURL", restores a remembered user name, asks for
 * storage permission and starts GetAdsHttpTask, which may open an ads screen. The login button
 * runs LoginHttpTaskForceUpdate, which sends user name, password, version code and device name.
 * Each reply is one '$'-separated string that is split into positional tokens kept in a static
 * list, and onPostExecute reads token 0 as a status and the other tokens by fixed index. The tasks
 * share the dialog_loading and response fields and the static lists, and the SOAP tasks clear
 * their list in onPreExecute.
 */
package com.tellevia.concentrix;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.incident.utils.GetImageDisplayAds;
import com.tellevia.login.util.ImageDisplay_Response;
import com.tellevia.login.util.LoginAuth_Response;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implements OnClickListener so that the login button and the register text both go through
 * onClick at the bottom of the class.
 */
public class Login extends Activity implements OnClickListener {

	// LOGIN AUTH WEBSERVICE
	public final String SOAP_ACTION_UPDATE = "http://tempuri.org/LoginAuthForceUpdate";
	/**
	 * Action and operation names come in pairs: each task passes the action to
	 * HttpTransportSE.call and uses the operation name as the SoapObject request name, both under
	 * NAMESPACE.
	 */
	public final String OPERATION_NAME_UPDATE = "LoginAuthForceUpdate";

	public final String SOAP_ACTION_ADS = "http://tempuri.org/DisplayImage";
	public final String OPERATION_NAME_ADS = "DisplayImage";

	public final String SOAP_ACTION = "http://tempuri.org/LoginAuth";
	public final String OPERATION_NAME = "LoginAuth";
	public final String NAMESPACE = "http://tempuri.org/";
	/**
	 * Service endpoint, set in onCreate from the "ConnectURL" preferences; every SOAP task posts
	 * to it, so it must be set before any task is executed.
	 */
	public String SOAP_ADDRESS = null;

	/**
	 * Written by the login tasks' background step with either the SOAP result or the exception
	 * text; the force-update task's error toast shows this value.
	 */
	Object response = null;
	String url = "http://servicedesk.example/";
	SharedPreferences spf_TELLEVIA_UserType,spf_affected_emp_code,spf_CreateUser,spf_CreateUserSearch;
	
	SharedPreferences spf_Supervisor_Id,spf_Supervisor_Name,spf_Associate_Id,spf_UserName,spf_NewsFeedTitle;
	
	SharedPreferences sp_UserType,spf_Contact_Land,spf_EmployeeCode,spf_ConvergyCode;
	SharedPreferences sp_url,spf_ConnectUrl;
	/**
	 * Set to 1 when "ConnectURL_SAVE" already exists in the preferences and to 0 otherwise;
	 * onCreate uses it with the "iit" placeholder check to decide whether to store the default
	 * address.
	 */
	int countRecords;
	Cursor cursor;

	private EditText edt_USerName, edt_Password;
	private int code;
	
	public ImageView imageView;
	Bitmap bitmap;
	boolean bool_change_state;
	Button btn_Login,login;
	public Button closed;
	private Dialog dialog_att;
	/**
	 * Progress dialog shared by all tasks: each onPreExecute replaces it and each onPostExecute
	 * cancels whatever dialog the field holds at that moment.
	 */
	Dialog dialog_loading;
	AlertDialog dlg;
	
	ProgressDialog pDialog,mProgressDialog;
	ImageDisplay_Response Image_Link_Response;
	/**
	 * ImageYes is the first token of the ads reply, compared with "Yes", and ImageLink is the
	 * second token, passed on to the ads activity.
	 */
	String ImageYes,ImageLink;
public Context context;
	public List<GetImageDisplayAds> incidents_image = new ArrayList<GetImageDisplayAds>();
	
	/**
	 * These lists are static, so all Login instances share them; doInBackground fills them and
	 * onPostExecute reads them, which AsyncTask runs in that order. Clearing them in onPreExecute
	 * keeps tokens from an earlier request from being read at the same index.
	 */
	private static ArrayList<LoginAuth_Response> save_login_response = new ArrayList<LoginAuth_Response>();
	private static ArrayList<ImageDisplay_Response> save_link_response = new ArrayList<ImageDisplay_Response>();
	
LoginAuth_Response login_AuthResponse;
	/**
	 * Returns whichever token a login task's onPostExecute assigned last, which is often not index
	 * 0; it is null until a login reply has been read.
	 */
	public LoginAuth_Response getLogin_AuthResponse() {
		return login_AuthResponse;
	}

	/**
	 * Returns the last ads-reply token read by GetAdsHttpTask, which is index 1 when both tokens
	 * were present; it is null before that.
	 */
	public ImageDisplay_Response getImage_Response() {
		return Image_Link_Response;
	}
	
 TextView register;
	/**
	 * Trimmed field text captured in onClick just before a login task starts; the background step
	 * reads these values, so they must be set before execute is called.
	 */
	private String userName = null;
	private String Password = null;
	
	private CheckBox saveLoginCheckBox;
	/**
	 * The "loginPrefs" file holds the saveLogin flag and the remembered user name; onCreate reads
	 * it to prefill the form.
	 */
	private SharedPreferences loginPreferences;
	private SharedPreferences.Editor loginPrefsEditor;
	private Boolean saveLogin;
	
	private SharedPreferences remove_pref;
	private Locale myLocale;
	/**
	 * NoInternetConnection is the toast shown when the login reply cannot be read and no active
	 * network is found.
	 */
	String NoInternetConnection = "No Network Connection";
	String correctUserPwd = "Please provied valid details";
	String strPlsWait = "Please Wait";
	String strLoading = "Loading...";
	String urlPlayStore = "https://play.google.com/store/apps/details?id=com.tellevia.concentrix&hl=en";
	String versionName = "";
	/**
	 * Defaults to 1 and is replaced in onCreate by the installed package's version code; it is
	 * sent as "Version" in the ads request and the force-update request.
	 */
	int versionCode = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, because Android throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		
		try {
			// Flag 0 asks for basic package info only; if the lookup fails, versionName stays ""
			// and versionCode stays 1.
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = packageInfo.versionName;
			versionCode = packageInfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		sp_url = getSharedPreferences("ConnectURL",Context.MODE_PRIVATE);
		// "iit" is the fallback used when no address is stored, so reading it back means the key
		// is absent.
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE","iit").toString().trim();
		countRecords = sp_url.contains("ConnectURL_SAVE") ? 1 : 0;
		Log.v("URL", "" + SOAP_ADDRESS);

		
		// ASK FOR GALLERY PERMISSION ... 
		askForGalleryPermission();
		
		
		// On first run the key is missing, getString returns "iit" and countRecords is 0, so the
		// default endpoint is committed and read back, leaving SOAP_ADDRESS equal to the stored
		// value.
		if (SOAP_ADDRESS.equalsIgnoreCase("iit") || countRecords == 0) {
			String strUrl = "https://myhelp.service.example/HelpdeskWebservice/Service.asmx";
			spf_ConnectUrl = getSharedPreferences("ConnectURL",Context.MODE_PRIVATE);
			Editor editor0 = spf_ConnectUrl.edit();
			editor0.putString("ConnectURL_SAVE", strUrl);
			editor0.commit();
			
			sp_url = getSharedPreferences("ConnectURL",Context.MODE_PRIVATE);
			SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE","iit").toString().trim();
			

			Log.v("URL", "" + SOAP_ADDRESS);
		} else if (SOAP_ADDRESS != "iit" && countRecords == 0) {
			String strUrl = "https://myhelp.service.example/HelpdeskWebservice/Service.asmx";
			spf_ConnectUrl = getSharedPreferences("ConnectURL",Context.MODE_PRIVATE);
			Editor editor0 = spf_ConnectUrl.edit();
			editor0.putString("ConnectURL_SAVE", strUrl);
			editor0.commit();
			
			sp_url = getSharedPreferences("ConnectURL",Context.MODE_PRIVATE);
			SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE","iit").toString().trim();
			

			Log.v("URL", "" + SOAP_ADDRESS);
		}

		edt_USerName = (EditText) findViewById(R.id.edtUserName);
		edt_Password = (EditText) findViewById(R.id.edtPassword);
		register = (TextView) findViewById(R.id.Register);
		login=(Button) findViewById(R.id.btnLogin);
		


		// REMEMBER LOGIN CHECKBOX
		saveLoginCheckBox = (CheckBox)findViewById(R.id.saveLoginCheckBox);
		// Uses a separate preferences file from the service address, so clearing it in the login
		// tasks leaves "ConnectURL" untouched.
		loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
		loginPrefsEditor = loginPreferences.edit();

		// When the remember flag is set, both fields are refilled; the login tasks remove the
		// "password" key whenever the box is ticked, so the password field then gets the ""
		// default.
		saveLogin = loginPreferences.getBoolean("saveLogin", false);
		
			if (saveLogin == true) {
				edt_USerName.setText(loginPreferences.getString("username", ""));
				edt_Password.setText(loginPreferences.getString("password", ""));	
				saveLoginCheckBox.setChecked(true);
				
			}
			// Both listeners point to this activity's onClick, which tells the two views apart by
			// id.
			login.setOnClickListener(this);
			register.setOnClickListener(this);
		
		// FOR ADS IMAGE VISIBE OR NOT
		new GetAdsHttpTask().execute();
	}
	
	
	
	
	/**
	 * Storage permission is checked only on API 23 and above; if it is not granted, either an
	 * explanation dialog is shown and the request follows when it closes, or the request is made
	 * at once. Both paths use request code 1.
	 */
	@SuppressLint("NewApi")  
	public void askForGalleryPermission () {
		// ASK FOR GALLERY PERMISSION ...

				  if (Build.VERSION.SDK_INT >= 23) {
					  // ContextCompat handles the check, but the request inside the dismiss
					  // listener calls Activity.requestPermissions directly, which the outer SDK
					  // check makes valid.
					  if (ContextCompat.checkSelfPermission(Login.this,
							  Manifest.permission.READ_EXTERNAL_STORAGE)
							  != PackageManager.PERMISSION_GRANTED) {

						  // Should we show an explanation?
						  if (ActivityCompat.shouldShowRequestPermissionRationale(Login.this,
								  Manifest.permission.READ_EXTERNAL_STORAGE)) {

							  // Show an explanation to the user; the permission is requested
							  // once the dialog is dismissed.
							  AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
							  builder.setTitle("Storage access needed");
							  // The OK button has no listener of its own; tapping it or pressing
							  // back just closes the dialog, and that dismissal triggers the
							  // permission request below.
							  builder.setPositiveButton(android.R.string.ok, null);
							  builder.setMessage("Please confirm storage access of this app");

							  builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

								 @Override
								 @TargetApi(Build.VERSION_CODES.M)

								 public void onDismiss(DialogInterface dialog) {
									   // Asks for both read and write storage with code 1, the
									   // same code as the branch without a rationale.
									   requestPermissions(new String[]
											   {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
												, 1);
								   }
							  });
							  builder.show();

						  } else {

							  // No explanation needed, request the storage permission.

							  ActivityCompat.requestPermissions(Login.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
						  }

					  }

				  }
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
			// Receives the answer to the code-1 request; the length check guards against an empty
			// grant array, which Android delivers when the request is interrupted.
			switch (requestCode) {
			case 1:
		
				if (grantResults.length > 0) {
					
					int i = grantResults[0];
					
				} 
				 
			}
			
	}
	
	/**
	 * Asks the service whether an ad should be shown for this device and version; if the first
	 * reply token is "Yes", the ads activity starts with the second token as its link.
	 */
	public class GetAdsHttpTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

				// Cleared here so that a second run cannot pick up the previous reply's tokens at
				// index 0 and 1.
				save_link_response.clear();
				dialog_loading = new Dialog(Login.this);
				dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog_loading.setContentView(R.layout.processing_alert_box);
				dialog_loading.show();
				// Not cancelable, so back cannot remove the dialog; only onPostExecute closes it.
				dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				SoapObject request = new SoapObject(NAMESPACE,
						OPERATION_NAME_ADS);

				PropertyInfo pi = new PropertyInfo();
				pi.setName("device");
				pi.setValue("Android");
				pi.setType(String.class);
				request.addProperty(pi);
			

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("Version");
				// The integer version code read in onCreate is sent under "Version" next to the
				// fixed device value.
				pi1.setValue(versionCode);
				pi1.setType(String.class);
				request.addProperty(pi1);
				
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				// dotNet makes ksoap2 encode the parameters the way an ASP.NET asmx service
				// expects.
				envelope.dotNet = true;
				
				envelope.setOutputSoapObject(request);

				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);
				

				se.call(SOAP_ACTION_ADS, envelope);
				Log.v("RESPONSE:", "" + envelope.getResponse().toString());

				// StringTokenizer skips empty tokens, so an empty field moves every later value
				// forward: "Yes$$img" gives ["Yes", "img"], not three entries.
				StringTokenizer stringTokenizer;
				String server_response1;
				// RESPONSE VALUES ARE SEPARATED BY '$'
				stringTokenizer = new StringTokenizer(envelope.getResponse()
						.toString().trim(), "$");

				
				while (stringTokenizer.hasMoreElements()) {
					server_response1 = stringTokenizer.nextElement().toString();
					ImageDisplay_Response image_response = new ImageDisplay_Response(
							server_response1);
					save_link_response.add(image_response);

				}
				Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");

			} catch (Exception exception) {
				// On failure the error is only logged, and the list keeps whatever was added
				// before the exception, possibly nothing; the get calls in onPostExecute then
				// throw, and that exception is swallowed, so no ad opens.
				try {
					String response = exception.toString();
					Log.v("Error:", "" + response);
				
				} catch (Exception ex) {
					
					
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog is cancelled before any token is read, so it closes even when the reply
			// is too short.
			dialog_loading.cancel();
            try{
			// Index 0 is the show flag and index 1 is the link. For example, "Yes$img" gives
			// ImageYes "Yes" and ImageLink "img"; with fewer than two tokens, get throws and the
			// catch below skips the ad.
			Image_Link_Response = save_link_response.get(0);
			ImageYes = Image_Link_Response.getImageLink_response().toString().trim();
			Log.i("Image Yes:",""+Image_Link_Response.getImageLink_response().toString().trim());
			
			
			Image_Link_Response = save_link_response.get(1);
			ImageLink = Image_Link_Response.getImageLink_response().toString().trim();
			Log.i("Image Link:", "" + ImageLink);
			
			// equals is case-sensitive, so "yes" or "YES" does not open the ads activity.
			if(ImageYes.equals("Yes")){
				Intent intent = new Intent(Login.this, DisplayConcentrixAds.class);
				intent.putExtra("Yes", ImageYes);
				intent.putExtra("Link", ImageLink);
				startActivity(intent);
				
			}
            }catch(Exception ex){}
			Log.v("on post execute", "post execute+++");
		}
	}

	/**
	 * Same flow as LoginHttpTaskForceUpdate but calls LoginAuth with only user name and password;
	 * onClick starts the force-update task, and this one has no VersionFalse branch.
	 */
	public class LoginHttpTask extends AsyncTask<Void, Void, Void> {
																	

		@Override
		protected void onPreExecute() {
			// CLEAR ALL DATA
			
				save_login_response.clear();
				dialog_loading = new Dialog(Login.this);
				dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog_loading.setContentView(R.layout.processing_alert_box);
				dialog_loading.show();
				dialog_loading.setCancelable(false);
			}

		

		@Override
		protected Void doInBackground(Void... params) {
			SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME);

			PropertyInfo pi = new PropertyInfo();
			pi.setName("userName");
			pi.setValue(userName);
			pi.setType(String.class);
			request.addProperty(pi);

			PropertyInfo pii = new PropertyInfo();
			pii.setName("pwd");
			pii.setValue(Password);
			pii.setType(String.class);
			request.addProperty(pii);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);

			StringTokenizer stringTokenizer;
			String server_response;

			// A successful call leaves the reply in response, and its '$'-separated tokens are
			// appended to the list in order.
			try {
				se.call(SOAP_ACTION, envelope);
				response = envelope.getResponse();
				Log.v("RESPONSE:", "" + envelope.getResponse().toString());
				stringTokenizer = new StringTokenizer(envelope.getResponse()
						.toString().trim(), "$");

				while (stringTokenizer.hasMoreElements()) {
					server_response = stringTokenizer.nextElement().toString();
					LoginAuth_Response login_response = new LoginAuth_Response(
							server_response);

					save_login_response.add(login_response);
				}

			} catch (Exception exception) {
				// The exception text replaces response, and the list stays empty or partly filled
				// for onPostExecute.
				response = exception.toString();
				Log.v("Error:", "" + response);;
			}
			return null;
		}// end doinbackground

		@Override
		protected void onPostExecute(Void result) {
			dialog_loading.cancel();
			try{
			// Token 0 is the status. After "True", tokens 1 to 12 are user type, affected employee
			// code, create-user menu, create-user search, user name, landline, associate ID, news
			// feed title, employee code, ConvergyCode, supervisor id and supervisor name. After
			// "False", token 1 is the message.
			login_AuthResponse = save_login_response.get(0);
			Log.i("LOGIN AUTH RESPONSE:", ""
					+ login_AuthResponse.getLogin_response().toString().trim());
		
			// equalsIgnoreCase, so "true" and "TRUE" also count as success.
			if( login_AuthResponse.getLogin_response().toString().trim().equalsIgnoreCase("True")){
				
			// USERTYPE
			sp_UserType= getSharedPreferences("USERTYPE", Context.MODE_PRIVATE);
			Editor editor_type = sp_UserType.edit();
			editor_type.putString("UserType_Save",userName);
			editor_type.commit();
			
			
			
			// TELLEVIA_USERTYPE_SAVE
			login_AuthResponse = save_login_response.get(1);
			Log.i("LOGIN AUTH RESPONSE TELLEVIA_USERTYPE:", ""
					+ login_AuthResponse.getLogin_response().toString().trim());
			
			login_AuthResponse = save_login_response.get(2);
			Log.i("LOGIN AUTH RESPONSE Affected  Emp Code:", ""
					+ login_AuthResponse.getLogin_response().toString().trim());
			
			login_AuthResponse = save_login_response.get(4);
			Log.i("LOGIN AUTH RESPONSE Create User:", ""
					+ login_AuthResponse.getLogin_response().toString().trim());
			
			login_AuthResponse = save_login_response.get(6);
			Log.i("LOGIN AUTH RESPONSE Contact No:", ""
					+ login_AuthResponse.getLogin_response().toString().trim());

			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

			// Hides the soft keyboard that is still open from the login form before the next
			// screen is shown.
			imm.hideSoftInputFromWindow(edt_USerName.getWindowToken(), 0);
			
			// When ticked, the flag and user name are kept and the password key is removed; when
			// not ticked, the whole loginPrefs file is emptied, so onCreate shows a blank form
			// next time.
			if (saveLoginCheckBox.isChecked()){

                loginPrefsEditor.putBoolean("saveLogin", true);
                loginPrefsEditor.putString("username", userName);
                loginPrefsEditor.remove("password");
                loginPrefsEditor.commit();

            }else{
                loginPrefsEditor.clear();
                loginPrefsEditor.commit();
            }
		
			
			// TELLEVIA_USERTYPE_SAVE
			login_AuthResponse = save_login_response.get(1);
			// Each field goes into its own preferences file under a fixed key; commit writes
			// synchronously, so each value is on disk before the next step runs.
			spf_TELLEVIA_UserType= getSharedPreferences("TELLEVIA_USERTYPE",
					Context.MODE_PRIVATE);
			Editor editor0 = spf_TELLEVIA_UserType.edit();
			editor0.putString("TELLEVIA_USERTYPE_SAVE",
					login_AuthResponse.getLogin_response().toString()
							.trim());
			editor0.commit();
			
			// AFFECTED EMPLYEE CODE SAVE
			login_AuthResponse = save_login_response.get(2);
			spf_affected_emp_code= getSharedPreferences("Affected_Emp_Code",
					Context.MODE_PRIVATE);
			Editor editor2 = spf_affected_emp_code.edit();
			editor2.putString("Affected_Emp_Code_Save",
					login_AuthResponse.getLogin_response().toString()
							.trim());
			editor2.commit();
			
			// Create User Menu
			login_AuthResponse = save_login_response.get(3);
			spf_CreateUser= getSharedPreferences("CreateUser",
					Context.MODE_PRIVATE);
			Editor editor11 = spf_CreateUser.edit();
			editor11.putString("spf_CreateUser_Save",
					login_AuthResponse.getLogin_response().toString()
							.trim());
			editor11.commit();
			
			// Create User Search
			login_AuthResponse = save_login_response.get(4);
			spf_CreateUserSearch= getSharedPreferences("CreateUserSearch",
					Context.MODE_PRIVATE);
			Editor editor21 = spf_CreateUserSearch.edit();
			editor21.putString("spf_CreateUserSearch_Save",
					login_AuthResponse.getLogin_response().toString()
							.trim());
			editor21.commit();
			
			// USERNAME
			login_AuthResponse = save_login_response.get(5);
			spf_UserName= getSharedPreferences("USERNAME",
					Context.MODE_PRIVATE);
			Editor editor6 = spf_UserName.edit();
			editor6.putString("USERNAME_SAVE",
					login_AuthResponse.getLogin_response().toString()
							.trim());
			editor6.commit();
			
			// CONTACT NUMBER LANDLINE
			login_AuthResponse = save_login_response.get(6);
			spf_Contact_Land= getSharedPreferences("ContactNoLand",
					Context.MODE_PRIVATE);
			Editor editor71 = spf_Contact_Land.edit();
			editor71.putString("CONTACT_LAND_SAVE",
					login_AuthResponse.getLogin_response().toString()
							.trim());
			editor71.commit();
			
			
			// ASSOCIATE ID
			login_AuthResponse = save_login_response.get(7);
			spf_Associate_Id= getSharedPreferences("AssociateID",
					Context.MODE_PRIVATE);
			Editor editor81 = spf_Associate_Id.edit();
			editor81.putString("ASSOCIATE_ID_SAVE",
					login_AuthResponse.getLogin_response().toString()
							.trim());
			editor81.commit();

			// News Feeds Title
			login_AuthResponse = save_login_response.get(8);
			spf_NewsFeedTitle= getSharedPreferences("NewsFeedTitle",
					Context.MODE_PRIVATE);
			Editor editor91 = spf_NewsFeedTitle.edit();
			editor91.putString("News_Feed_Title",
					login_AuthResponse.getLogin_response().toString()
							.trim());
			editor91.commit();

			Log.i("News Fees Title:","" + login_AuthResponse.getLogin_response().toString()
							.trim());
			
			// Employee Code

			login_AuthResponse = save_login_response.get(9);
			spf_EmployeeCode= getSharedPreferences("Employee_Code",
					Context.MODE_PRIVATE);
			Editor editor101 = spf_EmployeeCode.edit();
			editor101.putString("EmployeeCode",
					login_AuthResponse.getLogin_response().toString()
							.trim());
			editor101.commit();

			Log.i("Employee Code:","" + login_AuthResponse.getLogin_response().toString()
							.trim());

			// Convergy Code

			login_AuthResponse = save_login_response.get(10);
			spf_ConvergyCode= getSharedPreferences("Convergy_Code",
					Context.MODE_PRIVATE);
			Editor editor13 = spf_ConvergyCode.edit();
			editor13.putString("ConvergyCode",
					login_AuthResponse.getLogin_response().toString()
							.trim());
			editor13.commit();

			Log.i("ConvergyCode Code:","" + login_AuthResponse.getLogin_response().toString()
							.trim());

				// GO TO Dashboard

				Intent callIncident = new Intent(Login.this,Dashboard.class);  
				
                // startActivity returns at once, and the Dashboard is created later on this same
                // thread, so the supervisor values written below are committed before its onCreate
                // runs.
                startActivity(callIncident);
                
                
                // Supervisor Details

				try {

					// Supervisor_Id

					login_AuthResponse = save_login_response.get(11);
					spf_Supervisor_Id = getSharedPreferences("Supervisor_Id",
							Context.MODE_PRIVATE);
					Editor editor111 = spf_Supervisor_Id.edit();
					editor111.putString("SupervisorId",
							login_AuthResponse.getLogin_response().toString()
									.trim());
					editor111.commit();

					Log.i("Supervisor ID:","" + login_AuthResponse.getLogin_response().toString()
									.trim());

					// Supervisor_Name

					login_AuthResponse = save_login_response.get(12);
					spf_Supervisor_Name = getSharedPreferences("Supervisor_Name",
							Context.MODE_PRIVATE);
					Editor editor121 = spf_Supervisor_Name.edit();
					editor121.putString("SupervisorName",
							login_AuthResponse.getLogin_response().toString()
									.trim());
					editor121.commit();

					Log.i("Supervisor Name:","" + login_AuthResponse.getLogin_response().toString()
									.trim());
				}catch (Exception ex){

				}
		 
			
			}
			// Reads whichever token login_AuthResponse holds now: index 0 when the True branch did
			// not run, otherwise the last token that branch read.
			if ( login_AuthResponse.getLogin_response().toString().trim().equalsIgnoreCase("False")) {
				// On "False", token 1 carries the server's message, which
				// dialogDisplayLoginDetails shows through strLoginDetails.
				login_AuthResponse = save_login_response.get(1);
				
				Log.i("LOGIN AUTH RESPONSE TELLEVIA_USERTYPE:", ""
						+ login_AuthResponse.getLogin_response().toString().trim());
				
				strLoginDetails = login_AuthResponse.getLogin_response().toString().trim();
				dialogDisplayLoginDetails();
               
			} 
		
		
	}catch(Exception ex){
		
        // Any failure above, such as a short reply, ends up here. If a network is active, the
        // exception text is shown; for example, the reply "True$admin" makes get(2) throw
        // IndexOutOfBoundsException, and that message is toasted. Otherwise the fixed no-network
        // text is shown.
        ConnectivityManager conMgr =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            System.out.println("Network connection available");
			response = ex.toString();
            Toast.makeText(getApplicationContext(),""+response, Toast.LENGTH_LONG).show();
			Log.v("on post execute", "post execute+++");	

        }else{
            System.out.println("No Network Connection");
            Toast.makeText(getApplicationContext(),NoInternetConnection, Toast.LENGTH_SHORT).show();
        }
	
	}
	}

	}
	/**
	 * The login task that onClick runs; it also sends the version code and device name, so the
	 * service can answer "VersionFalse" when the installed build is outdated.
	 */
	public class LoginHttpTaskForceUpdate extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// CLEAR ALL DATA

				save_login_response.clear();
				dialog_loading = new Dialog(Login.this);
				dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog_loading.setContentView(R.layout.processing_alert_box);
				dialog_loading.show();
				dialog_loading.setCancelable(false);
			}

		@Override
		protected Void doInBackground(Void... params) {
			// Four parameters are added in order: userName, pwd, Version and device.
			SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_UPDATE);

			PropertyInfo pi = new PropertyInfo();
			pi.setName("userName");
			pi.setValue(userName);
			pi.setType(String.class);
			request.addProperty(pi);

			PropertyInfo pii = new PropertyInfo();
			pii.setName("pwd");
			pii.setValue(Password);
			pii.setType(String.class);
			request.addProperty(pii);

			PropertyInfo pii1 = new PropertyInfo();
			pii1.setName("Version");
			pii1.setValue(versionCode);
			pii1.setType(String.class);
			request.addProperty(pii1);



			PropertyInfo pii2 = new PropertyInfo();
			pii2.setName("device");
			pii2.setValue("Android");
			pii2.setType(String.class);
			request.addProperty(pii2);

			Log.i("Soap Request...", "" + request.getName());

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);

			StringTokenizer stringTokenizer;
			String server_response;

			try {
				// Same tokenising as LoginHttpTask; an exception leaves its text in response, and
				// that text is what the toast in onPostExecute shows.
				se.call(SOAP_ACTION_UPDATE, envelope);
				response = envelope.getResponse();
				Log.v("RESPONSE:", "" + envelope.getResponse().toString());
				stringTokenizer = new StringTokenizer(envelope.getResponse()
						.toString().trim(), "$");

				while (stringTokenizer.hasMoreElements()) {
					server_response = stringTokenizer.nextElement().toString();
					LoginAuth_Response login_response = new LoginAuth_Response(
							server_response);

					save_login_response.add(login_response);
				}

			} catch (Exception exception) {
				response = exception.toString();
				Log.v("Error:", "" + response);;
			}
			return null;
		}// end doinbackground

		@Override
		protected void onPostExecute(Void result) {
			dialog_loading.cancel();
			try{
				// Uses the same token layout as LoginHttpTask: index 0 is the status, and the
				// indices after it follow the fixed order used there.
				login_AuthResponse = save_login_response.get(0);
				Log.i("LOGIN AUTH RESPONSE:", ""
						+ login_AuthResponse.getLogin_response().toString().trim());

				if( login_AuthResponse.getLogin_response().toString().trim().equalsIgnoreCase("True")){

					// USERTYPE
					sp_UserType= getSharedPreferences("USERTYPE", Context.MODE_PRIVATE);
					Editor editor_type = sp_UserType.edit();
					editor_type.putString("UserType_Save",userName);
					editor_type.commit();



					// TELLEVIA_USERTYPE_SAVE
					login_AuthResponse = save_login_response.get(1);
					Log.i("LOGIN AUTH RESPONSE TELLEVIA_USERTYPE:", ""
							+ login_AuthResponse.getLogin_response().toString().trim());

					login_AuthResponse = save_login_response.get(2);
					Log.i("LOGIN AUTH RESPONSE Affected  Emp Code:", ""
							+ login_AuthResponse.getLogin_response().toString().trim());

					login_AuthResponse = save_login_response.get(4);
					Log.i("LOGIN AUTH RESPONSE Create User:", ""
							+ login_AuthResponse.getLogin_response().toString().trim());

					login_AuthResponse = save_login_response.get(6);
					Log.i("LOGIN AUTH RESPONSE Contact No:", ""
							+ login_AuthResponse.getLogin_response().toString().trim());

					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

					imm.hideSoftInputFromWindow(edt_USerName.getWindowToken(), 0);

					if (saveLoginCheckBox.isChecked()){

						loginPrefsEditor.putBoolean("saveLogin", true);
						loginPrefsEditor.putString("username", userName);
						loginPrefsEditor.remove("password");
						loginPrefsEditor.commit();

					}else{
						loginPrefsEditor.clear();
						loginPrefsEditor.commit();
					}


					// TELLEVIA_USERTYPE_SAVE
					login_AuthResponse = save_login_response.get(1);
					spf_TELLEVIA_UserType= getSharedPreferences("TELLEVIA_USERTYPE",
							Context.MODE_PRIVATE);
					Editor editor0 = spf_TELLEVIA_UserType.edit();
					editor0.putString("TELLEVIA_USERTYPE_SAVE",
							login_AuthResponse.getLogin_response().toString()
									.trim());
					editor0.commit();

					// AFFECTED EMPLYEE CODE SAVE
					login_AuthResponse = save_login_response.get(2);
					spf_affected_emp_code= getSharedPreferences("Affected_Emp_Code",
							Context.MODE_PRIVATE);
					Editor editor2 = spf_affected_emp_code.edit();
					editor2.putString("Affected_Emp_Code_Save",
							login_AuthResponse.getLogin_response().toString()
									.trim());
					editor2.commit();

					// Create User Menu
					login_AuthResponse = save_login_response.get(3);
					spf_CreateUser= getSharedPreferences("CreateUser",
							Context.MODE_PRIVATE);
					Editor editor11 = spf_CreateUser.edit();
					editor11.putString("spf_CreateUser_Save",
							login_AuthResponse.getLogin_response().toString()
									.trim());
					editor11.commit();

					// Create User Search
					login_AuthResponse = save_login_response.get(4);
					spf_CreateUserSearch= getSharedPreferences("CreateUserSearch",
							Context.MODE_PRIVATE);
					Editor editor21 = spf_CreateUserSearch.edit();
					editor21.putString("spf_CreateUserSearch_Save",
							login_AuthResponse.getLogin_response().toString()
									.trim());
					editor21.commit();

					// USERNAME
					login_AuthResponse = save_login_response.get(5);
					spf_UserName= getSharedPreferences("USERNAME",
							Context.MODE_PRIVATE);
					Editor editor6 = spf_UserName.edit();
					editor6.putString("USERNAME_SAVE",
							login_AuthResponse.getLogin_response().toString()
									.trim());
					editor6.commit();

					// CONTACT NUMBER LANDLINE
					login_AuthResponse = save_login_response.get(6);
					spf_Contact_Land= getSharedPreferences("ContactNoLand",
							Context.MODE_PRIVATE);
					Editor editor71 = spf_Contact_Land.edit();
					editor71.putString("CONTACT_LAND_SAVE",
							login_AuthResponse.getLogin_response().toString()
									.trim());
					editor71.commit();


					// ASSOCIATE ID
					login_AuthResponse = save_login_response.get(7);
					spf_Associate_Id= getSharedPreferences("AssociateID",
							Context.MODE_PRIVATE);
					Editor editor81 = spf_Associate_Id.edit();
					editor81.putString("ASSOCIATE_ID_SAVE",
							login_AuthResponse.getLogin_response().toString()
									.trim());
					editor81.commit();

					// News Feeds Title
					login_AuthResponse = save_login_response.get(8);
					spf_NewsFeedTitle= getSharedPreferences("NewsFeedTitle",
							Context.MODE_PRIVATE);
					Editor editor91 = spf_NewsFeedTitle.edit();
					editor91.putString("News_Feed_Title",
							login_AuthResponse.getLogin_response().toString()
									.trim());
					editor91.commit();

					Log.i("News Fees Title:","" + login_AuthResponse.getLogin_response().toString()
							.trim());

					// Employee Code

					login_AuthResponse = save_login_response.get(9);
					spf_EmployeeCode= getSharedPreferences("Employee_Code",
							Context.MODE_PRIVATE);
					Editor editor101 = spf_EmployeeCode.edit();
					editor101.putString("EmployeeCode",
							login_AuthResponse.getLogin_response().toString()
									.trim());
					editor101.commit();

					Log.i("Employee Code:","" + login_AuthResponse.getLogin_response().toString()
							.trim());

					// Convergy Code

					login_AuthResponse = save_login_response.get(10);
					spf_ConvergyCode= getSharedPreferences("Convergy_Code",
							Context.MODE_PRIVATE);
					Editor editor13 = spf_ConvergyCode.edit();
					editor13.putString("ConvergyCode",
							login_AuthResponse.getLogin_response().toString()
									.trim());
					editor13.commit();

					Log.i("ConvergyCode Code:","" + login_AuthResponse.getLogin_response().toString()
							.trim());

					// GO TO Dashboard

					Intent callIncident = new Intent(Login.this,Dashboard.class);
					startActivity(callIncident);


					// Supervisor Details

					try {

						// Supervisor_Id

						login_AuthResponse = save_login_response.get(11);
						spf_Supervisor_Id = getSharedPreferences("Supervisor_Id",
								Context.MODE_PRIVATE);
						Editor editor111 = spf_Supervisor_Id.edit();
						editor111.putString("SupervisorId",
								login_AuthResponse.getLogin_response().toString()
										.trim());
						editor111.commit();

						Log.i("Supervisor ID:","" + login_AuthResponse.getLogin_response().toString()
										.trim());

						// Supervisor_Name

						login_AuthResponse = save_login_response.get(12);
						spf_Supervisor_Name = getSharedPreferences("Supervisor_Name",
								Context.MODE_PRIVATE);
						Editor editor121 = spf_Supervisor_Name.edit();
						editor121.putString("SupervisorName",
								login_AuthResponse.getLogin_response().toString()
										.trim());
						editor121.commit();

						Log.i("Supervisor Name:","" + login_AuthResponse.getLogin_response().toString()
										.trim());
					}catch (Exception ex){
						// Handles a reply without both supervisor tokens. At 11 tokens or fewer,
						// the id could not have been written, so any stale id is removed; the name
						// is removed in every failure. With 12 tokens, get(11) succeeds, get(12)
						// throws, and only the name is removed.
						if (save_login_response.size() <= 11) {
							getSharedPreferences("Supervisor_Id", Context.MODE_PRIVATE).edit().remove("SupervisorId").commit();
						}
						getSharedPreferences("Supervisor_Name", Context.MODE_PRIVATE).edit().remove("SupervisorName").commit();

					}


				}
				// Same last-token rule as in LoginHttpTask: this status check sees index 0 only
				// when the True branch did not run.
				if ( login_AuthResponse.getLogin_response().toString().trim().equalsIgnoreCase("False")) {
					login_AuthResponse = save_login_response.get(1);

					Log.i("LOGIN AUTH RESPONSE TELLEVIA_USERTYPE:", ""
							+ login_AuthResponse.getLogin_response().toString().trim());

					strLoginDetails = login_AuthResponse.getLogin_response().toString().trim();
					dialogDisplayLoginDetails();

				}
				// "VersionFalse" puts the service's message from token 1 into the version dialog,
				// whose button sends the user to the store and closes this screen.
				if ( login_AuthResponse.getLogin_response().toString().trim().equalsIgnoreCase("VersionFalse")) {
					login_AuthResponse = save_login_response.get(1);

					Log.i("LOGIN AUTH RESPONSE TELLEVIA_USERTYPE:", ""
							+ login_AuthResponse.getLogin_response().toString().trim());

					strLoginDetails = login_AuthResponse.getLogin_response().toString().trim();
					dialogCurrentversionDetails();

				}


			}catch(Exception ex){

				ConnectivityManager conMgr =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

				if (conMgr.getActiveNetworkInfo() != null
						&& conMgr.getActiveNetworkInfo().isAvailable()
						&& conMgr.getActiveNetworkInfo().isConnected()) {
					System.out.println("Network connection available");

					// Shows the response field set in doInBackground, which holds the SOAP reply
					// or the background exception text, not the exception caught here.
					Toast.makeText(getApplicationContext(),""+response, Toast.LENGTH_LONG).show();
					Log.v("on post execute", "post execute+++");

				}else{
					System.out.println("No Network Connection");
					Toast.makeText(getApplicationContext(),NoInternetConnection, Toast.LENGTH_SHORT).show();
				}

			}
		}

	}
	/**
	 * FOR DISPLAY IMAGE FROM URL
	 */
	private class DownLoadImageTask extends AsyncTask<String, Void, Bitmap> {
		ImageView imageView;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog_loading = new Dialog(Login.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
		}

		/*
		 * doInBackground(Params... params) Override this method to perform a
		 * computation on a background thread.
		 */
		@Override
		protected Bitmap doInBackground(String... urls) {
			// Only the first URL is used; a failed download or decode leaves logo null, and
			// dialogBoxViewImage turns that into a toast.
			String urlOfImage = urls[0];
			Bitmap logo = null;
			try {
				InputStream is = new URL(urlOfImage).openStream();
				/*
				 * decodeStream(InputStream is) Decode an input stream into a
				 * bitmap.
				 */
				logo = BitmapFactory.decodeStream(is);
			} catch (Exception e) { // Catch the download exception
				e.printStackTrace();
			}
			
			return logo;
		}

		/*
		 * onPostExecute(Result result) Runs on the UI thread after
		 * doInBackground(Params...).
		 */
		@Override
		protected void onPostExecute(Bitmap result) {
			
			// The progress dialog is dismissed before the image dialog opens, so the two never
			// overlap.
			dialog_loading.dismiss();
			dialogBoxViewImage(result);
	
		}
	}
	/**
	 * FOR DISPLAY IMAGE 
	 */
	private void dialogDisplayAdsOfConcentrix(String fileLink) {
		Log.d("FAILS", "1");
		// Inflates the ad layout into an alert that cannot be cancelled, so its only exit is the
		// skip button; the layout's ImageView is stored in the public imageView field.
		AlertDialog.Builder imageDialog = new AlertDialog.Builder(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		Log.d("FAILS", "2");
		View layout = inflater.inflate(R.layout.custom_dialog_for_ads,
				(ViewGroup) findViewById(R.id.layout_root));

		
		imageDialog.setCancelable(false);
		imageDialog.setView(layout);
		imageView = (ImageView) layout.findViewById(R.id.imageAds);
		
 
 Log.d("FAILS", "3");
	
	 
		Log.d("FAILS", "4");
		 
		
		imageDialog.create();
		
		imageDialog.setPositiveButton("Skip to Continue", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		imageDialog.show();
	}
	/**
	 * FOR DISPLAY IMAGE FROM URL
	 */
	private void dialogBoxViewImage(Bitmap image) {
		
		// This local dialog hides the dialog_att field. It is shown before the bitmap is checked,
		// so with a null image it appears briefly, is dismissed and is replaced by a toast.
		final Dialog dialog_att = new Dialog(this);
        dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_att.setContentView(R.layout.custom_dialog_view_image);      
        
        ImageView imgView1=(ImageView)dialog_att.findViewById(R.id.imageView1);
       
        Button btnClosed=(Button)dialog_att.findViewById(R.id.btnClosed);
        
        dialog_att.show();
        btnClosed.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				dialog_att.dismiss();
				
			}
		});
        // CHECK IMAGE IS EXIST 
        if(image!=null){
        	
        	imgView1.setImageBitmap(image);
        }
        else{
            dialog_att.dismiss();
        	Toast.makeText(Login.this, "Image Does Not exist or Network Error", Toast.LENGTH_SHORT).show();
        }
        
	}
	/**
	 * FOR DISPLAY DIALOG BOX LOGIN DETAILS 
	 */

	String strLoginDetails;
	/**
	 * Shows strLoginDetails, which the login tasks set just before calling this; each call creates
	 * a new dialog in the dialog_att field, and OK cancels it.
	 */
	private void dialogDisplayLoginDetails() {
		dialog_att = new Dialog(this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_resolution);

		TextView display_inc_id = (TextView) dialog_att
				.findViewById(R.id.txtDialogIncidentId);
		display_inc_id.setText(strLoginDetails);

		dialog_att.show();

		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_att.cancel();

			}
		});
	}

	/**
	 * FOR DISPLAY DIALOG BOX Version DETAILS
	 */
	private void dialogCurrentversionDetails() {
		// The OK button first tries the store app's market scheme and, when no activity handles
		// it, falls back to the store web page. It then cancels the dialog and finishes Login, so
		// the user cannot go on with the outdated build.
		dialog_att = new Dialog(this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_version);

		TextView display_inc_id = (TextView) dialog_att
				.findViewById(R.id.txtDialogIncidentId);
		display_inc_id.setText(strLoginDetails);

		dialog_att.show();

		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String appPackageName = getPackageName();
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
				}
				dialog_att.cancel();
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		
		// Both fields are trimmed before checking, so a password of only spaces becomes "" and
		// gets the toast instead of a request.
		if (v.getId() == R.id.btnLogin) {
			 userName = edt_USerName.getText().toString().trim();
			 Password = edt_Password.getText().toString().trim();

			// CHECK USERNAME AND PASSWORD EMPTY OR NOT ......
			if (userName.length() > 0 & Password.length() > 0) {
				// A new task instance is created on each tap, because an AsyncTask can be executed
				// only once.
				new LoginHttpTaskForceUpdate().execute();
			}else{
				Toast.makeText(getApplicationContext(), "Please enter correct username & password...!",
						Toast.LENGTH_LONG).show();
				
			}
		}

		else if (v.getId() == R.id.Register) {
			// The Register text opens the ForgotPassword screen.
			Intent i = new Intent(getApplicationContext(),ForgotPassword.class);
			startActivity(i);
			
		}

	}

	
	
}
