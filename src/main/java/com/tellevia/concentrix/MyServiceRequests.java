/*
 * Lists the signed-in user's service requests from a SOAP web service and lets the user narrow
 * them down by request id, status or date, or filter the loaded rows by typing text. onCreate
 * reads the endpoint and employee codes from shared preferences, wires up the list and starts the
 * unfiltered load; pull-to-refresh and the search dialog start further loads. Each of the three
 * AsyncTasks clears the shared list and shows a blocking loading dialog, then builds a SOAP
 * request on a background thread. It parses the response text with a SAX handler into
 * serviceRequestOpenDetails and, back on the UI thread, wraps that list in a fresh ListViewAdapter
 * and hooks the search box to its filter. SearchStatusHttpTask depends on strStatus, strFromDate
 * and strToDate being set before execute() is called. Tapping a row stores the chosen request's
 * id, status and related codes in shared preferences and opens ServiceRequestDetails.
 */
package com.tellevia.concentrix;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.servicerequest.XmlHandler.HanldlerServiceRequest_Open;
import com.tellevia.advance.servicerequest.utils.ServiceRequestOpenDetails;
import com.tellevia.advance.servicerequest.utils.ServiceRequestOpenResolutionDetails;
import com.tellevia.login.util.LoginAuth_Response;
import com.tellevia.pulltorefresh.widget.RefreshableListView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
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

/**
 * The activity is itself the click listener for the two calendar buttons in the search dialog, so
 * their clicks arrive in onClick at the end of the class.
 */
public class MyServiceRequests extends Activity implements OnClickListener{

	/**
	 * Replaced by a new instance after every load that returns rows; the text watchers added to
	 * the search box call filter() on whichever adapter this field holds when the text changes.
	 */
	ListViewAdapter adapter;
	private TextView btnMore;
	/**
	 * Pull-to-refresh list; every onPostExecute calls completeRefreshing(), whether or not rows
	 * came back, so a pull gesture always ends.
	 */
	private RefreshableListView listView_IncidentsOpen;
	ProgressDialog pd;
	/**
	 * Intent extra key under which the tapped request id is passed to ServiceRequestDetails.
	 */
	private static String TAG_ID = "id";
	ServiceRequestOpenResolutionDetails serviceRequestResolution;
	
	/**
	 * Transport URL for all three tasks, read in onCreate before the first task is started, so it
	 * is always set by the time a request is sent.
	 */
	public String SOAP_ADDRESS;
	/**
	 * Shared result list: onPreExecute clears it, doInBackground swaps in the handler's list,
	 * onPostExecute and row clicks read it. The adapter keeps this same object as its display
	 * list, so filter() also changes its contents.
	 */
	public List<ServiceRequestOpenDetails> serviceRequestOpenDetails = new ArrayList<ServiceRequestOpenDetails>();
	
	

	 /**
	  * Each SOAP action goes with the operation name next to it; the "open" pair is used by the
	  * initial load, refresh and status/date search, the "details" pair only by the id search.
	  */
	 public final String SOAP_ACTION_OPEN = "http://tempuri.org/GetOpenServiceReq";
     public final String OPERATION_NAME_OPEN = "GetOpenServiceReq";
     public final String SOAP_ACTION_GET_DETAILS="http://tempuri.org/GetServiceReqDetails";
     public final String OPERATION_NAME_GET_DETAILS="GetServiceReqDetails";
     public final String NAMESPACE ="http://tempuri.org/";
     
     /**
      * Loaded from shared preferences in onCreate; Affected_Emp_Code is sent as affected_emp_code
      * in every request.
      */
     private static String Affected_Emp_Code,Str_CreateUser,TELLEVIA_User_Type;
     /**
      * Sent as the CreateUser / createuser parameter in every request.
      */
     private static String Affected_Emp_Code_Search;
     SharedPreferences sp_url,sp_emp_code2,sp_service_request_id,sp_service_contactcode,sp_incident_service_id,sp_incident_order_type;
     private boolean atpref = true;
     
     /**
      * Filled from the tapped row's data in the adapter's click listener and then written to their
      * own preference files.
      */
     private static String ReqContactCode,ReqOrderType,ReqServcieID;
     
     EditText editsearch;
 	 private Locale myLocale;
 	 boolean changeStatus = false;
 	 /**
 	  * Status text of the last tapped row, saved under spf_Status_Save next to the request id.
 	  */
 	 private String service_req_status ="";
     
 	/**
 	 * dialog_att is the search dialog built by dialogSearchDialogBox; dialog_loading is recreated
 	 * by each task's onPreExecute and cancelled in its onPostExecute.
 	 */
 	Dialog dialog,dialog_att,dialog_loading;
     private EditText edt_ValueSearch;
     EditText edtFromdate,edtTodate;
     private Spinner spinner_SelectBy,spinner_SearchStatusType;
     /**
      * Trimmed label of the search-by spinner; the status spinner and the OK button compare it
      * against "Status", "ID" and "Date".
      */
     private static String selected_spinner;
     /**
      * Trimmed label of the status spinner, mapped to a numeric status code before searching.
      */
     private static String selected_spinnerType;
     private String inc_status = "";
     
     /**
      * Container of the two date fields; shown only when search-by position 3 is chosen.
      */
     LinearLayout llHidedate;
     
 	// For date picker
 	private int mYear;
 	/**
 	 * Today's year, zero-based month (as Calendar.MONTH gives it) and day, used as the picker's
 	 * starting date.
 	 */
 	private int mMonth;
 	private int mDay;
 	private int mHour;
 	private int mMinute;
 	/**
 	 * Last picked date as year-month-day without zero padding; the picker's zero-based month is
 	 * incremented before formatting.
 	 */
 	String date;
 	
