/*
 * Shows a list of knowledge-base articles fetched from a SOAP service, narrowed either by a local
 * text filter or by a server search built from three cascading spinners. onCreate reads the
 * endpoint, a header colour and user values from SharedPreferences, then starts one task for the
 * full article list and one for categories. Picking a category fetches service types, picking a
 * type fetches service items, and the search button sends the three chosen codes. Each task parses
 * its XML response with a SAX handler into a know_* list that the adapters and listeners then read
 * on the UI thread. Tapping an article opens KnowledgeDisplayDetails and stores its id in
 * preferences.
 */
package com.tellevia.concentrix;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.graphics.Color;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.knowledge.XmlHandler.HanldlerKnowledgeGetCategory;
import com.tellevia.advance.knowledge.XmlHandler.HanldlerKnowledgeGetDetails;
import com.tellevia.advance.knowledge.XmlHandler.HanldlerKnowledgeGetServiceType;
import com.tellevia.advance.knowledge.XmlHandler.HanldlerKnowledgeGetServicesItem;
import com.tellevia.advance.knowledge.utils.KnowledgeGetCategory;
import com.tellevia.advance.knowledge.utils.KnowledgeGetDetails;
import com.tellevia.advance.knowledge.utils.KnowledgeGetServiceType;
import com.tellevia.advance.knowledge.utils.KnowledgeGetServicesItem;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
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
 * The fields are the state the tasks and listeners share: each know_* list is replaced as a whole
 * by a task's parse, the strGet* codes are set by the spinner listeners, and the txtView/textView
 * fields point at whatever row view the matching spinner adapter built last.
 */
