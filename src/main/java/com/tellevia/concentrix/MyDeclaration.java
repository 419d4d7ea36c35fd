/*
 * Shows the signed-in employee's declarations in a pull-to-refresh list, loaded from a SOAP
 * service and narrowed by a search box. onCreate reads the service address and employee code from
 * shared preferences and starts HttpTaskMyDeclaration, and each pull on the list starts another
 * one. The task clears the shared static list and shows a blocking dialog, then sends the request
 * off the main thread and parses the XML reply into that list. It then binds a ListViewAdapter and
 * connects the search box to the adapter's filter. Tapping a row saves that row's fields, with
 * dates reformatted, to separate preference files and opens DeclarationTransportForm.
 */
package com.tellevia.concentrix;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.incident.XmlHandler.HanldlerDeclarationList;
import com.tellevia.advance.incident.utils.DeclarationDeatilsList;
import com.tellevia.login.util.LoginAuth_Response;
import com.tellevia.pulltorefresh.widget.RefreshableListView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

public class MyDeclaration extends Activity implements View.OnClickListener{
	
	ListViewAdapter adapter;
	
	private RefreshableListView listView_Open;
	LoginAuth_Response login_AuthResponse;

	private Spinner spinner_SearchStatusType,spinner_SelectBy;
	
	private Locale myLocale;

	String TELLEVIA_User_Type;
	EditText edtFromdate,edtTodate;
	LinearLayout llHidedate;
	private TextView btnMore;

	private EditText edt_ValueSearch;

	/**
	 * These are static, so they belong to the class rather than one screen instance;
	 * Affected_Emp_Code is set in onCreate and read by the background task when it builds the
	 * request.
	 */
	private static String selected_spinner,selected_spinnerType;
	private static String Affected_Emp_Code;
	private static String Str_CreateUser;
	private boolean atpref;
	private static String Affected_Emp_Code_Search;
	private int mYear, mMonth, mDay,  mHour, mMinute;
	
	private static final String TAG_ID = "id";

	ProgressDialog pd;
	Button search;
	SharedPreferences sp_url;
	public String SOAP_ADDRESS;
	private static String IncContactCode;
	private static String IncServcieID;
	private static String IncOrderType;
	/**
	 * Static list shared by the loading task and the adapter. doInBackground replaces the
	 * reference with the parsed result, and onPostExecute hands that same object to a new adapter.
	 */
	private static List<DeclarationDeatilsList> incidentOpenDetails = new ArrayList<DeclarationDeatilsList>();
	Dialog dialog,dialog_loading,dialog_att;
	
	
	/**
	 * The SOAP action is the namespace followed by the operation name, so changing either of the
	 * two constants below means changing this one to match.
	 */
	public final String SOAP_ACTION = "http://tempuri.org/GetransportDetails";
	public final String OPERATION_NAME = "GetransportDetails";
	public final String NAMESPACE = "http://tempuri.org/";
	boolean changeStatus=false;
	EditText editsearch;
	private String inc_status="";
	String date;

