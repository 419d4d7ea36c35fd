/*
 * Shows a form for raising a ticket and submits it to a SOAP service whose address comes from
 * shared preferences. onCreate starts background tasks that fill the process, location and
 * servicing-team spinners. Choosing a team loads categories, a category loads service types, and a
 * service type loads service items; each task replaces a list field and sets a fresh adapter.
 * Spinner listeners copy the chosen row's id into static strings. onClick checks those strings,
 * and CreateIncidentHttpTask sends them with an optional camera or gallery image encoded as
 * Base64. A returned id starting with a digit is saved in preferences and shown in a dialog.
 */
package com.tellevia.concentrix;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.incident.XmlHandler.HanldlerCreateIncident_Insert;
import com.tellevia.advance.incident.XmlHandler.HanldlerIncidentGetBusinessImpact;
import com.tellevia.advance.incident.XmlHandler.HanldlerIncidentGetCategory;
import com.tellevia.advance.incident.XmlHandler.HanldlerIncidentGetServiceType;
import com.tellevia.advance.incident.XmlHandler.HanldlerIncidentGetServicingTeam;
import com.tellevia.advance.incident.XmlHandler.HanldlerIncidentGetUrgency;
import com.tellevia.advance.incident.utils.CreateIncidentInsertDetails;
import com.tellevia.advance.incident.utils.IncidentGetUserInfo;
import com.tellevia.advance.incident.utils.IncidentsGetBusinessImpact;
import com.tellevia.advance.incident.utils.IncidentsGetCategory;
import com.tellevia.advance.incident.utils.IncidentsGetDepartment;
import com.tellevia.advance.incident.utils.IncidentsGetServiceType;
import com.tellevia.advance.incident.utils.IncidentsGetServices;
import com.tellevia.advance.incident.utils.IncidentsGetServicingTeam;
import com.tellevia.advance.incident.utils.IncidentsGetUrgency;
import com.tellevia.advance.servicerequest.XmlHandler.HanldlerGetServices;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.iharder.Base64;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Handles both the send and attach buttons through onClick. Subclasses can retarget the screen by
 * setting the protected strTicketName, strSymptom and menuActivity fields.
 */
public class CreateQueries extends Activity implements OnClickListener 
{
	/**
	 * Static, so it is shared by every instance of this activity and its subclasses.
	 * CreateIncidentHttpTask clears it before each submit, then replaces it with the list parsed
	 * from the CreateQCIEE response, whose first entry carries the new id.
	 */
	public static List<CreateIncidentInsertDetails> createIncidentDetails = new ArrayList<CreateIncidentInsertDetails>();
	public static List<IncidentsGetDepartment> incident_department = new ArrayList<IncidentsGetDepartment>();
	private Button  btn_CreateIncidentSend,btn_Attach;
	private EditText edt_IncidentDescription,edt_IncidentSummary,edt_EmpolyeeID;
	private TextView  txtViewDepartment,txtViewServicingTeam,txtView,txtViewServiceType,txtViewUrgency,txtViewtLocation,txtViewtCategory,txtViewServiceItem;
	private Spinner spinner_ServicingTeam, spinner_ServicesType, spinner_Location, spinner_Urgency,spinner_ServicesItem,spinner_Category,spinner_Department;
	private static SharedPreferences sp_NewIncidentId;
	private  ImageView showImg=null;
	private Object imageName=null;  
	/**
	 * Request codes for the camera and gallery intents, both 0 at first. Each attach button sets
	 * one to 1 and the other to 0 before launching, so onActivityResult can tell the sources
	 * apart. Example: the gallery button sets SELECT_FILE to 1 and starts the chooser with 1. The
	 * result's code 1 differs from REQUEST_CAMERA, which is 0, and matches SELECT_FILE.
	 */
	private static int SELECT_FILE;
	private static int REQUEST_CAMERA;
	Bitmap mBitmap;
	Dialog dialog,dialog_loading;
	SharedPreferences sp_url,sp_user_type,sp_incident_id,sp_emp_code,sp_emp_name,sp_emp_code2,sp_name,sp_EmployeeCode,sp_newIncidentId;
	
	/**
	 * Selected ids and text shared by the spinner listeners, onClick and the background tasks.
	 * Being static, they outlive an instance, and onCreate does not reset them. A new screen
	 * therefore starts with the values left by the last one until a listener overwrites them. The
	 * string "0" is the id of every placeholder row, and onClick rejects it.
	 */
	private static String strSummary = "",strDescription = "",strIncidentId = "",strServiceType = "",strServicingTeam = "",strServiceItem="",strLocation = "",strCategory = "",strUrgency = "",strDepartment = "";
	/**
	 * Read in onCreate and sent as the userid of CreateQCIEE.
	 */
	private static String strUserType = "";
	// CreateEscalations sets these otherwise: the name in the title and messages, the symptom sent
	// to GetServicingTeam and CreateQCIEE, and the menu the success dialog's OK returns to.
	protected String strTicketName = "Query", strSymptom = "1";
	protected Class<?> menuActivity = Queries.class;
	/**
	 * Image state for the submit request: convertBase64String becomes fdata, and captureImagePath
	 * supplies file_name. onCreate and both attach buttons set them back to null, so a cancelled
	 * pick leaves no earlier image attached.
	 */
	private static String convertBase64String = null,captureImagePath = null;
	/**
	 * Copied from shared preferences in onCreate. Affected_Emp_Code is the empcode of the
	 * location, team, category, type and item lookups, and EmployeeCode fills the employee id
	 * field.
	 */
	String NewIncidentId,Affected_Emp_Code,UserNameType,Affected_Emp_Code_Search,Incident_ID,TELLEVIA_User_Type,UserName,EmployeeCode,camerapathfile; 
	
	CreateIncidentInsertDetails create_IncidentInsertDetails;
	ProgressDialog pd,pd_inc;
	private Dialog dialog_att;
	
	private static IncidentGetUserInfo incidentGetuserInfo;
	IncidentGetUserInfo incident_GetUserinfo;
	IncidentsGetBusinessImpact incident_GetBussinessImpact;
	public List<IncidentGetUserInfo> inc_GetUserInfo = new ArrayList<IncidentGetUserInfo>();
	/**
	 * Rows behind the spinners. Each loader replaces its whole list with the parsed response.
	 * Every list a task loads, except the servicing teams, gets a placeholder with id "0" at index
	 * 0, so spinner position n is list index n in both the adapters and the listeners.
	 */
	public List<IncidentsGetCategory> Incident_GetCategory = new ArrayList<IncidentsGetCategory>();
	public List<IncidentsGetServiceType> Incident_GetServiceType = new ArrayList<IncidentsGetServiceType>();
	public List<IncidentsGetServicingTeam> Incident_GetServicingTeam = new ArrayList<IncidentsGetServicingTeam>();
	public List<IncidentsGetBusinessImpact> Incidents_GetBusinessImpact = new ArrayList<IncidentsGetBusinessImpact>();
	public List<IncidentsGetUrgency> incidents_urgency = new ArrayList<IncidentsGetUrgency>();
	public List<IncidentsGetServices> inc_GetServices = new ArrayList<IncidentsGetServices>();

	Location currentLocation;	
	
	
	public final String NAMESPACE =  "http://tempuri.org/";
	public final String SOAP_ACTION_CATEGORY = "http://tempuri.org/GetCategory";
	public final String OPERATION_NAME_CATEGORY = "GetCategory";
	 
	
	public final String SOAP_ACTION_USER_INFO = "http://tempuri.org/GetUserInfo";
	public final String OPERATION_NAME_USER_INFO = "GetUserInfo";
	
	public final String SOAP_ACTION_SERVICES_ITEM = "http://tempuri.org/GetServiceItemsFromType";
	public final String OPERATION_NAME_SERVICES_ITEM = "GetServiceItemsFromType"; 
	
	public final String SOAP_ACTION_SERVICES_TYPE = "http://tempuri.org/GetServiceType";
	public final String OPERATION_NAME_SERVICES_TYPE = "GetServiceType";
	
	public final String SOAP_ACTION_SERVICING_TEAM = "http://tempuri.org/GetServicingTeam";
	public final String OPERATION_NAME_SERVICING_TEAME = "GetServicingTeam";
	
