/*
 * Builds and sends a service request from one screen. On creation it reads the service address and
 * employee code from shared preferences. GetServicesHttpTask then fetches three lists over SOAP
 * and fills the item, process and location spinners, each list headed by an id "0" placeholder.
 * The spinner listeners copy the chosen ids into strServiceItem, strUrgency and strLocation by
 * position, so each list must stay in the same order as its adapter. The send button checks those
 * ids and the text fields, then CreateServiceRequestHttpTask posts everything and shows the
 * returned number in a dialog whose buttons leave this screen.
 */
package com.tellevia.concentrix;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.tellevia.advance.incident.XmlHandler.HanldlerIncidentGetBusinessImpact;
import com.tellevia.advance.incident.XmlHandler.HanldlerIncidentGetUrgency;
import com.tellevia.advance.incident.utils.IncidentsGetBusinessImpact;
import com.tellevia.advance.incident.utils.IncidentsGetUrgency;
import com.tellevia.advance.servicerequest.XmlHandler.HanldlerCreateServiceRequest_Insert;
import com.tellevia.advance.servicerequest.XmlHandler.HanldlerServiceRequestGetServices;
import com.tellevia.advance.servicerequest.utils.CreateServiceRequestInsertDetails;
import com.tellevia.advance.servicerequest.utils.ServiceRequestGetServices;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Creates a service request: a service item (whose description becomes the hint, and whose
 * calendar flag asks for a start date and time), a process, a location and a description, sent
 * to CreateServiceRequest.
 */
public class ServiceRequestCreate extends Activity implements OnClickListener
{
	private Spinner spinner_ServicesItems, spinner_Location, spinner_Urgency;
	private EditText edt_IncidentDescription, edt_StartDate, edt_StartTime;
	/**
	 * Wraps the start date and time fields; its visibility is also the flag the send check uses to
	 * decide whether a date and time are required.
	 */
	private View ll_HideDateTime;
	Dialog dialog_loading, dialog_att;

	String SOAP_ADDRESS, Affected_Emp_Code;
	/**
	 * Selected ids are kept as strings, where "0" means nothing chosen yet and is refused on send.
	 * strRequestId holds the number returned by the last send, or stays empty.
	 */
	String strServiceItem = "0", strLocation = "0", strUrgency = "0", strRequestId = "";
	/**
	 * Each list is read by position in its spinner's listener, so it must match, entry for entry,
	 * the adapter built from it in onPostExecute.
	 */
	List<ServiceRequestGetServices> services = new ArrayList<ServiceRequestGetServices>();
	List<IncidentsGetUrgency> incidents_urgency = new ArrayList<IncidentsGetUrgency>();
	List<IncidentsGetBusinessImpact> Incidents_GetBusinessImpact = new ArrayList<IncidentsGetBusinessImpact>();