	 SharedPreferences sp_emp_name,sp_SDate,sp_TransportDate,sp_type,sp_Relation,sp_CName,sp_CNumber,sp_Location,sp_Process,sp_MySupervisorId;
	 SharedPreferences sp_incident_id,sp_incident_contactcode,sp_incident_service_id,sp_incident_order_type;
	 String strStatus,strSubmitDate,strTransportDate,strUserName;
	 String strFromDate=null,strToDate=null,SubmissionDate, TransportDate;
	 



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_declaration);


		ActionBar mActionBar = getActionBar();
	    mActionBar.setCustomView(R.layout.action_bar_text);
	    mActionBar.setDisplayShowTitleEnabled(false);
	    mActionBar.setDisplayShowCustomEnabled(true);
	    TextView mTitleTextView = (TextView) findViewById(R.id.mytext);
	    mTitleTextView.setText("My Declaration");


	   
				
				// The service endpoint comes from preferences and is trimmed because
				// HttpTransportSE uses the string as given; the second argument is only the value
				// returned when nothing was saved.
				sp_url=getSharedPreferences("ConnectURL", Context.MODE_PRIVATE);
				SOAP_ADDRESS=sp_url.getString("ConnectURL_SAVE","iit").toString().trim();
				
				Log.v("URL", ""+SOAP_ADDRESS);
				
				SharedPreferences myPrefs_User = getSharedPreferences("TELLEVIA_USERTYPE", Context.MODE_PRIVATE);
			    TELLEVIA_User_Type = myPrefs_User.getString("TELLEVIA_USERTYPE_SAVE","iit");
			    
				// The employee code must be read before the task starts below, since
				// doInBackground trims it and sends it as the employee_code parameter.
				SharedPreferences spfGetUser_Emp = getSharedPreferences("Affected_Emp_Code", Context.MODE_PRIVATE);
			    Affected_Emp_Code=spfGetUser_Emp.getString("Affected_Emp_Code_Save", "tellevia");
					
					
				    Log.v("AAAAAAAAAAAA", ""+Affected_Emp_Code.toString());
				    
				    SharedPreferences spfGetCreateUserSearch = getSharedPreferences("CreateUserSearch", Context.MODE_PRIVATE);
					Affected_Emp_Code_Search=spfGetCreateUserSearch.getString("spf_CreateUserSearch_Save", "iit");
				    
				    Log.v("Create User:", ""+Affected_Emp_Code_Search);
				
					sp_emp_name =  getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
					strUserName = sp_emp_name.getString("USERNAME_SAVE", "iit");
					
					Log.i("USERNAME:", strUserName);

				
				// The task is started before listView_Open is looked up. This works because
				// onPostExecute runs later on the main thread, after onCreate has returned and the
				// list view has been assigned.
				incidentOpenDetails.clear();
					new HttpTaskMyDeclaration().execute(); 
				
				editsearch = (EditText) findViewById(R.id.search);
				
				listView_Open=(RefreshableListView) findViewById(R.id.listViewIncidentsOpen);
				// Every pull reloads the whole list; onPostExecute calls completeRefreshing on
				// both the data and the no-data paths to stop the refresh indicator.
				listView_Open .setOnRefreshListener(new RefreshableListView.OnRefreshListener() {
					@Override
					public void onRefresh(RefreshableListView listView) {

						new HttpTaskMyDeclaration().execute();
					}

				});
				
				


	}
	
	public class HttpTaskMyDeclaration extends AsyncTask<Void, Void, Void> {

		/**
		 * Starts false for each new task instance and is set by any caught exception;
		 * onPostExecute uses it to choose between a load-failure message and a no-data message.
		 */
		private boolean loadFailed;

		protected void onPreExecute() {
			// The current adapter shows this same list object, so after clearing it the adapter
			// must be notified or it would keep drawing rows that are gone.
			incidentOpenDetails.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			dialog_loading = new Dialog(MyDeclaration.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			// Not cancelable, so the dialog stays up until onPostExecute cancels it after the
			// request finishes.
			dialog_loading.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... myParms) {
			try {


				final SoapObject request = new SoapObject(NAMESPACE,OPERATION_NAME);

				try {


					// Four integer parameters are sent. Only employee_code carries a real value,
					// taken from preferences, and the other three are sent as zero; their names
					// must match what the service expects.
					PropertyInfo cc = new PropertyInfo();
					cc.setName("employee_code");
					cc.setValue(Affected_Emp_Code.trim());
					cc.setType(Integer.class);
					request.addProperty(cc);

					PropertyInfo cc_status = new PropertyInfo();
					cc_status.setName("manager_code");
					cc_status.setValue(0);
					cc_status.setType(Integer.class);
					request.addProperty(cc_status);
					
					PropertyInfo cc_sub_date = new PropertyInfo();
					cc_sub_date.setName("Transport_id");               
					cc_sub_date.setValue(0);
					cc_sub_date.setType(Integer.class);
					request.addProperty(cc_sub_date);
					
					PropertyInfo ID = new PropertyInfo();
					ID.setName("declaration_type");               
					ID.setValue(0);
					ID.setType(Integer.class);
					request.addProperty(ID);
					

					Log.i("Saop Request ", "" + request);

					// SOAP 1.1 with dotNet enabled, which makes ksoap2 write the parameters in the
					// form .NET web services expect.
					final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);


					final HttpTransportSE aHttpTransportSE = new HttpTransportSE(SOAP_ADDRESS);

					try {

						aHttpTransportSE.call(SOAP_ACTION, envelope);
						envelope.getResponse();


						// The response is treated as a string holding an XML document; it is
						// turned back into bytes with the default charset and fed to a SAX parser
						// using HanldlerDeclarationList.
						Log.v("RESPONSE:", "" +envelope.getResponse().toString());


						SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
						SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
						XMLReader myXMLReader = mySAXParser.getXMLReader();
						HanldlerDeclarationList myRSSHandler = new HanldlerDeclarationList();
						myXMLReader.setContentHandler(myRSSHandler);
						InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
						myXMLReader.parse(new InputSource(istream));
						
						// The handler's list replaces the shared list reference, so the list
						// cleared in onPreExecute is not the one filled here.
						incidentOpenDetails = myRSSHandler.getsDetails();
						Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");


					} catch (Exception bug) {
						loadFailed = true;
						String error = bug.toString();
						Log.v("Error:", "" + error);
					}
				}
				catch (Exception bug) {
					loadFailed = true;
				}

			} catch (Exception bug) {
				loadFailed = true;
			}

			return null;


		}

		protected void onPostExecute(Void myVoid) {
			// The dialog is cancelled before any binding, so it closes even if the code below
			// throws.
			dialog_loading.cancel();

			try {

				editsearch = (EditText) findViewById(R.id.search);

				// With results, a fresh adapter is built, which drops any earlier filter. With
				// zero results, a Toast appears instead: "Unable to load data." if an exception
				// was caught, otherwise "No data found."
				if(incidentOpenDetails.size()>0)
				{
					adapter = new ListViewAdapter(MyDeclaration.this, incidentOpenDetails);
					listView_Open.setAdapter(adapter);
					
					listView_Open.completeRefreshing();
					
					editsearch.addTextChangedListener(new TextWatcher() {

						@Override
						public void afterTextChanged(Editable arg0) {

							// The search text is lowercased with the default locale to match the
							// lowercased fields that filter compares against.
							String text = editsearch.getText().toString()
									.toLowerCase(Locale.getDefault());

							adapter.filter(text);

						}

						@Override
						public void beforeTextChanged(CharSequence arg0, int arg1,
								int arg2, int arg3) {

						}

						@Override
						public void onTextChanged(CharSequence arg0, int arg1,
								int arg2, int arg3) {

						}
					});

				}
				else
				{
					Toast.makeText(getApplicationContext(), loadFailed ? "Unable to load data." : "No data found.", 1000).show();
					listView_Open.completeRefreshing();
					
				}

			}
			catch(Exception e)
			{
			}

			Log.v("on post execute","post execute+++");

		}

	}
	
	//List View Adapter Start For Open Tasks
		public class ListViewAdapter extends BaseAdapter {

			/**
			 * incidentdetailsfilterlist is the list passed in and is what the adapter shows.
			 * get_incident_details is a copy made at construction and kept as the full set that
			 * filter restores from.
			 */
			Context mContext;
			LayoutInflater inflater;
			private List<DeclarationDeatilsList> incidentdetailsfilterlist = null;
			private ArrayList<DeclarationDeatilsList> get_incident_details;

			public ListViewAdapter(Context context,
					List<DeclarationDeatilsList> associatefilterlist) {
				mContext = context;
				this.incidentdetailsfilterlist = associatefilterlist;
				inflater = LayoutInflater.from(mContext);
				this.get_incident_details = new ArrayList<DeclarationDeatilsList>();
				this.get_incident_details.addAll(associatefilterlist);

			}

			/**
			 * Caches a row's views so recycled rows skip findViewById. inc_year_label keeps the
			 * layout's original year caption so a reused row can get it back.
			 */
			public class ViewHolder {
				TextView inc_type,inc_createon,inc_emp_name,inc_sup_name,inc_contact,inc_year,inc_year_txt,inc_assigned;
				CharSequence inc_year_label;

			}

			@Override
			public int getCount() {
				return incidentdetailsfilterlist.size();
			}

			@Override
			public DeclarationDeatilsList getItem(int position) {
				return incidentdetailsfilterlist.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			public int getItemViewType(int position) {
				return position;
			}

			public View getView(final int position, View view, ViewGroup parent) {
				final ViewHolder holder;

				// A row layout is inflated only when there is no view to reuse; otherwise the
				// holder stored in the view's tag is used.
				if (view == null) {
					holder = new ViewHolder();
					view = inflater.inflate(R.layout.declaration_open_display, null);

					holder.inc_type = (TextView) view.findViewById(R.id.txtDeclarationType);
					holder.inc_createon = (TextView) view.findViewById(R.id.txtCreatedDate);
					holder.inc_emp_name = (TextView) view.findViewById(R.id.txtEmployeeName);
					holder.inc_sup_name = (TextView) view.findViewById(R.id.txtSupervisorName);
					holder.inc_year = (TextView) view.findViewById(R.id.txtYear);
					holder.inc_year_txt = (TextView) view.findViewById(R.id.txtAdhocYear);
					holder.inc_year_label = holder.inc_year_txt.getText();
					
					view.setTag(holder);
				} 
				else {
					holder = (ViewHolder) view.getTag();
				}

				// These write activity fields, so after a layout pass they hold the values of
				// whichever row was bound last.
				strSubmitDate=incidentdetailsfilterlist.get(position).getCurrent_date();
				strTransportDate=incidentdetailsfilterlist.get(position).getTransport_date();
				
				
				if (incidentdetailsfilterlist.get(position).getDeclaration_type().
						equals("ANNUAL DECLARATION")){
					
					 holder.inc_year_txt.setText("Year");
					 TransportDate=incidentdetailsfilterlist.get(position).getTransport_date();
					
				}
				
			
				holder.inc_type.setText(incidentdetailsfilterlist.get(position)
						.getDeclaration_type());
				holder.inc_createon.setText(strSubmitDate);
				holder.inc_sup_name.setText(incidentdetailsfilterlist.get(position)
						.getSuperviosr_name());
				holder.inc_emp_name.setText(incidentdetailsfilterlist.get(position)
						.getEmployee_name());
               
				holder.inc_year.setText(strTransportDate);
		
					// Annual declarations show the caption "Year", and other rows get the caption
					// captured at inflation. The else branch is needed because views are recycled:
					// without it, a row reused from an annual entry would keep "Year".
					if (incidentdetailsfilterlist.get(position).getDeclaration_type().equals("ANNUAL DECLARATION")){
					 holder.inc_year_txt.setText("Year");
					} else {
					 holder.inc_year_txt.setText(holder.inc_year_label);
					}		
				 
						

				// A new listener is set on each bind so it captures the position currently shown
				// in this view.
				view.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {

						// The clicked row is read from the shared static list at the bound
						// position.
						DeclarationDeatilsList data = incidentOpenDetails.get(position);

						String DeclarationType = data.getDeclaration_type().toString();
						String Contact_Name = data.getContact_Name().toString();
						String Contact_No = data.getContact_Number().toString();
						String Contact_Relation = data.getContact_Relation().toString();
						
						String SubmissionDate = data.getCurrent_date().toString();
						String TransportDate = data.getTransport_date().toString();
						String Location = data.getContact_Location();
						String Process= data.getContact_Process();
						String MySupervisorName= data.getSuperviosr_name();
						
						
						
						
						
						 // Turns "dd/MM/yyyy" into "dd-MMM-yyyy" with the default locale, so a
						 // month of 03 becomes Mar. If parsing fails, the exception is printed and
						 // the raw string is kept.
						 SimpleDateFormat inputFormat = new SimpleDateFormat(
				                    "dd/MM/yyyy");
				            try {

				            	 Date date = inputFormat.parse(SubmissionDate);
				                DateFormat outputFormat = new SimpleDateFormat(
				                        "dd-MMM-yyyy");

				                String strMonth = outputFormat.format(date);

				                SubmissionDate = strMonth;
				                Log.e("date", "" + SubmissionDate);

				            } catch (android.net.ParseException e) {
				                e.printStackTrace();
				            } catch (java.text.ParseException e) {
								e.printStackTrace();
							}
				            
				            // Same conversion for the transport date, with the same fallback to
				            // the unparsed value.
				            SimpleDateFormat inputFormat2 = new SimpleDateFormat(
				                    "dd/MM/yyyy");
				            try {

				            	 Date date2 = inputFormat2.parse(TransportDate);
				                DateFormat outputFormat2 = new SimpleDateFormat(
				                        "dd-MMM-yyyy");

				                String strMonth2 = outputFormat2.format(date2);

				                TransportDate = strMonth2;
				                Log.e("date", "" + TransportDate);

				            } catch (android.net.ParseException e) {
				                e.printStackTrace();
				            } catch (java.text.ParseException e) {
								e.printStackTrace();
							}
				            
				            
				            
				          

						// The form is told it was opened from this screen through the "Annual"
						// extra. Its other inputs are the preference values written below, each in
						// its own file and key, so the names here must match the ones the form
						// reads.
						Intent inte = new Intent(getApplicationContext(),DeclarationTransportForm.class);
						inte.putExtra("Annual","MyDeclaration");
						startActivity(inte);
						
						// commit() writes synchronously, so every value is stored before this
						// click handler returns.
						sp_type = getSharedPreferences("Declaration_Type", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor0 = sp_type.edit();
						editor0.putString("DeclarationType", DeclarationType);
						editor0.commit();
						Log.v("DeclarationType", "" + DeclarationType);
						
						
						
						sp_Relation = getSharedPreferences("Contact_Relation", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor1 = sp_Relation.edit();
						editor1.putString("ContactRelation", Contact_Relation);
						editor1.commit();
						Log.v("Contact_Relation", "" + Contact_Relation);

						sp_CName = getSharedPreferences("Contact_Name", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor2 = sp_CName.edit();
						editor2.putString("ContactName", Contact_Name);
						editor2.commit();
						Log.v("Contact_Name", "" + Contact_Name);

						sp_CNumber = getSharedPreferences("Contact_No", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor3 = sp_CNumber.edit();
						editor3.putString("ContactNo", Contact_No);
						editor3.commit();
						Log.v("Contact_No", "" + Contact_No);

						sp_Location = getSharedPreferences("Location_Name", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor6 = sp_Location.edit();
						editor6.putString("LocationName", Location);
						editor6.commit();
						Log.v("Location", "" + Location);

						sp_Process = getSharedPreferences("Process_Name", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor7 = sp_Process.edit();
						editor7.putString("ProcessName", Process);
						editor7.commit();
						Log.v("Process", "" + Process);

						// These receive the reformatted dates, or the original strings when
						// parsing failed.
						sp_SDate = getSharedPreferences("Submission_Date", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor4 = sp_SDate.edit();
						editor4.putString("SubmissionDate", SubmissionDate);
						editor4.commit();
						Log.v("SubmissionDate", "" + SubmissionDate);

						sp_TransportDate = getSharedPreferences("Transport_Date", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor5 = sp_TransportDate.edit();
						editor5.putString("TransportDate", TransportDate);
						editor5.commit();
						Log.v("TransportDate", "" + TransportDate);
						
						sp_MySupervisorId = getSharedPreferences("My_Supervisor_Name", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor8 = sp_MySupervisorId.edit();
						editor8.putString("MySupervisorName", MySupervisorName);
						editor8.commit();
						Log.v("MySupervisorName", "" + MySupervisorName);
						
						
						

					}

				});
				
				return view;
			}

			// Filters by employee name, declaration type or supervisor name
			public void filter(String charText) {
				// An empty query restores every item from the snapshot. Otherwise an item is kept
				// when its employee name, declaration type or supervisor name contains the query
				// after lowercasing; for example, "ann" keeps rows whose type is "ANNUAL
				// DECLARATION".
				charText = charText.toLowerCase(Locale.getDefault());
				// The shown list is the object the adapter was built with, the shared static list,
				// so clearing and refilling it here changes that list too.
				incidentdetailsfilterlist.clear();
				if (charText.length() == 0) 
				{
					incidentdetailsfilterlist.addAll(get_incident_details);
				} 
				else 
				{
					for (DeclarationDeatilsList wp : get_incident_details) 
					{

						if (wp	.getEmployee_name().toLowerCase(Locale.getDefault()).contains(charText)||
								wp.getDeclaration_type().toLowerCase(Locale.getDefault())
								.contains(charText)||wp.getSuperviosr_name().toLowerCase(Locale.getDefault())
								.contains(charText)) {
							incidentdetailsfilterlist.add(wp);
						}
					}
				}
				// Redraws the list from the filtered contents; without this call the ListView
				// would keep showing the old rows.
				notifyDataSetChanged();
			}

		}

	
	
	
	
	


	@Override
	public void onClick(View v) {

	}

}
