package com.tellevia.concentrix;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.tellevia.login.util.LoginAuth_Response;
import com.tellevia.memory.cache.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class DisplayConcentrixAds extends Activity {

	private static ArrayList<LoginAuth_Response> save_login_response = new ArrayList<LoginAuth_Response>();
	String checkYes,showImage;
	Dialog dialog_loading;
	public ImageView image;
	public Button closed;
	public ImageLoader imageLoader;
	

	
	String Url="http://www.freepngimg.com/download/networking/7-2-networking-png-hd.png";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.custom_dialog_for_ads);

		checkYes = getIntent().getStringExtra("Yes");
		showImage = getIntent().getStringExtra("Link");
		
		image= (ImageView) findViewById(R.id.imageAds);
		closed= (Button) findViewById(R.id.btnClosed);
		closed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		// The "Link" extra is the only argument, because doInBackground reads just element 0.
		new DownLoadImageTask().execute(showImage);
	}

	/*
	 * 	An AsyncTask is needed to download the image off the UI Thread. 
	 * 
	 */

	private class DownLoadImageTask extends AsyncTask<String,Void,Bitmap>{
		protected void onPreExecute() {
			
			super.onPreExecute();
			dialog_loading = new Dialog(DisplayConcentrixAds.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			// The dialog cannot be dismissed with Back, so only onPostExecute removes it.
			dialog_loading.setCancelable(false);
		  }
		
		/**
		 * Runs off the UI thread. The result is null when the stream cannot be decoded or an
		 * exception occurs, and onPostExecute still runs in both cases.
		 */
		protected Bitmap doInBackground(String...URL){
			
			String urlOfImage = URL[0];
			Bitmap logo = null;
			try{
				InputStream is = new URL(urlOfImage).openStream();
				/*
					decodeStream(InputStream is)
						Decode an input stream into a bitmap. If the input stream is null, or
						cannot be used to decode a bitmap, the function returns null. 
				*/
				try {
					logo = BitmapFactory.decodeStream(is);
				} finally {
					try { is.close(); } catch (IOException ignored) { }
				}
			}catch(Exception e){ // Catch the download exception
				e.printStackTrace();
				finish();
			}
			return logo;
		}
		/*
			 onPostExecute(Result result)
			 	Runs on the UI thread after doInBackground(Params...). 
		 */

		protected void onPostExecute(Bitmap result){
			// The dialog is dismissed first so it never stays on screen, even when result is null.
			dialog_loading.dismiss();
			/*
				setImageBitmap(Bitmap bm)
					Sets a Bitmap as the content of this ImageView.
			 */
			try
			{
			image.setImageBitmap(result);
			// This is the only place that makes the close button visible, after the image has been
			// set.
			closed.setVisibility(View.VISIBLE);
			}catch(Exception EXP)
			{
				finish();
			}
		}

	}
}
