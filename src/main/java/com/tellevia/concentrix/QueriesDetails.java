package com.tellevia.concentrix;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.incident.XmlHandler.HanldlerIncident_OpenResolution;
import com.tellevia.advance.incident.utils.IncidentsEmployeeResolutionDetails;
import com.tellevia.advance.incident.utils.IncidentsOpenResolutionDetails;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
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

/**
 * Incident detail screen for a query. It fetches one incident over SOAP, shows its fields, and
 * offers an action menu that depends on status and user type, where each row position drives
 * navigation.
 */
@SuppressLint("NewApi")
public class QueriesDetails extends Activity {

	private String Incident_ID,TELLEVIA_User_Type,Affected_Emp_Code,UserNameType,Affected_Emp_Code_Search,strUserName,Incident_Status,inc_id;
	private EditText Resolution_IncidentUserType,Resolution_IncidentId,Resolution_Department,Resolution_Servicess,Resolution_IncidentPriority,
	Resolution_IncidentSummary,Resolution_IncidentStatus,Resolution_IncidentAssignedTo,Resolution_Process, 
	Resolution_Location,Resolution_IncidentDescription;
	private List<IncidentsOpenResolutionDetails> incidentOpenResolutionDetails = new ArrayList<IncidentsOpenResolutionDetails>();
	private List<IncidentsEmployeeResolutionDetails> incidentEmpResolution = new ArrayList<IncidentsEmployeeResolutionDetails>();
	private Button mapLocation;
	Button btnPopup;
	private ListView listview;
	String Contact_Code,FullAddress,RejectedCount;
	SharedPreferences sp_url,sp_status_id;
	public String SOAP_ADDRESS;
	/**
	 * The SOAP action and operation name must match the service contract exactly. NAMESPACE is
	 * their shared prefix.
	 */
	public final String SOAP_ACTION_GET_DETAILS = "http://tempuri.org/GetIncidentsDetails";
	public final String OPERATION_NAME_GET_DETAILS = "GetIncidentsDetails";		
	ImageView imgView;
	WebView webtxt;
	Bitmap bitmap;
	ProgressDialog pDialog,pd,pd_status_chng;
	Bitmap ImageBitmap,imgBitmap;
	private Dialog dialog_att;
	private String inc_status;
	IncidentsOpenResolutionDetails incidents_OpenResolutionDetails;
	public final String SOAP_ACTION_INC_STATUS_INPROGRESS = "http://tempuri.org/Incident_InProgress";
	public final String OPERATION_NAME_INC_STATUS_INPROGRESS = "Incident_InProgress";
	public final String NAMESPACE = "http://tempuri.org/";
	Dialog dialog_loading;
	int inte_accept_reject;
	Object response_insert_resolution = null;
	double current_latitude=15.4989, current_longitude=73.8278;
	/**
	 * Menu labels. The adapters copy these values when they are constructed, so a label must be
	 * changed before the adapter that shows it is created.
	 */
	String Inprogress="Inprogress",Resolution="Resolution",ViewResolution="View Resolution",Note="Activity Notes",Map="Map",ReAssign="ReAssign";
	String Survey="Survey";
	private Dialog dialog;
	private String strCurrentDate = null,strStatus;
	private Locale myLocale;
	Object obj_change_status = null;
	String strRejectMessage="Your maximum limit for Resolution is completed...!";
	String strSurveyMessage="Please provide your feedback ...!";

	boolean bool_change_state;
	boolean atpref;
	SharedPreferences sp_incident_id_status;