	public final String SOAP_ACTION_URGENCY  = "http://tempuri.org/GetProcess";
	public final String OPERATION_NAME_URGENCY = "GetProcess";
	
	public final String SOAP_ACTION_LOCATION = "http://tempuri.org/GetLocation";
	public final String OPERATION_NAME_LOCATION = "GetLocation";
	
	public final String SOAP_ACTION_DEPARTMENT = "http://tempuri.org/GetDepartments";
	public final String OPERATION_NAME_DEPARTMENT = "GetDepartments";
	
	public final String SOAP_ACTION = "http://tempuri.org/CreateQCIEE";
	public final String OPERATION_NAME = "CreateQCIEE";
	/**
	 * Endpoint for every HttpTransportSE here. onCreate sets it from the ConnectURL preferences
	 * before any task starts.
	 */
	public String SOAP_ADDRESS;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_queries);
		
		
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_text);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);	
		
		TextView title = (TextView) findViewById(R.id.mytext);
		// A subclass that sets strTicketName in a field initializer has it set by this point,
		// since construction comes before onCreate.
		title.setText(strTicketName);
		
		sp_url = getSharedPreferences("ConnectURL", MODE_PRIVATE);
		// Trimmed once here, and every request uses this address. When the key is absent, the
		// stored default is used as given.
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit");
		SOAP_ADDRESS = SOAP_ADDRESS.toString().trim();
		Log.v("URL", "" +SOAP_ADDRESS);
		
		// Kept in a static field so CreateIncidentHttpTask can send it as userid.
		strUserType = getSharedPreferences("USERTYPE", MODE_PRIVATE).getString("UserType_Save", "TELLEVIA");
		Log.v("USERTYPE", "" +strUserType.toString());
								
		sp_user_type = getSharedPreferences("TELLEVIA_USERTYPE", MODE_PRIVATE);
		TELLEVIA_User_Type = sp_user_type.getString("TELLEVIA_USERTYPE_SAVE", "iit");
		
		sp_incident_id = getSharedPreferences("Inc_ID", MODE_PRIVATE);
		Incident_ID = sp_incident_id.getString("spf_Inc_ID_Save", "iit");
		
		sp_emp_code = getSharedPreferences("Affected_Emp_Code", MODE_PRIVATE);
		Affected_Emp_Code = sp_emp_code.getString("Affected_Emp_Code_Save", "iit");
		
		sp_emp_name = getSharedPreferences("USERTYPE", MODE_PRIVATE);
		UserNameType = sp_emp_name.getString("UserType_Save", "iit");
		
		sp_emp_code2 = getSharedPreferences("CreateUserSearch", MODE_PRIVATE);
		Affected_Emp_Code_Search = sp_emp_code2.getString("spf_CreateUserSearch_Save", "iit");
		
		sp_name = getSharedPreferences("USERNAME", MODE_PRIVATE);
		UserName = sp_name.getString("USERNAME_SAVE", "iit");
		
		sp_EmployeeCode = getSharedPreferences("Employee_Code", MODE_PRIVATE);
		EmployeeCode = sp_EmployeeCode.getString("EmployeeCode", "iit");
		
		Log.v("V0", "" +TELLEVIA_User_Type.toString());
		Log.v("V1", "" +Affected_Emp_Code.toString());
		Log.v("V2", "" +UserNameType.toString());
		Log.v("V3", "" +Affected_Emp_Code_Search.toString());
		Log.v("V4", "" +Incident_ID.toString());
		Log.v("V5", "" +UserName.toString());
		Log.v("V6", "" +EmployeeCode.toString());
		
		// Clears image state that the static fields may still hold from a previous screen, so a
		// new form starts without an attachment.
		mBitmap =null;
		convertBase64String = null;
		captureImagePath = null;
		imageName = null;
		
		// Both tasks start before the views below are looked up. Their onPostExecute runs on the
		// main thread, which is busy with this onCreate, so the spinner fields are assigned before
		// any adapter is set. GetServicingTeamHttpTask shows the loading dialog at once, from its
		// onPreExecute.
		new GetDepartmentHttpTask().execute();
		new GetServicingTeamHttpTask().execute();
		
		
		showImg= (ImageView) findViewById(R.id.showImg);
		edt_IncidentDescription = (EditText) findViewById(R.id.edtIncidentDescription);
		edt_IncidentSummary = (EditText) findViewById(R.id.edtIncidentSummary);
		edt_EmpolyeeID = (EditText) findViewById(R.id.edtEmpID);

		spinner_ServicingTeam = (Spinner) findViewById(R.id.spinnerServicingTeam);
		spinner_Category= (Spinner) findViewById(R.id.spinnerCategory);
		spinner_ServicesType = (Spinner) findViewById(R.id.spinnerServicesType);
		spinner_ServicesItem = (Spinner) findViewById(R.id.spinnerServicesItem);
		spinner_Department = (Spinner) findViewById(R.id.spinnerDepartment);
		
		spinner_Location = (Spinner) findViewById(R.id.spinnerLocation);
		spinner_Urgency = (Spinner) findViewById(R.id.spinnerUrgency);
		
		btn_CreateIncidentSend = (Button) findViewById(R.id.btnCreateIncidentSend);
		btn_Attach = (Button) findViewById(R.id.btnAttach);
		
		btn_CreateIncidentSend.setOnClickListener(this);
		btn_Attach.setOnClickListener(this);
		
		edt_EmpolyeeID.setText(EmployeeCode.toString());
		
		// The servicing team is not chosen by the user. The spinner is disabled, and the selection
		// made when its adapter is set picks the first team returned. That team's listener then
		// starts the category load.
		spinner_ServicingTeam.setEnabled(false);
		spinner_ServicingTeam.setFocusable(false);
			
	spinner_Department.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,	int position, long id) {
			try
			{
				IncidentsGetDepartment data = incident_department.get(position);
				if(txtViewDepartment.getText().toString().trim().equals(data.getIncident_department_name().trim()))
				{
							strDepartment   = data.getIncident_department_id().toString().trim();
				}
			}   
			catch(Exception ex)
			{
				ex.printStackTrace();
				Log.i("Error","" +ex);
			}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) 
			{
			}
		});
		
	// Start of the chain: a team selection stores its id in strServicingTeam and starts
	// GetCategoriesHttpTask. The id is taken only when txtViewServicingTeam, the text view the
	// adapter filled last, shows the same description as the row at this position; otherwise
	// nothing happens. Exceptions such as an index outside the list are logged and dropped.
	spinner_ServicingTeam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,	int position, long id) {
		try
		{
			IncidentsGetServicingTeam data = Incident_GetServicingTeam.get(position);
			if(txtViewServicingTeam.getText().toString().trim().equals(data.getIncident_Servicing_Description().trim()))
			{
				strServicingTeam   = data.getIncident_Servicing_id().toString().trim();
				
				new GetCategoriesHttpTask().execute();	
			}
		}   
		catch(Exception ex)
		{
			ex.printStackTrace();
			Log.i("Error","" +ex);
		}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
		});
		
	// Selecting a category stores its id and loads service types for it. The placeholder at
	// position 0 matches too, so it sets strCategory to "0" and still requests service types, this
	// time for category 0.
	spinner_Category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,	int position, long id) {
		try
		{
			IncidentsGetCategory data = Incident_GetCategory.get(position);
			if(txtViewtCategory.getText().toString().trim().equals(data.getIncident_Category().trim()))
			{
				strCategory = data.getIncident_Category_Id().toString().trim();
				new GetServiceTypeHttpTask().execute();	
			}
		}   
		catch(Exception ex)
		{
			ex.printStackTrace();
			Log.i("Error","" +ex);
		}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
		});
	// Location rows come from GetLocation, and the chosen id is sent as location on submit.
	// Position 0, "Select Location", sets "0", which onClick refuses.
	spinner_Location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,	int position, long id) 
		{
		try
		{
			IncidentsGetBusinessImpact data = Incidents_GetBusinessImpact.get(position);
			if(txtViewtLocation.getText().toString().trim().equals(data.getIncident_business_impact().trim()))
			{
				strLocation   = data.getIncident_business_impact_id().toString().trim();
			}
		}   
		catch(Exception ex)
		{
			ex.printStackTrace();
			Log.i("Error","" +ex);
		}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
		});
		
	// Process rows come from GetProcess. The chosen id is sent as project_code, not as urgency,
	// which CreateIncidentHttpTask always sets to 1.
	spinner_Urgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					try
					{
						IncidentsGetUrgency data = incidents_urgency.get(position);				
						if(txtViewUrgency.getText().toString().trim().equals(data.getIncident_urgency().trim()))
						{
							strUrgency = data.getIncident_urgency_id().toString().trim();
						}
					}   
					catch(Exception ex)
					{
						ex.printStackTrace();
						Log.i("Error","" +ex);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
	
	// Chooses the queue. The row's service type id goes to strServiceType, and
	// GetServiceItemHttpTask loads the issue types for it, the last step of the chain.
	spinner_ServicesType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,	int position, long id)
		{
		try
		{
			IncidentsGetServiceType data = Incident_GetServiceType.get(position);
			if(txtViewServiceType.getText().toString().trim().equals(data.getIncident_Service_Description().trim()))
			{
				strServiceType 	 = data.getIncident_Service_type().toString().trim();
				new GetServiceItemHttpTask().execute();
			}
		}   
		catch(Exception ex)
		{
			ex.printStackTrace();
			Log.i("Error","" +ex);
		}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
		});
	// The issue type id is sent as service. Its placeholder leaves "0", which blocks submit.
	spinner_ServicesItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,	int position, long id) {
		try
		{
			IncidentsGetServices data = inc_GetServices.get(position);
			if(txtViewServiceItem.getText().toString().trim().equals(data.getIncident_services().trim()))
			{
				strServiceItem 	 = data.getIncident_id().toString().trim();
			}
		}   
		catch(Exception ex)
		{
			ex.printStackTrace();
			Log.i("Error","" +ex);
		}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
		});
	}
	
	/**
	 * Shown after a successful submit and not cancelable, so the back key does not close it and
	 * the user leaves through a button. OK opens menuActivity with CLEAR_TOP and NEW_TASK. Cancel
	 * starts this activity's runtime class again, so a subclass reopens itself for another ticket.
	 * Example: with strTicketName "Query" and id 1024, the text reads "Query Request number", then
	 * 1024, then "Has been created", on three lines.
	 */
	private void dialogDisplayIncidentId() {
		dialog_att = new Dialog(this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setCancelable(false);
		dialog_att.setContentView(R.layout.custom_dialog_incidentid_attachment);
		TextView display_inc_id = (TextView) dialog_att.findViewById(R.id.txtDialogIncidentId);
		display_inc_id.setText(strTicketName+" Request number \n"+strIncidentId +"\nHas been created");
		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		Button cancel = (Button) dialog_att.findViewById(R.id.btnDialogCancel);
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), menuActivity);
				in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(in);
				dialog_att.cancel();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent iit = new Intent(getApplicationContext(), CreateQueries.this.getClass());
				iit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				iit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(iit);
				dialog_att.cancel();
				
			}
		});
		dialog_att.show();
	}
	
	
	/*********************Get Process************************/
	private void get_Process(){
	     // Runs on GetDepartmentHttpTask's background thread. Calls GetProcess with no parameters,
	     // parses the response with a SAX handler and replaces incidents_urgency, then puts
	     // "Select Process" with id "0" in front. Example: parsed rows A and B give [Select
	     // Process, A, B], so spinner position 2 is B. On any failure the error is logged, and the
	     // list keeps its previous value, which starts as an empty list.
	     try{
	          
	           SoapObject request = new SoapObject(NAMESPACE, "GetProcess");
	          
	           SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	           envelope.dotNet = true;
	           envelope.setOutputSoapObject(request);
	          
	           HttpTransportSE se= new HttpTransportSE(SOAP_ADDRESS); 
	          
	           try {
	               se.call(SOAP_ACTION_URGENCY, envelope);
	               envelope.getResponse();
	               Log.v("RESPONSE GET SERVICE PROCESS:", "" + envelope.getResponse().toString());
	               
	               
	               SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
	               SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
	               XMLReader myXMLReader = mySAXParser.getXMLReader();
	               HanldlerIncidentGetUrgency myRSSHandler = new HanldlerIncidentGetUrgency();
	               myXMLReader.setContentHandler(myRSSHandler);
	               // The response's string form is the XML the handler reads. It is turned back
	               // into bytes with the platform default charset and parsed as a stream.
	               InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes()) ;
	               myXMLReader.parse(new InputSource(istream));
	               incidents_urgency = myRSSHandler.getIncidents_urgency();
	               
	               IncidentsGetUrgency array = new IncidentsGetUrgency("0", "Select Process");
	       		   incidents_urgency.add(0, array);
	       		
	             for (int i = 0; i < incidents_urgency.size(); i++)
		               {
		            	   Log.d("this is my array", "arr: " + i+ " "	+ incidents_urgency.get(i).getIncident_urgency()+ "\n");
		               }
	             
	             Log.w("RESPONSE SUCCESS URGENCY:", "SUCCESS.............!");
	                         
	               
	           } catch (Exception e) {
	               String response = e.toString();
	               Log.v("Error:", "" + response);
	           }
	     }catch(Exception ex){
	     }
	}
	