 	/**
 	 * Parameters for SearchStatusHttpTask: a status search sets a code and nulls both dates, a
 	 * date search sets both dates and an empty status. All three start out unset.
 	 */
 	String strStatus,strFromDate = null,strToDate = null;
 	
 	LoginAuth_Response login_AuthResponse;
 	Button search;
     @Override
    protected void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   setContentView(R.layout.my_service_requests);
	   
	   //for action bar
	   ActionBar mActionBar = getActionBar();
	   // A custom action-bar layout supplies the title text and the search button found just
	   // below.
	   mActionBar.setCustomView(R.layout.action_bar_queries_details);
	   mActionBar.setDisplayShowTitleEnabled(false);
	   mActionBar.setDisplayShowCustomEnabled(true);

	   TextView tv = (TextView)findViewById(R.id.mytext);
	   search =(Button)findViewById(R.id.btnPopup);
	   search.setBackgroundResource(R.drawable.ic_search);
	   
	   tv.setText("Service Request");// changes header name here..
	   
	   // The search button opens a new search dialog on every tap.
	   search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogSearchDialogBox();
			}
		});
	   
	   	sp_url = getSharedPreferences("ConnectURL",MODE_PRIVATE);
	   	// Endpoint URL saved under ConnectURL; trimmed so stray whitespace does not reach the HTTP
	   	// transport.
	   	SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE","iit").toString().trim();
	   	Log.v("URL", ""+SOAP_ADDRESS);
	 

	   	// Each setting has its own preference file. The defaults "iit" and "tellevia" are used when
	   	// nothing was stored.
	   	TELLEVIA_User_Type = getSharedPreferences("TELLEVIA_USERTYPE", MODE_PRIVATE).getString("TELLEVIA_USERTYPE_SAVE", "iit");
		
		Affected_Emp_Code = getSharedPreferences("Affected_Emp_Code", MODE_PRIVATE).getString("Affected_Emp_Code_Save", "tellevia");
		Log.v("AAAAAAAAAAAA", ""+Affected_Emp_Code.toString());
		

	   	// Read from its own preference file like the other values, with the same fallback.
	   	Str_CreateUser = getSharedPreferences("CreateUser", MODE_PRIVATE).getString("spf_CreateUser_Save", "tellevia");
	   	Log.v("BBBBBBBBBB", ""+Str_CreateUser.toString());
	   	
	   	
	   	
	   

		sp_emp_code2 = getSharedPreferences("CreateUserSearch", MODE_PRIVATE);
		// Value sent as the creating user in every request, distinct from Affected_Emp_Code, which
		// is sent as the affected employee.
		Affected_Emp_Code_Search = sp_emp_code2.getString("spf_CreateUserSearch_Save", "iit");
		Log.v("Affected Emp Code Search:-", ""+Affected_Emp_Code_Search);		
		
		
		listView_IncidentsOpen = (RefreshableListView) findViewById(R.id.listViewIncidentsOpen);
		// Text box that filters the loaded rows; each successful load re-finds it and adds another
		// text watcher to it.
		editsearch = (EditText)findViewById(R.id.search);
		
		// Rows built by ListViewAdapter also carry their own click listener, which saves contact
		// code, service id and order type as well; this item listener saves only the id and
		// status.
		listView_IncidentsOpen.setOnItemClickListener(new OnItemClickListener() {

	        @Override
	        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	            
	            try {
	            	// The id and status are read from the row's TextViews, so they match what is
	            	// shown even after filtering.
	            	String inc_id = ((TextView) v.findViewById(R.id.txtIncidentID)).getText().toString();
	    			service_req_status = ((TextView) v.findViewById(R.id.txtStatus)).getText().toString().trim();
	    	        
	    	         /*
	    	         * Creating new intent for service request details 
	    	         * */
	    	        Intent in = new Intent(getApplicationContext(),ServiceRequestDetails.class);
	    			// sending request id to next activity
	    			in.putExtra(TAG_ID, inc_id);
	    	                        
	    	        // starting new activity
	    	        startActivity(in);
	    	        
	    	      // The id and status go to the Req_ID preference file; commit() writes
	    	      // synchronously before returning.
	    	      sp_service_request_id = getSharedPreferences("Req_ID", MODE_PRIVATE);
	  	  		  SharedPreferences.Editor editor1 = sp_service_request_id.edit();
	  					editor1.putString("spf_Req_ID_Save", inc_id.toString().trim());
	  					editor1.putString("spf_Status_Save", service_req_status.toString().trim());
	  					editor1.commit();
	            }
	            catch (Exception ex) {
	            	// Any failure while reading the row or starting the activity is shown as a
	            	// toast instead of crashing.
	            	Toast.makeText(getApplicationContext(), "Error"+ex.toString(), Toast.LENGTH_SHORT).show();
				}
	        }
			
	    });
		
		
		
		// Initial unfiltered load, sending empty status and date values.
		new ServiceRequestOpenHttpTask().execute();
		
		// Pull-to-refresh always reruns the unfiltered load, dropping any status, id or date
		// search in effect.
		listView_IncidentsOpen.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {
			
			@Override
			public void onRefresh(RefreshableListView listView) {
				new ServiceRequestOpenHttpTask().execute();
			}
		});
		
		
	          
	   }
    
 /**
  * Builds and shows a fresh search dialog; the view fields assigned here point into this dialog,
  * so the listeners and tasks read the current dialog's inputs.
  */
 private void dialogSearchDialogBox(){
	    
	    dialog_att = new Dialog(this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_request_search_box);
			
		llHidedate = (LinearLayout) dialog_att.findViewById(R.id.llHideDate);	

			
	    edt_ValueSearch = (EditText) dialog_att.findViewById(R.id.edtValueSearch);
	    spinner_SelectBy = (Spinner) dialog_att.findViewById(R.id.spinnerSearchBy);
	    spinner_SearchStatusType = (Spinner) dialog_att.findViewById(R.id.spinnerSearchStatusType);
	    
	    // The value field and status spinner stay hidden until the search-by spinner reports a
	    // position.
	    edt_ValueSearch.setVisibility(View.INVISIBLE);
	    spinner_SearchStatusType.setVisibility(View.GONE);
	    
	    edtFromdate = (EditText) dialog_att.findViewById(R.id.edtFromeDate);
	    edtTodate = (EditText) dialog_att.findViewById(R.id.edtToDate);

	    ImageButton Fromdate = (ImageButton) dialog_att.findViewById(R.id.imgFromDate);
	    ImageButton Todate = (ImageButton) dialog_att.findViewById(R.id.imgToDate);
	    
	    dialog_att.show();
	    
	    Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
	   
	    Button cancel = (Button) dialog_att.findViewById(R.id.btnDialogCancel);

	    // Position 0 hides every input, 1 shows the value field and the status spinner, 2 only the
	    // status spinner, 3 only the date fields. Positions above 3 leave visibility unchanged.
	    spinner_SelectBy
			.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long arg3) {
					
					selected_spinner = parent.getItemAtPosition(pos).toString()
							.trim();
					
					try {
						if (pos == 0) {
							edt_ValueSearch.setVisibility(View.GONE);
							spinner_SearchStatusType.setVisibility(View.GONE);
							llHidedate.setVisibility(View.GONE);							
						} 
						else if (pos == 1) {
							edt_ValueSearch.setVisibility(View.VISIBLE);
							llHidedate.setVisibility(View.GONE);
							spinner_SearchStatusType.setVisibility(View.VISIBLE);
						} 
						else if (pos == 2) {
							edt_ValueSearch.setVisibility(View.GONE);
							llHidedate.setVisibility(View.GONE);
							spinner_SearchStatusType.setVisibility(View.VISIBLE);
						} 
						else if (pos == 3) {
							edt_ValueSearch.setVisibility(View.GONE);
							spinner_SearchStatusType.setVisibility(View.GONE);
							llHidedate.setVisibility(View.VISIBLE);
							
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}				
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
	    
	    
	    
	    
	    // Choosing a status starts the search at once and closes the dialog; the OK button is not
	    // involved. Nothing happens unless the search-by label is "Status", and a label not listed
	    // below leaves the dialog open.
	    spinner_SearchStatusType
		.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1,
					int pos, long arg3) {

				selected_spinnerType = parent.getItemAtPosition(pos)
						.toString().trim();
				// A status search sends no dates.
				strFromDate = strToDate = null;
		
				
				// Each label maps to the status code sent to the service, e.g. "Resolved -
				// Notified" sets strStatus to "6" and "Closed" sets "20"; labels are compared
				// ignoring case.
				if (selected_spinner.equalsIgnoreCase("Status")
						&& selected_spinnerType
						.equalsIgnoreCase("Open")) {
					strStatus = "1";
					
					// Some branches clear the list here and some do not;
					// SearchStatusHttpTask.onPreExecute clears it in every case.
					serviceRequestOpenDetails.clear();
					new SearchStatusHttpTask().execute();
					dialog_att.cancel();
				}
				else if (selected_spinner.equalsIgnoreCase("Status")
						&& selected_spinnerType
						.equalsIgnoreCase("Assigned")) {
					
					strStatus = "2";
					serviceRequestOpenDetails.clear();
					new SearchStatusHttpTask().execute();
					 dialog_att.cancel();
					 
				}
				else if (selected_spinner.equalsIgnoreCase("Status")
						&& selected_spinnerType
						.equalsIgnoreCase("InProgress")) {
					
					strStatus = "3";
					serviceRequestOpenDetails.clear();
					new SearchStatusHttpTask().execute();
					 dialog_att.cancel();
				}
				else if (selected_spinner.equalsIgnoreCase("Status")
						&& selected_spinnerType
						.equalsIgnoreCase("Resolved - Notified")) {
				
					strStatus = "6";
					
					serviceRequestOpenDetails.clear();
					new SearchStatusHttpTask().execute();
					 dialog_att.cancel();
				}
				else if (selected_spinner.equalsIgnoreCase("Status")
						&& selected_spinnerType
						.equalsIgnoreCase("Escalated")) {
					
					
					strStatus = "7";
					serviceRequestOpenDetails.clear();
					
					new SearchStatusHttpTask().execute();
					 dialog_att.cancel();
				}
				else if (selected_spinner.equalsIgnoreCase("Status")
						&& selected_spinnerType
						.equalsIgnoreCase("On Hold")) {
					
					strStatus = "8";
					serviceRequestOpenDetails.clear();
					new SearchStatusHttpTask().execute();
					 dialog_att.cancel();
					
				}
				else if (selected_spinner.equalsIgnoreCase("Status")
						&& selected_spinnerType
						.equalsIgnoreCase("OverDue")) {
					strStatus = "10";
					new SearchStatusHttpTask().execute();
					 dialog_att.cancel();
				}
				else if (selected_spinner.equalsIgnoreCase("Status")
						&& selected_spinnerType
						.equalsIgnoreCase("Resolution Accepted")) {
					strStatus = "11";
					
					new SearchStatusHttpTask().execute();
					 dialog_att.cancel();
				}
				else if (selected_spinner.equalsIgnoreCase("Status")
						&& selected_spinnerType
						.equalsIgnoreCase("Resolution Rejected")) {
					strStatus= "12";
					new SearchStatusHttpTask().execute();
					 dialog_att.cancel();
				}
				else if (selected_spinner.equalsIgnoreCase("Status")
						&& selected_spinnerType
						.equalsIgnoreCase("Resolved TimeOut")) {
					strStatus = "13";
					new SearchStatusHttpTask().execute();
					 dialog_att.cancel();
				}
				else if (selected_spinner.equalsIgnoreCase("Status")
						&& selected_spinnerType
						.equalsIgnoreCase("Closed")) {
					strStatus = "20";
					new SearchStatusHttpTask().execute();
					 dialog_att.cancel();
				}
				else if (selected_spinner.equalsIgnoreCase("Status")
						&& selected_spinnerType
						.equalsIgnoreCase("Approval Pending")) {
					strStatus = "21";
					new SearchStatusHttpTask().execute();
					 dialog_att.cancel();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	    
	    // Both calendar buttons are handled by the activity's onClick, which tells them apart by
	    // view id.
	    Fromdate.setOnClickListener(this);
	    Todate.setOnClickListener(this);
	    
	   
	    // OK runs an id search when the label is "ID" and the value field has text, or a date
	    // search when the label is "Date". Status searches never come through here; any other case
	    // does nothing.
	    ok.setOnClickListener(new OnClickListener() {

	            @Override
	            public void onClick(View v) {

	           
	            	// The id search runs only when the selection is "ID" and the value field is
	            	// not empty.
	            	if (edt_ValueSearch.getText().toString().length() > 0
	            			&& selected_spinner.equalsIgnoreCase("ID")) {
							serviceRequestOpenDetails.clear();
							new SearchByIdHttpTask().execute();
							 dialog_att.cancel();
					} 
					else if(selected_spinner
							.equalsIgnoreCase("Date")) {
						// Both dates are required; if either is empty a toast asks for a date and
						// the dialog stays open.
						if(edtFromdate.length() > 0 && edtTodate.length() > 0){
							
							strFromDate = edtFromdate.getText().toString();
							strToDate = edtTodate.getText().toString();
							// Status is set to empty rather than null, so the request carries both
							// dates and a blank status.
							strStatus = "";
							new SearchStatusHttpTask().execute();
							dialog_att.cancel();
							
						}
						else{
							Toast.makeText(getApplicationContext(), "Please Select Date", Toast.LENGTH_LONG).show();
						}
					}
	            	
	            }
	        });
	    
	    cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Closes the dialog without changing any search state.
                dialog_att.cancel();
            }
        });
	   
}
    

 /**
  * Looks up a single request by the number typed in the value field, using the details operation.
  * Its result fills the same list and adapter as the other two loads.
  */
 public class SearchByIdHttpTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// The adapter shows this same list object, so after clearing it the adapter must be
			// notified to keep the ListView in step with the now empty list.
			serviceRequestOpenDetails.clear();
			if (adapter != null) adapter.notifyDataSetChanged();
			dialog_loading = new Dialog(MyServiceRequests.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			// The loading dialog cannot be dismissed by the user; only onPostExecute closes it.
			dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			try {
				
				 // Four parameters in this order: affected employee, request number, creating user
				 // and a fixed language value.
				 SoapObject Request = new SoapObject(NAMESPACE, OPERATION_NAME_GET_DETAILS);
		            
		            PropertyInfo Emp_code = new PropertyInfo();
		            Emp_code.setName("affected_emp_code");
		            Emp_code.setValue(Affected_Emp_Code);
		            Emp_code.setType(Integer.class);
		            Request.addProperty(Emp_code);
		            
		            
		            PropertyInfo status_id = new PropertyInfo();
		            status_id.setName("SerReqNo");
		            // The request number is sent as typed, as text, even though the property is
		            // declared as Integer.
		            status_id.setValue(edt_ValueSearch.getText().toString());
		            status_id.setType(Integer.class);
		            Request.addProperty(status_id);
		            
		            
		            PropertyInfo Create_User = new PropertyInfo();
		            Create_User.setName("CreateUser");
		            Create_User.setValue(Affected_Emp_Code_Search);
		            Create_User.setType(String.class);
		            Request.addProperty(Create_User);
		            
		            PropertyInfo Action = new PropertyInfo();
		            Action.setName("Action");
		            // Every request sends the fixed value "english" for the action parameter.
		            Action.setValue("english");
		            Action.setType(String.class);
		            Request.addProperty(Action);
		            
	           Log.v("Saop All ", ""+Request);
	            
	            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	            // dotNet makes ksoap2 encode the request in the form .NET SOAP services expect.
	            envelope.dotNet = true;
	            envelope.setOutputSoapObject(Request);

	            HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
	         
	            
	             try {
	            	
	            	 // Sends the envelope and waits for the reply on the background thread.
	            	 httpTransport.call(SOAP_ACTION_GET_DETAILS, envelope);
		                // The response value's text is itself treated as an XML document and
		                // parsed with SAX just below.
		                Object response = envelope.getResponse();
		                Log.v("RESPONSE DETAILS:", ""+response.toString());	                
		                
		                 SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
			                 SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
			                 XMLReader myXMLReader = mySAXParser.getXMLReader();
			                 HanldlerServiceRequest_Open myRSSHandler = new HanldlerServiceRequest_Open();
			                 myXMLReader.setContentHandler(myRSSHandler);
			                  // The response text is encoded with the platform default charset
			                  // before the SAX parser reads it.
			                  InputStream  istream = new ByteArrayInputStream(response.toString().getBytes());
			                 InputSource  myInputSource = new InputSource(istream);
			                 myXMLReader.parse(myInputSource);
			                 // Replaces the shared list reference; the adapter built in
			                 // onPostExecute will wrap this new list.
			                 serviceRequestOpenDetails = myRSSHandler.getServiceRequestOpenDetails();
			                 
			                 Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");
	            } catch (final Exception e) {
	            
	            	// A call or parse failure is only logged; the list stays empty from
	            	// onPreExecute, so onPostExecute shows "No data found."
	            	String response =  e.toString();
	            	Log.v("Error:", ""+response);
	            }

			} catch (Exception e) {
				
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// The loading dialog is closed first so it goes away even if building the list fails.
			dialog_loading.cancel();
			
			try {
				editsearch = (EditText)findViewById(R.id.search);
				
				// A non-empty result gets a new adapter over the shared list; an empty one leaves
				// the old adapter in place, whose list was cleared in onPreExecute, so the screen
				// shows no rows.
				if (serviceRequestOpenDetails.size() > 0) {

					adapter = new ListViewAdapter(MyServiceRequests.this,serviceRequestOpenDetails);
					listView_IncidentsOpen.setAdapter(adapter);
					listView_IncidentsOpen.completeRefreshing();
					
					// Each text change lowercases the box's contents and filters the current
					// adapter's rows.
					editsearch.addTextChangedListener(new TextWatcher() {

						@Override
						public void afterTextChanged(Editable arg0) {

							String text = editsearch.getText().toString()
									.toLowerCase(Locale.getDefault());
							adapter.filter(text);

						}

						@Override
						public void beforeTextChanged(CharSequence arg0,
								int arg1, int arg2, int arg3) {

						}

						@Override
						public void onTextChanged(CharSequence arg0, int arg1,
								int arg2, int arg3) {

						}
					});
				} else {
					
					Toast.makeText(getApplicationContext(), "No data found.",1000).show();
					// Ends the pull-to-refresh animation in the empty case too.
					listView_IncidentsOpen.completeRefreshing();
					
				}
			}

			catch (Exception ex) {
				// Errors while building the list appear as a toast with the exception text.
				Toast.makeText(getApplicationContext(), ""+ex.toString(), Toast.LENGTH_SHORT).show();
			}

			Log.v("on post execute", "post execute+++");
		}
	}

 

 
