/*
 * Lets the user choose an associate and reassign the current service request to them through a
 * SOAP service. onCreate reads the server URL, request ID, user type and logged-in associate ID
 * from shared preferences, stamps today's date and starts ReAssignedLists. That task fetches the
 * associate list, parses the XML reply into associateGetDetails and binds it to ListViewAdapter,
 * which filters as the search box changes. Tapping a row stores the associate's ID and name and
 * asks for confirmation. Confirming runs ManualAssignTicket, which sends the assignment and opens
 * the success dialog only when the reply reads "true".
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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

public class ServiceRequestReAssigned extends Activity {
	public String SOAP_ADDRESS;
	SharedPreferences sp_url;
	Dialog dialog_loading;
	String UserNameType;
	ListViewAdapter adapter;
	ListView listview;
	EditText editsearch;
	/**
	 * Replaced by the parser's result on the background thread; the adapter is given this same
	 * list object and filters it in place, so after a search it holds only the matching entries.
	 */
	public List<IncidentReAssignedAssociateName> associateGetDetails = new ArrayList<IncidentReAssignedAssociateName>();
	/**
	 * Holds either the SOAP result of the manual assignment or the text of the exception it threw;
	 * onPostExecute turns it into a string to decide success.
	 */
	Object response_assigned; 
	/**
	 * Both are set by a row tap before the confirmation dialog: the name is shown in the prompt
	 * and AssignedID is sent as the assigned-to associate.
	 */
	String strAssName, AssignedID;
	String ServiceRequest_ID,AstIDFromLogin;
	private Dialog dialog_att;
	String strCurrentDate;

	public final String SOAP_ACTION = "http://tempuri.org/GetAssociates";
	public final String OPERATION_NAME = "GetAssociates";
	public final String SOAP_ACTION_MANUAL = "http://tempuri.org/ManualAssignTicket";
	public final String OPERATION_NAME_MANUAL = "ManualAssignTicket";
	public final String NAMESPACE = "http://tempuri.org/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_request_re_assigned);
		ActionBar mActionBar = getActionBar(); 
		mActionBar.setCustomView(R.layout.action_bar_text); 
		mActionBar.setDisplayShowTitleEnabled(false); 
		mActionBar.setDisplayShowCustomEnabled(true); 
		TextView mTitleTextView = (TextView) findViewById(R.id.mytext);
		mTitleTextView.setText("ReAssign");
		//Service connection URL
		sp_url = getSharedPreferences("ConnectURL", Context.MODE_PRIVATE);
		// Falls back to "iit" when no URL has been saved, as do the other preference reads below.
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE","iit").toString().trim();
		Log.v("URL",""+SOAP_ADDRESS);
		//ServiceRequest ID from shared preferences
		SharedPreferences sp_des = getSharedPreferences("Req_ID", Context.MODE_PRIVATE);
		ServiceRequest_ID = sp_des.getString("spf_Req_ID_Save", "iit");
		Log.v("SerVice Request ID",""+ServiceRequest_ID);
		//User type from shared preferences
		SharedPreferences sp_type = getSharedPreferences("USERTYPE", Context.MODE_PRIVATE);
		UserNameType = sp_type.getString("UserType_Save", "iit");
		Log.v("UserName",""+UserNameType);
		SharedPreferences sp_ast = getSharedPreferences("AssociateID", Context.MODE_PRIVATE);
		AstIDFromLogin = sp_ast.getString("ASSOCIATE_ID_SAVE", "iit");
		Log.v("AssociateIDFromLogin",""+AstIDFromLogin);
		listview = (ListView) findViewById(R.id.listview);
		editsearch = (EditText) findViewById(R.id.search);

		DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		Calendar cal = Calendar.getInstance();
		// Adding zero days keeps today's date, formatted as two-digit month and day then a
		// four-digit year; it is sent later as DATE_MODIFIED.
		cal.add(Calendar.DATE, 0);
		strCurrentDate =  dateFormat.format(cal.getTime());
		Log.i("Current Date : ", "" + strCurrentDate);
		// The list stays empty until this task's onPostExecute binds the adapter.
		new ReAssignedLists().execute();
	}
	//dialog shown after a successful assignment
	private void dialogDisplayStutesChange(){

		dialog_att = new Dialog(ServiceRequestReAssigned.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_resolution);
		TextView display_inc_id = (TextView) dialog_att.findViewById(R.id.txtDialogIncidentId);
		display_inc_id.setText("Assigned Successfully...!");
		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);

		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent iit = new Intent(ServiceRequestReAssigned.this.getApplicationContext(), ServiceRequestDetails.class);
				// CLEAR_TOP removes any activities above an existing ServiceRequestDetails in the
				// back stack, so returning leaves this screen.
				iit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				iit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(iit);
				dialog_att.cancel();
			}
		});
		dialog_att.show();

	}
	//dialog confirming the selected associate name
	private void dialogDisplayedAssociatesName(){
		dialog_att = new Dialog(ServiceRequestReAssigned.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_reassigned);
		// Not cancelable, so the user must answer with one of the two buttons.
		dialog_att.setCancelable(false);
		TextView display_inc_id = (TextView) dialog_att.findViewById(R.id.txtDialogIncidentId);
		display_inc_id.setText("Do you want to assign "+strAssName+" for Service Request ID "+ServiceRequest_ID);
		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		Button no = (Button) dialog_att.findViewById(R.id.btnDialogCancel);

		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialog_att.cancel();
				// The prompt is closed before the assignment starts, so only the task's loading
				// dialog remains on screen.
				new ManualAssignTicket().execute();
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialog_att.cancel();
			}
		});
		dialog_att.show();
	}

	/**
	 * Keeps two lists: associateNamefilterlist is the caller's list itself and is what the rows
	 * show, while get_associatename is a full copy taken at construction that each filter rebuilds
	 * from.
	 */
	public class ListViewAdapter extends BaseAdapter {
		// Declare Variables

		Context mContext;
		LayoutInflater inflater;
		private List<IncidentReAssignedAssociateName> associateNamefilterlist = null;
		private ArrayList<IncidentReAssignedAssociateName> get_associatename;
		public ListViewAdapter(Context context,List<IncidentReAssignedAssociateName> associatefilterlist) {
			mContext = context;
			this.associateNamefilterlist = associatefilterlist;
			inflater = LayoutInflater.from(mContext);
			this.get_associatename = new ArrayList<IncidentReAssignedAssociateName>();
			// Copied once here, so clearing the shown list during filtering never loses entries.
			this.get_associatename.addAll(associatefilterlist);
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
			// The row position serves as the item ID.
			return position;
		}  
		@Override
		public int getItemViewType(int position) {

			return position;
		}
		public View getView(final int position, View view, ViewGroup parent) {
			final ViewHolder holder;
			// Inflates a row only when no recycled view is passed, caching the name view in a
			// ViewHolder tag for reuse.
			if (view == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.servicereq_associate_list_display, null);
				holder.asscname = (TextView) view.findViewById(R.id.txtAssociateName);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			} 

			holder.asscname.setText(associateNamefilterlist.get(position).getAssociate_Name());
			// Reattached on every bind so the listener reads the entry at this row's current
			// position in the filtered list.
			view.setOnClickListener(new View.OnClickListener() { 
				@Override
				public void onClick(View v) {
					String data=associateNamefilterlist.get(position).getAssociate_Id().toString();	
					AssignedID= data.toString();

					strAssName = associateNamefilterlist.get(position).getAssociate_Name();
					editsearch = (EditText) findViewById(R.id.search);
					// Setting the text fires the search box's TextWatcher, which filters the list
					// down to entries matching the chosen name.
					editsearch.setText(strAssName);
					dialogDisplayedAssociatesName();
				}
			});
			return view;
		}
		/**
		 * Lowercases the query, empties the shown list and refills it: an empty query restores
		 * every entry, otherwise an entry is kept when its name or ID contains the query, ignoring
		 * case; for example, query "12" keeps an entry whose ID is "3124".
		 */
		public void filter(String charText) {
			String s1 = charText.toLowerCase(Locale.getDefault());
			associateNamefilterlist.clear();
			if (s1.length() == 0) {
				associateNamefilterlist.addAll(get_associatename);
			} else {
				for (IncidentReAssignedAssociateName wp : get_associatename) {
					if (wp.getAssociate_Name().toLowerCase(Locale.getDefault()).contains(s1)||wp.getAssociate_Id().toLowerCase(Locale.getDefault()).contains(s1)) {
						associateNamefilterlist.add(wp);
					}
				}
			} 
			// Redraws the list from the refilled contents.
			notifyDataSetChanged();
		} 
	}

	//GetAssociateName

	private class ReAssignedLists extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			// A non-cancelable loading dialog blocks input until onPostExecute closes it;
			// ManualAssignTicket reuses the same field.
			dialog_loading = new Dialog(ServiceRequestReAssigned.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
		}
		protected Void doInBackground(Void... params) {
			try {
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// Sets the ksoap2 encoding used with .NET-style services.
				envelope.dotNet=true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
				try {
					httpTransport.call(SOAP_ACTION, envelope);
					Object response = null;
					response = envelope.getResponse();
					Log.v("RESPONSE Incident Create:",""+envelope.getResponse().toString());
					
					SAXParserFactory mySAXParserFactory = SAXParserFactory
							.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerReAssigned myRSSHandler = new HanldlerReAssigned();
					myXMLReader.setContentHandler(myRSSHandler);
					// The reply's string form is turned into bytes and read by a SAX parser whose
					// handler collects the associates.
					InputStream istream = new ByteArrayInputStream(response.toString()
							.getBytes());
					myXMLReader.parse(new InputSource(istream));
					// If the call or parse throws, associateGetDetails keeps its earlier contents,
					// an empty list on first run, so onPostExecute shows the no-data toast.
					associateGetDetails = myRSSHandler.getActivityGetDetails();

				} catch (Exception e) {
					String response = e.toString();
					Log.v("Error:",""+response);
				}
			} catch (Exception ex) {
			}
			return null;
		}
		protected void onPostExecute(Void  result) {
			dialog_loading.cancel();
			editsearch = (EditText) findViewById(R.id.search);			
			// The adapter and search watcher are attached only when at least one associate came
			// back.
			if(associateGetDetails.size()>0)
			{
				adapter = new ListViewAdapter(ServiceRequestReAssigned.this, associateGetDetails);
				listview.setAdapter(adapter);
				editsearch.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,int after) {
					}
					@Override
					public void afterTextChanged(Editable s) {
						// Each edit reruns the filter with the whole lowercased box text.
						String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());

						adapter.filter(text);
					}
				});
			}
			else
			{
				Toast.makeText(ServiceRequestReAssigned.this.getApplicationContext(),"No data found...", Toast.LENGTH_LONG).show();		
			}
			Log.v("on post execute","post execute+++");

		}
	}
	//ManualAssignTicket

	private class ManualAssignTicket extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			dialog_loading = new Dialog(ServiceRequestReAssigned.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
		}
		protected Void doInBackground(Void... params) {
			try {

				// Each property below is added by name in this order to the ManualAssignTicket
				// call.
				SoapObject request = new SoapObject(NAMESPACE,OPERATION_NAME_MANUAL);

				PropertyInfo pi = new PropertyInfo();
				pi.setName("TICKET_ID");
				// The request ID read from preferences in onCreate.
				pi.setValue(ServiceRequest_ID);
				pi.setType(Integer.class);
				request.addProperty(pi);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("ORDER_TYPE");
				pi2.setValue(9);
				pi2.setType(Integer.class);
				request.addProperty(pi2);

				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("ASSIGNED_BY_ASSOCIATE_ID");
				pi3.setValue(AstIDFromLogin);
				pi3.setType(Integer.class);
				request.addProperty(pi3);

				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("ASSIGNED_TO_ASSOCIATE");
				// The associate ID stored by the last row tap.
				pi4.setValue(AssignedID.toString());
				pi4.setType(Integer.class);
				request.addProperty(pi4);

				PropertyInfo pi5 = new PropertyInfo();
				pi5.setName("DATE_MODIFIED");
				// The date captured in onCreate, not the time of sending.
				pi5.setValue(strCurrentDate.toString());
				pi5.setType(String.class);
				request.addProperty(pi5);

				PropertyInfo pi6 = new PropertyInfo();
				pi6.setName("LOGIN_MODIFIED");
				pi6.setValue(UserNameType.toString());
				pi6.setType(String.class);
				request.addProperty(pi6);
				Log.i("ReAssign-----!", ""+request);
				SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope1.dotNet=true;
				envelope1.setOutputSoapObject(request);
				HttpTransportSE httpTransport=new HttpTransportSE(SOAP_ADDRESS);
				// Cleared before each call so a previous reply cannot be read as this one's
				// result.
				response_assigned = null;
				try {
					httpTransport.call(SOAP_ACTION_MANUAL, envelope1);
					response_assigned = envelope1.getResponse();
					Log.v("RESPONSE Incident Create:",""+envelope1.getResponse().toString());

				} catch (Exception e) {
					// On failure the exception text is stored, which never equals "true", so no
					// success dialog opens.
					response_assigned=e.toString();
					Log.v("Error:",""+response_assigned);
				}
			}
			catch (Exception ex) {
			}
			return null;
		}
		protected void onPostExecute(Void  result) {
			dialog_loading.cancel();
			// Only a reply whose trimmed text equals "true" ignoring case opens the success
			// dialog; any other reply is only logged and the screen stays as it is.
			String verify=response_assigned.toString().trim();
			if(verify.equalsIgnoreCase("true")){
				dialogDisplayStutesChange();
			}      
			Log.v("on post execute","post execute+++");
		}
	}


}
