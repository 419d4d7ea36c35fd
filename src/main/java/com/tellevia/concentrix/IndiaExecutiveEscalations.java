/*
 * Shows a two-row menu for executive escalations, where the first row opens a confirmation dialog
 * and the second starts MyExecutiveEscalations. Either dialog button stores its answer in
 * intYesorNo (1 for proceed, 0 for close) and launches GetCountHttpTask. That task sends the user
 * type, a fixed source code and the answer to a SOAP service. It then parses the XML reply into
 * createIncidentDetails on a background thread. Back on the UI thread, the first parsed record
 * decides whether the escalation form, the dashboard or an error toast comes next.
 */
package com.tellevia.concentrix;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.knowledge.XmlHandler.HanldlerConfirmCount_Insert;
import com.tellevia.advance.knowledge.utils.InsertIEEConfirmDetails;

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

public class IndiaExecutiveEscalations extends Activity{

	SharedPreferences sp_url, sp_emp_name;
	String strUserName, strResponse, UserNameType;
	Dialog dialog_loading;
	/**
	 * Sent as the cnf parameter. Each dialog button sets it just before starting GetCountHttpTask,
	 * so the background thread reads the value of the button that was pressed.
	 */
	int intYesorNo;
	public String SOAP_ADDRESS;
	InsertIEEConfirmDetails confirmDetails;
	/**
	 * Replaced on every task run: reset to an empty list at the start of doInBackground, then set
	 * to the handler's parsed list after a successful parse. onPostExecute looks only at its first
	 * element.
	 */
	public List<InsertIEEConfirmDetails> createIncidentDetails = new ArrayList<InsertIEEConfirmDetails>();
	TextView txtUsername;
	public final String SOAP_ACTION = "http://tempuri.org/InsertIndiaExecEsalationConfirmation";
	public final String OPERATION_NAME = "InsertIndiaExecEsalationConfirmation";
	public final String NAMESPACE = "http://tempuri.org/";
	private ListView list_Escalation;
	private Dialog dialog_att;
	/**
	 * Shown unchanged in the confirmation dialog; the newline characters put each of the three
	 * entries on its own line.
	 */
	String strMessage = "a. Upline Manager\nb. DPE\nc. and/or HR Partner";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.india_escalations);
		
		ActionBar mActionBar = getActionBar();
        mActionBar.setCustomView(R.layout.action_bar_text);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        
        TextView mytext = (TextView) findViewById(R.id.mytext);
        mytext.setText("India Executive Escalation");
        
        sp_emp_name = getSharedPreferences("USERNAME", MODE_PRIVATE);
  	    // Each preference read here falls back to "iit" when its key has never been written, so
  	    // the later code always gets a non-null string.
  	    strUserName = sp_emp_name.getString("USERNAME_SAVE", "iit");
  	    Log.i("USERNAME:",strUserName);
  	    
  	    sp_url = getSharedPreferences("ConnectURL", MODE_PRIVATE);
		// Trimmed because this value becomes the HttpTransportSE request URL, where stray
		// whitespace would otherwise end up in the address.
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
		Log.v("URL", ""+SOAP_ADDRESS);
  	    
  	    SharedPreferences sp_user_type = getSharedPreferences("USERTYPE", MODE_PRIVATE);
      	// This user type, not the displayed user name, is what the service receives as userid.
      	UserNameType= sp_user_type.getString("UserType_Save", "iit");
      	Log.i("Role:", UserNameType);
  	    
  	    txtUsername = (TextView)findViewById(R.id.txtUsername);
      	txtUsername.setText("Welcome "+strUserName);
		
		list_Escalation   = (ListView) findViewById(R.id.listViewIncidents);
		list_Escalation.setAdapter(new IncidentsListAdapter(this));
		list_Escalation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		    // Positions match the adapter's arrays. Position 0, "Raise an Escalation", needs the
		    // confirmation dialog first, and 1, "My Escalation & Answers", opens
		    // MyExecutiveEscalations at once. Any other position does nothing.
		    if (pos == 0) {
		    	dialogDisplayEscalationDetails();
		    } 
		    else if (pos == 1) {
		    	Intent inte_incident = new Intent(getApplicationContext(), MyExecutiveEscalations.class);
				startActivity(inte_incident);
			}
			}
		});
		
	}
	
	@SuppressWarnings("deprecation")
	private void dialogDisplayEscalationDetails() {
        dialog_att = new Dialog(this);
        dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back or outside taps cannot close it; one of the two buttons must be
        // pressed, and both of them send a request.
        dialog_att.setCancelable(false);
        dialog_att.setContentView(R.layout.custom_dialog_india_escalation_msg);
        
        TextView display_inc_id = (TextView) dialog_att
                .findViewById(R.id.txtDialogDescrption);
        display_inc_id.setText(strMessage);

        Button ok = (Button) dialog_att.findViewById(R.id.btnDialogProceed);
        Button cancel = (Button) dialog_att.findViewById(R.id.btnDialogClose);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The flag must be written before execute(), since doInBackground reads intYesorNo
            	// later on another thread.
            	intYesorNo = 1;
            	new GetCountHttpTask().execute();
            	dialog_att.cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	intYesorNo = 0;
            	new GetCountHttpTask().execute();
            	dialog_att.cancel();
            }

        });
        dialog_att.show();

    }

	/**
	 * Fixed two-row menu. mIncidentsIcons and mIncidents are parallel arrays indexed by row
	 * position, so they must keep the same length and order.
	 */
	private class IncidentsListAdapter extends BaseAdapter {

	    int[] mIncidentsIcons = {R.drawable.create_escalate, R.drawable.my_escalate};
	    private String[] mIncidents =  {"Raise an Escalation", "My Escalation & Answers"};
	    private Context mContext;
	    
	    public IncidentsListAdapter(Context context) {
            mContext = context;
       }

	    public int getCount() {
	        return mIncidents.length;
	    }

	    public Object getItem(int position) {
	        // Returns the position itself rather than a data object; the click listener in
	        // onCreate works from the position too.
	        return position;
	    }

	    public long getItemId(int position) {
	        return position;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) {

	        View v = convertView;

	        // Inflates only when the list offers no recycled row; a reused row is refilled below
	        // with this position's text and icon.
	        if (v == null) 
	        {
	            LayoutInflater   mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            v = mInflater.inflate(R.layout.queries_display, null);
	        }

	        TextView tvnincidents	= (TextView) v.findViewById(R.id.txtIncidentsName);
	        ImageView iv = (ImageView) v.findViewById(R.id.imageIcon);

	        
	        tvnincidents.setText(mIncidents[position]);
	        iv.setImageResource(mIncidentsIcons[position]);
	        tvnincidents.setTextColor(Color.parseColor("#000000")); //black color
	        return v;
	    }

	}
	
	public class GetCountHttpTask extends AsyncTask<Void, Void, Void>
	{	  
		@Override
		protected void onPreExecute(){
			
		//create dialog loading
		dialog_loading = new Dialog(IndiaExecutiveEscalations.this);
		// Built in onPreExecute because that runs on the UI thread, which dialogs need. It stays
		// up, not cancelable, until onPostExecute cancels it.
		dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_loading.setContentView(R.layout.processing_alert_box);
		dialog_loading.show();
		dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params)
		{ 
			try
			{
				// Drops any result of an earlier run, so a failed call leaves an empty list
				// instead of a stale reply.
				createIncidentDetails = new ArrayList<InsertIEEConfirmDetails>();
				SoapObject    request    = new SoapObject(NAMESPACE, OPERATION_NAME);
				
		        PropertyInfo pi1 = new PropertyInfo();       
		        pi1.setName("userid");         
		        pi1.setValue(UserNameType); 
		        pi1.setType(String.class);
		        request.addProperty(pi1); 
		        
		        PropertyInfo pi2 = new PropertyInfo();       
		        pi2.setName("source");         
		        // The source parameter is sent as the constant 2 on every call.
		        pi2.setValue(Integer.valueOf(2)); 
		        pi2.setType(Integer.class);
		        request.addProperty(pi2); 
		      
		        PropertyInfo pi3 = new PropertyInfo();       
		        pi3.setName("cnf");         
		        pi3.setValue(Integer.valueOf(intYesorNo)); 
		        pi3.setType(Integer.class);
		        request.addProperty(pi3);
				
		        
		        // 110 selects SOAP 1.1 in ksoap2; dotNet below makes the request use the encoding
		        // .NET web services expect.
		        SoapSerializationEnvelope    envelope    = new SoapSerializationEnvelope(110);
				HttpTransportSE    se    = new HttpTransportSE(SOAP_ADDRESS);
				
		        envelope.dotNet    = true;		  
		        envelope.setOutputSoapObject(request);
		        
		        try
		        {				
		        	
		        	se.call(SOAP_ACTION, envelope);
			        Object    response    = envelope.getResponse(); //This will get the response to that we requested
			        Log.v("RESPONSE:",""+response.toString());
			        
			        SAXParserFactory    mySAXParserFactory    = SAXParserFactory.newInstance();
			        SAXParser    mySAXParser    = mySAXParserFactory.newSAXParser();
			        XMLReader    myXMLReader    = mySAXParser.getXMLReader();
			        HanldlerConfirmCount_Insert    myRSSHandler    = new HanldlerConfirmCount_Insert();
			        myXMLReader.setContentHandler(myRSSHandler);
			        // The string form of the SOAP result is parsed again as XML, and the handler
			        // turns it into the confirmation list.
			        InputStream    istream    = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
			        myXMLReader.parse(new InputSource(istream));
			        // If the call or parse throws, this line is skipped and the list stays the
			        // empty list set at the start of this call.
			        createIncidentDetails    = myRSSHandler.getConfirmDetails();
			        Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");
		        }
		        catch( Exception    exception )
		        {
		         // Network, SOAP and parse failures all land here and are only logged;
		         // onPostExecute then sees the empty list.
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
			
			// nothing parsed, e.g. when the service call failed
			if (createIncidentDetails == null || createIncidentDetails.isEmpty()) {
				Toast.makeText(getApplicationContext(), "No Insert Record", Toast.LENGTH_LONG).show();
				Log.v("on post execute","post execute+++");
				return;
			}
			
			// Only the first record is used; its getIEE_id value carries the service's True or
			// False answer.
			confirmDetails = createIncidentDetails.get(0);
			strResponse = confirmDetails.getIEE_id();
			
			// Compared ignoring case. "True" opens CreateIndiaExecutiveEscalations with
			// dialogboxStatus set to "Yes", and "False" opens Dashboard. Any other text shows the
			// same toast as an empty reply.
			if(strResponse.equalsIgnoreCase("True")){
				Intent inte = new Intent(getApplicationContext(), CreateIndiaExecutiveEscalations.class);
            	inte.putExtra("dialogboxStatus", "Yes");
            	startActivity(inte);
            }else if(strResponse.equalsIgnoreCase("False")){
            	Intent inte = new Intent(getApplicationContext(), Dashboard.class);
            	startActivity(inte);
            } else{
            	Toast.makeText(getApplicationContext(), "No Insert Record", Toast.LENGTH_LONG).show();
            }
			
			Log.v("on post execute","post execute+++");
		}
	}
	
	
}