/******************Get Location********************/
	
	public void get_Location() {
		

		// Same pattern as get_Process, and called right after it on the same thread. GetLocation
		// receives empcode, the stored string tagged with Integer type. The parsed rows replace
		// Incidents_GetBusinessImpact, with "Select Location" inserted first. If the call or the
		// parse throws, the error is logged and the previous list stays.
		try
		{
			SoapObject request = new SoapObject(NAMESPACE, "GetLocation");
			
			PropertyInfo pi = new PropertyInfo();				
			pi.setName("empcode");
			pi.setValue(Affected_Emp_Code);
			pi.setType(Integer.class);
			request.addProperty(pi);
			
			Log.v("SOAP-----------!","" +request);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE se= new HttpTransportSE(SOAP_ADDRESS); 

			try {
				se.call(SOAP_ACTION_LOCATION, envelope);

				envelope.getResponse();
				Log.v("RESPONSE GET Location:", "" + envelope.getResponse().toString());

				SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
				SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
				XMLReader myXMLReader = mySAXParser.getXMLReader();
				HanldlerIncidentGetBusinessImpact myRSSHandler = new HanldlerIncidentGetBusinessImpact();
				myXMLReader.setContentHandler(myRSSHandler);
				InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes()) ;
				myXMLReader.parse(new InputSource(istream));

				Incidents_GetBusinessImpact = myRSSHandler.getIncidents_GetBusinessImpact();
				
				IncidentsGetBusinessImpact array = new IncidentsGetBusinessImpact("0", "Select Location");
				Incidents_GetBusinessImpact.add(0, array);
			
				for (int i = 0; i < Incidents_GetBusinessImpact.size(); i++) {
					Log.d("this is my array", "arr: " + i + " " + Incidents_GetBusinessImpact.get(i).getIncident_business_impact() + "\n");

				}			
				Log.w("RESPONSE GetBusinessImpact:", "SUCCESS.............!");			
			}
			
			catch (Exception e) 
			{
				String response = e.toString();
				Log.v("Error:", "" + response);
			}
		} 
		catch (Exception ex) 
		{
		}

	}
	
	
	/**
	 * Offers camera or gallery. Each button first drops the current image state, so an earlier
	 * attachment is gone even if the new pick is cancelled. It then sets the pair of request codes
	 * before starting its intent.
	 */
	public void DialogAlertAttach() {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert_dialog_attach);

			// camera button: take a new picture
			final Button tv_yes = (Button) dialog.findViewById(R.id.btnCamera);
			tv_yes.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			
				mBitmap =null;
				convertBase64String = null;
				captureImagePath = null;
				imageName = null;
				// Camera gets code 1, and the gallery code drops to 0, so the result is routed to
				// the camera branch.
				REQUEST_CAMERA = 1;
				SELECT_FILE = 0;
		        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		        startActivityForResult(intent, REQUEST_CAMERA);						
				dialog.dismiss();
		}
		});

		// gallery button: pick an existing image
		final Button tv_cancel = (Button) dialog.findViewById(R.id.btnGallery);
		tv_cancel.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {

			
			
			mBitmap =null;
			convertBase64String = null;
			captureImagePath = null;
			imageName = null;
    		  
        REQUEST_CAMERA = 0;
        SELECT_FILE = 1;
        // ACTION_PICK on external images, wrapped in a chooser. The result carries a content URI
        // that onActivityResult resolves to a file path.
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select File"),
                SELECT_FILE);
	
			dialog.cancel();
		}
		});

		dialog.show();
	
	}
	
	 /**
	  * Routes by request code. Camera: the thumbnail is shown and passed to getImageUri, which
	  * stores it in MediaStore and sets both captureImagePath and convertBase64String. Gallery:
	  * the picked file is decoded, downsampled, recompressed below 400 KB into the cache, and
	  * Base64-encoded from there.
	  */
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        if (requestCode == REQUEST_CAMERA) {
	        	if(resultCode == Activity.RESULT_OK){	    	          
	 	          // ACTION_IMAGE_CAPTURE without an output URI returns only a small bitmap in the
	 	          // "data" extra, so the attachment is that thumbnail.
	 	          mBitmap = (Bitmap) data.getExtras().get("data");
	 	         showImg.setImageBitmap(mBitmap);
	 	 
	 	         Uri tempUri = getImageUri(getApplicationContext(), mBitmap);
	 	 
	 	         // CALL THIS METHOD TO GET THE ACTUAL PATH
	 	         File finalFile = new File(getRealPathFromURI(tempUri));
	 	 
	 	        // finalFile is only printed. The values used later were already set inside
	 	        // getImageUri.
	 	        System.out.println(finalFile);
	 	       Log.v("Image Path : ",""+ captureImagePath);
				Log.i("Image Path : ",""+ convertBase64String);
				}

	        	else	        	
	        		Toast.makeText(this, "Picture was not taken",Toast.LENGTH_SHORT).show();
	        }
	        
	        else if (requestCode == SELECT_FILE) {
	    		if (resultCode == Activity.RESULT_OK) {
	    			
	    			// 400 * 1024 = 409600 bytes. The compression loop below stops at the first
	    			// quality whose JPEG is smaller than this.
	    			final int MAX_IMAGE_SIZE = 400* 1024; // max final file size in bytes

	    			
	    			Uri selectedImageUri = data.getData();
	    			String[] projection = { MediaStore.MediaColumns.DATA };
	    			// Resolves the picked content URI to a file path through the DATA column.
	    			// managedQuery ties the cursor to this activity's lifecycle.
	    			Cursor cursor = managedQuery(selectedImageUri, projection,
	    					null, null, null);
	    			int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
	    			 
	    				cursor.moveToFirst();
	    				
	    				
	    				captureImagePath = cursor.getString(column_index);
	    				Log.v("Image Path : ",""+ captureImagePath);
	    				mBitmap = BitmapFactory.decodeFile(captureImagePath);
	    				// A missing path, or a file the decoder cannot read, ends here with a
	    				// toast. captureImagePath is cleared so submit sends no attachment.
	    				if (captureImagePath == null || mBitmap == null) {
	    					captureImagePath = null;
	    					Toast.makeText(this, "Picture was not taken", Toast.LENGTH_SHORT).show();
	    					return;
	    				}
	    		        showImg.setImageBitmap(mBitmap);
	    		        
	    		     // downsample until the image is below 1024 px in one dimension
	    				if(mBitmap.getWidth() >= 1024 && mBitmap.getHeight() >= 1024){
	    				// Runs only when both sides are at least 1024 px. Each pass raises
	    				// inSampleSize by one and decodes the file again. Example: 3000 x 2000
	    				// decodes at size 2 to 1500 x 1000, whose height is under 1024, so the
	    				// loop stops after one pass. A 4000 x 800 image is not downsampled at all.
	    				BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
	    				bmpOptions.inSampleSize = 1;
	    					while (mBitmap.getWidth() >= 1024 && mBitmap.getHeight() >= 1024) {
	    					bmpOptions.inSampleSize ++;
	    					mBitmap = BitmapFactory.decodeFile(captureImagePath, bmpOptions);
	    					}
	    					Log.d("Resize: ",""+ bmpOptions.inSampleSize);
	    				
	    				}
	    				// compress image
	    				int compressQuality = 104; // quality decreasing by 5 every loop.
	    				// The loop runs at least once because streamLength starts at the limit.
	    				// Quality starts at 104 and drops by 5 before each try, so the tries are
	    				// 99, 94, 89 and so on. The first JPEG under 409600 bytes ends the loop
	    				// and leaves compressQuality at the quality that fit.
	    				int streamLength = MAX_IMAGE_SIZE;
	    				while (streamLength >= MAX_IMAGE_SIZE) {
	    					ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
	    					compressQuality -= 5;
	    					Log.d("Quality: ",""+ compressQuality);
	    					mBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, bmpStream);
	    					
	    					byte[] bmpPicByteArray = bmpStream.toByteArray();
	    					streamLength = bmpPicByteArray.length;
	    					Log.d("Size: ",""+ streamLength);
	    				}
	    				// The compressed JPEG goes to a copy in the cache, so the picked file is
	    				// left as it is and fileToBase64 below encodes the smaller bytes.
	    				File compressedFile = new File(getCacheDir(), new File(captureImagePath).getName());
	    			   // Writes the copy at the quality the loop found, so its size is the one
	    			   // just measured. If the write fails the error is logged. An unreadable
	    			   // cache file then makes fileToBase64 throw an IOException, which is
	    			   // printed, and convertBase64String stays null from the button reset.
	    			   try {
	    								FileOutputStream bmpFile = new FileOutputStream(
	    										compressedFile);
	    								mBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, bmpFile);
	    								bmpFile.flush();
	    								bmpFile.close();
	     
	    							} catch (Exception e) {
	    								e.printStackTrace();
	    								Log.i("Error on saving file","" +e);
	    							}
			    		try {
							// fileToBase64 stores its result in convertBase64String; the value it
							// returns is not used here.
							fileToBase64(compressedFile.getPath());
							} 
						catch(IOException e) 
							{
							e.printStackTrace();
							}
						System.out.println("Image Path : " + captureImagePath);

			    		
	    			

	    		}
	    } 
	    	else {
	    		// Reached only when requestCode matches neither stored code. A cancelled gallery
	    		// pick takes the SELECT_FILE branch and shows nothing.
	    		Toast.makeText(this, "Picture was not taken", Toast.LENGTH_SHORT).show();
	    	}
	 }
	 
	 /*
	     * Get Uri of the Bitmap
	     */
	    public Uri getImageUri(Context inContext, Bitmap inImage) {
	    	// Encodes the bitmap twice. The JPEG at quality 90 in memory becomes
	    	// convertBase64String. MediaStore.insertImage returns a content URI string, which
	    	// becomes captureImagePath and the returned Uri. For a camera shot, file_name is later
	    	// taken from that URI rather than from a file name.
	    	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	        inImage.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
	        
	        captureImagePath = MediaStore.Images.Media.insertImage(inContext.getContentResolver(),
	        		inImage, "Title", null);
	        
	        
	        byte[] ba = bytes.toByteArray();			
			convertBase64String = Base64.encodeBytes(ba);
			Log.v("Image Path : ",""+ convertBase64String);
	        Log.d("path",""+ captureImagePath);
	     
	        return Uri.parse(captureImagePath);
	    }

	    /*
	     * Get Real Path from URI
	     */
	    public String getRealPathFromURI(Uri uri) {
	    	// Returns the DATA column of the first row for the URI. filepath holds the column
	    	// index as text and is only logged; a URI with no DATA column gives index -1.
	    	Cursor cursor = getContentResolver().
	                query(uri, null, null, null, null);
	        cursor.moveToFirst();
	        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
	        String filepath =Integer.toString(idx);
	        Log.d("filepath",""+ filepath);
	        
	        return cursor.getString(idx);
	    }

	    /**
	     * Reads the whole file and Base64-encodes it. It also writes the encoding to the static
	     * convertBase64String, which is what submit sends; the returned value is a second encoding
	     * of the same bytes.
	     */
	    public static String fileToBase64(String path) throws IOException {                
    		
	    	 byte[] bytes = fileToByteArray(path);
	         convertBase64String = Base64.encodeBytes(bytes);
		    	Log.d("Base64",""+ convertBase64String);
	         System.out.print(convertBase64String);
	         return Base64.encodeBytes(bytes);
	    }
	    
	    /**
	     * Sizes the array from File.length cast to int, fills it with one read call, then closes
	     * the stream.
	     */
	    public static byte[] fileToByteArray(String path) throws IOException {
	        File imagefile = new File(path);
	        byte[] data = new byte[(int) imagefile.length()];
	        FileInputStream fis = new FileInputStream(imagefile);
	        fis.read(data);
	        fis.close();
	        return data;
	    }

	

	@Override
	public void onClick(View v) {
		// Both buttons route here. Send validates the form and submits it; Attach opens the image
		// dialog.
		strSummary = edt_IncidentSummary.getText().toString().trim();
		strDescription 	 = edt_IncidentDescription.getText().toString().trim();
		
		if (v.getId() == R.id.btnCreateIncidentSend) {

			// Read again without trim; the length check and the description sent both use this
			// untrimmed text.
			strDescription= edt_IncidentDescription.getText().toString();
			
			// Each failed check shows its own toast, so several can queue up. The request starts
			// only if the combined condition below holds. The messages follow the placeholder
			// texts; for example, category "0" reports "Select Department".
			if(strDescription.length()<=0)
				{Toast.makeText(getApplicationContext(), "Please enter description", Toast.LENGTH_LONG).show();}
			
			if(strLocation.equals("0"))
			{Toast.makeText(getApplicationContext(), "Select Location", Toast.LENGTH_LONG).show();}
			
			if(strUrgency.equals("0"))
			{Toast.makeText(getApplicationContext(), "Select Process", Toast.LENGTH_LONG).show();}
			
			if(strCategory.equals("0"))
			{Toast.makeText(getApplicationContext(), "Select Department", Toast.LENGTH_LONG).show();}
			
			if(strServiceType.equals("0"))
			{Toast.makeText(getApplicationContext(), "Select Queue", Toast.LENGTH_LONG).show();}
			
			if(strServiceItem.equals("0"))
			{Toast.makeText(getApplicationContext(), "Select Issue Type", Toast.LENGTH_LONG).show();}
			
		    // Every check must pass: a non-empty description, and no "0" among the location,
		    // process, category, queue and issue type ids. An empty string is not "0", so a field
		    // that no listener has set passes.
		    if(strDescription.length()>0 && !strLocation.equals("0") && !strUrgency.equals("0") && !strCategory.equals("0") && !strServiceType.equals("0") && !strServiceItem.equals("0"))
			{
		    	try
		    	{
		    		// the attachment name is the last segment of the image path
		    		if (captureImagePath != null) {
		    			    		
		    			// With an image path, pic is sent as 1 and file_name is the last "/"
		    			// segment of captureImagePath. save_Path is cleared first so tokens from
		    			// an earlier attachment do not remain. Example: "/storage/DCIM/a.jpg"
		    			// splits into storage, DCIM and a.jpg, giving a.jpg. For a camera shot the
		    			// path is a content URI, so the name is its last segment, such as 42 in
		    			// ".../images/media/42".
		    			ImageAttachment   = 1;
        				final StringTokenizer stringTokenizer = new StringTokenizer(captureImagePath.trim(),"/");
        				save_Path.clear();
        				while (stringTokenizer.hasMoreElements()) {
        					final String path_response = stringTokenizer.nextElement().toString();
        					save_Path.add(path_response);
        				}
        						imageName = getSave_Path().get(save_Path.size()-1);
        						Log.d("ImageName",""+getSave_Path().get(save_Path.size()-1));
        						new CreateIncidentHttpTask().execute();
        					} 
		    		else
		    					{ 
		    							// No image: pic is 0, while fdata and file_name carry
		    							// whatever convertBase64String and imageName hold, which
		    							// is null after a reset.
		    							ImageAttachment   = 0;
		    							new CreateIncidentHttpTask().execute();
		    					}
		    					
		    					} 
		    					catch (Exception e) 
		    					{  
		    							// Exceptions while preparing the request are shown as a
		    							// toast, and nothing is sent.
		    							Toast.makeText(getApplicationContext(), ""+e.toString(), Toast.LENGTH_LONG).show();    					
		    					}	
		    	
			}
		}
		else if (v.getId() == R.id.btnAttach) 
		{
			DialogAlertAttach();
		}
	}
	

	/**
	 * Spinner adapter for process rows. Count and getItem use the list passed in, while getView
	 * reads incidents_urgency. The task passes that same list, so they agree until the field is
	 * replaced. Observer registration does nothing, so a changed list needs a new adapter, which
	 * each load provides.
	 */
	private class MyAdapterUrgency implements SpinnerAdapter 
	{
		List<IncidentsGetUrgency>data;

		public MyAdapterUrgency(List<IncidentsGetUrgency> data) {
		this.data = data;
		}

		
		public int getCount() {

		    return data.size();
		}

		public Object getItem(int position) {

		      return data.get(position);
		}

		public long getItemId(int position) {

		    return position;
		}

		public int getItemViewType (int i) 
				{
				return android.R.layout.simple_spinner_dropdown_item;
				}
		View v;
		/**
		 * Inflates a new row on every call and ignores convertView. It stores the TextView in
		 * txtViewUrgency, which the urgency listener compares against, so that field names the row
		 * bound last, dropdown rows included.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = inflater.inflate(R.layout.spinner_radio, null);
		txtViewUrgency = (TextView) v.findViewById(R.id.txtBusiness);
		
	    	IncidentsGetUrgency data = incidents_urgency.get(position);
		    
		    txtViewUrgency.setText(data.getIncident_urgency());
		 
	    return v;
		}

		/**
		 * The dropdown uses the same row layout and also updates txtViewUrgency.
		 */
		public View getDropDownView(int position, View convertView,	ViewGroup parent) {
		    return getView(position, convertView, parent);
		}
		
		

		public boolean hasStableIds() {
		    return false;
		}

		public boolean isEmpty() {
		    return false;
		}

		public void registerDataSetObserver(DataSetObserver observer) {
		}

		public void unregisterDataSetObserver(DataSetObserver observer) {
		}

		public int getViewTypeCount() {
		    return 1;
		}

		public void setDropDownViewResource(int resource) {
		}

	}
	
	
	
