/*
 * Shows a two-row menu under a custom action bar titled "Concern" and greets the user with the
 * name saved in the "USERNAME" preferences. The private adapter draws each row from two parallel
 * arrays of labels and icons. The click listener maps row 0 to CreateEscalations and row 1 to
 * MyEscalations, so the order of the adapter arrays must match the position checks in the
 * listener.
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

public class Escalations extends Activity {

	SharedPreferences sp_emp_name;
	TextView txtUsername;
	String strUserName;
	private ListView list_Escalation;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.escalations);
		
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_text);
		mActionBar.setDisplayShowTitleEnabled(false);
	    mActionBar.setDisplayShowCustomEnabled(true);
	    // The custom action bar view is set just above, so the activity-level lookup of
	    // R.id.mytext finds its title text view.
	    TextView mIncedentText = (TextView)findViewById(R.id.mytext);	 
	    mIncedentText.setText("Concern");
	    
	    sp_emp_name = getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
		// When no name has been saved, the fallback "iit" appears in the greeting.
		strUserName = sp_emp_name.getString("USERNAME_SAVE", "iit");
		Log.i("USERNAME:",strUserName);
		
		txtUsername = (TextView)findViewById(R.id.txtUsername);
		txtUsername.setText("Welcome "+""+strUserName);
		
		list_Escalation = (ListView)findViewById(R.id.listViewIncidents);
		list_Escalation.setAdapter(new IncidentsListAdapter(this));
		list_Escalation.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View v,int pos,long id){
				
					// Positions follow the order of mIncidents, so reordering that array means
					// changing these checks as well; any other position does nothing.
					if (pos == 0) {
						Intent inte = new Intent(
								getApplicationContext(),
								CreateEscalations.class);
						startActivity(inte);
					}
					else if(pos == 1){
						Intent inte_incident = new Intent(
								getApplicationContext(),
								MyEscalations.class);
						startActivity(inte_incident);
					}
			}
		});
	}
	
	/**
	 * Both arrays are indexed by the same position, so they must keep the same length; getCount
	 * uses only mIncidents, so a shorter icon array would throw in getView.
	 */
	private class IncidentsListAdapter extends BaseAdapter {
		// list of items
		int[] mIncidentsIcons = {
				R.drawable.create_escalate,
				R.drawable.my_escalate}; 
		private String[] mIncidents = {"Raise a Concern", "My Concern & Answers"};

		private Context mContext;
		public IncidentsListAdapter(Context context ) {
			mContext = context;
		}

		public int getCount() {
			// Return the size of list
			return mIncidents.length;
		}

		/**
		 * Returns the position itself rather than a data object; only the position is used by the
		 * click listener.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Inflates only when no recycled row is passed in; label and icon are set again on
			// every call, so a reused row shows the current position.
			if ( v == null ) {
				LayoutInflater vi = 
					(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.queries_display, null);
			}	
			TextView tvnincidents = (TextView) v.findViewById(R.id.txtIncidentsName);		
			ImageView iv =(ImageView) v.findViewById(R.id.imageIcon);	
			tvnincidents.setText(mIncidents[position]); //Set the name from list
			iv.setImageResource(mIncidentsIcons[position]); //Set the image icon			
			tvnincidents.setTextColor(Color.parseColor("#FFFFFF"));//set text color
		
			return v;
		}
	}
}
