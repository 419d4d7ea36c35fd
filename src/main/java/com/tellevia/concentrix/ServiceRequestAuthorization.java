/*
 * Shows the approval chain of one service request and lets the approving manager, or an admin,
 * approve or reject it through SOAP calls. onCreate reads the endpoint, the request id and the
 * user identity from several SharedPreferences stores into fields, wires the views and starts the
 * task that loads the approval rows. Binding each row then shows or hides the approval controls.
 * The approval spinner sets the decision fields, and choosing reject also fetches the rejection
 * reasons; the submit button sends those fields with the remarks. Each task parses the XML text
 * returned by ksoap2 with a SAX handler into an activity list, and every task shares the single
 * loading dialog field. The enqueue task reads strWorkFlowId and strWorkFlowStatus, which the
 * workflow status task fills, so the status task must finish before the enqueue task starts.
 */
package com.tellevia.concentrix;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.authorization.XmlHandler.HanldlerActivityGetWorkFlow;
import com.tellevia.advance.authorization.XmlHandler.HanldlerGetServiceRequestAuth;
import com.tellevia.advance.authorization.XmlHandler.HanldlerServiceRequestGetReasonForRejected;
import com.tellevia.advance.authorization.utils.GetServiceRequestAuth;
import com.tellevia.advance.authorization.utils.ServiceRequestGetReasonForRejected;
import com.tellevia.advance.authorization.utils.ServiceRequestGetWorkFlowIdStatus;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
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

