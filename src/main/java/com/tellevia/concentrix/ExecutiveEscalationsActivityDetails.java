/*
 * Shows the notes recorded against one incident and lets the user open the screen that adds a new
 * note. onCreate reads the service address, incident id and status, and several user values from
 * SharedPreferences. It then hides the add button for finished incidents and starts
 * GetActivityNoteHttpTask. The task sends the incident number to the GetActivityDetails SOAP
 * operation and parses the reply with HanldlerActivityGetDetails into the activityGetDetails
 * field. Once the task finishes, ActivityGetAdapter reads that same field to build the rows, so
 * the list must be filled before the adapter is attached.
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

public class ExecutiveEscalationsActivityDetails extends Activity{

	/**
	 * Read from preferences in onCreate and passed to HttpTransportSE inside the task, so it has
	 * to be set before the task starts.
	 */
	public String SOAP_ADDRESS;
	/**
	 * The SOAP action is the namespace followed by the operation name; both parts are repeated in
	 * the constants below.
	 */
	public final String SOAP_ACTION = "http://tempuri.org/GetActivityDetails";
	public final String OPERATION_NAME = "GetActivityDetails";
	public final String NAMESPACE = "http://tempuri.org/";
	
	/**
	 * Shared by the task and the adapter: onPreExecute clears it and doInBackground replaces it
	 * with the parsed list. If the call or the parse fails, it stays empty.
	 */
	public List<ActivityGetDetails> activityGetDetails=new ArrayList<ActivityGetDetails>();
	private ListView listView_GetActivityNotes;
	private Button btnactivity;
	
	Dialog dialog_loading;
	ProgressDialog pd;
	
	 SharedPreferences sp_url;
	 String TELLEVIA_User_Type ;
     String Incident_ID;
     String Affected_Emp_Code;
     String UserNameType;
     String UserName;
     String Affected_Emp_Code_Search;
     String Incident_Status;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.executive_escalation_activity_details);
		
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_queries_details);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		
		TextView myTitle=(TextView)findViewById(R.id.mytext);
		myTitle.setText("Activity Details");
		
		listView_GetActivityNotes = (ListView)findViewById(R.id.listViewGetActivity);
		btnactivity = (Button)findViewById(R.id.btnPopup);//creating button for adding notes into activity
		btnactivity.setBackgroundResource(R.drawable.img_add);
		
		//getting the url....
		sp_url = getSharedPreferences("ConnectURL", Context.MODE_PRIVATE);
		// getString returns the given default when the key is absent, so this and the values read
		// below are never null.
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE","iit").toString().trim();
		Log.v("URL", "" + SOAP_ADDRESS);
		
		//getting the type of user
		 SharedPreferences sp_TELLEVIA_User_Type = getSharedPreferences("TELLEVIA_USERTYPE", Context.MODE_PRIVATE);
	       TELLEVIA_User_Type = sp_TELLEVIA_User_Type.getString("TELLEVIA_USERTYPE_SAVE","iit"); 
	       
	       //getting the incident id and status
	        SharedPreferences sp_incident_id = getSharedPreferences("Inc_ID", Context.MODE_PRIVATE);
		    // The incident id and its status come from the same preferences file under two
		    // different keys.
		    Incident_ID = sp_incident_id.getString("spf_Inc_ID_Save","iit"); 	
		    Incident_Status = sp_incident_id.getString("spf_Inc_Status_Save","iit"); 	
		    
		    //getting the emply id..
		    SharedPreferences sp_Affected_Emp_Code = getSharedPreferences("Affected_Emp_Code", Context.MODE_PRIVATE);
		    Affected_Emp_Code = sp_Affected_Emp_Code.getString("Affected_Emp_Code_Save","iit"); 
		    
		    //getting the type of user
		    SharedPreferences sp_UserType = getSharedPreferences("USERTYPE", Context.MODE_PRIVATE);
		    UserNameType = sp_UserType.getString("UserType_Save","iit");
		    
		    //gettinng the emply id after search....
		    SharedPreferences sp_get= getSharedPreferences("CreateUserSearch", Context.MODE_PRIVATE);
		    Affected_Emp_Code_Search = sp_get.getString("spf_CreateUserSearch_Save","iit");
		    
		    //getting the username...
		    SharedPreferences sp_UserName = getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
		    UserName = sp_UserName.getString("USERNAME_SAVE","iit");
			
			
			Log.v("V0", "" + TELLEVIA_User_Type.toString());
			Log.v("V1", "" + Affected_Emp_Code.toString());
			Log.v("V2", "" + UserNameType.toString());
			Log.v("V3", "" + Affected_Emp_Code_Search.toString());
			Log.v("V4", "" + Incident_ID.toString());
			Log.v("V5", "" + UserName.toString());
			Log.v("V6", "" + Incident_Status.toString());

			// hide the add button for closed or resolved incidents
			if (Incident_Status.equals("Closed")||Incident_Status.equals("Resolved - Notified")) {
				btnactivity.setVisibility(View.GONE);
			}

			btnactivity.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// No extras are put on the intent, because the note screen reads the incident
					// id from the same "Inc_ID" preferences.
					Intent i = new Intent(getApplicationContext(),
							ExecutiveEscalationsActivityNotesCreate.class);
					startActivity(i);
				}
			});	 
			
			// Started last, so the address and incident id the task reads are already set.
			new GetActivityNoteHttpTask().execute();
			
	}

	/**
	 * Runs one fetch: it shows the loading dialog on the UI thread, makes the SOAP call and parses
	 * the reply on a worker thread, then binds the result back on the UI thread.
	 */
	public class GetActivityNoteHttpTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Clearing here, on the UI thread and before the request, means a failed call ends
			// with zero items and the "No data found" toast.
			activityGetDetails.clear();
			
			dialog_loading = new Dialog(ExecutiveEscalationsActivityDetails.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			// The dialog cannot be dismissed by the user; only onPostExecute closes it.
			dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			try {
				SoapObject requestActivityGetDetails = new SoapObject(NAMESPACE,OPERATION_NAME);
				PropertyInfo pi_App_userId = new PropertyInfo();
				pi_App_userId.setName("incidno");// 1st parameter
				// The trimmed preference string is the value sent; the Integer type is what ksoap2
				// uses to describe it in the request.
				pi_App_userId.setValue(Incident_ID.trim());//send the value of the(1st parameter)
				pi_App_userId.setType(Integer.class);
				requestActivityGetDetails.addProperty(pi_App_userId);
				

				SoapSerializationEnvelope envelopeActivityGetDetails = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
				// With dotNet set, ksoap2 writes the parameters in the form .NET services expect.
				envelopeActivityGetDetails.dotNet = true;// .NET service
				envelopeActivityGetDetails.setOutputSoapObject(requestActivityGetDetails);
				HttpTransportSE androidHttpTransportActivityGetDetails = new HttpTransportSE(SOAP_ADDRESS);

				try {

					// This is a blocking network call, which is allowed here because
					// doInBackground runs off the UI thread.
					androidHttpTransportActivityGetDetails.call(SOAP_ACTION,envelopeActivityGetDetails);
					
					envelopeActivityGetDetails.getResponse();
					Log.v("RESPONSE:",""+envelopeActivityGetDetails.getResponse().toString());

					SAXParserFactory mySAXParserFactoryActivityxmlHandler = SAXParserFactory.newInstance();
					SAXParser mySAXParserActivityxmlHandler = mySAXParserFactoryActivityxmlHandler.newSAXParser();
					XMLReader myXMLReaderActivityxmlHandler = mySAXParserActivityxmlHandler.getXMLReader();

					HanldlerActivityGetDetails xmlRssHandlerActivityxmlHandler = new HanldlerActivityGetDetails();
					myXMLReaderActivityxmlHandler.setContentHandler(xmlRssHandlerActivityxmlHandler);

					// The string form of the reply is turned into bytes and parsed by SAX. The
					// handler collects one ActivityGetDetails per record, and that list then
					// replaces the field.
					InputStream inputStreamActivityxmlHandler = new ByteArrayInputStream(envelopeActivityGetDetails.getResponse().toString().getBytes());
					myXMLReaderActivityxmlHandler.parse(new InputSource(inputStreamActivityxmlHandler));
					activityGetDetails=xmlRssHandlerActivityxmlHandler.getActivityGetDetails();
					Log.w("RESPONSE SUCCESS:","SUCCESS.............!");

				} catch (Exception e) {
					String InternalError = e.toString();
					Log.v("Error:", "" + InternalError);
				}

			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			// The dialog is closed before the outcome is checked, so it disappears on both success
			// and failure.
			dialog_loading.cancel();
			// For example, a reply with three records shows three rows, while zero records shows
			// only the toast.
			if(activityGetDetails.size()>0)
			{
				listView_GetActivityNotes.setAdapter(new ActivityGetAdapter());
			}
			else
			{
				Toast.makeText(getApplicationContext(), "No data found...", Toast.LENGTH_LONG).show();
			}
			Log.v("on post execute", "post execute+++");
		}
	}

	/*************** ListView ****************/
	public class ActivityGetAdapter  extends BaseAdapter {
			
		@Override
		public int getCount() {
		 
	    	 
	    	 // The count is read from the field on every call, so it always matches the list the
	    	 // task stored.
	    	 return activityGetDetails.size();
      
		}

		@Override
		public Object getItem(int position) {
		 
		 return position;
		}

		@Override
		public long getItemId(int position) {
		 
		 // Rows are identified by their index in activityGetDetails.
		 return position;
		}

		@Override
	    public View getView(int position, View convertView, ViewGroup parent) {
			 
			 LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 View v = inflater.inflate(R.layout.iee_activitynotes_display, null); 
			  
			 TextView inc_id = (TextView) v.findViewById(R.id.txtActivityIncidentID);
			 TextView inc_date = (TextView) v.findViewById(R.id.txtActivityIncidentDate);
			 TextView inc_summary = (TextView) v.findViewById(R.id.txtActivitySummary);
			 TextView inc_solution = (TextView) v.findViewById(R.id.txtActivitySolution);
			 
			 // The row's data is looked up by the same index the list view passes in.
			 ActivityGetDetails actDetails = activityGetDetails.get(position);
			 
			 
			 inc_id.setText(actDetails.getActivity_ic_id());
	 		 inc_summary.setText(actDetails.getActivity_summary().trim());
	 		 // The date TextView is filled with the added-by value of the record.
	 		 inc_date.setText(actDetails.getActivity_addedby());
	 		 inc_solution.setText(actDetails.getActivity_solution().trim());
			 

			 
			 return v;
	        }
	    }
	
	
	
}
