/*
 * Shows a list of incidents fetched from a SOAP web service for the employee code kept in shared
 * preferences, with a search dialog that refetches by incident number, by status or by date range.
 * onCreate reads the service address and user codes from preferences and starts HttpTask, and
 * pull-to-refresh starts it again. Each of the three AsyncTask classes empties the shared static
 * incident list and shows a non-cancelable loading dialog. It then builds a SOAP request on a
 * background thread and parses the XML reply with a SAX handler into that list. Back on the main
 * thread it binds a new ListViewAdapter, which filters rows in place from the search box and, on a
 * tap, saves the incident's fields to preferences and opens EscalationsDetails.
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
import android.content.SharedPreferences.Editor;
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

public class MyEscalations extends Activity implements OnClickListener {

	// Session Management
	LoginAuth_Response login_AuthResponse;
	SharedPreferences sp_emp_name;
	SharedPreferences sp_url;
	SharedPreferences sp_incident_id;
	SharedPreferences sp_incident_order_type;
	SharedPreferences sp_incident_contactcode;
	SharedPreferences sp_incident_service_id;

	// Declaration Variable
	Button search;
	ProgressDialog pd;
	private Spinner spinner_SelectBy;
	private Spinner spinner_SearchStatusType;

	private EditText edt_ValueSearch;
	Dialog dialog, dialog_att, dialog_loading;
	String TELLEVIA_User_Type;
	/**
	 * Employee code read in onCreate. It is sent trimmed as affected_emp_code by the list and
	 * status requests, and untrimmed as emp_code by the ID search.
	 */
	private static String Affected_Emp_Code;
	/**
	 * Read in onCreate from the CreateUserSearch preferences and sent trimmed as the CreateUser
	 * parameter of GetIncidents.
	 */
	private static String Affected_Emp_Code_Search;
	private static String Str_CreateUser;

	// List View Declaration
	private RefreshableListView listView_IncidentsOpen;
	public List<SearchByIncidentOpen> searchByIncidentId = new ArrayList<SearchByIncidentOpen>();
	/**
	 * Static list shared by every task, the adapter and the row click handler. Each task clears it
	 * before a request, and a successful parse replaces the reference with the handler's list. The
	 * adapter then holds this same object, so its in-place filtering also changes what this field
	 * sees.
	 */
	private static List<IncidentsOpenDetails> incidentOpenDetails = new ArrayList<IncidentsOpenDetails>();

	/**
	 * Last date picked in either picker, formatted as year-month-day.
	 */
	String date;
	EditText editsearch;
	ListViewAdapter adapter;
	String strUserName;
	EditText edtFromdate, edtTodate;
	private Locale myLocale;
	private int mYear, mMonth, mDay, mHour, mMinute;

	/**
	 * Label of the row chosen in the search-mode spinner. It is compared case-insensitively with
	 * "ID", "Status" and "Date" to decide which search runs.
	 */
	private static String selected_spinner;
	/**
	 * Label of the row chosen in the status-type spinner. It is mapped to the numeric code stored
	 * in strStatus.
	 */
	private static String selected_spinnerType;
	LinearLayout llHidedate;
	/**
	 * Endpoint for every HttpTransportSE in this class, loaded in onCreate.
	 */
	public String SOAP_ADDRESS ;
	// HTTP RequestCall.
	public final String SOAP_ACTION = "http://tempuri.org/GetIncidents";
	public final String OPERATION_NAME = "GetIncidents";
	public final String SOAP_ACTION_ID = "http://tempuri.org/GetSearchIncidentNo";
	public final String OPERATION_NAME_ID = "GetSearchIncidentNo";
	public final String NAMESPACE = "http://tempuri.org/";
	private TextView btnMore;
	/**
	 * Intent extra key under which the tapped incident ID is passed to EscalationsDetails.
	 */
	private static final String TAG_ID = "id";
	private boolean atpref;
	boolean changeStatus = false;
	private String inc_status = "";
	/**
	 * Status code sent as the "status" parameter by SearchStatusHttpTask: a number string for a
	 * status search, or empty for a date search.
	 */
	String strStatus;
	/** The range of a date search; null for a status search. */
	String strFromDate = null;
	String strToDate = null;
	private static String IncServcieID;
	private static String IncContactCode;
	private static String IncOrderType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_escalation);

		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_queries_details);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		TextView tv = (TextView) findViewById(R.id.mytext);
		search = (Button) findViewById(R.id.btnPopup);
		search.setBackgroundResource(R.drawable.ic_search);
		tv.setText("My Concern");

		search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogSearchDialogBox();
			}
		});


		sp_url = getSharedPreferences("ConnectURL", MODE_PRIVATE);
		// If no URL has been saved, the stored default string is used as the address and requests
		// to it fail in doInBackground.
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString()
				.trim();
		Log.v("URL", "" + SOAP_ADDRESS);

		// Session
		SharedPreferences sharedpreferences = getSharedPreferences("TELLEVIA_USERTYPE", Context.MODE_PRIVATE);
		TELLEVIA_User_Type = sharedpreferences.getString("TELLEVIA_USERTYPE_SAVE", "iit");

		SharedPreferences spf_Affected_Emp_Code = getSharedPreferences("Affected_Emp_Code", MODE_PRIVATE);
		Affected_Emp_Code = spf_Affected_Emp_Code.getString("Affected_Emp_Code_Save", "tellevia");
		Log.v("AAAAAAAAAAAA", "" + Affected_Emp_Code.toString());

		SharedPreferences spf_CreateUserSearch = getSharedPreferences("CreateUserSearch", MODE_PRIVATE);
		Affected_Emp_Code_Search = spf_CreateUserSearch.getString("spf_CreateUserSearch_Save", "iit");
		Log.v("Create User:", "" + Affected_Emp_Code_Search);

		sp_emp_name = getSharedPreferences("USERNAME", MODE_PRIVATE);
		strUserName = sp_emp_name.getString("USERNAME_SAVE", "iit");
		Log.i("USERNAME:", strUserName);

		// Empties the static list, which would otherwise still hold rows from an earlier instance
		// of this activity, before the first fetch.
		incidentOpenDetails.clear();
		// The first load uses GetIncidents with no status or date filter.
		new HttpTask().execute();

		editsearch = (EditText) findViewById(R.id.search);
		listView_IncidentsOpen = (RefreshableListView) findViewById(R.id.listViewIncidentsOpen);
		// Instantiating the Refreshable ListView and setting the callback
		// when a refresh is initiated by a user.
		listView_IncidentsOpen
				.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {
					@Override
					public void onRefresh(RefreshableListView listView) {

						// A pull reloads the unfiltered list, and onPostExecute calls
						// completeRefreshing to end the refresh indicator.
						new HttpTask().execute();

					}

				});

	}

	/**
	 * Builds a new search dialog on each tap of the action-bar button. The views are stored in
	 * activity fields so that the date pickers in onClick and the background tasks can read them
	 * after this method returns.
	 */
	private void dialogSearchDialogBox() {

		dialog_att = new Dialog(MyEscalations.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_search_box);
		llHidedate = (LinearLayout) dialog_att.findViewById(R.id.llHideDate);
		edt_ValueSearch = (EditText) dialog_att
				.findViewById(R.id.edtValueSearch);
		spinner_SelectBy = (Spinner) dialog_att
				.findViewById(R.id.spinnerSearchBy);
		spinner_SearchStatusType = (Spinner) dialog_att
				.findViewById(R.id.spinnerSearchStatusType);

		// Only the search-mode spinner is usable at first; the onItemSelected handler below
		// reveals the input that matches the chosen mode.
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
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long arg3) {
						// The label is kept so that the OK button and the status-type spinner can
						// tell which mode is active.
						selected_spinner = parent.getItemAtPosition(pos)
								.toString().trim();
						// The position decides visibility: 0 hides all inputs, 1 shows the text
						// field and the status spinner, 2 shows the status spinner alone, and 3
						// shows the date-range row.
						try {
							// =0 default
							if (pos == 0) {
								edt_ValueSearch.setVisibility(View.GONE);
								spinner_SearchStatusType
										.setVisibility(View.GONE);
								llHidedate.setVisibility(View.GONE);
								
							} else if (pos == 1) {
								// =1 ID
								edt_ValueSearch.setVisibility(View.VISIBLE);
								llHidedate.setVisibility(View.GONE);
								spinner_SearchStatusType.setVisibility(View.VISIBLE);
								
							} else if (pos == 2) {
								// =2 Status
								edt_ValueSearch.setVisibility(View.GONE);
								llHidedate.setVisibility(View.GONE);
								spinner_SearchStatusType.setVisibility(View.VISIBLE);
							} else if (pos == 3) {
								// =3 Date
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

		spinner_SearchStatusType
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View arg1, int pos, long arg3) {
						// Picking a status runs the search at once, with no need to press OK, but
						// only while the search mode is "Status".
						selected_spinnerType = parent.getItemAtPosition(pos)
								.toString().trim();
						// A status search sends no dates.
						strFromDate = strToDate = null;

						// Maps each label to the code sent to the service. For example, mode
						// "Status" with type "Escalated" sets strStatus to "7", starts
						// SearchStatusHttpTask and closes the dialog. A label not listed here
						// starts no request.
						if (selected_spinner.equalsIgnoreCase("Status")
								&& selected_spinnerType
										.equalsIgnoreCase("Open")) {

							strStatus = "1";
							incidentOpenDetails.clear();
							new SearchStatusHttpTask().execute();
							dialog_att.cancel();
						} else if (selected_spinner.equalsIgnoreCase("Status")
								&& selected_spinnerType
										.equalsIgnoreCase("Assigned")) {
							strStatus = "2";
							incidentOpenDetails.clear();
							new SearchStatusHttpTask().execute();
							dialog_att.cancel();
						} else if (selected_spinner.equalsIgnoreCase("Status")
								&& selected_spinnerType
										.equalsIgnoreCase("InProgress")) {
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
								&& selected_spinnerType
										.equalsIgnoreCase("Escalated")) {
							strStatus = "7";
							incidentOpenDetails.clear();
							new SearchStatusHttpTask().execute();
							dialog_att.cancel();
						} else if (selected_spinner.equalsIgnoreCase("Status")
								&& selected_spinnerType
										.equalsIgnoreCase("On Hold")) {
							strStatus = "8";
							incidentOpenDetails.clear();
							new SearchStatusHttpTask().execute();
							dialog_att.cancel();
						} else if (selected_spinner.equalsIgnoreCase("Status")
								&& selected_spinnerType
										.equalsIgnoreCase("OverDue")) {
							// This branch and the ones below skip the explicit clear, but
							// SearchStatusHttpTask.onPreExecute empties the list anyway.
							strStatus = "10";
							new SearchStatusHttpTask().execute();
							dialog_att.cancel();
						} else if (selected_spinner.equalsIgnoreCase("Status")
								&& selected_spinnerType
										.equalsIgnoreCase("Resolution Accepted")) {
							strStatus = "11";
							new SearchStatusHttpTask().execute();
							dialog_att.cancel();
						} else if (selected_spinner.equalsIgnoreCase("Status")
								&& selected_spinnerType
										.equalsIgnoreCase("Resolution Rejected")) {
							strStatus = "12";
							new SearchStatusHttpTask().execute();
							dialog_att.cancel();
						} else if (selected_spinner.equalsIgnoreCase("Status")
								&& selected_spinnerType
										.equalsIgnoreCase("Resolved TimeOut")) {
							strStatus = "13";
							new SearchStatusHttpTask().execute();
							dialog_att.cancel();
						} else if (selected_spinner.equalsIgnoreCase("Status")
								&& selected_spinnerType
										.equalsIgnoreCase("Closed")) {
							strStatus = "20";
							new SearchStatusHttpTask().execute();
							dialog_att.cancel();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		// Both calendar buttons are handled by the activity's onClick, which tells them apart by
		// view ID.
		Fromdate.setOnClickListener(this);
		Todate.setOnClickListener(this);

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Non-empty text searches in ID mode. Date mode searches only when both dates are
				// filled. Any other combination leaves the dialog open with no request.
				if (edt_ValueSearch.getText().toString().length() > 0
						&& selected_spinner.equalsIgnoreCase("ID")) {
						incidentOpenDetails.clear();
						new SearchByIdHttpTask().execute();
						dialog_att.cancel();
				} else {
					if (selected_spinner.equalsIgnoreCase("Date")) {
						if (edtFromdate.length() > 0 && edtTodate.length() > 0) {
							// The field text is sent unchanged as fromdate and todate, so its
							// format is the one produced by the picker in onClick.
							strFromDate = edtFromdate.getText().toString();
							strToDate = edtTodate.getText().toString();
							// An empty status together with the two dates turns GetIncidents into
							// a date-range query.
							strStatus = "";
							new SearchStatusHttpTask().execute();
							dialog_att.cancel();

						} else {
							Toast.makeText(getApplicationContext(), "Please Select Date",
									Toast.LENGTH_LONG).show();
						}

					}
				}
			}
		});

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog_att.cancel();
			}
		});
	}

	/**
	 * Handles the two calendar buttons in the search dialog. Each one opens a DatePickerDialog set
	 * to today and writes the chosen date into its own field: imgToDate fills edtTodate and
	 * imgFromDate fills edtFromdate.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgToDate) {
			final Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR); // current year
			mMonth = c.get(Calendar.MONTH); // current month
			mDay = c.get(Calendar.DAY_OF_MONTH); // current day
			// date picker dialog
			DatePickerDialog dpd = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {

							// DatePicker months start at 0, so 1 is added, and no zero padding is
							// applied. For example, monthOfYear 2 and dayOfMonth 5 give the text
							// year-3-5.
							date = new StringBuilder().append(year).append("-")
									.append((monthOfYear + 1)).append("-")
									.append(dayOfMonth).toString();
							Log.i("Date", "" + date);
							edtTodate.setText(date.toString());

						}
					}, mYear, mMonth, mDay);
			dpd.show();

		} else if (v.getId() == R.id.imgFromDate) {
			// Get Current Date
			final Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);

			DatePickerDialog dpd = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {

							date = new StringBuilder().append(year).append("-")
									.append((monthOfYear + 1)).append("-")
									.append(dayOfMonth).toString();
							Log.i("Date", "" + date);
							edtFromdate.setText(date.toString());

						}
					}, mYear, mMonth, mDay);
			dpd.show();

		}

	}

	/**
	 * Loads the unfiltered incident list through GetIncidents, with an empty status and empty
	 * dates. It is used at start-up and on pull-to-refresh.
	 */
	public class HttpTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// The current adapter holds this same list object, so clearing it here also empties
			// the visible rows. notifyDataSetChanged keeps the ListView in step with that empty
			// data while the request runs.
			incidentOpenDetails.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// A new loading dialog is built per task and cannot be dismissed by the user;
			// onPostExecute cancels it.
			dialog_loading = new Dialog(MyEscalations.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Seven parameters are added in this order: employee code, creating user, the
				// language word "english", status, symptom, from date and to date.
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME);
				PropertyInfo pi = new PropertyInfo();
				pi.setName("affected_emp_code");
				pi.setValue(Affected_Emp_Code.trim());
				pi.setType(Integer.class);
				request.addProperty(pi);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("CreateUser");
				pi1.setValue(Affected_Emp_Code_Search.trim());
				pi1.setType(String.class);
				request.addProperty(pi1);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("Action");
				pi2.setValue("english");
				pi2.setType(String.class);
				request.addProperty(pi2);

				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("status");
				// An empty status and empty dates below request the list without a status or date
				// filter.
				pi3.setValue("");
				pi3.setType(Integer.class);
				request.addProperty(pi3);

				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("symptom");
				// The same symptom value "2" is sent by SearchStatusHttpTask.
				pi4.setValue("2");
				pi4.setType(String.class);
				request.addProperty(pi4);

				PropertyInfo pi5 = new PropertyInfo();
				pi5.setName("fromdate");
				pi5.setValue("");
				pi5.setType(String.class);
				request.addProperty(pi5);

				PropertyInfo pi6 = new PropertyInfo();
				pi6.setName("todate");
				pi6.setValue("");
				pi6.setType(String.class);
				request.addProperty(pi6);

				Log.i("Saop Request ", "" + request);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// Makes ksoap2 format the envelope in the style .NET web services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
				try {
					// Calls Web Service using HTTP Request
					httpTransport.call(SOAP_ACTION, envelope);

					// getResponse returns the body result, whose text is the XML that the SAX
					// handler parses into incident rows.
					envelope.getResponse();
					Log.v("RESPONSE:", "" + envelope.getResponse().toString());
					SAXParserFactory mySAXParserFactory = SAXParserFactory
							.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerIncident_Open myRSSHandler = new HanldlerIncident_Open();
					myXMLReader.setContentHandler(myRSSHandler);

					// Parsing the response string
					InputStream istream = new ByteArrayInputStream(envelope
							.getResponse().toString().getBytes());

					myXMLReader.parse(new InputSource(istream));
					// The handler's list replaces the static reference, so the adapter built in
					// onPostExecute wraps this new list.
					incidentOpenDetails = myRSSHandler.getsDetails();
					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");

				} catch (Exception e) {
					// On any network or parse failure the list stays as onPreExecute left it,
					// empty, so onPostExecute shows "No data found."
					String response = e.toString();
					Log.v("Error:", "" + response);
				}
			} catch (Exception ex) {
				ex.toString();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			// Method of list View to display data.
			dialog_loading.cancel();
			// Cancelling the dialog before this block means the loading dialog closes even if
			// binding throws.
			try {
				editsearch = (EditText) findViewById(R.id.search);
				// A non-empty result gets a new adapter and search-box watcher. An empty result
				// keeps the old adapter, whose list was already emptied in onPreExecute.
				if (incidentOpenDetails.size() > 0) {
					adapter = new ListViewAdapter(MyEscalations.this,
							incidentOpenDetails);
					listView_IncidentsOpen.setAdapter(adapter);
					// Ends the pull-to-refresh indicator in both branches, including when the load
					// was not started by a pull.
					listView_IncidentsOpen.completeRefreshing();
					editsearch.addTextChangedListener(new TextWatcher() {

						@Override
						public void afterTextChanged(Editable arg0) {
							String text = editsearch.getText().toString()
									.toLowerCase(Locale.getDefault());
							// Each change in the search box re-filters the adapter with the
							// lower-cased text.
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
					Toast.makeText(getApplicationContext(), "No data found.",
							1000).show();
					listView_IncidentsOpen.completeRefreshing();
				}
			} catch (Exception ex) {
				Toast.makeText(getApplicationContext(),
						"" + ex.toString(), Toast.LENGTH_SHORT).show();
			}
			Log.v("on post execute", "post execute+++");
		}

	}

	/**
	 * Backs the incident ListView. The list passed in is displayed and filtered in place, while a
	 * private copy made at construction keeps every row so that filtering can be undone.
	 */
	public class ListViewAdapter extends BaseAdapter {

		Context mContext;
		LayoutInflater inflater;
		/**
		 * The same object as the list passed to the constructor, which here is
		 * incidentOpenDetails, so filter() changes that static list as well.
		 */
		private List<IncidentsOpenDetails> incidentdetailsfilterlist = null;
		/**
		 * Snapshot of all rows taken once in the constructor; filter() reads from it and never
		 * changes it.
		 */
		private ArrayList<IncidentsOpenDetails> get_incident_details;
		public ListViewAdapter(Context context,
				List<IncidentsOpenDetails> associatefilterlist) {
			mContext = context;
			this.incidentdetailsfilterlist = associatefilterlist;
			this.inflater = LayoutInflater.from(mContext);
			this.get_incident_details = new ArrayList<IncidentsOpenDetails>();
			get_incident_details.addAll(incidentdetailsfilterlist);
		}

		@Override
		public int getCount() {
			
			// Row count follows the filtered list, so it shrinks while a search term matches fewer
			// rows.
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

		@Override
		public int getItemViewType(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			final ViewHolder holder;

			// Recycled rows reuse the ViewHolder stored in the view's tag, so findViewById runs
			// only when a row is first inflated.
			if (view == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.escalation_open_display, null);

				holder.inc_id = (TextView) view
						.findViewById(R.id.txtIncidentID);
				holder.inc_issue = (TextView) view
						.findViewById(R.id.txtIssueType);
				holder.inc_date = (TextView) view
						.findViewById(R.id.txtIncidentDate);
				holder.inc_summary = (TextView) view
						.findViewById(R.id.txtSummary);
				holder.inc_status = (TextView) view.findViewById(R.id.txtStatus);
				// The layout's original status colour is saved so that a recycled row can be reset
				// after showing a coloured status.
				holder.defaultStatusColor = holder.inc_status.getTextColors();
				holder.inc_assigned = (TextView) view
						.findViewById(R.id.txtAssignedTo);
				holder.inc_contact = (TextView) view
						.findViewById(R.id.txtContact);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Every field is set on each call, because a recycled row still shows the previous
			// incident's text.
			holder.inc_id.setText(incidentdetailsfilterlist.get(position)
					.getIncident_id());
			holder.inc_issue.setText(incidentdetailsfilterlist.get(position)
					.getIncident_service_item());
			holder.inc_summary.setText(incidentdetailsfilterlist.get(position)
					.getIncident_summary());
			holder.inc_assigned.setText(incidentdetailsfilterlist.get(position)
					.getIncident_assigned());
			holder.inc_status.setText(incidentdetailsfilterlist.get(
					position).getIncident_status());
			holder.inc_contact.setText(incidentdetailsfilterlist.get(position)
					.getIncident_contact());

			holder.inc_date.setText(incidentdetailsfilterlist.get(position)
					.getIncident_date());
			
			// Status colour is chosen by label, case-insensitively. Other statuses use the
			// layout's default text colour.
			if (incidentdetailsfilterlist.get(position)
					.getIncident_status()
					.equalsIgnoreCase("Resolution Rejected")) {
				holder.inc_status.setTextColor(Color.parseColor("#9d1706"));
				holder.inc_status.setText(incidentdetailsfilterlist.get(
						position).getIncident_status());
			} else if (incidentdetailsfilterlist.get(position)
					.getIncident_status()
					.equalsIgnoreCase("Resolved - Notified")) {
				holder.inc_status.setTextColor(Color.parseColor("#32CD32"));
				holder.inc_status.setText(incidentdetailsfilterlist.get(
						position).getIncident_status());

			} else if (incidentdetailsfilterlist.get(position)
					.getIncident_status()
					.equalsIgnoreCase("Approval Pending")) {
				holder.inc_status.setTextColor(Color.parseColor("#ee990f"));
				holder.inc_status.setText(incidentdetailsfilterlist.get(
						position).getIncident_status());

			} else if (incidentdetailsfilterlist.get(position)
					.getIncident_status()
					.equalsIgnoreCase("Resolution Accepted")) {
				holder.inc_status.setTextColor(Color.parseColor("#0040FF"));
				holder.inc_status.setText(incidentdetailsfilterlist.get(
						position).getIncident_status());
				
			} else if (incidentdetailsfilterlist.get(position)
					.getIncident_status().equalsIgnoreCase("Assigned")
					|| incidentdetailsfilterlist.get(position)
							.getIncident_status().equalsIgnoreCase("InProgress")
					|| incidentdetailsfilterlist.get(position)
							.getIncident_status().equalsIgnoreCase("Open")) {
				holder.inc_status.setTextColor(Color.parseColor("#0040FF"));
				holder.inc_status.setText(incidentdetailsfilterlist.get(
						position).getIncident_status());

			} else if (incidentdetailsfilterlist.get(position)
					.getIncident_status().equalsIgnoreCase("On Hold")) {
				holder.inc_status.setTextColor(Color.parseColor("#E1E700"));
				holder.inc_status.setText(incidentdetailsfilterlist.get(
						position).getIncident_status());

			} else {
				// Without this reset a recycled row would keep the colour of the status it showed
				// earlier.
				holder.inc_status.setTextColor(holder.defaultStatusColor);
				holder.inc_status.setText(incidentdetailsfilterlist.get(
						position).getIncident_status());
			}

			// Click to display incident Details.
			view.setOnClickListener(new OnClickListener() {
				// The click listener is replaced on every getView call, so it always uses the
				// position currently shown by this row.
				@Override
				public void onClick(View v) {

					// Looks up the row by position in incidentOpenDetails. While this adapter is
					// current, that is the same list it displays, including after filtering.
					IncidentsOpenDetails data = incidentOpenDetails.get(position);
					IncServcieID = data.getIncident_service_id().toString();
					IncOrderType = "2";
					IncContactCode = data.getIncident_contact_code()
							.toString().trim();

					// The ID and status are read from the row's own TextViews rather than from the
					// data object.
					String inc_id = ((TextView) v
							.findViewById(R.id.txtIncidentID)).getText()
							.toString();

					final Intent in = new Intent(getApplicationContext(),
							EscalationsDetails.class);
					inc_status = ((TextView) v
							.findViewById(R.id.txtStatus)).getText()
							.toString().trim();
					// Only the incident ID travels in the intent. The status, contact code,
					// service ID and order type are passed through the shared preferences written
					// below.
					in.putExtra(TAG_ID, inc_id);
					startActivity(in);

					// Save Incident_ID in SharedPreferences.
					sp_incident_id = getSharedPreferences("Inc_ID",
							Context.MODE_PRIVATE);
					// The ID and status are stored together in the Inc_ID preferences file.
					Editor editor1 = sp_incident_id.edit();
					editor1.putString("spf_Inc_ID_Save", inc_id.toString()
							.trim());

					// Save Incident_Status in SharedPreferences.
					editor1.putString("spf_Inc_Status_Save", inc_status
							.toString().trim());
					// commit writes to disk synchronously on the main thread before the next
					// preferences file is edited.
					editor1.commit();
					Log.v("Incident Status:", "" + inc_status);

					// Shared Preferences to Capture IncidentContactCode.
					sp_incident_contactcode = getSharedPreferences(
							"Inc_ContactCode", Context.MODE_PRIVATE);
					// The contact code was trimmed when it was read from the data object above.
					Editor editor2 = sp_incident_contactcode.edit();
					editor2.putString("Incident_ContactCode",
							IncContactCode.toString());
					editor2.commit();
					Log.v("Inc_contactcode", "" + IncContactCode);

					// Shared Preferences to Capture IncidentServiceID.
					sp_incident_service_id = getSharedPreferences(
							"Inc_Service_ID", Context.MODE_PRIVATE);
					Editor editor3 = sp_incident_service_id.edit();
					editor3.putString("Inc_ServiceID",
							IncServcieID.toString());
					editor3.commit();
					Log.v("Inc_ServiceID", "" + IncServcieID);

					// Shared Preferences to Capture IncidetnOrderType.
					sp_incident_order_type = getSharedPreferences(
							"Order_Type", Context.MODE_PRIVATE);
					Editor editor4 = sp_incident_order_type.edit();
					// The order type written here is always the fixed value "2" set at the top of
					// this handler.
					editor4.putString("OrderType", IncOrderType.toString());
					editor4.commit();
					Log.v("OrderType", "" + IncOrderType);

				}
			});
			return view;
		}

		// Search Box in ListView
		public void filter(String charText) {

			// Rebuilds the displayed list from the full snapshot. For example, the term "ab" keeps
			// a row whose summary is "Lab access" and drops rows where "ab" appears in none of the
			// three fields checked.
			charText = charText.toLowerCase(Locale.getDefault());
			// Clearing in place changes the list shared with incidentOpenDetails rather than a
			// copy.
			incidentdetailsfilterlist.clear();
			// An empty term restores every row from the snapshot.
			if (charText.length() == 0) {
				incidentdetailsfilterlist.addAll(get_incident_details);
			} else {
				for (IncidentsOpenDetails wp : get_incident_details) {
					// A row is kept if the lower-cased term appears anywhere in its summary,
					// incident ID or service item.
					if (wp.getIncident_summary()
							.toLowerCase(Locale.getDefault())
							.contains(charText)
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
			// Tells the ListView to redraw from the rebuilt list.
			notifyDataSetChanged();
        }

		/**
		 * Per-row cache of the row's TextViews and the status field's default colour, stored as
		 * the row view's tag.
		 */
		public class ViewHolder {
			TextView inc_id, inc_issue, inc_date, inc_summary, inc_status,
					inc_assigned, inc_contact ;
			ColorStateList defaultStatusColor;
		}

	}

	/**
	 * Searches by incident number through GetSearchIncidentNo and binds the result the same way
	 * HttpTask does.
	 */
	public class SearchByIdHttpTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Empties the shared list and the current adapter's rows, as in HttpTask, before the
			// request starts.
			incidentOpenDetails.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			dialog_loading = new Dialog(MyEscalations.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				SoapObject request = new SoapObject(NAMESPACE,
						OPERATION_NAME_ID);
				// Three parameters are sent: the incident number, the language word "english" and
				// the employee code.
				PropertyInfo pi = new PropertyInfo();
				pi.setName("IncidNo");
				// The number is read from the search dialog's text field when the background work
				// runs, after the OK button has checked that it is not empty.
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
				// Unlike the other two tasks, this one sends the employee code untrimmed.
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
					// Calls Web Service using HTTP Request
					se.call(SOAP_ACTION_ID, envelope);

					// The reply text is parsed with the same handler class as the list request, so
					// it yields the same kind of incident rows.
					envelope.getResponse();
					Log.v("RESPONSE:", "" + envelope.getResponse().toString());
					SAXParserFactory mySAXParserFactory = SAXParserFactory
							.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerIncident_Open myRSSHandler = new HanldlerIncident_Open();
					myXMLReader.setContentHandler(myRSSHandler);

					// Parsing the response string
					InputStream istream = new ByteArrayInputStream(envelope
							.getResponse().toString().getBytes());

					myXMLReader.parse(new InputSource(istream));
					// A successful parse replaces the static list; a failure leaves it empty and
					// onPostExecute shows "No data found."
					incidentOpenDetails = myRSSHandler.getsDetails();
					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");

				} catch (final Exception exception) {
					// Errors are only logged; the user sees the empty-result toast.
					String response = exception.toString();
					Log.v("Error:", "" + response);
				}
			} catch (final Exception ex) {
			}

			// The result is carried in the static list, not in the return value.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Display Data on List View.
			dialog_loading.cancel();
			try {
				// The search box is looked up again, and a new adapter and watcher are created
				// only when the search found at least one row.
				editsearch = (EditText) findViewById(R.id.search);
				if (incidentOpenDetails.size() > 0) {
					adapter = new ListViewAdapter(MyEscalations.this,
							incidentOpenDetails);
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
					Toast.makeText(getApplicationContext(), "No data found.",
							1000).show();
					// completeRefreshing is also called here so that no refresh indicator is left
					// running after an empty result.
					listView_IncidentsOpen.completeRefreshing();

				}
			} catch (Exception ex) {
				Toast.makeText(getApplicationContext(),
						"" + ex.toString(), Toast.LENGTH_SHORT).show();
			}

			// Logs the end of the post-execute step for this search.
			Log.v("on post execute", "post execute+++");
		}
	}

	// Search Status
	public class SearchStatusHttpTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Shared by the status search and the date search. Both call GetIncidents with the
		 * activity's strStatus, strFromDate and strToDate, which the dialog sets before starting
		 * this task.
		 */
		@Override
		protected void onPreExecute() {
			// Same in-place clear and loading dialog as in the other two tasks.
			incidentOpenDetails.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			dialog_loading = new Dialog(MyEscalations.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME);
				PropertyInfo pi = new PropertyInfo();
				pi.setName("affected_emp_code");
				pi.setValue(Affected_Emp_Code.trim());
				pi.setType(Integer.class);
				request.addProperty(pi);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("CreateUser");
				pi1.setValue(Affected_Emp_Code_Search.trim());
				pi1.setType(String.class);
				request.addProperty(pi1);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("Action");
				pi2.setValue("english");
				pi2.setType(String.class);
				request.addProperty(pi2);

				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("status");
				// For a status search this is the mapped code, for example "7" for Escalated. A
				// date search sends it empty.
				pi3.setValue(strStatus);
				pi3.setType(Integer.class);
				request.addProperty(pi3);

				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("symptom");
				pi4.setValue("2");
				pi4.setType(String.class);
				request.addProperty(pi4);

				PropertyInfo pi5 = new PropertyInfo();
				pi5.setName("fromdate");
				// Null for a status search and the picked text for a date search, set by the
				// dialog before the task starts.
				pi5.setValue(strFromDate);
				pi5.setType(String.class);
				request.addProperty(pi5);

				PropertyInfo pi6 = new PropertyInfo();
				pi6.setName("todate");
				pi6.setValue(strToDate);
				pi6.setType(String.class);
				request.addProperty(pi6);

				Log.i("Saop Request ", "" + request);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
				try {
					// Calls Web Service using HTTP Request
					httpTransport.call(SOAP_ACTION, envelope);

					envelope.getResponse();
					Log.v("RESPONSE:", "" + envelope.getResponse().toString());
					SAXParserFactory mySAXParserFactory = SAXParserFactory
							.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerIncident_Open myRSSHandler = new HanldlerIncident_Open();
					myXMLReader.setContentHandler(myRSSHandler);

					// Parsing the response string
					InputStream istream = new ByteArrayInputStream(envelope
							.getResponse().toString().getBytes());

					myXMLReader.parse(new InputSource(istream));
					// The parsed rows replace the static list that the adapter built in
					// onPostExecute will wrap.
					incidentOpenDetails = myRSSHandler.getsDetails();
					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");

				} catch (Exception e) {
					// On failure the list stays empty and the user sees "No data found."
					String response = e.toString();
					Log.v("Error:", "" + response);
				}
			} catch (Exception ex) {
				ex.toString();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Method of list View to display data.
			dialog_loading.cancel();
			// The same binding as in HttpTask, except that an exception here is swallowed with no
			// toast.
			try {
				editsearch = (EditText) findViewById(R.id.search);
				if (incidentOpenDetails.size() > 0) {
					adapter = new ListViewAdapter(MyEscalations.this,
							incidentOpenDetails);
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
					Toast.makeText(getApplicationContext(), "No data found.",
							1000).show();
					listView_IncidentsOpen.completeRefreshing();
					
				}
			} catch (Exception ex) {
			}
			// Logs the end of the post-execute step for the status or date search.
			Log.v("on post execute", "post execute+++");
		}
	}
}
