/*
 * Shows the activity notes of one incident in a list, loaded from a SOAP service. onCreate reads
 * the service address, the incident ID and status, and several user values (only logged here) from
 * shared preferences, hides the add button for closed incidents, and starts
 * GetActivityNoteHttpTask. That task clears activityGetDetails, calls the service on a background
 * thread, parses the XML reply into a new list and stores it back in that field. Back on the UI
 * thread it attaches ActivityGetAdapter, which reads the same field, or shows a message when the
 * list is empty.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/*
 * Lists the activity notes of the selected incident.
 * The add button opens QueriesActivityNotesCreate to add a new note.
 */
public class QueriesActivityDetails extends Activity {

	private ListView listView_GetActivityNotes;

	private Button btnactivity;

	/**
	 * Read from preferences in onCreate and used as the endpoint of the HTTP transport.
	 */
	public String SOAP_ADDRESS;

	/**
	 * Shared by the task and the adapter: the task clears it before the call and replaces it with
	 * the parsed list, and the adapter reads whichever list the field holds when it draws rows.
	 */
	public List<ActivityGetDetails> activityGetDetails = new ArrayList<ActivityGetDetails>();

	public final String SOAP_ACTION = "http://tempuri.org/GetActivityDetails";

	public final String OPERATION_NAME = "GetActivityDetails";

	public final String NAMESPACE = "http://tempuri.org/";

	String TELLEVIA_User_Type,Incident_ID,Incident_Status,
	Affected_Emp_Code,UserNameType,UserName,Affected_Emp_Code_Search;

