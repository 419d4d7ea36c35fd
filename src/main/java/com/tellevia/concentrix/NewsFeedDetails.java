/*
 * Shows one news story (title, image and HTML body fetched over SOAP) and lets the user step to
 * the next or previous story. onCreate reads the story's id, title, list position and
 * '$'-separated image URL string from the launching Intent, then starts two background tasks. One
 * task loads the full story list into newsfeed_details and finds the current story's index in it.
 * The other fetches the HTML description for strID and loads it into the WebView. The next and
 * previous buttons move poss through that list, repeat the same URL split and restart the
 * description task, and every shown story's raw image URL string is written to the
 * "ImageUrlGallery" preferences.
 */
package com.tellevia.concentrix;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.knowledge.XmlHandler.HanldlerNewsFeedDetails;
import com.tellevia.advance.knowledge.utils.NewsFeedGetDetails;
import com.tellevia.login.util.LoginAuth_Response;
import com.tellevia.memory.cache.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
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

public class NewsFeedDetails extends Activity implements OnClickListener{

	TextView txtTitle,txtDetails;
	WebView webView;
	Button btnPrevious,btnNext,gallery;
	GestureDetector gestureDetector;
	/**
	 * strID is sent as the "ID" parameter of the description request and is matched against list
	 * entries; strImageUrl holds the raw URL string, which may join several URLs with '$'.
	 */
	String strID,strTitle,strDetails,strImageUrl,data;
	ImageView image;
	private ScaleGestureDetector mScaleDetector;
	private float mScale = 1f;
	public ImageLoader imageLoader;
	/**
	 * Stays empty until the list task succeeds and replaces it, so both buttons only show their
	 * toast before then.
	 */
	private List<NewsFeedGetDetails> newsfeed_details = new ArrayList<NewsFeedGetDetails>();	
	
	// variables for saving stored url
	SharedPreferences sp_imgUrl,sp_details,sp_title,sp_ImageUrl;
	
	// Variable use for Response Data is Successful or Error
	String strResponse;
	
	// Variable use for Processing Alert Dailogue Box
	Dialog dialog_loading;
	// Variable use for position On Click Previous or next Stories
	int position,poss;
	// Variables use for Authentication Handler (Class)
	private static ArrayList<LoginAuth_Response> save_login_response = new ArrayList<LoginAuth_Response>();
	LoginAuth_Response login_AuthResponse;
	/**
	 * First URL from the split, the one passed to the image loader.
	 */
	String Image_Url;
	
	//variable for storing URL Address
	public String 	SOAP_ADDRESS;
	/**
	 * Holds the service endpoint read in onCreate; it falls back to "iit" when the key was never
	 * saved.
	 */
	SharedPreferences sp_url;


	
	/************************** NEWS FEED LIST DISPLAY METHOD **********************************/
	
	// SOAP Action and Operation Name

	public final String SOAP_ACTION = "http://tempuri.org/DisplayListofNewsFeed";
	/**
	 * Action and operation for the full story list.
	 */
	public final String OPERATION_NAME = "DisplayListofNewsFeed";

	// news list description
	public final String SOAP_ACTION_DESCRIPTION = "http://tempuri.org/DisplayDescriptionofNewsFeed";
	/**
	 * Action and operation for one story's HTML description.
	 */
	public final String OPERATION_NAME_DESCRIPTION = "DisplayDescriptionofNewsFeed";
	
     
	// Name Space
	
	public final String NAMESPACE = "http://tempuri.org/";
	
	
	