public class ServiceRequestAuthorization extends Activity implements
		OnClickListener {

	// Xml parser
	public List<ServiceRequestGetReasonForRejected> reasonForRejected = new ArrayList<ServiceRequestGetReasonForRejected>();
	ServiceRequestGetReasonForRejected service_request_GetReasonForRejected;
	/**
	 * Replaced wholesale by the workflow status task's parse result; its onPostExecute reads only
	 * element 0.
	 */
	public List<ServiceRequestGetWorkFlowIdStatus> getWorkFlow_Id_Status = new ArrayList<ServiceRequestGetWorkFlowIdStatus>();
	ServiceRequestGetWorkFlowIdStatus service_request_GetWorkFlowIdStatus;
	/**
	 * Cleared in the load task's onPreExecute and then replaced by the handler's list.
	 * AuthApprovelAdapter reads this field directly on each call rather than keeping its own
	 * reference.
	 */
	public List<GetServiceRequestAuth> getServiceReqAuth = new ArrayList<GetServiceRequestAuth>();
	
	// UI
	TextView txtViewtReasonForRejected;
	TextView txt_ServiceRequestId;
	ListView listView_ServiceRequestAuth;
	private  Spinner spinner_ServiceRequestApprovel;
	private  Spinner spinner_ReasonForRejection;
	private Button btn_ServiceRequestAuthSubmit ;
	private EditText edt_ServiceRequestAuthRemarks;
	ProgressDialog pd, pd_enque, pd_reson_reject, pd_submit;
	ProgressDialog pd_workflow_status;

	// String  
	String strServiceRequestId="";
	String strAuthRemarks = "";
	private String strWorkFlowStatus = "";
	private String strWorkFlowId = "";
	String strManagerApproval = "";
	/**
	 * Sent as Res_app_rej on submit. It is 0 after approve is selected, or a reason id parsed from
	 * the server list after a reason is selected. Being static, it keeps its value across
	 * instances of this activity.
	 */
	static public int strServiceRequestReasonForRequest;
	String strAuthAction = "";
	String strManagerCode = "";
	/**
	 * These static identity fields are overwritten by every onCreate, so the most recently created
	 * instance decides what all tasks send.
	 */
	private static String strUserName;
	private static String Affected_Emp_Code;
	private static String Affected_Emp_Code_Search;
	private static String UserNameType;
	private Dialog dialog_att;
	/**
	 * Kept as a String but sent with an Integer type hint in several requests; ksoap2 writes the
	 * value's text.
	 */
	static private String ServiceRequest_ID;
	/**
	 * Endpoint used by every task's HttpTransportSE; read once in onCreate.
	 */
	public String SOAP_ADDRESS;
	SharedPreferences sp_url;
	SharedPreferences sp_emp_code2;
	private static String TELLEVIA_User_Type;
	
	// Approve (1) or reject (0)
	int bool_accept_reject = 0;
	
	// Response Object
	Object response = null;
	/**
	 * Each task's onPreExecute puts a new non-cancelable dialog here, and its onPostExecute
	 * cancels whatever the field holds at that moment. One task's dialog should therefore be
	 * closed before another task starts.
	 */
	Dialog dialog_loading;
	
	//Web Method Name
	public final String SOAP_ACTION_GETRESONAPP_REJECTED = "http://tempuri.org/GetResonApp_Reject";
	/**
	 * Each action string is the namespace followed by the operation name, and every task passes
	 * the pair belonging to its own operation.
	 */
	public final String OPERATION_NAME_GETRESONAPP_REJECTED = "GetResonApp_Reject";
	
	public final String SOAP_ACTION_ENQUE_WORK_FLOW = "http://tempuri.org/EnqueWorkFlow";
	public final String OPERATION_NAME_ENQUE_WORK_FLOW = "EnqueWorkFlow";
	
	public final String SOAP_ACTION_SUBMIT_AUTH = "http://tempuri.org/UpdateService_Req_Approval";
	public final String OPERATION_NAME_SUBMIT_AUTH = "UpdateService_Req_Approval";
	
	public final String SOAP_ACTION_GET_AUTH = "http://tempuri.org/GetServiceItemApproval";
	public final String OPERATION_NAME_GET_AUTH = "GetServiceItemApproval";

	public final String SOAP_ACTION_GET_WORKFLOW_ID_STATUS = "http://tempuri.org/GetWorkFlowId_Status";
	public final String OPERATION_NAME_GET_WORKFLOW_ID_STATUS = "GetWorkFlowId_Status";
	
	/**
	 * Shared namespace for every request object built below.
	 */
	public final String NAMESPACE = "http://tempuri.org/";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_request_authorization);
		
		// HEADER BAR
		ActionBar mActionBar = getActionBar();
		// Replaces the default title with a custom view whose text view is filled in just below.
		mActionBar.setCustomView(R.layout.action_bar_text);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		TextView mTitleTextView = (TextView) findViewById(R.id.mytext);
		mTitleTextView.setText("Authorization");
		
		// Main URL
		sp_url = getSharedPreferences("ConnectURL",
				Context.MODE_PRIVATE);
		// Falls back to a fixed default string when nothing was saved; trim drops stray whitespace
		// before the URL is used.
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit")
				.toString().trim();
		Log.v("URL",""+SOAP_ADDRESS);
		
		// Get Service Request Id and user details from shared preference
		SharedPreferences sp_emp_user = getSharedPreferences("TELLEVIA_USERTYPE",
				Context.MODE_PRIVATE);
		// The user type hides everything for Employee and unlocks the controls for ADMIN in the
		// row adapter. It is also sent as Login_modified and create_user.
		TELLEVIA_User_Type = sp_emp_user.getString("TELLEVIA_USERTYPE_SAVE", "iit");
		
		SharedPreferences sp_emp_code = getSharedPreferences("Req_ID",
				Context.MODE_PRIVATE);
		// Request id shown in the header and sent to every operation.
		ServiceRequest_ID = sp_emp_code.getString("spf_Req_ID_Save", "iit");
		
		SharedPreferences sp_emp_code1 = getSharedPreferences("Affected_Emp_Code",
				Context.MODE_PRIVATE);
		// Compared with each row's manager code to decide whether this user may approve; also sent
		// as object_id and Approved_by.
		Affected_Emp_Code = sp_emp_code1.getString("Affected_Emp_Code_Save", "iit");
		
		 SharedPreferences sp_user_type = getSharedPreferences("USERTYPE",
					Context.MODE_PRIVATE);
		 UserNameType = sp_user_type.getString("UserType_Save", "iit");
		 
		 SharedPreferences sp_createuser = getSharedPreferences("CreateUserSearch", Context.MODE_PRIVATE);
		 // Sent as CreateUser when submitting, while the load request sends the user name instead.
		 Affected_Emp_Code_Search =sp_createuser.getString("spf_CreateUserSearch_Save","iit");
		 
		 SharedPreferences sp_username = getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
		 // Sent as CreateUser by the load task.
		 strUserName =sp_username.getString("USERNAME_SAVE","iit");
		 
		 Log.i("USERNAME:",strUserName);
		 Log.v("V0A",""+TELLEVIA_User_Type.toString());
		 Log.v("V1A",""+Affected_Emp_Code.toString());
		 Log.v("V2A",""+UserNameType.toString());
		 Log.v("V3A",""+ Affected_Emp_Code_Search.toString());
		 Log.v("V4A",""+ServiceRequest_ID.toString());
		 
		// UI
		spinner_ServiceRequestApprovel = (Spinner) findViewById(R.id.spinnerServiceRequestApprovel);
		spinner_ReasonForRejection =  (Spinner) findViewById(R.id.spinnerReasonForRejection);
		edt_ServiceRequestAuthRemarks = (EditText) findViewById(R.id.edtServiceRequestAuthRemarks);
		btn_ServiceRequestAuthSubmit = (Button) findViewById(R.id.btnServiceRequestAuthSubmit);
		listView_ServiceRequestAuth = (ListView) findViewById(R.id.listViewServiceRequestAuth);
		txt_ServiceRequestId = (TextView) findViewById(R.id.txtServiceRequestId);
	
		//UI Action
		btn_ServiceRequestAuthSubmit.setOnClickListener(this);
		// The reason spinner stays hidden until reject is chosen in the approval spinner.
		spinner_ReasonForRejection.setVisibility(View.GONE);
		txt_ServiceRequestId.setText(ServiceRequest_ID);
				
		// onPostExecute of this task runs later on the UI thread, so the Employee hiding below
		// happens first. Binding a row can still make the controls visible again when the employee
		// code matches the row's manager code.
		new GetServiceRequestAuthHttpTask().execute();
		
		// Employees see only the list; the comparison trims and ignores case.
		if(TELLEVIA_User_Type.toString().trim().equalsIgnoreCase("Employee")) {
		spinner_ReasonForRejection.setVisibility(View.GONE);
		spinner_ServiceRequestApprovel.setVisibility(View.GONE);
		edt_ServiceRequestAuthRemarks.setVisibility(View.GONE);
		btn_ServiceRequestAuthSubmit.setVisibility(View.GONE);
		}
		// Approve and Reject 
		spinner_ReasonForRejection.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View v, int pos,
					long arg3) {
					// The spinner position indexes reasonForRejected directly, because the adapter
					// was built from the same list.
					ServiceRequestGetReasonForRejected reason = reasonForRejected.get(pos);
				// txtViewtReasonForRejected holds the view from the adapter's most recent getView
				// call. The id is stored only when that view's text equals the selected reason,
				// ignoring case and surrounding spaces; otherwise the previous value stays.
				if (txtViewtReasonForRejected.getText().toString().trim()
						.equalsIgnoreCase(reason.getReason_for_rejection().trim())) {
					// parseInt throws NumberFormatException if the server sends a non-numeric id.
					strServiceRequestReasonForRequest = Integer.parseInt(reason.getReason_id().trim());
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		spinner_ServiceRequestApprovel.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View v, int pos, long arg3) {
				// Android also reports the initial selection, so position 0 sets approve values
				// without any user action. For approve, Accepted_or_rejected becomes 1, the reason
				// becomes 0 and the event becomes ManagerApprovalYes.
				if(pos==0)
				{
					strServiceRequestReasonForRequest = 0;
					bool_accept_reject = 1;
					strManagerApproval = "ManagerApprovalYes";
					spinner_ReasonForRejection.setVisibility(View.GONE);
				}
				else if(pos==1){
					// Choosing reject fetches the reasons again each time. The spinner is shown at
					// once, before the list arrives, and gets its adapter in that task's
					// onPostExecute.
					new GetAuthReasonForRejectedHttpTask().execute();
					spinner_ReasonForRejection.setVisibility(View.VISIBLE);
					strManagerApproval = "ManagerApprovalNo";
					bool_accept_reject = 0;
				}	
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}	
		});
}

	// Custom alert dialog for Sumission done
	private void dialogDisplayAuthorizationSumbitted() {
		// Confirmation dialog shown only after the submit service answers true.
		dialog_att = new Dialog(ServiceRequestAuthorization.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_resolution);
		// Non-cancelable, so only the OK button closes it and moves on.
		dialog_att.setCancelable(false);

		TextView txt_dialog_incident_id = (TextView) dialog_att
				.findViewById(R.id.txtDialogIncidentId);
		txt_dialog_incident_id.setText("Your approval submitted successfully....!");

		Button btn_ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		btn_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				 Intent in_gallary = new Intent(getApplicationContext(),ServiceRequestDetails.class);
				 // CLEAR_TOP reuses an existing ServiceRequestDetails in the back stack and closes
				 // the activities above it.
				 in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				 in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		         startActivity(in_gallary);
		         // The dialog is cancelled after startActivity returns; the new screen appears
		         // once this click handler finishes.
		         dialog_att.cancel();
			}
		});
		dialog_att.show();
	}
	
	// On click listener
	@Override
	public void onClick(View v) {
		// One listener serves the activity, so the view id picks the action.
		if (v.getId() == R.id.btnServiceRequestAuthSubmit) {
			strAuthRemarks =  edt_ServiceRequestAuthRemarks.getText().toString();
			// Remarks are not trimmed, so text made only of spaces still passes and is sent.
			if (strAuthRemarks.length() > 0) {
				new SubmitServiceRequestAuthHttpTask().execute();
			}
			else {
				Toast.makeText(getApplicationContext(),"Please enter remarks.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	///////// ======================================================================== ///////////
				//										SPINNER   																//
				/////////=========================================================================	
	// Reason For Rejected Adapter
	private class MyAdapterGetReasonForRejected implements SpinnerAdapter {
		/**
		 * getCount and getItem use this list, while getView reads the activity's
		 * reasonForRejected. They match because onPostExecute builds the adapter from that field.
		 */
		List<ServiceRequestGetReasonForRejected> data;

		public MyAdapterGetReasonForRejected(
				List<ServiceRequestGetReasonForRejected> data) {
			this.data = data;
		}

		/**
		 * No-op kept so the caller's Spinner-style call compiles; the row layout comes from
		 * getView.
		 */
		public void setDropDownViewResource(int simple_spinner_dropdown_item) {

		}

		/**
		 * Observers are ignored and nothing notifies them, so new data needs a new adapter; the
		 * reasons task creates one every time.
		 */
		@Override
		public void registerDataSetObserver(DataSetObserver arg0) {

		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver arg0) {

		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int args0) {
			return data.get(args0);
		}

		@Override
		public long getItemId(int position) {
			// Position doubles as the id because reasons carry no numeric row id here.
			return position;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// No convertView reuse: a new row is inflated on every call.
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.spinner_radio, null);
			// Writes the activity field on every call; the reason selection listener compares
			// against this last inflated view.
			txtViewtReasonForRejected = (TextView) v.findViewById(R.id.txtBusiness);
			ServiceRequestGetReasonForRejected reason = reasonForRejected.get(position);
			txtViewtReasonForRejected.setText(reason.getReason_for_rejection());
			return v;
		}

		@Override
		public int getItemViewType(int position) {
			return android.R.layout.simple_spinner_dropdown_item;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			// The dropdown rows use the same layout and text as the closed spinner.
			return getView(position, convertView, parent);
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public boolean isEmpty() {
			// Never reports empty, but onPostExecute attaches the adapter only when the list has
			// entries.
			return false;
		}

	}

	///////// ======================================================================== ///////////
	//										GET REASON FOR REJECTED    																//
	/////////=========================================================================	
	public class GetAuthReasonForRejectedHttpTask extends
	AsyncTask<Void, Void, Void> {
	@Override
	protected void onPreExecute() {

		 // Blocking progress dialog that is closed in onPostExecute.
		 dialog_loading = new Dialog(ServiceRequestAuthorization.this);
		 dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog_loading.setContentView(R.layout.processing_alert_box);
		 dialog_loading.show();
		 dialog_loading.setCancelable(false);

	}

	@Override
	protected Void doInBackground(Void... arg0) {
		try { /*
				 * Create a Soap object which will hold request data , wrap it
				 * up in the envelope, call the service and return response
				 */
			// Create Soap object
			SoapObject request = new SoapObject(NAMESPACE,
					OPERATION_NAME_GETRESONAPP_REJECTED);
			
			// Wrap Request in Envelope
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// Makes ksoap2 encode the envelope the way ASP.NET-style services expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE httpTransport = new HttpTransportSE(
					SOAP_ADDRESS);
			try {
				// Blocking network call; it runs on the AsyncTask background thread.
				httpTransport.call(SOAP_ACTION_GETRESONAPP_REJECTED, envelope);
				// Get the answer from the service
				Object response = envelope.getResponse();
				Log.v("GET Reson For Rejected RESPONSE:", ""
						+ envelope.getResponse().toString());
				// Parser the xml response
				SAXParserFactory mySAXParserFactory = SAXParserFactory
						.newInstance();
				SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
				XMLReader myXMLReader = mySAXParser.getXMLReader();
				HanldlerServiceRequestGetReasonForRejected myRSSHandler = new HanldlerServiceRequestGetReasonForRejected();
				myXMLReader.setContentHandler(myRSSHandler);
				// The response's string form is parsed again as XML. getBytes uses the platform
				// charset, which is UTF-8 on Android.
				InputStream istream = new ByteArrayInputStream(envelope
						.getResponse().toString().getBytes());
				myXMLReader.parse(new InputSource(istream));
				// On any failure this line is skipped and the previous list remains, which is
				// empty on the first run, so onPostExecute shows "No data found."
				reasonForRejected = myRSSHandler.getReasonForRejected();
				Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");
			} 
			catch (Exception e) {
				 // Network and parse errors are only logged here, while the outer catch silently
				 // absorbs errors from building the request.
				 String response = e.toString();
				 Log.v("Error:",""+response);
			}
			} 
		catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		dialog_loading.cancel();
		try {
			// An empty result leaves the spinner with no new adapter and shows a toast instead.
			if (reasonForRejected.size() > 0) {
				MyAdapterGetReasonForRejected adapter = new MyAdapterGetReasonForRejected(
						reasonForRejected);
				// No-op call; see the adapter method.
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_ReasonForRejection.setAdapter(adapter);
			} 
			else {
				Toast.makeText(getApplicationContext(),
						"No data found.", Toast.LENGTH_SHORT).show();
			}
		} 
		catch (Exception ex) {
			Toast.makeText(getApplicationContext(),
					"" + ex.toString(), Toast.LENGTH_SHORT)
					.show();
		}
		Log.v("on post execute", "post execute+++");
	}
}
	///////// ======================================================================== ///////////
	//										SUMMIT  																//
	/////////=========================================================================
	public class SubmitServiceRequestAuthHttpTask extends
	AsyncTask<Void, Void, Void> {
	
	@Override
	protected void onPreExecute() {

		 // Same shared loading dialog pattern as the other tasks.
		 dialog_loading = new Dialog(ServiceRequestAuthorization.this);
		 dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog_loading.setContentView(R.layout.processing_alert_box);
		 dialog_loading.show();
		 dialog_loading.setCancelable(false);

	}

	@Override
	protected Void doInBackground(Void... arg0) {
		try { /*
				 * Create a Soap object which will hold request data , wrap it
				 * up in the envelope, call the service and return response
				 */
			

			// Create Soap object
			SoapObject request = new SoapObject(NAMESPACE,
					OPERATION_NAME_SUBMIT_AUTH);

			// Add Properties in SOAP object Request
			PropertyInfo pInfo1 = new PropertyInfo();
			// The request id goes out twice, as Service_req_no and Object_id, with an Integer type
			// hint on its string value.
			pInfo1.setName("Service_req_no");
			pInfo1.setValue(ServiceRequest_ID);
			pInfo1.setType(Integer.class);
			request.addProperty(pInfo1);

			PropertyInfo pInfo2 = new PropertyInfo();
			pInfo2.setName("Approval_seq");
			// Approval sequence is fixed at 1 for every submit.
			pInfo2.setValue(1);
			pInfo2.setType(Integer.class);
			request.addProperty(pInfo2);

			PropertyInfo pInfo3 = new PropertyInfo();
			pInfo3.setName("Accepted_or_rejected");
			// 1 for approve, 0 for reject, as set by the approval spinner.
			pInfo3.setValue(bool_accept_reject);
			pInfo3.setType(Integer.class);
			request.addProperty(pInfo3);

			PropertyInfo pInfo4 = new PropertyInfo();
			pInfo4.setName("CreateUser");
			// Comes from the CreateUserSearch preference, not from the login user name.
			pInfo4.setValue(Affected_Emp_Code_Search);
			pInfo4.setType(String.class);
			request.addProperty(pInfo4);
			
			PropertyInfo pInfo5 = new PropertyInfo();
			pInfo5.setName("Object_id");
			pInfo5.setValue(ServiceRequest_ID);
			pInfo5.setType(Integer.class);
			request.addProperty(pInfo5);
			
			PropertyInfo pInfo6 = new PropertyInfo();
			pInfo6.setName("Login_modified");
			// The user type string is sent as Login_modified.
			pInfo6.setValue(TELLEVIA_User_Type);
			pInfo6.setType(String.class);
			request.addProperty(pInfo6);
			
			PropertyInfo pInfo7 = new PropertyInfo();
			pInfo7.setName("Comment");
			// Remarks exactly as typed, already checked to be non-empty.
			pInfo7.setValue(strAuthRemarks);
			pInfo7.setType(String.class);
			request.addProperty(pInfo7);
			
			PropertyInfo pInfo8 = new PropertyInfo();
			pInfo8.setName("Wf_status");
			// Workflow status is always sent as 3 from this screen.
			pInfo8.setValue(3);
			pInfo8.setType(Integer.class);
			request.addProperty(pInfo8);
			
			PropertyInfo pInfo9 = new PropertyInfo();
			pInfo9.setName("Approved_by");
			// The affected employee code is sent as approver id with an Integer type hint.
			pInfo9.setValue(Affected_Emp_Code);
			pInfo9.setType(Integer.class);
			request.addProperty(pInfo9);
			
			PropertyInfo pInfo10 = new PropertyInfo();
			pInfo10.setName("Res_app_rej");
			// Reason id, 0 when approving.
			pInfo10.setValue(strServiceRequestReasonForRequest);
			pInfo10.setType(Integer.class);
			request.addProperty(pInfo10);
			
			PropertyInfo pInfo11 = new PropertyInfo();
			pInfo11.setName("DbName");
			// DbName is sent empty.
			pInfo11.setValue("");
			pInfo11.setType(String.class);
			request.addProperty(pInfo11);
					

			// Wrap Request in Envelope
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// Same envelope setup as the other tasks.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE httpTransport = new HttpTransportSE(
					SOAP_ADDRESS);
			try {
				httpTransport.call(SOAP_ACTION_SUBMIT_AUTH, envelope);

				// GEt The Response Result
				response = envelope.getResponse().toString();

				Log.v(" AUTH Submit RESPONSE:", ""
						+ envelope.getResponse().toString());
					
			} 
			catch (Exception e) {
				// On failure response holds the exception text, which never equals "true", so
				// onPostExecute shows the failure toast.
				response = e.toString();
				Log.v("Error:", "" + response);
			}
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		dialog_loading.cancel();
		
		// Success needs the service text to equal true after trimming, ignoring case. For example,
		// " True " opens the dialog, while "false" or an exception message shows the toast.
		if(response.toString().trim().equalsIgnoreCase("true")) {
		dialogDisplayAuthorizationSumbitted();
		}
		else {
			Toast.makeText(getApplicationContext(),"Your approval could not be submitted. Please try again.", Toast.LENGTH_SHORT).show();
		}
		
		Log.v("on post execute", "post execute+++");
	}
}
	
	///////// ======================================================================== ///////////
	//										GET AUTHORIZATION																//
	/////////=========================================================================
	public class GetServiceRequestAuthHttpTask extends
	AsyncTask<Void, Void, Void> {
	
	/**
	 * Separates a failed call from an empty answer, so the toast can say which one happened.
	 */
	boolean loadFailed = false;

	@Override
	protected void onPreExecute() {
		// Cleared before the reload so a failed call does not leave old rows in place.
		getServiceReqAuth.clear();

		 dialog_loading = new Dialog(ServiceRequestAuthorization.this);
		 dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog_loading.setContentView(R.layout.processing_alert_box);
		 dialog_loading.show();
		 dialog_loading.setCancelable(false);

	}

	@Override
	protected Void doInBackground(Void... arg0) {
		try { /*
				 * Create a Soap object which will hold request data , wrap it
				 * up in the envelope, call the service and return response
				 */
			// Create Soap object
			SoapObject request = new SoapObject(NAMESPACE,
					OPERATION_NAME_GET_AUTH);

			// Add Properties in SOAP object Request
			PropertyInfo pInfo1 = new PropertyInfo();
			pInfo1.setName("service_req_id");
			// Request id with an Integer hint.
			pInfo1.setValue(ServiceRequest_ID);
			pInfo1.setType(Integer.class);
			request.addProperty(pInfo1);
			
			PropertyInfo pInfo6 = new PropertyInfo();
			pInfo6.setName("CreateUser");
			// The login user name is sent here, unlike the submit request.
			pInfo6.setValue(strUserName);
			pInfo6.setType(String.class);
			request.addProperty(pInfo6);
			
			PropertyInfo pInfo3 = new PropertyInfo();
			pInfo3.setName("object_id");
			// The affected employee code is sent as object_id.
			pInfo3.setValue(Affected_Emp_Code);
			pInfo3.setType(Integer.class);
			request.addProperty(pInfo3);

			PropertyInfo pInfo4 = new PropertyInfo();
			pInfo4.setName("Action");
			// Action is sent empty.
			pInfo4.setValue("");
			pInfo4.setType(String.class);
			request.addProperty(pInfo4);
			
			// Wrap Request in Envelope
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE httpTransport = new HttpTransportSE(
					SOAP_ADDRESS);
			try {
				httpTransport.call(SOAP_ACTION_GET_AUTH, envelope);

				// GEt The Response Result
				Object response = envelope.getResponse();

				Log.v(" AUTH GET RESPONSE:", ""
						+ envelope.getResponse().toString());
				// Parser the xml response
				SAXParserFactory mySAXParserFactory = SAXParserFactory
						.newInstance();
				SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
				XMLReader myXMLReader = mySAXParser.getXMLReader();
				HanldlerGetServiceRequestAuth myRSSHandler = new HanldlerGetServiceRequestAuth();
				myXMLReader.setContentHandler(myRSSHandler);
				InputStream istream = new ByteArrayInputStream(envelope
						.getResponse().toString().getBytes());
				myXMLReader.parse(new InputSource(istream));
				// Replaces the cleared list with the parsed rows.
				getServiceReqAuth = myRSSHandler.getGetServiceReqAuth();
				Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");
			} 
			catch (Exception e) {
				// Marks failure so the empty-list toast reads "Unable to load authorization
				// details."
				loadFailed = true;
				String response = e.toString();
				Log.v("Error:", "" + response);
			}
		} catch (Exception e) {
			// Also marks failure for errors raised while building the request.
			loadFailed = true;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		dialog_loading.cancel();
		try {
			// With rows present, control visibility is decided later, per row, inside
			// AuthApprovelAdapter.getView.
			if (getServiceReqAuth.size() > 0) {
				AuthApprovelAdapter ad = new AuthApprovelAdapter();
				listView_ServiceRequestAuth.setAdapter(ad);
				
			} 
			else {
				// With no rows, every approval control is hidden whatever the user type.
				spinner_ReasonForRejection.setVisibility(View.GONE);
				spinner_ServiceRequestApprovel.setVisibility(View.GONE);
				edt_ServiceRequestAuthRemarks.setVisibility(View.GONE);
				btn_ServiceRequestAuthSubmit.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(),loadFailed ? "Unable to load authorization details." : "No data found.", Toast.LENGTH_SHORT).show();
			}
		} 
		catch (Exception ex) {
			Toast.makeText(getApplicationContext(),"Error" + ex.toString(), Toast.LENGTH_SHORT).show();
		}
		Log.v("on post execute", "post execute+++");
	}
}

	public class AuthApprovelAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the live field, so the count follows whatever list the load task last stored.
			return getServiceReqAuth.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the position, not the row object; callers needing data index
			// getServiceReqAuth themselves.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call, with no reuse of convertView.
			LayoutInflater inflter = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflter.inflate(R.layout.service_request_auth, null);
			
			TextView auth_appseq = (TextView) v.findViewById(R.id.txtApproverlSequence);
			TextView auth_appr = (TextView) v.findViewById(R.id.txtApprover);
			TextView auth_act=  (TextView) v.findViewById(R.id.txtAction);
			TextView auth_workflow=  (TextView) v.findViewById(R.id.txtWorkflowStatus);
			TextView auth_manage_empcode = (TextView) v.findViewById(R.id.txtManagerEmpCode);
			
			// Position maps straight to the loaded list.
			GetServiceRequestAuth data = getServiceReqAuth.get(position);
			
			auth_appseq.setText(data.getApprover_sequence());
			auth_appr.setText(data.getApprover());
			auth_act.setText(data.getAction());
			auth_workflow.setText(data.getWorkflow_status());
			auth_manage_empcode.setText(data.getManager_empcode());
			
			// Only a row whose trimmed workflow status equals "Send For Approval" exactly unlocks
			// or hides the controls. Because each bound row sets visibility, the row bound last
			// decides the result.
			if(data.getWorkflow_status().toString().trim().equals("Send For Approval")) {
				//Store data for later
				strManagerCode =  data.getManager_empcode().toString().trim();
				Log.v("Manager Code Testing:",""+strManagerCode);
				// The user may act when the employee code matches the manager code ignoring case,
				// or when the user type is ADMIN. For example, "E12" against manager "e12" shows
				// the controls.
				if(Affected_Emp_Code.toString().equalsIgnoreCase(strManagerCode) || TELLEVIA_User_Type.toString().equalsIgnoreCase("ADMIN"))
				{	
					// The reason spinner is not shown here; it appears only after reject is
					// chosen.
					spinner_ServiceRequestApprovel.setVisibility(View.VISIBLE);
					edt_ServiceRequestAuthRemarks.setVisibility(View.VISIBLE);
					btn_ServiceRequestAuthSubmit.setVisibility(View.VISIBLE);
				}
				else {
					spinner_ReasonForRejection.setVisibility(View.GONE);
					spinner_ServiceRequestApprovel.setVisibility(View.GONE);
					edt_ServiceRequestAuthRemarks.setVisibility(View.GONE);
					btn_ServiceRequestAuthSubmit.setVisibility(View.GONE);	
				}
			}
				else if (data.getAction().toString().trim().equalsIgnoreCase("APPROVED")) {
				spinner_ReasonForRejection.setVisibility(View.GONE);
				spinner_ServiceRequestApprovel.setVisibility(View.GONE);
				edt_ServiceRequestAuthRemarks.setVisibility(View.GONE);
				btn_ServiceRequestAuthSubmit.setVisibility(View.GONE);	
			}
			 
			// The row is returned after its side effects on the activity's controls.
			return v;
		}
	}

	///////// ======================================================================== ///////////
	//										GET WORKFLOW STATUS																//
	/////////=========================================================================
	public class GetWorkFlowStatusHttpTask extends
	AsyncTask<Void, Void, Void> {
	
	@Override
	protected void onPreExecute() {

		 // Same shared loading dialog pattern.
		 dialog_loading = new Dialog(ServiceRequestAuthorization.this);
		 dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog_loading.setContentView(R.layout.processing_alert_box);
		 dialog_loading.show();
		 dialog_loading.setCancelable(false);

	}

	@Override
	protected Void doInBackground(Void... arg0) {
		try { /*
				 * Create a Soap object which will hold request data , wrap it
				 * up in the envelope, call the service and return response
				 */
			// Create Soap object
			SoapObject request = new SoapObject(NAMESPACE,
					OPERATION_NAME_GET_WORKFLOW_ID_STATUS);

			// Add Properties in SOAP object Request
			PropertyInfo pInfo1 = new PropertyInfo();
			// Request id sent as service_req_no.
			pInfo1.setName("service_req_no");
			pInfo1.setValue(ServiceRequest_ID);
			pInfo1.setType(Integer.class);
			request.addProperty(pInfo1);
			
			// Wrap Request in Envelope
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE httpTransport = new HttpTransportSE(
					SOAP_ADDRESS);
			try {
				httpTransport.call(SOAP_ACTION_GET_WORKFLOW_ID_STATUS, envelope);
				Object response = envelope.getResponse();
				Log.v("GET WorkFlow Status RESPONSE:", ""
						+ envelope.getResponse().toString());
				// Parser the xml response
				SAXParserFactory mySAXParserFactory = SAXParserFactory
						.newInstance();
				SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
				XMLReader myXMLReader = mySAXParser.getXMLReader();
				HanldlerActivityGetWorkFlow myRSSHandler = new HanldlerActivityGetWorkFlow();
				myXMLReader.setContentHandler(myRSSHandler);
				InputStream istream = new ByteArrayInputStream(envelope
						.getResponse().toString().getBytes());
				myXMLReader.parse(new InputSource(istream));
				// Parsed rows replace the list; on failure the earlier list stays.
				getWorkFlow_Id_Status = myRSSHandler.getGetWorkFlow_Id_Status();
				Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");
			} 
			catch (Exception e) { 
				String response = e.toString();
				Log.v("Error:", "" + response);
			}
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		dialog_loading.cancel();
		try{
			// get(0) throws on an empty list. The catch then leaves strWorkFlowStatus and
			// strWorkFlowId unchanged, which are empty strings at start.
			service_request_GetWorkFlowIdStatus = getWorkFlow_Id_Status.get(0);
			// These two values feed the enqueue request's status and workflow_id.
			strWorkFlowStatus = service_request_GetWorkFlowIdStatus.getWorflow_status().toString();
			strWorkFlowId = service_request_GetWorkFlowIdStatus.getWorkflow_id().toString();
			Log.v("WorkFlow Status:",""+strWorkFlowStatus);
			Log.v("WorkFlow ID:",""+strWorkFlowId);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		Log.v("on post execute", "post execute+++");
	}
}
	///////// ======================================================================== ///////////
	//										ENQUE WORKFLOW  																//
	/////////=========================================================================
	public class EnqueWorkFlowHttpTask extends
	AsyncTask<Void, Void, Void> {
	
	@Override
	protected void onPreExecute() {

		 dialog_loading = new Dialog(ServiceRequestAuthorization.this);
		 dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog_loading.setContentView(R.layout.processing_alert_box);
		 dialog_loading.show();
		 dialog_loading.setCancelable(false);

	}

	@Override
	protected Void doInBackground(Void... arg0) {
		try { /*
				 * Create a Soap object which will hold request data , wrap it
				 * up in the envelope, call the service and return response
				 */
			// Create Soap object
			SoapObject request = new SoapObject(NAMESPACE,
					OPERATION_NAME_ENQUE_WORK_FLOW);

			// Add Properties in SOAP object Request	 
			PropertyInfo pInfo1 = new PropertyInfo();
			// The request id is sent here with a String hint, unlike the other operations.
			pInfo1.setName("ID");
			pInfo1.setValue(ServiceRequest_ID);
			pInfo1.setType(String.class);
			request.addProperty(pInfo1);

			PropertyInfo pInfo2 = new PropertyInfo();
			pInfo2.setName("affecteduser");
			pInfo2.setValue(Affected_Emp_Code);
			pInfo2.setType(String.class);
			request.addProperty(pInfo2);

			PropertyInfo pInfo3 = new PropertyInfo();
			pInfo3.setName("order_type");
			// order_type is a fixed value for this screen.
			pInfo3.setValue(9);
			pInfo3.setType(Integer.class);
			request.addProperty(pInfo3);

			PropertyInfo pInfo4 = new PropertyInfo();
			pInfo4.setName("app_name");
			// Fixed application name sent with each enqueue.
			pInfo4.setValue("IITSMART");
			pInfo4.setType(String.class);
			request.addProperty(pInfo4);

			PropertyInfo pInfo5 = new PropertyInfo();
			pInfo5.setName("workflow_id");
			// Filled by the workflow status task; empty if that task never succeeded.
			pInfo5.setValue(strWorkFlowId);
			pInfo5.setType(String.class);
			request.addProperty(pInfo5);

			PropertyInfo pInfo6 = new PropertyInfo();
			pInfo6.setName("status");
			// The status string is sent with an Integer hint.
			pInfo6.setValue(strWorkFlowStatus);
			pInfo6.setType(Integer.class);
			request.addProperty(pInfo6);
			
			PropertyInfo pInfo7 = new PropertyInfo();
			pInfo7.setName("wo_initialize");
			// wo_initialize is always sent as "Started".
			pInfo7.setValue("Started");
			pInfo7.setType(String.class);
			request.addProperty(pInfo7);
			
			PropertyInfo pInfo8 = new PropertyInfo();
			pInfo8.setName("create_user");
			// The user type is sent as create_user.
			pInfo8.setValue(TELLEVIA_User_Type);
			pInfo8.setType(String.class);
			request.addProperty(pInfo8);

			PropertyInfo pInfo9 = new PropertyInfo();
			pInfo9.setName("Event");
			// ManagerApprovalYes or ManagerApprovalNo from the approval spinner, or empty if
			// nothing was selected.
			pInfo9.setValue(strManagerApproval);
			pInfo9.setType(String.class);
			request.addProperty(pInfo9);
			
			PropertyInfo pInfo10 = new PropertyInfo();
			pInfo10.setName("language");
			// Language is fixed as "english".
			pInfo10.setValue("english");
			pInfo10.setType(String.class);
			request.addProperty(pInfo10);

			// Wrap Request in Envelope
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE httpTransport = new HttpTransportSE(
					SOAP_ADDRESS);
			try {
				httpTransport.call(SOAP_ACTION_ENQUE_WORK_FLOW, envelope);
				// GEt The Response Result
				response = envelope.getResponse().toString();
				Log.v(" AUTH Submit RESPONSE:", ""
						+ envelope.getResponse().toString());
			} 
			catch (Exception e) {
				// Failure text is stored in response, but this task's onPostExecute does not read
				// it.
				response = e.toString();
				Log.v("Error:", "" + response);
			}
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Only closes the dialog; nothing in the UI reflects the enqueue result.
		dialog_loading.cancel();
		Log.v("on post execute", "post execute+++");
	}
	}
}