/**
 * Same shape as MyAdapterUrgency, for the issue-type rows in inc_GetServices. getView sets
 * txtViewServiceItem for the issue-type listener.
 */
private class MyAdapterServiceItem implements SpinnerAdapter 
	{
		List<IncidentsGetServices>data;

		public MyAdapterServiceItem(List<IncidentsGetServices> data) {
		this.data = data;
		}

		
		public int getCount() {

		    return data.size();
		}

		public Object getItem(int position) {

		      return data.get(position);
		}

		public long getItemId(int position) {

		    return position;
		}

		public int getItemViewType (int i) 
				{
				return android.R.layout.simple_spinner_dropdown_item;
				}
		View v;
		public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = inflater.inflate(R.layout.spinner_radio, null);
		txtViewServiceItem = (TextView) v.findViewById(R.id.txtBusiness);
		
	    	IncidentsGetServices data = inc_GetServices.get(position);
		    
		    txtViewServiceItem.setText(data.getIncident_services());
		 
	    return v;
		}

		public View getDropDownView(int position, View convertView,	ViewGroup parent) {
		    return getView(position, convertView, parent);
		}
		
		

		public boolean hasStableIds() {
		    return false;
		}

		public boolean isEmpty() {
		    return false;
		}

		public void registerDataSetObserver(DataSetObserver observer) {
		}

		public void unregisterDataSetObserver(DataSetObserver observer) {
		}

		public int getViewTypeCount() {
		    return 1;
		}

		public void setDropDownViewResource(int resource) {
		}

	}
	

