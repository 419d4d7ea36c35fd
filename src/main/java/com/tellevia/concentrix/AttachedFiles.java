/*
 * Lists the documents attached to one knowledge item. onCreate reads the server address and item
 * id from shared preferences, then starts a background SOAP call whose response text is split on
 * '$' into one entry per document. The entries are copied on the UI thread into a static list that
 * both the adapter and the click handler index by position. Tapping a row opens FAQFileDetails
 * with that entry's text as the url extra, and a modal dialog covers the call.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.login.util.LoginAuth_Response;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AttachedFiles extends Activity {
	private ListView list_Escalation;
	/**
	 * Static, so it is shared by every instance and outlives the activity; it is changed only on
	 * the UI thread (in onCreate and onPostExecute), which keeps adapter rows and click positions
	 * in step.
	 */
	private static ArrayList<LoginAuth_Response> save_login_response = new ArrayList<LoginAuth_Response>();

	LoginAuth_Response login_AuthResponse;
	public LoginAuth_Response getLogin_AuthResponse() {
		return login_AuthResponse;
	}

	String Knowledge_ID,ImageUrl;
	LinearLayout llcolor;

	public final String SOAP_ACTION_GETAPPROVEDLIST = "http://tempuri.org/DocumentLinks";
	public final String OPERATION_NAME_GETAPPROVEDLIST = "DocumentLinks";
	public final String NAMESPACE = "http://tempuri.org/";
	
	private String[] mIncidents = {
	"http://www.toplanguagejobs.co.uk/images/job-templates/concentrix-logo.jpg",
	"https://www.utcourts.gov/resources/attorney/Convenience_Brief/instructions/Create_Enhanced_Brief.pdf"
	};

	public String SOAP_ADDRESS;
	SharedPreferences sp_url;
	SharedPreferences sp_emp_name;
	String strUserName;
	TextView txtUsername;
	Dialog dialog_loading;
	private GetApprovedListDspalyHttpTask loadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attached_files);

		ActionBar mActionBar = getActionBar();

		mActionBar.setCustomView(R.layout.action_bar_text);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);

		TextView title = (TextView) findViewById(R.id.mytext);
		title.setText("Attached File Details");

		String colordata = getIntent().getStringExtra("files");

		llcolor = (LinearLayout) findViewById(R.id.llFAQFilesColor);
		// The launching intent must carry a "files" extra that Color.parseColor accepts, such as
		// "#336699"; a missing or malformed value makes parseColor throw and the activity fails to
		// start.
		llcolor.setBackgroundColor(Color.parseColor(colordata));

		// Accesing URL from saved shared prefernces
		sp_url = getSharedPreferences("ConnectURL", Context.MODE_PRIVATE);
		// Falls back to the literal default when no address was saved; trim removes stray
		// whitespace that would otherwise become part of the endpoint.
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
		Log.v("URL", "" + SOAP_ADDRESS);

		// Read the knowledge base id from shared preferences
		SharedPreferences sp = getSharedPreferences("knowledge_id", Context.MODE_PRIVATE);
		Knowledge_ID = sp.getString("spf_knowledge_Save", "iit");
		list_Escalation = (ListView) findViewById(R.id.listview);

		/****** Open the clicked file ***********/

		list_Escalation.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				// pos indexes the same static list the adapter renders, so a row and its entry
				// match as long as the list is not changed while the adapter is attached.
				LoginAuth_Response data = save_login_response.get(pos);

				ImageUrl = data.getLogin_response().toString();

				// Show the selected file's details
				Intent inte = new Intent(getApplicationContext(), FAQFileDetails.class);
				inte.putExtra("url", ImageUrl);
				startActivity(inte);
			}

		});
		/****** End of Clicks ****************/

		save_login_response.clear();
		// Load the attached file list in the background
		loadTask = new GetApprovedListDspalyHttpTask();
		loadTask.execute();

	}

	@Override
	protected void onDestroy() {
		if (loadTask != null) {
			// A cancelled AsyncTask skips onPostExecute, so it will not touch the views or dialog
			// of this destroyed activity.
			loadTask.cancel(true);
		}
		if (dialog_loading != null && dialog_loading.isShowing()) {
			dialog_loading.dismiss();
		}
		super.onDestroy();
	}

	/* Getting the attached document links from server */
	private class GetApprovedListDspalyHttpTask extends AsyncTask<Void, Void, Void> {
		private final ArrayList<LoginAuth_Response> loaded = new ArrayList<LoginAuth_Response>();

		@Override
		protected void onPreExecute() {
			/**** Display Please wait Image **********************/
			dialog_loading = new Dialog(AttachedFiles.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			// Set after show, so the back key cannot close the dialog; it closes only in
			// onPostExecute or onDestroy.
			dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			
			try {
				SoapObject request1 = new SoapObject(NAMESPACE, OPERATION_NAME_GETAPPROVEDLIST);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("ObjectId");
				pi1.setValue(Knowledge_ID);
				pi1.setType(String.class);
				request1.addProperty(pi1);

				PropertyInfo pi5 = new PropertyInfo();
				pi5.setName("Order_Type");
				// Order_Type is always sent as the fixed integer 7, typed as Integer so ksoap2
				// serializes it as an int.
				pi5.setValue(7);
				pi5.setType(Integer.class);
				request1.addProperty(pi5);

				Log.i("Soap Request...", "" + request1);
				SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

				envelope1.dotNet = true;
				envelope1.setOutputSoapObject(request1);

				HttpTransportSE se1 = new HttpTransportSE(SOAP_ADDRESS);

				try {
					se1.call(SOAP_ACTION_GETAPPROVEDLIST, envelope1);
					envelope1.getResponse();

					Log.v("RESPONSE Incident Create:", "" + envelope1.getResponse().toString());

					// StringTokenizer drops empty tokens, so a response of "a$b$$c$" yields three
					// entries (a, b, c); an empty response yields none and ends in the "No data
					// found" toast.
					StringTokenizer aStringTokenizer = new StringTokenizer(envelope1.getResponse().toString().trim(), "$");

					int aIntTokenCnt = aStringTokenizer.countTokens();
					String[] fields = new String[aIntTokenCnt];

					int aIntLoopIndex2 = 0;
					while (aStringTokenizer.hasMoreElements()) {
						fields[aIntLoopIndex2++] = aStringTokenizer.nextElement().toString();

						String server_response = fields[aIntLoopIndex2 - 1];
						// Each token is wrapped unchanged; its text later serves both as the row
						// label and as the url handed to FAQFileDetails.
						LoginAuth_Response login_response = new LoginAuth_Response(server_response);

						// Entries are collected on the background thread and copied into the
						// shared list in onPostExecute, where the adapter is attached.
						loaded.add(login_response);

					}
				} catch (Exception e) {
					// A failure in the call or in parsing is only logged; entries added before the
					// failure are kept, so a partial list may still be shown.
					String err = (e.toString());
					Log.v("Error:", "" + err);
				}
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog_loading.cancel();
			// Clearing before addAll replaces the shared list wholesale, so a repeated load never
			// duplicates rows.
			save_login_response.clear();
			save_login_response.addAll(loaded);

			// An adapter is set only when there are entries; with none, the list view gets no
			// adapter and only the toast appears.
			if (save_login_response.size() > 0) {
				list_Escalation.setAdapter(new IncidentsListAdapter());
			}

			else {
				Toast.makeText(getApplicationContext(), "No data found...", Toast.LENGTH_LONG).show();
			}
			Log.v("on post execute", "post execute+++");

		}

	}

	private class IncidentsListAdapter extends BaseAdapter {

		public int getCount() {
			return save_login_response.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			View v = convertView;

			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.associate_list_display, null);
			}

			final LoginAuth_Response data = save_login_response.get(position);
			
			
			TextView tvnincidents = (TextView) v.findViewById(R.id.txtAssociateName);
			// The row shows the raw token text from the server, the same string a tap passes on as
			// the url.
			tvnincidents.setText(data.getLogin_response().toString());
			tvnincidents.setTextColor(Color.parseColor("#FFFFFF"));
			return v;

		}

	}


}
