/*
 * Runs the home screen shown after login. onCreate reads a user name, a news headline and a code
 * from three preference files, then uses them to fill the welcome line and the scrolling headline
 * and to decide whether three tiles and two dividers are shown. Every tile click goes through this
 * activity's onClick, which opens another activity, hands an address to an external viewer, or
 * shows the referral dialog. Logout is confirmed in a dialog and then brings Login back to the
 * front, while the back key only shows a toast. The field dialog_att holds the last dialog opened
 * here so that onDestroy can dismiss it.
 */
package com.tellevia.concentrix;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.memory.cache.ImageLoader;

public class Dashboard extends Activity implements View.OnClickListener
{
	/**
	 * Tile containers wired to onClick; the llHide* layouts and view1/view2 only have their
	 * visibility changed and get no listeners.
	 */
	LinearLayout llquery,llrequest,llescalate,llnewsfeed,llheadlineofnew,llnewsdeclaration;
	LinearLayout llindiaescalation,llroots,llindiastaff,lldoubleyou,llHideRoots,llHidedouble,llHideDeclaration;
	TextView txtUsername,newsfeedtitle;
	Button btnLogOut;
	/**
	 * Three separate preference files, each read once in onCreate for a single value under its own
	 * key.
	 */
	SharedPreferences myshared,myshared2,myshared3;
	String strUserName;
	String strNewsFeedTitle;
	String strConvergyCode;
	String doubleYouTitle;
	String doubleYou1,doubleYou2,doubleYou;
	View view1,view2;
	/**
	 * Overwritten by each dialog method, so it refers only to the most recent dialog; onDestroy
	 * closes it if it is still on screen so the window does not outlive the activity.
	 */
	private Dialog dialog_att;
	
	//for ads imageLoader and image
	public ImageLoader imageLoader;
	public ImageView image;
	public Button queries,servicerquest,escalation,closed,newsfeed;
	String Url="http://www.freepngimg.com/download/networking/7-2-networking-png-hd.png";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Must run before every findViewById below, or those lookups return null.
		setContentView(R.layout.dashboard);
		
		// Image Loader class instance
				imageLoader = new ImageLoader(getApplicationContext());
				
		// Assumes the theme provides an action bar; with none, getActionBar returns null and the
		// next line throws.
		ActionBar mActionBar = getActionBar();
        mActionBar.setCustomView(R.layout.action_bar_queries_details);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
    	// The custom bar view belongs to the window, so the activity's findViewById reaches its
    	// title and the button reused as logout.
    	TextView textTitle = (TextView)findViewById(R.id.mytext);
    	textTitle.setText("Home");
    	btnLogOut = (Button)findViewById(R.id.btnPopup);
    	btnLogOut.setBackgroundResource(R.drawable.ic_logout);
    	
    	myshared =getSharedPreferences("USERNAME", MODE_PRIVATE); 
		// "iit" is the fallback when the key was never written, e.g. before any login has stored a
		// name.
		strUserName = myshared.getString("USERNAME_SAVE", "iit");
		Log.i("USERNAME:", strUserName);
		
    	myshared2 =getSharedPreferences("NewsFeedTitle", MODE_PRIVATE); 
    	strNewsFeedTitle = myshared2.getString("News_Feed_Title", "iit");
    	Log.i("NewsFeed:", strNewsFeedTitle);
    	
    	myshared3 =getSharedPreferences("Convergy_Code", MODE_PRIVATE); 
    	// Drives the tile visibility below: a stored "12" hides the extra tiles, while "iit" or
    	// any other value shows them.
    	strConvergyCode = myshared3.getString("ConvergyCode", "iit");
    	Log.i("Convergy Code:", strConvergyCode);
    	
    	newsfeedtitle=(TextView)findViewById(R.id.textNewsFeed);
    	newsfeedtitle.setSelected(true);
    	newsfeedtitle.setText(strNewsFeedTitle);
    	
    	llquery=(LinearLayout)findViewById(R.id.llquery);
    	llrequest=(LinearLayout)findViewById(R.id.llrequest);
    	llescalate=(LinearLayout)findViewById(R.id.llescalation);
    	llnewsfeed=(LinearLayout)findViewById(R.id.llnews);
    	llheadlineofnew=(LinearLayout)findViewById(R.id.llHeadLineofNews);
    	llnewsdeclaration=(LinearLayout)findViewById(R.id.lldeclaration);
    	llindiaescalation=(LinearLayout)findViewById(R.id.llindiaEscalation);
    	llroots=(LinearLayout)findViewById(R.id.llroots);
    	llindiastaff=(LinearLayout)findViewById(R.id.llindiastaffsurvey);
    	lldoubleyou=(LinearLayout)findViewById(R.id.lldouble);
    	llHidedouble=(LinearLayout)findViewById(R.id.llHideDouble);
    	llHideDeclaration=(LinearLayout)findViewById(R.id.llHideDeclaration);
    	llHideRoots=(LinearLayout)findViewById(R.id.llHideRoots);
    	view1=(View)findViewById(R.id.llHideView1);
    	view2=(View)findViewById(R.id.llHideView2);

