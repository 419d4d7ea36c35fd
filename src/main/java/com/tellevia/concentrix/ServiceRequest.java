/*
 * A menu screen for service requests that greets the saved user and lists two fixed entries, each
 * opening its own activity when tapped. The adapter's arrays and the click listener both rely on
 * position: index 0 opens ServiceRequestCreate and index 1 opens MyServiceRequests.
 */
package com.tellevia.concentrix;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class ServiceRequest extends Activity {

	private ListView list_ServiceReq;
	SharedPreferences sp_emp_name;
	String strUserName;
	TextView txtUsername;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_request);

		// ActionBar textview change
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_text);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		TextView title = (TextView) findViewById(R.id.mytext);
		title.setText("Service Request");

		sp_emp_name = getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
		// Falls back to "iit" when no name was saved, and that value then appears in the greeting.
		strUserName = sp_emp_name.getString("USERNAME_SAVE", "iit");

		Log.i("USERNAME:", strUserName);
		txtUsername = (TextView) findViewById(R.id.txtUsername);
		txtUsername.setText("Welcome " + strUserName);

		list_ServiceReq = (ListView) findViewById(R.id.listViewIncidents);
		list_ServiceReq.setAdapter(new IncidentsListAdapter(this));

		list_ServiceReq.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// These positions match the order of mIncidents in the adapter. Reordering that
				// array means changing these branches too, or taps will open the wrong screen.
				if (pos == 0) {
					Intent inte = new Intent(getApplicationContext(),
							ServiceRequestCreate.class);
					startActivity(inte);
				} else if (pos == 1) {
					Intent inte_incident = new Intent(getApplicationContext(),
							MyServiceRequests.class);
					startActivity(inte_incident);
				}

			}
		});

	}

	private class IncidentsListAdapter extends BaseAdapter {

		private Context mContext;

		/**
		 * Indexed in parallel with mIncidents, so both arrays need the same length and order.
		 * getCount uses only the length of mIncidents.
		 */
		int[] mIncidentsIcons = { R.drawable.img_create_incident,
				R.drawable.img_myincident };
		private String[] mIncidents = { "Create Service Request",
				"My Service Request", };

		public IncidentsListAdapter(Context context) {
			super();
			mContext = context;
		}

		@Override
		public int getCount() {
			return mIncidents.length;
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
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			// Reuses a recycled row when the ListView supplies one. A new layout is inflated only
			// when convertView is null.
			if (v == null) {
				LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflate.inflate(R.layout.queries_display, null);

			}

			TextView tvnincidents = (TextView) v
					.findViewById(R.id.txtIncidentsName);

			ImageView iv = (ImageView) v.findViewById(R.id.imageIcon);

			tvnincidents.setText(mIncidents[position]);
			iv.setImageResource(mIncidentsIcons[position]);
			// The text colour is set to white each time a row is bound, whether the row is
			// recycled or new.
			tvnincidents.setTextColor(Color.parseColor("#FFFFFF"));

			return v;
		}

	}

}
