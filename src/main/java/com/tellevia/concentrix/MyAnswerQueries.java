/*
 * Shows the user's queries as a pull-to-refresh list loaded from a SOAP service, and lets the user
 * narrow the list by ID, status or date range. onCreate reads the endpoint and employee codes from
 * shared preferences, then starts HttpTask. The search dialog starts SearchByIdHttpTask or
 * SearchStatusHttpTask instead. All three tasks clear the static incidentOpenDetails list and then
 * replace it in the background; their onPostExecute binds the result to a fresh ListViewAdapter
 * and connects the search box to that adapter's filter. Tapping a row saves that query's
 * identifiers to shared preferences and opens QueriesDetails.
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

/**
 * The activity is its own click listener only for the two date buttons of the search dialog. Every
 * other button and list row gets an anonymous listener.
 */
public class MyAnswerQueries extends Activity implements OnClickListener {

	public List<SearchByIncidentOpen> searchByIncidentId = new ArrayList<SearchByIncidentOpen>();

	Button search;
	EditText edtFromdate, edtTodate;
	EditText editsearch;
	private Spinner spinner_SelectBy;
	private Spinner spinner_SearchStatusType;
	private EditText edt_ValueSearch;
	public String SOAP_ADDRESS;
	/**
	 * GetIncidents serves both the plain load and the status or date search. The requests differ
	 * only in the status and date values they carry.
	 */
	public final String SOAP_ACTION = "http://tempuri.org/GetIncidents";
	public final String OPERATION_NAME = "GetIncidents";
	// for search
	public final String SOAP_ACTION_ID = "http://tempuri.org/GetSearchIncidentNo";
	public final String OPERATION_NAME_ID = "GetSearchIncidentNo";
	public final String NAMESPACE = "http://tempuri.org/";

	SharedPreferences sp_emp_name, sp_incident_id, sp_incident_contactcode,
			sp_incident_service_id, sp_incident_order_type, sp_url;
	String TELLEVIA_User_Type;
	LoginAuth_Response login_AuthResponse;

	private RefreshableListView listView_IncidentsOpen;
	private boolean atpref;

	/**
	 * Static and read from shared preferences in onCreate. The GetIncidents tasks send it as
	 * affected_emp_code, and the ID search sends it as emp_code.
	 */
	private static String Affected_Emp_Code;
	/**
	 * Read in onCreate and sent as CreateUser by the two GetIncidents tasks only.
	 */
	private static String Affected_Emp_Code_Search;

	String strUserName;
	private static String Str_CreateUser;
	private static String IncServcieID, IncContactCode, IncOrderType;

	private static final String TAG_ID = "id";
	String date;
	Dialog dialog_att, dialog_loading;

	LinearLayout llHidedate;

	/*** SearchDialogIncident ******/
	private static String selected_spinner, selected_spinnerType;
	ListViewAdapter adapter;
	/**
	 * Static and shared by every task and by the adapter. Each task clears it before a request and
	 * points it at the parsed list afterwards. An adapter built from it keeps the very same object
	 * as its visible list, so filtering rewrites this list too.
	 */
	private static List<IncidentsOpenDetails> incidentOpenDetails = new ArrayList<IncidentsOpenDetails>();

	private int mYear, mMonth, mDay, mHour, mMinute;
	ProgressDialog pd;
	/**
	 * Status code sent by SearchStatusHttpTask. The status spinner sets it to a number string, and
	 * a date search sets it to an empty string.
	 */
	String strStatus;
	/**
	 * Date range sent by SearchStatusHttpTask. Both are null for a status search and are copied
	 * from the dialog fields for a date search.
	 */
	String strFromDate = null, strToDate = null;
	boolean changeStatus=false;

