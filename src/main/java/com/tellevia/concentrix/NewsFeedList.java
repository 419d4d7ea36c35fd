/*
 * Shows a list of news feed entries fetched from a SOAP web service, with a live title filter and
 * an optional date range. onCreate reads the service address and user type from shared preferences
 * and starts GetNewsFeedListDspalyHttpTask right away, so the first request has no dates. The
 * search button opens a dialog whose image buttons fill the from/to fields through date pickers.
 * Its OK button stores the range in strFromDate/strToDate and runs the task again. The task parses
 * the XML reply into newsfeed_details, onPostExecute hands a copy to ListViewAdapter, and tapping
 * a row opens NewsFeedDetails with that row's data.
 */
package com.tellevia.concentrix;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.knowledge.XmlHandler.HanldlerNewsFeedDetails;
import com.tellevia.advance.knowledge.utils.NewsFeedGetDetails;
import com.tellevia.login.util.LoginAuth_Response;
import com.tellevia.memory.cache.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class NewsFeedList extends Activity implements OnClickListener{

	
	/**
	 * Endpoint URL, read in onCreate from the "ConnectURL" preferences; doInBackground builds its
	 * HTTP transport on it.
	 */
	public String SOAP_ADDRESS;
	ListViewAdapter adapter;
	/**
	 * Replaced by the parser's list after each successful call. If the call or the parse throws,
	 * it keeps its earlier contents (empty at first), so onPostExecute shows the earlier results
	 * or the "No data found" toast.
	 */
	private List<NewsFeedGetDetails> newsfeed_details=new ArrayList<NewsFeedGetDetails>();
	 ListView listNewsFeed;
	SharedPreferences  sp_details,sp_url,sp_title,sp_imgUrl;
	
	 Dialog dialog_loading;
	 /**
	  * Static, so all instances share it; getView fills it with one row's tokens and clears it
	  * before returning, so it is empty between calls on the main thread.
	  */
	 private static ArrayList<LoginAuth_Response> save_login_response=new ArrayList<LoginAuth_Response>();
		LoginAuth_Response login_AuthResponse;
		String strTitle,strDetails,strImageUrl,strID,strImageURL;
		 /**
		  * strFromDate and strToDate start null, so the first request sends no range; only the
		  * dialog's OK button sets them.
		  */
		 String ImageURl,Image_Url,strFromDate=null,strToDate=null;
		EditText editsearch,edtFromdate,edtTodate;
		 Button btnDate;
		 ImageButton imagebtnDate;
		Dialog dialog_att;
		
		ImageView image;
		Bitmap ImageBitmap,bitmap;
		 /**
		  * SOAP_ACTION is NAMESPACE followed by OPERATION_NAME, and the request object is built
		  * from those two, so the three must change together.
		  */
		 public final String SOAP_ACTION = "http://tempuri.org/DisplayListofNewsFeed";
	public final String OPERATION_NAME = "DisplayListofNewsFeed";
	public  final String NAMESPACE = "http://tempuri.org/";
	String UserNameType,date,strDemo="Robin";
	Bitmap imgBitmap;
	/**
	 * Each picker refills these with today's date before it opens, so they never keep a date the
	 * user chose.
	 */
	private int mYear,mMonth,mDay,mHour,mMinute;
	public LoginAuth_Response getLogin_AuthResponse() {
		return login_AuthResponse;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_feed_list);
	
		
	
		ActionBar mActionBar=getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_queries_details);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		
		TextView tv=(TextView) findViewById(R.id.mytext);
		 btnDate=(Button) findViewById(R.id.btnPopup);		 		
		 btnDate.setBackgroundResource(R.drawable.ic_search);
		tv.setText("News Feed");
		
		sp_url=getSharedPreferences("ConnectURL", Context.MODE_PRIVATE);
		// If no address has been saved, the stored default is used as the endpoint.
		SOAP_ADDRESS=sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
		Log.v("URL", ""+SOAP_ADDRESS);
		SharedPreferences sp_type=this.getSharedPreferences("USERTYPE", Context.MODE_PRIVATE);
		UserNameType=sp_type.getString("UserType_Save", "iit");
		Log.v("UserId", ""+UserNameType);
		
		editsearch =(EditText) findViewById(R.id.search);
			listNewsFeed=(ListView) findViewById(R.id.listviewNewsFeed);
			btnDate.setOnClickListener(this);
		  // The first load runs with null dates, before the user has opened the date dialog.
		  new GetNewsFeedListDspalyHttpTask().execute();
	}
	
	
	
	/**
	 * Builds a fresh dialog on each call and points edtFromdate/edtTodate at its fields. The two
	 * image buttons go to this activity's onClick, which writes the picked dates into those
	 * fields, so the fields must be set before a picker can fire.
	 */
	private void dialogShowData() {
		dialog_att = new Dialog(NewsFeedList.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_data_box);
		
		edtFromdate=(EditText) dialog_att.findViewById(R.id.edtFromeDate);
		edtTodate=(EditText) dialog_att.findViewById(R.id.edtToDate);
		ImageButton Fromdate=(ImageButton) dialog_att.findViewById(R.id.imgFromDate);
		ImageButton Todate=(ImageButton) dialog_att.findViewById(R.id.imgToDate);
		Button ok=(Button) dialog_att.findViewById(R.id.btnDialogOk);
		Button cancel=(Button) dialog_att.findViewById(R.id.btnDialogCancel);
		dialog_att.show();
	
		Fromdate.setOnClickListener(this);
		Todate.setOnClickListener(this);
		
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields must hold text; otherwise a toast shows and the dialog stays open.
				if(edtFromdate.length()>0 && edtTodate.length()>0){
					strFromDate=edtFromdate.getText().toString();
					strToDate=edtTodate.getText().toString();
					// The range is sent to the server instead of being applied locally, and the
					// task's result replaces the whole list.
					new GetNewsFeedListDspalyHttpTask().execute();
					dialog_att.cancel();
					
				}else{
					Toast.makeText(getApplicationContext(), "Please Select Date", Toast.LENGTH_LONG).show();
				}
			
					
			}
		});
		
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only the fields are cleared; strFromDate/strToDate keep the last applied range
				// for any later load.
				edtFromdate.setText("");
				edtTodate.setText("");
				dialog_att.cancel();
			}
		});
		
		
	}



	private class GetNewsFeedListDspalyHttpTask extends AsyncTask<Void, Void, Void> {

		
		 @Override
		protected void onPreExecute() {
			  
			 // A new, non-cancelable dialog is made on each run and kept in the shared field,
			 // which onPostExecute cancels.
			 dialog_loading = new Dialog(NewsFeedList.this);
				dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog_loading.setContentView(R.layout.processing_alert_box);
				dialog_loading.show();
				dialog_loading.setCancelable(false);
	      
	    
		}
		
	 @Override
	protected Void doInBackground(Void... arg0) {
		 // Both try blocks swallow their exceptions: the inner one logs call and parse failures,
		 // the outer one ignores the rest. Either way the method returns null and onPostExecute
		 // still runs.
		 try{
				SoapObject request = new SoapObject(NAMESPACE,OPERATION_NAME);
		
				//Send FromDate
				 PropertyInfo pi = new PropertyInfo();
		            // The three property names are the service's parameter names; null values are
		            // sent for the dates on the first load.
		            pi.setName("fromdate"); 
		            pi.setValue(strFromDate);
		            pi.setType(String.class); 
		            request.addProperty(pi);
		            
		            //Send ToDate
		            PropertyInfo pi1 = new PropertyInfo();
		            pi1.setName("todate"); 
		            pi1.setValue(strToDate);
		            pi1.setType(String.class); 
		            request.addProperty(pi1);
		            
		            //Send UserId
		            PropertyInfo pi2 = new PropertyInfo();
		            pi2.setName("userid"); 
		            pi2.setValue(UserNameType);
		            pi2.setType(String.class); 
		            request.addProperty(pi2);
		          

				Log.i("Soap Request", ""+request);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// Turns on ksoap2's .NET-compatible encoding for the request.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE aht = new HttpTransportSE(SOAP_ADDRESS);
				try {
					aht.call(SOAP_ACTION, envelope);
					// The reply's string form is treated as XML and parsed below; a SOAP fault
					// ends up in the inner catch.
					envelope.getResponse();
					Log.v("RESPONSE Incident Create:", ""+ envelope.getResponse().toString());

			
				    
				    //News feed handler call
					SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerNewsFeedDetails myRSSHandler = new HanldlerNewsFeedDetails();
					myXMLReader.setContentHandler(myRSSHandler);

					// The string is turned into bytes with the platform default charset before SAX
					// reads it.
					InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));
					// Written on the background thread and read in onPostExecute on the main
					// thread once the task has finished.
					newsfeed_details = myRSSHandler.getNewsFeed_details();
				} catch (Exception soapfault) {

					
					String response = soapfault.toString();
					Log.v("Error:", "" + response);

				}
		} catch (Exception e) {

		}

		return null;
	}
	 
		
		  
	 @Override 
	 protected void onPostExecute(Void unused) {
		 //Closing the Progress Bar
		dialog_loading.cancel();
	 
		// Looks up the same search field as onCreate; the watcher below reads the latest adapter
		// field on each keystroke.
		editsearch = (EditText) findViewById(R.id.search);
		  
	  
		   
		
		//Setting data to the List
		if(newsfeed_details.size()>0){
		// The adapter shows its own copy of the list, and its filter() rewrites that copy in place.
		adapter = new ListViewAdapter(NewsFeedList.this, new ArrayList<NewsFeedGetDetails>(newsfeed_details));
		listNewsFeed.setAdapter(adapter);
		// Capture Text in EditText
		editsearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
				// Lower-casing here and again inside filter gives the same result.
				String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
				adapter.filter(text);

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
				
			}
		});
		}else{
			// Also shown when the very first call failed, since the list is still empty then.
			Toast.makeText(getApplicationContext(), "No data found...", Toast.LENGTH_LONG).show();
		}
			

		Log.v("on post execute", "post execute+++");
	 }   

	}


	@Override
	public void onClick(View v) {
		// One handler serves the toolbar search button and the two date buttons inside the dialog.
		if(v.getId()==R.id.btnPopup)
		{
			dialogShowData();
		}else if(v.getId()==R.id.imgToDate)
		{
			
			 // The picker opens on today's date.
			 final Calendar c = Calendar.getInstance();
		        mYear = c.get(Calendar.YEAR);
		        mMonth = c.get(Calendar.MONTH);
		        mDay = c.get(Calendar.DAY_OF_MONTH);
		       
		       
		        DatePickerDialog dpd = new DatePickerDialog(this,
		                new DatePickerDialog.OnDateSetListener() {

		                    // Pickers count months from 0, hence the +1: monthOfYear 2, dayOfMonth
		                    // 5 and year Y give "3/5/Y" in month/day/year order.
		                    @Override
		                    public void onDateSet(DatePicker view, int year,
		                            int monthOfYear, int dayOfMonth) {
		                        // Display Selected date in TextView
		                        date = (monthOfYear + 1)+"/"+dayOfMonth+"/"+year ;
		                        Log.i("Date", ""+date);
		                        edtTodate.setText(date.toString());
		                    	
		                        
		                    }
		                }, mYear, mMonth, mDay);
		        dpd.show();
			
		}else if(v.getId()==R.id.imgFromDate)
		{
			 final Calendar c = Calendar.getInstance();
		        mYear = c.get(Calendar.YEAR);
		        mMonth = c.get(Calendar.MONTH);
		        mDay = c.get(Calendar.DAY_OF_MONTH);
		       
		       
		        DatePickerDialog dpd = new DatePickerDialog(this,
		                new DatePickerDialog.OnDateSetListener() {

		                    @Override
		                    public void onDateSet(DatePicker view, int year,
		                            int monthOfYear, int dayOfMonth) {
		                        // Display Selected date in TextView
		                        date = (monthOfYear + 1)+"/"+dayOfMonth+"/"+year ;
		                        Log.i("Date", ""+date);
		                        edtFromdate.setText(date.toString());
		                    	
		                        
		                    }
		                }, mYear, mMonth, mDay);
		        dpd.show();
			
			
		}
		
	}
	/**
	 * associateNamefilterlist is the list shown and is rewritten by filter. get_associatename is a
	 * full copy taken in the constructor, so filtering can always start again from every item.
	 */
	public class ListViewAdapter extends BaseAdapter{
		// Declare Variables
		Context mContext;
		LayoutInflater inflater;
		public ImageLoader imageLoader; 
		private List<NewsFeedGetDetails> associateNamefilterlist = null;
		private ArrayList<NewsFeedGetDetails> get_associatename;

		public ListViewAdapter(Context context,
				List<NewsFeedGetDetails> associatefilterlist) {
			mContext = context;
			this.associateNamefilterlist = associatefilterlist;
			inflater = LayoutInflater.from(mContext);
			this.get_associatename = new ArrayList<NewsFeedGetDetails>();
			this.get_associatename.addAll(associatefilterlist);
			// ImageLoader gets the application context, not the adapter's own mContext.
			imageLoader=new ImageLoader(getApplicationContext());
		}

		public class ViewHolder {
			TextView asscname;
			ImageView image;
			
		}

		@Override
		public int getCount() {
			return associateNamefilterlist.size();
		}

		@Override
		public NewsFeedGetDetails getItem(int position) {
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
		public View getView(final int position, View view,ViewGroup parent) {
			final ViewHolder holder;
			    
			// Rows are inflated once and reused, and the holder keeps their child views so
			// findViewById runs only for new rows.
			if (view == null)
			{
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.incidents_display, null);
				holder.asscname = (TextView) view.findViewById(R.id.txtIncidentsName);
				holder.image=(ImageView) view.findViewById(R.id.imageIcon);
				
				 
				view.setTag(holder);
				
			}
			else
			{
				holder = (ViewHolder) view.getTag();
			}
			holder.asscname.setText(associateNamefilterlist .get(position) .getTitle());
			ImageURl=associateNamefilterlist.get(position).getUrlImage().toString();
			 // The image field holds "$"-separated values; the first one is the image URL
			 StringTokenizer stringTokenizer = new StringTokenizer(ImageURl.toString().trim(), "$");
		        // "a$b" yields tokens "a" and "b", and only "a" is loaded. An empty or "$"-only
		        // string yields no token, so no image is set and a reused row keeps its previous
		        // picture.
		        while (stringTokenizer.hasMoreElements()) {
		            String server_response = stringTokenizer.nextElement()
		                    .toString();
		            LoginAuth_Response login_response = new LoginAuth_Response(
		                    server_response);
		            save_login_response.add(login_response);

		        }
		    
		        if (!save_login_response.isEmpty()) {
		        LoginAuth_Response Url = save_login_response
		                .get(0);
		        Image_Url=Url.getLogin_response();
		        
		        imageLoader.DisplayImage(Image_Url,holder.image);             
		        }
		        // Clearing it lets the next row start from an empty list.
		        save_login_response.clear();
			
			
			
			// A new listener is set on every bind and captures this position. It indexes the list
			// as filtered at click time, so the "Position" extra is the row's place in the
			// filtered list, not in the full feed.
			view.setOnClickListener(new OnClickListener() {
				
			@Override
			public void onClick(View arg0) {
				strID=associateNamefilterlist.get(position).getNews_id().toString();
				strTitle=associateNamefilterlist.get(position).getTitle().toString();
				strDetails=associateNamefilterlist.get(position).getDescription().toString();
				strImageUrl=associateNamefilterlist.get(position).getUrlImage().toString();
				String value=Integer.toString(position);
				Intent i=new Intent(NewsFeedList.this,NewsFeedDetails.class);
				i.putExtra("Position", value);
				i.putExtra("Title", strTitle);
				i.putExtra("ID", strID);
				i.putExtra("ImageUrl", strImageUrl);
				startActivity(i);
				// Clearing the search text fires afterTextChanged, which calls filter("") and
				// brings back the full list.
				editsearch.setText("");
			}
			});

			return view;
		}

		// Filter the list by title
		public void filter(String charText) {
			// Matching ignores case and looks for a substring: with titles "Budget" and "Sports",
			// "SP" leaves only "Sports".
			charText = charText.toLowerCase(Locale.getDefault());
			// The shown list is emptied first and refilled from the full copy, so successive
			// filters never narrow one another.
			associateNamefilterlist.clear();
			if (charText.length() == 0) {
				associateNamefilterlist.addAll(get_associatename);
			} 
			else 
			{
				for (NewsFeedGetDetails wp : get_associatename) 
				{
					if (wp.getTitle().toLowerCase(	Locale.getDefault()).contains(charText)) {
						associateNamefilterlist.add(wp);
					}
				}
			}
			// Redraws the ListView with the new contents of associateNamefilterlist.
			notifyDataSetChanged();
		}
}

}