/**
 * Queue rows from Incident_GetServiceType. getView sets txtViewServiceType, which the queue
 * listener compares with the selected row's description.
 */
private class MyAdapterGetServiceType implements SpinnerAdapter { // ADAPTER FOR DATA

	List<IncidentsGetServiceType> data;

	public MyAdapterGetServiceType(List<IncidentsGetServiceType> data) {
		this.data = data;
	}

	public int getCount() {

		return data.size();
	}

	public Object getItem(int position) {

		return data.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public int getItemViewType(int i) {
		return android.R.layout.simple_spinner_dropdown_item;
	}

	View v;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = inflater.inflate(R.layout.spinner_radio, null);

		txtViewServiceType = (TextView) v.findViewById(R.id.txtBusiness);
        
		IncidentsGetServiceType data = Incident_GetServiceType.get(position);

		txtViewServiceType.setText(data.getIncident_Service_Description());

		return v;
	}

	public View getDropDownView(int position, View convertView,ViewGroup parent) {
		return getView(position, convertView, parent);
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isEmpty() {
		return false;
	}

	public void registerDataSetObserver(DataSetObserver observer) {
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
	}

	public int getViewTypeCount() {
		return 1;
	}

	public void setDropDownViewResource(int resource) {
	}

}

/**
 * Location rows from Incidents_GetBusinessImpact. getView sets txtViewtLocation for the location
 * listener.
 */
private class MyAdapterGetBusinessImpact implements SpinnerAdapter { // ADAPTER FOR DATA