	/**
	 * Status text of the last tapped row, saved to shared preferences next to its ID.
	 */
	private String inc_status = "";
	private TextView btnMore;
	private Locale myLocale;
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

			
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_answer_queries);
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_queries_details);

		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);

		TextView tv = (TextView) findViewById(R.id.mytext);
		search = (Button) findViewById(R.id.btnPopup);
		search.setBackgroundResource(R.drawable.ic_search);
		tv.setText("Query");
		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialogSearchDialogBox();

			}
		});

		// SOAP_ADDRESS has to be read before any task starts, because every task builds its HTTP
		// transport from it.
		sp_url = getSharedPreferences("ConnectURL", Context.MODE_PRIVATE);
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString()
				.trim();
		Log.v("URL", "" + SOAP_ADDRESS);

		// TELLEVIA_User_Type
		SharedPreferences sp_tellevia_user_type;
		sp_tellevia_user_type = getSharedPreferences("TELLEVIA_USERTYPE",
				Context.MODE_PRIVATE);
		TELLEVIA_User_Type = sp_tellevia_user_type.getString("TELLEVIA_USERTYPE_SAVE",
				"iit");

		SharedPreferences sp_Affectedempcode;
		sp_Affectedempcode = getSharedPreferences("Affected_Emp_Code",
				Context.MODE_PRIVATE);
		Affected_Emp_Code = sp_Affectedempcode.getString(
				"Affected_Emp_Code_Save", "tellevia");
		Log.v("AAAAAAAAAAAA", "" + Affected_Emp_Code.toString());

		SharedPreferences sp_CreateUserEmpCode;
		sp_CreateUserEmpCode = getSharedPreferences("CreateUserSearch",
				Context.MODE_PRIVATE);
		Affected_Emp_Code_Search = sp_CreateUserEmpCode.getString(
				"spf_CreateUserSearch_Save", "iit");
		Log.v("Create User:", "" + Affected_Emp_Code_Search);

		sp_emp_name = getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
		strUserName = sp_emp_name.getString("USERNAME_SAVE", "iit");
		Log.i("USERNAME:", strUserName);

		// Cleared before the first load, so a list left in the static field by an earlier instance
		// of this activity is not shown while the request runs.
		incidentOpenDetails.clear();
		// The first load starts before listView_IncidentsOpen is looked up below. This works
		// because the task touches the list view only in onPostExecute, which runs on the main
		// thread after onCreate has returned.
		new HttpTask().execute();
		editsearch = (EditText) findViewById(R.id.search);
		listView_IncidentsOpen = (RefreshableListView) findViewById(R.id.listViewIncidentsOpen);

		// Pulling the list down reruns the full, unfiltered load, so any search that was applied
		// is dropped.
		listView_IncidentsOpen
				.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {
					@Override
					public void onRefresh(RefreshableListView listView) {
						new HttpTask().execute();
					}
				});
	}

	/**
	 * Builds a new search dialog on each call. The search-by spinner shows the inputs for the
	 * chosen mode, and either the OK button or the status spinner starts the matching task.
	 */
	private void dialogSearchDialogBox() {

		dialog_att = new Dialog(this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_search_box);
		llHidedate = (LinearLayout) dialog_att.findViewById(R.id.llHideDate);
		edt_ValueSearch = (EditText) dialog_att
				.findViewById(R.id.edtValueSearch);
		spinner_SelectBy = (Spinner) dialog_att
				.findViewById(R.id.spinnerSearchBy);
		spinner_SearchStatusType = (Spinner) dialog_att
				.findViewById(R.id.spinnerSearchStatusType);

		// Both inputs start hidden; the search-by listener reveals whichever one fits the chosen
		// mode.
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

		// Stores the chosen mode in selected_spinner, which the status listener and the OK button
		// compare with 'Status', 'ID' and 'Date'. Position 0 hides every input, 1 shows the value
		// field and the status spinner, 2 shows only the status spinner, and 3 shows only the date
		// range.
		spinner_SelectBy
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent, View v,
							int pos, long id) {
						selected_spinner = parent.getItemAtPosition(pos)
								.toString().trim();

						try {
							if (pos == 0) {
								edt_ValueSearch.setVisibility(View.GONE);
								spinner_SearchStatusType
										.setVisibility(View.GONE);
								llHidedate.setVisibility(View.GONE);
							} else if (pos == 1) {
								edt_ValueSearch.setVisibility(View.VISIBLE);
								llHidedate.setVisibility(View.GONE);
								spinner_SearchStatusType
										.setVisibility(View.VISIBLE);
							} else if (pos == 2) {

								edt_ValueSearch.setVisibility(View.GONE);
								llHidedate.setVisibility(View.GONE);
								spinner_SearchStatusType
										.setVisibility(View.VISIBLE);

							} else if (pos == 3) {
								edt_ValueSearch.setVisibility(View.GONE);
								spinner_SearchStatusType
										.setVisibility(View.GONE);
								llHidedate.setVisibility(View.VISIBLE);

							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					public void onNothingSelected(AdapterView<?> arg0) {

					}

				});

		// Picking a status runs the search at once and closes the dialog, without waiting for OK.
		// Each label maps to the numeric code sent as status; for example, 'Escalated' sets
		// strStatus to '7' and 'Closed' sets it to '20'. A label not listed here, or any mode
		// other than 'Status', starts nothing.
		spinner_SearchStatusType
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent,
							View arg1, int pos, long arg3) {
						selected_spinnerType = parent.getItemAtPosition(pos)
								.toString().trim();
						// A status search sends no dates.
						strFromDate = strToDate = null;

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

							// From 'OverDue' on, the branches skip the explicit clear.
							// SearchStatusHttpTask.onPreExecute clears the list anyway, so every
							// status search starts from an empty list.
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

					public void onNothingSelected(AdapterView<?> arg0) {

					}

				});

		Fromdate.setOnClickListener(this);
		Todate.setOnClickListener(this);
		// OK acts only in the 'ID' and 'Date' modes. A status search has already run from the
		// status spinner, so in 'Status' mode, or with an empty ID, pressing OK does nothing and
		// the dialog stays open.
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The ID search runs only when "ID" is selected and the value field has text.
				if (edt_ValueSearch.getText().toString().length() > 0
						&& selected_spinner.equalsIgnoreCase("ID")) {
						// The task reads the ID straight from edt_ValueSearch when it builds its
						// request, not from a copy taken here.
						incidentOpenDetails.clear();
						new SearchByIdHttpTask().execute();
						dialog_att.cancel();

				} else if (selected_spinner.equalsIgnoreCase("Date")) {
					// Both ends of the range are required.
					if (edtFromdate.length() > 0 && edtTodate.length() > 0) {

						// The fields hold the unpadded 'year-month-day' text written by the date
						// pickers, and that text is sent unchanged.
						strFromDate = edtFromdate.getText().toString();
						strToDate = edtTodate.getText().toString();
						// Status is sent empty, so the only difference from the plain load is the
						// date range.
						strStatus = "";
						new SearchStatusHttpTask().execute();
						dialog_att.cancel();
					} else {
						// The dialog stays open so that the missing date can still be picked.
						Toast.makeText(getApplicationContext(),
								"Please Select Date", Toast.LENGTH_LONG).show();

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
	 * Handles only the two date buttons of the search dialog, which were registered with this
	 * listener; any other view falls through both checks and is ignored.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgToDate) {

			// Process to get Current Date
			final Calendar c = Calendar.getInstance();
			// The picker opens on today's date every time, not on the date the field already
			// holds.
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);

			// Launch Date Picker Dialog
			DatePickerDialog dpd = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {

							// The picker's month is zero-based, hence the +1. The parts are not
							// zero-padded, so a month index of 2 and a day of 5 produce text
							// ending in '-3-5'.
							date = year + "-" + (monthOfYear + 1) + "-"
									+ dayOfMonth;
							Log.i("Date", "" + date);
							edtTodate.setText(date.toString());

						}
					}, mYear, mMonth, mDay);
			dpd.show();
		} else if (v.getId() == R.id.imgFromDate) {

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

							// Same unpadded format as the to-date picker, written to the from-date
							// field.
							date = year + "-" + (monthOfYear + 1) + "-"
									+ dayOfMonth;
							Log.i("Date", "" + date);
							edtFromdate.setText(date.toString());
						}
					}, mYear, mMonth, mDay);
			dpd.show();
		}
	}

	/**
	 * Loads every query for the user with no status or date filter. onCreate and pull-to-refresh
	 * start it.
	 */
	public class HttpTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			// This clears the very list the current adapter is showing. The notify makes the list
			// view redraw empty instead of keeping positions into a list that has shrunk to zero.
			incidentOpenDetails.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

			// A new loading dialog that cannot be cancelled is stored in the shared field.
			// onPostExecute cancels whichever dialog the field holds at that moment.
			dialog_loading = new Dialog(MyAnswerQueries.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				// Builds the GetIncidents request with seven named parameters, the same names and
				// order that SearchStatusHttpTask uses.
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
				// Status and both dates are sent empty here, which is what makes this the
				// unfiltered load.
				pi3.setValue("");
				pi3.setType(Integer.class);
				request.addProperty(pi3);

				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("symptom");
				pi4.setValue("1");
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
				// Makes ksoap2 serialize the parameters in the style that .NET services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE httpTransport = new HttpTransportSE(
						SOAP_ADDRESS);

				try {
					// A failure in the call, in getResponse or in parsing lands in the inner
					// catch. incidentOpenDetails then stays the list cleared in onPreExecute, so
					// onPostExecute shows 'No data found.'
					httpTransport.call(SOAP_ACTION, envelope);
					envelope.getResponse();
					Log.v("RESPONSE:", "" + envelope.getResponse().toString());

					SAXParserFactory mySAXParserFactory = SAXParserFactory
							.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerIncident_Open myRSSHandler = new HanldlerIncident_Open();
					myXMLReader.setContentHandler(myRSSHandler);

					// The response's string value is itself an XML document, which
					// HanldlerIncident_Open turns into rows. getBytes uses the platform's default
					// charset.
					InputStream istream = new ByteArrayInputStream(envelope
							.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));
					// Points the static field at the handler's list. The old adapter keeps showing
					// the cleared list until onPostExecute attaches a new adapter.
					incidentOpenDetails = myRSSHandler.getsDetails();

					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");
				} catch (Exception exception) {
					String response = exception.toString();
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
				editsearch = (EditText) findViewById(R.id.search);
				// A new adapter is made for each non-empty result, and its full copy for filtering
				// is taken from this list when it is built.
				if (incidentOpenDetails.size() > 0) {
					adapter = new ListViewAdapter(MyAnswerQueries.this,
							incidentOpenDetails);
					listView_IncidentsOpen.setAdapter(adapter);
					// completeRefreshing is called on both branches, so a pull-to-refresh
					// indicator stops whether or not rows came back.
					listView_IncidentsOpen.completeRefreshing();

					// The watcher reads the adapter field when the text changes, so typing filters
					// the newest adapter.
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
					// With no rows, the previous adapter stays attached, but its list was cleared
					// in onPreExecute, so the screen shows an empty list alongside the toast.
					Toast.makeText(getApplicationContext(), "No data found.",
							1000).show();
					listView_IncidentsOpen.completeRefreshing();
				}
			} catch (Exception e) {
			}
			Log.v("on post execute", "post execute+++");
		}
	}

	/**
	 * Binds query rows to the list and filters them by text. It shows the list it was given
	 * directly, and filter rebuilds that list from a separate copy of every row taken at
	 * construction.
	 */
	public class ListViewAdapter extends BaseAdapter {

		Context mContext;
		LayoutInflater inflater;
		/**
		 * The same object as the list passed in, so clearing or refilling it also changes
		 * incidentOpenDetails.
		 */
		private List<IncidentsOpenDetails> incidentdetailsfilterlist = null;
		/**
		 * Holds every row as it was when the adapter was built; filter reads it but never changes
		 * it.
		 */
		private ArrayList<IncidentsOpenDetails> get_incident_details;

		public ListViewAdapter(Context context,
				List<IncidentsOpenDetails> associatefilterlist) {
			mContext = context;
			this.incidentdetailsfilterlist = associatefilterlist;
			inflater = LayoutInflater.from(mContext);
			get_incident_details = new ArrayList<IncidentsOpenDetails>();
			this.get_incident_details.addAll(associatefilterlist);

		}

		public class ViewHolder {

			TextView inc_id;
			TextView inc_summary;
			TextView inc_status;
			TextView inc_date;
			TextView inc_assigned;
			TextView inc_contact;
			TextView inc_issue;
			/**
			 * The status text color as inflated, kept so that a reused row can be reset after it
			 * showed a colored status.
			 */
			ColorStateList defaultStatusColor;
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

		@Override
		public int getItemViewType(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			final ViewHolder holder;

			// Each row view is inflated once and then reused through the ViewHolder kept in its
			// tag, which saves repeating the findViewById lookups.
			if (view == null) {

				holder = new ViewHolder();
				view = inflater.inflate(R.layout.incidents_open_display, null);

				holder.inc_id = (TextView) view
						.findViewById(R.id.txtIncidentID);
				holder.inc_issue = (TextView) view
						.findViewById(R.id.txtIssueType);
				holder.inc_date = (TextView) view
						.findViewById(R.id.txtIncidentDate);
				holder.inc_summary = (TextView) view
						.findViewById(R.id.txtSummary);
				holder.inc_status = (TextView) view.findViewById(R.id.txtStatus);
				holder.defaultStatusColor = holder.inc_status.getTextColors();
				holder.inc_assigned = (TextView) view
						.findViewById(R.id.txtAssignedTo);
				holder.inc_contact = (TextView) view.findViewById(R.id.txtContact);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			holder.inc_id.setText(incidentdetailsfilterlist.get(position)
					.getIncident_id());
			holder.inc_issue.setText(incidentdetailsfilterlist.get(position)
					.getIncident_service_item());
			holder.inc_summary.setText(incidentdetailsfilterlist.get(position)
					.getIncident_summary());
			holder.inc_assigned.setText(incidentdetailsfilterlist.get(position)
					.getIncident_assigned());
			holder.inc_status.setText(incidentdetailsfilterlist.get(position)
					.getIncident_status());
		
			holder.inc_contact.setText(incidentdetailsfilterlist.get(position)
					.getIncident_contact());
			holder.inc_date.setText(incidentdetailsfilterlist.get(position)
					.getIncident_date());

			
			// Each known status gets a fixed text color, and 'Resolution Accepted' shares its
			// color with Assigned, InProgress and Open. The last branch restores the default
			// color, so a reused row does not keep the color of a status it showed earlier.
			if (incidentdetailsfilterlist.get(position).getIncident_status()
					.equalsIgnoreCase("Resolution Rejected")) {
				holder.inc_status.setTextColor(Color.parseColor("#9d1706"));
				holder.inc_status.setText(incidentdetailsfilterlist.get(
						position).getIncident_status());
			} else if (incidentdetailsfilterlist.get(position)
					.getIncident_status()
					.equalsIgnoreCase("Resolved - Notified")) {
				holder.inc_status.setTextColor(Color.parseColor("#00cc22"));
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
							.getIncident_status()
							.equalsIgnoreCase("InProgress")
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
				holder.inc_status.setTextColor(holder.defaultStatusColor);
				holder.inc_status.setText(incidentdetailsfilterlist.get(
						position).getIncident_status());
			}

			// A new listener is set on every bind, so the position it captures matches the row
			// currently shown in this view.
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Reads incidentOpenDetails by position. While the adapter still holds that
					// same list object, this is the row as currently filtered.
					IncidentsOpenDetails data = incidentOpenDetails
							.get(position);
					IncContactCode = data.getIncident_contact_code().toString()
							.trim();
					IncServcieID = data.getIncident_service_id().toString();
					// The order type is fixed at '1' for every query opened from this screen.
					IncOrderType = "1";

					// The ID and status are read back from the row's text views rather than from
					// the data object.
					String inc_id = ((TextView) v
							.findViewById(R.id.txtIncidentID)).getText()
							.toString();
					Intent in = new Intent(getApplicationContext(),
							QueriesDetails.class);

					inc_status = ((TextView) v.findViewById(R.id.txtStatus))
							.getText().toString().trim();

					in.putExtra(TAG_ID, inc_id);
					// startActivity only queues the launch, so the preference commits below finish
					// on this thread before the new activity is created.
					startActivity(in);

					sp_incident_id = getSharedPreferences("Inc_ID",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor1 = sp_incident_id.edit();
					editor1.putString("spf_Inc_ID_Save", inc_id.toString()
							.trim());
					editor1.putString("spf_Inc_Status_Save", inc_status
							.toString().trim());
					editor1.commit();
					Log.v("Incident Status:", "" + inc_status);

					sp_incident_contactcode = getSharedPreferences(
							"Inc_ContactCode", Context.MODE_PRIVATE);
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

		/**
		 * Does a case-insensitive substring match on summary, ID or service item, rebuilding the
		 * visible list from the full copy; an empty query restores every row. For example, 'net'
		 * keeps any row whose summary, ID or service item contains 'NET', 'Net' or 'net', and
		 * drops the rest.
		 */
		public void filter(String charText) {
			charText = charText.toLowerCase(Locale.getDefault());
			incidentdetailsfilterlist.clear();
			if (charText.length() == 0) {
				incidentdetailsfilterlist.addAll(get_incident_details);
			} else {
				for (IncidentsOpenDetails wp : get_incident_details) {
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
			// The count changes on every call, so the list view has to be told to redraw.
			notifyDataSetChanged();
		}
	}

	// For Search Id
	public class SearchByIdHttpTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			// Same clearing and loading-dialog steps as HttpTask, so the list empties while the ID
			// lookup runs.
			incidentOpenDetails.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			dialog_loading = new Dialog(MyAnswerQueries.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Calls GetSearchIncidentNo with the typed ID, the language action and the employee
			// code. It parses the reply with the same handler as the other tasks, so the result
			// has the same row shape.
			try {

				SoapObject request = new SoapObject(NAMESPACE,
						OPERATION_NAME_ID);

				PropertyInfo pi = new PropertyInfo();
				pi.setName("IncidNo");
				// The typed text is sent untrimmed, with Integer as the declared type.
				pi.setValue(edt_ValueSearch.getText().toString());
				pi.setType(Integer.class);
				request.addProperty(pi);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("Action");
				pi1.setValue("english");
				pi1.setType(String.class);
				request.addProperty(pi1);

				PropertyInfo pi12 = new PropertyInfo();
				pi12.setName("emp_code");
				// Unlike the GetIncidents tasks, the employee code goes untrimmed here and no
				// CreateUser value is sent.
				pi12.setValue(Affected_Emp_Code);
				pi12.setType(String.class);
				request.addProperty(pi12);

				Log.v("SOAP Requrst", "" + request);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);
				try {
					// Uses the ID-search action; the other two tasks share SOAP_ACTION.
					se.call(SOAP_ACTION_ID, envelope);
					envelope.getResponse();
					Log.v("RESPONSE:", "" + envelope.getResponse().toString());

					SAXParserFactory mySAXParserFactory = SAXParserFactory
							.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();

					HanldlerIncident_Open myRSSHandler = new HanldlerIncident_Open();

					myXMLReader.setContentHandler(myRSSHandler);

					InputStream istream = new ByteArrayInputStream(envelope
							.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));
					incidentOpenDetails = myRSSHandler.getsDetails();

					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");
				} catch (Exception exception) {
					String response = exception.toString();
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

				editsearch = (EditText) findViewById(R.id.search);
				// Handles the result the same way as HttpTask.onPostExecute; a single match
				// becomes a one-row list with the same text filter attached.
				if (incidentOpenDetails.size() > 0) {
					adapter = new ListViewAdapter(MyAnswerQueries.this,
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
			} catch (Exception e) {

			}

			Log.v("on post execute", "post execute+++");

		}
	}

	// For Search Status
	public class SearchStatusHttpTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			// Empties the shown list before the search, as the other tasks do, so rows from the
			// previous result never mix with the new ones.
			incidentOpenDetails.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			dialog_loading = new Dialog(MyAnswerQueries.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// Same GetIncidents request as HttpTask, except that status, fromdate and todate
				// come from strStatus, strFromDate and strToDate, which the dialog sets before
				// starting this task.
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
				// For a date search this is '', and for a status search it is a code such as '1'
				// for Open or '6' for Resolved - Notified.
				pi3.setValue(strStatus);
				pi3.setType(Integer.class);

				request.addProperty(pi3);

				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("symptom");
				pi4.setValue("1");
				pi4.setType(String.class);
				request.addProperty(pi4);

				PropertyInfo pi5 = new PropertyInfo();
				pi5.setName("fromdate");
				// Both dates are null for a status search, where HttpTask sends empty strings.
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

				HttpTransportSE httpTransport = new HttpTransportSE(
						SOAP_ADDRESS);

				try {

					httpTransport.call(SOAP_ACTION, envelope);

					envelope.getResponse();

					Log.v("RESPONSE:", "" + envelope.getResponse().toString());

					SAXParserFactory mySAXParserFactory = SAXParserFactory
							.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerIncident_Open myRSSHandler = new HanldlerIncident_Open();

					myXMLReader.setContentHandler(myRSSHandler);

					InputStream istream = new ByteArrayInputStream(envelope
							.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));

					// On success this replaces the cleared list; on failure the cleared list
					// remains and onPostExecute reports no data.
					incidentOpenDetails = myRSSHandler.getsDetails();

					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");
				} catch (Exception exception) {
					String response = exception.toString();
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
				editsearch = (EditText) findViewById(R.id.search);
				// A non-empty result replaces the adapter. An empty one leaves the previous
				// adapter showing its cleared list.
				if (incidentOpenDetails.size() > 0) {
					adapter = new ListViewAdapter(MyAnswerQueries.this,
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
			} catch (Exception e) {
			}

			Log.v("on post execute", "post execute+++");
		}
	}
}
