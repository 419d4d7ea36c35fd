/*
 * Loads the activity notes of one incident from a SOAP service and lists them. onCreate reads the
 * service address, the incident id and status, and several user values from separate
 * shared-preference files, hides the add button for finished incidents, and starts
 * GetActivityNoteHttpTask. The task empties activityGetDetails and shows a blocking dialog, calls
 * GetActivityDetails in the background, and parses the reply with HanldlerActivityGetDetails into
 * that list. Back on the UI thread it closes the dialog and either attaches ActivityGetAdapter,
 * which reads the same list, or shows a toast.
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

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class EscalationsActivityDetails extends Activity {
	
	Dialog dialog_loading;
	String Incident_ID, Affected_Emp_Code,TELLEVIA_User_Type,Affected_Emp_Code_Search,UserName,UserNameType,Incident_Status;
	SharedPreferences sp_url;
	public String SOAP_ADDRESS;
	private ListView listView_GetActivityNotes;
	/**
	 * Shared between the task and the adapter: the task replaces it in the background, and the
	 * adapter is attached only after that in onPostExecute.
	 */
	public List<ActivityGetDetails> activityGetDetails = new ArrayList<ActivityGetDetails>();
	ProgressDialog pd;
	private Button btnactivity;
	
	public final String SOAP_ACTION;
	public final String OPERATION_NAME;
	public final String NAMESPACE;
	
	/**
	 * The action string is the namespace joined with the operation name; all three are sent with
	 * every call made by the task.
	 */
	public EscalationsActivityDetails() {
		SOAP_ACTION = "http://tempuri.org/GetActivityDetails";
		OPERATION_NAME = "GetActivityDetails";
		NAMESPACE = "http://tempuri.org/";
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.escalation_activity_details);
		
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_queries_details);
		mActionBar.setDisplayShowTitleEnabled(false);
	    mActionBar.setDisplayShowCustomEnabled(true);
	    TextView mIncedentText = (TextView)findViewById(R.id.mytext);	 
	    mIncedentText.setText("Activity Details");
	    
	    listView_GetActivityNotes = (ListView)findViewById(R.id.listViewGetActivity);
	    btnactivity = (Button)findViewById(R.id.btnPopup);
	    btnactivity.setBackgroundResource(R.drawable.img_add);
	    
	    sp_url = getSharedPreferences("ConnectURL", Context.MODE_PRIVATE);
		// Falls back to "iit" when no address is saved; trimming keeps stray whitespace out of the
		// address given to the HTTP transport.
		SOAP_ADDRESS =  sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
		Log.v("URL",""+SOAP_ADDRESS);
		
		SharedPreferences sharedPref2 = getSharedPreferences("TELLEVIA_USERTYPE", MODE_PRIVATE);
		TELLEVIA_User_Type = sharedPref2.getString("TELLEVIA_USERTYPE_SAVE", "iit");
		
		SharedPreferences sharedPref = getSharedPreferences("Inc_ID", MODE_PRIVATE);
		
		// Both values come from the "Inc_ID" file: the id is sent to the service, and the status
		// decides whether new notes may be added.
		Incident_ID = sharedPref.getString("spf_Inc_ID_Save", "iit");
		Incident_Status = sharedPref.getString("spf_Inc_Status_Save", "iit");
		
		SharedPreferences sharedPref1 = getSharedPreferences("Affected_Emp_Code", MODE_PRIVATE);
		Affected_Emp_Code = sharedPref1.getString("Affected_Emp_Code_Save", "iit"); 
		
		SharedPreferences sharedPref3 = getSharedPreferences("USERTYPE", MODE_PRIVATE);
		UserNameType = sharedPref3.getString("UserType_Save", "iit");
		
		SharedPreferences sharedPref4 = getSharedPreferences("CreateUserSearch", MODE_PRIVATE);
		Affected_Emp_Code_Search = sharedPref4.getString("spf_CreateUserSearch_Save", "iit");
		
		SharedPreferences sharedPref5 = getSharedPreferences("USERNAME", MODE_PRIVATE);
		UserName = sharedPref5.getString("USERNAME_SAVE", "iit");
		
		Log.v("V0",""+TELLEVIA_User_Type.toString());
		Log.v("V1",""+Affected_Emp_Code.toString());
		Log.v("V2",""+UserNameType.toString());
		Log.v("V3",""+Affected_Emp_Code_Search.toString());
		Log.v("V4",""+Incident_ID.toString());
		Log.v("V5",""+UserName.toString());
		Log.v("V6",""+Incident_Status.toString());
		
		// Only these two exact status strings hide the add button; any other value, including the
		// "iit" fallback, leaves it visible.
		if (Incident_Status.equals("Closed") || Incident_Status.equals("Resolved - Notified")) {
			btnactivity.setVisibility(View.GONE);
		}
		
	    
	    // Loading happens only in onCreate, so this screen does not refetch the notes when the
	    // user returns from the create screen.
	    btnactivity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(
						getApplicationContext(),
						EscalationsActivityNotesCreate.class);
				startActivity(i);				
			}
		});
	    new GetActivityNoteHttpTask().execute();
	}
	
	public class GetActivityNoteHttpTask extends AsyncTask<Void, Void, Void>{
		
		protected void onPreExecute() {
			
			// Clearing on the UI thread before the background work means a failed call leaves the
			// list empty, which leads to the "No data found" toast.
			activityGetDetails.clear();
			dialog_loading = new Dialog(EscalationsActivityDetails.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			// Not cancelable, so the back key cannot dismiss it while the request runs;
			// onPostExecute closes it.
			dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			try {
				
				SoapObject request = new SoapObject(NAMESPACE,OPERATION_NAME);
				
				PropertyInfo pi = new PropertyInfo();
				// The service receives one parameter, "incidno", typed as Integer and holding the
				// trimmed incident id string.
				pi.setName("incidno");
				pi.setValue(Incident_ID.trim());
				pi.setType(Integer.class);
				request.addProperty(pi);
						
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// dotNet makes ksoap2 write the parameter in the namespace-qualified form that
				// .NET web services read.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
							
				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);
				
				try {
					se.call(SOAP_ACTION, envelope);
					envelope.getResponse();
					Log.v("RESPONSE:",""+ envelope.getResponse().toString());
					
					//Creating the Object for SAXParserFactory
					SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
				
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
				
					XMLReader myXMLReader = mySAXParser.getXMLReader();
				
					//Creating the Object for our Handler
					HanldlerActivityGetDetails myRSSHandler = new HanldlerActivityGetDetails();
				
					myXMLReader.setContentHandler(myRSSHandler);
				
					// The SOAP result is turned into text and back into bytes so the SAX reader
					// can parse it as an XML document; getBytes uses the platform default charset.
					InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
				
					myXMLReader.parse(new InputSource(istream));
					// The handler's list replaces the field only after a full parse; if the call
					// or parse throws earlier, the field stays as cleared.
					activityGetDetails = myRSSHandler.getActivityGetDetails();
					Log.w("RESPONSE SUCCESS:","SUCCESS.............!");
					
				} catch (Exception exception) {
					
					// Call and parse failures are only logged; onPostExecute still runs and, with
					// an empty list, shows the toast.
					String response = exception.toString();
					Log.v("Error:",""+response);
				
				}
									
			} catch (Exception Error) {
								
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void unused){
			
			// Closes the dialog opened in onPreExecute, on both the success and the failure path.
			dialog_loading.cancel();
			if (activityGetDetails.size()>0) {
				listView_GetActivityNotes.setAdapter( new ActivityGetAdapter());
			} else {
				Toast.makeText(getApplicationContext(),"No data found...", Toast.LENGTH_LONG).show();
			}
			Log.v("on post execute", "post execute+++");	
		}
	}
	
	public class ActivityGetAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {			
			// Reads the field directly, so the row count follows whatever list the task last
			// stored.
			return activityGetDetails.size();
		}
			
		public Object getItem(int position){
			return position;
		}
		
		public long getItemId(int position){
			return position;
		}
		
		public View getView(int position, View convertView,ViewGroup parent){
			
			View v = convertView;
			
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.escalation_activitynotes_display,null);
				
				TextView inc_id = (TextView)v.findViewById(R.id.txtActivityIncidentID);
				TextView inc_date = (TextView)v.findViewById(R.id.txtActivityIncidentDate);
				TextView inc_summary = (TextView)v.findViewById(R.id.txtActivitySummary);
				TextView inc_solution = (TextView)v.findViewById(R.id.txtActivitySolution);
				
				ActivityGetDetails data = activityGetDetails.get(position);
				
				// Each row shows the record's id, summary, added-by value in the date view, and
				// solution; summary and solution are trimmed before display.
				inc_id.setText(data.getActivity_ic_id());
				inc_summary.setText(data.getActivity_summary().trim());				
				inc_date.setText(data.getActivity_addedby());
				inc_solution.setText(data.getActivity_solution().trim());
			return v;
		}
		
	}
		
}
