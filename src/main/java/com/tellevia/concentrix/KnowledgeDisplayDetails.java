/*
 * Displays one knowledge-base article in four edit fields, tinting the screen with a color string
 * passed in by the caller. onCreate reads the article id and service URL from shared preferences,
 * then starts GetKnowledgeInfoHttpTask. That task calls the ViewKnowledgeDetails SOAP operation
 * off the UI thread, parses the reply with a SAX handler and fills the fields from the first
 * record. UpdateKnowledgeInfoHttpTask sends the current field text with the same id to
 * UpdateKnowledgeBaseDetails. Both tasks keep their loading dialog in the shared dialog_loading
 * field, which onDestroy checks.
 */
package com.tellevia.concentrix;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellevia.advance.knowledge.XmlHandler.HanldlerKnowledgeGetDisplayDetails;
import com.tellevia.advance.knowledge.utils.KnowledgeDisplayDetailss;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class KnowledgeDisplayDetails extends Activity implements View.OnClickListener{


	public String SOAP_ADDRESS;
	public final String SOAP_ACTION = "http://tempuri.org/ViewKnowledgeDetails";
	public final String OPERATION_NAME = "ViewKnowledgeDetails";

	public final String NAMESPACE = "http://tempuri.org/";
	
	public final String SOAP_ACTION_UPDATE = "http://tempuri.org/UpdateKnowledgeBaseDetails";
	public final String OPERATION_NAME_UPDATE = "UpdateKnowledgeBaseDetails";
	
	Dialog dialog_loading;
	
	private EditText edt_KnowledgeSummary,edt_KnowledgeDescription,edt_KnowledgeResolution, edt_KnowledgeTechResolution;
	String Knowledge_ID,UserNameType,Affected_Emp_Code,Affected_Emp_Code_Search, TELLEVIA_User_Type, bool_accept_reject;
	
	private KnowledgeDisplayDetailss knowledge_DisplayDetailss;
	
	String Summary, Solution, colordata;
	
	SharedPreferences sp_url, sp_knowledge_id;
	/**
	 * Holds the parsed article records. It is cleared in onPreExecute and replaced by the
	 * handler's list only after a successful parse, so it stays empty after a failed call.
	 */
	public List <KnowledgeDisplayDetailss> knowDisplayDetails = new ArrayList <KnowledgeDisplayDetailss>();
	LinearLayout llcolor;
	private static final String TAG_ID = "id";
	String id;
	ProgressDialog pd;

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.knowdge_detail_display);
		
		ActionBar mActionBar = getActionBar();
        mActionBar.setCustomView(R.layout.action_bar_text_knowledge);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        
        TextView tv = (TextView) findViewById(R.id.mytext);
        TextView tvFile = (TextView) findViewById(R.id.myFiles);
		
        tv.setText("FAQ's Details");
        
        
        Intent intent=getIntent();
		// The "detail" extra must be a color string Color.parseColor accepts, such as "#3F51B5".
		// The same string is forwarded to AttachedFiles under the "files" key.
		colordata = intent.getStringExtra("detail");
		
	   llcolor = (LinearLayout) findViewById(R.id.llFAQDetailsColor);
	   llcolor.setBackgroundColor(Color.parseColor(colordata));
  	    
  	    tvFile.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {

					Intent i = new Intent(getApplicationContext(), AttachedFiles.class);
					i.putExtra("files", colordata);
					startActivity(i);
				}
			});
		
		sp_url = getSharedPreferences("ConnectURL", MODE_PRIVATE);
		// Trimmed because the value becomes the HttpTransportSE endpoint for both tasks; an unset
		// key yields "iit".
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
		Log.v("URL", ""+SOAP_ADDRESS);
		
		
		
		edt_KnowledgeSummary = (EditText) findViewById(R.id.edtKnowledgeSummary);

		edt_KnowledgeDescription = (EditText) findViewById(R.id.edtKnowledgeDescription);
		
		edt_KnowledgeResolution = (EditText) findViewById(R.id.edtKnowledgeResolution);
		
		edt_KnowledgeTechResolution = (EditText) findViewById(R.id.edtKnowledgeTechResolution);
		
		SharedPreferences sp_user_type = getSharedPreferences("TELLEVIA_USERTYPE", MODE_PRIVATE);
		TELLEVIA_User_Type = sp_user_type.getString("TELLEVIA_USERTYPE_SAVE", "iit");

	    
		// The article id both tasks send as Artical_id. It is read only here, so a change to the
		// preference after onCreate is not picked up.
		Knowledge_ID = getSharedPreferences("knowledge_id", MODE_PRIVATE).getString("spf_knowledge_Save", "iit");
		
		SharedPreferences sp_affected_code = getSharedPreferences("Affected_Emp_Code", MODE_PRIVATE);
		Affected_Emp_Code = sp_affected_code.getString("Affected_Emp_Code_Save", "iit");
		
		SharedPreferences sp_user_type2 = getSharedPreferences("USERTYPE", MODE_PRIVATE);
    	UserNameType= sp_user_type2.getString("UserType_Save", "iit");
    	
    	SharedPreferences sp_create_emp_code_search = getSharedPreferences("CreateUserSearch", MODE_PRIVATE);
		Affected_Emp_Code_Search = sp_create_emp_code_search.getString("spf_CreateUserSearch_Save", "iit");
		
		Log.v("V0",""+TELLEVIA_User_Type.toString());
		Log.v("V1",""+Affected_Emp_Code.toString());	
		Log.v("V2",""+UserNameType.toString());
		Log.v("V3",""+Affected_Emp_Code_Search.toString());
		Log.v("V4",""+Knowledge_ID.toString());
		
		// Started last so Knowledge_ID and the edit fields are already assigned when
		// doInBackground and onPostExecute use them.
		new GetKnowledgeInfoHttpTask().execute();
	}
	
	 @Override
	  public void onClick(View v) {

	  }

	 @Override
	 protected void onDestroy() {
		 // A task may still be running when the activity goes away. Dismissing a showing dialog
		 // here keeps its window from outliving the activity.
		 if (dialog_loading != null && dialog_loading.isShowing()) {
			 dialog_loading.dismiss();
		 }
		 super.onDestroy();
	 }
	 
	 
	 public class GetKnowledgeInfoHttpTask extends AsyncTask<Void, Void, Void>{

	      @Override
			protected void onPreExecute(){
	    	  
	    	  // Cleared on the UI thread before the request, so a failed call leaves no earlier
	    	  // record to display.
	    	  knowDisplayDetails.clear();

	    	//create dialog loading
			dialog_loading = new Dialog(KnowledgeDisplayDetails.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);

	      }
	      
	  @Override
	  protected Void doInBackground(Void... unused) {
	   try
		{
		  SoapObject    request    = new SoapObject(NAMESPACE, OPERATION_NAME);
	      
	      PropertyInfo pi = new PropertyInfo();       
          pi.setName("Artical_id");         
          pi.setValue(Knowledge_ID); 
          pi.setType(Integer.class);
          request.addProperty(pi);
	        
		        // 110 selects SOAP 1.1 in ksoap2; dotNet makes the request use the encoding .NET
		        // web services expect.
		        SoapSerializationEnvelope    envelope    = new SoapSerializationEnvelope(110);
		        HttpTransportSE    se    = new HttpTransportSE(SOAP_ADDRESS);
				
		        envelope.dotNet    = true;		  
		        envelope.setOutputSoapObject(request);
		        
		        try
		        {				
		        	
		        	se.call(SOAP_ACTION, envelope);
			        Object    response    = envelope.getResponse(); //This will get the response to that we requested
			        Log.v("RESPONSE Knowledge:",""+response.toString());
			        
			        SAXParserFactory    mySAXParserFactory    = SAXParserFactory.newInstance();
			        SAXParser    mySAXParser    = mySAXParserFactory.newSAXParser();
			        XMLReader    myXMLReader    = mySAXParser.getXMLReader();
			        HanldlerKnowledgeGetDisplayDetails    myRSSHandler    = new HanldlerKnowledgeGetDisplayDetails();
			        myXMLReader.setContentHandler(myRSSHandler);
			        // The string form of the SOAP result is parsed a second time as XML; the
			        // handler turns it into KnowledgeDisplayDetailss records.
			        InputStream    istream    = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
			        myXMLReader.parse(new InputSource(istream));
			        knowDisplayDetails    = myRSSHandler.getKnowDisplayDetails();
			        Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");
		        }
		        catch( Exception    exception )
		        {
		         // Call and parse failures are logged and swallowed, leaving knowDisplayDetails
		         // empty for onPostExecute.
		         String    response    = exception.toString();
		         Log.v("Error:", ""+response); 
		        }
			} 
			catch (Exception e) 
			{
			  
			}
		  return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			dialog_loading.cancel();
						
			try{
				// Only the first record is shown. If the list is empty, get(0) throws and the
				// empty catch leaves all four fields as they were, with no message to the user.
				knowledge_DisplayDetailss = knowDisplayDetails.get(0);
				
				// Values are trimmed before display. A null getter result throws here, and because
				// the catch covers the whole block, the remaining fields are not filled.
				edt_KnowledgeSummary.setText(knowledge_DisplayDetailss.getKnowledge_summary().toString().trim());
				edt_KnowledgeDescription.setText(knowledge_DisplayDetailss.getKnowledge_description().toString().trim());
				edt_KnowledgeResolution.setText(knowledge_DisplayDetailss.getKnowledge_solution().toString().trim());
				edt_KnowledgeTechResolution.setText(knowledge_DisplayDetailss.getKnowledge_tech().toString().trim());
			
			}
			catch(Exception e){}
			
			
			Log.v("on post execute","post execute+++");
		}
	      }
	 
	 /**
	  * Posts the four fields back to UpdateKnowledgeBaseDetails together with Knowledge_ID. The
	  * reply is only logged, so the user sees the same result whether or not the update worked.
	  */
	 public class UpdateKnowledgeInfoHttpTask extends AsyncTask<Void, Void, Void>{

	      @Override
			protected void onPreExecute(){

	    	//create dialog loading
				dialog_loading = new Dialog(KnowledgeDisplayDetails.this);
				dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog_loading.setContentView(R.layout.processing_alert_box);
				dialog_loading.show();
				dialog_loading.setCancelable(false);
			}
	      
	  @Override
	  protected Void doInBackground(Void... unused) {
	   try
		{
		  SoapObject    request    = new SoapObject(NAMESPACE, OPERATION_NAME_UPDATE);
			  
	        PropertyInfo pi = new PropertyInfo();       
	        pi.setName("Description");         
	        // Field text is taken when this background step runs, not when the task object was
	        // created.
	        pi.setValue(edt_KnowledgeDescription.getText().toString()); 
	        pi.setType(String.class);
	        request.addProperty(pi);
	        
	        PropertyInfo pi1 = new PropertyInfo();       
	        pi1.setName("Resolution");         
	        pi1.setValue(edt_KnowledgeResolution.getText().toString()); 
	        pi1.setType(String.class);
	        request.addProperty(pi1);
	        
	        PropertyInfo pi2 = new PropertyInfo();       
	        pi2.setName("Summary");         
	        pi2.setValue(edt_KnowledgeSummary.getText().toString()); 
	        pi2.setType(String.class);
	        request.addProperty(pi2);
	        
	        PropertyInfo pi3 = new PropertyInfo();       
	        pi3.setName("Tech_Resolution");         
	        pi3.setValue(edt_KnowledgeTechResolution.getText().toString()); 
	        pi3.setType(String.class);
	        request.addProperty(pi3);
	       
	        PropertyInfo pi4 = new PropertyInfo();
            pi4.setName("Artical_id");
            // The same article id used for loading, so the update targets the record that was
            // shown.
            pi4.setValue(Knowledge_ID);
            pi4.setType(Integer.class);
            request.addProperty(pi4);
		        
		        SoapSerializationEnvelope    envelope    = new SoapSerializationEnvelope(110);
		        HttpTransportSE    se    = new HttpTransportSE(SOAP_ADDRESS);
				
		        envelope.dotNet    = true;		  
		        envelope.setOutputSoapObject(request);
		        
		        try
		        {				
		        	
		        	se.call(SOAP_ACTION_UPDATE, envelope);
			        Object    response    = envelope.getResponse(); //This will get the response to that we requested
			        Log.v("RESPONSE Knowledge:",""+response.toString());
		        }
		        catch( Exception    exception )
		        {
		         String    response    = exception.toString();
		         Log.v("Error:", ""+response); 
		        }
			} 
			catch (Exception e) 
			{
			  
			}
		  return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// Runs after success and failure alike, since doInBackground reports nothing back; it
			// only closes the loading dialog.
			dialog_loading.cancel();	
			Log.v("on post execute","post execute+++");
		}
	      }
}
