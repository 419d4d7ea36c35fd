/*
 * Runs an Android activity that either shows a saved transport declaration read-only or builds a
 * new declaration form and submits it to a SOAP service. onCreate reads employee, supervisor and
 * earlier-declaration values from separate SharedPreferences files, then branches on the intent's
 * "Annual" extra. For a new form it starts GetLocationHttpTask, which fetches the process and
 * location lists on a background thread and binds them to spinners through the custom adapters at
 * the end. Spinner listeners and the date picker store the chosen ids and dates in shared fields.
 * The Submit handler validates those fields before CreateDeclarationForm sends them and, on a
 * "true" reply, shows a confirmation dialog.
 */
package com.tellevia.concentrix;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.incident.XmlHandler.HanldlerIncidentGetBusinessImpact;
import com.tellevia.advance.incident.XmlHandler.HanldlerIncidentGetUrgency;
import com.tellevia.advance.incident.utils.AnnualRelationshipData;
import com.tellevia.advance.incident.utils.IncidentsGetBusinessImpact;
import com.tellevia.advance.incident.utils.IncidentsGetUrgency;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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

/**
 * The activity is its own click listener for the calendar button and the Submit button; onCreate
 * registers it for both, and onClick tells them apart by view id. Most state lives in fields
 * shared by onCreate, the listeners, the AsyncTask subclasses and the adapters, so the order in
 * which these write the fields matters.
 */
