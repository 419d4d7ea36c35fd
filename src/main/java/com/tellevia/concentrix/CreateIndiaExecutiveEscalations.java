/*
 * Android screen for raising an escalation. onCreate loads stored settings, binds the form and
 * starts background SOAP lookups, whose parsed lists fill spinners through custom adapters.
 * Spinner listeners copy the chosen entry's id into static string fields, and the servicing-team
 * and category choices chain further lookups for categories and service types. The send button
 * checks those ids and the description, then a phone-number dialog starts CreateIncidentHttpTask,
 * which posts the collected values and shows the returned ticket number when it starts with a
 * digit. Camera or gallery results arrive in onActivityResult, which leaves a Base64 JPEG in a
 * static field for the request.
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
import com.tellevia.advance.incident.XmlHandler.HanldlerIncidentGetDepartment;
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
 * Registered as its own click listener for the send and attach buttons. Network calls are made
 * from AsyncTask.doInBackground, and adapters are bound in onPostExecute on the UI thread.
 */
public class CreateIndiaExecutiveEscalations extends Activity implements View.OnClickListener{
	/**
	 * Static, so it outlives this instance. CreateIncidentHttpTask clears it before each submit
	 * and then replaces it with the parser's list, whose first entry carries the new ticket id.
	 */
	public static List<CreateIncidentInsertDetails> createIncidentDetails = new ArrayList<CreateIncidentInsertDetails>();
	/**
	 * Static list behind the department spinner. get_Department replaces it with the parsed list,
	 * and it is bound as it stands, without a placeholder row.
	 */
	public static List<IncidentsGetDepartment> incident_department = new ArrayList<IncidentsGetDepartment>();
	
	Location currentLocation;
	
	/**
	 * Current attachment bitmap: either the camera thumbnail or the decoded, possibly downsampled
	 * gallery image. It feeds both the preview and the Base64 encoding.
	 */
	Bitmap mBitmap;
	
	//listed variable for create incident
	public String 	SOAP_ADDRESS;
	/**
	 * Form state shared by the listeners, the validation and the create task. Being static, these
	 * keep their values across activity instances; onCreate resets the image fields but not these.
	 * Selection ids use "0" for the placeholder row, which onClick rejects, while an id still at
	 * its initial empty string passes those checks.
	 */
	private static String  strSummary = "";
	private static String  strDescription = "";
	private static String  strIncidentId = "";
	private static String  strServiceType = "";
	private static String  strServicingTeam = "";
	private static String  strServiceItem = "";
	private static String  strLocation = "";
	private static String  strCategory = "";
	private static String  strUrgency = "";
	private static String  strDepartment= "";
	/**
	 * Read from the USERTYPE preference in onCreate and sent as the userid parameter of the create
	 * call.
	 */
	private static String  strUserType ="";
	/**
	 * One loading dialog shared by all tasks that show one. Each onPreExecute replaces it, so any
	 * onPostExecute cancels whichever dialog was created last.
	 */
	Dialog  dialog_loading;
	Dialog dialog;
	/**
	 * Filled first from the form's phone field in onClick and then overwritten by the OK handler
	 * of the phone-number dialog. The dialog's value is what goes out as cellphone.
	 */
	String strPhoneNumber;
	/**
	 * Base64 text of the JPEG attachment, sent as fdata. It is null when nothing is attached, and
	 * it is cleared in onCreate and before each new camera or gallery pick.
	 */
	private static String convertBase64String = null;
	/**
	 * For a gallery pick this is the image file path from MediaStore; for a camera capture it is
	 * the content URI string returned by insertImage. A non-null value is what marks a submission
	 * as carrying an attachment.
	 */
	private static String captureImagePath   = null;
	String camerapathfile;
	String NewIncidentId;
	ProgressDialog pd;
	ProgressDialog pd_inc;
	
	//initialize dialog box layout.
	private TextView txtView;
	/**
	 * Each of these holds the label view of the row its adapter inflated most recently. The
	 * matching spinner listener compares that label with the entry at the selected position before
	 * taking its id.
	 */
	private TextView txtViewtCategory;
	private TextView txtViewtLocation;
	private TextView txtViewUrgency;
	private TextView txtViewDepartment;
	private TextView txtViewServicingTeam;
	private TextView txtViewServiceType;
	private TextView txtViewServiceItem;
	private TextView txtViewHintMgs;
	
	//spinner listed initialize
	private Spinner  spinner_Category;
	private Spinner  spinner_Location;
	private Spinner spinner_Urgency;
	private Spinner spinner_Department;
	private Spinner  spinner_ServicingTeam;
	private Spinner  spinner_ServicesType;
	private Spinner  spinner_ServicesItem;
	
	private EditText edt_IncidentDescription;
	private EditText edt_IncidentSummary;
	private EditText edt_IncidentPhone;
	private EditText edt_EmpolyeeID;
	private EditText edt_EmpolyeeName;
	private Button   btn_CreateIncidentSend;
	private Button   btn_Attach;
	/**
	 * Static handle to the NEW_INCIDENT_ID preferences, assigned when a create call returns a
	 * ticket id.
	 */
	private static SharedPreferences sp_NewIncidentId;
	private Dialog dialog_att;
	
	//shared preference initialize
	SharedPreferences sp_incident_id;
	/**
	 * Preference handles read once in onCreate. Each copies one stored string into the fields
	 * below and falls back to a literal default when the key is missing.
	 */
	SharedPreferences sp_user_type;
	SharedPreferences sp_emp_code;
	SharedPreferences sp_emp_code2;
	SharedPreferences sp_emp_name;
	SharedPreferences sp_newIncidentId;
	SharedPreferences sp_url;
	SharedPreferences sp_name;
	SharedPreferences sp_EmployeeCode;
	
	private static IncidentGetUserInfo incidentGetuserInfo;
	CreateIncidentInsertDetails create_IncidentInsertDetails;
	
	String checkStatus;
	
	/**
	 * Latest parsed lookup lists. The fetch methods replace these references wholesale, and
	 * adapters read the field in getView but their own copy in getCount. A list therefore must not
	 * be replaced after binding without also setting a new adapter.
	 */
	public List<IncidentGetUserInfo> inc_GetUserInfo = new ArrayList<IncidentGetUserInfo>();
	IncidentGetUserInfo incident_GetUserinfo;
	
	public List<IncidentsGetCategory> Incident_GetCategory = new ArrayList<IncidentsGetCategory>();
	public List<IncidentsGetServiceType> Incident_GetServiceType= new ArrayList<IncidentsGetServiceType>();
	public List<IncidentsGetServicingTeam> Incident_GetServicingTeam= new ArrayList<IncidentsGetServicingTeam>();
	public List<IncidentsGetBusinessImpact> Incidents_GetBusinessImpact= new ArrayList<IncidentsGetBusinessImpact>();
	IncidentsGetBusinessImpact incident_GetBussinessImpact;
	public List<IncidentsGetUrgency> incidents_urgency= new ArrayList<IncidentsGetUrgency>();
	public List<IncidentsGetServices> inc_GetServices= new ArrayList<IncidentsGetServices>();
	
	// namespace a soap
	public final	String NAMESPACE 		 	   		= "http://tempuri.org/";
	/**
	 * Each SOAP action is the namespace followed by the operation name. HttpTransportSE.call sends
	 * the action, and the envelope carries a request element named after the operation.
	 */
	public final	String SOAP_ACTION_CATEGORY 	   	= "http://tempuri.org/GetCategory";
	public final	String OPERATION_NAME_CATEGORY     	= "GetCategory";
	
	public final	String SOAP_ACTION_USER_INFO 	   	= "http://tempuri.org/GetUserInfo";
	public final	String OPERATION_NAME_USER_INFO    	= "GetUserInfo";
	
	public final	String SOAP_ACTION_SERVICES_ITEM 	   	= "http://tempuri.org/GetServiceItem";
	public final	String OPERATION_NAME_SERVICES_ITEM    	= "GetServiceItem";
	
	public final	String SOAP_ACTION_SERVICES_TYPE 	   	= "http://tempuri.org/GetServiceType";
	public final	String OPERATION_NAME_SERVICES_TYPE    	= "GetServiceType";
	
	public final	String SOAP_ACTION_SERVICING_TEAM 	   	= "http://tempuri.org/GetServicingTeam";
	public final	String OPERATION_NAME_SERVICING_TEAME    = "GetServicingTeam";
	
	/**
	 * The urgency constants name the GetProcess operation. get_Process uses them, and its results
	 * fill the process spinner.
	 */
	public final	String SOAP_ACTION_URGENCY 	   			= "http://tempuri.org/GetProcess";
	public final	String OPERATION_NAME_URGENCY    		= "GetProcess";
	
	public final	String SOAP_ACTION_LOCATION 	   		= "http://tempuri.org/GetLocation";
	public final	String OPERATION_NAME_LOCATION    		= "GetLocation";
	
	public final	String SOAP_ACTION_DEPARTMENT 			= "http://tempuri.org/GetDepartments";
	public final	String OPERATION_NAME_DEPARTMENT    	= "GetDepartments";
	
	//create incident
	public final	String SOAP_ACTION = "http://tempuri.org/CreateQCIEE";
	/**
	 * Operation used by CreateIncidentHttpTask to submit the escalation.
	 */
	public final	String OPERATION_NAME      	 = "CreateQCIEE";
	
	/**
	 * Shown under the form as guidance on what the description should contain.
	 */
	String strHintMessage = "1. Date when issue was faced\n2. Place of issue, e.g. Operation floor, cafeteria, Cab etc.\n3. Name of the person or ticket number, if you approached someone to resolve this issue.\n4. Attach relevant document, if any.";
	String TELLEVIA_User_Type;
	/**
	 * Employee code sent as empcode by the location, category, service item, service type and
	 * servicing team lookups.
	 */
	String Affected_Emp_Code;
	String Incident_ID;
	String Affected_Emp_Code_Search;
	