	public LoginAuth_Response getLogin_AuthResponse() {
		return login_AuthResponse;
	}
	
	
	
	
   @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.news_feed_details);

       imageLoader = new ImageLoader(getApplicationContext());
       
       ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_queries_details);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		
		TextView tv= (TextView)findViewById(R.id.mytext);
		gallery= (Button)findViewById(R.id.btnPopup);
		gallery.setBackgroundResource(R.drawable.gallery_icon);
		tv.setText("News Feed");
		

		
		gallery.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Intent intent= new Intent(NewsFeedDetails.this,GalleryView.class);
				startActivity(intent);
				
			}
		});
      
     
 	// retrieve string value from connection URL
 		sp_url = getSharedPreferences("ConnectURL", MODE_PRIVATE); 
 		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
 		Log.v("URL", ""+SOAP_ADDRESS);
 		// Runs alongside the rest of onCreate; its onPostExecute is posted to the main thread and
 		// cannot run before onCreate returns, so strID is already set when it is read there.
 		new  GetNewsFeedListDspalyHttpTask().execute();
 		
 		// Get Data
        Intent inn = getIntent();
        data=inn.getStringExtra("Position");
        // Throws NumberFormatException if the "Position" extra is missing or not a number, so
        // callers must always supply it.
        poss= Integer.parseInt(data);
        strID = inn.getStringExtra("ID");
        strTitle = inn.getStringExtra("Title");
        strImageUrl = inn.getStringExtra("ImageUrl"); 
        
        
		sp_ImageUrl = getSharedPreferences("ImageUrlGallery", MODE_PRIVATE); 
	    Editor edit_imageurl = sp_ImageUrl.edit();
	    edit_imageurl.putString("ImageUrl_Gallery", strImageUrl);
	    edit_imageurl.commit();
	    Log.v("ImageUrl", ""+strImageUrl);
        
        Log.v("ID",""+strID);
        Log.v("Title",""+strTitle);
        Log.v("Imageurl",""+strImageUrl);
        
        
		// Handle multiple Url Address
		StringTokenizer st=new StringTokenizer(strImageUrl.toString().trim(),"$");
		
	   	while (st.hasMoreElements()) 
	   	{
			String server_response=st.nextElement().toString();
			LoginAuth_Response login_response = new LoginAuth_Response(
					server_response);
			save_login_response.add(login_response);
			
		}
				
	   	// Falls back to a response built from an empty string when the tokenizer produced no
	   	// pieces.
	   	LoginAuth_Response Url = save_login_response.isEmpty() ? new LoginAuth_Response("") : save_login_response.get(0);
	   	Image_Url=Url.getLogin_response();
	   	Log.i("Image_Url", ""+Image_Url);
	   	
 		
	   	 txtTitle=		(TextView) findViewById(R.id.txtTitleName);
	     txtDetails=	(TextView) findViewById(R.id.txtDescription);
	     image=			(ImageView) findViewById(R.id.imageViewIcon);
	     webView=		(WebView) findViewById(R.id.ResolutionIncidentDetails);
	     btnNext=		(Button) findViewById(R.id.nextStory);
	     btnPrevious=	(Button)findViewById(R.id.previousStory);
	     
	     
	     btnNext.setOnClickListener(this);
	     btnPrevious.setOnClickListener(this);
	     
	     txtTitle.setText(strTitle);
	     imageLoader.DisplayImage(Image_Url, image);
	     // Cleared so the next split starts empty; otherwise get(0) would keep returning this
	     // story's first URL.
	     save_login_response.clear();
	     
	     new GetNewsFeedDescriptionDspalyHttpTask().execute();
    
   }