	List<IncidentsGetBusinessImpact> data;

	public MyAdapterGetBusinessImpact(List<IncidentsGetBusinessImpact> data) {
		this.data = data;
	}

	public int getCount() {

		return data.size();
	}

	public Object getItem(int position) {

		return data.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public int getItemViewType(int i) {
		return android.R.layout.simple_spinner_dropdown_item;
	}

	View v;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = inflater.inflate(R.layout.spinner_radio, null);

		txtViewtLocation = (TextView) v.findViewById(R.id.txtBusiness);
        
		IncidentsGetBusinessImpact data = Incidents_GetBusinessImpact.get(position);

		txtViewtLocation.setText(data.getIncident_business_impact());

		return v;
	}

	public View getDropDownView(int position, View convertView,ViewGroup parent) {
		return getView(position, convertView, parent);
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isEmpty() {
		return false;
	}

	public void registerDataSetObserver(DataSetObserver observer) {
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
	}

	public int getViewTypeCount() {
		return 1;
	}

	public void setDropDownViewResource(int resource) {
	}

}


/**
 * Category rows from Incident_GetCategory. getView sets txtViewtCategory for the category
 * listener.
 */
private class MyAdapterGetCategory implements SpinnerAdapter { // ADAPTER FOR DATA

	List<IncidentsGetCategory> data;

	public MyAdapterGetCategory(List<IncidentsGetCategory> data) {
		this.data = data;
	}

	public int getCount() {

		return data.size();
	}

	public Object getItem(int position) {

		return data.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public int getItemViewType(int i) {
		return android.R.layout.simple_spinner_dropdown_item;
	}

	View v;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = inflater.inflate(R.layout.spinner_radio, null);

		txtViewtCategory = (TextView) v.findViewById(R.id.txtBusiness);
        
		IncidentsGetCategory data = Incident_GetCategory.get(position);

		txtViewtCategory.setText(data.getIncident_Category());

		return v;
	}

	public View getDropDownView(int position, View convertView,ViewGroup parent) {
		return getView(position, convertView, parent);
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isEmpty() {
		return false;
	}

	public void registerDataSetObserver(DataSetObserver observer) {
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
	}

	public int getViewTypeCount() {
		return 1;
	}

	public void setDropDownViewResource(int resource) {
	}

}

/**
 * Servicing team rows from Incident_GetServicingTeam, which has no placeholder. getView sets
 * txtViewServicingTeam for the team listener.
 */
private class MyAdapterGetServicingTeam implements SpinnerAdapter { // ADAPTER FOR DATA 

	List<IncidentsGetServicingTeam> data;

	public MyAdapterGetServicingTeam(List<IncidentsGetServicingTeam> data) {
		this.data = data;
	}

	public int getCount() {

		return data.size();
	}

	public Object getItem(int position) {

		return data.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public int getItemViewType(int i) {
		return android.R.layout.simple_spinner_dropdown_item;
	}

	View v;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = inflater.inflate(R.layout.spinner_radio, null);

		txtViewServicingTeam = (TextView) v.findViewById(R.id.txtBusiness);
        
		IncidentsGetServicingTeam data = Incident_GetServicingTeam.get(position);

		txtViewServicingTeam.setText(data.getIncident_Servicing_Description());

		return v;
	}

	public View getDropDownView(int position, View convertView,ViewGroup parent) {
		return getView(position, convertView, parent);
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isEmpty() {
		return false;
	}

	public void registerDataSetObserver(DataSetObserver observer) {
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
	}

	public int getViewTypeCount() {
		return 1;
	}

	public void setDropDownViewResource(int resource) {
	}

}
	


	
	
	/**
	 * Sends CreateQCIEE from the static form fields and the image state. onPreExecute clears the
	 * previous result and id and shows a non-cancelable loading dialog. doInBackground stores the
	 * new id in strIncidentId, and onPostExecute closes the dialog and judges success from that
	 * id.
	 */
	public class CreateIncidentHttpTask extends AsyncTask<Void, Void, Void> {
		protected void onPreExecute() 
		{   
			createIncidentDetails.clear();
			strIncidentId = "";
			dialog_loading = new Dialog(CreateQueries.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
		}

		protected Void doInBackground(Void... params) 
		{
			try {

				// Properties are serialized in the order they are added, so this order is the
				// element order of the request body. urgency, business_impact, pic and location
				// are tagged Integer; the rest are tagged String.
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME);

				PropertyInfo pi = new PropertyInfo();				
				pi.setName("userid");
				pi.setValue(strUserType);
				pi.setType(String.class);
				request.addProperty(pi);
				
				PropertyInfo pi2 = new PropertyInfo();				
				pi2.setName("description");
				pi2.setValue(strDescription);
				pi2.setType(String.class);
				request.addProperty(pi2);
				
				PropertyInfo pi3 = new PropertyInfo();				
				pi3.setName("service");
				pi3.setValue(strServiceItem);
				pi3.setType(String.class);
				request.addProperty(pi3);
				
				PropertyInfo pi4 = new PropertyInfo();				
				pi4.setName("urgency");
				// urgency and business_impact are always 1; the user's process choice goes out as
				// project_code further down.
				pi4.setValue(1);
				pi4.setType(Integer.class);
				request.addProperty(pi4);
				
				PropertyInfo pi5 = new PropertyInfo();				
				pi5.setName("business_impact");
				pi5.setValue(1);
				pi5.setType(Integer.class);
				request.addProperty(pi5);
				
				PropertyInfo pi6 = new PropertyInfo();				
				pi6.setName("pic");
				// pic is ImageAttachment as set by onClick: 1 with an image path, otherwise 0.
				pi6.setValue(ImageAttachment);
				pi6.setType(Integer.class);
				request.addProperty(pi6);
				
				PropertyInfo pi7 = new PropertyInfo();				
				pi7.setName("fdata");
				// fdata is the Base64 image, or null when none was prepared.
				pi7.setValue(convertBase64String);
				pi7.setType(String.class);
				request.addProperty(pi7);
				
				PropertyInfo pi8 = new PropertyInfo();				
				pi8.setName("file_name");
				pi8.setValue(imageName);
				pi8.setType(String.class);
				request.addProperty(pi8);
				
				PropertyInfo pi9 = new PropertyInfo();				
				pi9.setName("location");
				pi9.setValue(strLocation);
				pi9.setType(Integer.class);
				request.addProperty(pi9);
				
				PropertyInfo pi10 = new PropertyInfo();				
				pi10.setName("symptom");
				// symptom is strSymptom, the same value GetServicingTeamHttpTask sends.
				pi10.setValue(strSymptom);
				pi10.setType(String.class);
				request.addProperty(pi10);
				
				PropertyInfo pi11 = new PropertyInfo();				
				pi11.setName("project_code");
				pi11.setValue(strUrgency);
				pi11.setType(String.class);
				request.addProperty(pi11);
				
				PropertyInfo pi12 = new PropertyInfo();				
				pi12.setName("cellphone");
				// cellphone is always sent empty.
				pi12.setValue("");
				pi12.setType(String.class);
				request.addProperty(pi12);
				
				

				Log.i("All Soap----!", "" + request);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);

				try {
					httpTransport.call(SOAP_ACTION, envelope);
					envelope.getResponse();
					Log.v("RESPONSE Incident Create:", "" + envelope.getResponse().toString());

					SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerCreateIncident_Insert myRSSHandler = new HanldlerCreateIncident_Insert();
					myXMLReader.setContentHandler(myRSSHandler);
					InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());			
							myXMLReader.parse(new InputSource(istream));			
					createIncidentDetails = myRSSHandler.getIncidentCreateDetails();
					
					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");
					
					 // An empty result makes get(0) throw. The catch only logs it, and
					 // strIncidentId stays empty, as set in onPreExecute.
					 create_IncidentInsertDetails = createIncidentDetails.get(0);
					 strIncidentId = create_IncidentInsertDetails.getIncident_id();
					
				}
				