	String UserNameType;
	String UserName;
	/**
	 * Code and name of the logged-in user, shown in the employee id and name fields. The create
	 * call sends strUserType as userid instead of these.
	 */
	String EmployeeCode;
	
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.create_executive_escalation);
	        
	        ActionBar mActionBar = getActionBar();
        	mActionBar.setCustomView(R.layout.action_bar_text);
        	mActionBar.setDisplayShowTitleEnabled(false);
        	mActionBar.setDisplayShowCustomEnabled(true);
        	TextView tv = (TextView) findViewById(R.id.mytext);
        	
        	tv.setText("Raise an Escalation");
	        //Shared Preference is used to change or alter URL to your server.
	        sp_url = getSharedPreferences("ConnectURL", Context.MODE_PRIVATE);
	        // Server endpoint for every HttpTransportSE built in this class. It comes from the
	        // ConnectURL preferences, trimmed, and falls back to a literal default if none is
	        // stored.
	        SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
	        Log.v("URL", ""+SOAP_ADDRESS);
	       
	        // Read directly, without keeping the preference handle; this value becomes the userid
	        // in the create request. The same preference is read again below into UserNameType.
	        strUserType = getSharedPreferences("USERTYPE", Context.MODE_PRIVATE).getString("UserType_Save", "TELLEVIA");
	        Log.v("USERTYPE", ""+strUserType.toString());
	        
	        sp_user_type = getSharedPreferences("TELLEVIA_USERTYPE", Context.MODE_PRIVATE);
	        TELLEVIA_User_Type = sp_user_type.getString("TELLEVIA_USERTYPE_SAVE", "iit");
	        
	        sp_incident_id = getSharedPreferences("Inc_ID", Context.MODE_PRIVATE);
	        Incident_ID = sp_incident_id.getString("spf_Inc_ID_Save", "iit");
	        
	        sp_emp_code = getSharedPreferences("Affected_Emp_Code",Context.MODE_PRIVATE);
	        Affected_Emp_Code = sp_emp_code.getString("Affected_Emp_Code_Save", "iit");
	        
	        sp_emp_name = getSharedPreferences("USERTYPE", Context.MODE_PRIVATE);
	        UserNameType = sp_emp_name.getString("UserType_Save", "iit");
	        
	        sp_emp_code2 = getSharedPreferences("CreateUserSearch",Context.MODE_PRIVATE);
	        Affected_Emp_Code_Search = sp_emp_code2.getString("spf_CreateUserSearch_Save", "iit");
	        
	        sp_name = getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
	        UserName = sp_name.getString("USERNAME_SAVE", "iit");
	        
	        //Employee code of the logged-in user
		    sp_EmployeeCode = getSharedPreferences("Employee_Code",Context.MODE_PRIVATE);
		    EmployeeCode = sp_EmployeeCode.getString("EmployeeCode", "iit");
		        
	        // getString returns the supplied default when a key is absent, so none of these reads
	        // yields null because of a missing key, and the toString calls are made on the stored
	        // or default strings.
	        Log.v("V0", ""+TELLEVIA_User_Type.toString());
	        Log.v("V1", ""+Affected_Emp_Code.toString());
	        Log.v("V2", ""+UserNameType.toString());
	        Log.v("V3", ""+Affected_Emp_Code_Search.toString());
	        Log.v("V4", ""+Incident_ID.toString());
	        Log.v("V5", ""+UserName.toString());
	        Log.v("V5", ""+EmployeeCode.toString());
	        
	        // convertBase64String and captureImagePath are static, so without this reset an
	        // attachment picked in an earlier instance would be sent again. mBitmap and imageName
	        // start clean here too.
	        mBitmap = null;
	        convertBase64String = null;
			captureImagePath = null; 
			imageName = null;
	        
	        //status passed in by the launching intent.
	        checkStatus = getIntent().getStringExtra("dialogboxStatus");
	        Log.v("Dialog Yes or No", ""+checkStatus);
	        
			showImg = (ImageView)findViewById(R.id.showImg);
	        edt_IncidentDescription = (EditText)findViewById(R.id.edtIncidentDescription);
	        edt_IncidentSummary = (EditText)findViewById(R.id.edtIncidentSummary);
	        edt_EmpolyeeID = (EditText)findViewById(R.id.edtEmpID);
	        edt_EmpolyeeName = (EditText)findViewById(R.id.edtEmpName);
	        spinner_ServicingTeam = (Spinner)findViewById(R.id.spinnerServicingTeam);
	        spinner_Category = (Spinner)findViewById(R.id.spinnerCategory);
	        spinner_ServicesType = (Spinner)findViewById(R.id.spinnerServicesType);
	        spinner_ServicesItem = (Spinner)findViewById(R.id.spinnerServicesItem);
	        spinner_Department= (Spinner)findViewById(R.id.spinnerDepartment);
	        spinner_Location= (Spinner)findViewById(R.id.spinnerLocation);
	        spinner_Urgency= (Spinner)findViewById(R.id.spinnerUrgency);
	        btn_CreateIncidentSend = (Button)findViewById(R.id.btnCreateIncidentSend);
	        btn_Attach = (Button)findViewById(R.id.btnAttach);
	        edt_IncidentPhone = (EditText)findViewById(R.id.edtPhoneNumber);
	        txtViewHintMgs= (TextView)findViewById(R.id.txthintMessage);
	        // Puts the guidance text under the description field.
	        txtViewHintMgs.setText(strHintMessage);
	        
			// Service items load without a loading dialog, while the department task shows a
			// non-cancelable one. Each list is bound to its spinner in the task's onPostExecute,
			// and a spinner's initial selection then normally reaches its listener.
			new GetServiceItemHttpTask().execute();
			new GetDepartmentHttpTask().execute();

	        // Prefills the employee fields from preferences. The create request does not read
	        // these fields.
	        edt_EmpolyeeID.setText(EmployeeCode.toString());
	        edt_EmpolyeeName.setText(UserName);
	        
	        btn_CreateIncidentSend.setOnClickListener(this);
	        btn_Attach.setOnClickListener(this);
	        // The servicing team spinner is disabled and not focusable, so the user cannot change
	        // its selection by hand.
	        spinner_ServicingTeam.setEnabled(false);
	        spinner_ServicingTeam.setFocusable(false);
	        spinner_Department.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				@Override
				public void onItemSelected(AdapterView<?> parent, View v,
						int pos, long id) {
					try{
						// pos indexes incident_department. An index beyond the list, or a label
						// view that has not been inflated yet, throws; the catch logs it, and
						// strDepartment keeps its previous value.
						IncidentsGetDepartment data = incident_department.get(pos);
						// The id is taken only when the last inflated label equals the entry's
						// name, both trimmed. Otherwise strDepartment is left unchanged.
						if(txtViewDepartment.getText().toString().trim().equals(data.getIncident_department_name().trim())){
							strDepartment = data.getIncident_department_id().toString().trim();
						}	
					}
					catch (Exception ex) {
						ex.printStackTrace();
						Log.i("Error",""+ex);
					}
					
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
	        });
	        
	        spinner_ServicingTeam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				@Override
				public void onItemSelected(AdapterView<?> parent, View v,
						int pos, long id) {
					try{
						IncidentsGetServicingTeam data = Incident_GetServicingTeam.get(pos);
						if(txtViewServicingTeam.getText().toString().trim().equals(data.getIncident_Servicing_Description().trim())){
							// Choosing a team stores its id and starts GetCategoriesHttpTask. That
							// task's onPostExecute picks the first category and then starts
							// GetServiceTypeHttpTask.
							strServicingTeam = data.getIncident_Servicing_id().toString().trim();
							new GetCategoriesHttpTask().execute();
						}						
					}
					catch (Exception ex) {
						ex.printStackTrace();
						Log.i("Error",""+ex);
					}
					
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
	        });
	        
	        spinner_Category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				@Override
				public void onItemSelected(AdapterView<?> parent, View v,
						int pos, long id) {
					try{
						IncidentsGetCategory data = Incident_GetCategory.get(pos);
						if(txtViewtCategory.getText().toString().trim().equals(data.getIncident_Category().trim())){
							strCategory = data.getIncident_Category_Id().toString().trim();
							// A category choice skips the category fetch and starts the service
							// type lookup directly with the new strCategory.
							new GetServiceTypeHttpTask().execute();
						}								
					}
					catch (Exception ex) {
						ex.printStackTrace();
						Log.i("Error",""+ex);
					}
					
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
	        });
	        
	        spinner_Location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				@Override
				public void onItemSelected(AdapterView<?> parent, View v,
						int pos, long id) {
					try{
						// Position 0 is the "Select Location" placeholder with id "0". When the
						// label guard matches, picking it puts strLocation back to "0", and
						// onClick refuses to send.
						IncidentsGetBusinessImpact data = Incidents_GetBusinessImpact.get(pos);
						if(txtViewtLocation.getText().toString().trim().equals(data.getIncident_business_impact().trim())){
							strLocation = data.getIncident_business_impact_id().toString().trim();
						}							
					}
					catch (Exception ex) {
						ex.printStackTrace();
						Log.i("Error",""+ex);
					}
					
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
	        });
	        
	        spinner_Urgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				@Override
				public void onItemSelected(AdapterView<?> parent, View v,
						int pos, long id) {
					try{
						// Index 0 is the "Select Process" placeholder with id "0". The chosen id
						// travels as project_code in the create request, not as urgency.
						IncidentsGetUrgency data = incidents_urgency.get(pos);
						if(txtViewUrgency.getText().toString().trim().equals(data.getIncident_urgency().trim())){
							strUrgency= data.getIncident_urgency_id().toString().trim();
						}							
					}
					catch (Exception ex) {
						ex.printStackTrace();
						Log.i("Error",""+ex);
					}
					
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
	        });
	        
	        spinner_ServicesType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				@Override
				public void onItemSelected(AdapterView<?> parent, View v,
						int pos, long id) {
					try{
						IncidentsGetServiceType data = Incident_GetServiceType.get(pos);
						if(txtViewServiceType.getText().toString().trim().equals(data.getIncident_Service_Description().trim())){
							// The service type id is stored here, and this listener starts no
							// further lookup.
							strServiceType =  data.getIncident_Service_type().toString().trim();
						}							
					}
					catch (Exception ex) {
						ex.printStackTrace();
						Log.i("Error",""+ex);
					}
					
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
	        });
	        
	        spinner_ServicesItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				@Override
				public void onItemSelected(AdapterView<?> parent, View v,
						int pos, long id) {
					try{
						IncidentsGetServices data = inc_GetServices.get(pos);
						if(txtViewServiceItem.getText().toString().trim().equals(data.getIncident_services().trim())){
							// The item's id becomes the service parameter of the create request.
							// Position 0 holds the "Select Issue Type" placeholder added after
							// parsing.
							strServiceItem = data.getIncident_id().toString().trim();
						}							
					}
					catch (Exception ex) {
						ex.printStackTrace();
						Log.i("Error",""+ex);
					}
					
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
	        });
	    }
	    
	   	    /**
	   	     * Shows the ticket number from strIncidentId in a dialog that back presses and outside
	   	     * touches cannot dismiss. Each of its two buttons leaves this screen by starting an
	   	     * activity.
	   	     */
	   	    private void dialogDisplayIncidentId(){
	    	dialog_att = new Dialog(CreateIndiaExecutiveEscalations.this);
    		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
    		dialog_att.setCancelable(false);
    		dialog_att.setContentView(R.layout.custom_dialog_incidentid_attachment);
    		
    		TextView display_inc_id = (TextView)dialog_att.findViewById(R.id.txtDialogIncidentId);
    		display_inc_id.setText("Ticket No :\n"+strIncidentId+"\nhas been created.");
    		Button ok = (Button)dialog_att.findViewById(R.id.btnDialogOk);
    		Button cancel = (Button)dialog_att.findViewById(R.id.btnDialogCancel);
    		
    		ok.setOnClickListener(new View.OnClickListener() {
    	         @Override
    	         public void onClick(View v) {
    	        	 // OK goes to IndiaExecutiveEscalations. If that activity is already on the
    	        	 // back stack, CLEAR_TOP removes the activities above it, this screen
    	        	 // included.
    	        	 Intent in = new Intent(getApplicationContext(), IndiaExecutiveEscalations.class);
    	        	 in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	     		 in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	     		 startActivity(in);
    	        	dialog_att.cancel();
    	         }
    		});
    		
    		cancel.setOnClickListener(new View.OnClickListener() {
   	         @Override
   	         public void onClick(View v) {
   	        	// Cancel relaunches this screen for another escalation. onCreate clears the image
   	        	// state, while the static selection ids keep their last values until the new
   	        	// spinners' listeners assign them.
   	        	Intent iit = new Intent(getApplicationContext(), CreateIndiaExecutiveEscalations.class);
   	     		iit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
   	     		iit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
   	     		startActivity(iit);
   	        	dialog_att.cancel();
   	         }
    		});
   		dialog_att.show();	
	}
	   	
	 /**
	  * Asks for a mobile number before sending. The dialog is cancelable, and dismissing it with
	  * back sends nothing.
	  */
	 private void dialogDisplayMobileNumber(){ 		
    	dialog_att = new Dialog(CreateIndiaExecutiveEscalations.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setCancelable(true);
		dialog_att.setContentView(R.layout.custom_dialog_for_mobile);
		
	
		TextView view = (TextView)dialog_att.findViewById(R.id.txtDialogIncidentId);
		final EditText edt_num = (EditText)dialog_att.findViewById(R.id.txtDialogMobileNo);
		
		// Read when the dialog is built, before the user types. The OK handler reads the field
		// again, and that later value is what is sent.
		strPhoneNumber = edt_num.getText().toString();
		
		Button ok = (Button)dialog_att.findViewById(R.id.btnDialogOk);
		ok.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick(View v) {
					strPhoneNumber = edt_num.getText().toString();
					
					try {
						// An attachment is flagged when captureImagePath is set by a gallery pick
						// or camera capture in this instance. pic is then 1, and file_name is the
						// last segment of the path.
						if(captureImagePath!=null){
							ImageAttachment=1;
							// the file name is the last path segment
							StringTokenizer stringTokenizer = new StringTokenizer(captureImagePath.trim(), "/");
							// save_Path is cleared first so segments from an earlier submission
							// are not counted. Example: "/sdcard/Pictures/a.jpg" splits into
							// sdcard, Pictures and a.jpg, and imageName becomes a.jpg. A path with
							// no segments, such as "/", makes get(-1) throw; the catch turns that
							// into a toast, and no request is sent.
							save_Path.clear();
							while (stringTokenizer.hasMoreElements()) {
								String path_response = stringTokenizer.nextElement().toString();
								save_Path.add(path_response);
								}
								imageName =  getSave_Path().get(save_Path.size()-1);
								System.out.println(getSave_Path().get(save_Path.size()-1) );
								new CreateIncidentHttpTask().execute();
						}else{
							// Without an attachment, pic is 0. fdata and file_name go out as
							// whatever convertBase64String and imageName hold, which is null after
							// onCreate or after a new pick is started.
							ImageAttachment=0;
			        	 	new CreateIncidentHttpTask().execute();
						}


				}
				catch (Exception e) {
					Toast.makeText(getApplicationContext(), ""+e.toString(), Toast.LENGTH_LONG).show();
				}
	     	 // The dialog closes whether or not the request was started.
	     	 dialog_att.cancel();
	         }
		});
		dialog_att.show();
	}
	 
	// Get service urgency
		private void get_Process(){

			// Runs on the background thread of GetDepartmentHttpTask. It calls GetProcess with no
			// parameters, reads the response as a string, SAX-parses it with the urgency handler
			// and replaces incidents_urgency with the handler's list. A failed call or parse is
			// logged and leaves the previous list in place.
			try{
				// Create Request
				SoapObject Gethttp = new SoapObject(NAMESPACE, OPERATION_NAME_URGENCY);

				// Create envelope
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(Gethttp);
				HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
				try{
					httpTransport.call(SOAP_ACTION_URGENCY,envelope);
					envelope.getResponse();
					Log.v("RESPONSE GET SERVICE URGENCY:",""+ envelope.getResponse().toString());

					SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerIncidentGetUrgency myRSSHandler = new HanldlerIncidentGetUrgency();
					myXMLReader.setContentHandler(myRSSHandler);
					// The string form of the response is turned into bytes using the platform
					// default charset and parsed from that stream.
					InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
					InputSource i_s = new InputSource(istream); 
					myXMLReader.parse(i_s);
					incidents_urgency = myRSSHandler.getIncidents_urgency();

					// The placeholder goes in at index 0 so a spinner's initial position maps to
					// id "0", and onClick refuses to send while strUrgency is "0". With three
					// parsed processes the list becomes four entries, with the real ones at
					// positions 1 to 3.
					IncidentsGetUrgency array = new IncidentsGetUrgency("0", "Select Process");
					incidents_urgency.add(0, array);

					for(int i=0; i < incidents_urgency.size(); i++){ 
						Log.d("this is my array","arr: " + i + " " + incidents_urgency.get(i).getIncident_urgency()+ "\n"); 
					}
					Log.w("RESPONSE SUCCESS URGENCY:", "SUCCESS.............!");

				}catch(Exception e){
					String response = e.toString();
					Log.v("Error:", ""+ response);
				}
			}
			catch (Exception ex) {
			}
		}
		

