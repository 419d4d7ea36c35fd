/*
 * Shows the resolution entries of one escalated incident and lets the viewer accept or reject the
 * newest one through a SOAP web service. onCreate reads the service URL, incident ID and status,
 * user type, contact codes and user name from several SharedPreferences files, decides whether the
 * add button shows, and then starts GetIncidentResolutionHttpTask. That task calls
 * GetResolutionSummary, parses the XML reply with SAX into incidentEmpResolution and binds
 * GetResolutionSumm_Solution, whose first row can offer Accept and Reject. Both actions run
 * UpdateResolutionAccept_Reject, whose reply picks one of the result dialogs. The rejection count
 * in strRejectedCount and RejectedCount is shared by the adapter, the click handlers and the
 * update task.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.incident.XmlHandler.HanldlerIncident_EmployeeResolution;
import com.tellevia.advance.incident.XmlHandler.Hanldler_Accept_RejectedResolution;
import com.tellevia.advance.incident.utils.IncidentsAcceptRejectResolutionDetails;
import com.tellevia.advance.incident.utils.IncidentsEmployeeResolutionDetails;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

public class EscalationsResolutionDetails extends Activity{
	/**
	 * Service endpoint read in onCreate from the ConnectURL preferences, falling back to "iit"
	 * when the key is missing; both tasks build their HttpTransportSE from it.
	 */
	public String SOAP_ADDRESS;
	public final String SOAP_ACTION_RES_SUMMARY = "http://tempuri.org/GetResolutionSummary";
	public final String OPERATION_NAME_RES_SUMMARY = "GetResolutionSummary";
	public final String SOAP_ACTION_ACCEPT_REJETC = "http://tempuri.org/GetUpdateResolution";
	public final String OPERATION_NAME_ACCEPT_REJECT= "GetUpdateResolution";
	public final String NAMESPACE = "http://tempuri.org/";
	
	/**
	 * Cleared before each load and then replaced, not filled, by the handler's list once parsing
	 * succeeds; the adapter reads entries from it by position, and row 0 is treated as the current
	 * resolution.
	 */
	private List<IncidentsEmployeeResolutionDetails> incidentEmpResolution=new ArrayList<IncidentsEmployeeResolutionDetails>();
	/**
	 * Holds the parsed reply of the update call; onPostExecute reads only element 0 and treats a
	 * null or empty list as a failed update.
	 */
	private List<IncidentsAcceptRejectResolutionDetails> incidentAcceptRejectResolution=new ArrayList<IncidentsAcceptRejectResolutionDetails>();
	
	private ListView listView_ViewResolSummary;
	
	String service_req_summary="";
	String service_req_solution="";
	
	private Button btnactivity;
	private Button btnAccepted,btnRejected,btnRedflag;
	
	SharedPreferences sp_url;
	private String TELLEVIA_User_Type;
	private String Incident_ID;
	private String UserNameType,Contact_Code,Affected_Emp_Code_Search;
	private String Incident_Status,Affected_Emp_Code;
	private String spinner_text;
	private Spinner spinner_EmployeeResolution;
	private String strUserName;
	private String strCurrentDate=null;
	EditText edt_solution,edt_summary,edtReason;
	private Dialog dialog_att;
	ProgressDialog pd_status_chng,pd,pd_a,pd_b,pd_resolution;
	String strReasonForRejection; 
	/**
	 * Numeric copy of the server's rejection count for row 0; the Reject button opens the reason
	 * dialog only while it is below 3.
	 */
	int RejectedCount;
	/**
	 * Sent as Sol_accepted_or_rejected: 1 when the user accepts, 0 when the user rejects.
	 */
	int bool_accept_reject;
	int inte_accept_reject;
	Dialog dialog_loading,dialog_resolution;
	/**
	 * strResponse holds the status field of the first update reply, which is compared against two
	 * literal strings.
	 */
	String strResponse,accept="Accept",reject="Reject";
	/**
	 * strRejectMessage is the text of whichever result dialog opens next, so the code overwrites
	 * it before showing a limit or failure message.
	 */
	String strRejectMessage="Your resolution has been updated successfully...!",strSurveyMessage="Please provide your feedback ...!";
	TextView tv1;
	/**
	 * Starts at "0" so the add button opens a new resolution before any count is loaded; it is
	 * updated by getView for row 0 and by the update task's reply.
	 */
	String strRejectedCount="0";
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.escalation_resolution_details);
		final ActionBar mActionBar = getActionBar();
		// Replaces the action bar title with a custom view that holds the screen title and the
		// hidden Survey link.
		mActionBar.setCustomView(R.layout.action_bar_queries_details);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		
		TextView tv = (TextView)findViewById(R.id.mytext);
		tv1 = (TextView)findViewById(R.id.mytxtSurvey);
		tv1.setText("Survey");
		tv.setText("Resolution Details");
		// The Survey link stays hidden until the adapter finds an Employee whose resolution was
		// rejected three times.
		tv1.setVisibility(View.GONE);		
		btnactivity = (Button)findViewById(R.id.btnPopup);
		sp_url = getSharedPreferences("ConnectURL", Context.MODE_PRIVATE);
		// Every preference read below falls back to "iit" when its key is missing, so later string
		// comparisons never see null from this source.
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
		Log.v("URL",""+SOAP_ADDRESS);
		
		SharedPreferences sp_tellevia_user = getSharedPreferences("TELLEVIA_USERTYPE", Context.MODE_PRIVATE);
		TELLEVIA_User_Type = sp_tellevia_user.getString("TELLEVIA_USERTYPE_SAVE", "iit");
		
		SharedPreferences sp_incident_id = getSharedPreferences("Inc_ID", Context.MODE_PRIVATE);
		Incident_ID = sp_incident_id.getString("spf_Inc_ID_Save", "iit");
		Incident_Status = sp_incident_id.getString("spf_Inc_Status_Save", "iit").trim();
		
		
		SharedPreferences sp_affected_emp = getSharedPreferences("Affected_Emp_Code", Context.MODE_PRIVATE);	
		Affected_Emp_Code = sp_affected_emp.getString("Affected_Emp_Code_Save", "iit");
		
		SharedPreferences sp_assign_to = getSharedPreferences("USERTYPE", Context.MODE_PRIVATE);
		UserNameType = sp_assign_to.getString("UserType_Save", "iit");
		
		SharedPreferences sp_search_emp_code = getSharedPreferences("CreateUserSearch", Context.MODE_PRIVATE);
		Affected_Emp_Code_Search = sp_search_emp_code.getString("spf_CreateUserSearch_Save", "iit");
		
		SharedPreferences sp_username = getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
		strUserName = sp_username.getString("USERNAME_SAVE", "iit");
		
		Log.i("USERNAME:",strUserName);
		
		SharedPreferences sp_user_id = getSharedPreferences("Inc_ContactCode", Context.MODE_PRIVATE);
		Contact_Code = sp_user_id.getString("Incident_ContactCode", "iit");
		Log.i("Contact Code : ",""+Contact_Code);
		
		DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		Calendar cal = Calendar.getInstance();
		// The date sent as accepted_or_rejected_on is the device's current date, formatted
		// MM/dd/yyyy.
		cal.add(Calendar.DATE, 0);
		strCurrentDate = dateFormat.format(cal.getTime());
		Log.i("Current Date : ",""+strCurrentDate);
		
		// The add button shows only when the status is InProgress or Resolution Rejected, compared
		// without case, and the viewer is neither an Employee or EmployeeManager user type nor the
		// affected employee. For example, with status "inprogress", user type "Admin" and
		// differing codes, the button shows the img_add background.
		if(Incident_Status.equalsIgnoreCase("InProgress") || Incident_Status.equalsIgnoreCase("Resolution Rejected")){
			if(TELLEVIA_User_Type.equalsIgnoreCase("Employee") || TELLEVIA_User_Type.equalsIgnoreCase("EmployeeManager") || Affected_Emp_Code.toString().equals(Contact_Code.toString())){
				btnactivity.setVisibility(View.GONE);
			}else{
				btnactivity = (Button)findViewById(R.id.btnPopup);
				btnactivity.setBackgroundResource(R.drawable.img_add);
			}
		}else{
			btnactivity.setVisibility(View.GONE);
		}
		
		// The listener is attached even when the button is hidden, so it only fires in the visible
		// case.
		btnactivity.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// The count is compared as text: "3" shows the limit dialog, which leads back to
				// Dashboard, while any other value, including the initial "0", opens
				// EscalationsNewResolution.
				if(strRejectedCount.toString().equalsIgnoreCase("3")){
					strRejectMessage = "Your limit for Rejection is completed...!";
					dialogDisplayAcceptedResolution1();
				}else{
					
					Intent i = new Intent(getApplicationContext(), EscalationsNewResolution.class);
					startActivity(i);
				}
			}
		});
		
		listView_ViewResolSummary = (ListView)findViewById(R.id.listViewViewResolSummary);
		// Started last, after listView_ViewResolSummary is assigned, because onPostExecute sets
		// the adapter on that view.
		new GetIncidentResolutionHttpTask().execute();
	}
	
	/**
	 * Adapter over incidentEmpResolution; row 0 may offer Accept and Reject, and later rows show
	 * only the red flag.
	 */
	private class GetResolutionSumm_Solution extends BaseAdapter
	{
		public int getCount() {
			return incidentEmpResolution.size();
		}

		/**
		 * Returns the position itself rather than the entry; the code below reads entries through
		 * incidentEmpResolution.get(position) instead.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}
		
		
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call without reusing convertView, and the button
			// fields are activity-wide, so after each call they point at the buttons of the row
			// built last.
			View v = ((LayoutInflater)getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.request_resolution_display, null);
			btnAccepted=(Button) v.findViewById(R.id.accepted);
			btnRejected=(Button) v.findViewById(R.id.rejected);
			btnRedflag =(Button) v.findViewById(R.id.red_flag_);
			
			// All three buttons start hidden; the branches below reveal only those that apply to
			// the row.
			btnAccepted.setVisibility(View.GONE);
			btnRejected.setVisibility(View.GONE);
			btnRedflag.setVisibility(View.GONE);
			
			btnAccepted.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					// Accept sends the value 1 at once, with no confirmation and no reason text.
					bool_accept_reject = 1;
					inte_accept_reject=11;
					new UpdateResolutionAccept_Reject().execute();		
						
				}
			});
			
			btnRejected.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					// RejectedCount comes from the server count of row 0; at 3 or more only a
					// toast appears, and no request is sent.
					if(RejectedCount<3){
						dialogDisplayReasonForRejection();
					}else{
						Toast.makeText(getApplicationContext(), "Your limit for Rejection is completed...", Toast.LENGTH_LONG).show();
					}
			}
		});
			if(position==0)
			{
				
				// Accept and Reject appear only when the viewer is the affected employee (codes
				// equal) or has the ADMIN user type, and the status is not Resolution Rejected.
				// For example, equal codes with status InProgress show both buttons.
				if((Affected_Emp_Code.toString().equals(Contact_Code.toString()) || TELLEVIA_User_Type.toString().equalsIgnoreCase("ADMIN")) && !Incident_Status.equalsIgnoreCase("Resolution Rejected"))
				{
					TextView inc_summary = (TextView) v.findViewById(R.id.txtResolutionSummary);
					TextView inc_solution = (TextView) v.findViewById(R.id.txtResolutionSolution);
					
					IncidentsEmployeeResolutionDetails data = (IncidentsEmployeeResolutionDetails)incidentEmpResolution.get(position);
					inc_summary.setText(data.getRes_incident_summary());
					inc_solution.setText(data.getRes_incident_resolution());
					strRejectedCount = data.getRes_incident_rejected_count().toString();
					RejectedCount = Integer.parseInt(strRejectedCount);
					Log.d("Rejected Count",""+RejectedCount);
					
					btnAccepted.setVisibility(View.VISIBLE);
					btnRejected.setVisibility(View.VISIBLE);
				}else{
					// For a rejected resolution, row 0 shows the red flag, and the Survey link is
					// enabled only for an Employee user type whose RejectedCount is 3.
					if(Incident_Status.equalsIgnoreCase("Resolution Rejected"))
					{
						btnAccepted.setVisibility(View.GONE);
						btnRejected.setVisibility(View.GONE);
						btnRedflag.setVisibility(View.VISIBLE);
						
						if(TELLEVIA_User_Type.equalsIgnoreCase("Employee") && RejectedCount == 3){
							tv1.setVisibility(View.VISIBLE);
							tv1.setOnClickListener(new OnClickListener() {
								
								public void onClick(View v) {
									String hexcolor = "#44b6ae";
									Intent in_gallary = new Intent(getApplicationContext(), EscalationsSurvey.class);
									in_gallary.putExtra("data", hexcolor);
									in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(in_gallary);
									
								}
							});
						}
					}
				}
			}else{
				// Every row after the first is an earlier resolution and only shows the red flag.
				btnAccepted.setVisibility(View.GONE);
				btnRejected.setVisibility(View.GONE);
				btnRedflag.setVisibility(View.VISIBLE);
			}
			
			// Text is filled for every row here, so row 0 is set a second time when the branch
			// above already set it.
			TextView inc_summary = (TextView) v.findViewById(R.id.txtResolutionSummary);
			TextView inc_solution = (TextView) v.findViewById(R.id.txtResolutionSolution);
			
			IncidentsEmployeeResolutionDetails data = (IncidentsEmployeeResolutionDetails)incidentEmpResolution.get(position);
			inc_summary.setText(data.getRes_incident_summary());
			inc_solution.setText(data.getRes_incident_resolution());
			
			// Only the first row, the one that can be accepted or rejected, sets strRejectedCount
			// and RejectedCount. Integer.parseInt throws
			// NumberFormatException on a non-numeric count, and nothing in getView catches it.
			if(position==0){
				strRejectedCount = data.getRes_incident_rejected_count().toString();
				RejectedCount = Integer.parseInt(strRejectedCount);
				Log.d("Rejected Count",""+RejectedCount);
			}
			
				
			return v;
		
		}
		
	}
	
	/**
	 * Loads the resolution list for Incident_ID in the background and binds it to the list view,
	 * with a modal loading dialog shown for the whole call.
	 */
	private class GetIncidentResolutionHttpTask extends AsyncTask<Void, Void, Void>
	{
		/**
		 * Set only by the inner catch around the call and parsing; an exception in the outer block
		 * leaves it false, and onPostExecute then reports "No data found."
		 */
		private boolean loadFailed = false;
		
		protected void onPreExecute() 
		{	
			// Cleared on the UI thread so an unsuccessful load leaves the list empty instead of
			// showing stale rows.
			incidentEmpResolution.clear();
					
			dialog_loading =new Dialog(EscalationsResolutionDetails.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			// The dialog cannot be dismissed by the user; only onPostExecute closes it.
			dialog_loading.setCancelable(false);
		}

		protected Void doInBackground(Void... arg0) 
		{
			try {
				 SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_RES_SUMMARY);
				 
					// Four parameters are sent in this order: Incid_no, then file_type 2, then
					// order_type 1, then an empty DbName.
					PropertyInfo pi = new PropertyInfo();
					pi.setName("Incid_no");
					pi.setValue(Incident_ID);
					pi.setType(Integer.class);
					request.addProperty(pi);
					
					PropertyInfo pi1 = new PropertyInfo();
					pi1.setName("file_type");
					pi1.setValue(2);
					pi1.setType(Integer.class);
					request.addProperty(pi1);
					
					PropertyInfo pi2 = new PropertyInfo();
					pi2.setName("order_type");
					pi2.setValue(1);
					pi2.setType(Integer.class);
					request.addProperty(pi2);
					
					PropertyInfo pi3 = new PropertyInfo();
					pi3.setName("DbName");
					pi3.setValue("");
					pi3.setType(String.class);
					request.addProperty(pi3);
					
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					
						// Turns on ksoap2's .NET compatibility mode for serializing the request.
						envelope.dotNet = true;
						envelope.setOutputSoapObject(request);
						
						HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
						try {
							androidHttpTransport.call(SOAP_ACTION_RES_SUMMARY, envelope);
							// The reply is read as a string of XML, which is parsed below rather
							// than mapped by ksoap2.
							envelope.getResponse();
							
							Log.v("RESPONSE DETAILS EMPLOYEE:",""+ envelope.getResponse().toString());
							
                            /* Get a SAXParser from the SAXPArserFactory. */
                            SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
                            SAXParser mySAXParser = mySAXParserFactory.newSAXParser();

                            /* Get the XMLReader of the SAXParser we created. */
                            XMLReader myXMLReader = mySAXParser.getXMLReader();
                            // Disabling external general and parameter entities keeps the parser
                            // from loading external content named in the reply XML.
                            myXMLReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                            myXMLReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                            /* Create a new ContentHandler and apply it to the XML-Reader*/
                            HanldlerIncident_EmployeeResolution myRSSHandler = new HanldlerIncident_EmployeeResolution();
                            myXMLReader.setContentHandler(myRSSHandler);
                            
                            /* Parse the xml-data from the service response. */

                            InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
                            
                            myXMLReader.parse(new InputSource(istream));
                            
                            /* Parsing has finished. */

                            /* The handler now provides the parsed data to us. */
                            
                            incidentEmpResolution = myRSSHandler.getIncidentEmpResolution();
                            
                          
							Log.w("RESPONSE SUCCESS:","SUCCESS.............!");
						} catch(Exception e) {
						  // Transport errors, SOAP faults and parse errors all end here and lead
						  // to the failure toast.
						  loadFailed = true;
						  String response = e.toString();
						  Log.v("Error:",""+response);
						}
			} catch (Exception ex) {

			}
			return null;
		}
		protected void onPostExecute(Void unused)
		{
			// The loading dialog is closed before any outcome is shown.
			dialog_loading.cancel();		
			try {
				
				// There are three outcomes: a failure toast, the adapter when at least one entry
				// was parsed, or "No data found." for an empty result.
				if(loadFailed)
				{
					Toast.makeText(getApplicationContext(), "Unable to load resolution details.", Toast.LENGTH_SHORT).show();
				}else if(incidentEmpResolution.size()>0)
				{
					listView_ViewResolSummary.setAdapter(new GetResolutionSumm_Solution());
				}else{
					
					Toast.makeText(getApplicationContext(), "No data found.", Toast.LENGTH_SHORT).show();			
				}
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			Log.v("on post execute", "post execute+++");

		}
	}
	
	/**
	 * Shows the rejection-limit message with the survey text and Survey button hidden; unlike the
	 * other result dialogs it stays cancelable, and OK returns to Dashboard with CLEAR_TOP and
	 * NEW_TASK.
	 */
	private void dialogDisplayAcceptedResolution1() {
		  dialog_att = new Dialog(this);
		  dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		  dialog_att.setContentView(R.layout.custom_dialog_for_accept_resolution);
		  
		  TextView display_inc_id = (TextView) dialog_att.findViewById(R.id.txtDialogIncidentId);
		  TextView display_survey = (TextView) dialog_att.findViewById(R.id.txtDialogSurveyMessage);
		  display_survey.setVisibility(View.GONE);
		  
		  display_inc_id.setText(strRejectMessage);
		  display_survey.setText(strSurveyMessage);
		  
		  Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		  Button survey = (Button) dialog_att.findViewById(R.id.btnDialogSurvey);
		  survey.setVisibility(View.GONE);
		  
		  dialog_att.show();
		  ok.setOnClickListener(new OnClickListener() {
			      public void onClick(View v) {
				      Intent in_gallary = new Intent(getApplicationContext(), Dashboard.class);
				      in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				      in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					  startActivity(in_gallary);
					  dialog_att.cancel();
			        }
		        });
		  survey.setOnClickListener(new OnClickListener() {
				      public void onClick(View v) {
					  String hexcolor = "#44b6ae";
					  Intent in_gallary = new Intent(getApplicationContext(), EscalationsSurvey.class);
					  in_gallary.putExtra("data", hexcolor);
					  in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					  in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					  startActivity(in_gallary);
					  dialog_att.cancel();
				        }
					});
	}

	/**
	 * Shows strRejectMessage in a dialog that cannot be dismissed with Back; OK opens
	 * EscalationsDetails with CLEAR_TOP and NEW_TASK and closes the dialog.
	 */
	private void dialogDisplayResolution() {
		dialog_att = new Dialog(this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_resolution);
		dialog_att.setCancelable(false);
		TextView display_inc_id = (TextView) dialog_att.findViewById(R.id.txtDialogIncidentId);
		display_inc_id.setText(strRejectMessage);
		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		ok.setOnClickListener(new OnClickListener() {
		
		public void onClick(View v) {
				Intent in_gallary = new Intent(getApplicationContext(), EscalationsDetails.class);
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(in_gallary);
				dialog_att.cancel();
			}
		});
			////----------for showing alert box---------------------//
		dialog_att.show();
	
	}



	/**
	 * Shows strRejectMessage together with strSurveyMessage; the update task opens it after a
	 * successful accept or when the reply reports a third rejection.
	 */
	private void dialogDisplayAcceptedResolution() {
		dialog_att = new Dialog(this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The dialog cannot be dismissed with Back. OK returns to Dashboard, and Survey opens
		// EscalationsSurvey, both with CLEAR_TOP and NEW_TASK.
		dialog_att.setCancelable(false);
		dialog_att.setContentView(R.layout.custom_dialog_for_accept_resolution);
		
		TextView display_inc_id = (TextView) dialog_att.findViewById(R.id.txtDialogIncidentId);
		TextView display_survey = (TextView) dialog_att.findViewById(R.id.txtDialogSurveyMessage);
		
		display_inc_id.setText(strRejectMessage);
		display_survey.setText(strSurveyMessage);
		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		Button survey = (Button) dialog_att.findViewById(R.id.btnDialogSurvey);
		
		//----------for showing alert box---------------------//
		dialog_att.show();
		ok.setOnClickListener(new OnClickListener() {
	      public void onClick(View v) {
		      Intent in_gallary = new Intent(getApplicationContext(), Dashboard.class);
		      in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		      in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			  startActivity(in_gallary);
			  dialog_att.cancel();
	        }
        });
		survey.setOnClickListener(new OnClickListener() {
		      public void onClick(View v) {
			    String hexcolor = "#44b6ae";
			    Intent in_gallary = new Intent(getApplicationContext(), EscalationsSurvey.class);
			    in_gallary.putExtra("data", hexcolor);
			    in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    startActivity(in_gallary);
			    dialog_att.cancel();
		        }
			});
	}
	/**
	 * Asks for a rejection reason; OK with text stores it, sends the value 0 and closes the
	 * dialog, while OK with an empty field shows an error and keeps the dialog open.
	 */
	private void dialogDisplayReasonForRejection() {
		dialog_att = new Dialog(this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_escalation_reason_for_rejection);
		
		edtReason=(EditText) dialog_att.findViewById(R.id.edtIncidentDescription);
		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		
		ok.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				if (edtReason.length()> 0 ) {
					
					strReasonForRejection = edtReason.getText().toString();
					bool_accept_reject = 0;
					inte_accept_reject=12;
					new UpdateResolutionAccept_Reject().execute();
					dialog_att.cancel();
					
				}else{
					edtReason.setError("Please Enter Reason");
				}
			}
		});
		dialog_att.show();
	}
	
	/**
	 * Sends the accept or reject decision for Incident_ID and parses the reply into
	 * incidentAcceptRejectResolution for onPostExecute to read.
	 */
	private class UpdateResolutionAccept_Reject extends AsyncTask<Void, Void, Void>
	{
		
		protected void onPreExecute() 
		{	
			dialog_loading =new Dialog(EscalationsResolutionDetails.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
		}

		protected Void doInBackground(Void... arg0) 
		{
			try {
				 SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_ACCEPT_REJECT);
					// Seven parameters are sent in this order: Incid_no, Sol_accepted_or_rejected,
					// create_user, Login_modified, accepted_or_rejected_on, Solution and an empty
					// DBName.
					PropertyInfo pi = new PropertyInfo();
					 pi.setName("Incid_no");
					 pi.setValue(Incident_ID);
					 pi.setType(Integer.class);
					 request.addProperty(pi);
					 
					 
					 PropertyInfo pi1 = new PropertyInfo();
					 pi1.setName("Sol_accepted_or_rejected");
					 pi1.setValue(bool_accept_reject);
					 pi1.setType(Integer.class);
					 request.addProperty(pi1);
					 
					 PropertyInfo pi11 = new PropertyInfo();
					 pi11.setName("create_user");
					 pi11.setValue(Affected_Emp_Code_Search);
					 pi11.setType(Integer.class);
					 request.addProperty(pi11);
					 
					 PropertyInfo pi2 = new PropertyInfo();
					 pi2.setName("Login_modified");
					 pi2.setValue(strUserName);
					 pi2.setType(String.class);
					 request.addProperty(pi2);
					 
					 PropertyInfo pi3 = new PropertyInfo();
					 pi3.setName("accepted_or_rejected_on");
					 pi3.setValue(strCurrentDate);
					 pi3.setType(String.class);
					 request.addProperty(pi3);
					 
					 PropertyInfo pi4 = new PropertyInfo();
					 pi4.setName("Solution");
					 // On accept this sends whatever the last rejection dialog stored, or null
					 // when no rejection reason was entered while this activity was open.
					 pi4.setValue(strReasonForRejection);
					 pi4.setType(String.class);
					 request.addProperty(pi4);
					 
					 PropertyInfo pi5 = new PropertyInfo();
					 pi5.setName("DBName");
					 pi5.setValue("");
					 pi5.setType(String.class);
					 request.addProperty(pi5);
					 
					 Log.v("All Soap Values",""+request);		
					
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					
					envelope.dotNet = true;
					
					envelope.setOutputSoapObject(request);
					HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
					
					try {
						httpTransport.call(SOAP_ACTION_ACCEPT_REJETC, envelope);
						envelope.getResponse();
						
						Log.v("RESPONSE Incident Create:",""+ envelope.getResponse().toString());
						
                        /* Get a SAXParser from the SAXPArserFactory. */
                        SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
                        SAXParser mySAXParser = mySAXParserFactory.newSAXParser();

                        /* Get the XMLReader of the SAXParser we created. */
                        XMLReader myXMLReader = mySAXParser.getXMLReader();
                        myXMLReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        myXMLReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        /* Create a new ContentHandler and apply it to the XML-Reader*/
                        Hanldler_Accept_RejectedResolution myRSSHandler = new Hanldler_Accept_RejectedResolution();
                        myXMLReader.setContentHandler(myRSSHandler);
                        
                        /* Parse the xml-data from the service response. */
                       
                        InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
                        
                        myXMLReader.parse(new InputSource(istream));
                        
                        /* Parsing has finished. */

                        /* The handler now provides the parsed data to us. */
                        
                        incidentAcceptRejectResolution = myRSSHandler.getIncidentAccetpRejectResolution();
						
					} catch(Exception e) {
					  // Errors are only logged here; onPostExecute judges success from the state
					  // of incidentAcceptRejectResolution.
					  String response = e.toString();
					  Log.v("Error:",""+response);
					}
			} catch (Exception ex) 
			{

			}
			return null;
		}
		
		protected void onPostExecute(Void unused)
		{
			dialog_loading.cancel();
			// A null or empty reply list shows the not-updated message and stops before element 0
			// is read.
			if(incidentAcceptRejectResolution == null || incidentAcceptRejectResolution.isEmpty()){
				strRejectMessage = "Your resolution has been not updated successfully...!";
				dialogDisplayResolution();
				Log.v("on post execute", "post execute+++");
				return;
			}
			IncidentsAcceptRejectResolutionDetails data = (IncidentsAcceptRejectResolutionDetails)incidentAcceptRejectResolution.get(0);
			strResponse = data.getRes_incident_true();
			// The count stored here is the one the add button checks against "3" on its next
			// click.
			strRejectedCount = data.getRes_incident_rejected_count().toString();
			
			// Reply mapping: "$false$0$" with a count of "3" opens the accepted dialog with its
			// survey choice; "$false$0$" with any other count opens the details-return dialog;
			// "$true$1$" opens the accepted dialog; any other value shows the not-updated message.
			if(strResponse.equalsIgnoreCase("$false$0$")){
				if(strRejectedCount.toString().equalsIgnoreCase("3")){
					dialogDisplayAcceptedResolution();
				}else{
					dialogDisplayResolution();
				}
			}else if(strResponse.equalsIgnoreCase("$true$1$")){
				dialogDisplayAcceptedResolution() ;
			}else{
				strRejectMessage = "Your resolution has been not updated successfully...!";
				dialogDisplayResolution();
			}
			Log.v("on post execute", "post execute+++");
		}
	}
}