public class DeclarationTransportForm extends Activity implements
		View.OnClickListener {


	/**
	 * Today's year, month index and day, filled on each calendar click and passed to
	 * DatePickerDialog as its starting date; mMonth is zero-based, as Calendar returns it.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	/**
	 * onCreate declares a local Calendar with the same name, so the date work there does not touch
	 * this field.
	 */
	Calendar cal;

	/**
	 * Thirteen relationship rows, built in onCreate from relationID and relationName; both
	 * relation adapters and the relation listener index this list by spinner position.
	 */
	List<AnnualRelationshipData> relation_data = new ArrayList<AnnualRelationshipData>();
	// image
	ImageButton imageButton;

	// Edit Text
	EditText edtStartTime;

	/**
	 * Containers whose visibility the display methods toggle: the date row, the confirmation
	 * checkbox row and the Submit row. The read-only branch hides the last two.
	 */
	LinearLayout llhideDate, llhideCheckbox, llhideSubmited;

	Dialog dialog_loading, dialog_att;
	TextView txtDate, txtEmpName, txtEmpID;
	TextView txtSuperID, txtSuperName, txtTransportDate;
	Button btnSubmit;
	CheckBox checkBox;
	String Affected_Emp_Code, UserNameType, Affected_Emp_Code_Search, UserName, EmployeeCode,
			SupervisorId, SupervisorName, MySupervisorName, TodaySubmissionDate, TransportDate,
			SeleclTranpostDate, currentDate, SubmissionDate, strType,
			checkAnnual, checkPosition, date, DeclarationType, Contact_Name, Contact_No,
			Contact_Relation, LocationNo, ProcessName;

	/**
	 * Form inputs. edtDate is bound to the start-date field and shows the chosen transport date as
	 * dd-MMM-yyyy. The location and process fields replace the spinners when a saved declaration
	 * is shown.
	 */
	EditText edtDate, edtStartDate, edtContatctName, edtContactNum,
			edtLocationName, edtProcessName;
	/**
	 * Display form of the transport date: today as dd-MMM-yyyy from onCreate, the picked date
	 * after onDateSet, or just the year once textDisplayAnnualAdhoc takes its "1" branch.
	 */
	String strTaranportDate;
	Spinner spinnerRelation, spinnerLocation, spinner_Process;

	/**
	 * Location rows with ids. get_Location or get_LocationDetails replace the whole list when a
	 * fetch succeeds, and both location adapters and the location listener read it. The list
	 * starts empty, which GetLocationHttpTask's onPostExecute treats as a failed fetch.
	 */
	public List<IncidentsGetBusinessImpact> Incidents_location = new ArrayList<IncidentsGetBusinessImpact>();
	/**
	 * Process rows with ids. get_Process replaces the list when its fetch succeeds and puts a
	 * "Select Process" row with id "0" first.
	 */
	public List<IncidentsGetUrgency> incidents_process = new ArrayList<IncidentsGetUrgency>();
	/**
	 * Each adapter's getView overwrites one of these with the TextView of the row it just built.
	 * The location and process listeners compare that text with the selected item.
	 */
	TextView txtViewtRelation, txtViewtLocation, txtViewProcess, txtAnnual;
	/**
	 * One preference handle per stored value; onCreate opens each file in MODE_PRIVATE and reads a
	 * single key from it.
	 */
	SharedPreferences sp_url, sp_emp_code, sp_emp_name, sp_newIncidentId,
			sp_emp_code2, sp_name, sp_EmployeeCode, sp_SupervisorId,
			sp_MySupervisorId, sp_SupervisorName, sp_SubmitedDate, sp_TransportDate,
			sp_Declaration, sp_ContactName, sp_ContactNumber, sp_Relation,
			sp_Location, sp_Process;

	/**
	 * strRelation, strLocation and strProcess hold the ids picked in the three spinners, with "0"
	 * for the prompt row. strContactName and strContactNum are copied from the inputs on Submit.
	 * Date holds the picked date as dd/MM/yyyy.
	 */
	String strContactName, strContactNum, strRelation, strLocation, strProcess,
			strDateTime, strStartDate, strEndDate, strStartTime, strEndTime,
			NewIncidentId, strCurrentDate, Date,strSelectDate;

	String Time;

	/**
	 * Trimmed reply of the create call, compared with "true" in onPostExecute. It is assigned only
	 * when the call completes, so it stays null until the first completed call.
	 */
	String strResponse;
	/**
	 * Four-digit year taken from today's dd/MM/yyyy string. The "1" branch of
	 * textDisplayAnnualAdhoc shows it and also copies it into strTaranportDate.
	 */
	String resultYear;

	String camerapathfile;

	/**
	 * Static, so the value read in onCreate is shared by every instance of the activity; in the
	 * code shown it is only logged.
	 */
	private static String strUserType = "";
	// SOAP SERVICE
	public String SOAP_ADDRESS;   
	/**
	 * SOAP action and operation name pairs for the three service calls, all in NAMESPACE below.
	 * SOAP_ADDRESS, read from preferences in onCreate, is the endpoint for each call.
	 */
	public final String SOAP_ACTION_INS = "http://tempuri.org/CreateTransportDetails";
	public final String OPERATION_NAME_INS = "CreateTransportDetails";
	public final String SOAP_ACTION_LOCATION = "http://tempuri.org/GetLocation";
	public final String OPERATION_NAME_LOCATION = "GetLocation";
	public final String SOAP_ACTION_URGENCY = "http://tempuri.org/GetProcess";
	public final String OPERATION_NAME_URGENCY = "GetProcess";
	public final String NAMESPACE = "http://tempuri.org/";


	/**
	 * pos is the saved relation index parsed in onCreate and read by
	 * MyAdapterGetRelationDetails.getView.
	 */
	int pos, posLocation;

	/**
	 * Parallel to relationName: index i pairs relationID[i] with relationName[i], so the two
	 * arrays must keep the same length, 13. Index 0 is the prompt row, and its id "0" is the value
	 * the Submit check rejects.
	 */
	String relationID[] = { "0", "1", "2", "3", "4", "5", "6", "7", "8",
			"9", "10", "11", "12" };
	String[] relationName = { "Emergency Contact Relationship", "Brother",
			"Sister", "Daughter", "Son", "Father", "Mother", "Friend",
			"Grand Father", "Grand Mother", "In-Law", "Spouse", "Other" };

	/**
	 * Loads stored values, picks read-only or new-form mode from the "Annual" extra, binds views
	 * and spinners, and registers the listeners. The mode decides whether any network call runs:
	 * only the new-form branch starts GetLocationHttpTask.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.declaration_transport_form);

		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_text);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		((TextView) findViewById(R.id.mytext)).setText("Transport Form");

		sp_url = this.getSharedPreferences("ConnectURL", Context.MODE_PRIVATE);
		// Endpoint for every SOAP call in this class, trimmed of surrounding whitespace. When the
		// key is absent, the default string is used as it is.
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
		Log.v("URL", "" + SOAP_ADDRESS);

		SharedPreferences sp_Type = this.getSharedPreferences("USERTYPE", Context.MODE_PRIVATE);
		strUserType = sp_Type.getString("UserType_Save", "TELLEVIA");

		Log.v("USERTYPE", "" + strUserType.toString());

		sp_emp_code = this.getSharedPreferences("Affected_Emp_Code", Context.MODE_PRIVATE);
		// Affected_Emp_Code is sent as empcode by get_Location and as emp_code by
		// CreateDeclarationForm.
		Affected_Emp_Code = sp_emp_code.getString("Affected_Emp_Code_Save",
				"iit");
		// Reads the same file and key as strUserType above, with a different default.
		sp_emp_name = this.getSharedPreferences("USERTYPE", Context.MODE_PRIVATE);
		UserNameType = sp_emp_name.getString("UserType_Save", "iit");

		sp_emp_code2 = this.getSharedPreferences("CreateUserSearch", Context.MODE_PRIVATE);
		Affected_Emp_Code_Search = sp_emp_code2.getString(
				"spf_CreateUserSearch_Save", "iit");

		sp_name = this.getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
		UserName = sp_name.getString("USERNAME_SAVE", "iit");

		// Employee code, user name, supervisor id and supervisor name are shown in the same text
		// views in both modes.
		sp_EmployeeCode = this.getSharedPreferences("Employee_Code", Context.MODE_PRIVATE);
		EmployeeCode = sp_EmployeeCode.getString("EmployeeCode", "iit");

		sp_SupervisorId = this.getSharedPreferences("Supervisor_Id", Context.MODE_PRIVATE);
		SupervisorId = sp_SupervisorId.getString("SupervisorId", "iit");

		sp_SupervisorName = this.getSharedPreferences("Supervisor_Name", Context.MODE_PRIVATE);
		SupervisorName = sp_SupervisorName.getString("SupervisorName", "iit");

		// new value Details
		sp_Declaration = this.getSharedPreferences("Declaration_Type", Context.MODE_PRIVATE);
		// Values of an earlier declaration, used only in the read-only branch. DeclarationType
		// picks the letter in textDisplayAnnualAdhocForDetails, and Contact_Relation must parse as
		// an integer there.
		DeclarationType = sp_Declaration.getString("DeclarationType", "iit");
		Log.v("DeclarationType", "" + DeclarationType.toString());

		sp_ContactName = this.getSharedPreferences("Contact_Name", Context.MODE_PRIVATE);
		Contact_Name = sp_ContactName.getString("ContactName", "iit");
		Log.v("Contact_Name", "" + Contact_Name.toString());

		sp_ContactNumber = this.getSharedPreferences("Contact_No", Context.MODE_PRIVATE);
		Contact_No = sp_ContactNumber.getString("ContactNo", "iit");
		Log.v("Contact_No", "" + Contact_No.toString());

		sp_Relation = this.getSharedPreferences("Contact_Relation", Context.MODE_PRIVATE);
		Contact_Relation = sp_Relation.getString("ContactRelation", "iit");
		Log.v("Contact_Relation", "" + Contact_Relation.toString());

		sp_SubmitedDate = this.getSharedPreferences("Submission_Date", Context.MODE_PRIVATE);
		// These dates default to "Nil" rather than the default used above, so a missing value
		// shows that word in the read-only letter.
		SubmissionDate = sp_SubmitedDate.getString("SubmissionDate", "Nil");
		Log.v("SubmissionDate", "" + SubmissionDate.toString());

		sp_TransportDate = this.getSharedPreferences("Transport_Date", Context.MODE_PRIVATE);
		TransportDate = sp_TransportDate.getString("TransportDate", "Nil");
		Log.v("TransportDate", "" + TransportDate.toString());

		sp_Location = this.getSharedPreferences("Location_Name", Context.MODE_PRIVATE);
		LocationNo = sp_Location.getString("LocationName", "Nil");
		Log.v("Location", "" + LocationNo.toString());

		sp_Process = this.getSharedPreferences("Process_Name", Context.MODE_PRIVATE);
		ProcessName = sp_Process.getString("ProcessName", "Nil");
		Log.v("ProcessName", "" + ProcessName.toString());

		// Builds relation_data in array order. The inner loop logs the whole list after each add,
		// so thirteen adds write 1 + 2 + ... + 13 = 91 log entries.
		for (int i = 0; i < relationID.length; i++) {
			AnnualRelationshipData array = new AnnualRelationshipData(
					relationID[i], relationName[i]);
			relation_data.add(array);

			for (int j = 0; j < relation_data.size(); j++) {
				Log.d("this", j + " "
						+ relation_data.get(j).relation_id + "\n"
						+ relation_data.get(j).relation_name);
			}
		}
		

		Log.v("V1", "" + Affected_Emp_Code.toString());
		Log.v("V2", "" + UserNameType.toString());
		Log.v("V3", "" + Affected_Emp_Code_Search.toString());
		Log.v("V4", "" + UserName.toString());
		Log.v("V5", "" + EmployeeCode.toString());
		Log.v("V6", "" + SupervisorId.toString());
		Log.v("V7", "" + SupervisorName.toString());
		
		Intent iPass = getIntent();

		// The equals calls here and in textDisplayAnnualAdhoc need the "Annual" extra to be
		// present; without it they throw a NullPointerException.
		checkAnnual = iPass.getStringExtra("Annual");
		
		DateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
		// Get the date today using Calendar object.
		Calendar cal = Calendar.getInstance();
		// Adding zero days leaves the date unchanged. This local cal shadows the field with the
		// same name.
		cal.add(Calendar.DATE, 0);
		// SimpleDateFormat built without a Locale uses the device default. This dd/MM/yyyy form is
		// the one later sent as not_avail_date.
		strCurrentDate = fmt.format(cal.getTime());
		Log.i("Current Date : ", "" + strCurrentDate);

		// SeleclTranpostDate starts as today, so a form submitted without picking a date sends
		// today's date.
		SeleclTranpostDate = strCurrentDate;
		Log.i("Respose", "" + SeleclTranpostDate);

		// TodaySubmissionDate
		DateFormat fmt1 = new SimpleDateFormat("dd-MMM-yyyy");
		// Formats the same instant as strCurrentDate, with an abbreviated month name for display;
		// MMM follows the default locale.
		TodaySubmissionDate = fmt1.format(cal.getTime());
		System.out.println("Today : " + TodaySubmissionDate);

		// The display date starts as today, so the dated letter quotes today until another date is
		// picked.
		strTaranportDate = TodaySubmissionDate;

		// Keeps the text after the last slash, which for a dd/MM/yyyy string is the four-digit
		// year.
		resultYear = strCurrentDate.substring(strCurrentDate.lastIndexOf("/") + 1);
		
		Log.i("resultYear : ", "" + resultYear);

		txtDate = (TextView) findViewById(R.id.txtDate);
		txtEmpID = (TextView) findViewById(R.id.txtEmpID);
		txtEmpName = (TextView) findViewById(R.id.txtEmpName);
		txtSuperID = (TextView) findViewById(R.id.txtSupervisorId);
		txtSuperName = (TextView) findViewById(R.id.txtSupervisorName);
		txtTransportDate = (TextView) findViewById(R.id.txtTransportDate);
		spinnerLocation = (Spinner) findViewById(R.id.spinnerLocation);
		spinner_Process = (Spinner) findViewById(R.id.spinnerProcess);
		spinnerRelation = (Spinner) findViewById(R.id.spinnerRelation);

		checkBox = (CheckBox) findViewById(R.id.saveCheckBox);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);

		llhideDate = (LinearLayout) findViewById(R.id.hideDateTime);
		llhideCheckbox = (LinearLayout) findViewById(R.id.llCheckBoox);
		llhideSubmited = (LinearLayout) findViewById(R.id.llSubmitButton);

		edtDate = (EditText) findViewById(R.id.edtStartDate);

		edtContatctName = (EditText) findViewById(R.id.edtContactName);
		edtContactNum = (EditText) findViewById(R.id.edtContactNumber);
		edtLocationName = (EditText) findViewById(R.id.edtLocation);
		edtProcessName = (EditText) findViewById(R.id.edtProcess);
		txtAnnual = (TextView) findViewById(R.id.txtAnnual);
		imageButton = (ImageButton) findViewById(R.id.ImgCaledarStartDate);

		// "MyDeclaration" selects read-only display of the stored declaration. Any other value
		// builds a new form, and textDisplayAnnualAdhoc reads that value again.
		if (checkAnnual.equals("MyDeclaration")) {
			txtDate.setText(SubmissionDate);
			txtEmpID.setText(EmployeeCode);
			txtEmpName.setText(UserName);
			txtSuperID.setText(SupervisorId);
			txtSuperName.setText(SupervisorName);
			edtContatctName.setText(Contact_Name);
			edtContactNum.setText(Contact_No);
			edtLocationName.setText(LocationNo);
			edtProcessName.setText(ProcessName);

			// Read-only mode shows the stored location and process names as plain text and hides
			// the spinners, so no fetch is started.
			edtProcessName.setVisibility(View.VISIBLE);
			edtLocationName.setVisibility(View.VISIBLE);
			spinnerLocation.setVisibility(View.GONE);
			spinner_Process.setVisibility(View.GONE);

			textDisplayAnnualAdhocForDetails();
			llhideCheckbox.setVisibility(View.GONE);
			llhideSubmited.setVisibility(View.GONE);
			
			// Turning off focus keeps these fields from taking input; the relation spinner is
			// disabled instead.
			edtContatctName.setFocusable(false);
			edtContactNum.setFocusable(false);
			spinnerRelation.setEnabled(false);
			edtLocationName.setFocusable(false);
			edtProcessName.setFocusable(false);
			
			String relation = Contact_Relation;
		
			// Contact_Relation must be a decimal string from 0 to 12. parseInt throws on anything
			// else, and MyAdapterGetRelationDetails uses pos as an index into relation_data.
			pos = Integer.parseInt(relation);
			MyAdapterGetRelationDetails adapter = new MyAdapterGetRelationDetails(
					relation_data);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerRelation.setAdapter(adapter);
			
		} else {
			// Starting from an empty list means a failed location fetch leaves it empty, which
			// GetLocationHttpTask's onPostExecute then reports.
			Incidents_location.clear();

			txtDate.setText(TodaySubmissionDate);
			txtEmpID.setText(EmployeeCode);
			txtEmpName.setText(UserName);
			txtSuperID.setText(SupervisorId);
			txtSuperName.setText(SupervisorName);
			// Seeds the date field with today's display date before any date is picked.
			edtDate.setText(strTaranportDate);

			llhideCheckbox.setVisibility(View.VISIBLE);
			llhideSubmited.setVisibility(View.VISIBLE);

			edtLocationName.setVisibility(View.GONE);
			edtProcessName.setVisibility(View.GONE);
			// Runs asynchronously: the location and process spinners get their adapters only in
			// onPostExecute, after both fetches finish.
			new GetLocationHttpTask().execute();
			// Sets strType and the date row's visibility before any submit can happen.
			textDisplayAnnualAdhoc();

			
			MyAdapterGetRelation adapter = new MyAdapterGetRelation(relation_data);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerRelation.setAdapter(adapter);
		}
		// Both relation adapters are built on relation_data, so the selected position indexes it
		// directly, and strRelation gets the matching id, which is "0" for the prompt row.
		spinnerRelation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				AnnualRelationshipData data = relation_data .get(position);
				data.getRelation_Name().toString();
				strRelation = data.getRelation_Id().toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Stores the location id only when the selected item's label equals the text in
		// txtViewtLocation, the TextView of the row the adapter drew most recently. Otherwise
		// strLocation keeps its earlier value.
		spinnerLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int pos, long id) {
				// An index past the end of the list, or a null view field, throws inside this try
				// and is only logged, leaving strLocation unchanged.
				try {
					IncidentsGetBusinessImpact data = Incidents_location.get(pos);
					if (txtViewtLocation.getText().toString().trim()
							.equals(data.getIncident_business_impact().trim())) {
						strLocation = data.getIncident_business_impact_id()
								.toString().trim();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					Log.i("Error", "" + ex);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) { 
			}
		});
		// Matches the same way as the location listener, but uses txtViewProcess and
		// incidents_process and writes strProcess.
		spinner_Process.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int pos, long id) {
				try {
					IncidentsGetUrgency data = incidents_process.get(pos);
					if (txtViewProcess.getText().toString().trim()
							.equals(data.getIncident_urgency().trim())) {
						strProcess = data.getIncident_urgency_id().toString()
								.trim();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					Log.i("Error", "" + ex);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		imageButton.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
	}

	/**
	 * Fetches locations for the affected employee with the GetLocation operation and parses the
	 * reply. It runs on GetLocationHttpTask's background thread. On success it replaces
	 * Incidents_location and puts a placeholder row first; on any failure it logs and leaves the
	 * list as it was.
	 */
	public void get_Location() {
		try {
			SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_LOCATION);
			PropertyInfo pi = new PropertyInfo();
			pi.setName("empcode");
			pi.setValue(Affected_Emp_Code);
			// The property is tagged Integer while its value is the stored string.
			pi.setType(Integer.class);
			request.addProperty(pi);
			Log.v("SOAP-----------!", "" + request);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// dotNet switches ksoap2 to its .NET-compatible encoding of the request body.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);

			try { 
				se.call(SOAP_ACTION_LOCATION, envelope);
				// The text form of the reply is treated as an XML document and streamed through a
				// SAX parser, and the handler collects the rows.
				envelope.getResponse();
				Log.v("RESPONSE GET Location:", ""+ envelope.getResponse().toString());
				SAXParserFactory mySAXParserFactory = SAXParserFactory
						.newInstance();
				SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
				XMLReader myXMLReader = mySAXParser.getXMLReader();
				HanldlerIncidentGetBusinessImpact myRSSHandler = new HanldlerIncidentGetBusinessImpact();
				myXMLReader.setContentHandler(myRSSHandler);
				// getBytes uses the platform default charset to turn the reply text into bytes for
				// the parser.
				InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
						myXMLReader.parse(new InputSource(istream));
				Incidents_location = myRSSHandler.getIncidents_GetBusinessImpact();
				// The placeholder has id "0", the value the Submit check treats as no location
				// chosen. It sits at index 0, so the spinner starts on it.
				IncidentsGetBusinessImpact array = new IncidentsGetBusinessImpact("0","Select Location");
				Incidents_location.add(0, array);
				for (int i = 0; i < Incidents_location.size(); i++) {
					Log.d("this is my array", "arr: " + i
							+ " "
							+ Incidents_location.get(i).getIncident_business_impact() + "\n");
				}
				Log.w("RESPONSE GetBusinessImpact:", "SUCCESS.............!");
			} catch (Exception exception) {
				// Call and parse failures end here and are logged; they do not reach the outer
				// catch.
				String response = exception.toString();
				Log.v("Error:", "" + response);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Follows the same steps as get_Location for processes, but the GetProcess request carries no
	 * parameters. On success, incidents_process is replaced and gets a "Select Process" row with
	 * id "0" at index 0.
	 */
	private void get_Process() {
		try {
			SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_URGENCY);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);
			try {
				se.call(SOAP_ACTION_URGENCY, envelope);
				envelope.getResponse();
				Log.v("RESPONSE GET SERVICE PROCESS:", ""+ envelope.getResponse().toString());
				SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
				SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
				XMLReader myXMLReader = mySAXParser.getXMLReader();
				HanldlerIncidentGetUrgency myRSSHandler = new HanldlerIncidentGetUrgency();
				myXMLReader.setContentHandler(myRSSHandler);
				InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
				myXMLReader.parse(new InputSource(istream));
				incidents_process = myRSSHandler.getIncidents_urgency();
				IncidentsGetUrgency array = new IncidentsGetUrgency("0", "Select Process");
				incidents_process.add(0, array);
				for (int i = 0; i < incidents_process.size(); i++) {
					Log.d("this is my array", "arr: " + i + " "+ incidents_process.get(i).getIncident_urgency() + "\n");
				}
				Log.w("RESPONSE SUCCESS URGENCY:", "SUCCESS.............!");
			} catch (Exception exception) {
				String response = exception.toString();
				Log.v("Error:", "" + response);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Makes the same GetLocation call as get_Location, but without the empcode parameter and
	 * without a placeholder row, so the list holds exactly what the handler parsed.
	 * GetLocationDetailsHttpTask calls it.
	 */
	public void get_LocationDetails() {
		try {
			SoapObject request = new SoapObject(NAMESPACE,OPERATION_NAME_LOCATION);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);
			try {
				se.call(SOAP_ACTION_LOCATION, envelope);
				envelope.getResponse();
				Log.v("RESPONSE GET Location:", ""+ envelope.getResponse().toString());
				SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
				SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
				XMLReader myXMLReader = mySAXParser.getXMLReader();
				HanldlerIncidentGetBusinessImpact myRSSHandler = new HanldlerIncidentGetBusinessImpact();
				myXMLReader.setContentHandler(myRSSHandler);
				InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
				myXMLReader.parse(new InputSource(istream));
				Incidents_location = myRSSHandler.getIncidents_GetBusinessImpact();
				Log.w("RESPONSE GetBusinessImpact:", "SUCCESS.............!");
			} catch (Exception exception) {
				String response = exception.toString();
				Log.v("Error:", "" + response);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Shows a modal success message that Back cannot dismiss; only its OK button closes it.
	 */
	private void dialogDisplayResolution() {
		dialog_att = new Dialog(this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_resolution);
		dialog_att.setCancelable(false);
		TextView txtDialogIncidentId = (TextView) dialog_att
				.findViewById(R.id.txtDialogIncidentId);
		txtDialogIncidentId.setText("Your declaration form has been submitted"
				+ " successfully.");
		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// CLEAR_TOP with NEW_TASK returns to DeclarationForm and finishes the activities
				// above it if it is already in the task, so this form does not stay on the back
				// stack.
				Intent in_gallary = new Intent(getApplicationContext(),DeclarationForm.class);
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(in_gallary);
				dialog_att.cancel();
			}
		});
		dialog_att.show();
	}

	/**
	 * Fills the letter for a new form and sets the matching strType. A checkAnnual of "1" gives
	 * the letter without a specific date, hides the date row and puts the year in
	 * strTaranportDate. Any other value quotes strTaranportDate in the letter and shows the date
	 * row. onDateSet calls this again so the letter follows each picked date.
	 */
	void textDisplayAnnualAdhoc() {
		if (checkAnnual.equals("1")) {
			txtAnnual
					.setText("Dear Sir,"
							+ "\n     I am aware that I may avail of free company-provided transport and security facilities for travel between my residence and workplace, if I am required to work from office between 7.00 PM and 7.00 AM for any reasons whatsoever."
							+ "\n\n However, for personal reasons, and on my own volition, I hereby declare that I will not avail company-provided transport, but will make my own arrangements for transport between 7:00 PM and 7:00 AM. I am aware of,and fully understand the risks involved with not using Company-provided transport during the above hours.I have considered these risks, and have taken the decision to make my own transport arrangements, keeping in mind my convenience and personal preferences."
							+ "\n\n I understand and acknowledge that I will be responsible for my safety and security once I leave the Company premises and while commuting to and from office.I am voluntarily making my own transport arrangements and I will be responsible for the consequences thereof. I understand and acknowledge that Concentrix will have no liability whatsoever arising out of this and I waive any claims that I may have against Concentrix in this respect."
							+ " \n\n I am aware that I may avail of the transport and security facility provided by Concentrix at any point of time, by suitably notifying the transport operations team of Concentrix . \n\n"
							+ "Thanking you \nYour’s sincerely,\n\nEmployee Name : "
							+ UserName + "\nSubmission Date : "
							+ TodaySubmissionDate);

			// strType is what CreateDeclarationForm sends as declaration_type.
			strType = "1";

			llhideDate.setVisibility(View.GONE);
			txtTransportDate.setText("" + resultYear);
			// From here on, strTaranportDate holds only the year string instead of a full date.
			strTaranportDate = resultYear;

		} else {
			txtAnnual
					.setText("Dear Sir,"
							+ "\n    I am employed with Concentrix and am required to work during FFBLD (First Female Boarding Last Drop) window - 19:00 Hrs to 07:00 Hrs (or 18:00 Hrs to 08:00 Hrs during winters in NCR & KOL) as a part of my job duties.I ordinarily avail of free company-provided transport and security facilities for travel between my residence and workplace, when I am required to work from office during the FFBLD window 19:00 Hrs to 07:00 Hrs (or 18:00 Hrs to 08:00 Hrs during winters in NCR & KOL) for any reasons whatsoever.However, for personal reasons, and on my own volition, I hereby declare that I will not avail company-provided transport, but will make my own arrangements for transport on the following date (even though I may be working in the FFBLD window on this date)."

							+ "\n"
							+ strTaranportDate
							+ "\n\nI am aware of, and fully understand the risks involved with not using Company-provided transport during the above dates. I have considered these risks, and have taken the decision to make my own transport arrangements, keeping in mind my convenience and personal preferences.I understand and acknowledge that I will be responsible for my safety and security once I leave the Company premises and while commuting to and from office. I am voluntarily making my own transport arrangements and I will be responsible for the consequences thereof. I understand and acknowledge that Concentrix will have no liability whatsoever arising out of this and I waive any claims that I may have against Concentrix in this respect."
							+ "I also confirm that I intend to avail of the transport and security facility provided by Concentrix at all times other than the date given above.\n\n"
							+ "Thanking you\n"
							+ "Your’s sincerely,\n\nEmployee Name : "
							+ UserName + "\nSubmission Date : "
							+ TodaySubmissionDate);

			// The other branch sends "2" as declaration_type and shows the date row.
			strType = "2";

			llhideDate.setVisibility(View.VISIBLE);
			txtTransportDate.setText("I do not want to avail company provided transport on ");
		}
	}
	/**
	 * Fills the read-only letter from stored values and chooses the text by DeclarationType. Both
	 * branches hide the date row and put TransportDate in the label; they differ in the letter
	 * body and in the label's preposition.
	 */
	void textDisplayAnnualAdhocForDetails() {
		if (DeclarationType.equals("ANNUAL DECLARATION")) {

			txtAnnual
					.setText("Dear Sir,"
							+ "\n     I am aware that I may avail of free company-provided transport and security facilities for travel between my residence and workplace, if I am required to work from office between 7.00 PM and 7.00 AM for any reasons whatsoever."
							+ "\n\n However, for personal reasons, and on my own volition, I hereby declare that I will not avail company-provided transport, but will make my own arrangements for transport between 7:00 PM and 7:00 AM. I am aware of,and fully understand the risks involved with not using Company-provided transport during the above hours.I have considered these risks, and have taken the decision to make my own transport arrangements, keeping in mind my convenience and personal preferences."
							+ "\n\n I understand and acknowledge that I will be responsible for my safety and security once I leave the Company premises and while commuting to and from office.I am voluntarily making my own transport arrangements and I will be responsible for the consequences thereof. I understand and acknowledge that Concentrix will have no liability whatsoever arising out of this and I waive any claims that I may have against Concentrix in this respect."
							+ " \n\n I am aware that I may avail of the transport and security facility provided by Concentrix at any point of time, by suitably notifying the transport operations team of Concentrix . \n\n"
							+ "Thanking you \nYour’s sincerely,\n\nEmployee Name : "
							+ UserName
							+ "\nSubmission Date : " + SubmissionDate);

			llhideDate.setVisibility(View.GONE);
			txtTransportDate.setText("I do not want to avail company provided transport in " + TransportDate);

		} else {
			txtAnnual
					.setText("Dear Sir,"
							+ "\n    I am employed with Concentrix and am required to work during FFBLD (First Female Boarding Last Drop) window - 19:00 Hrs to 07:00 Hrs (or 18:00 Hrs to 08:00 Hrs during winters in NCR & KOL) as a part of my job duties.I ordinarily avail of free company-provided transport and security facilities for travel between my residence and workplace, when I am required to work from office during the FFBLD window 19:00 Hrs to 07:00 Hrs (or 18:00 Hrs to 08:00 Hrs during winters in NCR & KOL) for any reasons whatsoever.However, for personal reasons, and on my own volition, I hereby declare that I will not avail company-provided transport, but will make my own arrangements for transport on the following date (even though I may be working in the FFBLD window on this date)."
							+ "\n"
							+ TransportDate
							+ "\n\nI am aware of, and fully understand the risks involved with not using Company-provided transport during the above dates. I have considered these risks, and have taken the decision to make my own transport arrangements, keeping in mind my convenience and personal preferences.I understand and acknowledge that I will be responsible for my safety and security once I leave the Company premises and while commuting to and from office. I am voluntarily making my own transport arrangements and I will be responsible for the consequences thereof. I understand and acknowledge that Concentrix will have no liability whatsoever arising out of this and I waive any claims that I may have against Concentrix in this respect."
							+ "I also confirm that I intend to avail of the transport and security facility provided by Concentrix at all times other than the date given above.\n\n"
							+ "Thanking you\n"
							+ "Your’s sincerely,\n\nEmployee Name : "
							+ UserName
							+ "\nSubmission Date : "
							+ SubmissionDate);
			 
			llhideDate.setVisibility(View.GONE);
			txtTransportDate.setText("I do not want to avail company provided transport on " + TransportDate);
		}
	}

	/**
	 * Handles the calendar button and Submit. The date path updates the stored dates and the
	 * letter. The Submit path validates the form and starts CreateDeclarationForm only when every
	 * check passes and the checkbox is ticked.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.ImgCaledarStartDate) {

			// Process to get Current Date
			final Calendar c = Calendar.getInstance();
			// These values seed the picker with today's date each time it opens, not with the date
			// picked last.
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);

			// Launch Date Picker Dialog
			DatePickerDialog dpd = new DatePickerDialog(
					DeclarationTransportForm.this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							
							// The month index is zero-based, hence the +1. %02d pads to two
							// digits, so day 5 and month index 0 give "05/01/" followed by the
							// year.
							Date = String.format("%02d", dayOfMonth) + "/"
									+ String.format("%02d", monthOfYear + 1)
									+ "/" + year;
							SeleclTranpostDate = Date; 

							Log.i("Respose", "" + SeleclTranpostDate);

							SimpleDateFormat input = new SimpleDateFormat(
									"dd/MM/yyyy");
							

							try {
								// Parses the dd/MM/yyyy string again to reformat it as dd-MMM-yyyy
								// for display. If parsing fails, strTaranportDate keeps its
								// previous value.
								Date dt1 = input.parse(SeleclTranpostDate);
								DateFormat format2 = new SimpleDateFormat(
										"dd-MMM-yyyy");
								String strMonth = format2.format(dt1);
								strTaranportDate = strMonth;
								Log.e("date", "" + strTaranportDate);
							} catch (ParseException e) {
								e.printStackTrace();
							
							} catch (java.text.ParseException e) {
								e.printStackTrace();
							}
							// The field shows the display form, while SeleclTranpostDate keeps the
							// dd/MM/yyyy form that is submitted.
							edtDate.setText(strTaranportDate);
							
							// Rebuilds the letter so it quotes the new date, and sets strType and
							// the date row again.
							textDisplayAnnualAdhoc();

							Log.i("Date", "" + Date);
							Log.i("Respose", "" + SeleclTranpostDate);
							Log.i("Respose", "" + strTaranportDate);
						}
					}, mYear, mMonth, mDay);
			dpd.show();
			// The limits run from one second (1 * 1000 ms) before now to 86,400,000 ms, that is 24
			// hours, after now, so only today and tomorrow can be picked.
			dpd.getDatePicker().setMinDate(
					System.currentTimeMillis() - 1 * 1000);
			dpd.getDatePicker().setMaxDate(
					System.currentTimeMillis() + 1 * 86400000);

		} else if (v.getId() == R.id.btnSubmit) {
			// Copied before validation; these are the values the task sends.
			strContactName = edtContatctName.getText().toString();
			strContactNum = edtContactNum.getText().toString();
			

			// EditText.length() is the length of the current text, so these checks catch an empty
			// field; a field holding only spaces still counts as filled.
			if (edtContatctName.length() <= 0) {
				Toast.makeText(getApplicationContext(),
						"Enter Emergency Contact Name", Toast.LENGTH_LONG).show();
			}
			if (edtContactNum.length() <= 0) {
				Toast.makeText(getApplicationContext(),
						"Enter Emergency Contact Number", Toast.LENGTH_LONG).show();
			}

			// These checks call equals on the stored ids, so strRelation must already be set by its
			// spinner listener when Submit is pressed. An unset location or process counts as unselected.
			// Each failing check shows its own toast, so several toasts can queue at once.
			if (strRelation.equals("0")) {
				Toast.makeText(getApplicationContext(),
						"Select Emergency Contact Relationship", Toast.LENGTH_LONG).show();
			}
			if (strLocation == null || strLocation.equals("0")) {
				Toast.makeText(getApplicationContext(), "Select Location",
						Toast.LENGTH_LONG).show();
			}
			if (strProcess == null || strProcess.equals("0")) {
				Toast.makeText(getApplicationContext(), "Select Process",
						Toast.LENGTH_LONG).show();
			}
			// Repeats every check from above in one condition, so the form is sent only when all
			// of them pass. The checkbox is tested after them, so its toast appears only for an
			// otherwise complete form.
			if (edtContatctName.length() > 0 && edtContactNum.length() > 0
					&& !strRelation.equals("0") && strLocation != null && !strLocation.equals("0")
					&& strProcess != null && !strProcess.equals("0")) {

				if (checkBox.isChecked()) {
					
					new CreateDeclarationForm().execute();

				} else {
					Toast.makeText(getApplicationContext(), "Select CheckBox",
							Toast.LENGTH_LONG).show();
				}
			}

		}
	}

	/**
	 * Maps positions 0 to 12 to the same number as a string, matching the ids in relationID; any
	 * other position leaves strRelation unchanged.
	 */
	void SpinnerCurrentPosition(int position) {

		if (position == 0) {
			strRelation = "0";
		} else if (position == 1) {
			strRelation = "1";
		} else if (position == 2) {
			strRelation = "2";
		} else if (position == 3) {
			strRelation = "3";
		} else if (position == 4) {
			strRelation = "4";
		} else if (position == 5) {
			strRelation = "5";
		} else if (position == 6) {
			strRelation = "6";
		} else if (position == 7) {
			strRelation = "7";
		} else if (position == 8) {
			strRelation = "8";
		} else if (position == 9) {
			strRelation = "9";
		} else if (position == 10) {
			strRelation = "10";
		} else if (position == 11) {
			strRelation = "11";
		} else if (position == 12) {
			strRelation = "12";
		}  
	}

	/**
	 * Sends the filled form to CreateTransportDetails on a background thread, with a blocking
	 * loading dialog shown from onPreExecute until onPostExecute.
	 */
	public class CreateDeclarationForm extends AsyncTask<Void, Void, Void> {

		/**
		 * The dialog goes into the shared dialog_loading field, which each task in this class
		 * overwrites, so onPostExecute cancels whichever dialog that field holds at that moment.
		 */
		protected void onPreExecute() {
			/******************* Start Loading data Dialog ***********************/
			dialog_loading = new Dialog(DeclarationTransportForm.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
		}

		protected Void doInBackground(Void... params) {
			try {
				// Adds eight properties in the order the service operation takes them; each value
				// comes from a field set by onCreate, a listener or the Submit handler.
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_INS);
				PropertyInfo pi = new PropertyInfo();
				pi.setName("emp_code");
				pi.setValue(Affected_Emp_Code);
				// Tagged Integer while the value is the stored employee-code string; the location
				// property below is tagged the same way.
				pi.setType(Integer.class);
				request.addProperty(pi);
				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("emergency_contact_name");
				pi2.setValue(strContactName);
				pi2.setType(String.class);
				request.addProperty(pi2);
				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("emergency_contact_rel");
				pi3.setValue(strRelation);
				pi3.setType(String.class);
				request.addProperty(pi3);
				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("emergency_contact_num");
				pi4.setValue(strContactNum);
				pi4.setType(String.class);
				request.addProperty(pi4);
				PropertyInfo pi5 = new PropertyInfo();
				pi5.setName("not_avail_date");
				// Sends the dd/MM/yyyy form, not the dd-MMM-yyyy text shown on screen; it is
				// today's date unless another date was picked.
				pi5.setValue(SeleclTranpostDate);
				pi5.setType(String.class);
				request.addProperty(pi5);
				PropertyInfo pi6 = new PropertyInfo();
				pi6.setName("declaration_type");
				pi6.setValue(strType);
				pi6.setType(String.class);
				request.addProperty(pi6);
				PropertyInfo pi7 = new PropertyInfo();
				pi7.setName("location");
				pi7.setValue(strLocation);
				pi7.setType(Integer.class);
				request.addProperty(pi7);
				PropertyInfo pi8 = new PropertyInfo();
				pi8.setName("process");
				pi8.setValue(strProcess);
				pi8.setType(String.class);
				request.addProperty(pi8);
				Log.v("SOAP=======!", "" + request);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS); 
				try { 
					se.call(SOAP_ACTION_INS, envelope);
					envelope.getResponse();
					Log.v("RESPONSE  Resolution created:", ""
							+ envelope.getResponse().toString());
					// Only a completed call reaches this line, so after a failed call strResponse
					// keeps whatever it held before.
					strResponse = envelope.getResponse().toString().trim();
				} catch (Exception exception) {
					String response = exception.toString();
					Log.v("Error:", "" + response);
				}
			} catch (Exception ex) {
			}
			return null;
		}

		/**
		 * Cancels the loading dialog, then shows the success dialog only for a reply of "true" in
		 * any letter case; any other reply shows a toast. If strResponse is still null,
		 * equalsIgnoreCase throws and the catch shows the exception text instead.
		 */
		@Override
		protected void onPostExecute(Void result) {
			// Cancel Dialog
			dialog_loading.cancel();
			
			try {
				if (strResponse.equalsIgnoreCase("true")) {
					dialogDisplayResolution();

				} else {
					Toast.makeText(getApplicationContext(),
							"No data found...", Toast.LENGTH_LONG).show();
				}
			} catch (Exception ex) {
				Toast.makeText(getApplicationContext(), "" + ex.toString(),
						Toast.LENGTH_LONG).show();
			}
			Log.v("on post execute", "post execute+++");
		}
	}

	/**
	 * Fetches locations without the employee parameter and binds them through
	 * MyAdapterGetLocationDetails; it loads no processes and adds no placeholder row.
	 */
	public class GetLocationDetailsHttpTask extends
			AsyncTask<Void, Void, Void> {
		protected void onPreExecute() {
			/******************* Start Loading data Dialog ***********************/
			dialog_loading = new Dialog(DeclarationTransportForm.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
		}

		protected Void doInBackground(Void... params) {
			try {
				// get_LocationDetails catches its own errors, so this catch only sees errors
				// thrown outside its try blocks.
				get_LocationDetails();
			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Cancel Dialog
			dialog_loading.cancel();

			try {
				MyAdapterGetLocationDetails adapter = new MyAdapterGetLocationDetails(Incidents_location);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnerLocation.setAdapter(adapter);
				
			} catch (Exception ex) {
				Toast.makeText(getApplicationContext(),
						"No data found." + ex.toString(), Toast.LENGTH_SHORT)
						.show();
			}
			Log.v("on post execute", "post execute+++");
		}
	}

	/**
	 * Loads processes, then locations, one after the other on a single background thread, then
	 * binds both spinners. Each fetch catches its own failure, so a failed process call does not
	 * stop the location call.
	 */
	public class GetLocationHttpTask extends
			AsyncTask<Void, Void, Void> {
		protected void onPreExecute() {
			/******************* Start Loading data Dialog ***********************/
			dialog_loading = new Dialog(DeclarationTransportForm.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
		}

		protected Void doInBackground(Void... params) {
			try {

				get_Process();
				get_Location();
			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Cancel Dialog
			dialog_loading.cancel();

			try {
				// The adapters take the lists as they stand after both fetches. The adapters keep
				// no observers, so binding a new adapter is the only way the spinners pick up new
				// data.
				MyAdapterGetLocation adapter = new MyAdapterGetLocation(Incidents_location);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnerLocation.setAdapter(adapter);

				MyAdapterProcess adapter_urg = new MyAdapterProcess(incidents_process);
				adapter_urg.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_Process.setAdapter(adapter_urg);
				// A successful fetch always leaves at least the placeholder row, and both lists
				// start empty, so an empty list here means that fetch failed.
				if (Incidents_location.isEmpty() || incidents_process.isEmpty()) {
					Toast.makeText(getApplicationContext(),
							"Unable to load locations or processes. Check your network connection.",
							Toast.LENGTH_LONG).show();
				}

			} catch (Exception ex) {
				Toast.makeText(getApplicationContext(),
						"No data found." + ex.toString(), Toast.LENGTH_SHORT)
						.show();
			}
			Log.v("on post execute", "post execute+++");
		}
	}

	// Adapter Location
			private class MyAdapterGetLocationDetails implements SpinnerAdapter {
				/**
				 * The row count comes from this stored list, while getView reads the
				 * Incidents_location field. The two match as long as the field is not reassigned
				 * after the adapter is built.
				 */
				List<IncidentsGetBusinessImpact> data;

				public MyAdapterGetLocationDetails(
						List<IncidentsGetBusinessImpact> incidents_GetBusinessImpact) {
					data = incidents_GetBusinessImpact;
				}

				/**
				 * Does nothing: rows always use the spinner_radio_relation layout, whatever
				 * resource is passed.
				 */
				public void setDropDownViewResource(int simpleSpinnerDropdownItem) {
				}

				@Override
				public int getCount() {
					return data.size();
				}

				@Override
				public Object getItem(int position) {
					return data.get(position);
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public int getItemViewType(int position) {
					return android.R.layout.simple_spinner_dropdown_item;
				}

				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {

					// Inflates a new row on every call, ignoring convertView, and sets
					// txtViewtLocation, which the location listener compares with the selected
					// item.
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View v = inflater.inflate(R.layout.spinner_radio_relation,
							null);
					txtViewtLocation = (TextView) v.findViewById(R.id.txtBusiness);
					IncidentsGetBusinessImpact data = Incidents_location.get(position);

					if (data.getIncident_business_impact_id().equals(posLocation)) {
					}

					txtViewtLocation.setText(data.getIncident_business_impact());	

						return v;
			
				}

				@Override
				public int getViewTypeCount() {
					return 1;
				}

				@Override
				public boolean hasStableIds() {
					return false;
				}

				/**
				 * Reports false even for a list with no rows.
				 */
				@Override
				public boolean isEmpty() {
					return false;
				}

				/**
				 * With no observers kept, changes to the list are not pushed to the spinner.
				 */
				@Override
				public void registerDataSetObserver(DataSetObserver observer) {

				}

				@Override
				public void unregisterDataSetObserver(DataSetObserver observer) {

				}

				/**
				 * Dropdown rows reuse getView, so open and closed rows look the same.
				 */
				@Override
				public View getDropDownView(int position, View convertView,
						ViewGroup parent) {
					return getView(position, convertView, parent);
				}

			}
			// Adapter Location
			private class MyAdapterGetLocation implements SpinnerAdapter {
				/**
				 * Draws rows the same way as MyAdapterGetLocationDetails: the count comes from
				 * this list and the rows from the Incidents_location field. GetLocationHttpTask
				 * binds it.
				 */
				List<IncidentsGetBusinessImpact> data;

				public MyAdapterGetLocation(
						List<IncidentsGetBusinessImpact> incidents_GetBusinessImpact) {
					data = incidents_GetBusinessImpact;
				}

				public void setDropDownViewResource(int simpleSpinnerDropdownItem) {
				}

				@Override
				public int getCount() {
					return data.size();
				}

				@Override
				public Object getItem(int position) {
					return data.get(position);
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public int getItemViewType(int position) {
					return android.R.layout.simple_spinner_dropdown_item;
				}

				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {

					// Every call writes txtViewtLocation, so after the dropdown draws, the field
					// points at whichever row was drawn last.
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View v = inflater.inflate(R.layout.spinner_radio_relation,
							null);
					txtViewtLocation = (TextView) v.findViewById(R.id.txtBusiness);

					IncidentsGetBusinessImpact data = Incidents_location.get(position);
					txtViewtLocation.setText(data.getIncident_business_impact());
					return v;
				}

				@Override
				public int getViewTypeCount() {
					return 1;
				}

				@Override
				public boolean hasStableIds() {
					return false;
				}

				@Override
				public boolean isEmpty() {
					return false;
				}

				@Override
				public void registerDataSetObserver(DataSetObserver observer) {

				}

				@Override
				public void unregisterDataSetObserver(DataSetObserver observer) {

				}

				@Override
				public View getDropDownView(int position, View convertView,
						ViewGroup parent) {
					return getView(position, convertView, parent);
				}
			}

		// Adapter Process
		private class MyAdapterProcess implements SpinnerAdapter {
			/**
			 * The count comes from this list and the rows from the incidents_process field; both
			 * hold the same list when GetLocationHttpTask binds the adapter.
			 */
			List<IncidentsGetUrgency> data;

			public MyAdapterProcess(
					List<IncidentsGetUrgency> incidents_GetProcess) {
				data = incidents_GetProcess;
			}

			public void setDropDownViewResource(int simpleSpinnerDropdownItem) {
			}

			@Override
			public int getCount() {
				return data.size();
			}

			@Override
			public Object getItem(int position) {
				return data.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public int getItemViewType(int position) {
				return android.R.layout.simple_spinner_dropdown_item;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v = inflater.inflate(R.layout.spinner_radio_relation,null);
				// Sets txtViewProcess, the TextView the process listener compares with the
				// selected item's label.
				txtViewProcess = (TextView) v.findViewById(R.id.txtBusiness);
				IncidentsGetUrgency data = incidents_process.get(position);
				txtViewProcess.setText(data.getIncident_urgency());
				return v;
		
			}

			@Override
			public int getViewTypeCount() {
				return 1;
			}

			@Override
			public boolean hasStableIds() {
				return false;
			}

			@Override
			public boolean isEmpty() {
				// Reports false even with no rows; after a successful fetch the list holds at
				// least its placeholder row.
				return false;
			}

			@Override
			public void registerDataSetObserver(DataSetObserver observer) {

			}

			@Override
			public void unregisterDataSetObserver(DataSetObserver observer) {

			}

			@Override
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				return getView(position, convertView, parent);
			}

		}
		// Adapter Relationship (always shows the saved relation)
		private class MyAdapterGetRelationDetails implements SpinnerAdapter {
			/**
			 * Built on relation_data in the read-only branch, where the spinner is disabled.
			 */
			List<AnnualRelationshipData> data;

			public MyAdapterGetRelationDetails(List<AnnualRelationshipData> relation_data) {
				data = relation_data;
			}

			public void setDropDownViewResource(int simpleSpinnerDropdownItem) {
			}

			@Override
			public int getCount() {
				return data.size();
			}

			@Override
			public Object getItem(int position) {
				return data.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public int getItemViewType(int position) {
				return android.R.layout.simple_spinner_dropdown_item;
			}

			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {

				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v = inflater.inflate(R.layout.spinner_radio_relation,null);

				txtViewtRelation = (TextView) v.findViewById(R.id.txtBusiness);

				// pos comes from the stored relation parsed in onCreate and must be 0 to 12 for
				// get to succeed; the position argument plays no part in the row.
				int posRelation = pos;
				AnnualRelationshipData data = relation_data.get(posRelation);
				txtViewtRelation.setText(data.getRelation_Name());

				return v;
			
			}

			@Override
			public int getViewTypeCount() {
				return 1;
			}

			@Override
			public boolean hasStableIds() {
				return false;
			}

			@Override
			public boolean isEmpty() {
				return false;
			}

			@Override
			public void registerDataSetObserver(DataSetObserver observer) {

			}

			@Override
			public void unregisterDataSetObserver(DataSetObserver observer) {

			}

			@Override
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				return getView(position, convertView, parent);
			}

		}
		// Adapter Relationship
		private class MyAdapterGetRelation implements SpinnerAdapter {
			/**
			 * Used for a new form. Rows map one to one onto relation_data, so position i shows
			 * relationName[i].
			 */
			List<AnnualRelationshipData> data;

			public MyAdapterGetRelation(List<AnnualRelationshipData> relation_data) {
				data = relation_data;
			}

			public void setDropDownViewResource(int simpleSpinnerDropdownItem) {
			}

			@Override
			public int getCount() {
				return data.size();
			}

			@Override
			public Object getItem(int position) {
				return data.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public int getItemViewType(int position) {
				return android.R.layout.simple_spinner_dropdown_item;
			}
		 
			@Override
			public View getView(int position, View convertView,ViewGroup parent) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v = inflater.inflate(R.layout.spinner_radio_relation,
						null);
				
				txtViewtRelation = (TextView) v.findViewById(R.id.txtBusiness);
				// Reads the relation_data field, the same list that was passed in as data.
				AnnualRelationshipData data = relation_data.get(position);
				txtViewtRelation.setText(data.getRelation_Name());
				return v;
		 
	}

			@Override
			public int getViewTypeCount() {
				return 1;
			}

			@Override
			public boolean hasStableIds() {
				return false;
			}

			@Override
			public boolean isEmpty() {
				return false;
			}

			@Override
			public void registerDataSetObserver(DataSetObserver observer) {

			}

			@Override
			public void unregisterDataSetObserver(DataSetObserver observer) {

			}

			@Override
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				return getView(position, convertView, parent);
			}

}
}