	public final String NAMESPACE = "http://tempuri.org/";
	public final String OPERATION_NAME_SERVICES_ITEM = "GetServiceItem";
	public final String OPERATION_NAME_PROCESS = "GetProcess";
	public final String OPERATION_NAME_LOCATION = "GetLocation";
	/**
	 * The SOAP action sent is NAMESPACE followed by one of these operation names, joined in call.
	 */
	public final String OPERATION_NAME = "CreateServiceRequest";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_servicerequest);

		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_text);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		((TextView) findViewById(R.id.mytext)).setText("Service Request");

		// Both values fall back to a fixed default when the preference was never saved; trim keeps
		// stray whitespace out of the transport URL.
		SOAP_ADDRESS = getSharedPreferences("ConnectURL", MODE_PRIVATE).getString("ConnectURL_SAVE", "iit").trim();
		Affected_Emp_Code = getSharedPreferences("Affected_Emp_Code", MODE_PRIVATE).getString("Affected_Emp_Code_Save", "iit");

		spinner_ServicesItems = (Spinner) findViewById(R.id.spinnerServicesItems);
		spinner_Urgency = (Spinner) findViewById(R.id.spinnerUrgency);
		spinner_Location = (Spinner) findViewById(R.id.spinnerLocation);
		edt_IncidentDescription = (EditText) findViewById(R.id.edtIncidentDescription);
		ll_HideDateTime = findViewById(R.id.hideDateTime);
		edt_StartDate = (EditText) findViewById(R.id.edtStartDate);
		edt_StartTime = (EditText) findViewById(R.id.edtStartTime);

		findViewById(R.id.ImgCaledarStartDate).setOnClickListener(this);
		findViewById(R.id.ImgBtnStartTime).setOnClickListener(this);
		((Button) findViewById(R.id.btnCreateServiceReqSend)).setOnClickListener(this);

		// Listeners are attached before any adapter exists; a spinner with no adapter fires no
		// selection, so the still-empty lists are not indexed here.
		spinner_ServicesItems.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ServiceRequestGetServices data = services.get(position);
				// Trimmed because the id is sent as is and compared against "0" on send.
				strServiceItem = data.getIncident_id().trim();
				edt_IncidentDescription.setHint(data.getIncident_is_description());
				String calendar = data.getIncident_is_calendar().trim();
				// IsCalendar comes as True/False or 1/0; a calendar item needs a start date and time.
				if (calendar.equalsIgnoreCase("true") || calendar.equals("1")) {
					ll_HideDateTime.setVisibility(View.VISIBLE);
				} else {
					ll_HideDateTime.setVisibility(View.GONE);
					// Clearing keeps a date picked for an earlier calendar item from going out
					// with a non-calendar one; e.g. pick a calendar item, set a date, then switch
					// items, and start_date is sent empty.
					edt_StartDate.setText("");
					edt_StartTime.setText("");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spinner_Urgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The process id chosen here is later sent as project_code.
				strUrgency = incidents_urgency.get(position).getIncident_urgency_id().trim();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spinner_Location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				strLocation = Incidents_GetBusinessImpact.get(position).getIncident_business_impact_id().trim();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Hidden until a calendar item is picked; the load starts last so all listeners are in
		// place when the adapters arrive.
		ll_HideDateTime.setVisibility(View.GONE);
		new GetServicesHttpTask().execute();
	}

	@Override
	public void onClick(View v) {
		// Both pickers open at the current date and time.
		Calendar cal = Calendar.getInstance();
		if (v.getId() == R.id.ImgCaledarStartDate) {
			// monthOfYear is zero-based, hence the +1; e.g. month index 2 and day 7 print "03/07/"
			// followed by the four-digit year.
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// MM/dd/yyyy, the date format the service is sent everywhere else
					edt_StartDate.setText(String.format("%02d/%02d/%04d", monthOfYear + 1, dayOfMonth, year));
				}
			}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
		} else if (v.getId() == R.id.ImgBtnStartTime) {
			new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					// The true argument below selects a 24-hour clock; e.g. 9:05 in the morning
					// becomes "09:05".
					edt_StartTime.setText(String.format("%02d:%02d", hourOfDay, minute));
				}
			}, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true).show();
		} else if (v.getId() == R.id.btnCreateServiceReqSend) {
			// A visible date/time block is what marks the selected item as a calendar item.
			boolean calendar = ll_HideDateTime.getVisibility() == View.VISIBLE;
			// Each failed check shows its own toast; & (not &&) lets every check run.
			boolean ok = !missing(edt_IncidentDescription.getText().toString().trim().length() <= 0, "Please enter description")
					& !missing(strServiceItem.equals("0"), "Select Service")
					& !missing(strLocation.equals("0"), "Select Location")
					& !missing(strUrgency.equals("0"), "Select Process")
					& !missing(calendar && edt_StartDate.getText().length() <= 0, "Select Date")
					& !missing(calendar && edt_StartTime.getText().length() <= 0, "Select Time");
			// Values are passed as description, start date, start time; doInBackground reads them
			// by that index.
			if (ok) {
				new CreateServiceRequestHttpTask().execute(edt_IncidentDescription.getText().toString(),
						edt_StartDate.getText().toString(), edt_StartTime.getText().toString());
			}
		}
	}

	/**
	 * Shows message when the condition holds and returns the condition, so each check in onClick
	 * both warns and counts toward the result.
	 */
	private boolean missing(boolean missing, String message) {
		if (missing) {
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
		}
		return missing;
	}

	private void dialogDisplayRequestId() {
		dialog_att = new Dialog(this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so the user leaves only through OK or Cancel, both of which start a new
		// screen.
		dialog_att.setCancelable(false);
		dialog_att.setContentView(R.layout.custom_dialog_incidentid_attachment);
		TextView display_req_id = (TextView) dialog_att.findViewById(R.id.txtDialogIncidentId);
		display_req_id.setText("Service Request number \n" + strRequestId + "\nHas been created");
		OnClickListener leave = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// OK returns to the Service Request menu, Cancel opens a new empty form.
				Intent in = new Intent(getApplicationContext(),
						v.getId() == R.id.btnDialogOk ? ServiceRequest.class : ServiceRequestCreate.class);
				// CLEAR_TOP closes the activities above the target when it is already in the back
				// stack, so repeated sends do not pile up forms.
				in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(in);
				dialog_att.cancel();
			}
		};
		((Button) dialog_att.findViewById(R.id.btnDialogOk)).setOnClickListener(leave);
		((Button) dialog_att.findViewById(R.id.btnDialogCancel)).setOnClickListener(leave);
		dialog_att.show();
	}

	/** Adds a named parameter of the given type to the request; the service request screens share it. */
	static void addProperty(SoapObject request, String name, Object value, Class<?> type) {
		PropertyInfo pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pi.setType(type);
		request.addProperty(pi);
	}

	/**
	 * Sends the request and parses its XML string reply with the given handler.
	 */
	private void call(SoapObject request, DefaultHandler handler) throws Exception {
		// SOAP 1.1 envelope; dotNet is the ksoap2 switch for .NET-style web services.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		// Blocking network call, so call is only used from doInBackground; e.g. a GetProcess
		// request is sent with NAMESPACE plus "GetProcess" as its action.
		new HttpTransportSE(SOAP_ADDRESS).call(NAMESPACE + request.getName(), envelope);
		Log.v("RESPONSE " + request.getName() + ":", "" + envelope.getResponse());

		XMLReader myXMLReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		myXMLReader.setContentHandler(handler);
		// The reply is an XML document carried as a string; its bytes go to a fresh SAX reader
		// that fills handler, whose list the caller reads afterwards. Transport and parse errors
		// propagate to the caller's catch.
		myXMLReader.parse(new InputSource(new ByteArrayInputStream(envelope.getResponse().toString().getBytes())));
	}

	/**
	 * Used by both tasks; each call replaces dialog_loading, and the calling task's onPostExecute
	 * cancels it.
	 */
	private void showLoading() {
		dialog_loading = new Dialog(this);
		dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_loading.setContentView(R.layout.processing_alert_box);
		dialog_loading.show();
		dialog_loading.setCancelable(false);
	}

	/**
	 * Loads the service items, processes and locations, each list headed by a placeholder with id
	 * "0" that the send step refuses.
	 */
	public class GetServicesHttpTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Set when any of the three loads throws; the remaining loads still run.
		 */
		private boolean failed = false;

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_SERVICES_ITEM);
				// GetServiceItem takes the module name, the employee code and mode "1".
				addProperty(request, "module", "SERVICE REQUEST", String.class);
				addProperty(request, "empcode", Affected_Emp_Code, Integer.class);
				addProperty(request, "mode", "1", String.class);
				HanldlerServiceRequestGetServices myRSSHandler = new HanldlerServiceRequestGetServices();
				call(request, myRSSHandler);
				// On success the handler's list replaces the field; on failure the earlier list,
				// empty at first, stays.
				services = myRSSHandler.getInc_GetServices();
			} catch (Exception e) {
				Log.v("Error:", "" + e);
				failed = true;
			}
			// Added after the try so the spinner has the placeholder even when the load failed;
			// e.g. a failed load leaves only "Select Service".
			services.add(0, new ServiceRequestGetServices("0", "Select Service", "0", "Description"));

			try {
				HanldlerIncidentGetUrgency myRSSHandler = new HanldlerIncidentGetUrgency();
				// GetProcess is sent without parameters.
				call(new SoapObject(NAMESPACE, OPERATION_NAME_PROCESS), myRSSHandler);
				incidents_urgency = myRSSHandler.getIncidents_urgency();
			} catch (Exception e) {
				Log.v("Error:", "" + e);
				failed = true;
			}
			incidents_urgency.add(0, new IncidentsGetUrgency("0", "Select Process"));

			try {
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_LOCATION);
				// Locations are fetched for the employee code.
				addProperty(request, "empcode", Affected_Emp_Code, Integer.class);
				HanldlerIncidentGetBusinessImpact myRSSHandler = new HanldlerIncidentGetBusinessImpact();
				call(request, myRSSHandler);
				Incidents_GetBusinessImpact = myRSSHandler.getIncidents_GetBusinessImpact();
			} catch (Exception e) {
				Log.v("Error:", "" + e);
				failed = true;
			}
			Incidents_GetBusinessImpact.add(0, new IncidentsGetBusinessImpact("0", "Select Location"));
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			// Runs on the main thread after all three loads. After a failure the spinners still
			// get their placeholders, but the failed list offers only id "0", which the send check
			// refuses.
			dialog_loading.cancel();
			if (failed) {
				Toast.makeText(getApplicationContext(), "Could not load the form, please check the network and try again.", Toast.LENGTH_LONG).show();
			}
			// Names are added in list order so spinner position equals list index for the
			// listeners.
			List<String> names = new ArrayList<String>();
			for (ServiceRequestGetServices data : services) {
				names.add(data.getIncident_services());
			}
			spinner_ServicesItems.setAdapter(new ArrayAdapter<String>(ServiceRequestCreate.this, R.layout.spinner_radio, R.id.txtBusiness, names));
			names = new ArrayList<String>();
			for (IncidentsGetUrgency data : incidents_urgency) {
				names.add(data.getIncident_urgency());
			}
			spinner_Urgency.setAdapter(new ArrayAdapter<String>(ServiceRequestCreate.this, R.layout.spinner_radio, R.id.txtBusiness, names));
			names = new ArrayList<String>();
			for (IncidentsGetBusinessImpact data : Incidents_GetBusinessImpact) {
				names.add(data.getIncident_business_impact());
			}
			spinner_Location.setAdapter(new ArrayAdapter<String>(ServiceRequestCreate.this, R.layout.spinner_radio, R.id.txtBusiness, names));
		}
	}

	/**
	 * Sends the form (description, start date, start time) to CreateServiceRequest and reads the
	 * new request number; a number starts with a digit.
	 */
	public class CreateServiceRequestHttpTask extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			// Cleared first so a number from an earlier send cannot pass the check in
			// onPostExecute after a failed one.
			strRequestId = "";
			showLoading();
		}

		@Override
		protected Void doInBackground(String... values) {
			try {
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME);
				// The process id goes out as project_code, and the employee code and location are
				// declared as Integer.
				addProperty(request, "empcode", Affected_Emp_Code, Integer.class);
				addProperty(request, "service", strServiceItem, String.class);
				addProperty(request, "project_code", strUrgency, String.class);
				addProperty(request, "location", strLocation, Integer.class);
				addProperty(request, "description", values[0], String.class);
				// Both are empty for non-calendar items, since the selection listener clears the
				// fields.
				addProperty(request, "start_date", values[1], String.class);
				addProperty(request, "start_time", values[2], String.class);
				HanldlerCreateServiceRequest_Insert myRSSHandler = new HanldlerCreateServiceRequest_Insert();
				call(request, myRSSHandler);
				List<CreateServiceRequestInsertDetails> created = myRSSHandler.getCreateServiceReqDetails();
				// An empty reply list throws here and is caught, leaving strRequestId empty.
				strRequestId = created.get(0).getRequest_id().trim();
				Log.v("WorkFlowId:", "" + created.get(0).getRequest_workflow_id());
			} catch (Exception e) {
				Log.v("Error:", "" + e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			dialog_loading.cancel();
			// A reply whose first character is not a digit counts as a failure; e.g. "1042" shows
			// the dialog, while "" or "Error" shows the toast.
			if (strRequestId.length() > 0 && Character.isDigit(strRequestId.charAt(0))) {
				dialogDisplayRequestId();
			} else {
				Toast.makeText(getApplicationContext(), "Service Request ID is not created.", Toast.LENGTH_LONG).show();
			}
		}
	}
}