	/**
	 * Reads the current incident and user context from several preference files, localizes labels,
	 * wires the menu button and starts the details fetch.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.queries_details);

		ActionBar mActionBar =getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_queries_details);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		TextView mTitleTextView = (TextView) findViewById(R.id.mytext);
		mTitleTextView.setText("Query");

		// Every preference lookup here falls back to the literal "iit" when the key was never
		// written, so later code gets that string rather than null.
		sp_url= getSharedPreferences("ConnectURL", MODE_PRIVATE);
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE","iit").toString().trim();
		Log.v("URL", ""+SOAP_ADDRESS);

		SharedPreferences sp_User_Type = getSharedPreferences("TELLEVIA_USERTYPE", Context.MODE_PRIVATE);
		TELLEVIA_User_Type = sp_User_Type.getString("TELLEVIA_USERTYPE_SAVE", "iit");

		SharedPreferences sp_incident_id = getSharedPreferences("Inc_ID", Context.MODE_PRIVATE);
		Incident_ID = sp_incident_id.getString("spf_Inc_ID_Save", "iit");
		// This is the same "Inc_ID" file that the details task later rewrites with the fetched
		// status.
		strStatus = sp_incident_id.getString("spf_Inc_Status_Save", "iit");

		SharedPreferences sp_Affected_Emp_Code = getSharedPreferences("Affected_Emp_Code", Context.MODE_PRIVATE);
		Affected_Emp_Code = sp_Affected_Emp_Code.getString("Affected_Emp_Code_Save", "iit");

		SharedPreferences sp_UserNameType = getSharedPreferences("USERTYPE", Context.MODE_PRIVATE);
		UserNameType = sp_UserNameType.getString("UserType_Save", "iit");

		SharedPreferences sp_Affected_Emp_Code_Search = getSharedPreferences("CreateUserSearch", Context.MODE_PRIVATE);
		Affected_Emp_Code_Search = sp_Affected_Emp_Code_Search.getString("spf_CreateUserSearch_Save", "iit");

		SharedPreferences sp_Contact_Name = getSharedPreferences("Inc_ContactCode", Context.MODE_PRIVATE);
		Contact_Code = sp_Contact_Name.getString("Incident_ContactCode", "iit");
		Log.i("Contact Code : ", ""+Contact_Code);

		SharedPreferences sp_strUserName = getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
		strUserName = sp_strUserName.getString("USERNAME_SAVE", "iit");
		Log.i("USERNAME:", strUserName);

		Log.v("V0", ""+TELLEVIA_User_Type.toString());
		Log.v("V1", ""+Affected_Emp_Code.toString());
		Log.v("V2", ""+UserNameType.toString());
		Log.v("V3", ""+Affected_Emp_Code_Search.toString());
		Log.v("V4", ""+Incident_ID.toString());
		Log.v("V4", ""+strStatus.toString());
		Log.v("V4", ""+Contact_Code.toString());

		// Day stamp sent as the initial-response date of the in-progress call. It is
		// month/day/year with zero-padded fields and a four-digit year.
		DateFormat dateFormat=new SimpleDateFormat("MM/dd/yyyy");
		Calendar cal=Calendar.getInstance();
		cal.add(Calendar.DATE, 0);
		strCurrentDate=dateFormat.format(cal.getTime());
		Log.i("Current Date : ", ""+strCurrentDate);

		// atpref defaults to true, which keeps the English labels. Only an explicit false switches
		// the locale and the labels.
		SharedPreferences sp_stues = getSharedPreferences("com.tellevia.android.Settings_preferences", Context.MODE_PRIVATE);
		atpref	=	sp_stues.getBoolean("atpref" ,true);
		Log.v("STATE:", ""+atpref);	

		if(!atpref)
		{
			setLocale("sp");
			Inprogress = "En Progreso";
			Resolution = "Resolución";
			ViewResolution = "View Resolution";
			Note ="Notas";
		}
		imgView=(ImageView)findViewById(R.id.imageView1); 
		Resolution_IncidentId=(EditText)findViewById(R.id.ResolutionIncidentId);
		Resolution_Servicess=(EditText)findViewById(R.id.ResolutionServicess);
		Resolution_IncidentSummary=(EditText)findViewById(R.id.ResolutionIncidentSummary);
		Resolution_IncidentStatus=(EditText)findViewById(R.id.ResolutionIncidentStatus);
		Resolution_IncidentUserType=(EditText)findViewById(R.id.ResolutionIncidentUserType);
		Resolution_IncidentAssignedTo=(EditText)findViewById(R.id.ResolutionIncidentAssignedTo);
		Resolution_IncidentPriority=(EditText)findViewById(R.id.ResolutionIncidentPriority);
		Resolution_Process=(EditText)findViewById(R.id.ResolutionProcess);
		Resolution_Department=(EditText)findViewById(R.id.ResolutionDepartment);
		Resolution_Location=(EditText)findViewById(R.id.ResolutionLocation);
		Resolution_IncidentDescription=(EditText)findViewById(R.id.ResolutionIncidentDetails);

		btnPopup= (Button)findViewById(R.id.btnPopup);
		btnPopup.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				if(Incident_Status == null){
					return;
				}
				// Must run before any setAdapter call below, because it creates the dialog and
				// assigns listview.
				AppearPopupDisplayDialogBox();

				// The outer branch is taken unless the user is neither Employee nor
				// EmployeeManager and the incident is Assigned. Each adapter chosen here fixes the
				// row order that onItemClick in AppearPopupDisplayDialogBox relies on, so both
				// places must change together.
				if(TELLEVIA_User_Type.equalsIgnoreCase("Employee") || !Incident_Status.equalsIgnoreCase("Assigned") || TELLEVIA_User_Type.equalsIgnoreCase("EmployeeManager")){ 
					
					if(Incident_Status.equalsIgnoreCase("InProgress") || Incident_Status.equalsIgnoreCase("Resolution Rejected")){ 

						if(TELLEVIA_User_Type.equalsIgnoreCase("Employee") || TELLEVIA_User_Type.equalsIgnoreCase("EmployeeManager") || TELLEVIA_User_Type.equalsIgnoreCase("SupportStaff")){
							
							// Relabels the first row before the adapter is built, so the menu
							// reads Resolution and Notes. The item handler opens
							// QueriesResolutionDetails at position 0 and notes at position 1.
							Inprogress =Resolution;
							listview.setAdapter(new PopupListAdapter());

						}else{
							Inprogress =Resolution;
							listview.setAdapter(new PopupListAdapter());
						}
					}else if(Incident_Status.equalsIgnoreCase("Resolved - Notified")){
						Inprogress =Resolution;
						// The survey adapter shows the same two rows as PopupListAdapter.
						// Positions 0 and 1 map to resolution details and activity notes.
						listview.setAdapter(new PopupListAdapterSurvey());
					
					}else{
						// Any other status in this branch offers notes only, handled at position
						// 0.
						listview.setAdapter(new PopupListAdapter1());
					}
				}else{
					// An Assigned incident whose affected employee code equals the contact code
					// gets the notes-only menu.
					if(Affected_Emp_Code.toString().equals(Contact_Code.toString())){
						listview.setAdapter(new PopupListAdapter1());

					}else{
						if(TELLEVIA_User_Type.equalsIgnoreCase("SupportStaff")){
							// For SupportStaff, row 0 marks the incident in progress and row 1
							// opens notes.
							listview.setAdapter(new PopupListAdapter());
						}else{
							// For other user types, row 0 marks it in progress, row 1 reassigns
							// and row 2 opens notes.
							listview.setAdapter(new PopupListAdapterReAssign());
						}
					}			 
				}
			}
		});


		imgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogBoxViewImage();
			}
		});

		new GetIncidentDetailsHttpTask().execute();
	}

	/**
	 * Shows the last loaded attachment enlarged. imgView is repointed to the dialog's ImageView,
	 * so any later image result is drawn there instead of on the screen.
	 */
	private void dialogBoxViewImage() {
		dialog_att = new Dialog(QueriesDetails.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_view_image);
		imgView=(ImageView)dialog_att.findViewById(R.id.imageView1);
		dialog_att.show();
		// imgBitmap is set only by a successful LoadImage. Until then a toast replaces the
		// picture.
		if(imgBitmap !=null){
			imgView.setImageBitmap(imgBitmap);
		}else{
			if(pDialog != null){
				pDialog.dismiss();
			}
			Toast.makeText(QueriesDetails.this, "Image Does Not exist or Network Error", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds the action popup and the click handler that maps a row position to a screen or to the
	 * in-progress call. listview is reassigned on every call, so it always points at the newest
	 * dialog.
	 */
	void AppearPopupDisplayDialogBox(){
		dialog = new Dialog(QueriesDetails.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_listview);
		listview = (ListView) dialog.findViewById(R.id.listcity);
		dialog.show();

		listview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {

				// Mirrors the branching in the menu button handler. The positions below assume the
				// adapter chosen there for the same user type and status.
				if(TELLEVIA_User_Type.equalsIgnoreCase("Employee") || !Incident_Status.equalsIgnoreCase("Assigned") || TELLEVIA_User_Type.equalsIgnoreCase("EmployeeManager")){ 
					
					// equalsIgnoreCase makes "Inprogress" match the "InProgress" status text
					// checked when the menu is built.
					if(Incident_Status.equalsIgnoreCase("Resolution Rejected") || Incident_Status.equalsIgnoreCase("Inprogress")){ 

						if(TELLEVIA_User_Type.equalsIgnoreCase("Employee") || TELLEVIA_User_Type.equalsIgnoreCase("EmployeeManager") ||TELLEVIA_User_Type.equalsIgnoreCase("SupportStaff")){
							
							if(position == 0){
								dialog.dismiss();
								Intent iit = new Intent(getApplicationContext(), QueriesResolutionDetails.class);
								startActivity(iit);

							}else if(position == 1){
								dialog.dismiss();
								Intent i = new Intent(QueriesDetails.this,QueriesActivityDetails.class);
								startActivity(i);
							}

						}else{

							if(position == 0){
								dialog.dismiss();
								Intent iit = new Intent(getApplicationContext(), QueriesResolutionDetails.class);
								startActivity(iit);

							}else if(position == 1){
								dialog.dismiss();
								Intent i = new Intent(QueriesDetails.this,QueriesActivityDetails.class);
								startActivity(i);
							}
						}

					}else if(Incident_Status.equalsIgnoreCase("Resolved - Notified")){
						
						if(position == 0){
							dialog.dismiss();
							Intent iit = new Intent(getApplicationContext(), QueriesResolutionDetails.class);
							startActivity(iit);

						}else if(position == 1){
							dialog.dismiss();
							Intent i = new Intent(QueriesDetails.this,QueriesActivityDetails.class);
							startActivity(i);
						}
						
					}else{
						if(position == 0){
							dialog.dismiss();
							Intent i = new Intent(QueriesDetails.this,QueriesActivityDetails.class);
							startActivity(i);
						}	 
					}
				}else{

					if(Affected_Emp_Code.toString().equals(Contact_Code.toString())){

						if(position == 0){
							dialog.dismiss();
							Intent i = new Intent(QueriesDetails.this,QueriesActivityDetails.class);
							startActivity(i);
						}

					}else{
						if(TELLEVIA_User_Type.equalsIgnoreCase("SupportStaff")){ 
							if(position == 0){
								dialog.dismiss();
								// Position 0 here is the in-progress row. The task posts the
								// status change and, on a "true" reply, shows the confirmation
								// dialog.
								new IncidentInProgress().execute();
							}else if(position == 1){
								dialog.dismiss();
								Intent i = new Intent(QueriesDetails.this,QueriesActivityDetails.class);
								startActivity(i);
							}
						}else{	 
							if(position == 0){
								dialog.dismiss();
								new IncidentInProgress().execute();
							}else if(position == 1){
								dialog.dismiss();
								Intent i = new Intent(QueriesDetails.this,QueriesReAssigned.class);
								startActivity(i);
							}else if(position == 2){
								dialog.dismiss();
								Intent i = new Intent(QueriesDetails.this,QueriesActivityDetails.class);
								startActivity(i);
							}
						}
					}			 
				}
			}
		});
	}


	/**
	 * Shows the resolution-limit message with an option to open the query survey. The survey
	 * screen receives a color string under "data".
	 */
	private void dialogDisplayAcceptedResolution() {
		dialog_att = new Dialog(QueriesDetails.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_accept_resolution);

		TextView display_inc_id,display_survey;
		display_inc_id = (TextView) dialog_att.findViewById(R.id.txtDialogIncidentId);
		display_survey = (TextView) dialog_att.findViewById(R.id.txtDialogSurveyMessage);
		display_inc_id.setText(strRejectMessage);
		display_survey.setText(strSurveyMessage);

		Button ok = (Button)dialog_att.findViewById(R.id.btnDialogOk);
		Button survey = (Button)dialog_att.findViewById(R.id.btnDialogSurvey);
		dialog_att.show();

		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_att.cancel();
			}
		});

		survey.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				String hexcolor = "#578ebe";
				Intent in_gallary=new Intent(getApplicationContext(),EscalationsSurvey.class);
				in_gallary.putExtra("data",hexcolor); 
				// CLEAR_TOP removes activities above an existing EscalationsSurvey instance in the
				// task before that instance is brought forward.
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(in_gallary);
				dialog_att.cancel();
			}
		});
	}

	/**
	 * Switches the resource configuration to the given language code. It affects resources looked
	 * up afterwards, not strings already held in fields, which is why onCreate also reassigns the
	 * labels.
	 */
	public void setLocale(String lang) {

		myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);

	}

	/**
	 * Confirmation shown after a successful in-progress call. It can't be cancelled, so the user
	 * must press OK, which starts this screen again.
	 */
	private void dialogDisplayStutesChange(){
		dialog_att = new Dialog(QueriesDetails.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_resolution);
		dialog_att.setCancelable(false);
		TextView textview_message= (TextView) dialog_att.findViewById(R.id.txtDialogIncidentId);
		textview_message.setText("Status Changed to Inprogress Successfully.!");

		Button ok = (Button)dialog_att.findViewById(R.id.btnDialogOk);
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starting this same screen with CLEAR_TOP reloads the incident so it shows its
				// new status.
				Intent iit = new Intent(getApplicationContext(), QueriesDetails.class);
				iit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				iit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(iit);
				dialog_att.cancel();
			}
		});
		dialog_att.show();
	}


	/********************************** Incident Get Details ************************************************************/
	private class GetIncidentDetailsHttpTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Modal loading dialog. It is non-cancelable, so it stays until onPostExecute cancels it.
		 */
		@Override
		protected void onPreExecute() {
			dialog_loading = new Dialog (QueriesDetails.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);

		}
		/**
		 * Fetches the incident record. On any failure the list keeps its previous contents, which
		 * are empty on first load.
		 */
		@SuppressWarnings("deprecation")
		@Override
		protected Void doInBackground(Void... params) {
			try{
				// Create request
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_GET_DETAILS);

				// Parameter names must match the service signature. The values are the raw
				// preference strings read in onCreate.
				PropertyInfo pi = new PropertyInfo();
				pi.setName("affected_emp_code");
				pi.setValue(Affected_Emp_Code);
				pi.setType(Integer.class);
				request.addProperty(pi);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("IncidNo");
				pi1.setValue(Incident_ID);
				pi1.setType(Integer.class);
				request.addProperty(pi1);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("CreateUser");
				pi2.setValue(Affected_Emp_Code_Search);
				pi2.setType(String.class);
				request.addProperty(pi2);

				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("Action");
				pi3.setValue("english");
				pi3.setType(String.class);
				request.addProperty(pi3);

				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("symptom");
				pi4.setValue("1");
				pi4.setType(String.class);

				request.addProperty(pi4);

				Log.i("Soap Request",""+request);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// dotNet mode makes ksoap2 serialize the request the way .NET ASMX services
				// expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				// Make the soap call.
				HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
				try {
					httpTransport.call(SOAP_ACTION_GET_DETAILS, envelope);
					envelope.getResponse();
					Log.v("RESPONSE DETAILS:", ""+envelope.getResponse().toString().trim());

					// The reply is an XML document carried as a string. It is parsed again with
					// SAX into IncidentsOpenResolutionDetails rows.
					SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerIncident_OpenResolution myRSSHandler = new HanldlerIncident_OpenResolution();
					myXMLReader.setContentHandler(myRSSHandler);

					// getBytes uses the platform default charset, which is UTF-8 on Android.
					InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));
					incidentOpenResolutionDetails = myRSSHandler.getIncidentOpenResolutionDetails();	

					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");

				} catch (Exception exception) {
					// Transport and parse errors are only logged, and the list stays as it was.
					String response = exception.toString();
					Log.v("Error:", ""+response);
				}
			} catch (Exception exception) {}
			return null;
		}

		/**
		 * Fills the form from the first returned row and records the status.
		 */
		@SuppressWarnings("static-access")
		@Override
		protected void onPostExecute(Void unused) {

			dialog_loading.cancel();
			try{
				// An empty list shows the no-data toast below and leaves the fields blank.
				if(incidentOpenResolutionDetails.size() > 0){
					incidents_OpenResolutionDetails = (IncidentsOpenResolutionDetails)incidentOpenResolutionDetails.get(0);

					Resolution_IncidentStatus.setText(incidents_OpenResolutionDetails.getRes_incident_status().toString());
					// Incident_Status is read back from the field. The menu handlers depend on it
					// being set here.
					Incident_Status=Resolution_IncidentStatus.getText().toString();
					
					// Status colours. A status not listed keeps the field's default colour.
					if(Incident_Status.equalsIgnoreCase("Resolution Rejected")){
						Resolution_IncidentStatus.setTextColor(Color.parseColor("#9d1706"));
						Resolution_IncidentStatus.setText(Incident_Status);	
					}else if(Incident_Status.equalsIgnoreCase("Assigned") || Incident_Status.equalsIgnoreCase("InProgress") || Incident_Status.equalsIgnoreCase("Open") || Incident_Status.equalsIgnoreCase("Resolution Accepted")){
						Resolution_IncidentStatus.setTextColor(Color.parseColor("#0040FF"));
						Resolution_IncidentStatus.setText(Incident_Status);
					}else if(Incident_Status.equalsIgnoreCase("Resolved - Notified")){
						Resolution_IncidentStatus.setTextColor(Color.parseColor("#00cc22"));
						Resolution_IncidentStatus.setText(Incident_Status);
					}else if(Incident_Status.equalsIgnoreCase("On Hold")){
						Resolution_IncidentStatus.setTextColor(Color.parseColor("#E1E700"));
						Resolution_IncidentStatus.setText(Incident_Status);
					} 
					
						
						incidents_OpenResolutionDetails = (IncidentsOpenResolutionDetails)incidentOpenResolutionDetails.get(0);
						Resolution_IncidentId.setText(incidents_OpenResolutionDetails.getRes_incident_id().toString());
						Resolution_Process.setText(incidents_OpenResolutionDetails.getRes_incident_process().toString());
						Resolution_Location.setText(incidents_OpenResolutionDetails.getRes_incident_location().toString());	
						Resolution_Servicess.setText(incidents_OpenResolutionDetails.getRes_incident_service().toString());
						Resolution_IncidentUserType.setText(incidents_OpenResolutionDetails.getRes_incident_user().toString());
						Resolution_IncidentAssignedTo.setText(incidents_OpenResolutionDetails.getRes_incident_assignedto().toString());
						Resolution_IncidentDescription.setText(incidents_OpenResolutionDetails.getRes_incident_description().toString().trim()); 
						RejectedCount=incidents_OpenResolutionDetails.getRes_incident_rejected_count().toString();
						Log.d("Rejected Count", ""+RejectedCount);

						// Remember the current status of this incident
						sp_status_id = getSharedPreferences("Inc_ID", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor1 = sp_status_id.edit();
						editor1.putString("spf_Inc_Status_Save", Incident_Status.toString().trim());
						editor1.commit();

						Log.v("Incident Status:", ""+Incident_Status); 

						// Open incidents get no action menu.
						if(Incident_Status.equalsIgnoreCase("Open")){
							btnPopup.setVisibility(View.GONE);
						}
					
				}else{
					Toast.makeText(getApplicationContext(), "No data found.", Toast.LENGTH_SHORT).show();
				}
			}catch(Exception exception){
				Log.v("Error:", ""+exception.toString());
				Toast.makeText(getApplicationContext(), "No data found.", Toast.LENGTH_SHORT).show();
			}
			Log.v("on post execute", "post execute+++");

		}
	}

	/**
	 * Marks the incident in progress on the server, then confirms on success.
	 */
	private class IncidentInProgress extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			dialog_loading = new Dialog (QueriesDetails.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
		}
		@SuppressWarnings("deprecation")
		@Override
		protected Void doInBackground(Void... params) {
			try{
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_INC_STATUS_INPROGRESS);

				PropertyInfo pi = new PropertyInfo();
				pi.setName("incid_no");
				pi.setValue(Incident_ID);
				pi.setType(Integer.class);
				request.addProperty(pi);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("user_id");
				pi1.setValue(UserNameType);
				pi1.setType(String.class);
				request.addProperty(pi1);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("Login_modified");
				pi2.setValue(strUserName);
				pi2.setType(String.class);
				request.addProperty(pi2);
				
				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("actual_intial_response");
				// Uses the day stamp computed in onCreate, so it is the date the screen was
				// opened.
				pi3.setValue(strCurrentDate);
				pi3.setType(String.class);
				request.addProperty(pi3);

				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("dbName");
				pi4.setValue("");
				pi4.setType(String.class);
				request.addProperty(pi4);

				Log.i("InProgess-----!", ""+request);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);

				try {
					se.call(SOAP_ACTION_INC_STATUS_INPROGRESS, envelope);
					obj_change_status = envelope.getResponse();
				} catch (Exception exception) {
					// On a transport failure the exception text is stored instead. That text is
					// not "true", so no success dialog follows.
					obj_change_status = exception.toString();
					Log.v("Error:", ""+obj_change_status);
				}
			} catch (Exception e) {}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			dialog_loading.cancel();
			
			// Only a reply whose trimmed text equals "true", in any case, counts as success. Any
			// other reply just closes the loading dialog.
			if(obj_change_status.toString().trim().equalsIgnoreCase("true")){
				dialogDisplayStutesChange();
			}
			Log.v("on post execute", "Status Update changes..");
		}
		}

	
	/**
	 * Downloads an image from the URL in args[0] and decodes it on the background thread.
	 */
	private class LoadImage extends AsyncTask<String, String, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Bitmap doInBackground(String... args) {
			try {
				bitmap = BitmapFactory.decodeStream((InputStream)new URL(args[0]).getContent());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		/**
		 * A null result shows the same toast as the enlarged view. Success also keeps the bitmap
		 * for dialogBoxViewImage.
		 */
		protected void onPostExecute(Bitmap image) {
			if(image != null){
				imgView.setImageBitmap(image);
				imgBitmap=image;
			}else{ 
				Toast.makeText(QueriesDetails.this, "Image Does Not exist or Network Error", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Two-row menu with the first label, then notes. getItem and getItemId both return the
	 * position, which onItemClick uses directly.
	 */
	private class PopupListAdapter extends BaseAdapter {
			
		/**
		 * Captured at construction from the current field values.
		 */
		private String[] mIncidents = { Inprogress, Note};
		public int getCount() {

			return mIncidents.length; 
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;

			// Reuses the recycled row view when the ListView supplies one.
			if(v == null){
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.popup_list_display, null);
			}

			TextView tvnincidents = (TextView)v.findViewById(R.id.txtIncidentsName);
			tvnincidents.setText(mIncidents[position]);
			return v;
		}
	}

	/**
	 * Notes-only menu with a single row at position 0.
	 */
	private class PopupListAdapter1 extends BaseAdapter {
		private String[] mIncidents = { Note};

		public int getCount() {
			return mIncidents.length;
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;

			if(v == null){
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.popup_list_display, null);
			}

			TextView tvnincidents = (TextView)v.findViewById(R.id.txtIncidentsName);
			tvnincidents.setText(mIncidents[position]);
			return v;
		}
	}


	/**
	 * Three-row menu. The order must stay in-progress, reassign, notes to match positions 0 to 2
	 * in onItemClick.
	 */
	private class PopupListAdapterReAssign extends BaseAdapter {
		private String[] mIncidents = { Inprogress,ReAssign ,Note};
		public int getCount() {

			return mIncidents.length;
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;

			if(v == null){
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.popup_list_display, null);
			}

			TextView tvnincidents = (TextView)v.findViewById(R.id.txtIncidentsName);
			tvnincidents.setText(mIncidents[position]);
			return v;
		}
	}

	/**
	 * Same rows as PopupListAdapter, used for Resolved - Notified incidents.
	 */
	private class PopupListAdapterSurvey extends BaseAdapter {
		private String[] mIncidents = { Inprogress, Note};

		public int getCount() {

			return mIncidents.length; 
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;

			if(v == null){
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.popup_list_display, null);
			}

			TextView tvnincidents = (TextView)v.findViewById(R.id.txtIncidentsName);
			tvnincidents.setText(mIncidents[position]);
			return v;
		}
	}

}