/**
 * Runs the list operation with the status and dates that the caller stored in strStatus,
 * strFromDate and strToDate before calling execute().
 */
public class SearchStatusHttpTask extends AsyncTask<Void, Void, Void> {

	@Override
	protected void onPreExecute() {
		serviceRequestOpenDetails.clear();
		if (adapter != null) adapter.notifyDataSetChanged();
		dialog_loading = new Dialog(MyServiceRequests.this);
		dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_loading.setContentView(R.layout.processing_alert_box);
		dialog_loading.show();
		dialog_loading.setCancelable(false);
	}

	@Override
	protected Void doInBackground(Void... arg0) {

		try {

			// Same operation and parameter names as the unfiltered load; only the status and date
			// values differ.
			SoapObject request = new SoapObject(NAMESPACE,OPERATION_NAME_OPEN);
			
			PropertyInfo emp_code = new PropertyInfo();
			emp_code.setName("affected_emp_code");
			emp_code.setValue(Affected_Emp_Code);
			emp_code.setType(Integer.class);
			request.addProperty(emp_code);
			
			
			
			PropertyInfo creatuser = new PropertyInfo();
			creatuser.setName("createuser");
			creatuser.setValue(Affected_Emp_Code_Search);
			creatuser.setType(String.class);
			request.addProperty(creatuser);

			
			PropertyInfo action = new PropertyInfo();
			action.setName("action");
			action.setValue("english");
			action.setType(String.class);
			request.addProperty(action);

			
			PropertyInfo status = new PropertyInfo();
			status.setName("status");
			// Holds a status code for a status search, or an empty string for a date search.
			status.setValue(strStatus);
			status.setType(String.class);
			request.addProperty(status);

			PropertyInfo fromdate = new PropertyInfo();
			fromdate.setName("fromdate");
			// Null for a status search, since the status listener nulls both dates before starting
			// this task.
			fromdate.setValue(strFromDate);
			fromdate.setType(String.class);
			request.addProperty(fromdate);

			PropertyInfo todate = new PropertyInfo();
			todate.setName("todate");
			todate.setValue(strToDate);
			todate.setType(String.class);
			request.addProperty(todate);
			Log.i("SOAP Request...", request + "");

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(
					SOAP_ADDRESS);
			
			try {
				httpTransport.call(SOAP_ACTION_OPEN,
						envelope);
				Object response = envelope
						.getResponse();
				Log.v("RESPONSE:", "" + response.toString());

				// Creating factory class for SAX Parser
				SAXParserFactory mySAXParserFactory = SAXParserFactory
						.newInstance();
				// Creating SAX Parser from factory.
				SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
				// Creating XML Reader from SAX Parser
				XMLReader myXMLReader = mySAXParser.getXMLReader();
				// Create my object of class handler
				HanldlerServiceRequest_Open myRSSHandler = new HanldlerServiceRequest_Open();
				// XML Reader will use my object to handle stuff.
				myXMLReader.setContentHandler(myRSSHandler);
				// The response text is the XML source, read as an InputStream
				InputStream istream = new ByteArrayInputStream(response
						.toString().getBytes());
				InputSource myInputSource = new InputSource(istream);
				// The XML reader will read the given source.
				myXMLReader.parse(myInputSource);
				// The shared list now refers to the handler's result, which onPostExecute wraps in
				// a new adapter.
				serviceRequestOpenDetails = myRSSHandler.getServiceRequestOpenDetails();

				Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");
				
				
			} catch (final Exception e) {

				String response = e.toString();
				// On failure the list stays empty and the user sees "No data found."
				Log.v("Error:", "" + response);
			}

		} catch (Exception e) {

		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		dialog_loading.cancel();
		
		try {
				editsearch = (EditText)findViewById(R.id.search);
				
				if (serviceRequestOpenDetails.size() > 0) {

					// Adapter, list refresh and search-box wiring work the same way as in the id
					// search task.
					adapter = new ListViewAdapter(MyServiceRequests.this,serviceRequestOpenDetails);
					listView_IncidentsOpen.setAdapter(adapter);
					listView_IncidentsOpen.completeRefreshing();
					
					
					editsearch.addTextChangedListener(new TextWatcher() {

						@Override
						public void afterTextChanged(Editable arg0) {

							String text = editsearch.getText().toString()
									.toLowerCase(Locale.getDefault());
							adapter.filter(text);

						}

						@Override
						public void beforeTextChanged(CharSequence arg0,
								int arg1, int arg2, int arg3) {

						}

						@Override
						public void onTextChanged(CharSequence arg0, int arg1,
								int arg2, int arg3) {

						}
					});
				} else {
					
					Toast.makeText(getApplicationContext(), "No data found.",1000).show();
					listView_IncidentsOpen.completeRefreshing();
					
				}
			}

			catch (Exception ex) {
				Toast.makeText(getApplicationContext(), ""+ex.toString(), Toast.LENGTH_SHORT).show();
			}

		Log.v("on post execute", "post execute+++");
	}
}
 
/**
 * Unfiltered load used at start-up and by pull-to-refresh; it sends empty strings for status and
 * both dates.
 */
public class ServiceRequestOpenHttpTask extends AsyncTask<Void, Void, Void> {