    	txtUsername=(TextView)findViewById(R.id.txtUsername);
    	txtUsername.setText("Welcome "+strUserName);
    	btnLogOut.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				AlertDialogForLogOut();
			}
		});
    	// All ten tiles share one listener, and onClick tells them apart by view id.
    	llquery.setOnClickListener(this);
    	llrequest.setOnClickListener(this);
    	llescalate.setOnClickListener(this);
    	llnewsfeed.setOnClickListener(this);
    	llheadlineofnew.setOnClickListener(this);
    	llnewsdeclaration.setOnClickListener(this);
    	llindiaescalation.setOnClickListener(this);
    	llroots.setOnClickListener(this);
    	llindiastaff.setOnClickListener(this);
    	lldoubleyou.setOnClickListener(this);
    	
    	// Marquee scrolling runs only on a selected, single-line view, so all three settings are
    	// needed for a long name to scroll.
    	txtUsername.setSelected(true);
    	txtUsername.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    	txtUsername.setSingleLine(true);

    	doubleYouTitle="This facility is solely for referring for Advisor roles in Operations.";
    		    	
    	doubleYou1="Please note below before you proceed to ‘Refer’ -";
    			
    	// Rendered through Html.fromHtml in the referral dialog: <br> breaks lines and <b>/<font
    	// color> style the codes; plain setText would show the raw tags.
    	doubleYou="1. You will be connected to the Northwind Workday platform – Please click on SSO and log in with your SSO credentials.<br>"
    			+ "2. Click on the <b>“Refer Candidate”</b> Tab.<br>"
    			+ "3. Enter Candidate details and all mandatory fields.<br>"
    			+ "4. Enter the below codes in the <b>Jobs </b>field<br>"
    			+ "<b><font size=>.</font></b> For CL 12 : <b><font color=#B22222>R-85873</font></b><br>"
    			+ "<b>.</b> For CL 11 (Min. 1 yr of work exp.) :<b><font color=#B22222>R- 85876</font></b><br>"
    			+ "5. Click the<b> Submit </b> button";
    			

    	// Exact, case-sensitive match; GONE removes the views from layout entirely, and the else
    	// branch forces them visible whatever the layout default is.
    	if(strConvergyCode.equals("12"))
    	{
        	llHidedouble.setVisibility(View.GONE);
        	llHideDeclaration.setVisibility(View.GONE);
        	llHideRoots.setVisibility(View.GONE);
        	view1.setVisibility(View.GONE);
        	view2.setVisibility(View.GONE);

    	}else{
    		llHidedouble.setVisibility(View.VISIBLE);
        	llHideDeclaration.setVisibility(View.VISIBLE);
        	llHideRoots.setVisibility(View.VISIBLE);
        	view1.setVisibility(View.VISIBLE);
        	view2.setVisibility(View.VISIBLE);
    	}
    	
    	// Runs on every creation, including recreation after rotation; when the permission is
    	// already held nothing happens.
    	askForCameraPermission();
	}
	
	@SuppressLint("NewApi")
	public void askForCameraPermission()
	 {
		 // Runtime permission requests exist only from API 23; on older systems the install-time
		 // grant applies and nothing is asked.
		 if (Build.VERSION.SDK_INT >= 23)
		 {
			   if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
			   {
			        // True after an earlier denial without "don't ask again": an explanation
			        // dialog appears first, and the request is made only once that dialog is
			        // dismissed.
			        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))
			        {

			            // Show an expanation to the user *asynchronously* -- don't block
			            // this thread waiting for the user's response! After the user
			            // sees the explanation, try again to request the permission.

			        	AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);


			    		alertBuilder.setTitle("Camera access needed");
			    		// A null listener just closes the dialog, which fires the dismiss listener
			    		// below; back or an outside tap also dismisses and so also triggers the
			    		// request.
			    		alertBuilder.setPositiveButton(android.R.string.ok, null);
			    		alertBuilder.setMessage("Please confirm camera access of this app");


			    		alertBuilder.setOnDismissListener(new DialogInterface.OnDismissListener()
			    			{
			    				@TargetApi(23)
			    				public void onDismiss(DialogInterface dialog)
			    				{
			    					// Request code 1 is the value handled by the case in
			    					// onRequestPermissionsResult.
			    					requestPermissions(new String[] {Manifest.permission.CAMERA},1);
			    				}
			    		});


			    		alertBuilder.show();
			    }
			    else
			    {
			        // No explanation needed, we can request the permission.
			        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},1);

			    }
			}

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults)
	{

		switch (requestCode)
		{
			case 1:
			{
				if ((grantResults.length > 0))
				{
					int grant=grantResults[0];
				}

			}
		}
	}


	@Override
	public void onBackPressed()
	{
		// super.onBackPressed is not called, so the back key never closes the dashboard; only the
		// logout flow leaves it.
		Toast.makeText(getApplicationContext(),"Please Logout",1000).show();
	}

	@Override
	protected void onDestroy()
	{
		// dialog_att stays null until one of the dialog methods has run, hence the null check.
		if (dialog_att != null && dialog_att.isShowing())
		{
			dialog_att.dismiss();
		}
		super.onDestroy();
	}
	
	/* Dialog for ads */
    private void dialogDisplayAdsOfConcentrix() 
    {    	
    	dialog_att= new Dialog(this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dialog_att.setContentView(R.layout.custom_dialog_for_ads);
    	dialog_att.setCancelable(true);
    	 
    	image=(ImageView)dialog_att.findViewById(R.id.imageAds);
		
		dialog_att.show();
    }

	private void AlertDialogForLogOut() 
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Logout...!");
		alertDialogBuilder.setIcon(R.drawable.img_logout);
		// Not cancelable: back or an outside tap cannot close it, so the user must choose Yes or
		// No.
		alertDialogBuilder
		.setMessage("Do you want to exit!")
		.setCancelable(false)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				Intent intent=new Intent(Dashboard.this, Login.class);
				// With CLEAR_TOP, if Login is already in the task, every activity above it, this
				// one included, is finished; otherwise a new Login starts on top.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	private void dialogDisplayRefertoFriend()
	{
		
		// Stored in the shared field so onDestroy can close this dialog too.
		dialog_att= new Dialog(this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setCancelable(true);
		dialog_att.setContentView(R.layout.custom_dialog_double_you_msg);
		
		
		// txtDialogDescrption receives the HTML step list and txtDialogDescrption1 the lead-in
		// line, matching the two strings built in onCreate.
		TextView display_inc_id=(TextView)dialog_att.findViewById(R.id.txtDialogDescrption);
		TextView display_decs=(TextView)dialog_att.findViewById(R.id.txtDialogDescrption1);
		TextView display_title=(TextView)dialog_att.findViewById(R.id.txtDialogTitle);
		display_title.setText(doubleYouTitle);
		
		display_decs.setText(doubleYou1);
		display_inc_id.setText(Html.fromHtml(doubleYou));
		Button ok=(Button)dialog_att.findViewById(R.id.btnDialogProceed);
		ok.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{

		        String url = "https://bit.ly/2x47qsO";
		        // ACTION_VIEW lets whichever app handles the address open it, normally a browser;
		        // startActivity throws ActivityNotFoundException if no app can.
		        Intent i = new Intent(Intent.ACTION_VIEW);
		        i.setData(Uri.parse(url));
		        startActivity(i);

				// Cancelled after the launch, so the dialog is gone when the user returns.
				dialog_att.cancel();
				} 
		   });
 		
	   dialog_att.show();
     }
	
	@Override
	public void onClick(View v)
	{
		// Plain if/else chain on the id; llnews and llHeadLineofNews both open NewsFeedList, and
		// an unmatched id does nothing.
		if(v.getId() == R.id.llquery)
		{
			Intent i=new Intent(getApplicationContext(),Queries.class);
			startActivity(i);
		}
		else if(v.getId() == R.id.llrequest)
		{
			Intent i=new Intent(getApplicationContext(),ServiceRequest.class);
			startActivity(i);
		}
		else if(v.getId() == R.id.llescalation)
		{
			Intent i=new Intent(getApplicationContext(),Escalations.class);
			startActivity(i);
		}
		else if(v.getId() == R.id.llnews)
		{
			Intent i=new Intent(getApplicationContext(),NewsFeedList.class);
			startActivity(i);
		}
		else if(v.getId() == R.id.llHeadLineofNews)
		{
			Intent i=new Intent(getApplicationContext(),NewsFeedList.class);
			startActivity(i);
		}
		else if(v.getId() == R.id.lldeclaration)
		{
			Intent i=new Intent(getApplicationContext(),DeclarationForm.class);
			startActivity(i);
		}
		else if(v.getId() == R.id.llindiaEscalation)
		{
			Intent i=new Intent(getApplicationContext(),IndiaExecutiveEscalations.class);
			startActivity(i);
		}
		else if(v.getId() == R.id.llroots)
		{
			 String url = "https://roots.portal.example/";
		        // External pages open in another app through ACTION_VIEW rather than inside this
		        // one.
		        Intent i = new Intent(Intent.ACTION_VIEW);
		        i.setData(Uri.parse(url));
		        startActivity(i);
		}
		else if(v.getId() == R.id.llindiastaffsurvey)
		{
			 String url = "https://www.google.co.in/";
		        Intent i = new Intent(Intent.ACTION_VIEW);
		        i.setData(Uri.parse(url));
		        startActivity(i);
		}
		else if(v.getId() == R.id.lldouble)
		{
			// The only tile that shows a dialog instead of leaving the screen.
			dialogDisplayRefertoFriend();
		}
	}
}