public class Knowledge extends Activity {
	private Button btn_KnowledgeSearch;
	private ListView listView_KnowledgeSearch;
	/**
	 * Endpoint for every HttpTransportSE call in this class; it is loaded in onCreate before any
	 * task starts.
	 */
	public String SOAP_ADDRESS;
	private String strUserName = "";
	String strUserType = "";
	private Spinner spinner_GetCategory,spinner_GetServices,spinner_GetProduct;
	/**
	 * Starts empty so adapters and size checks never meet null before the first response; a
	 * successful parse replaces the list object rather than adding to it.
	 */
	public List<KnowledgeGetCategory> know_GetCategory = new ArrayList<KnowledgeGetCategory>();
	public List<KnowledgeGetServiceType> know_GetServiceType = new ArrayList<KnowledgeGetServiceType>();
	public List<KnowledgeGetServicesItem> know_ServiceItem = new ArrayList<KnowledgeGetServicesItem>();
	/**
	 * Each is reassigned by its spinner adapter's getView to the label of the row view built most
	 * recently, and the selection listeners compare against that label.
	 */
	private TextView txtViewCategory,textViewGetServiceType,textViewGetServicesItem;
	/**
	 * Namespace of every request object; each SOAP_ACTION constant below is this namespace
	 * followed by its OPERATION_NAME.
	 */
	public final String NAMESPACE = "http://tempuri.org/";
	//Get Search Knowledge Base Data
	String strGetCategoryCode = "",strGetServiceType = "",strGetCategoryID ="",strGetServiceItem = "";
	/**
	 * Extra key under which the list-item click sends the article id to KnowledgeDisplayDetails.
	 */
	private static final String TAG_ID = "id";
	public final String SOAP_ACTION_GETAPPROVEDLIST = "http://tempuri.org/GetAllApprovedKnowledgeBase";
	public final String OPERATION_NAME_GETAPPROVEDLIST = "GetAllApprovedKnowledgeBase";
	public final String SOAP_ACTION_GETCATEGORY = "http://tempuri.org/GetCategory_Knowledge";
	public final String OPERATION_NAME_GETCATEGORY = "GetCategory_Knowledge";
	public final String SOAP_ACTION_GETSERVICE_TYPE = "http://tempuri.org/GetServiceType_Knowledge";
	public final String OPERATION_NAME_GETSERVICE_TYPE = "GetServiceType_Knowledge";
	public final String SOAP_ACTION_GETSERVICE_ITEMS = "http://tempuri.org/GetServicesItem_Knowledge";
	public final String OPERATION_NAME_GETSERVICE_ITEMS = "GetServicesItem_Knowledge";
	public final String SOAP_ACTION_GET_SEARCH_KNOWLEDGE = "http://tempuri.org/GetSerchKnowledgeBase";
	public final String OPERATION_NAME_GET_SEARCH_KNOWLEDGE = "GetSerchKnowledgeBase";
	/**
	 * Read by the search box watcher on every keystroke, so replacing this field changes which
	 * list the typed text filters.
	 */
	ListViewAdapter adapter;
	EditText editsearch;
	/**
	 * Written by both the full-list task and the search task; a ListViewAdapter built over it
	 * keeps this same list object as its visible list, so filtering also changes this field's
	 * contents.
	 */
	public List<KnowledgeGetDetails> know_details = new ArrayList<KnowledgeGetDetails>();
	SharedPreferences sp_emp_code2;
	SharedPreferences sp_incident_id;
	SharedPreferences sp_emp_code;
	SharedPreferences sp_emp_name;
	String Incident_ID;
	String Affected_Emp_Code;
	String UserNameType;
	String Affected_Emp_Code_Search;
	String UserName;
	Dialog dialog_loading;
	String strAssName;
	ProgressDialog pd;
	String NewIncidentId;
	SharedPreferences sp_newIncidentId;
	SharedPreferences sp_user_type;
	String TELLEVIA_User_Type;
	KnowledgeGetCategory knowledgeGetCategory;
	 SharedPreferences sp_name;
	 /**
	  * Set by a row tap just before it is written to the knowledge_id preferences.
	  */
	 String Article_id;
	 SharedPreferences sp_url;
	 SharedPreferences sp_knowledge_id;
	 LinearLayout llcolor;
	 /**
	  * Colour string from the launching intent's "data" extra; it tints the header and is
	  * forwarded as "detail" to the details screen.
	  */
	 String colordata;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.knowledge);

		//ActionBar
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_text);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		TextView mytext = (TextView)findViewById(R.id.mytext);
		mytext.setText("FAQ's");
		colordata = getIntent().getStringExtra("data");
		llcolor = (LinearLayout) findViewById(R.id.llFAQColor);
		// Color.parseColor throws for a string it cannot parse, so the launching intent must
		// supply "data" in a form such as "#RRGGBB"; a missing or unparsable extra makes onCreate
		// throw.
		llcolor.setBackgroundColor(Color.parseColor(colordata));
		//END ACTION BAR
		
		SharedPreferences sp_wb_user = getSharedPreferences("TELLEVIA_USERTYPE", Context.MODE_PRIVATE);
		// Every preference read in onCreate supplies a fallback ("iit", or "TELLEVIA" for the user
		// type), so a missing key yields that fallback instead of null and the toString() logging
		// below cannot throw.
		TELLEVIA_User_Type = sp_wb_user.getString("TELLEVIA_USERTYPE_SAVE", "iit");
		
		sp_emp_name = getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
		strUserName = sp_emp_name.getString("USERNAME_SAVE", "iit");

		Log.i("USERNAME:", strUserName);

		sp_url = getSharedPreferences("ConnectURL", Context.MODE_PRIVATE);
		// Trimmed because this string is handed as-is to every HttpTransportSE as its URL.
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
		Log.v("URL", "" + SOAP_ADDRESS);
		
		SharedPreferences sp_user_type = getSharedPreferences("USERTYPE", Context.MODE_PRIVATE);
		strUserType = sp_user_type.getString("UserType_Save", "TELLEVIA");
		Log.v("USERTYPE", "" + strUserType.toString());
		SharedPreferences sp_wb_user7= getSharedPreferences("TELLEVIA_USERTYPE", Context.MODE_PRIVATE);
		TELLEVIA_User_Type = sp_wb_user7.getString("TELLEVIA_USERTYPE_SAVE", "iit");
		sp_incident_id = getSharedPreferences("Inc_ID", Context.MODE_PRIVATE);
		Incident_ID = sp_incident_id.getString("spf_Inc_ID_Save", "iit");

		sp_emp_code = getSharedPreferences("Affected_Emp_Code", Context.MODE_PRIVATE);
		Affected_Emp_Code = sp_emp_code.getString("Affected_Emp_Code_Save", "iit");

		sp_emp_name = getSharedPreferences("USERTYPE", Context.MODE_PRIVATE);
		UserNameType = sp_emp_name.getString("UserType_Save", "iit");

		sp_emp_code2 = getSharedPreferences("CreateUserSearch", Context.MODE_PRIVATE);
		Affected_Emp_Code_Search = sp_emp_code2.getString("spf_CreateUserSearch_Save", "iit");

		sp_name = getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
		UserName = sp_name.getString("USERNAME_SAVE", "iit");
		
		Log.v("V0",""+TELLEVIA_User_Type.toString());
		Log.v("V1",""+Affected_Emp_Code.toString());
		Log.v("V2",""+UserNameType.toString());
		Log.v("V3",""+Affected_Emp_Code_Search.toString());
		Log.v("V4",""+ Incident_ID.toString());
		Log.v("V5",""+UserName.toString());
		
		btn_KnowledgeSearch = (Button) findViewById(R.id.btnKnowledgeSearch);
		listView_KnowledgeSearch = (ListView) findViewById(R.id.listViewKnowledgeSearch);
		spinner_GetCategory = (Spinner) findViewById(R.id.spinnerGetCategory);
		
		spinner_GetServices = (Spinner) findViewById(R.id.spinnerGetServices);
		spinner_GetProduct = (Spinner) findViewById(R.id.spinnerGetProduct);
		
		listView_KnowledgeSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
            @Override
            public void onItemClick(AdapterView<?> parent, 
                                    View v, int position, long id) {

            	// The article id is read back from the row's own TextView, not from the adapter's
            	// list. Like the row click of the first list, the colour goes as "detail" and the id
            	// through the "knowledge_id" preferences.
            	String know_id = ((TextView)  v.findViewById(R.id.txtKnowledgeDisplayId)).getText().toString();
            	
            	Intent in = new Intent(getApplicationContext(), KnowledgeDisplayDetails.class);
                in.putExtra(TAG_ID, know_id); 
                in.putExtra("detail", colordata);
                getSharedPreferences("knowledge_id", Context.MODE_PRIVATE).edit().putString("spf_knowledge_Save", know_id).commit();
                startActivity(in);
            }
        });
		// Each tap builds a fresh task, since an AsyncTask instance can be executed only once; the
		// task reads the three strGet* codes when its background step runs.
		btn_KnowledgeSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				KnowledgeSearchHttpTask callSearchKnowledgeBase = new KnowledgeSearchHttpTask();
				callSearchKnowledgeBase.execute();
			}
		});
		// First level of the cascade: a matched category sets strGetCategoryCode and fetches its
		// service types, which in turn refill spinner_GetServices.
		spinner_GetCategory.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int pos,
					long arg3) {
				try{
					// pos indexes know_GetCategory, the list the spinner's adapter was built over.
					KnowledgeGetCategory data = know_GetCategory.get(pos);
					// The next fetch starts only when the label in txtViewCategory equals the
					// selected item's description, both trimmed; a label "Network" matches a
					// description " Network ". On a mismatch the code keeps its previous value and
					// no request is sent.
					if (txtViewCategory.getText().toString().trim().equals(data.getCategory_Description().toString().trim())) 
					{
						strGetCategoryCode = data.getCategory_ID().toString().trim();
						GetServiceTypeHttpTask callGetServiceType = new GetServiceTypeHttpTask();
						callGetServiceType.execute();
					}
				}
				catch(Exception ex){
					// A null label (no row built yet), an index past the list or a null
					// description ends up here and is only logged, so the cascade stops at this
					// level.
					ex.printStackTrace();
					Log.i("Error", "" + ex);
				}

			}
		});
		// Second level: a matched service type sets strGetServiceType and fetches the items that
		// fill spinner_GetProduct.
		spinner_GetServices.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int pos,
					long arg3) {
				try{
					KnowledgeGetServiceType data = know_GetServiceType.get(pos);
					if (textViewGetServiceType.getText().toString().trim().equals(data.getDescription().toString().trim())) 
					{
						strGetServiceType = data.getType().toString().trim();
						GetServiceItemHttpTask callGetServiceType = new GetServiceItemHttpTask();
						callGetServiceType.execute();
					}
				}
				catch(Exception ex){
					ex.printStackTrace();
					Log.i("Error", "" + ex);
				}

			}
		});
		// Last level: a match only records strGetServiceItem for the search button; no request is
		// sent.
		spinner_GetProduct.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int pos,
					long arg3) {
				try{
					KnowledgeGetServicesItem data = know_ServiceItem.get(pos);
					if (textViewGetServicesItem.getText().toString().trim().equals(data.getService_item_name().toString().trim())) 
					{
						strGetServiceItem = data.getService_item_id().toString().trim();
					}
				}
				catch(Exception ex){
					ex.printStackTrace();
					Log.i("Error", "" + ex);
				}
			}
		});
		// Both tasks are started here; their onPreExecute steps run at once on the UI thread, so
		// two loading dialogs appear, each closed by its own task's onPostExecute.
		new GetApprovedListDspalyHttpTask().execute();
		new GetCategoryHttpTask().execute();
	}
	/*Get All Knowledge Base List Start */
	private class GetApprovedListDspalyHttpTask extends AsyncTask<Void, Void, Void> {
		private Dialog dialog_loading;
		@Override
		protected void onPreExecute() {  
			// This task keeps its own dialog, since it runs alongside GetCategoryHttpTask. The
			// other tasks share dialog_loading: each onPreExecute replaces the field, and each
			// onPostExecute cancels whichever dialog the field holds at that moment.
			dialog_loading = new Dialog(Knowledge.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show(); 
			// With cancelable false, Back cannot dismiss the dialog, so it stays until
			// onPostExecute cancels it.
			dialog_loading.setCancelable(false);


		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				SoapObject request = new SoapObject(NAMESPACE,OPERATION_NAME_GETAPPROVEDLIST);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// dotNet is ksoap2's switch for .NET-style services; every request in this class
				// sets it.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
				try {
					androidHttpTransport.call(SOAP_ACTION_GETAPPROVEDLIST,envelope);
					envelope.getResponse();
					Log.v("RESPONSE Incident Create:", "" + envelope.getResponse().toString());

					SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerKnowledgeGetDetails myRSSHandler = new HanldlerKnowledgeGetDetails();
					myXMLReader.setContentHandler(myRSSHandler);

					// The response's text is turned back into bytes so the SAX reader can take it
					// as a stream; the handler builds the list that getKnow_details returns.
					InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));
					// Assigned on the worker thread; AsyncTask runs onPostExecute on the UI thread
					// only after this method returns, so the read there sees this list.
					know_details = myRSSHandler.getKnow_details();

				} catch (Exception exception) {
					String response = exception.toString();
					Log.v("Error:", "" + response);
				}

			} catch (Exception exception) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog_loading.cancel();
			// The search box is looked up here, and a watcher is attached to it only when this
			// first load returns rows.
			editsearch = (EditText) findViewById(R.id.search);
			// On an empty result, which includes any failed call, neither the adapter nor the
			// search watcher is installed; only the toast is shown.
			if (know_details.size() > 0) {

				// The adapter keeps a private full copy for filtering and shows know_details
				// itself.
				adapter = new ListViewAdapter(Knowledge.this,know_details);
				listView_KnowledgeSearch.setAdapter(adapter);

				editsearch.addTextChangedListener(new TextWatcher() {

					@Override
					public void afterTextChanged(Editable arg0) {
						// Filtering runs after each edit, using the whole box text as the query,
						// lower-cased in the device's default locale.
						String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
						adapter.filter(text);

					}

					@Override
					public void beforeTextChanged(CharSequence arg0,int arg1, int arg2, int arg3) {
					}

					@Override
					public void onTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {
					}
				});
			} else {
				Toast.makeText(getApplicationContext(), "No data found...", 1000).show();
			}
			Log.v("on post execute", "post execute+++");
		}
	}
	/*Get All Knowledge Base List End */
	/* GetCategory_Knowledge View Service Start */
	public void GetKnowledgeCategory(){

		// Blocking network call, so it must run off the UI thread, as GetCategoryHttpTask does,
		// because Android rejects network I/O on the main thread. The operation takes no
		// arguments; on success know_GetCategory is replaced by the parsed list, and on any
		// failure it is left as it was and the error logged.
		SoapObject request = new SoapObject(NAMESPACE,  OPERATION_NAME_GETCATEGORY);

		//Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);


		//Invoke web service
		try
		{
			androidHttpTransport.call(SOAP_ACTION_GETCATEGORY, envelope);
			envelope.getResponse();
			Log.v("RESPONSE  GetKnowledgeCategory:", "" + envelope.getResponse().toString());
			SAXParserFactory mySAXParserFactory = SAXParserFactory
					.newInstance();
			SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
			XMLReader myXMLReader = mySAXParser.getXMLReader();
			HanldlerKnowledgeGetCategory myRSSHandler = new HanldlerKnowledgeGetCategory();
			myXMLReader.setContentHandler(myRSSHandler);

			InputStream istream = new ByteArrayInputStream(envelope
					.getResponse().toString().getBytes());
			myXMLReader.parse(new InputSource(istream));
			know_GetCategory= myRSSHandler.getKnow_GetCategory();

			Log.w("RESPONSE GetKnowledgeCategory:", "SUCCESS.............!");       
		}catch (Exception exception){
			String response = exception.toString();
			Log.v("Error:",""+response);
		}
	}
	/* GetCategory_Knowledge View Service End */
	public void GetServiceType(){
	}
	/**
	 * Loads the categories in the background and fills spinner_GetCategory, using the shared
	 * dialog_loading field for its progress dialog.
	 */
	public class GetCategoryHttpTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {  
			dialog_loading = new Dialog(Knowledge.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show(); 
			dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// GetKnowledgeCategory logs its own network and parse errors; this catch covers
				// anything thrown outside its try.
				GetKnowledgeCategory();
			} catch (Exception exception) {
				
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog_loading.cancel();
			try
			{
				MyAdapterKnowledgeGetCategory adapter1 = new MyAdapterKnowledgeGetCategory(know_GetCategory);
				// setDropDownViewResource does nothing in these adapters; drop-down rows come from
				// getDropDownView, which reuses getView.
				adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// Setting a non-empty adapter makes the spinner select its first item and fire
				// onItemSelected, which starts the service-type fetch without a user tap.
				spinner_GetCategory.setAdapter(adapter1);
			}
			catch(Exception ex)
			{
				// Errors while building the adapter reach the user as a toast carrying the
				// exception text.
				Toast.makeText(getApplicationContext(), ""+ex.toString(), Toast.LENGTH_SHORT).show();
			}
			Log.v("on post execute", "post execute+++");
		}
	}
	/**
	 * Third fetch of the cascade: sends the chosen service type and fills spinner_GetProduct with
	 * the returned items.
	 */
	public class GetServiceItemHttpTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {  
			dialog_loading = new Dialog(Knowledge.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show(); 
			dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				SoapObject request = new SoapObject(NAMESPACE,OPERATION_NAME_GETSERVICE_ITEMS);
				// The single "type" argument carries strGetServiceType, the string code taken from
				// the selected service type, declared to ksoap2 as an Integer.
				PropertyInfo pi=new PropertyInfo();   
				pi.setName("type");    
				pi.setValue(strGetServiceType);  
				pi.setType(Integer.class);  
				request.addProperty(pi);
				Log.v("ServiceItem",""+request);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
				try {
					androidHttpTransport.call(SOAP_ACTION_GETSERVICE_ITEMS,envelope);
					envelope.getResponse();
					Log.v("RESPONSE  GetServicesItem:", "" + envelope.getResponse().toString());


					SAXParserFactory mySAXParserFactory = SAXParserFactory
							.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerKnowledgeGetServicesItem myRSSHandler = new HanldlerKnowledgeGetServicesItem();
					myXMLReader.setContentHandler(myRSSHandler);

					InputStream istream = new ByteArrayInputStream(envelope
							.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));
					// Replaced only after a successful parse; a failure leaves the previous type's
					// items in place.
					know_ServiceItem= myRSSHandler.getKnow_ServiceItem();

					Log.w("RESPONSE GetServicesItem:", "SUCCESS.............!");       

				} catch (Exception exception) {
					String response = exception.toString();
					Log.v("Error:",""+response);
				}

			} catch (Exception exception) {
				
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog_loading.cancel();
			try
			{
				MyAdapterKnowledgeGetServicesItem adapter1 = new MyAdapterKnowledgeGetServicesItem(know_ServiceItem);
				adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// Selecting the first product here only sets strGetServiceItem; no further request
				// follows.
				spinner_GetProduct.setAdapter(adapter1);
			}
			catch(Exception ex)
			{
				Toast.makeText(getApplicationContext(), ""+ex.toString(), Toast.LENGTH_SHORT).show();
			}
			Log.v("on post execute", "post execute+++");
		}
	}
	/**
	 * Second fetch of the cascade: sends strGetCategoryCode as "category" and fills
	 * spinner_GetServices, whose new adapter then triggers the service-item fetch.
	 */
	public class GetServiceTypeHttpTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {  
			dialog_loading = new Dialog(Knowledge.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show(); 
			dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				SoapObject request = new SoapObject(NAMESPACE,OPERATION_NAME_GETSERVICE_TYPE);
				// strGetCategoryCode is read here on the worker thread, so it holds whatever the
				// last matched category set before this ran.
				PropertyInfo pi=new PropertyInfo();   
				pi.setName("category");    
				pi.setValue(strGetCategoryCode);  
				pi.setType(Integer.class);  
				request.addProperty(pi);
				Log.v("ServiceType",""+request);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
				try {
					androidHttpTransport.call(SOAP_ACTION_GETSERVICE_TYPE,envelope);
					envelope.getResponse();


					Log.v("RESPONSE  GetServices:", "" + envelope.getResponse().toString());


					SAXParserFactory mySAXParserFactory = SAXParserFactory
							.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerKnowledgeGetServiceType myRSSHandler = new HanldlerKnowledgeGetServiceType();
					myXMLReader.setContentHandler(myRSSHandler);

					InputStream istream = new ByteArrayInputStream(envelope
							.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));
					// getKnow_GetService supplies the list that the service-type adapter and its
					// listener both index by position.
					know_GetServiceType= myRSSHandler.getKnow_GetService();

					Log.w("RESPONSE GetServices:", "SUCCESS.............!");       

				} catch (Exception exception) {
					String response = exception.toString();
					Log.v("Error:",""+response);
				}

			} catch (Exception exception) {
				
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog_loading.cancel();
			try
			{
				MyAdapterKnowledgeGetServiceType adapter1 = new MyAdapterKnowledgeGetServiceType(know_GetServiceType);
				adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_GetServices.setAdapter(adapter1);
			}
			catch(Exception ex)
			{
				Toast.makeText(getApplicationContext(), ""+ex.toString(), Toast.LENGTH_SHORT).show();
			}
			Log.v("on post execute", "post execute+++");
		}
	}

	/**
	 * Minimal SpinnerAdapter: count and getItem come from data, while getView reads the activity's
	 * know_GetCategory; onPostExecute passes that same list, so both agree when the adapter is
	 * built. It ignores convertView, inflating a new row per call, and registers no observers, so
	 * the spinner sees new data only when a new adapter is set.
	 */
	private class MyAdapterKnowledgeGetCategory implements SpinnerAdapter {
		List<KnowledgeGetCategory> data;
		public MyAdapterKnowledgeGetCategory(List<KnowledgeGetCategory> data) {
			this.data=data;
		}
		/**
		 * Does nothing; the row layout is fixed to R.layout.spinner_radio in getView.
		 */
		public void setDropDownViewResource(
				int simpleSpinnerDropdownItem) {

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
			// Ids are positions, which is why hasStableIds returns false.
			return position;
		}
		@Override
		public int getItemViewType(int position) {
			return android.R.layout.simple_spinner_dropdown_item;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) Knowledge.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.spinner_radio, null);
			// Overwrites the activity's txtViewCategory on every call, so once the spinner has
			// drawn its rows the field holds the label of whichever position was rendered last.
			txtViewCategory = (TextView) v.findViewById(R.id.txtBusiness);	
			
			KnowledgeGetCategory data = know_GetCategory.get(position);
			txtViewCategory.setText(data.getCategory_Description().trim());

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
			// Reports non-empty whatever the list holds; getCount still returns 0 for an empty
			// list.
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
			// Drop-down rows use the same spinner_radio layout and label as the closed spinner.
			return getView(position, convertView, parent);
		}
	}
	/**
	 * Same shape as the category adapter, over know_GetServiceType, labelling rows with
	 * getDescription.
	 */
	private class MyAdapterKnowledgeGetServiceType implements SpinnerAdapter {
		List<KnowledgeGetServiceType> data;
		public MyAdapterKnowledgeGetServiceType(List<KnowledgeGetServiceType> data) {
			this.data=data;
		}
		public void setDropDownViewResource(
				int simpleSpinnerDropdownItem) {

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
			LayoutInflater inflater = (LayoutInflater) Knowledge.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.spinner_radio, null);
			// Redirects textViewGetServiceType to this row, as the category adapter does for
			// txtViewCategory.
			textViewGetServiceType = (TextView) v.findViewById(R.id.txtBusiness);	

			KnowledgeGetServiceType data = know_GetServiceType.get(position);
			textViewGetServiceType.setText(data.getDescription().trim());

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
	//GetServicesItem
	private class MyAdapterKnowledgeGetServicesItem implements SpinnerAdapter {
		List<KnowledgeGetServicesItem> data;
		public MyAdapterKnowledgeGetServicesItem(List<KnowledgeGetServicesItem> data) {
			this.data=data;
		}
		public void setDropDownViewResource(
				int simpleSpinnerDropdownItem) {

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
			LayoutInflater inflater = (LayoutInflater) Knowledge.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.spinner_radio, null);
			// Redirects textViewGetServicesItem to this row; the product listener compares against
			// it.
			textViewGetServicesItem = (TextView) v.findViewById(R.id.txtBusiness);	

			KnowledgeGetServicesItem data = know_ServiceItem.get(position);
			textViewGetServicesItem.setText(data.getService_item_name().trim());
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
	/**
	 * Filterable article list: associateNamefilterlist is what the ListView shows, and
	 * get_associatename is a full copy from which filter rebuilds it.
	 */
	public class ListViewAdapter extends BaseAdapter {
		Context mContext;
		LayoutInflater inflater;
		private List<KnowledgeGetDetails> associateNamefilterlist = null;
		private ArrayList<KnowledgeGetDetails> get_associatename;

		public ListViewAdapter(Context context, List<KnowledgeGetDetails> associatefilterlist) {
			mContext = context;
			// Keeps the caller's list object itself, not a copy; Knowledge passes know_details, so
			// clearing it in filter empties that field too until rows are added back.
			this.associateNamefilterlist = associatefilterlist;
			inflater = LayoutInflater.from(mContext);
			this.get_associatename = new ArrayList<KnowledgeGetDetails>();
			// The copy is taken once here, so it holds exactly the records present at
			// construction, and filter can restore no others.
			this.get_associatename.addAll(associatefilterlist);
		}

		/**
		 * Caches a row's two TextViews so a recycled row skips findViewById.
		 */
		public class ViewHolder {
			TextView id,summary;
		}

		@Override
		public int getCount() {
			return associateNamefilterlist.size();
		}

		@Override
		public KnowledgeGetDetails getItem(int position) {
			return associateNamefilterlist.get(position);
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
			// A null view means there is no row to recycle: inflate, look up the TextViews once
			// and tag the holder; otherwise reuse the holder tagged earlier.
			if (view == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.knowledge_open_display, null);
				holder.id = (TextView) view.findViewById(R.id.txtKnowledgeDisplayId);
				holder.summary = (TextView) view.findViewById(R.id.txtKnowledgeDisplaySummary);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Set the results into TextViews
			holder.id.setText(associateNamefilterlist.get(position).getArticle_id());
			holder.summary.setText(associateNamefilterlist.get(position).getSummary());

			// Listen for ListView Item @ Click
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Indexes the adapter's own list with the row position.
					KnowledgeGetDetails data = associateNamefilterlist.get(position);

					Article_id = data.getArticle_id();
					Intent in = new Intent(getApplicationContext(), KnowledgeDisplayDetails.class);
					in.putExtra("detail", colordata);
					startActivity(in);
					//Store the article id
					sp_knowledge_id = getSharedPreferences("knowledge_id", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor8 = sp_knowledge_id.edit();		
					// commit() writes synchronously; the intent here carries only the colour, so
					// the article id reaches the details screen through this preference alone.
					editor8.putString ("spf_knowledge_Save", Article_id.toString());
					editor8.commit();
					Toast.makeText(getApplicationContext(), ""+ Article_id ,5000).show();
				}
			});
			return view;
		}
		// Filter the list by article id, summary or solution
		public void filter(String charText) {
			// Matching is a case-insensitive substring test on article id, summary or solution:
			// the query "vpn" keeps a record whose summary is "VPN not connecting" and drops one
			// whose three fields all lack "vpn"; an empty query restores every record from the
			// copy.
			charText = charText.toLowerCase(Locale.getDefault());
			// The shown list is cleared and refilled in place, so the copy must never be this same
			// list object.
			associateNamefilterlist.clear();
			if (charText.length() == 0) {
				associateNamefilterlist.addAll(get_associatename);
			} 
			else
			{
				for (KnowledgeGetDetails wp : get_associatename) 
				{
					// A record with a null article id, summary or solution throws
					// NullPointerException here.
					if (wp.getArticle_id().toLowerCase(Locale.getDefault()).contains(charText) || wp.getSummary().toLowerCase(Locale.getDefault()).contains(charText) || wp.getSolution().toLowerCase(Locale.getDefault()).contains(charText)) 
					{
						associateNamefilterlist.add(wp);
					}
				}
			}
			// Tells the ListView to redraw from the refilled list.
			notifyDataSetChanged();
		}
	}
	/**
	 * Server-side search: sends the three codes chosen in the spinners and replaces the article
	 * list with the result.
	 */
	public class KnowledgeSearchHttpTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {  
			dialog_loading = new Dialog(Knowledge.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show(); 
			dialog_loading.setCancelable(false);

		}
		@Override
		protected Void doInBackground(Void... params) {
			try {
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_GET_SEARCH_KNOWLEDGE);

				// Category, Type and Service carry strGetCategoryCode, strGetServiceType and
				// strGetServiceItem, each "" when no matching selection set it, all declared as
				// strings, unlike the Integer typing in the spinner fetches.
				PropertyInfo pi=new PropertyInfo();   
				pi.setName("Category");    
				pi.setValue(strGetCategoryCode);  
				pi.setType(String.class);   
				request.addProperty(pi);

				PropertyInfo pi1=new PropertyInfo();   
				pi1.setName("Type");    
				pi1.setValue(strGetServiceType);  
				pi1.setType(String.class);   
				request.addProperty(pi1);

				PropertyInfo pi2=new PropertyInfo();   
				pi2.setName("Service");    
				pi2.setValue(strGetServiceItem);  
				pi2.setType(String.class);   
				request.addProperty(pi2);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);

				try {
					androidHttpTransport.call(SOAP_ACTION_GET_SEARCH_KNOWLEDGE,envelope);
					envelope.getResponse();

					SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerKnowledgeGetDetails myRSSHandler = new HanldlerKnowledgeGetDetails();
					myXMLReader.setContentHandler(myRSSHandler);

					InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));
					// On failure know_details keeps its previous list, so onPostExecute rebuilds
					// the adapter over the old rows rather than reporting no data.
					know_details= myRSSHandler.getKnow_details();
					Log.v("RESPONSE:", "" + envelope.getResponse().toString());

				} catch (Exception exception) {
					String response = exception.toString();
					Log.v("Error:",""+response);
				}

			} catch (Exception exception) {
				
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog_loading.cancel();
			try	{
				if(know_details.size() > 0)	{
					// The filter adapter is rebuilt over the search result just stored, so the
					// search box filters what is shown.
					adapter = new ListViewAdapter(Knowledge.this, know_details);
					listView_KnowledgeSearch.setAdapter(adapter);
				}
				else{
					Toast.makeText(getApplicationContext(), "No data found.", Toast.LENGTH_SHORT).show();
				}

			} catch (Exception exception) {
				exception.printStackTrace();
				Log.v("Error:",""+exception);
			}
			Log.v("on post execute", "post execute+++");
		}
	}
	/**
	 * Plain non-filtering adapter over know_details: it reads the field on every call, inflates a
	 * fresh row each time without reuse, and getItem returns the position rather than the record.
	 */
	public class KnowledgeAdapter extends BaseAdapter {
		public KnowledgeAdapter() {
		}
		@Override
		public int getCount() {
			return know_details.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) Knowledge.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.knowledge_open_display, null);

			// TextViews
			TextView inc_id = (TextView) v.findViewById(R.id.txtKnowledgeDisplayId);
			TextView inc_summary = (TextView) v.findViewById(R.id.txtKnowledgeDisplaySummary);

			KnowledgeGetDetails data = know_details.get(position);
			inc_id.setText(data.getArticle_id());
			inc_summary.setText(data.getSummary());
			return v;
		}
	}
}
