/*
 * Shows the activity notes of one service request by calling a SOAP operation on a background
 * thread and listing the parsed results. onCreate reads the server address, request id and status
 * from shared preferences, starts GetActivityNoteHttpTask, and hides the add button for closed or
 * resolved-notified requests. The task clears the shared activityGetDetails list before the call
 * and replaces it with the handler's parsed list. On the UI thread it then either attaches
 * ActivityGetAdapter, which reads that same list, or shows a toast when the list is empty. The add
 * button opens ServiceReqNewNotesCreate.
 */
package com.tellevia.concentrix;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.incident.utils.ActivityGetDetails;
import com.tellevia.advance.servicerequest.XmlHandler.HanldlerActivityGetDetails;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ServiceReqActivityDetails extends Activity {

	SharedPreferences sp_url;
	String strResponse, Affected_Emp_Code, ServiceRequest_Status,
			Affected_Emp_Code_Search, UserNameType, TELLEVIA_User_Type, UserName;
	/**
	 * Shared by the task and the adapter. The task clears it and then swaps in the parsed list.
	 * The adapter's count and rows read whichever list this field holds when the ListView asks.
	 */
	public List<ActivityGetDetails> activityGetDetails = new ArrayList<ActivityGetDetails>();

	private ListView listView_GetActivityNotes;
	/**
	 * Set from the ConnectURL preferences in onCreate. The SOAP call on this screen is sent to
	 * this address.
	 */
	public String SOAP_ADDRESS;
	public final String SOAP_ACTION_GET = "http://tempuri.org/GetService_ReqActivityDetails";
	public final String OPERATION_NAME_GET = "GetService_ReqActivityDetails";
	public final String NAMESPACE = "http://tempuri.org/";
	Button btn_CreateActivity;
	TextView txt_ServiceRequestId;
	String ServiceRequest_ID = "";
	Dialog dialog_loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_request_activity_details);

		// ActionBar textview change
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_queries_details);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		TextView title = (TextView) findViewById(R.id.mytext);
		title.setText("Activity Details");

		listView_GetActivityNotes = (ListView) findViewById(R.id.listViewGetActivity);

		btn_CreateActivity = (Button) findViewById(R.id.btnPopup);
		// The background image is set in code, which replaces whatever the layout defines for this
		// button.
		btn_CreateActivity.setBackgroundResource(R.drawable.img_add);

		sp_url = getSharedPreferences("ConnectURL", Context.MODE_PRIVATE);
		// Falls back to the literal "iit" when no URL was saved. trim removes surrounding
		// whitespace so the transport gets a bare address.
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString()
				.trim();
		Log.v("URL", "" + SOAP_ADDRESS);

		TELLEVIA_User_Type = getSharedPreferences("TELLEVIA_USERTYPE", Context.MODE_PRIVATE)
				.getString("TELLEVIA_USERTYPE_SAVE", "iit");

		SharedPreferences sp_incident_id = getSharedPreferences("Req_ID", Context.MODE_PRIVATE);
		// The request id and status come from the same Req_ID preferences file, and each falls
		// back to "iit" when its key is missing.
		ServiceRequest_ID = sp_incident_id.getString("spf_Req_ID_Save", "iit");
		ServiceRequest_Status = sp_incident_id.getString("spf_Status_Save",
				"iit");

		Affected_Emp_Code = getSharedPreferences("Affected_Emp_Code", Context.MODE_PRIVATE)
				.getString("Affected_Emp_Code_Save", "iit");

		UserNameType = getSharedPreferences("USERTYPE", Context.MODE_PRIVATE).getString(
				"UserType_Save", "iit");

		Affected_Emp_Code_Search = getSharedPreferences("CreateUserSearch", Context.MODE_PRIVATE)
				.getString("spf_CreateUserSearch_Save", "iit");

		UserName = getSharedPreferences("USERNAME", Context.MODE_PRIVATE).getString(
				"USERNAME_SAVE", "iit");

		Log.v("V0", "" + TELLEVIA_User_Type.toString());
		Log.v("V1", "" + Affected_Emp_Code.toString());
		Log.v("V2", "" + UserNameType.toString());
		Log.v("V3", "" + Affected_Emp_Code_Search.toString());
		Log.v("V4", "" + ServiceRequest_ID.toString());
		Log.v("V5", "" + UserName.toString());

		Log.v("V5", "" + ServiceRequest_Status.toString());

		// The fetch runs asynchronously, so the status check below runs before any result arrives.
		new GetActivityNoteHttpTask().execute();

		// Only these two exact status strings hide the add button. Any other value, including the
		// "iit" fallback, leaves it visible.
		if (ServiceRequest_Status.equals("Closed")) {
			btn_CreateActivity.setVisibility(View.GONE);
		} else if (ServiceRequest_Status.equals("Resolved - Notified")) {
			btn_CreateActivity.setVisibility(View.GONE);
		}

		btn_CreateActivity.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent(getApplicationContext(),
						ServiceReqNewNotesCreate.class);
				startActivity(i);

			}
		});

	}

	/**************** Frame Activity Details Adapter *****************/

	public class ActivityGetAdapter extends BaseAdapter {

		public int getCount() {
			return activityGetDetails.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new row layout on each call and fills four text views from the list element
		 * at this position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(
					R.layout.activitynotes_display_for_servicerequest, null);

			TextView inc_id = (TextView) v
					.findViewById(R.id.txtActivityIncidentID);
			TextView inc_date = (TextView) v
					.findViewById(R.id.txtActivityIncidentDate);
			TextView inc_summary = (TextView) v
					.findViewById(R.id.txtActivitySummary);
			TextView inc_solution = (TextView) v
					.findViewById(R.id.txtActivitySolution);

			ActivityGetDetails data = activityGetDetails.get(position);

			inc_id.setText(data.getActivity_ic_id());
			inc_summary.setText(data.getActivity_summary());
			// The date text view shows the record's added-by value.
			inc_date.setText(data.getActivity_addedby());
			inc_solution.setText(data.getActivity_solution());

			return v;
		}

	}

	/*********************** Get Activity Notes Task **********************/

	public class GetActivityNoteHttpTask extends AsyncTask<Void, Void, Void> {

		protected void onPreExecute() {
			// Old results are cleared before the fetch. If the call fails, the list stays empty
			// and onPostExecute shows the no-data toast.
			activityGetDetails.clear();
			dialog_loading = new Dialog(ServiceReqActivityDetails.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			// Non-cancelable, so the user waits until onPostExecute cancels it.
			dialog_loading.setCancelable(false);
		}

		protected Void doInBackground(final Void... unused) {

			try {

				SoapObject request = new SoapObject(NAMESPACE,
						OPERATION_NAME_GET);

				PropertyInfo pi = new PropertyInfo();
				String userName = "service_req_no";
				pi.setName(userName);
				// Sent as service_req_no with an Integer type marker. The value itself is the
				// trimmed preference string.
				pi.setValue(ServiceRequest_ID.trim());
				pi.setType(Integer.class);
				request.addProperty(pi);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapSerializationEnvelope.VER11);
				// Turns on ksoap2's .NET compatibility mode for how the request is encoded.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						SOAP_ADDRESS);

				try {

					// A blocking network call. Any transport or parse failure in this block goes
					// to the inner catch, which only logs it, so the list keeps its cleared state.
					androidHttpTransport.call(SOAP_ACTION_GET, envelope);
					envelope.getResponse();
					Log.v("RESPONSE ACTIVITY:", "" + envelope.getResponse()
							.toString());

					/********************** Handler Called **********************/

					SAXParserFactory mySAXParserFactory = SAXParserFactory
							.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerActivityGetDetails myRSSHandler = new HanldlerActivityGetDetails();
					myXMLReader.setContentHandler(myRSSHandler);
					// The string form of the response is parsed as an XML document by the SAX
					// handler, and the handler's list becomes the result.
					InputStream istream = new ByteArrayInputStream(envelope
							.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));
					// Reassigns the field rather than adding to the old list, so the adapter
					// created in onPostExecute reads the handler's list.
					activityGetDetails = myRSSHandler.getActivityGetDetails();

					Log.w("RESPONSE ACTIVITY SUCCESS:", "SUCCESS.............!");

					/******************** Handler Ended ************************/

				} catch (Exception ex2) {
					String activityResp = ex2.toString();
					Log.v("Error:", "" + activityResp);

				}

			} catch (Exception ex) {
			}
			return null;
		}

		protected void onPostExecute(final Void unused) {

			// Runs on the UI thread after doInBackground returns. The loading dialog is dismissed
			// first in both outcomes.
			dialog_loading.cancel();
			// An empty list, whether from a failed call or an empty reply, shows the toast and
			// sets no adapter.
			if (activityGetDetails.size() > 0) {
				listView_GetActivityNotes.setAdapter(new ActivityGetAdapter());
			} else {
				Toast.makeText(getApplicationContext(), "No data found...",
						Toast.LENGTH_LONG).show();
			}

			Log.v("on post execute", "post execute+++");
		}
	}
}
