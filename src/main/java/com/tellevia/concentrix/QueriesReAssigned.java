/*
 * Lets the user pick an associate to reassign the current incident to, using two SOAP calls
 * against a URL read from shared preferences. onCreate loads the URL, incident id, user type and
 * logged-in associate id, and stamps today's date. It then starts ReAssignedLists, which fetches
 * and SAX-parses the associate list and binds it to a filterable ListView. Tapping a row stores
 * the chosen id and name and opens a confirmation dialog. Confirming runs ManualAssignTicket, and
 * a reply of "true" shows a success dialog that returns to QueriesDetails. The tasks, adapter and
 * dialogs pass data through activity fields rather than parameters.
 */
package com.tellevia.concentrix;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.incident.XmlHandler.HanldlerReAssigned;
import com.tellevia.advance.incident.utils.IncidentReAssignedAssociateName;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class QueriesReAssigned extends Activity {
	
	/**
	 * Endpoint for both SOAP calls; set once in onCreate from the "ConnectURL" preferences,
	 * falling back to "iit" when the key is absent.
	 */
	public String SOAP_ADDRESS ;
	String UserNameType, Incident_ID, AstIDFromLogin;
	
	Dialog dialog_loading;
	/**
	 * Raw reply of ManualAssignTicket, written on the worker thread and read in onPostExecute; it
	 * holds the exception text instead when the call fails.
	 */
	Object response_assigned;
	/**
	 * AssignedID and strAssName are set by a list row click and must be set before
	 * ManualAssignTicket runs; strCurrentDate is fixed once in onCreate.
	 */
	String strAssName, AssignedID, strCurrentDate;
	
	SharedPreferences sp_url;
	
	ListView listview;
	EditText editsearch;
	ListViewAdapter adapter;
	/**
	 * Starts empty so onPostExecute can test its size even when the fetch fails. After a
	 * successful parse it is replaced by the handler's list, and the adapter then filters this
	 * same list object in place.
	 */
	public List<IncidentReAssignedAssociateName> associateGetDetails = new ArrayList<IncidentReAssignedAssociateName>();
	
	private Dialog dialog_att;
	
	public final String SOAP_ACTION = "http://tempuri.org/GetAssociates";
	public final String OPERATION_NAME = "GetAssociates";
	
	public final String SOAP_ACTION_MANUAL = "http://tempuri.org/ManualAssignTicket";
	public final String OPERATION_NAME_MANUAL = "ManualAssignTicket";
	
	public final String NAMESPACE = "http://tempuri.org/"; 

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.re_assigned);
		
		ActionBar mActionBar=getActionBar();

		mActionBar.setCustomView(R.layout.action_bar_text);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		((TextView) findViewById(R.id.mytext)).setText("ReAssign");
		
		sp_url = getSharedPreferences("ConnectURL",MODE_PRIVATE);
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
		Log.v("URL", SOAP_ADDRESS + "");
		
		SharedPreferences sp_Inc_id = getSharedPreferences("Inc_ID",MODE_PRIVATE);
		// Incident id, sent as TICKET_ID and shown in the confirmation text; like the other values
		// below it falls back to "iit" when the key is missing.
		Incident_ID = sp_Inc_id.getString("spf_Inc_ID_Save", "iit");
		Log.v("IncidentID", Incident_ID + "");
		
		SharedPreferences sp_username = getSharedPreferences("USERTYPE",MODE_PRIVATE);
		UserNameType = sp_username.getString("UserType_Save", "iit");
		Log.v("UserName", UserNameType + "");
		
		SharedPreferences associate_id_login = getSharedPreferences("AssociateID",MODE_PRIVATE);
		// Logged-in associate id, sent as ASSIGNED_BY_ASSOCIATE_ID.
		AstIDFromLogin = associate_id_login.getString("ASSOCIATE_ID_SAVE", "iit");
		Log.v("AssociateIDFromLogin", AstIDFromLogin + "");
		
		listview = (ListView) findViewById(R.id.listview);
		editsearch = (EditText) findViewById(R.id.search);
		
		// Date sent as DATE_MODIFIED, formatted as month/day/four-digit year in the default time
		// zone; adding zero days leaves the current date unchanged.
		DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		Calendar cal = Calendar.getInstance();
	    cal.add(Calendar.DATE, 0);
		strCurrentDate = dateFormat.format(cal.getTime());
		Log.i("Current Date : ", strCurrentDate+"");
		
		// The list fetch starts only after every field that it and the later reassign call read
		// has been loaded above.
		new ReAssignedLists().execute();
	}
	
	/**
	 * Loads the associate list: shows a blocking progress dialog, calls GetAssociates with no
	 * parameters, parses the reply, then binds the adapter on the UI thread.
	 */
	private class ReAssignedLists extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			dialog_loading = new Dialog(QueriesReAssigned.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			// Not cancelable, so the user cannot dismiss it while the call runs; only
			// onPostExecute closes it.
			dialog_loading.setCancelable(false);
		}

        protected Void doInBackground(Void... unused) {
			try {
				// Create SOAP Request
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME);
				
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
					Log.v("RESPONSE Incident Create:", envelope.getResponse() + "");
					
					SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
	                SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
	                XMLReader myXMLReader = mySAXParser.getXMLReader();
	                HanldlerReAssigned myRSSHandler = new HanldlerReAssigned();
	                myXMLReader.setContentHandler(myRSSHandler);
	                // The response's string form is re-encoded to bytes with the platform default
	                // charset and fed to the SAX reader; the handler's collected list then
	                // replaces associateGetDetails.
	                InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
	                myXMLReader.parse(new InputSource(istream));
	                associateGetDetails = myRSSHandler.getActivityGetDetails();
				} catch (Exception e) {
					// A network, SOAP or parse failure lands here before associateGetDetails is
					// reassigned, so it stays empty and onPostExecute reports no data.
					response = e.toString();
					Log.v("Error:", response + "");
				}
	
			} catch (Exception e) {
			}
			return null;
		}

		protected void onPostExecute(Void unused) {
			Context context = getApplicationContext();
			
			dialog_loading.cancel();
			
			editsearch = (EditText) findViewById(R.id.search);
			
			// The search listener is attached only when there is data, so typing on an empty
			// screen does nothing.
			if(associateGetDetails.size() > 0)
			{
				adapter = new ListViewAdapter(QueriesReAssigned.this, associateGetDetails);
				listview.setAdapter(adapter);
				
				editsearch.addTextChangedListener(new TextWatcher() {
		 
					@Override
					public void afterTextChanged(Editable arg0) {
						// Each text change rebuilds the visible list from the adapter's full copy,
						// so deleting characters widens the result again.
						String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
						adapter.filter(text);
					}
		 
					@Override
					public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {
					}
		 
					@Override
					public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
					}
				});
			}
			else 
			{
				Toast.makeText(context, "No data found...", 1000).show();
			}
			Log.v("on post execute", "post execute+++");
		}
    }
	
	/**
	 * Reassigns the ticket by sending six named parameters to ManualAssignTicket, and shows the
	 * success dialog on a "true" reply. It is started only from the confirmation dialog's OK
	 * button, after a row click has set AssignedID and strAssName.
	 */
	private class ManualAssignTicket extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			dialog_loading = new Dialog(QueriesReAssigned.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
		}

        protected Void doInBackground(Void... unused) {
			try {
				// Create SOAP Request
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_MANUAL);
		      
		        PropertyInfo pi = new PropertyInfo();
		        pi.setName("TICKET_ID");
		        pi.setValue(Incident_ID);
		        pi.setType(Integer.class);
		        request.addProperty(pi);
		        
		        PropertyInfo pi1 = new PropertyInfo();
		        pi1.setName("ORDER_TYPE");
		        // ORDER_TYPE is always sent as 1.
		        pi1.setValue(1);
		        pi1.setType(Integer.class);
		        request.addProperty(pi1);
		        
		        PropertyInfo pi2 = new PropertyInfo();
		        pi2.setName("ASSIGNED_BY_ASSOCIATE_ID");
		        pi2.setValue(AstIDFromLogin);
		        pi2.setType(Integer.class);
		        request.addProperty(pi2);
		        
		        PropertyInfo pi3 = new PropertyInfo();
		        pi3.setName("ASSIGNED_TO_ASSOCIATE");
		        // Id of the associate in the last row tapped.
		        pi3.setValue(AssignedID.toString());
		        pi3.setType(Integer.class);
		        request.addProperty(pi3);
		        
		        PropertyInfo pi4 = new PropertyInfo();
		        pi4.setName("DATE_MODIFIED");
		        pi4.setValue(strCurrentDate.toString());
		        pi4.setType(String.class);
		        request.addProperty(pi4);
		        
		        PropertyInfo pi5 = new PropertyInfo();
		        pi5.setName("LOGIN_MODIFIED");
		        pi5.setValue(UserNameType.toString());
		        pi5.setType(String.class);
		        request.addProperty(pi5);
		        
		        Log.i("ReAssign-----!",request+"");
				
				// Create envelope
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
	
				// Make HTTP request
				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);
				
				// Cleared before each call so a reply left from an earlier run is not read as this
				// one's result.
				response_assigned = null;
				try {
					se.call(SOAP_ACTION_MANUAL, envelope);
					response_assigned =  envelope.getResponse();
					Log.v("RESPONSE Incident Create:", envelope.getResponse().toString() + "");
				} catch (Exception e) {
					response_assigned = e.toString();
					Log.v("Error:", response_assigned + "");
				}
	
			} catch (Exception e) {
			}
			return null;
		}

		protected void onPostExecute(Void unused) {
			dialog_loading.cancel();
			
			// Success requires the trimmed reply text to equal "true" in any letter case. A false
			// reply, or the exception text stored on failure, only closes the progress dialog.
			if(response_assigned.toString().trim().equalsIgnoreCase("true")) {
				dialogDisplayStutesChange();
			}
			
			Log.v("on post execute", "post execute+++");
		}
    }	
	
	
	/**
	 * Adapter over two lists: associateNamefilterlist is the list passed in and is what the rows
	 * show, while get_associatename is a private copy of every entry, taken at construction and
	 * used as the source for filter.
	 */
	@SuppressLint("DefaultLocale")
	public class ListViewAdapter extends BaseAdapter {
		
		Context mContext;LayoutInflater inflater;
		private List<IncidentReAssignedAssociateName> associateNamefilterlist = null;
		private ArrayList<IncidentReAssignedAssociateName> get_associatename;
		
		public ListViewAdapter(Context context, List<IncidentReAssignedAssociateName> associatefilterlist) {
			mContext = context;associateNamefilterlist = associatefilterlist;
			inflater = LayoutInflater.from(mContext);
			get_associatename = new ArrayList<IncidentReAssignedAssociateName>();
			// The copy must be taken now, before any filter call clears the shared list; otherwise
			// the full set would be lost after the first search.
			get_associatename.addAll(associatefilterlist);
		}

		public class ViewHolder {
			TextView asscname;
		}
		
		@Override
		public int getCount() {
			return associateNamefilterlist.size();
		}

		@Override
		public IncidentReAssignedAssociateName getItem(int position) {
			return associateNamefilterlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public int getItemViewType(int position) {
			return position;
		}

		@SuppressLint("ShowToast")
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			final ViewHolder holder;
			// Reuses a recycled row's ViewHolder so findViewById runs only when a row is first
			// inflated.
			if (view == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.associate_list_display, null);
				
				holder.asscname = (TextView) view.findViewById(R.id.txtAssociateName);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.asscname.setText(associateNamefilterlist.get(position).getAssociate_Name());
			
			// The listener is replaced on every bind, so a recycled view always answers for its
			// current position.
			view.setOnClickListener(new OnClickListener() {                                         
				@Override
				public void onClick(View v) {
					String data = associateNamefilterlist.get(position).getAssociate_Id().toString();
					AssignedID = data.toString();
					
					strAssName = associateNamefilterlist.get(position).getAssociate_Name();
					editsearch = (EditText) findViewById(R.id.search);
					// Setting the search text fires afterTextChanged, which narrows the list to
					// entries whose name or id contains the chosen name before the dialog opens.
					editsearch.setText(strAssName);
					
					dialogDisplayedAssociatesName();
				}
			 });
			return view;
		}
		
		/**
		 * Rebuilds the visible list from the full copy. Empty text restores every entry; otherwise
		 * it keeps entries whose name or id contains the text, ignoring case. For example, "an"
		 * keeps both "Anita" and "Dan".
		 */
		public void filter(String charText) {
			charText = charText.toLowerCase(Locale.getDefault());
			associateNamefilterlist.clear();
			if (charText.length() == 0) {
				associateNamefilterlist.addAll(get_associatename);
			} 
			else {
				for (IncidentReAssignedAssociateName wp : get_associatename) {
					if ((wp.getAssociate_Name().toLowerCase(Locale.getDefault()).contains(charText)) || (wp.getAssociate_Id().toLowerCase(Locale.getDefault()).contains(charText))) {
						associateNamefilterlist.add(wp);
					}
				}
			}
			// Tells the ListView its data changed so rows and count are redrawn.
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Asks the user to confirm the chosen associate for this incident. OK closes the dialog and
	 * starts ManualAssignTicket; Cancel only closes it.
	 */
	@SuppressLint("InflateParams") 
	private void dialogDisplayedAssociatesName() {
		// dialog_att is one field shared by both dialogs. Each call replaces the previous
		// reference.
		dialog_att = new Dialog(QueriesReAssigned.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_reassigned);
		
		TextView display_inc_id = (TextView) dialog_att.findViewById(R.id.txtDialogIncidentId);
		display_inc_id.setText("Do you want to assign  "+strAssName+"  for Query ID "+Incident_ID);

		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		Button no = (Button) dialog_att.findViewById(R.id.btnDialogCancel);
		
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_att.cancel();
				new ManualAssignTicket().execute();
			}
		});
		
		no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_att.cancel();
			}
		});
		dialog_att.show();
	}
	
	/**
	 * Success dialog that cannot be cancelled, so the only way out is OK, which returns to
	 * QueriesDetails.
	 */
	private void dialogDisplayStutesChange() {
		dialog_att = new Dialog(QueriesReAssigned.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_resolution);
		dialog_att.setCancelable(false);
		
		TextView display_inc_id = (TextView) dialog_att.findViewById(R.id.txtDialogIncidentId);
		display_inc_id.setText("Assigned Successfully...!");

		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent iit = new Intent(getApplicationContext(), QueriesDetails.class);
				// With CLEAR_TOP, an existing QueriesDetails in the task is brought forward and
				// the activities above it, this one included, are finished.
				iit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				iit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(iit);
				dialog_att.cancel();
			}
		});
		
		dialog_att.show();
	}
}