				catch (Exception e) {
					// Network, SOAP and parse errors land here and are logged. strIncidentId stays
					// as onPreExecute left it.
					String response = e.toString();
					Log.v("Error:", "" + response);					
				}

			} catch (Exception e) 
			{
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void unused) 
		{	 dialog_loading.cancel();
			try {
				
				// Example: id "10452" starts with 1, so the dialog opens and the id is committed
				// under NEW_INCIDENT_ID_SAVE in the NEW_INCIDENT_ID preferences. An empty id, or a
				// text message, matches none of the ten checks and gives the "... ID is not
				// created." toast.
				Log.v("New Incident ID:", "" + strIncidentId); 
				
				// a created query id always starts with a digit
				if(strIncidentId.trim().startsWith("0") || strIncidentId.trim().startsWith("1") || strIncidentId.trim().startsWith("2") || strIncidentId.trim().startsWith("3") || strIncidentId.trim().startsWith("4") || 
						strIncidentId.trim().startsWith("5") || strIncidentId.trim().startsWith("6")|| strIncidentId.trim().startsWith("7")|| strIncidentId.trim().startsWith("8") || strIncidentId.trim().startsWith("9"))
				{
					// The dialog is shown before the id is saved. Both happen within this
					// main-thread callback, before any button press can be handled.
					dialogDisplayIncidentId();
					sp_NewIncidentId = getSharedPreferences("NEW_INCIDENT_ID", MODE_PRIVATE);
					SharedPreferences.Editor incid_id = sp_NewIncidentId.edit();
					incid_id.putString("NEW_INCIDENT_ID_SAVE", strIncidentId);
					incid_id.commit();
				}
				else
				{
					Toast.makeText(getApplicationContext(), strTicketName+" ID is not created.", Toast.LENGTH_LONG).show();
				}
				
				
				}
				
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				

			Log.v("on post execute", "post execute+++");

		}
	}
	

	/***********************
	 * Get Process and Location Task
	 **********************/
	public class GetDepartmentHttpTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Loads process and location one after the other on a single background thread, then
		 * builds both adapters; it shows no loading dialog of its own. If a list failed to load,
		 * its spinner gets an adapter over the previous, possibly empty, list.
		 */
		@Override
		protected void onPreExecute() 
		{
		}

		protected Void doInBackground(Void... params) {

			try {
			get_Process();
		    get_Location();

			
			
			} catch (Exception e) {
			}

			return null;
		}

		protected void onPostExecute(Void unused) {
			try {
				
				// Setting each adapter selects position 0, the placeholder, which the listeners
				// map to "0".
				MyAdapterGetBusinessImpact adapter = new MyAdapterGetBusinessImpact(Incidents_GetBusinessImpact);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_Location.setAdapter(adapter);
			
				MyAdapterUrgency adapter_urg = new MyAdapterUrgency(
						incidents_urgency);
				adapter_urg.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_Urgency.setAdapter(adapter_urg);

			
			}catch (Exception ex) {

				Toast.makeText(
						getApplicationContext(),
						"No data found." + ex.toString(),
						Toast.LENGTH_SHORT).show();
			}
			Log.v("on post execute", "post execute+++");

		}

	}
	
	
	/***********************
	 * Get Categories Task
	 **********************/
	public class GetCategoriesHttpTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Needs strServicingTeam set by the team listener before execute. dialog_loading is one
		 * field for all tasks: each onPreExecute replaces it, and each onPostExecute cancels
		 * whichever dialog it then refers to.
		 */
		@Override
		protected void onPreExecute() 
		{
			dialog_loading = new Dialog(CreateQueries.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
			
		}

		protected Void doInBackground(Void... params) {

			try {
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_CATEGORY);
				PropertyInfo pi = new PropertyInfo();				
				pi.setName("empcode");
				pi.setValue(Affected_Emp_Code);
				// empcode is tagged String here, unlike the Integer tag in the other lookups;
				// order_type is always 1.
				pi.setType(String.class);
				request.addProperty(pi);
				
				PropertyInfo pi1 = new PropertyInfo();				
				pi1.setName("servicing_team");
				pi1.setValue(strServicingTeam);
				pi1.setType(Integer.class);
				request.addProperty(pi1);
				
				PropertyInfo pi2 = new PropertyInfo();				
				pi2.setName("order_type");
				pi2.setValue(1);
				pi2.setType(Integer.class);
				request.addProperty(pi2);				
				
				Log.v("SOAP Object-----------!","" +request);
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				
				HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);

				try {
					
					httpTransport.call(SOAP_ACTION_CATEGORY, envelope);
					envelope.getResponse();
					Log.v("RESPONSE GET CATEGORY:", "" + envelope.getResponse().toString());

					SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerIncidentGetCategory myRSSHandler = new HanldlerIncidentGetCategory();
					myXMLReader.setContentHandler(myRSSHandler);
					InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));
					Incident_GetCategory = myRSSHandler.getIncidents_category();
					
					// The placeholder "Select Department" at index 0, with id "0", keeps list
					// positions aligned with the spinner.
					IncidentsGetCategory array = new IncidentsGetCategory("0", "Select Department");
					Incident_GetCategory.add(0, array);
									
					for (int i = 0; i < Incident_GetCategory.size(); i++) {
						Log.d("this is my array", "arr: " + i+ " " + Incident_GetCategory.get(i).getIncident_Category()+ "\n");
					}
					