/**
 * Fetches locations for Affected_Emp_Code, replaces Incidents_GetBusinessImpact with the parsed
 * list and inserts a "Select Location" placeholder with id "0" at index 0. GetDepartmentHttpTask
 * calls it after get_Process, on the same background thread.
 */
public void get_Location(){

	try{
		// Create Request
		SoapObject Gethttp = new SoapObject(NAMESPACE, OPERATION_NAME_LOCATION);

		// Property which holds input parameters
		PropertyInfo pi = new PropertyInfo();

		// Set Name
		pi.setName("empcode");

		// Set Value
		pi.setValue(Affected_Emp_Code);

		// Set dataType
		pi.setType(Integer.class);

		// Add the property to request object
		Gethttp.addProperty(pi);
		Log.v("SOAP-----------!", ""+Gethttp);

		// Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Gethttp);
		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
		try{
			httpTransport.call(SOAP_ACTION_LOCATION,envelope);
			envelope.getResponse();
			Log.v("RESPONSE GET Location:",""+ envelope.getResponse().toString());

			SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
			SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
			XMLReader myXMLReader = mySAXParser.getXMLReader();
			HanldlerIncidentGetBusinessImpact myRSSHandler = new HanldlerIncidentGetBusinessImpact();
			myXMLReader.setContentHandler(myRSSHandler);
			InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
			InputSource i_s = new InputSource(istream); 
			myXMLReader.parse(i_s);
			Incidents_GetBusinessImpact = myRSSHandler.getIncidents_GetBusinessImpact();

			IncidentsGetBusinessImpact array = new IncidentsGetBusinessImpact("0", "Select Location");
			Incidents_GetBusinessImpact.add(0, array);

			for(int i=0; i < Incidents_GetBusinessImpact.size(); i++){ 
				Log.d("this is my array","arr: " + i + " " + Incidents_GetBusinessImpact.get(i).getIncident_business_impact()+ "\n"); 
			}
			Log.w("RESPONSE GetBusinessImpact:", "SUCCESS.............!");

		}catch(Exception e){
			String response = e.toString();
			Log.v("Error:", ""+ response);
			// A failed lookup sets strLocation to "0". onClick then shows "Select Location"
			// instead of sending until a real location is picked.
			strLocation = "0";
		}
	}
	catch (Exception ex) {
	}
}