	@Override
	protected void onPreExecute() {
		serviceRequestOpenDetails.clear();
		if (adapter != null) adapter.notifyDataSetChanged();
		dialog_loading = new Dialog(MyServiceRequests.this);
		dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_loading.setContentView(R.layout.processing_alert_box);
		dialog_loading.show();
		dialog_loading.setCancelable(false);
	}

	@Override
	protected Void doInBackground(Void... arg0) {

		try {

			SoapObject request = new SoapObject(NAMESPACE,OPERATION_NAME_OPEN);
			
			PropertyInfo emp_code = new PropertyInfo();
			emp_code.setName("affected_emp_code");
			emp_code.setValue(Affected_Emp_Code);
			emp_code.setType(Integer.class);
			request.addProperty(emp_code);
			
			
			
			PropertyInfo creatuser = new PropertyInfo();
			creatuser.setName("createuser");
			creatuser.setValue(Affected_Emp_Code_Search);
			creatuser.setType(String.class);
			request.addProperty(creatuser);

			
			PropertyInfo action = new PropertyInfo();
			action.setName("action");
			action.setValue("english");
			action.setType(String.class);
			request.addProperty(action);

			
			PropertyInfo status = new PropertyInfo();
			status.setName("status");
			// Empty values here, unlike the status task, which may send null dates.
			status.setValue("");
			status.setType(String.class);
			request.addProperty(status);

			PropertyInfo fromdate = new PropertyInfo();
			fromdate.setName("fromdate");
			fromdate.setValue("");
			fromdate.setType(String.class);
			request.addProperty(fromdate);

			PropertyInfo todate = new PropertyInfo();
			todate.setName("todate");
			todate.setValue("");
			todate.setType(String.class);
			request.addProperty(todate);
			Log.i("SOAP Request...", request + "");

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(
					SOAP_ADDRESS);
			
			try {
				httpTransport.call(SOAP_ACTION_OPEN,
						envelope);
				Object response = envelope
						.getResponse();
				Log.v("RESPONSE:", "" + response.toString());

				// Creating factory class for SAX Parser
				SAXParserFactory mySAXParserFactory = SAXParserFactory
						.newInstance();
				// Creating SAX Parser from factory.
				SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
				// Creating XML Reader from SAX Parser
				XMLReader myXMLReader = mySAXParser.getXMLReader();
				// Create my object of class handler
				HanldlerServiceRequest_Open myRSSHandler = new HanldlerServiceRequest_Open();
				// XML Reader will use my object to handle stuff.
				myXMLReader.setContentHandler(myRSSHandler);
				// The response text is the XML source, read as an InputStream
				InputStream istream = new ByteArrayInputStream(response
						.toString().getBytes());
				InputSource myInputSource = new InputSource(istream);
				// The XML reader will read the given source.
				myXMLReader.parse(myInputSource);
				// On success the shared list is replaced by the parsed rows; on failure it remains
				// empty.
				serviceRequestOpenDetails = myRSSHandler.getServiceRequestOpenDetails();

				Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");
				
				
			} catch (final Exception e) {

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
		
		try {
				editsearch = (EditText)findViewById(R.id.search);
				
				if (serviceRequestOpenDetails.size() > 0) {

					// The new adapter takes a snapshot of these rows as the full set that filter()
					// works from.
					adapter = new ListViewAdapter(MyServiceRequests.this,serviceRequestOpenDetails);
					listView_IncidentsOpen.setAdapter(adapter);
					listView_IncidentsOpen.completeRefreshing();
					
					
					editsearch.addTextChangedListener(new TextWatcher() {

						@Override
						public void afterTextChanged(Editable arg0) {

							String text = editsearch.getText().toString()
									.toLowerCase(Locale.getDefault());
							adapter.filter(text);

						}

						@Override
						public void beforeTextChanged(CharSequence arg0,
								int arg1, int arg2, int arg3) {

						}

						@Override
						public void onTextChanged(CharSequence arg0, int arg1,
								int arg2, int arg3) {

						}
					});
				} else {
					
					Toast.makeText(getApplicationContext(), "No data found.",1000).show();
					listView_IncidentsOpen.completeRefreshing();
					
				}
			}

			catch (Exception ex) {
				Toast.makeText(getApplicationContext(), ""+ex.toString(), Toast.LENGTH_SHORT).show();
			}

		Log.v("on post execute", "post execute+++");
	}
}


/**
 * Keeps two lists: the display list, which is the very list passed in (the activity's shared
 * list), and a private copy taken at construction. filter() rebuilds the display list from that
 * copy.
 */
public class ListViewAdapter extends BaseAdapter {
  
    Context mContext;
    LayoutInflater inflater;
    /**
     * Rows currently shown; the same object as the list the adapter was built with, so the
     * activity sees filter() changes through its own field.
     */
    private List<ServiceRequestOpenDetails> servicedetailsfilterlist = null;
    /**
     * Full result set copied once in the constructor; it is not updated afterwards, so filtering
     * always starts from the rows of the load that made this adapter.
     */
    private ArrayList<ServiceRequestOpenDetails> get_request_details;
    
  
    public ListViewAdapter(Context context,
            List<ServiceRequestOpenDetails> associatefilterlist) {
        mContext = context;
        this.servicedetailsfilterlist = associatefilterlist;
        inflater = LayoutInflater.from(mContext);
        this.get_request_details = new ArrayList<ServiceRequestOpenDetails>();
        // Copying here keeps the full set intact when filter() clears the display list.
        this.get_request_details.addAll(associatefilterlist);
    }
  
    /**
     * Caches a row's views and the status view's original text colors so recycled rows skip
     * findViewById.
     */
    public class ViewHolder {
    	
    	TextView inc_id,inc_issue,inc_date,inc_summary,inc_status,inc_assigned,inc_contact;
    	ColorStateList status_color;
      
    }
  
    @Override
    public int getCount() {
        return servicedetailsfilterlist.size();
    }
  
    @Override
    public ServiceRequestOpenDetails getItem(int position) {
        return servicedetailsfilterlist.get(position);
    }
  
    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }
  
    @Override
    public int getItemViewType(int position) {
        return position;
    }
  
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A null view means a new row must be inflated; otherwise the holder stored in its tag is
        // reused.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.services_request_open_display, null);
            
            holder.inc_id = (TextView) view.findViewById(R.id.txtIncidentID);
            holder.inc_issue = (TextView) view.findViewById(R.id.txtReqIssueType);
            holder.inc_date = (TextView) view.findViewById(R.id.txtIncidentDate);
            holder.inc_summary = (TextView) view.findViewById(R.id.txtSummary);
            holder.inc_status = (TextView) view.findViewById(R.id.txtStatus);
            holder.inc_assigned = (TextView) view.findViewById(R.id.txtAssignedTo);
            holder.inc_contact = (TextView) view.findViewById(R.id.txtContact);
            // The default status colors are saved before any status color is applied, so the last
            // branch below can restore them on a recycled row that was colored earlier.
            holder.status_color = holder.inc_status.getTextColors();
            
            
            
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

       
            // Fields are copied from the item at this position in the display list, so filtered
            // views show only matching rows.
            holder.inc_id.setText(servicedetailsfilterlist.get(position)
                    .getService_request_id());
            
            holder.inc_issue.setText(servicedetailsfilterlist.get(position)
                    .getService_request_service_item());
            
            holder.inc_summary.setText(servicedetailsfilterlist.get(position)
                    .getService_request_summary());
            
            holder.inc_assigned.setText(servicedetailsfilterlist.get(position)
                    .getService_request_assigned());
            
            holder.inc_date.setText(servicedetailsfilterlist.get(position)
                    .getService_request_date());
            
            holder.inc_contact.setText(servicedetailsfilterlist.get(position)
                    .getService_request_contact());
            
            // Status text picks the text color by case-insensitive exact match; any status not
            // listed falls back to the layout's default colors.
            if(servicedetailsfilterlist.get(position)
                    .getService_request_status().equalsIgnoreCase("Resolution Rejected")){
            	
            	holder.inc_status.setTextColor(Color.parseColor("#9d1706"));
            	holder.inc_status.setText(servicedetailsfilterlist.get(position)
                        .getService_request_status());
            }
			else if(servicedetailsfilterlist.get(position)
			        .getService_request_status().equalsIgnoreCase("Resolved - Notified")){
				
				holder.inc_status.setTextColor(Color.parseColor("#00cc22"));
				holder.inc_status.setText(servicedetailsfilterlist.get(position)
				        .getService_request_status());
			}
			else if(servicedetailsfilterlist.get(position).getService_request_status().equalsIgnoreCase("Approval Pending") ||
					servicedetailsfilterlist.get(position).getService_request_status().equalsIgnoreCase("Approval Pending with initiator\u2019s supervisor")){
            	
            	holder.inc_status.setTextColor(Color.parseColor("#ee990f"));
            	holder.inc_status.setText(servicedetailsfilterlist.get(position)
            	        .getService_request_status());
            }
            else if(servicedetailsfilterlist.get(position).getService_request_status().equalsIgnoreCase("Resolution Accepted")){
            	
            	// "Resolution Accepted" and the Assigned, InProgress and Open statuses below use
            	// the same color.
            	holder.inc_status.setTextColor(Color.parseColor("#0040FF"));
            	holder.inc_status.setText(servicedetailsfilterlist.get(position)
                        .getService_request_status());
            }
            else if(servicedetailsfilterlist.get(position).getService_request_status().equalsIgnoreCase("Assigned") ||
            		servicedetailsfilterlist.get(position).getService_request_status().equalsIgnoreCase("InProgress") ||
            		servicedetailsfilterlist.get(position).getService_request_status().equalsIgnoreCase("Open")){
            	
            	holder.inc_status.setTextColor(Color.parseColor("#0040FF"));
            	holder.inc_status.setText(servicedetailsfilterlist.get(position)
                        .getService_request_status());
            	
            	
            }
            else if(servicedetailsfilterlist.get(position).getService_request_status().equalsIgnoreCase("On Hold")){
            	
            	holder.inc_status.setTextColor(Color.parseColor("#E1E700"));
            	holder.inc_status.setText(servicedetailsfilterlist.get(position)
                        .getService_request_status());
            	
            	
            }
            else{
            	holder.inc_status.setTextColor(holder.status_color);
            	holder.inc_status.setText(servicedetailsfilterlist.get(position)
                        .getService_request_status());
            	
            }
      
        // A new listener is set each time the row is bound, so it always captures the row's
        // current position.
        view.setOnClickListener(new OnClickListener() {
  
            @Override
            public void onClick(View v) {
              	
            	
            	// Reading the shared list by position finds the tapped row because that list is
            	// the adapter's display list, filtered state included.
            	ServiceRequestOpenDetails data = serviceRequestOpenDetails.get(position);
            	
            	ReqContactCode = data.getService_request_contactcode().toString().trim();
            	ReqServcieID = data.getService_request_service_id().toString();
            	// The order type is always the fixed value "9", whichever row is tapped.
            	ReqOrderType = "9";
            	
            	
            	 	// Id and status are read from the tapped row's TextViews before the details
            	 	// screen is started.
            	 	String inc_id = ((TextView) v.findViewById(R.id.txtIncidentID)).getText().toString();
     			
     			service_req_status = ((TextView) v.findViewById(R.id.txtStatus)).getText().toString().trim();
     	        
     	         /*
     	         * Creating new intent for service request details 
     	         * */
     	        Intent in = new Intent(getApplicationContext(),ServiceRequestDetails.class);
     			// sending request id to next activity
     			in.putExtra(TAG_ID, inc_id);
     	                        
     	        // starting new activity
     	        startActivity(in);
     	        
     	      // Id and status are stored under Req_ID just as in the list's item listener.
     	      sp_service_request_id = getSharedPreferences("Req_ID", MODE_PRIVATE);
 	  		  SharedPreferences.Editor editor1 = sp_service_request_id.edit();
 					editor1.putString("spf_Req_ID_Save", inc_id.toString().trim());
 					editor1.putString("spf_Status_Save", service_req_status.toString().trim());
 					editor1.commit();
 					
 					Log.v("Service Status:", ""+service_req_status);
            
 	
			// Contact code, service id and order type each go to their own preference file,
			// written with a synchronous commit().
			sp_service_contactcode = getSharedPreferences("Req_ContactCode",MODE_PRIVATE);
			SharedPreferences.Editor editor21 = sp_service_contactcode.edit();
			editor21.putString("Request_ContactCode",ReqContactCode.toString());
			editor21.commit();
			Log.v("Req_ContactCode", ""+ReqContactCode);
			
			
			
			sp_incident_service_id = getSharedPreferences("Req_Service_ID",MODE_PRIVATE);
			SharedPreferences.Editor editor31 = sp_incident_service_id.edit();
			editor31.putString("ReqServiceID",ReqServcieID.toString());
			editor31.commit();
			Log.v("Req_ServiceID", ""+ReqServcieID);
			
			
				sp_incident_order_type = getSharedPreferences("Order_Type",MODE_PRIVATE);
				SharedPreferences.Editor editor41 = sp_incident_order_type.edit();
				editor41.putString("OrderType",ReqOrderType.toString());
				editor41.commit();
				Log.v("ReqOrderType", ""+ReqOrderType);
				
			       
			            
            }
        });
        
        return view;
    }
  
