/*
 * Lets the user pick an associate and reassign the current incident to them through a SOAP web
 * service. onCreate reads the service address, incident ID, user type and logged-in associate ID
 * from shared preferences, stamps today's date, and starts ReAssignedLists. That task fetches the
 * associates, parses the XML reply into associateGetDetails, and hands it to ListViewAdapter,
 * whose filter is driven by the search box. Tapping a row records AssignedID and strAssName and
 * asks for confirmation. ManualAssignTicket then posts the assignment, and a "true" reply opens a
 * success dialog that returns to EscalationsDetails.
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

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class EscalationsReAssigned extends Activity{

	// Get Associate and Assigned

	ListView listview;
	/**
	 * Starts empty and is replaced by the parsed list only on a successful load. The adapter keeps
	 * this same list object as its visible list, so filtering also changes its contents.
	 */
	public List<IncidentReAssignedAssociateName> associateGetDetails = new ArrayList<IncidentReAssignedAssociateName>();

	/**
	 * AssignedID and strAssName are set only by a row click, which is the only path to the
	 * confirmation dialog and so to ManualAssignTicket. Incident_ID and the other values come from
	 * shared preferences in onCreate.
	 */
	String Incident_ID="",AssignedID,UserNameType,AstIDFromLogin,strCurrentDate,strAssName;

	EditText editsearch;

	ListViewAdapter adapter;

	private Dialog dialog_att;
	
	/**
	 * Shared by both tasks: each onPreExecute replaces it with a new dialog, and the matching
	 * onPostExecute cancels whichever dialog is current.
	 */
	Dialog dialog_loading;
	/**
	 * Holds either the service response or the text of the exception thrown by the call;
	 * onPostExecute only checks whether it reads "true".
	 */
	Object response_assigned;
	SharedPreferences sp_url;

	public String SOAP_ADDRESS;

	public final String SOAP_ACTION = "http://tempuri.org/GetAssociates";
	public final String OPERATION_NAME = "GetAssociates";		

	public final String SOAP_ACTION_MANUAL = "http://tempuri.org/ManualAssignTicket";
	public final String OPERATION_NAME_MANUAL = "ManualAssignTicket";
	public final String NAMESPACE = "http://tempuri.org/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.escalation_re_assigned);

		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_text);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);

		TextView mytext = (TextView) findViewById(R.id.mytext);
		mytext.setText("ReAssign");	

		sp_url = getSharedPreferences("ConnectURL", Context.MODE_PRIVATE);
		// When no address has been saved under this key, the default given here is used, trimmed
		// like any saved value.
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString()
				.trim();
		Log.v("URL", "" + SOAP_ADDRESS);

		SharedPreferences sp_inc = getSharedPreferences("Inc_ID", Context.MODE_PRIVATE);
		Incident_ID = sp_inc.getString("spf_Inc_ID_Save", "iit");
		Log.v("IncidentID", "" + Incident_ID);
		
		SharedPreferences sp_user_type = getSharedPreferences("USERTYPE", Context.MODE_PRIVATE);
		UserNameType = sp_user_type.getString("UserType_Save", "iit");
		Log.v("UserName", "" + UserNameType);

		SharedPreferences sp_ast_id = getSharedPreferences("AssociateID", Context.MODE_PRIVATE);
		AstIDFromLogin = sp_ast_id.getString("ASSOCIATE_ID_SAVE", "iit");
		Log.v("AssociateIDFromLogin", "" + AstIDFromLogin);

		listview = (ListView) findViewById(R.id.listview);
		editsearch = (EditText) findViewById(R.id.search);

		DateFormat dateFormat;

		// Gives a zero-padded month and day followed by a four-digit year, separated by slashes;
		// adding zero days leaves the current date unchanged. The result is sent as DATE_MODIFIED.
		dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 0);
		strCurrentDate = dateFormat.format(cal.getTime());
		Log.i("Current Date : ", ""+strCurrentDate);

		// Loading runs off the UI thread; onPostExecute fills the list or shows a message when
		// nothing was loaded.
		new ReAssignedLists().execute();
	}

	// Displayed Change Status And finished

	private void dialogDisplayStutesChange() {
		// Cannot be cancelled, so the only way out is OK, which moves the user on.
		dialog_att = new Dialog(EscalationsReAssigned.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_resolution);
		dialog_att.setCancelable(false);

		TextView display_inc_id = (TextView) dialog_att
				.findViewById(R.id.txtDialogIncidentId);
		display_inc_id.setText("Assigned Successfully...!");

		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		ok.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent iit = new Intent(getApplicationContext(),EscalationsDetails.class);
				// With CLEAR_TOP, an EscalationsDetails already in the back stack is brought
				// forward and the activities above it, including this one, are finished.
				iit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				iit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(iit);
				dialog_att.cancel();
			}
		});
		dialog_att.show();
	}

	// Ask for confirmation before assigning the selected associate

	private void dialogDisplayedAssociatesName() {
		// The layout supplies both a confirm button and a cancel button; only confirm starts the
		// assignment.
		dialog_att = new Dialog(EscalationsReAssigned.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_reassigned);

		TextView display_inc_id = (TextView) dialog_att
				.findViewById(R.id.txtDialogIncidentId);
		display_inc_id.setText("Do you want to assign  "+strAssName
				+"  for Concern ID " +Incident_ID);

		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		Button no = (Button) dialog_att.findViewById(R.id.btnDialogCancel);
		ok.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The confirmation dialog is closed before the task starts so that the task's
				// loading dialog appears alone.
				dialog_att.cancel();

				new ManualAssignTicket().execute();

			}
		});
		no.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				dialog_att.cancel();

			}
		});
		dialog_att.show();
	}


	// Manual Assign Ticket
	private class ManualAssignTicket extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			// Not cancellable, so the user cannot act until onPostExecute closes it.
			dialog_loading = new Dialog(EscalationsReAssigned.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				SoapObject request4 = new SoapObject(
						"http://tempuri.org/",
						"ManualAssignTicket");

				PropertyInfo TICKET_ID1 = new PropertyInfo();
				TICKET_ID1.setName("TICKET_ID");
				// The IDs arrive from preferences and the row click as strings, but they are
				// declared as Integer properties for the service.
				TICKET_ID1.setValue(Incident_ID);
				TICKET_ID1.setType(Integer.class);
				request4.addProperty(TICKET_ID1);

				PropertyInfo ORDER_TYPE = new PropertyInfo();
				ORDER_TYPE.setName("ORDER_TYPE");
				ORDER_TYPE.setValue(1);
				ORDER_TYPE.setType(Integer.class);
				request4.addProperty(ORDER_TYPE);

				PropertyInfo ASSIGNED_BY_ASSOCIATE_ID = new PropertyInfo();
				ASSIGNED_BY_ASSOCIATE_ID.setName("ASSIGNED_BY_ASSOCIATE_ID");
				ASSIGNED_BY_ASSOCIATE_ID.setValue(AstIDFromLogin);
				ASSIGNED_BY_ASSOCIATE_ID.setType(Integer.class);
				request4.addProperty(ASSIGNED_BY_ASSOCIATE_ID);

				PropertyInfo ASSIGNED_TO_ASSOCIATE = new PropertyInfo();
				ASSIGNED_TO_ASSOCIATE.setName("ASSIGNED_TO_ASSOCIATE");
				ASSIGNED_TO_ASSOCIATE.setValue(AssignedID.toString());
				ASSIGNED_TO_ASSOCIATE.setType(Integer.class);
				request4.addProperty(ASSIGNED_TO_ASSOCIATE);


				PropertyInfo DATE_MODIFIED = new PropertyInfo();
				DATE_MODIFIED.setName("DATE_MODIFIED");
				DATE_MODIFIED.setValue(strCurrentDate.toString()); 
				DATE_MODIFIED.setType(String.class);
				request4.addProperty(DATE_MODIFIED);

				PropertyInfo LOGIN_MODIFIED = new PropertyInfo();
				LOGIN_MODIFIED.setName("LOGIN_MODIFIED");
				LOGIN_MODIFIED.setValue(UserNameType.toString());
				LOGIN_MODIFIED.setType(String.class);
				request4.addProperty(LOGIN_MODIFIED);

				Log.i("ReAssign-----!", "" + request4);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						110); /* version 110 */
				// Makes ksoap2 encode the parameters in the form .NET web services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request4);

				HttpTransportSE httpTransport = new HttpTransportSE(
						SOAP_ADDRESS);

				// Cleared before each call so that a result from an earlier run cannot be mistaken
				// for this one.
				response_assigned = null;

				 try 
			        {
			            httpTransport.call(SOAP_ACTION_MANUAL, envelope);
			            response_assigned = envelope.getResponse();

			            Log.v("RESPONSE Incident Create:", ""+envelope.getResponse().toString());
			        }
			        catch (final Exception E)
			        {
			            // Storing the exception text keeps the value non-null, so onPostExecute
			            // takes the failure branch.
			            response_assigned = E.toString();
			            Log.v("Error:", "" + response_assigned);
			        }   	

			} catch (Exception Ex) {
			}	
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			dialog_loading.cancel();

			// Case and surrounding spaces are ignored; any other response closes the loading
			// dialog and shows a failure message.
			if (response_assigned.toString().trim().equalsIgnoreCase("true")) {
				dialogDisplayStutesChange();
			} else {
				Toast.makeText(getApplicationContext(), "Could not assign. Please try again...", Toast.LENGTH_LONG).show();
			}
			Log.v("on post execute", "post execute+++");
		}
	}


	// Re-Assigned
	private class ReAssignedLists extends AsyncTask<Void, Void, Void> {

		/**
		 * Separates a failed call or parse from a successful one that returned no associates, so
		 * the user gets the right message.
		 */
		private boolean loadFailed;

		@Override
		protected void onPreExecute() {

			dialog_loading = new Dialog(EscalationsReAssigned.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// GetAssociates takes no parameters.
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						110); /* version 110 */
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE httpTransport = new HttpTransportSE(
						SOAP_ADDRESS);
				try {

					httpTransport.call(SOAP_ACTION, envelope);
					envelope.getResponse();

					Log.v("RESPONSE Incident Create:",
							"" + envelope.getResponse().toString());

					/** Handling XMl **/
					SAXParserFactory mySAXParserFactory = SAXParserFactory
							.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					
					HanldlerReAssigned myRSSHandler = new HanldlerReAssigned();

					myXMLReader.setContentHandler(myRSSHandler);
					// The response object's text is parsed as XML; its bytes use the platform
					// default charset.
					InputStream istream = new ByteArrayInputStream(envelope
							.getResponse().toString().getBytes());

					myXMLReader.parse(new InputSource(istream));

					// Reached only if the call and the parse both succeed; any exception skips it
					// and leaves the list empty.
					associateGetDetails = myRSSHandler.getActivityGetDetails();

				} catch (final Exception E) {
					String response = E.toString();
					Log.v("Error:", "" + response);
					loadFailed = true;

				}

			} catch (Exception Ex) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			dialog_loading.cancel();

			editsearch = (EditText) findViewById(R.id.search);

			// Unless this branch runs, the search box gets no listener, so an empty result leaves
			// search inert.
			if(associateGetDetails.size()>0){

				adapter = new ListViewAdapter(EscalationsReAssigned.this, associateGetDetails);
				listview.setAdapter(adapter);

				editsearch.addTextChangedListener(new TextWatcher() {

					@Override
					public void afterTextChanged(Editable arg0) {
						// Each edit re-filters the complete list from scratch rather than
						// narrowing the previous result.
						String text = editsearch.getText().toString()
								.toLowerCase(Locale.getDefault());
						adapter.filter(text);
					}

					@Override
					public void beforeTextChanged(CharSequence arg0, int arg1,
							int arg2, int arg3) {
					}

					@Override
					public void onTextChanged(CharSequence arg0, int arg1,
							int arg2, int arg3) {
					}
				});

			} 
			else{

				if (loadFailed) {
					Toast.makeText(getApplicationContext(), "Could not load associates...",1000).show();
				} else {
					Toast.makeText(getApplicationContext(), "No data found...",1000).show();
				}
			}

			Log.v("on post execute", "post execute+++");
		}
	}

	// Lists associates and filters them by name or ID

	public class ListViewAdapter extends BaseAdapter {

		Context mContext;
		LayoutInflater inflater;
		/**
		 * This is the caller's list itself, cleared and refilled by filter. get_associatename is a
		 * copy of the full list taken at construction and is the source for every filter pass.
		 */
		private List<IncidentReAssignedAssociateName> associateNamefilterlist = null;
		private ArrayList<IncidentReAssignedAssociateName> get_associatename;

		public ListViewAdapter(Context context,
				List<IncidentReAssignedAssociateName> associatefilterlist) {
			mContext = context;
			this.associateNamefilterlist = associatefilterlist;
			inflater = LayoutInflater.from(mContext);
			this.get_associatename = new ArrayList<IncidentReAssignedAssociateName>();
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
			// Row IDs are positions in the current filtered list, so they shift when the filter
			// changes.
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			final ViewHolder holder;

			// A recycled row already carries its ViewHolder in its tag, which avoids a fresh
			// findViewById on every bind.
			if (view == null) {
				holder = new ViewHolder();

				view = inflater.inflate(R.layout.escalation_associate_list_display, null);
				// Locate the TextView in escalation_associate_list_display.xml
				holder.asscname = (TextView) view.findViewById(R.id.txtAssociateName);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.asscname.setText(associateNamefilterlist.get(position).getAssociate_Name());

			// Capture ListView item click
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					String data = associateNamefilterlist.get(position).getAssociate_Id().toString();
					AssignedID = data.toString();

					strAssName = associateNamefilterlist.get(position).getAssociate_Name();

					editsearch = (EditText) findViewById(R.id.search);
					// Setting the text fires the TextWatcher, which narrows the list to entries
					// whose name or ID contains the chosen name.
					editsearch.setText(strAssName);

					dialogDisplayedAssociatesName();

				}
			});

			return view;
		}

		// Filter Class
		public void filter(String charText) {
			// An empty string restores the full list. Otherwise an entry is kept when its name or
			// its ID contains the text, ignoring case; for example, "12" keeps an entry with ID
			// "3120" and also one whose name contains "12".
			charText = charText.toLowerCase(Locale.getDefault());
			associateNamefilterlist.clear();
			if (charText.length() == 0) {
				associateNamefilterlist.addAll(get_associatename);
			} else {
				for (IncidentReAssignedAssociateName wp : get_associatename) {
					if (wp.getAssociate_Name().toLowerCase(Locale.getDefault()).contains(charText) || wp.getAssociate_Id().toLowerCase(Locale.getDefault()).contains(charText))

					{
						associateNamefilterlist.add(wp);
					}

				}
			}
			// Tells the ListView to redraw, because the visible list was changed in place.
			notifyDataSetChanged();
		}

	}
}