	SharedPreferences sp_url;
	ProgressDialog pd;
	Dialog dialog_loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.queries_activity_details);

		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_queries_details);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);

		TextView  face = (TextView)findViewById(R.id.mytext);
		face.setText("Activity Details");

		listView_GetActivityNotes=(ListView)findViewById(R.id.listViewGetActivity);
		btnactivity = (Button) findViewById(R.id.btnPopup);
		btnactivity.setBackgroundResource(R.drawable.img_add);

		sp_url=getSharedPreferences("ConnectURL",MODE_PRIVATE);
		// A missing key yields the fixed default string rather than null, so the trim and the
		// later logging calls get a non-null value.
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE","iit").toString().trim();
		Log.v("URL",""+SOAP_ADDRESS);

		SharedPreferences sp_Type=getSharedPreferences("TELLEVIA_USERTYPE",MODE_PRIVATE);
		TELLEVIA_User_Type = sp_Type.getString("TELLEVIA_USERTYPE_SAVE","iit");

		SharedPreferences sp_Code=getSharedPreferences("Inc_ID",MODE_PRIVATE);
		// Both incident values come from the same preferences file; the ID is sent to the service
		// and the status decides whether notes may be added.
		Incident_ID = sp_Code.getString("spf_Inc_ID_Save","iit");
		Incident_Status = sp_Code.getString("spf_Inc_Status_Save","iit");

		SharedPreferences sp_code=getSharedPreferences("Affected_Emp_Code",MODE_PRIVATE);			
		Affected_Emp_Code = sp_code.getString("Affected_Emp_Code_Save","iit");

		SharedPreferences spUserName = getSharedPreferences("USERTYPE",MODE_PRIVATE);		
		UserNameType = spUserName.getString("UserType_Save","iit");

		SharedPreferences spemp = getSharedPreferences("CreateUserSearch",MODE_PRIVATE);		
		Affected_Emp_Code_Search = spemp.getString("spf_CreateUserSearch_Save","iit");

		SharedPreferences sp=getSharedPreferences("USERNAME",MODE_PRIVATE);		
		UserName = sp.getString("USERNAME_SAVE","iit");	

		Log.v("V0",""+TELLEVIA_User_Type.toString());
		Log.v("V1",""+Affected_Emp_Code.toString());
		Log.v("V2",""+UserNameType.toString());
		Log.v("V3",""+Affected_Emp_Code_Search.toString());
		Log.v("V4",""+Incident_ID.toString());
		Log.v("V5",""+UserName.toString());

		// The comparison is exact and case-sensitive, so for example "closed" or "Resolved" leave
		// the add button visible.
		if (Incident_Status.equals("Closed") || Incident_Status.equals("Resolved - Notified")) 
		{
			btnactivity.setVisibility(View.GONE);
		}



		btnactivity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The create screen reads the incident ID from the same preferences, so no extras
				// are passed with the intent.
				Intent i = new Intent(getApplicationContext(), QueriesActivityNotesCreate.class);
				startActivity(i);
			}
		});


		/* create background thread for display activity */

		new GetActivityNoteHttpTask().execute();

	}

	/*
	 * Adapter for the activity notes list.
	 */
	public class ActivityGetAdapter extends BaseAdapter{

		@Override
		public int getCount() {

			// Reads the outer field on each call, so after the task swaps in a new list the count
			// follows it.
			return activityGetDetails.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the position itself, not the note; rows take their data straight from
			// activityGetDetails in getView.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {


			// A new row view is inflated on every call and convertView is ignored, so nothing
			// carries over between rows.
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View v = inflater.inflate(R.layout.activitynotes_display,null);

			TextView inc_id = (TextView)v.findViewById(R.id.txtActivityIncidentID);
			TextView inc_date = (TextView)v.findViewById(R.id.txtActivityIncidentDate);
			TextView inc_summary = (TextView)v.findViewById(R.id.txtActivitySummary);
			TextView inc_solution = (TextView)v.findViewById(R.id.txtActivitySolution);

			ActivityGetDetails data = activityGetDetails.get(position);

			inc_id.setText(data.getActivity_ic_id());
			inc_summary.setText(data.getActivity_summary().trim());
			// The date view is filled from the added-by value of the note.
			inc_date.setText(data.getActivity_addedby());
			inc_solution.setText(data.getActivity_solution().trim());

			return v;
		}

	}

	/*
	 * Background task that fetches the activity notes of the incident.
	 */

	public class GetActivityNoteHttpTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute()
		{
			// Emptying the list first means a failed call leaves it empty, which onPostExecute
			// reports as no data.
			activityGetDetails.clear();

			dialog_loading = new Dialog(QueriesActivityDetails.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);

			dialog_loading.show();
			// The loading dialog cannot be dismissed with back, so the screen stays blocked until
			// onPostExecute cancels it.
			dialog_loading.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... params) {
			try
			{
				SoapObject request = new SoapObject(NAMESPACE,OPERATION_NAME);

				PropertyInfo pi = new PropertyInfo();
				pi.setName("incidno");
				// The ID is trimmed and tagged as Integer, but the value passed is still the
				// stored string.
				pi.setValue(Incident_ID.trim());
				pi.setType(Integer.class);
				request.addProperty(pi);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
				// Switches ksoap2's envelope to its .NET compatibility mode.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request); 
				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);
				try
				{
					se.call(SOAP_ACTION, envelope);
					envelope.getResponse();

					Log.v("RESPONSE:", ""+ envelope.getResponse().toString());

					SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerActivityGetDetails myRSSHandler = new HanldlerActivityGetDetails();
					myXMLReader.setContentHandler(myRSSHandler);
					// The reply's string form is turned into bytes with the platform default
					// charset and parsed as XML by the handler.
					InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));
					// Replaces rather than appends, so the field now holds the list the handler
					// built.
					activityGetDetails = myRSSHandler.getActivityGetDetails();

					Log.w("RESPONSE SUCCESS:","SUCCESS.............!");
				}
				catch (Exception e)
				{
					// Any failure in the call or the parse is only logged; the list stays as
					// cleared in onPreExecute.
					String response_ex = e.toString();
					Log.v("Error:",""+response_ex);
				}
			}catch(Exception e){}
			return null;


		}

		@Override
		protected void onPostExecute(Void unused) {

			// Runs on the UI thread after doInBackground, so the dialog and list views may be
			// touched here.
			dialog_loading.cancel();

			// An adapter is set only when notes arrived; with none, the list keeps the adapter it
			// already had, which on this screen's single load is none.
			if(activityGetDetails.size()>0){
				listView_GetActivityNotes.setAdapter(new ActivityGetAdapter());
			} else{
				Toast.makeText(getApplicationContext(), "No data found...", 1000).show();
			}

			Log.v("on post execute", "post execute+++");


		}
	}

}
