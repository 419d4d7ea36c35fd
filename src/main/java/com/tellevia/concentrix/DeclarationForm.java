/*
 * Lists three declaration choices and decides, with a server check, whether the user may open the
 * declaration form. Tapping row 0 or 1 sets position and runs CheckTypeDeclarationForm, an
 * AsyncTask that sends the stored employee code to a SOAP operation, parses the XML reply with a
 * SAX handler into activityGetDetails, and in onPostExecute reads the first item's answer. For row
 * 0 a TRUE answer only shows a message, otherwise a prompt leads to DeclarationTransportForm with
 * extra "Annual" = "1"; for row 1 TRUE opens that form with "2", otherwise a message asks for the
 * annual one first. Row 2 opens MyDeclaration without any server call.
 */
package com.tellevia.concentrix;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.tellevia.advance.incident.XmlHandler.HanldlerCheckAnnualDeclaration;
import com.tellevia.advance.incident.utils.TakeSurveyArrayList;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class DeclarationForm extends Activity
{
	//Dialog instance of progress dialog	
	Dialog dialog_loading;
	//Dialog instance of attachment
	Dialog dialog_att;
	/**
	 * Read from preferences in onCreate and sent as the employee_code parameter of the SOAP
	 * request.
	 */
	String Affected_Emp_Code;
	
	SharedPreferences sp_url,sp_emp_code;
	SharedPreferences sp_emp_name;
	String strUserName;
	String strMessage;
    /**
     * Endpoint read from preferences; with the "iit" fallback the call fails, the list stays
     * empty, and onPostExecute ends in the "Unable to check" message.
     */
    public String SOAP_ADDRESS;
	/**
	 * The SOAP action is NAMESPACE followed by OPERATION_NAME_INS; HttpTransportSE sends it as the
	 * SOAPAction header.
	 */
	public final String SOAP_ACTION_INS = "http://tempuri.org/GetAnnauldeclarationexists";
	public final String OPERATION_NAME_INS = "GetAnnauldeclarationexists";
	public final String NAMESPACE = "http://tempuri.org/";

	
	/**
	 * Replaced at the start of every background run; onPostExecute reads only element 0.
	 */
	public List<TakeSurveyArrayList> activityGetDetails = new ArrayList<TakeSurveyArrayList>();
	
	String strResponse;
	/**
	 * "0" for the annual row and "1" for the adhoc row; set by the click handler before the task
	 * starts and compared with equals in onPostExecute.
	 */
	String position;
    private ListView list_Queries;
    String strMessageForAnnual;
	
	TextView txtUsername;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.declaration);
		ActionBar mActionBar = getActionBar();
        mActionBar.setCustomView(R.layout.action_bar_text);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
    	TextView textTitle = (TextView)findViewById(R.id.mytext);
    	textTitle.setText("Declaration Form");
    	
    	//Services URL
		sp_url=getSharedPreferences("ConnectURL", MODE_PRIVATE); 
    	// Trimmed so stray whitespace around the stored address does not end up in the endpoint.
    	SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
    	
    	Log.v("URL", ""+SOAP_ADDRESS);
    	
    	sp_emp_name=getSharedPreferences("USERNAME", MODE_PRIVATE); 
		strUserName = sp_emp_name.getString("USERNAME_SAVE", "iit");
		Log.i("USERNAME:", strUserName);
		
		sp_emp_code =getSharedPreferences("Affected_Emp_Code", MODE_PRIVATE); 
		Affected_Emp_Code = sp_emp_code.getString("Affected_Emp_Code_Save", "iit");
		
		txtUsername=(TextView)findViewById(R.id.txtUsername);
    	txtUsername.setText("Welcome "+strUserName);

		list_Queries =(ListView)findViewById(R.id.listViewIncidents);
		
		// Rows come from the adapter's fixed arrays, so the list always has three rows.
		list_Queries.setAdapter(new IncidentsListAdapter(this));

		list_Queries.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View clickedView,int pos, long id)
			{
				// Rows 0 and 1 both ask the server the same question; position tells onPostExecute
				// which rule to apply to the answer.
				if(pos == 0)
				{
					position = "0";
			 		// An AsyncTask instance can execute only once, so each tap creates a new one.
			 		new CheckTypeDeclarationForm().execute();				
				}
				else if(pos == 1)
				{
					position = "1";
			 		new CheckTypeDeclarationForm().execute();
				}
				else if(pos == 2)
				{
					Intent inte=new Intent(getApplicationContext(),MyDeclaration.class);
					startActivity(inte);
				}				
			}
		});		
	}
	
	void IntentAnnualDeclarationForm()
	{
		Intent inte=new Intent(getApplicationContext(),DeclarationTransportForm.class);
		// The receiving form tells the two flows apart by this extra: "1" for annual, "2" for
		// adhoc.
		inte.putExtra("Annual","1");
		startActivity(inte);
	}
	
	void IntentAdhocDeclarationForm()
	{
		Intent inte=new Intent(getApplicationContext(),DeclarationTransportForm.class);
		inte.putExtra("Annual","2");
		startActivity(inte);
	}


	

	private class IncidentsListAdapter extends BaseAdapter
	{
		private Context mContext;
		/**
		 * Index-aligned with mIncidents; getCount uses mIncidents.length, so the icon and title
		 * arrays must stay the same length or getView goes out of bounds.
		 */
		int [] mIncidentsIcons = { R.drawable.img_7,R.drawable.img_7,R.drawable.img_6};
		//Incidents List Items
		private String[] mIncidents = {"Annual Declaration -[Female Employees] ","Daily Adhoc Declaration - [Female Employees]","My Declaration"};

		//Incidents Details List Items
		private String[] mDetailsIncidents={"Log an incident","Details of my incidents","Declaration  records"};

		public IncidentsListAdapter(Context mContext)
		{
			this.mContext = mContext;
		}

		@Override
		public int getCount()
		{
			return mIncidents.length;
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v = convertView;
			// Reuses a recycled row when offered and inflates only when there is none.
			if (v == null)
			{  
				LayoutInflater wf_list = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = wf_list.inflate(R.layout.queries_display, null);
			}
			TextView tvnincidents = (TextView)v.findViewById(R.id.txtIncidentsName);
			//add the image
			ImageView iv = (ImageView)v.findViewById(R.id.imageIcon);
			// Text and icon are set on every call, so a recycled row never keeps another row's
			// content.
			tvnincidents.setText(mIncidents[position]);			
			iv.setImageResource(mIncidentsIcons[position]);
			return v;
		}
	} // IncidentsListAdapter Class
	
	private void dialogDisplayResolution()
	{

		dialog_att= new Dialog(this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_resolution);
		// Not cancelable, so only the OK button closes this message.
		dialog_att.setCancelable(false);
		
		TextView display_inc_id = (TextView) dialog_att.findViewById(R.id.txtDialogIncidentId);
		
		display_inc_id.setText(strMessage);
		Button ok=(Button)dialog_att.findViewById(R.id.btnDialogOk);
		ok.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{ 
				dialog_att.cancel();
			}
		});

	    dialog_att.show();
	
	}
	
	private void dialogDisplayAnnualMessage()
	{

		dialog_att= new Dialog(this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_annual);
		dialog_att.setCancelable(false);
		
		TextView display_inc_id = (TextView) dialog_att.findViewById(R.id.txtDialogIncidentId);
		
		display_inc_id.setText(strMessageForAnnual);
		Button yes=(Button)dialog_att.findViewById(R.id.btnDialogProceed);
		Button no=(Button)dialog_att.findViewById(R.id.btnDialogClose);
		
		yes.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{ 
				// The dialog is closed before the form starts so it is not left on screen when the
				// user comes back.
				dialog_att.cancel();
				IntentAnnualDeclarationForm();
			}
		});
		
		no.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{ 
				dialog_att.cancel();
				IntentAnnualDeclarationForm();
			}
		});
	    dialog_att.show();
	}
	
	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
	 * which keeps the blocking SOAP call off the main thread.
	 */
	public class CheckTypeDeclarationForm extends AsyncTask<Void, Void, Void>
	{
        @Override
		protected void onPreExecute() 
		{
				//Progress bar 
				dialog_loading = new Dialog(DeclarationForm.this);
		     	dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 		dialog_loading.setContentView(R.layout.processing_alert_box);
		 		dialog_loading.show();
		 		// Applies although set after show: back cannot close the spinner, and only
		 		// onPostExecute cancels it.
		 		dialog_loading.setCancelable(false);
		}
		@Override
		protected Void doInBackground(Void... params)
		{
			// Starts empty on every run, so a failed call or parse leaves nothing from an earlier
			// check for onPostExecute to reuse.
			activityGetDetails = new ArrayList<TakeSurveyArrayList>();
			try 
			{
			//Creating SOAP Request
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_INS);
				PropertyInfo unamePI2 = new PropertyInfo();
				unamePI2.setName("employee_code");
				unamePI2.setValue(Affected_Emp_Code);
				unamePI2.setType(Integer.class);
				request.addProperty(unamePI2); 
				
				PropertyInfo unamePI23 = new PropertyInfo();
				unamePI23.setName("declaration_type");
				// The same declaration_type value is sent for both rows; only position changes how
				// the answer is read.
				unamePI23.setValue(1);
				unamePI23.setType(Integer.class);
				request.addProperty(unamePI23); 
				
				Log.v("SOAP=======!", ""+request);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// Makes ksoap2 encode the request in the form .NET web services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				//Making new HTTP connection with SOAP Address
				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);
				try
				{
						//Calling web service
						se.call(SOAP_ACTION_INS,envelope);
						envelope.getResponse();
						Log.v("RESPONSE  Resolution created:", ""+envelope.getResponse().toString());
						
						SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
						
						SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
						XMLReader myXMLReader = mySAXParser.getXMLReader();
						// External entities in the response resolve to nothing
						myXMLReader.setEntityResolver(new EntityResolver()
						{
							@Override
							public InputSource resolveEntity(String publicId, String systemId)
							{
								return new InputSource(new StringReader(""));
							}
						});
						HanldlerCheckAnnualDeclaration myRSSHandler = new HanldlerCheckAnnualDeclaration();
						
						myXMLReader.setContentHandler(myRSSHandler);
						// The response's string form is itself XML and is parsed a second time;
						// getBytes uses the platform default charset.
						InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
						myXMLReader.parse(new InputSource(istream));
						
						// Reached only when parsing completes, so an exception earlier leaves the
						// empty list from the start of the run.
						activityGetDetails = myRSSHandler.getActivityGetSurvey();
						Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");
				} 
				catch (Exception exception)
				{
					String response = exception.toString();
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
			
			// The spinner is closed first, whatever the outcome.
			dialog_loading.cancel();
			try
			{
				// An empty list makes get(0) throw and a null answer makes equalsIgnoreCase throw;
				// both land in the catch and show the retry message.
				TakeSurveyArrayList res = activityGetDetails.get(0);
				strResponse = res.getResponseTrue(); 
			
			if(position.equals("0"))
			{
				// Case is ignored, so "true" and "TRUE" both mean the annual declaration for this
				// year already exists, and only an information dialog is shown.
				if(strResponse.equalsIgnoreCase("TRUE"))
				{
					strMessage = "Annual Declaration for Self Transport has already submitted for the current calendar year.";
					dialogDisplayResolution();
				}
				else
				{
					strMessageForAnnual = "Are you availing company transport?";
					dialogDisplayAnnualMessage();
				}
			}
			else if(position.equals("1"))
			{
				// The adhoc rule is the reverse: it may proceed only when the annual declaration
				// already exists, i.e. the answer is TRUE.
				if(strResponse.equalsIgnoreCase("TRUE"))
				{
					IntentAdhocDeclarationForm();
				}
				else
				{
					strMessage = "Please submit the one time annual declaration, in order to submit the Adhoc Declaration on Self Transport";
					dialogDisplayResolution();
				}
			}
		}
		catch(Exception e)
		{
			strMessage = "Unable to check the declaration status. Please try again.";
			dialogDisplayResolution();
		}
			Log.v("on post execute", "post execute+++");
		}
	}
}