/**
 * Fetches departments with no parameters and replaces the static incident_department. Unlike the
 * process and location lookups, it adds no placeholder row, so position 0 is a real department.
 */
public void get_Department(){

	try{
		// Create Request
		SoapObject Gethttp = new SoapObject(NAMESPACE, OPERATION_NAME_DEPARTMENT);

		// Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Gethttp);
		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
		try{
			httpTransport.call(SOAP_ACTION_DEPARTMENT,envelope);
			envelope.getResponse();
			Log.v("RESPONSE GET Location:",""+ envelope.getResponse().toString());

			SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
			SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
			XMLReader myXMLReader = mySAXParser.getXMLReader();
			HanldlerIncidentGetDepartment myRSSHandler = new HanldlerIncidentGetDepartment();
			myXMLReader.setContentHandler(myRSSHandler);
			InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
			InputSource i_s = new InputSource(istream); 
			myXMLReader.parse(i_s);
			incident_department = myRSSHandler.getIncidents_Department();
			Log.w("RESPONSE GetBusinessImpact:", "SUCCESS.............!");

		}catch(Exception e){
			String response = e.toString();
			Log.v("Error:", ""+ response);
		}
	}
	catch (Exception ex) {
	}
}

	 /**
	  * Lets the user choose camera or gallery. Both buttons launch with request code 1 and record
	  * which source is pending in the static REQUEST_CAMERA and SELECT_FILE fields, which
	  * onActivityResult compares against.
	  */
	 public void DialogAlertAttach(){
		 
		 dialog = new Dialog(CreateIndiaExecutiveEscalations.this);
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog.setContentView(R.layout.alert_dialog_attach);
		 Button tv_yes = (Button)dialog.findViewById(R.id.btnCamera);
		 tv_yes.setOnClickListener(new View.OnClickListener() 
	        {
	          @Override
	          public void onClick(View v) 
	          {
		 			// Clears the previous attachment before launching, so a cancelled capture
		 			// leaves no attachment rather than the old one.
		 			mBitmap = null;
		 	        convertBase64String = null;
		 			captureImagePath = null;
		 			// REQUEST_CAMERA becomes 1 and SELECT_FILE 0, so a result with code 1 matches
		 			// the camera branch.
		 			REQUEST_CAMERA = 1;
		 			SELECT_FILE = 0;
		 			// With no output URI given, ACTION_IMAGE_CAPTURE returns a small bitmap in the
		 			// "data" extra, which onActivityResult reads.
		 			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);							
		 			startActivityForResult(intent, REQUEST_CAMERA);																					
		 			dialog.dismiss();	
	        	  
	          }
	         });


		 Button tv_cancel = (Button)dialog.findViewById(R.id.btnGallery);
		 tv_cancel.setOnClickListener(new View.OnClickListener() 
	        {
	          @Override
	          public void onClick(View v) 
	          {
		 			mBitmap = null;
		 	        convertBase64String = null;
		 			captureImagePath = null;
		 			// Swapping the values makes the gallery's result, which also has code 1, fail
		 			// the camera test (1 != 0) and match SELECT_FILE (1 == 1).
		 			REQUEST_CAMERA = 0;
		 			SELECT_FILE = 1;
		 			Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		 			i.setType("image/*");
		 			// The chooser wraps an ACTION_PICK over external images. The picked item's
		 			// content URI comes back through data.getData().
		 			startActivityForResult(Intent.createChooser(i,"Select File"), SELECT_FILE);	
		 			dialog.cancel();
	        	  
	          }
	         });
		 dialog.show();
	 }

    /**
     * Request codes are chosen at launch time rather than fixed. Both start at 0, and
     * DialogAlertAttach sets exactly one of them to 1.
     */
    private static int REQUEST_CAMERA;
    private static int SELECT_FILE;
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode,Intent data){
	  
	  
	// Branches by comparing the returned code with the two fields set in DialogAlertAttach. A
	// cancelled camera shows a toast, a cancelled gallery pick does nothing, and a code matching
	// neither field shows the same toast.
	if(requestCode == REQUEST_CAMERA){
		if (resultCode == RESULT_OK) {
			 // The thumbnail from the "data" extra becomes both the preview and the source of the
			 // upload.
			 mBitmap = (Bitmap) data.getExtras().get("data");
			 showImg.setImageBitmap(mBitmap); 
			 // Inserting the thumbnail into MediaStore also sets captureImagePath to the new
			 // entry's URI string. That value later marks the submission as having an attachment
			 // and supplies its file name.
			 Uri tempUri = getImageUri(getApplicationContext(), mBitmap);
			 File finalFile = new File(getRealPathFromURI(tempUri));
			 System.out.println(finalFile);
			 BitmapFactory.decodeFile(captureImagePath);
			 
			 ByteArrayOutputStream bao = new ByteArrayOutputStream();
			 // Encoded as JPEG at quality 90 and then as Base64 for the fdata parameter. Returning
			 // here skips the gallery branch and the final toast.
			 mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bao);
			 byte[] ba = bao.toByteArray();
			 convertBase64String = Base64.encodeBytes(ba);
			 Log.v("Image Path : ", ""+convertBase64String);
			 
			 return;
			 
		}else{
			Toast.makeText(this, "Picture was not taken", Toast.LENGTH_SHORT).show();
		}
	}else if (requestCode == SELECT_FILE) {
        	if (resultCode == RESULT_OK) {
        		
        		 // 400 * 1024 = 409600 bytes, the ceiling for the compressed JPEG in the quality
        		 // loop below.
        		 int MAX_IMAGE_SIZE = 400*1024; // Max file size in Bytes
        		 Uri selectedImageUri = data.getData();
                 String[] projection = { MediaStore.MediaColumns.DATA };
                 // Maps the picked content URI to a file path through the DATA column, reading the
                 // first row of the result.
                 Cursor cursor = CreateIndiaExecutiveEscalations.this.managedQuery(selectedImageUri, projection, null, null,  null);
                 int column_index = cursor
                 .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                 cursor.moveToFirst();
                 captureImagePath = cursor.getString(column_index);
                 Log.v("Image Path : ", ""+captureImagePath);
                 
                 mBitmap = BitmapFactory.decodeFile(captureImagePath);
                 // A path that cannot be read or decoded clears captureImagePath, so no attachment
                 // is flagged, and the branch ends with a toast.
                 if (captureImagePath == null || mBitmap == null) {
                         captureImagePath = null;
                         Toast.makeText(this, "Picture was not taken", Toast.LENGTH_SHORT).show();
                         return;
                 }
                 showImg.setImageBitmap(mBitmap);
              
                // If the image is too large, resize it
                if(mBitmap.getWidth() >= 1024 && mBitmap.getHeight() >= 1024) {
                         // Downsampling runs only when width and height are both at least 1024.
                         // Each pass raises inSampleSize by one and decodes the file again.
                         // Example: a 2000x1500 image decodes at sample size 2 to about 1000x750,
                         // which ends the loop after one pass; a 3000x800 image is not resized
                         // because its height is under 1024.
                         BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
                         bmpOptions.inSampleSize = 1; 

                         while(mBitmap.getWidth() >= 1024 && mBitmap.getHeight() >= 1024) {
                                 bmpOptions.inSampleSize++;
                                 mBitmap = BitmapFactory.decodeFile(captureImagePath, bmpOptions);
                         }
                         Log.d("Resize: ",""+bmpOptions.inSampleSize);
                }

                // Starts at 104 because the loop subtracts 5 before compressing, so the qualities
                // tried are 99, 94, 89 and so on. streamLength starts at the limit to force at
                // least one pass. Example: if quality 99 yields 500000 bytes and 94 yields 380000,
                // the loop stops with compressQuality 94, since 380000 < 409600.
                int compressQuality = 104; // quality decreasing by 5 every loop. (start from 99)
                int streamLength = MAX_IMAGE_SIZE;
                while(streamLength >= MAX_IMAGE_SIZE) {
                         ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();

                         compressQuality -= 5;
                         Log.d("Quality: ",""+compressQuality);
                         mBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, bmpStream);
                         byte[] bmpPicByteArray = bmpStream.toByteArray();
                         streamLength = bmpPicByteArray.length;
                         Log.d("Size: ", ""+streamLength);
                }

                try {
                         // Save the resized and compressed file to disk
                         FileOutputStream bmpFile = new FileOutputStream(new File(getCacheDir(), new File(captureImagePath).getName()));
                         // Written to the app cache directory under the picked file's name, at the
                         // quality the loop settled on. A failure here is only logged.
                         mBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality , bmpFile);
                         bmpFile.flush();
                         bmpFile.close();
                } catch (Exception e) {
                         Log.e("Error on saving file","");
                }
                BitmapFactory.decodeFile(captureImagePath);
             
        		ByteArrayOutputStream bao = new ByteArrayOutputStream();
    			// The uploaded bytes are a fresh JPEG of the current bitmap at quality 90,
    			// independent of the quality chosen above, then turned into Base64 text for fdata.
    			mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bao);
    			byte[] ba = bao.toByteArray();
    			convertBase64String = Base64.encodeBytes(ba);
    			Log.v("Image Path : ", ""+convertBase64String);
    			
        System.out.println("Image Path : "+captureImagePath);
         return;

}
}else{
    // Reached when the request code matches neither REQUEST_CAMERA nor SELECT_FILE.
    Toast.makeText(this, "Picture was not taken", Toast.LENGTH_SHORT).show();
}
 
  }
  
  /**
   * Stores the bitmap in MediaStore under the title "Title" and returns the inserted entry's URI.
   * As a side effect, captureImagePath holds that URI string. insertImage returns null when the
   * insert fails.
   */
  public Uri getImageUri(Context inContext, Bitmap inImage) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
      captureImagePath = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
      Log.d("path", ""+captureImagePath);
      return Uri.parse(captureImagePath);
  }
  
  /**
   * Resolves a MediaStore URI to a file path by reading the DATA column of the first row from a
   * query over all columns. The cursor is closed before returning, and the logged value is the
   * column index, not the path.
   */
  public String getRealPathFromURI(Uri uri) {
      Cursor cursor = getContentResolver().query(uri, null, null, null, null);
      cursor.moveToFirst();
      int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
      String filepath = Integer.toString(idx);
      Log.d("filepath", ""+filepath);
      String path = cursor.getString(idx);
      cursor.close();
      return path;
  }
  
  
  /**
   * Reads the whole file and stores its Base64 text in the static convertBase64String as a side
   * effect. It returns an equal Base64 string, encoded again from the same bytes.
   */
  public static String fileToBase64(String path) throws IOException {
      byte[] bytes = fileToByteArray(path);
      convertBase64String = Base64.encodeBytes(bytes);
      Log.d("Base64", ""+convertBase64String);
         System.out.print(convertBase64String);
    return Base64.encodeBytes(bytes);
    

  }

  /**
   * Allocates a buffer of the file's length, cast to int, fills it with one read call and closes
   * the stream. A missing file makes the FileInputStream constructor throw FileNotFoundException.
   */
  public static byte[] fileToByteArray(String path) throws IOException {
    File imagefile = new File(path);
    byte[] data = new byte[(int) imagefile.length()];
    FileInputStream fis = new FileInputStream(imagefile);

    fis.read(data);
    fis.close();
    return data;
  }
  
  /**
   * Both fields are read on any click, including the attach button. For send, the checks run in a
   * fixed order and stop at the first failure, each with its own toast: location, process, issue
   * type, then description. Example: with strLocation "7" and strUrgency "0", the screen shows
   * "Select Process" and nothing is sent.
   */
  @Override
  public void onClick(View v) {
	  strDescription = edt_IncidentDescription.getText().toString().trim();
	  strPhoneNumber = edt_IncidentPhone.getText().toString();	
		  if(v.getId() == R.id.btnCreateIncidentSend){		  
			 // The description is read again without trim, so the text that is sent keeps
			 // surrounding whitespace, while the emptiness check below trims it.
			 strDescription =  edt_IncidentDescription.getText().toString();

					  if(strLocation.equals("0")){
						  Toast.makeText(getApplicationContext(), "Select Location", Toast.LENGTH_LONG).show();
					  }
					  else if(strUrgency.equals("0")){
						  Toast.makeText(getApplicationContext(), "Select Process", Toast.LENGTH_LONG).show();
					  }
					  else if(strServiceItem.equals("0")){
						  Toast.makeText(getApplicationContext(), "Select Issue Type", Toast.LENGTH_LONG).show();
					  }
					  else if(strDescription.trim().length() <= 0){
						  Toast.makeText(getApplicationContext(), "Please enter description", Toast.LENGTH_LONG).show();
					  }
					  else if (strDescription.length()> 0){

				 	  if(strLocation.equals("0")){
						  }
					  if(strUrgency.equals("0")){
					      }
					  if(strServiceItem.equals("0")){
					      }
				 		  else{
				 				  // Passing every check opens the phone-number dialog. The request
				 				  // itself starts from that dialog's OK button.
				 				  dialogDisplayMobileNumber();
				 		}
				  }
				  
		  }
		  else if(v.getId() == R.id.btnAttach){
		        // Attach opens the camera-or-gallery chooser.
		        DialogAlertAttach();
		  }
  }
		  
 /**
  * Returns the live list, not a copy, so callers see the segments of the most recent split.
  */
 public ArrayList getSave_Path() {
	return save_Path;
}
	 /**
	  * Segments of captureImagePath split on '/', rebuilt on each OK in the phone-number dialog.
	  * The last segment is the file name.
	  */
	 private ArrayList save_Path =new ArrayList();
		/**
		 * Sent as pic: 1 when the submission carries an attachment and 0 otherwise. It is set in
		 * the phone-number dialog right before the create task starts.
		 */
		int ImageAttachment ;
	 /**
	  * Declared as Object but holds the file name string taken from captureImagePath, and is sent
	  * as file_name. It stays null unless an attachment has been submitted in this instance.
	  */
	 private Object imageName = null;
	 /**
	  * Preview of the chosen attachment, set from mBitmap in onActivityResult.
	  */
	 private ImageView showImg = null;
	 
  // create urgency array
   private class MyAdapterUrgency implements SpinnerAdapter {
      /**
       * All the adapters below share one pattern. getView inflates a new spinner_radio row on
       * every call and reads from the activity's list field, not from data, so that field and data
       * must be the same list. Each call also reassigns a TextView field, which then holds the
       * label of the most recently inflated row. Observers are ignored, so a changed list reaches
       * its spinner only through a new adapter.
       */
      List<IncidentsGetUrgency> data;
      public MyAdapterUrgency(List<IncidentsGetUrgency> data) {
      this.data = data;
      }
      /**
       * A no-op. Drop-down rows come from getDropDownView, which reuses getView, so the resource
       * the tasks pass has no effect.
       */
      public void setDropDownViewResource(int simple_spinner_dropdown_item) {
 
      }
      public int getCount() 
      { 
      return data.size();
      }
      public Object getItem(int arg0) { 
      return data.get(arg0);
      }
      /**
       * The item id is the position itself.
       */
      public long getItemId(int arg0) 
      { return arg0;
      }
      public int getItemViewType(int arg0)
      {
      return android.R.layout.simple_spinner_dropdown_item;
      }
      public View getView(int position, View convertView, ViewGroup parent) {
      View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spinner_radio, null);
      // This label view is what the urgency listener compares with getIncident_urgency() of the
      // selected entry.
      txtViewUrgency = (TextView)v.findViewById(R.id.txtBusiness);
      IncidentsGetUrgency data = incidents_urgency.get(position);
      txtViewUrgency.setText(data.getIncident_urgency());
      return v;
      }  

      public int getViewTypeCount() { return 1; }
      public boolean hasStableIds() { 
      return false; }
      public boolean isEmpty() { 
      return false; }
      public void registerDataSetObserver(DataSetObserver arg0) {
      }
      public void unregisterDataSetObserver(DataSetObserver arg0) {
      }
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Drop-down rows use the same spinner_radio layout as the closed spinner.
		return getView(position, convertView, parent);
	}
	  }
  
	// create Business Impact array
	private class MyAdapterGetBusinessImpact implements SpinnerAdapter {
      /**
       * Backs the location spinner; labels come from getIncident_business_impact().
       */
      List<IncidentsGetBusinessImpact> data;
      public MyAdapterGetBusinessImpact(List<IncidentsGetBusinessImpact> data) {
      this.data = data;
      }
      public void setDropDownViewResource(int simple_spinner_dropdown_item) {
 
      }
      public int getCount() 
      { 
      return data.size();
      }
      public Object getItem(int arg0) { 
      return data.get(arg0);
      }
      public long getItemId(int arg0) 
      { return arg0;
      }
      public int getItemViewType(int arg0)
      {
      return android.R.layout.simple_spinner_dropdown_item;
      }
      public View getView(int position, View convertView, ViewGroup parent) {
      View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spinner_radio, null);
      // Assigned here so the location listener can compare it with the selected entry's label
      // before taking its id.
      txtViewtLocation = (TextView)v.findViewById(R.id.txtBusiness);
      IncidentsGetBusinessImpact data = Incidents_GetBusinessImpact.get(position);
      txtViewtLocation.setText(data.getIncident_business_impact());
      return v;
      }  

      public int getViewTypeCount() { return 1; }
      public boolean hasStableIds() { 
      return false; }
      public boolean isEmpty() { 
      return false; }
      public void registerDataSetObserver(DataSetObserver arg0) {
      }
      public void unregisterDataSetObserver(DataSetObserver arg0) {
      }
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);
	}
	  }

	//create department get array
	private class MyAdapterGetDepartment implements SpinnerAdapter {
      /**
       * Backs the department spinner; labels come from getIncident_department_name().
       */
      List<IncidentsGetDepartment> data;
      public MyAdapterGetDepartment(List<IncidentsGetDepartment> data) {
      this.data = data;
      }
      public void setDropDownViewResource(int simple_spinner_dropdown_item) {
 
      }
      public int getCount() 
      { 
      return data.size();
      }
      public Object getItem(int arg0) { 
      return data.get(arg0);
      }
      public long getItemId(int arg0) 
      { return arg0;
      }
      public int getItemViewType(int arg0)
      {
      return android.R.layout.simple_spinner_dropdown_item;
      }
      public View getView(int position, View convertView, ViewGroup parent) {
      View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spinner_radio, null);
      // Compared by the department listener with the selected entry's name before strDepartment is
      // set.
      txtViewDepartment = (TextView)v.findViewById(R.id.txtBusiness);
      IncidentsGetDepartment data = incident_department.get(position);
      txtViewDepartment.setText(data.getIncident_department_name());
      return v;
      }  

      public int getViewTypeCount() { return 1; }
      public boolean hasStableIds() { 
      return false; }
      public boolean isEmpty() { 
      return false; }
      public void registerDataSetObserver(DataSetObserver arg0) {
      }
      public void unregisterDataSetObserver(DataSetObserver arg0) {
      }
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);
	}
	  }

	//create category get array
	private class MyAdapterGetCategory implements SpinnerAdapter {
     /**
      * Backs a category list; labels come from getIncident_Category().
      */
     List<IncidentsGetCategory> data;
     public MyAdapterGetCategory(List<IncidentsGetCategory> data) {
     this.data = data;
     }
     public void setDropDownViewResource(int simple_spinner_dropdown_item) {

     }
     public int getCount() 
     { 
     return data.size();
     }
     public Object getItem(int arg0) { 
     return data.get(arg0);
     }
     public long getItemId(int arg0) 
     { return arg0;
     }
     public int getItemViewType(int arg0)
     {
     return android.R.layout.simple_spinner_dropdown_item;
     }
     public View getView(int position, View convertView, ViewGroup parent) {
     View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spinner_radio, null);
     // Compared by the category listener before strCategory is set and the service type lookup
     // starts.
     txtViewtCategory = (TextView)v.findViewById(R.id.txtBusiness);
     IncidentsGetCategory data = Incident_GetCategory.get(position);
     txtViewtCategory.setText(data.getIncident_Category());
     return v;
     }  

     public int getViewTypeCount() { return 1; }
     public boolean hasStableIds() { 
     return false; }
     public boolean isEmpty() { 
     return false; }
     public void registerDataSetObserver(DataSetObserver arg0) {
     }
     public void unregisterDataSetObserver(DataSetObserver arg0) {
     }
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);
	}
	  }

	
	//create servicing team get array
	private class MyAdapterGetServicingTeam implements SpinnerAdapter {
     /**
      * Backs the servicing team spinner; labels come from getIncident_Servicing_Description().
      */
     List<IncidentsGetServicingTeam> data;
     public MyAdapterGetServicingTeam(List<IncidentsGetServicingTeam> data) {
     this.data = data;
     }
     public void setDropDownViewResource(int simple_spinner_dropdown_item) {

     }
     public int getCount() 
     { 
     return data.size();
     }
     public Object getItem(int arg0) { 
     return data.get(arg0);
     }
     public long getItemId(int arg0) 
     { return arg0;
     }
     public int getItemViewType(int arg0)
     {
     return android.R.layout.simple_spinner_dropdown_item;
     }
     public View getView(int position, View convertView, ViewGroup parent) {
     View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spinner_radio, null);
     // Compared by the team listener before strServicingTeam is set and the category lookup
     // starts.
     txtViewServicingTeam = (TextView)v.findViewById(R.id.txtBusiness);
     IncidentsGetServicingTeam data = Incident_GetServicingTeam.get(position);
     txtViewServicingTeam.setText(data.getIncident_Servicing_Description());
     return v;
     }  

     public int getViewTypeCount() { return 1; }
     public boolean hasStableIds() { 
     return false; }
     public boolean isEmpty() { 
     return false; }
     public void registerDataSetObserver(DataSetObserver arg0) {
     }
     public void unregisterDataSetObserver(DataSetObserver arg0) {
     }
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);
	}
	  }
	
	//create servicing type get array
	private class MyAdapterGetServiceType implements SpinnerAdapter {
    /**
     * Backs the service type spinner; labels come from getIncident_Service_Description().
     */
    List<IncidentsGetServiceType> data;
    public MyAdapterGetServiceType(List<IncidentsGetServiceType> data) {
    this.data = data;
    }
    public void setDropDownViewResource(int simple_spinner_dropdown_item) {

    }
    public int getCount() 
    { 
    return data.size();
    }
    public Object getItem(int arg0) { 
    return data.get(arg0);
    }
    public long getItemId(int arg0) 
    { return arg0;
    }
    public int getItemViewType(int arg0)
    {
    return android.R.layout.simple_spinner_dropdown_item;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
    View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spinner_radio, null);
    	IncidentsGetServiceType data = Incident_GetServiceType.get(position);
    	// Compared by the service type listener before strServiceType is set.
    	txtViewServiceType = (TextView)v.findViewById(R.id.txtBusiness);
    	txtViewServiceType.setText(data.getIncident_Service_Description());
    return v;
    }  

    public int getViewTypeCount() { return 1; }
    public boolean hasStableIds() { 
    return false; }
    public boolean isEmpty() { 
    return false; }
    public void registerDataSetObserver(DataSetObserver arg0) {
    }
    public void unregisterDataSetObserver(DataSetObserver arg0) {
    }
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);
	}
	  }

	//create incident get services Item array
	private class MyAdapterServiceItem implements SpinnerAdapter {
     /**
      * Backs the issue type spinner; labels come from getIncident_services().
      */
     List<IncidentsGetServices> data;
     public MyAdapterServiceItem(List<IncidentsGetServices> data) {
     this.data = data;
     }
     public void setDropDownViewResource(int simple_spinner_dropdown_item) {

     }
     public int getCount() 
     { 
     return data.size();
     }
     public Object getItem(int arg0) { 
     return data.get(arg0);
     }
     public long getItemId(int arg0) 
     { return arg0;
     }
     public int getItemViewType(int arg0)
     {
     return android.R.layout.simple_spinner_dropdown_item;
     }
     public View getView(int position, View convertView, ViewGroup parent) {
     View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spinner_radio, null);
     // Compared by the issue type listener before strServiceItem, the service parameter of the
     // create call, is set.
     txtViewServiceItem = (TextView)v.findViewById(R.id.txtBusiness);
     IncidentsGetServices data = inc_GetServices.get(position);
     txtViewServiceItem.setText(data.getIncident_services());
     return v;
     }  

     public int getViewTypeCount() { return 1; }
     public boolean hasStableIds() { 
     return false; }
     public boolean isEmpty() { 
     return false; }
     public void registerDataSetObserver(DataSetObserver arg0) {
     }
     public void unregisterDataSetObserver(DataSetObserver arg0) {
     }
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);
	}
	  }
	
	/**
	 * Create Incident HTTP Call
	 */
	public class CreateIncidentHttpTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {
			createIncidentDetails.clear();
			strIncidentId = "";
			dialog_loading = new Dialog(CreateIndiaExecutiveEscalations.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			// setCancelable(false) keeps back presses and outside touches from closing the loading
			// dialog until onPostExecute cancels it, so the form cannot be used while the request
			// runs.
			dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Builds the CreateQCIEE request from the form state. ksoap2 writes the properties in
			// the order they are added: userid, description, service, urgency, business_impact,
			// pic, fdata, file_name, location, symptom, project_code, cellphone.
			try{
					//Create Request
					SoapObject Gethttp2 = new SoapObject(NAMESPACE,OPERATION_NAME);
					PropertyInfo pi8 = new PropertyInfo();
					   pi8.setName("userid");
					   // userid carries the USERTYPE preference value, not the employee code shown
					   // on the form.
					   pi8.setValue(strUserType);
					   pi8.setType(String.class);
					   Gethttp2.addProperty(pi8);
					    
					PropertyInfo pi = new PropertyInfo();
					   pi.setName("description");
					   pi.setValue(strDescription);
					   pi.setType(String.class);
					   Gethttp2.addProperty(pi);
					 
					PropertyInfo pi2 = new PropertyInfo();
					   pi2.setName("service");
					   pi2.setValue(strServiceItem);
					   pi2.setType(String.class);
					   Gethttp2.addProperty(pi2);
					 
					PropertyInfo pi3 = new PropertyInfo();
					   pi3.setName("urgency");
					   // urgency and business_impact are sent as the fixed value 1. The process
					   // chosen in the form goes out as project_code further down.
					   pi3.setValue(1);
					   pi3.setType(Integer.class);
					   Gethttp2.addProperty(pi3);
					 
					PropertyInfo pi4 = new PropertyInfo();
					   pi4.setName("business_impact");
					   pi4.setValue(1);
					   pi4.setType(Integer.class);
					   Gethttp2.addProperty(pi4);					 
					
					PropertyInfo pi5 = new PropertyInfo();
					pi5.setName("pic");
					   pi5.setValue(ImageAttachment);
					   pi5.setType(Integer.class);
					   Gethttp2.addProperty(pi5);
					
					PropertyInfo pi12 = new PropertyInfo();
					   pi12.setName("fdata");
					   // fdata and file_name carry the Base64 image and its name, or null when
					   // there is no attachment.
					   pi12.setValue(convertBase64String);
					   pi12.setType(String.class);
					   Gethttp2.addProperty(pi12);
					 
					PropertyInfo pi11 = new PropertyInfo();
					   pi11.setName("file_name");
					   pi11.setValue(imageName);
					   pi11.setType(String.class);
					   Gethttp2.addProperty(pi11);

					PropertyInfo pi6 = new PropertyInfo();
					   pi6.setName("location");
					   // location carries the selected id string, typed as Integer for
					   // serialization. onClick stops before this point while the id is the
					   // placeholder "0".
					   pi6.setValue(strLocation);
					   pi6.setType(Integer.class);
					   Gethttp2.addProperty(pi6);
					 
					PropertyInfo pi9 = new PropertyInfo();
					   pi9.setName("symptom");
					   // symptom is the fixed string "4", the same value the servicing team lookup
					   // sends.
					   pi9.setValue("4");
					   pi9.setType(String.class);
					   Gethttp2.addProperty(pi9);
					 
					 PropertyInfo pi19 = new PropertyInfo();
				 		
					   pi19.setName("project_code");
					   pi19.setValue(strUrgency);
					   pi19.setType(String.class);
					   Gethttp2.addProperty(pi19);

					PropertyInfo pi10 = new PropertyInfo();
					   pi10.setName("cellphone");
					   // The phone number from the dialog's field, sent as entered and possibly
					   // empty.
					   pi10.setValue(strPhoneNumber);
					   pi10.setType(String.class);
					   	Gethttp2.addProperty(pi10);
					Log.i("All Soap----!", ""+Gethttp2);

					//Create envelope
					SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope2.dotNet = true;
					envelope2.setOutputSoapObject(Gethttp2);

					HttpTransportSE httpTransport2 = new HttpTransportSE(SOAP_ADDRESS);
					try{
						//Invoke web service and handling the response
						httpTransport2.call(SOAP_ACTION,envelope2);
						envelope2.getResponse();

						Log.v("RESPONSE IEE Create:",""+ envelope2.getResponse().toString());
						//easy parsing....
						SAXParserFactory mySAXParserFactory2 = SAXParserFactory.newInstance();
						SAXParser mySAXParser2 = mySAXParserFactory2.newSAXParser();
						XMLReader myXMLReader2 = mySAXParser2.getXMLReader();
						HanldlerCreateIncident_Insert myRSSHandler2 = new HanldlerCreateIncident_Insert();
						myXMLReader2.setContentHandler(myRSSHandler2);
						InputStream istream2 = new ByteArrayInputStream(envelope2.getResponse().toString().getBytes());
						InputSource i_s2 = new InputSource(istream2); 
						myXMLReader2.parse(i_s2);
						// Only the first entry of the parsed result is used for the ticket id. If
						// the call or parsing fails, the error is logged and strIncidentId stays
						// empty, as set in onPreExecute.
						createIncidentDetails = myRSSHandler2.getIncidentCreateDetails();

						Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");

						create_IncidentInsertDetails = createIncidentDetails.get(0);
						strIncidentId = create_IncidentInsertDetails.getIncident_id();
						
					}catch(Exception e){
						String response2 = e.toString();
						Log.v("Error:", ""+ response2);
					}
					}
					catch (Exception ex) {
						ex.printStackTrace();
					}
					return null;		
		}
		@Override
		protected void onPostExecute(Void result) {
			dialog_loading.cancel();
			try{
			// Example: "10234" opens the ticket dialog and is saved under NEW_INCIDENT_ID_SAVE. An
			// empty id, or one starting with a letter, shows the failure toast instead.
			Log.v("New Incident ID:",""+ strIncidentId);
			// a created ticket id starts with a digit
			if(strIncidentId.trim().startsWith("0") || strIncidentId.trim().startsWith("1") ||strIncidentId.trim().startsWith("2") || strIncidentId.trim().startsWith("3") || strIncidentId.trim().startsWith("4")
					|| strIncidentId.trim().startsWith("5") || strIncidentId.trim().startsWith("6") || strIncidentId.trim().startsWith("7") || strIncidentId.trim().startsWith("8") || strIncidentId.trim().startsWith("9")){
				
				dialogDisplayIncidentId();
				sp_NewIncidentId = getSharedPreferences("NEW_INCIDENT_ID", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor0 = sp_NewIncidentId.edit();
				editor0.putString("NEW_INCIDENT_ID_SAVE", strIncidentId);
				// commit writes synchronously, so the stored id is available as soon as this
				// returns.
				editor0.commit();
			}else{
				Toast.makeText(getApplicationContext(), "IEE ID is not created.", Toast.LENGTH_LONG).show();
			}
			}catch (Exception e) {
				e.printStackTrace();
			}
			Log.v("on post execute", "post execute+++");

		}
	}
	
	/**
	 * Get Categories HTTP Call
	 */
	public class GetCategoriesHttpTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {
			// Replaces the shared loading dialog. This one can be dismissed with back, which hides
			// it without stopping the request.
			dialog_loading = new Dialog(CreateIndiaExecutiveEscalations.this);
        	dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        	dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(true);
			
		}
		@Override
		protected Void doInBackground(Void... params) {
			// Sends empcode typed as String here, servicing_team from strServicingTeam and
			// order_type 1. The parsed list replaces Incident_GetCategory with no placeholder row.
			try{
				//Create Request
				SoapObject Gethttp = new SoapObject(NAMESPACE, OPERATION_NAME_CATEGORY);
				// Property which holds input parameters
				PropertyInfo pi = new PropertyInfo();
				// Set Name
				pi.setName("empcode");
				// Set Value
				pi.setValue(Affected_Emp_Code);
				// Set dataType
				pi.setType(String.class);
				// Add the property to request object
				Gethttp.addProperty(pi);
				
				//Property which holds input parameters
			    PropertyInfo pi1 = new PropertyInfo();
					//Set Name
			    pi1.setName("servicing_team");
					//Set Value
			    pi1.setValue(strServicingTeam);
					// Set dataType
			    pi1.setType(Integer.class);
					// Add the property to request object
				Gethttp.addProperty(pi1);
				
				//Property which holds input parameters
			    PropertyInfo pi2 = new PropertyInfo();
					//Set Name
			    pi2.setName("order_type");
					//Set Value
			    pi2.setValue(1);
					// Set dataType
			    pi2.setType(Integer.class);
					// Add the property to request object
				Gethttp.addProperty(pi2);
				
				Log.v("SOAP Object-----------!", ""+Gethttp);
				// Create envelope
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(Gethttp);
				HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
		
							try{
								httpTransport.call(SOAP_ACTION_CATEGORY,envelope);
								envelope.getResponse();
								Log.v("RESPONSE GET CATEGORY:",""+ envelope.getResponse().toString());
							
								SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
								SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
								XMLReader myXMLReader = mySAXParser.getXMLReader();
								HanldlerIncidentGetCategory myRSSHandler = new HanldlerIncidentGetCategory();
								myXMLReader.setContentHandler(myRSSHandler);
								InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
								InputSource i_s = new InputSource(istream); 
								myXMLReader.parse(i_s);
								Incident_GetCategory = myRSSHandler.getIncidents_category();
								
								Log.w("RESPONSE SUCCESS URGENCY:", "SUCCESS.............!");
							
							}catch(Exception e){
							String response = e.toString();
							Log.v("Error:", ""+ response);
							}
						}
						catch (Exception ex) {
						}
						return null;
					}
					@Override
					protected void onPostExecute(Void result) {
						dialog_loading.cancel();
						try{				
							// Takes the first returned category without waiting for a user choice
							// and starts the service type lookup with it. An empty list makes
							// get(0) throw, so the toast shows and no service type lookup starts;
							// after a failed call, the previous list, if any, is used.
							IncidentsGetCategory data = Incident_GetCategory.get(0);
							strCategory = data.getIncident_Category_Id().toString().trim();
							
							new GetServiceTypeHttpTask().execute();
							
						}catch (Exception ex) {
							Toast.makeText(getApplicationContext(), "No data found."+ex.toString(), Toast.LENGTH_SHORT).show();
						}
						Log.v("on post execute", "post execute+++");		
					}
	}	
	
	
	/**
	 * Loads the process and location lists
	 */
		public class GetDepartmentHttpTask extends AsyncTask<Void, Void, Void>{
			@Override
			protected void onPreExecute() {
				// The non-cancelable loading dialog stays up until the process and location lists
				// are bound.
				dialog_loading = new Dialog(CreateIndiaExecutiveEscalations.this);
				dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog_loading.setContentView(R.layout.processing_alert_box);
				dialog_loading.show();
				dialog_loading.setCancelable(false);
			}
			@Override
			protected Void doInBackground(Void... params) {
				try{
					// Runs both lookups in sequence on this task's thread. Each catches its own
					// errors, so a failed process lookup does not stop the location lookup.
					get_Process();
					get_Location();
				}
				catch (Exception ex) {
				}
				return null;
				}
		
			@Override
			protected void onPostExecute(Void result) {
				dialog_loading.cancel();
				try{
					//Department Get
					MyAdapterGetDepartment adapter_department = new MyAdapterGetDepartment(incident_department);
					adapter_department.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner_Department.setAdapter(adapter_department);

					//Location Get
					MyAdapterGetBusinessImpact adapter = new MyAdapterGetBusinessImpact(Incidents_GetBusinessImpact);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// After the adapter is set, the spinner's initial position 0 is the
					// placeholder. When the label guard matches, its listener sets strLocation to
					// "0".
					spinner_Location.setAdapter(adapter);
					
					//Urgency Get
					MyAdapterUrgency adapter_urg = new MyAdapterUrgency(incidents_urgency);
					adapter_urg.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner_Urgency.setAdapter(adapter_urg);
					
				}catch (Exception ex) {
					Toast.makeText(getApplicationContext(), "No data found."+ex.toString(), Toast.LENGTH_SHORT).show();
				}
				Log.v("on post execute", "post execute+++");		
			}
		}
	
	/**
	 * Loads the service item list
	 */
	
		public class GetServiceItemHttpTask extends AsyncTask<Void, Void, Void>{
			@Override
			protected void onPreExecute() {
				// No loading dialog is shown for this lookup, so it does not touch the shared
				// dialog_loading field.
				super.onPreExecute();
			}
			
			@Override
			protected Void doInBackground(Void... params) {
				// Requests the items for the module string below, with Affected_Emp_Code as
				// empcode typed Integer and mode "1".
				try{
					//Create Request
					SoapObject Gethttp = new SoapObject(NAMESPACE, OPERATION_NAME_SERVICES_ITEM);
					// Property which holds input parameters
					PropertyInfo pi = new PropertyInfo();
					// Set Name
					pi.setName("module");
					// Set Value
					pi.setValue("INDIA EXECUTIVE ESCALATION");
					// Set dataType
					pi.setType(String.class);
					// Add the property to request object
					Gethttp.addProperty(pi);
					
					PropertyInfo pi1 = new PropertyInfo();
					// Set Name
					pi1.setName("empcode");
					// Set Value
					pi1.setValue(Affected_Emp_Code);
					// Set dataType
					pi1.setType(Integer.class);
					// Add the property to request object
					Gethttp.addProperty(pi1);
					
					PropertyInfo pi2 = new PropertyInfo();
					// Set Name
					pi2.setName("mode");
					// Set Value
					pi2.setValue("1");
					// Set dataType
					pi2.setType(String.class);
					// Add the property to request object
					Gethttp.addProperty(pi2);
					
					Log.v("SOAP-----------!", ""+Gethttp);
					// Create envelope
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(Gethttp);
					HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
					try{
						httpTransport.call(SOAP_ACTION_SERVICES_ITEM,envelope);
						envelope.getResponse();
						Log.v("RESPONSE GET SERVICE ITEMS:",""+ envelope.getResponse().toString());
						
						SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
						SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
						XMLReader myXMLReader = mySAXParser.getXMLReader();
						HanldlerGetServices myRSSHandler = new HanldlerGetServices();
						myXMLReader.setContentHandler(myRSSHandler);
						InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
						InputSource i_s = new InputSource(istream); 
						myXMLReader.parse(i_s);
						inc_GetServices = myRSSHandler.getInc_GetServices();
						
						// The "Select Issue Type" placeholder goes to index 0 so the initial
						// selection maps to id "0", which onClick refuses with the same message.
						IncidentsGetServices array = new IncidentsGetServices("0", "Select Issue Type");
						inc_GetServices.add(0, array);
						
						for(int i=0; i < inc_GetServices.size(); i++){ 
							  Log.d("this is my array","arr: " + i + " " + inc_GetServices.get(i).getIncident_services()+ "\n"); 
						}
						Log.w("RESPONSE SUCCESS SERVICES:", "SUCCESS.............!");
						
					}catch(Exception e){
					String response = e.toString();
					Log.v("Error:", ""+ response);
					}
				}
				catch (Exception ex) {
					
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				try{
					// A failed lookup binds the previous list, which starts out empty, so the
					// spinner then shows no rows.
					MyAdapterServiceItem adapter_services = new MyAdapterServiceItem(inc_GetServices);
					adapter_services.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner_ServicesItem.setAdapter(adapter_services);
					
				}catch (Exception ex) {
					Toast.makeText(getApplicationContext(), "No data found."+ex.toString(), Toast.LENGTH_SHORT).show();
				}
				Log.v("on post execute", "post execute+++");
				super.onPostExecute(result);
			}
		}
	
		/**
		 * Loads the service type list
		 */
			public class GetServiceTypeHttpTask extends AsyncTask<Void, Void, Void>{
				@Override
				protected void onPreExecute() {
					
				}
				@Override
				protected Void doInBackground(Void... params) {
					// Sends empcode, category from strCategory and order_type 1. strCategory is
					// read when doInBackground runs, so a later category choice affects only a
					// later task.
					try{
						//Create Request
						SoapObject Gethttp = new SoapObject(NAMESPACE, OPERATION_NAME_SERVICES_TYPE);
						// Property which holds input parameters
						PropertyInfo pi = new PropertyInfo();
						// Set Name
						pi.setName("empcode");
						// Set Value
						pi.setValue(Affected_Emp_Code);
						// Set dataType
						pi.setType(Integer.class);
						// Add the property to request object
						Gethttp.addProperty(pi);
						
						// Property which holds input parameters
					    PropertyInfo pi1 = new PropertyInfo();
							// Set Name
					    pi1.setName("category");
							// Set Value
					    pi1.setValue(strCategory);
							// Set dataType
					    pi1.setType(Integer.class);
							// Add the property to request object
						Gethttp.addProperty(pi1);
						
						// Property which holds input parameters
					    PropertyInfo pi2 = new PropertyInfo();
							// Set Name
					    pi2.setName("order_type");
							// Set Value
					    pi2.setValue(1);
							// Set dataType
					    pi2.setType(Integer.class);
							// Add the property to request object
						Gethttp.addProperty(pi2);
						Log.v("SOAP Object-----------!", ""+Gethttp);
						// Create envelope
						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
						envelope.dotNet = true;
						envelope.setOutputSoapObject(Gethttp);
						HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
						try{
							httpTransport.call(SOAP_ACTION_SERVICES_TYPE,envelope);
							envelope.getResponse();
							Log.v("RESPONSE GET SERVICE TYPE:",""+ envelope.getResponse().toString());
							
							SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
							SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
							XMLReader myXMLReader = mySAXParser.getXMLReader();
							HanldlerIncidentGetServiceType myRSSHandler = new HanldlerIncidentGetServiceType();
							myXMLReader.setContentHandler(myRSSHandler);
							InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
							InputSource i_s = new InputSource(istream); 
							myXMLReader.parse(i_s);
							Incident_GetServiceType = myRSSHandler.getIncidents_servicetype();
							
							// The "Select Queue" placeholder with id "0" goes in at index 0; with
							// four parsed service types the spinner shows five rows.
							IncidentsGetServiceType array = new IncidentsGetServiceType("0", "Select Queue");
							Incident_GetServiceType.add(0, array);
							
							for(int i=0; i < Incident_GetServiceType.size(); i++){ 
								  Log.d("this is my array","arr: " + i + " " + Incident_GetServiceType.get(i).getIncident_Service_Description()+ "\n"); 
							}
							Log.w("RESPONSE SUCCESS SERVICES:", "SUCCESS.............!");
							
						}catch(Exception e){
						String response = e.toString();
						Log.v("Error:", ""+ response);
						}
					}
					catch (Exception ex) {
					}
					return null;
				}
				@Override
				protected void onPostExecute(Void result) {
					try{
						// Each lookup sets a new adapter, which normally returns the spinner's
						// selection to the first row, the placeholder.
						MyAdapterGetServiceType adapter_services_type = new MyAdapterGetServiceType(Incident_GetServiceType);
						adapter_services_type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinner_ServicesType.setAdapter(adapter_services_type);
						
					}catch (Exception ex) {
						Toast.makeText(getApplicationContext(), "No data found."+ex.toString(), Toast.LENGTH_SHORT).show();
					}
					Log.v("on post execute", "post execute+++");
					super.onPostExecute(result);
				}
			}
			
		/**
		 * Loads the servicing team list
		 */
			public class GetServicingTeamHttpTask extends AsyncTask<Void, Void, Void>{
				@Override
				protected void onPreExecute() {
					// Dismissable loading dialog that replaces the shared one, as the category
					// task does.
					dialog_loading = new Dialog(CreateIndiaExecutiveEscalations.this);
		        	dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
		        	dialog_loading.setContentView(R.layout.processing_alert_box);
					dialog_loading.show();
					dialog_loading.setCancelable(true);
					super.onPreExecute();
				}
				@Override
				protected Void doInBackground(Void... params) {
					// Sends empcode, order_type 1 and symptom "4". The parsed teams replace
					// Incident_GetServicingTeam without a placeholder, so position 0 is a real
					// team.
					try{
						//Create Request
						SoapObject Gethttp = new SoapObject(NAMESPACE, OPERATION_NAME_SERVICING_TEAME);
						// Property which holds input parameters
						PropertyInfo pi = new PropertyInfo();
						// Set Name
						pi.setName("empcode");
						// Set Value
						pi.setValue(Affected_Emp_Code);
						// Set dataType
						pi.setType(Integer.class);
						// Add the property to request object
						Gethttp.addProperty(pi);
						
						// Property which holds input parameters
					    PropertyInfo pi1 = new PropertyInfo();
							// Set Name
					    pi1.setName("order_type");
							// Set Value
					    pi1.setValue(1);
							// Set dataType
					    pi1.setType(Integer.class);
							// Add the property to request object
						Gethttp.addProperty(pi1);
						
						// Property which holds input parameters
					    PropertyInfo pi2 = new PropertyInfo();
							// Set Name
					    pi2.setName("symptom");
							// Set Value
					    pi2.setValue("4");
							// Set dataType
					    pi2.setType(String.class);
							// Add the property to request object
						Gethttp.addProperty(pi2);
						
						Log.v("SOAP Object-----------!", ""+Gethttp);
						// Create envelope
						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
						envelope.dotNet = true;
						envelope.setOutputSoapObject(Gethttp);
						HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
						try{
							httpTransport.call(SOAP_ACTION_SERVICING_TEAM,envelope);
							envelope.getResponse();
							Log.v("RESPONSE GET SERVICING TEAMS:",""+ envelope.getResponse().toString());
							
							SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
							SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
							XMLReader myXMLReader = mySAXParser.getXMLReader();
							HanldlerIncidentGetServicingTeam myRSSHandler = new HanldlerIncidentGetServicingTeam();
							myXMLReader.setContentHandler(myRSSHandler);
							InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
							InputSource i_s = new InputSource(istream); 
							myXMLReader.parse(i_s);
							Incident_GetServicingTeam = myRSSHandler.getIncidents_servicingteam();
							
							Log.w("RESPONSE SUCCESS SERVICES:", "SUCCESS.............!");
							
						}catch(Exception e){
						String response = e.toString();
						Log.v("Error:", ""+ response);
						}
					}
					catch (Exception ex) {
					}
					return null;
				}
				@Override
				protected void onPostExecute(Void result) {
					dialog_loading.cancel();
					try{
						// Binds the disabled team spinner. Its initial selection can reach the
						// team listener, which starts the category chain.
						MyAdapterGetServicingTeam adapter_services_team = new MyAdapterGetServicingTeam(Incident_GetServicingTeam);
						adapter_services_team.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinner_ServicingTeam.setAdapter(adapter_services_team);
					}catch (Exception ex) {
						Toast.makeText(getApplicationContext(), "No data found."+ex.toString(), Toast.LENGTH_SHORT).show();
					}
					Log.v("on post execute", "post execute+++");
					super.onPostExecute(result);
				}
			}	
}