@Override
public void onClick(View v) {
		if (v.getId() == R.id.nextStory) {
			try {
				// Bounds check on the next index: with 5 stories and poss at 4, 5 < 5 fails and
				// the toast is shown instead.
				if (poss+1 < newsfeed_details.size()) {
					
					txtTitle.setText("");
					txtDetails.setText("");
			
					imageLoader.DisplayImage("", image);
					poss = poss+1;
					NewsFeedGetDetails data = newsfeed_details.get(poss);
					
					// Any exception thrown from here on is swallowed by the empty catch, so poss
					// may already have advanced while the views stay blank.
					strTitle=data.getTitle().toString();
					strDetails=data.getDescription().toString();
					strImageUrl=data.getUrlImage().toString();
					strID=data.getNews_id().toString();
					Log.v("strID", ""+strID);
					
					sp_ImageUrl = getSharedPreferences("ImageUrlGallery", MODE_PRIVATE); 
				    Editor edit_imageurl = sp_ImageUrl.edit();
				    edit_imageurl.putString("ImageUrl_Gallery", strImageUrl);
				    edit_imageurl.commit();
				    Log.v("ImageUrl", ""+strImageUrl);
				    
				 // Handle multiple Url Address
					StringTokenizer st=new StringTokenizer(strImageUrl.toString().trim(),"$");
					
				   	while (st.hasMoreElements()) 
				   	{
						String server_response=st.nextElement().toString();
						LoginAuth_Response login_response = new LoginAuth_Response(
								server_response);
						save_login_response.add(login_response);
						
					}
							
				   	LoginAuth_Response Url = save_login_response.isEmpty() ? new LoginAuth_Response("") : save_login_response.get(0);
				   	Image_Url=Url.getLogin_response();
				   	Log.i("Image_Url", ""+Image_Url);
					
					// The description request runs asynchronously and fills the WebView in its
					// onPostExecute, so the title below appears first.
					new  GetNewsFeedDescriptionDspalyHttpTask().execute();
					//Set data to TextView
					txtTitle.setText(strTitle);	
					
					imageLoader.DisplayImage(Image_Url, image);
					save_login_response.clear();
				}else{
					
					Toast.makeText(getApplicationContext(),"There are no more next stories", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
			}

		} else if (v.getId() == R.id.previousStory) {
			try {
				// Rejects index 0 and an unloaded list (size 0 makes poss <= size false for any
				// positive poss); for example, poss 3 of 5 moves to 2.
				if (poss != 0 && poss <= newsfeed_details.size()) {
					
					txtTitle.setText("");
					txtDetails.setText("");
			
					imageLoader.DisplayImage("", image);
					poss = poss-1;
					NewsFeedGetDetails data = newsfeed_details.get(poss);
					
					strTitle=data.getTitle().toString();
					strDetails=data.getDescription().toString();
					strImageUrl=data.getUrlImage().toString();
					strID=data.getNews_id().toString();
					Log.v("strID", ""+strID);
					
					sp_ImageUrl = getSharedPreferences("ImageUrlGallery", MODE_PRIVATE); 
				    Editor edit_imageurl = sp_ImageUrl.edit();
				    edit_imageurl.putString("ImageUrl_Gallery", strImageUrl);
				    edit_imageurl.commit();
				    Log.v("ImageUrl", ""+strImageUrl);
				    
				 // Handle multiple Url Address
					StringTokenizer st=new StringTokenizer(strImageUrl.toString().trim(),"$");
					
				   	while (st.hasMoreElements()) 
				   	{
						String server_response=st.nextElement().toString();
						LoginAuth_Response login_response = new LoginAuth_Response(
								server_response);
						save_login_response.add(login_response);
						
					}
							
				   	LoginAuth_Response Url = save_login_response.isEmpty() ? new LoginAuth_Response("") : save_login_response.get(0);
				   	Image_Url=Url.getLogin_response();
				   	Log.i("Image_Url", ""+Image_Url);
					
					new  GetNewsFeedDescriptionDspalyHttpTask().execute();
					
					//Set data to TextView
					txtTitle.setText(strTitle);
					imageLoader.DisplayImage(Image_Url, image);
					save_login_response.clear();
				} else {
					
					Toast.makeText(getApplicationContext(),"There are no previous stories", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
			}
		}

	}



/************************************************** DISPLAY DATA OF NEWS FEED ***************************************************/

private class GetNewsFeedDescriptionDspalyHttpTask  extends AsyncTask<Void, Void, Void>
{

	@Override
	protected void onPreExecute() {
	
			// Reset so that a failed call leaves null, which makes the substring in onPostExecute
			// throw into its catch, leaving the WebView cleared on the next line.
			strResponse = null;
			webView.loadData("", "text/html", null);
			// A new modal loading dialog for each request; it cannot be cancelled by the user and
			// is closed only in onPostExecute.
			dialog_loading = new Dialog(NewsFeedDetails.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		
			dialog_loading.setContentView(R.layout.processing_alert_box);
		
			dialog_loading.show();
			dialog_loading.setCancelable(false);

		
	}
	

	@Override
	protected Void doInBackground(Void... arg0) {
		
		try 
		{

			
			// SOAP Request
		
			SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_DESCRIPTION);
			
			// The only request parameter is the story id, sent as a string named "ID".
			PropertyInfo pi = new PropertyInfo();	

				  pi.setName("ID");
				  pi.setValue(strID);
				  pi.setType(String.class);
				  request.addProperty(pi);
		
			

		
			// SOAP Envelope
		
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// Switches ksoap2 to its .NET-service compatibility mode, used for both requests here.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
		
			// HTTP Connection
		
			HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);
			
			try 
			{

				// Transport or SOAP faults land in the catch below and are only logged, leaving
				// strResponse null.
				se.call(SOAP_ACTION_DESCRIPTION, envelope);
				envelope.getResponse();
				Log.v("RESPONSE News Feed:",""+envelope.getResponse().toString());					
				
				
				strResponse= envelope.getResponse().toString();					
				Log.d("Response",   ""+strResponse);
								
				
			}
			catch (Exception e) 
			{
				
				String error_code=e.toString();
				Log.v("Error:", ""+error_code);
				
			}
		
		}
		
		catch (Exception e) {
		}
		
		return null;
	}
	
	
	 // After completing HTTP POST Method //
	
	@Override
	protected void onPostExecute(Void result) 
	{
		// Cancelled before the WebView work so that a failing load still removes the dialog.
		dialog_loading.cancel();
		
		try
		{
			// skip the leading 13 characters of the response before showing it as HTML
			webView.loadData(strResponse.substring(13).toString().trim(), "text/html", null);
			// Sets the WebView's default font size to 16 and its text size to NORMAL for the
			// description.
			webView.getSettings().setDefaultFontSize(16);
			WebSettings settings = webView.getSettings();
			settings.setTextSize(WebSettings.TextSize.NORMAL);
		}
		catch (Exception e) 
		{
		}
	
		Log.i("strResponse", ""+strResponse);
		
		Log.v("on post execute","post execute+++");
		
	
	}
		
	
	
	
	
}

/************************************************** END METHOD OF NEWS FEED DETAILS ************************************************/


private class GetNewsFeedListDspalyHttpTask  extends AsyncTask<Void, Void, Void>
{

	/**
	 * Nothing is shown while the list loads; only the description task displays a dialog.
	 */
	@Override
	protected void onPreExecute() 
	{
		
		
	}
	
	
	@Override
	protected Void doInBackground(Void... arg0) {
		
		try 
		{
			
			// SOAP Request
		
			SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME);
			
			PropertyInfo pi = new PropertyInfo();	
			
			// The list request sends empty "fromdate" and "todate" strings.
			pi.setName("fromdate");
			pi.setValue("");
			pi.setType(String.class);
			request.addProperty(pi);
			
			// A fresh PropertyInfo for the second parameter, so the two parameters are separate
			// objects.
			pi= new PropertyInfo(); 
			
			pi.setName("todate");
			pi.setValue("");
			pi.setType(String.class);
			request.addProperty(pi);
			
		
			// SOAP Envelope
		
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
		
			// HTTP Connection
		
			HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);
			
			try 
			{

				se.call(SOAP_ACTION, envelope);
				envelope.getResponse();
				Log.v("RESPONSE Incident Create:",""+envelope.getResponse().toString());					
				
				// The SOAP response is an XML string that a SAX parser runs through
				// HanldlerNewsFeedDetails to build the story list.
				SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
				SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
				XMLReader myXMLReader = mySAXParser.getXMLReader();
				HanldlerNewsFeedDetails myRSSHandler = new HanldlerNewsFeedDetails();
				myXMLReader.setContentHandler(myRSSHandler);						
				// The string is turned into bytes with the platform default charset before
				// parsing.
				InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
				myXMLReader.parse(new InputSource(istream));
				// Assigned on the background thread; onClick and onPostExecute read it on the main
				// thread.
				newsfeed_details = myRSSHandler.getNewsFeed_details();					

			} 
			
			catch (Exception e) 
			{
				
				String error_code=e.toString();
				Log.v("Error:", ""+error_code);
				
			}
			
		}
		
		catch (Exception e) {
		}
		
		return null;
	}
	
	
	 // After completing HTTP POST Method //
	
	@Override
	protected void onPostExecute(Void result) 
	{
		
		try
		{
			// find the position of the currently shown story in the loaded list
			for(int i=0; i<newsfeed_details.size(); i++)
			{
				
				
				
				// Case-insensitive match on the story id; if no entry matches, poss keeps the
				// value from the Intent, and a null id throws into the empty catch, ending the
				// search.
				if(newsfeed_details.get(i).getNews_id().equalsIgnoreCase(strID))
				{	
					
					poss=i;
					
					System.out.println(poss);
					break;
				}
				
			}
			
			
			
		}
		catch (Exception e) 
		{
		}
	
		
		Log.v("on post execute","post execute+++");
		
	
	}
		
	
	
	
	
}

}