    // Filter Class
    public void filter(String charText) {
        // Keeps rows whose summary, id or service item contains the text, ignoring case; e.g. "12"
        // keeps a request with id "1203". An empty string restores every row.
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing the display list empties the activity's shared list too; the private copy still
        // holds the full set.
        servicedetailsfilterlist.clear();
        if (charText.length() == 0) {
        	servicedetailsfilterlist.addAll(get_request_details);
        } else {
            for (ServiceRequestOpenDetails wp : get_request_details) {
                if (wp.getService_request_summary().toLowerCase(
                        Locale.getDefault()).contains(charText)
                        || wp.getService_request_id()
                        .toLowerCase(Locale.getDefault())
                        .contains(charText)
                        || wp.getService_request_service_item()
                        .toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                	servicedetailsfilterlist.add(wp);
                }
            }
        }
        // Tells the ListView to redraw with the rebuilt display list.
        notifyDataSetChanged();
    }
  
}


	@Override
	public void onClick(View v) {
		
		// On date change

		if (v.getId() == R.id.imgToDate) {

			// Process to get Current Date
			final Calendar c = Calendar.getInstance();
			// Calendar.MONTH is zero-based, as DatePickerDialog expects, so the picker opens on
			// today's date.
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);

			// Launch Date Picker Dialog
			DatePickerDialog dpd = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// Display Selected date in textbox

							date = (year + "-")
									+ (monthOfYear + 1) + "-" + dayOfMonth;
							// The month is shifted to one-based and nothing is zero-padded: month
							// index 2 and day 7 give the year followed by "-3-7".
							Log.i("Date", "" + date);
							// The picked date fills the "to" field, which the OK handler requires
							// for a date search.
							edtTodate.setText(date.toString());
						}
					}, mYear, mMonth, mDay);

			dpd.show();
		}
		else if (v.getId() == R.id.imgFromDate) {
			// Process to get Current Date
			final Calendar c = Calendar.getInstance();
			// The "from" picker is seeded with today's date in the same way.
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);

			// Launch Date Picker Dialog
			DatePickerDialog dpd = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// Display Selected date in textbox

							date = (year + "-")
									+ (monthOfYear + 1) + "-" + dayOfMonth;
							Log.i("Date", "" + date);
							// The picked date fills the "from" field; both fields are read as text
							// when OK is pressed.
							edtFromdate.setText(date.toString());
						}
					}, mYear, mMonth, mDay);

			dpd.show();

		}
		
		
		
	}
 
}
