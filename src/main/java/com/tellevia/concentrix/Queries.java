/*
 * Shows a fixed two-row menu under a greeting built from the saved user name. Tapping row 0 opens
 * CreateQueries and row 1 opens MyAnswerQueries. IncidentsListAdapter draws each row from parallel
 * title and icon arrays indexed by position.
 */
package com.tellevia.concentrix;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class Queries  extends Activity {

	
	private ListView list_Queries;
	
	TextView txtUsername;
	SharedPreferences sp_emp_name;
	String strUserName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.queries);
		ActionBar mActionBar=getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_text);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		TextView tv=(TextView) findViewById(R.id.mytext);
		 tv.setText("Query");
		sp_emp_name=this.getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
		// Without a saved name, the stored default is shown after "Welcome".
		strUserName=sp_emp_name.getString("USERNAME_SAVE", "iit");
		Log.i("USERNAME:",strUserName);
		txtUsername=(TextView) findViewById(R.id.txtUsername);
		txtUsername.setText("Welcome "+strUserName);
		list_Queries=(ListView) findViewById(R.id.listViewIncidents);
		
		
		
		list_Queries.setAdapter(new IncidentsListAdapter(this));
		
		list_Queries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				
				// Positions follow the order of mIncidents; any other position does nothing.
				if(pos==0){
					Intent inte=new Intent(getApplicationContext(),CreateQueries.class);
					startActivity(inte);
					
				}else if(pos==1){
					Intent inte_incident=new Intent(getApplicationContext(),MyAnswerQueries.class);
					startActivity(inte_incident);
					
				}
				
			}
		});
		
		
	}
	
	private class IncidentsListAdapter extends BaseAdapter{
		
		
		private Context mContext;
		/**
		 * Icons are indexed by the same position as mIncidents, so both arrays need the same
		 * length, because getCount uses mIncidents.
		 */
		int [] mIncidentsIcons={R.drawable.img_q,R.drawable.img_ans};
		private String[] mIncidents = {
				"Ask a Question",
				"My Query & Answers"
				
		};
		private String[] mDetailsIncidents = {
				"Log an incident",
				"Details of my incidents"		
		};
		
		public IncidentsListAdapter(Context context){
			mContext=context;
		}
		
		
		@Override
		public int getCount() {
			return mIncidents.length;
		}
		
		@Override
		public Object getItem(int position) {
			// Returns the position itself, since nothing reads any other item data.
			return position;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v=convertView;
			// Inflates only when no recycled row is given; the title and icon are set again on
			// every call.
			if(v==null){
				LayoutInflater inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v=inflater.inflate(R.layout.queries_display,null);
			}
			TextView tvnincidents=(TextView) v.findViewById(R.id.txtIncidentsName);
			ImageView iv =(ImageView) v.findViewById(R.id.imageIcon);
			tvnincidents.setText(mIncidents[position]);
			iv.setImageResource(mIncidentsIcons[position]);
			return v;
		}  
		
	}
}
