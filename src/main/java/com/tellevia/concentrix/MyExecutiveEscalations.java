/*
 * Shows a pull-to-refresh list of incidents fetched from a SOAP web service, with a search dialog
 * that narrows the server query by incident ID, status or date range. Each of the three AsyncTask
 * classes clears the static incidentOpenDetails list, sends a request built from fields and
 * preferences read in onCreate, and parses the XML result with HanldlerIncident_Open into a new
 * list that replaces the static one. Its onPostExecute wraps that list in a new ListViewAdapter
 * and hooks the search box to the adapter's in-memory filter. Tapping a row writes the incident's
 * ID, status, contact code, service ID and an order type to shared preferences and opens
 * ExecutiveEscalationsDetails.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.incident.XmlHandler.HanldlerIncident_Open;
import com.tellevia.advance.incident.utils.IncidentsOpenDetails;
import com.tellevia.advance.servicerequest.utils.SearchByIncidentOpen;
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
 * The activity is also the click listener for the two calendar buttons in the search dialog, which
 * onClick below tells apart by view ID.
 */
public class MyExecutiveEscalations extends Activity implements
		View.OnClickListener {

	/**
	 * Intent extra key under which a tapped row's incident ID is passed to
	 * ExecutiveEscalationsDetails.
	 */
	private static final String TAG_ID = "id";
	private Locale myLocale;
	public String SOAP_ADDRESS;
	private Spinner spinner_SearchStatusType;
	private Spinner spinner_SelectBy;
	/**
	 * Label of the search mode chosen in the first spinner; the status spinner and the OK button
	 * compare it by text, so it must be set before either of them acts.
	 */
	private static String selected_spinner;
	private static String selected_spinnerType;
	/**
	 * GetIncidents is used by both HttpTask and SearchStatusHttpTask; they differ only in the
	 * status and date values they send.
	 */
	public final String SOAP_ACTION = "http://tempuri.org/GetIncidents";
	public final String OPERATION_NAME = "GetIncidents";

	/**
	 * Used only by SearchByIdHttpTask.
	 */
	public final String SOAP_ACTION_ID = "http://tempuri.org/GetSearchIncidentNo";
	public final String OPERATION_NAME_ID = "GetSearchIncidentNo";

	public final String NAMESPACE = "http://tempuri.org/";
	Button search;
	Dialog dialog, dialog_loading, dialog_att;

	String date;
	/**
	 * mYear, mMonth and mDay are reset to today each time a calendar button is pressed, so each
	 * picker opens on the current date.
	 */
	private int mYear, mMonth, mDay, mHour, mMinute;
	EditText edtFromdate, edtTodate;
	LinearLayout llHidedate;
	private EditText edt_ValueSearch;

	private TextView btnMore;
	boolean changeStatus = false;

	SharedPreferences sp_url;
	String TELLEVIA_User_Type;
	private static String Affected_Emp_Code;

	/* SharedPreferences */
	SharedPreferences sp_incident_id;
	private static String IncServcieID;
	SharedPreferences sp_incident_service_id;
	SharedPreferences sp_incident_contactcode;
	private static String IncContactCode;
	SharedPreferences sp_incident_order_type;
	private static String IncOrderType;

	private static String Affected_Emp_Code_Search;
	private static String Str_CreateUser;
	private boolean atpref;

	/**
	 * Static list shared by every task and the adapter. Each task clears it in onPreExecute and
	 * then replaces the reference with the parser's list. The adapter displays and filters this
	 * same object, and row clicks read from it by position.
	 */
	private static List<IncidentsOpenDetails> incidentOpenDetails = new ArrayList<IncidentsOpenDetails>();

	public List<SearchByIncidentOpen> searchByIncidentId = new ArrayList<SearchByIncidentOpen>();
	LoginAuth_Response login_AuthResponse;

	SharedPreferences sp_emp_name;
	String strUserName;

	/* LIST VIEW */
	ListViewAdapter adapter;
	EditText editsearch;

	private RefreshableListView listView_IncidentsOpen;

	private String inc_status = "";
	/**
	 * Request inputs for SearchStatusHttpTask, set by the search dialog just before it runs. A
	 * status search sets strStatus and nulls both dates, and a date search sets both dates and
	 * empties strStatus.
	 */
	String strStatus, strFromDate = null, strToDate = null;
	ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_executive_escalation);
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_queries_details);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);

		TextView tv = (TextView) findViewById(R.id.mytext);
		search = (Button) findViewById(R.id.btnPopup);
		search.setBackgroundResource(R.drawable.ic_search);
		tv.setText("My Escalation");

		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogSearchDialogBox();
			}
		});
		/* GET THE URL LINK FROM PREFERENCE */
		sp_url = getSharedPreferences("ConnectURL", Context.MODE_PRIVATE);
		// The web service address; every task builds its HttpTransportSE from this value.
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString()
				.trim();
		Log.v("URL", "" + SOAP_ADDRESS);

		SharedPreferences sp_user_type = getSharedPreferences("TELLEVIA_USERTYPE", Context.MODE_PRIVATE);
		TELLEVIA_User_Type = sp_user_type.getString("TELLEVIA_USERTYPE_SAVE", "iit");

		SharedPreferences sp = getSharedPreferences("Affected_Emp_Code",
				Context.MODE_PRIVATE);
		// Sent as affected_emp_code by the list and status tasks and as emp_code by the ID search.
		Affected_Emp_Code = sp
				.getString("Affected_Emp_Code_Save", "tellevia");
		Log.v("AAAAAAAAAAAA", "" + Affected_Emp_Code.toString());

		SharedPreferences sp_create_user = getSharedPreferences("CreateUserSearch",
				Context.MODE_PRIVATE);
		Affected_Emp_Code_Search = sp_create_user.getString(
				"spf_CreateUserSearch_Save", "iit");
		Log.v("Create User:", "" + Affected_Emp_Code_Search);

		/* GET THE USER NAME FROM PREFERENCE */
		sp_emp_name = getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
		strUserName = sp_emp_name.getString("USERNAME_SAVE", "iit");
		Log.i("USERNAME:", strUserName);

		incidentOpenDetails.clear();
		// onPostExecute runs on the UI thread only after onCreate returns, so
		// listView_IncidentsOpen, found a few lines below, is assigned by the time the results are
		// bound.
		new HttpTask().execute();

		editsearch = (EditText) findViewById(R.id.search);
		listView_IncidentsOpen = (RefreshableListView) findViewById(R.id.listViewIncidentsOpen);
		listView_IncidentsOpen
				.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {

					@Override
					public void onRefresh(RefreshableListView listView) {
						// Emptying the box fires every watcher added earlier, so the current
						// adapter restores its full copy before the reload clears the list.
						editsearch.setText("");
						new HttpTask().execute();
					}

				});

	}

	/**
	 * Builds a new search dialog on each press. Choosing a mode in the first spinner changes which
	 * inputs are visible. Choosing a status runs a search at once and closes the dialog, while OK
	 * runs the ID or date search.
	 */
	private void dialogSearchDialogBox() {
		dialog_att = new Dialog(MyExecutiveEscalations.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_search_box);

		llHidedate = (LinearLayout) dialog_att.findViewById(R.id.llHideDate);
		edt_ValueSearch = (EditText) dialog_att
				.findViewById(R.id.edtValueSearch);
		spinner_SelectBy = (Spinner) dialog_att
				.findViewById(R.id.spinnerSearchBy);
		spinner_SearchStatusType = (Spinner) dialog_att
				.findViewById(R.id.spinnerSearchStatusType);
		// Until a mode is picked, the value box stays invisible and keeps its space, while the
		// status spinner is gone.
		edt_ValueSearch.setVisibility(View.INVISIBLE);
		spinner_SearchStatusType.setVisibility(View.GONE);
		edtFromdate = (EditText) dialog_att.findViewById(R.id.edtFromeDate);
		edtTodate = (EditText) dialog_att.findViewById(R.id.edtToDate);
		ImageButton Fromdate = (ImageButton) dialog_att
				.findViewById(R.id.imgFromDate);
		ImageButton Todate = (ImageButton) dialog_att
				.findViewById(R.id.imgToDate);

		dialog_att.show();

		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		Button cancel = (Button) dialog_att.findViewById(R.id.btnDialogCancel);

		spinner_SelectBy
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long arg3) {
						selected_spinner = parent.getItemAtPosition(pos)
								.toString().trim();
						try {
							// Position decides the inputs: 0 hides all, 1 shows the value box and
							// the status spinner, 2 shows only the status spinner, and 3 shows
							// only the date range.
							if (pos == 0) {
								edt_ValueSearch.setVisibility(View.GONE);
								spinner_SearchStatusType.setVisibility(View.GONE);
								llHidedate.setVisibility(View.GONE);
							} else if (pos == 1) {
								edt_ValueSearch.setVisibility(View.VISIBLE);
								llHidedate.setVisibility(View.GONE);
								spinner_SearchStatusType.setVisibility(View.VISIBLE);

							} else if (pos == 2) {
								edt_ValueSearch.setVisibility(View.GONE);
								llHidedate.setVisibility(View.GONE);
								spinner_SearchStatusType.setVisibility(View.VISIBLE);
							} else if (pos == 3) {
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

		spinner_SearchStatusType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1, int pos,
					long arg3) {
				// Each status label maps to the code sent to the service, so "Escalated" becomes
				// "7" and "Closed" becomes "20". Matching ignores case and runs only while the
				// mode label is "Status". Any other label leaves strStatus unchanged, starts no
				// search, and keeps the dialog open.
				selected_spinnerType = parent.getItemAtPosition(pos).toString()
						.trim();
				// A status search sends no dates.
				strFromDate = strToDate = null;
				if (selected_spinner.equalsIgnoreCase("Status")
						&& selected_spinnerType.equalsIgnoreCase("Open")) {
					strStatus = "1";
					incidentOpenDetails.clear();
					new SearchStatusHttpTask().execute();
					dialog_att.cancel();
				} else if (selected_spinner.equalsIgnoreCase("Status")
						&& selected_spinnerType.equalsIgnoreCase("Assigned")) {
					strStatus = "2";
					incidentOpenDetails.clear();
					new SearchStatusHttpTask().execute();
					dialog_att.cancel();
				} else if (selected_spinner.equalsIgnoreCase("Status")
						&& selected_spinnerType.equalsIgnoreCase("InProgress")) {
					strStatus = "3";
					incidentOpenDetails.clear();
					new SearchStatusHttpTask().execute();
					dialog_att.cancel();
				} else if (selected_spinner.equalsIgnoreCase("Status")
						&& selected_spinnerType
								.equalsIgnoreCase("Resolved - Notified")) {
					strStatus = "6";
					incidentOpenDetails.clear();
					new SearchStatusHttpTask().execute();
					dialog_att.cancel();
				} else if (selected_spinner.equalsIgnoreCase("Status")
						&& selected_spinnerType.equalsIgnoreCase("Escalated")) {
					strStatus = "7";
					incidentOpenDetails.clear();
					new SearchStatusHttpTask().execute();
					dialog_att.cancel();
				} else if (selected_spinner.equalsIgnoreCase("Status")
						&& selected_spinnerType.equalsIgnoreCase("On Hold")) {
					strStatus = "8";
					incidentOpenDetails.clear();
					new SearchStatusHttpTask().execute();
					dialog_att.cancel();
				}else if (selected_spinner.equalsIgnoreCase("Status")
						&& selected_spinnerType.equalsIgnoreCase("OverDue")) {
					// These later branches skip the clear used above, but
					// SearchStatusHttpTask.onPreExecute empties the list before the request
					// anyway.
					strStatus = "10";
					new SearchStatusHttpTask().execute();
					dialog_att.cancel();
				}else if (selected_spinner.equalsIgnoreCase("Status")
						&& selected_spinnerType.equalsIgnoreCase("Resolution Accepted")) {
					strStatus = "11";
					new SearchStatusHttpTask().execute();
					dialog_att.cancel();
				}else if (selected_spinner.equalsIgnoreCase("Status")
						&& selected_spinnerType.equalsIgnoreCase("Resolution Rejected")) {
					strStatus = "12";
					new SearchStatusHttpTask().execute();
					dialog_att.cancel();
				}else if (selected_spinner.equalsIgnoreCase("Status")
						&& selected_spinnerType.equalsIgnoreCase("Resolved TimeOut")) {
					strStatus = "13";
					new SearchStatusHttpTask().execute();
					dialog_att.cancel();
				}else if (selected_spinner.equalsIgnoreCase("Status")
						&& selected_spinnerType.equalsIgnoreCase("Closed")) {
					strStatus = "20";
					new SearchStatusHttpTask().execute();
					dialog_att.cancel();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});


		/* DATE PICKER */
		Fromdate.setOnClickListener(this);
		Todate.setOnClickListener(this);

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The ID search runs only when the value box has text and "ID" is selected.
				if (edt_ValueSearch.getText().toString().length() > 0
						&& selected_spinner.equalsIgnoreCase("ID")) {
						incidentOpenDetails.clear();
						new SearchByIdHttpTask().execute();
						dialog_att.cancel();
				} else if (selected_spinner.equalsIgnoreCase("Date")) {
					if (edtFromdate.length() > 0 && edtTodate.length() > 0) {
						// The boxes hold the picker's year-month-day text, which is sent to the
						// service as is.
						strFromDate = edtFromdate.getText().toString();
						strToDate = edtTodate.getText().toString();
						// The status is emptied so a date search sends only the range.
						strStatus="";
						new SearchStatusHttpTask().execute();
						dialog_att.cancel();
					} else {
						Toast.makeText(getApplicationContext(),
								"Please Select Date", Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		// Closing the dialog leaves the current list and the request fields unchanged.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				dialog_att.cancel();
			}

		});

	}

	@Override
	public void onClick(View v) {
		// Both branches open a picker seeded with today. The picker's month is zero-based, so one
		// is added. Index 2 and day 5 give "-3-5" after the year, with no zero padding.
		if (v.getId() == R.id.imgToDate) {
			// Process to get Current Date
			final Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);

			// Launch Date Picker Dialog
			DatePickerDialog dpd = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {

							date = String.valueOf(year) + "-"
									+ (monthOfYear + 1) + "-" + dayOfMonth;
							Log.i("Date", "" + date);
							// The chosen date goes to the To box; the branch below fills the From
							// box.
							edtTodate.setText(date.toString());
						}
					}, mYear, mMonth, mDay);
			dpd.show();
		} else if (v.getId() == R.id.imgFromDate) {
			// Process to get Current Date
			final Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);

			// Launch Date Picker Dialog
			DatePickerDialog dpd = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {

							date = String.valueOf(year) + "-"
									+ (monthOfYear + 1) + "-" + dayOfMonth;
							Log.i("Date", "" + date);
							edtFromdate.setText(date.toString());
						}
					}, mYear, mMonth, mDay);
			dpd.show();
		}
	}

	/**
	 * Loads the list with no status or date filter. It runs from onCreate and on each
	 * pull-to-refresh.
	 */
	public class HttpTask extends AsyncTask<Void, Void, Void> {

		protected void onPreExecute() {
			// Notifying the old adapter after the clear makes the list view show the emptied list
			// while the request runs.
			incidentOpenDetails.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			dialog_loading = new Dialog(MyExecutiveEscalations.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			// The loading dialog cannot be dismissed by the user; only onPostExecute cancels it.
			dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			String response = null;

			try {

				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME);
				PropertyInfo pi = new PropertyInfo();
				pi.setName("affected_emp_code");
				// The code comes from preferences read in onCreate and is trimmed before it is
				// sent.
				pi.setValue(Affected_Emp_Code.trim());
				pi.setType(Integer.class);
				request.addProperty(pi);

				PropertyInfo p2 = new PropertyInfo();
				p2.setName("CreateUser");
				p2.setValue(Affected_Emp_Code_Search.trim());
				p2.setType(String.class);
				request.addProperty(p2);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("Action");
				pi1.setValue("english");
				pi1.setType(String.class);
				request.addProperty(pi1);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("status");
				// An empty status and empty dates ask the service for the unfiltered list.
				pi2.setValue("");
				pi2.setType(Integer.class);
				request.addProperty(pi2);

				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("symptom");
				pi3.setValue("4");
				pi3.setType(String.class);
				request.addProperty(pi3);

				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("fromdate");
				pi4.setValue("");
				pi4.setType(String.class);
				request.addProperty(pi4);

				PropertyInfo pi5 = new PropertyInfo();
				pi5.setName("todate");
				pi5.setValue("");
				pi5.setType(String.class);
				request.addProperty(pi5);

				Log.i("Saop Request ", "" + request);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// The ksoap2 dotNet flag writes the request in the form that .NET SOAP services
				// expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE httpTransport = new HttpTransportSE(
						SOAP_ADDRESS);

				try {

					httpTransport.call(SOAP_ACTION, envelope);
					// The result is read twice: once for the log and once, as a string of XML, as
					// the SAX parser's input.
					Object result = (Object) envelope.getResponse();
					Log.v("RESPONSE:", "" + result.toString());

					SAXParserFactory mySAXParserFactory = SAXParserFactory
							.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerIncident_Open myRSSHandler = new HanldlerIncident_Open();
					myXMLReader.setContentHandler(myRSSHandler);
					// getBytes uses the platform's default charset to turn the response text back
					// into bytes for the parser.
					InputStream istream = new ByteArrayInputStream(envelope
							.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));
					// The static reference now points at the handler's list. If any step above
					// throws, the error is only logged and the list stays as emptied in
					// onPreExecute, so onPostExecute shows "No data found."
					incidentOpenDetails = myRSSHandler.getsDetails();
					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");

				} catch (Exception e) {
					response = e.toString();
					Log.v("Error:", "" + response);
				}
			} catch (Exception e) {
			}

			return null;
		}

		/**
		 * The loading dialog is cancelled first, so it closes even when binding fails.
		 */
		protected void onPostExecute(Void result) {
			dialog_loading.cancel();
			try {
				editsearch = (EditText) findViewById(R.id.search);

				if (incidentOpenDetails.size() > 0) {
					// A new adapter is built around the new list on each load; it copies the rows
					// so that the filter can restore them later.
					adapter = new ListViewAdapter(MyExecutiveEscalations.this,
							incidentOpenDetails);
					listView_IncidentsOpen.setAdapter(adapter);
					listView_IncidentsOpen.completeRefreshing();

					// Each load adds another watcher to the same box. All of them read the adapter
					// field when called, so they all filter the newest adapter.
					editsearch.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence arg0, int arg1,
								int arg2, int arg3) {

						}

						@Override
						public void beforeTextChanged(CharSequence arg0,
								int arg1, int arg2, int arg3) {

						}

						@Override
						public void afterTextChanged(Editable arg0) {

							String text = editsearch.getText().toString()
									.toLowerCase(Locale.getDefault());
							adapter.filter(text);
						}
					});
				} else {
					Toast.makeText(getApplicationContext(), "No data found.",
							1000).show();
					// completeRefreshing is called in both branches so that the pull-to-refresh
					// indicator stops even when nothing came back.
					listView_IncidentsOpen.completeRefreshing();

				}
			} catch (Exception ex) {
				// Any binding error is shown to the user as a short toast with the exception text.
				Toast.makeText(getApplicationContext(), "" + ex.toString(),
						Toast.LENGTH_SHORT).show();
			}

			Log.v("on post execute", "post execute+++");

		}
	}

	/**
	 * Holds two lists: incidentdetailsfilterlist is the caller's list itself, which is shown and
	 * rewritten in place by filter. get_incident_details is a full copy taken at construction,
	 * which filter reads from so that rows removed by one query come back for the next.
	 */
	public class ListViewAdapter extends BaseAdapter {

		Context mContext;
		LayoutInflater inflater;
		private List<IncidentsOpenDetails> incidentdetailsfilterlist = null;
		private ArrayList<IncidentsOpenDetails> get_incident_details;

		public ListViewAdapter(Context context,
				List<IncidentsOpenDetails> associatefilterlist) {
			mContext = context;
			// No copy is made here, so filtering also changes the activity's static
			// incidentOpenDetails list.
			this.incidentdetailsfilterlist = associatefilterlist;
			inflater = LayoutInflater.from(mContext);
			this.get_incident_details = new ArrayList<IncidentsOpenDetails>();
			this.get_incident_details.addAll(associatefilterlist);
		}

		public class ViewHolder {
			TextView inc_id;
			TextView inc_date;
			TextView inc_issue;
			TextView inc_summary;
			TextView inc_assigned;
			TextView inc_status;
			TextView inc_contact;
		}

		@Override
		public int getCount() {
			return incidentdetailsfilterlist.size();
		}

		@Override
		public IncidentsOpenDetails getItem(int position) {
			return incidentdetailsfilterlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public int getItemViewType(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			final ViewHolder holder;
			if (view == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.india_escalation_open_display,null);
				
				// Locate the TextViews in india_escalation_open_display
				holder.inc_id = (TextView) view
						.findViewById(R.id.txtIncidentID);
			
						holder.inc_issue = (TextView) view.findViewById(R.id.txtIssueType);

				holder.inc_date = (TextView) view
						.findViewById(R.id.txtIncidentDate);
				holder.inc_summary = (TextView) view
						.findViewById(R.id.txtSummary);
				holder.inc_status = (TextView) view.findViewById(R.id.txtStatus);
				holder.inc_assigned = (TextView) view
						.findViewById(R.id.txtAssignedTo);
				holder.inc_contact = (TextView) view
						.findViewById(R.id.txtContact);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			
			
			    // Every field is set on each bind, so a reused view never keeps text from the row
			    // it showed before.
			    holder.inc_id.setText(incidentdetailsfilterlist.get(position).getIncident_id());
				holder.inc_issue.setText(incidentdetailsfilterlist.get(position).getIncident_service_item());
				holder.inc_summary.setText(incidentdetailsfilterlist.get(position).getIncident_summary());
				holder.inc_assigned.setText(incidentdetailsfilterlist.get(position).getIncident_assigned());
				holder.inc_status.setText(incidentdetailsfilterlist.get(position).getIncident_status());
				holder.inc_contact.setText(incidentdetailsfilterlist.get(position).getIncident_contact());
				holder.inc_date.setText(incidentdetailsfilterlist.get(position).getIncident_date());

			
			
			// Listen for ListView Item Click
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Get the position from the results
					IncidentsOpenDetails data = incidentOpenDetails
							.get(position);
					// ================================= SERVICE ID
					// ==================================
					IncServcieID = data.getIncident_service_id().toString();
					// This screen always records order type "2" for the details screen to read.
					IncOrderType = "2";
					IncContactCode = data.getIncident_contact_code().toString()
							.trim();

					// The incident ID and status come from the tapped row's text views, not from
					// the data object.
					String inc_id = ((TextView) v
							.findViewById(R.id.txtIncidentID)).getText()
							.toString();
					Intent in = new Intent(getApplicationContext(),
							ExecutiveEscalationsDetails.class);
					inc_status = ((TextView) v.findViewById(R.id.txtStatus))
							.getText().toString().trim();
					in.putExtra(TAG_ID, inc_id);
					// startActivity only queues the launch. The details screen is created after
					// this handler returns, and by then the commits below have finished writing
					// the values it reads.
					startActivity(in);

					// ================================= INCIDENT ID
					// ==================================
					sp_incident_id = getSharedPreferences("Inc_ID",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor1 = sp_incident_id.edit();
					editor1.putString("spf_Inc_ID_Save", inc_id.toString()
							.trim());
					// The status is saved in the same preferences file as the ID, under a separate
					// key.
					editor1.putString("spf_Inc_Status_Save", inc_status
							.toString().trim());
					editor1.commit();
					Log.v("Incident Status:",""+inc_status);
					// ================================= CONTACT CODE
					// ==================================
					sp_incident_contactcode = getSharedPreferences(
							"Inc_ContactCode", Context.MODE_PRIVATE);
					// Each value goes to its own preferences file with its own key; the details
					// screen must read the same names.
					SharedPreferences.Editor editor21 = sp_incident_contactcode
							.edit();
					editor21.putString("Incident_ContactCode",
							IncContactCode.toString());
					editor21.commit();
					Log.v("Inc_contactcode", "" + IncContactCode);

					sp_incident_service_id = getSharedPreferences(
							"Inc_Service_ID", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor31 = sp_incident_service_id
							.edit();
					editor31.putString("Inc_ServiceID",
							IncServcieID.toString());
					editor31.commit();
					Log.v("Inc_ServiceID", "" + IncServcieID);
					// =================================== ORDER TYPE
					// ====================================
					sp_incident_order_type = getSharedPreferences("Order_Type",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor41 = sp_incident_order_type
							.edit();
					editor41.putString("OrderType", IncOrderType.toString());
					editor41.commit();
					Log.v("OrderType", "" + IncOrderType);
				}
			});
			return view;
		}

		// Filter the list by summary, id or service item
		public void filter(String charText) {
			// The displayed list is cleared in place and refilled from the full copy in its
			// original order. Empty text restores every row; otherwise a row stays if any of its
			// three fields contains the text, ignoring case, so "ab" keeps a row whose ID is
			// "AB12".
			charText = charText.toLowerCase(Locale.getDefault());
			incidentdetailsfilterlist.clear();
			if (charText.length() == 0) {
				incidentdetailsfilterlist.addAll(get_incident_details);
			} else {
				for (IncidentsOpenDetails wp : get_incident_details) {
					if (wp.getIncident_summary()
							.toLowerCase(Locale.getDefault()).contains(charText)
							|| wp.getIncident_id()
									.toLowerCase(Locale.getDefault())
									.contains(charText)
							|| wp.getIncident_service_item()
									.toLowerCase(Locale.getDefault())
									.contains(charText)) {
						incidentdetailsfilterlist.add(wp);
					}
				}
			}
			// The list view redraws from the rewritten list and getCount follows its new size.
			notifyDataSetChanged();
		}
	}
	/**
	 * Fetches incidents matching the ID typed in the search dialog, through the
	 * GetSearchIncidentNo operation. It shares the static list, loading dialog and binding steps
	 * with HttpTask.
	 */
	public class SearchByIdHttpTask extends AsyncTask<Void, Void, Void> {

		protected void onPreExecute() {
			incidentOpenDetails.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			dialog_loading = new Dialog(MyExecutiveEscalations.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			String response = null;

			try {

				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_ID);

				PropertyInfo pi = new PropertyInfo();
				pi.setName("IncidNo");
				// The text is read on the background thread from the dialog's box; the dialog has
				// been cancelled by then, but the view still holds its text.
				pi.setValue(edt_ValueSearch.getText().toString());
				pi.setType(Integer.class);
				request.addProperty(pi);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("Action");
				pi1.setValue("english");
				pi1.setType(String.class);
				request.addProperty(pi1);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("emp_code");
				// Unlike the other two tasks, this one sends the code without trimming it.
				pi2.setValue(Affected_Emp_Code);
				pi2.setType(String.class);
				request.addProperty(pi2);
				Log.v("SOAP Requrst", "" + request);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);
				try {
					se.call(SOAP_ACTION_ID, envelope);
					Object result = (Object) envelope.getResponse();
					Log.v("RESPONSE:", "" + result.toString());
					SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
					SAXParser mySAXParser = mySAXParserFactory
							.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerIncident_Open myRSSHandler = new HanldlerIncident_Open();
					myXMLReader.setContentHandler(myRSSHandler);
					InputStream istream = new ByteArrayInputStream(envelope
							.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));
					// As in HttpTask, a failure leaves the list emptied, so the user sees "No data
					// found."
					incidentOpenDetails = myRSSHandler.getsDetails();
					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");
				} catch (Exception exception) {
					response = exception.toString();
					Log.v("Error:", "" + response);

				}
			} catch (Exception e) {
			}

			return null;
		}

		/**
		 * Binds results the same way as HttpTask, except that an error toast shows only the
		 * exception text.
		 */
		protected void onPostExecute(Void result) {
			dialog_loading.cancel();
			try {
				editsearch = (EditText) findViewById(R.id.search);
				if (incidentOpenDetails.size() > 0) {
					adapter = new ListViewAdapter(MyExecutiveEscalations.this,
							incidentOpenDetails);
					listView_IncidentsOpen.setAdapter(adapter);
					listView_IncidentsOpen.completeRefreshing();
					editsearch.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence arg0, int arg1,
								int arg2, int arg3) {
						}

						@Override
						public void beforeTextChanged(CharSequence arg0,
								int arg1, int arg2, int arg3) {
						}

						@Override
						public void afterTextChanged(Editable arg0) {
							String text = editsearch.getText().toString()
									.toLowerCase(Locale.getDefault());
							adapter.filter(text);
						}
					});
				} else {
					Toast.makeText(getApplicationContext(), "No data found.",
							1000).show();
					listView_IncidentsOpen.completeRefreshing();

				}
			} catch (Exception ex) {
				Toast.makeText(getApplicationContext(), ex.toString(),
						Toast.LENGTH_SHORT).show();
			}
			Log.v("on post execute", "post execute+++");

		}
	}
	/**
	 * Calls GetIncidents like HttpTask, but takes status and dates from the fields the search
	 * dialog set just before it runs.
	 */
	public class SearchStatusHttpTask extends AsyncTask<Void, Void, Void> {

		protected void onPreExecute() {
			incidentOpenDetails.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			dialog_loading = new Dialog(MyExecutiveEscalations.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			String response = null;

			try {
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME);
				PropertyInfo pi = new PropertyInfo();
				pi.setName("affected_emp_code");
				pi.setValue(Affected_Emp_Code.trim());
				pi.setType(Integer.class);
				request.addProperty(pi);

				PropertyInfo pi6 = new PropertyInfo();
				pi6.setName("CreateUser");
				pi6.setValue(Affected_Emp_Code_Search.trim());
				pi6.setType(String.class);
				request.addProperty(pi6);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("Action");
				pi1.setValue("english");
				pi1.setType(String.class);
				request.addProperty(pi1);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("status");
				// A status search sends its code here, for example "1" for Open, while a date
				// search sends an empty string.
				pi2.setValue(strStatus);
				pi2.setType(Integer.class);
				request.addProperty(pi2);
				
				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("symptom");
				pi3.setValue("4");
				pi3.setType(String.class);
				request.addProperty(pi3);

				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("fromdate");
				// A date search's range, or null for a status search.
				pi4.setValue(strFromDate);
				pi4.setType(String.class);
				request.addProperty(pi4);

				PropertyInfo pi5 = new PropertyInfo();
				pi5.setName("todate");
				pi5.setValue(strToDate);
				pi5.setType(String.class);
				request.addProperty(pi5);

				Log.i("Saop Request ", "" + request);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE httpTransport = new HttpTransportSE(
						SOAP_ADDRESS);

				try {

					httpTransport.call(SOAP_ACTION, envelope);
					Object result = (Object) envelope.getResponse();
					Log.v("RESPONSE:", "" + result.toString());

					SAXParserFactory mySAXParserFactory = SAXParserFactory
							.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerIncident_Open myRSSHandler = new HanldlerIncident_Open();
					myXMLReader.setContentHandler(myRSSHandler);
					InputStream istream = new ByteArrayInputStream(envelope
							.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));
					// The parsed list replaces the static one; on failure it stays as emptied in
					// onPreExecute.
					incidentOpenDetails = myRSSHandler.getsDetails();
					
					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");

				} catch (Exception e) {
					response = e.toString();
					Log.v("Error:", "" + response);
				}
			} catch (Exception e) {
			}

			return null;
		}

		/**
		 * Binds results the same way as HttpTask, but binding errors are caught and dropped
		 * without a toast.
		 */
		protected void onPostExecute(Void result) {
			dialog_loading.cancel();
			try {
				editsearch = (EditText) findViewById(R.id.search);

				if (incidentOpenDetails.size() > 0) {
					adapter = new ListViewAdapter(MyExecutiveEscalations.this,
							incidentOpenDetails);
					listView_IncidentsOpen.setAdapter(adapter);
					listView_IncidentsOpen.completeRefreshing();

					editsearch.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence arg0, int arg1,
								int arg2, int arg3) {

						}

						@Override
						public void beforeTextChanged(CharSequence arg0,
								int arg1, int arg2, int arg3) {

						}

						@Override
						public void afterTextChanged(Editable arg0) {

							String text = editsearch.getText().toString()
									.toLowerCase(Locale.getDefault());
							adapter.filter(text);
						}
					});
				} else {
					Toast.makeText(getApplicationContext(), "No data found.",
							1000).show();
					// The refresh indicator is stopped here too, so a search with no results does
					// not leave it spinning.
					listView_IncidentsOpen.completeRefreshing();

				}
			} catch (Exception ex) {
			}

			Log.v("on post execute", "post execute+++");

		}
	}
}