					Log.w("RESPONSE SUCCESS URGENCY:", "SUCCESS.............!");
					
				} catch (Exception e) {
					String response = e.toString();
					Log.v("Error:", "" + response);
				}

			} catch (Exception e) {
				try {
					e.printStackTrace();

				} catch (Exception e1) {
				}
			}

			return null;
		}

		protected void onPostExecute(Void unused) {
			dialog_loading.cancel();
			try {
				// Setting the adapter triggers the category listener for position 0, which in turn
				// starts GetServiceTypeHttpTask.
				MyAdapterGetCategory adapter_category = new MyAdapterGetCategory(Incident_GetCategory);
				adapter_category.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_Category.setAdapter(adapter_category);

				

			} catch (Exception ex) 
			{
				Toast.makeText(
						getApplicationContext(),
						"No data found." + ex.toString(),
						Toast.LENGTH_SHORT).show();
			}
			Log.v("on post execute", "post execute+++");

		}

	}
	
		
	/***********************
	 * Get Servicing Team
	 **********************/
	public class GetServicingTeamHttpTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Started from onCreate. Sends empcode, order_type 1 and strSymptom, the same symptom
		 * value the submit request carries. Unlike the other loaders it inserts no placeholder, so
		 * position 0 is a real team and the initial selection picks it.
		 */
		@Override
		protected void onPreExecute() 
		{
			dialog_loading = new Dialog(CreateQueries.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
			super.onPreExecute();
		}
		protected Void doInBackground(Void... params) {

			try {
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_SERVICING_TEAME);
					
				PropertyInfo pi = new PropertyInfo();				
				pi.setName("empcode");
				pi.setValue(Affected_Emp_Code);
				pi.setType(Integer.class);
				request.addProperty(pi);
				
				PropertyInfo pi1 = new PropertyInfo();				
				pi1.setName("order_type");
				pi1.setValue(1);
				pi1.setType(Integer.class);
				request.addProperty(pi1);
				
				PropertyInfo pi2 = new PropertyInfo();				
				pi2.setName("symptom");
				pi2.setValue(strSymptom);
				pi2.setType(String.class);
				request.addProperty(pi2);
				
				
				
				Log.v("SOAP Object-----------!","" +request);
				
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE se= new HttpTransportSE(SOAP_ADDRESS); 

				try {
					se.call(SOAP_ACTION_SERVICING_TEAM, envelope);

					envelope.getResponse();
					Log.v("RESPONSE GET SERVICING TEAMS:", "" + envelope.getResponse().toString());

					SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerIncidentGetServicingTeam myRSSHandler = new HanldlerIncidentGetServicingTeam();
					myXMLReader.setContentHandler(myRSSHandler);
					InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes()) ;
					myXMLReader.parse(new InputSource(istream));
					Incident_GetServicingTeam = myRSSHandler.getIncidents_servicingteam();
					
					Log.w("RESPONSE SUCCESS SERVICES:", "SUCCESS.............!");
					
				}
				
				catch (Exception e) {	
					String response = e.toString();
					Log.v("Error:", "" + response);				
			}
			}

			catch(Exception e){}
			return null;
		}
		protected void onPostExecute(Void unused){

			dialog_loading.cancel();
			try{
				
				// The adapter's first selection runs the team listener, which stores the team id
				// and starts GetCategoriesHttpTask when the bound text matches.
				MyAdapterGetServicingTeam adapter_services_team = new MyAdapterGetServicingTeam(Incident_GetServicingTeam);
				adapter_services_team.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_ServicingTeam.setAdapter(adapter_services_team);
						
			}
			catch(Exception ex){		
				Toast.makeText(getApplicationContext(), "No data found."+ ex.toString(), Toast.LENGTH_SHORT).show();
			}

			Log.v("on post execute", "post execute+++");
			super.onPostExecute(unused);
		}
	}
	
	/*****************
	 * Get Service Items
	 *******************/
	
	public class GetServiceItemHttpTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Loads issue types for strServiceType through GetServiceItemsFromType, parsed with the
		 * service-request handler. This is the last step of the chain.
		 */
		@Override
		protected void onPreExecute() 
		{
			dialog_loading = new Dialog(CreateQueries.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
			super.onPreExecute();
		}


		protected Void doInBackground(Void... params) {

			try {

				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_SERVICES_ITEM);
	
				PropertyInfo pi = new PropertyInfo();				
				pi.setName("empcode");
				pi.setValue(Affected_Emp_Code);
				pi.setType(Integer.class);
				request.addProperty(pi);
				
				PropertyInfo pi1 = new PropertyInfo();				
				pi1.setName("type");
				pi1.setValue(strServiceType);
				pi1.setType(Integer.class);
				request.addProperty(pi1);
				
				PropertyInfo pi2 = new PropertyInfo();				
				pi2.setName("order_type");
				pi2.setValue(1);
				pi2.setType(Integer.class);
				request.addProperty(pi2);
				
				
				Log.v("SOAP-----------!","" +request);
				
				
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE se= new HttpTransportSE(SOAP_ADDRESS); 

				try {
					se.call(SOAP_ACTION_SERVICES_ITEM, envelope);

					envelope.getResponse();
					Log.v("RESPONSE GET SERVICE ITEMS:", "" + envelope.getResponse().toString());

					SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerGetServices myRSSHandler = new HanldlerGetServices();
					myXMLReader.setContentHandler(myRSSHandler);
					InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes()) ;
					myXMLReader.parse(new InputSource(istream));
					inc_GetServices = myRSSHandler.getInc_GetServices();
					
					 // The placeholder "Select Issue Type" with id "0" keeps positions aligned,
					 // and onClick refuses it.
					 IncidentsGetServices array = new IncidentsGetServices("0", "Select Issue Type");
		               inc_GetServices.add(0, array);
		               
				  for (int i = 0; i < inc_GetServices.size(); i++)
				               {
				            	   Log.d("this is my array", "arr: " + i+ " "	+ inc_GetServices.get(i).getIncident_services()+ "\n");
				               }
					
					Log.w("RESPONSE SUCCESS SERVICES:", "SUCCESS.............!");
					
				}catch (Exception e) {
					String response = e.toString();
					Log.v("Error:", "" + response);				
			}
			}

			catch(Exception e){}
			return null;
		}
		protected void onPostExecute(Void unused){
			dialog_loading.cancel();
			try{
				
				MyAdapterServiceItem adapter_services = new MyAdapterServiceItem(inc_GetServices);
				adapter_services.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_ServicesItem.setAdapter(adapter_services);
						
			}
			catch(Exception ex){		
				Toast.makeText(getApplicationContext(), "No data found."+ ex.toString(), Toast.LENGTH_SHORT).show();
			}


				Log.v("on post execute", "post execute+++");

			super.onPostExecute(unused);

		}
	}
	
	
	
	/*****************
	 * Get Service Type
	 *******************/
	
	public class GetServiceTypeHttpTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Loads queues for strCategory, including category "0" when the category placeholder is
		 * selected, and puts "Select Queue" first. Its adapter's initial selection then starts
		 * GetServiceItemHttpTask with type "0".
		 */
		@Override
		protected void onPreExecute() 
		{
			dialog_loading = new Dialog(CreateQueries.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);

			super.onPreExecute();
		}

		protected Void doInBackground(Void... params) {

			try {
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_SERVICES_TYPE);
						
				PropertyInfo pi = new PropertyInfo();				
				pi.setName("empcode");
				pi.setValue(Affected_Emp_Code);
				pi.setType(Integer.class);
				request.addProperty(pi);
				
				PropertyInfo pi1 = new PropertyInfo();				
				pi1.setName("category");
				pi1.setValue(strCategory);
				pi1.setType(Integer.class);
				request.addProperty(pi1);
				
				PropertyInfo pi2 = new PropertyInfo();				
				pi2.setName("order_type");
				pi2.setValue(1);
				pi2.setType(Integer.class);
				request.addProperty(pi2);				
				
				Log.v("SOAP Object-----------!","" +request);
				
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				
				HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);

				try {
					
					httpTransport.call(SOAP_ACTION_SERVICES_TYPE, envelope);
					envelope.getResponse();
					Log.v("RESPONSE GET SERVICE ITEMS:", "" + envelope.getResponse().toString());

					SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerIncidentGetServiceType myRSSHandler = new HanldlerIncidentGetServiceType();
					myXMLReader.setContentHandler(myRSSHandler);
					InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));
					Incident_GetServiceType = myRSSHandler.getIncidents_servicetype();
					
					IncidentsGetServiceType array = new IncidentsGetServiceType("0", "Select Queue");
					Incident_GetServiceType.add(0, array);
									
					for (int i = 0; i < Incident_GetServiceType.size(); i++) {
						Log.d("this is my array", "arr: " + i+ " " + Incident_GetServiceType.get(i).getIncident_Service_Description()+ "\n");
					}
					
					Log.w("RESPONSE SUCCESS SERVICES:", "SUCCESS.............!");
					
				} catch (Exception e) {
					String response = e.toString();
					Log.v("Error:", "" + response);
				}

			} catch (Exception e) {
				try {
					e.printStackTrace();

				} catch (Exception e1) {
				}
			}

			return null;
		}
		protected void onPostExecute(Void unused){
			dialog_loading.cancel();
			try{
				
				MyAdapterGetServiceType adapter_services_type = new MyAdapterGetServiceType(Incident_GetServiceType);
				adapter_services_type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_ServicesType.setAdapter(adapter_services_type);
					
			}
			catch(Exception ex){		
				Toast.makeText(getApplicationContext(), "No data found."+ ex.toString(), Toast.LENGTH_SHORT).show();
			}


				Log.v("on post execute", "post execute+++");

			super.onPostExecute(unused);

		}
	}
	
	
	
	/**
	 * Tokens of the last image path, split on "/". onClick clears and refills it, and its last
	 * entry becomes imageName; getSave_Path returns this same list.
	 */
	private ArrayList save_Path = new ArrayList();
	Object data="Select Process";
	/**
	 * 1 when the submit has an image path, otherwise 0. onClick sets it before
	 * CreateIncidentHttpTask reads it as pic.
	 */
	int ImageAttachment=0;

	public ArrayList getSave_Path() {
		return save_Path;
	}

	}
