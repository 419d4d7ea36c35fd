/*
 * Shows a horizontal strip of images and a larger view of the one selected. onCreate reads a
 * single '$'-separated URL string from preferences, wraps each URL in a LoginAuth_Response, and
 * stores them in a static list. That list drives both GalleryImageAdapter's thumbnails and the
 * item-click handler. The adapter and the activity each hold their own ImageLoader. getView and
 * the click handler both write the shared login_AuthResponse and Image_Url fields.
 */
package com.tellevia.concentrix;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevia.login.util.LoginAuth_Response;
import com.tellevia.memory.cache.ImageLoader;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class GalleryView extends Activity {

	SharedPreferences sp_gallery;

	LoginAuth_Response login_AuthResponse;
	String strGallery;

	String Image_Url, Url1 = "https://media.example/gallery/about.png";
	/**
	 * Static, so the list outlives any one activity instance; onCreate clears it before refilling
	 * so entries from an earlier visit do not pile up.
	 */
	private static ArrayList<LoginAuth_Response> save_login_response = new ArrayList<LoginAuth_Response>();
	public LoginAuth_Response getLogin_AuthResponse() {
		return login_AuthResponse;
	}
	
	ImageView selectedImage;
	public ImageLoader imageLoader;

	public class GalleryImageAdapter extends BaseAdapter {

		
		/**
		 * A loader separate from the activity's, used only for the thumbnails.
		 */
		public ImageLoader imageLoader = new ImageLoader(getApplicationContext());
		private Context mContext;

		public GalleryImageAdapter(Context c) {
			mContext = c;
		}

		
		public int getCount() {
			// The adapter has one item per URL token parsed in onCreate.
			return save_login_response.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int index, View convertView, ViewGroup parent) {
		       
		        // Overwrites the activity-level Image_Url each time a thumbnail is built, so its
		        // value after layout depends on which views the Gallery last drew.
		        login_AuthResponse = save_login_response.get(index);
				Image_Url = login_AuthResponse.getLogin_response().toString();

				Log.v("ImgURL", "" + Image_Url);


				// A new ImageView is made on every call; convertView is not reused.
				ImageView i = new ImageView(mContext);
				imageLoader.DisplayImage(Image_Url, i);

				// Each thumbnail is fixed at 300 by 300 pixels, and CENTER shows the image
				// unscaled inside that box.
				i.setLayoutParams(new Gallery.LayoutParams(300, 300));
		        i.setScaleType(ImageView.ScaleType.CENTER);
		      

		        return i;
		   
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_view);

		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_text);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		TextView textview = (TextView) findViewById(R.id.mytext);
		textview.setText("Gallery");

		// Clearing before parsing keeps positions in the list aligned with the adapter built
		// below.
		save_login_response.clear();

		Gallery g = (Gallery) findViewById(R.id.Gallery01);
		
		selectedImage = (ImageView) findViewById(R.id.ImageView01);
		
		 g.setSpacing(1);
		
		 imageLoader = new ImageLoader(getApplicationContext());
		
		 sp_gallery = getSharedPreferences("ImageUrlGallery", Context.MODE_PRIVATE);
		 strGallery = sp_gallery.getString("ImageUrl_Gallery", "Url").toString();
		 Log.v("Image URL", "" + strGallery);
		 
		 
		 
		 // image URLs are stored as one '$'-separated string
		 StringTokenizer st = new StringTokenizer(strGallery.toString().trim(), "$");

			while (st.hasMoreElements()) {

				String server_response = st.nextElement().toString();

				LoginAuth_Response response_item = new LoginAuth_Response(server_response);
				save_login_response.add(response_item);
			}
			
			// The first URL becomes the initial large image. Thumbnails are only built when the
			// Gallery lays out after onCreate, so Image_Url still holds this value when it is
			// shown at the end of onCreate.
			LoginAuth_Response first_response = save_login_response.get(0);
			Image_Url = first_response.getLogin_response();
			Log.i("Image_Url", "" + Image_Url);
		 
		 g.setAdapter(new GalleryImageAdapter(this));
		 
		 g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		         public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		        	
		                    // show the selected Image
		        	 
		        	 LoginAuth_Response selected_response = save_login_response.get(position);
 					// The click position indexes the same static list the adapter counts, so
 					// position n shows the nth parsed URL.
 					Image_Url = selected_response.getLogin_response();
 					Log.i("Image_Url", "" + Image_Url);
 					
		        	 imageLoader.DisplayImage(Image_Url,selectedImage);
		        	
		         }
		     });
		 
		 imageLoader.DisplayImage(Image_Url,selectedImage);


	}
}
