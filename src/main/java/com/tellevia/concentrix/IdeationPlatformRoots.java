/*
 * Opens a fixed ideation-platform site in a WebView, with a non-cancelable loading dialog that
 * myWebClient closes when a page finishes. Links followed inside the page stay in the same
 * WebView. WebUrldata wraps a load in its own loading dialog, which it replaces in the
 * dialog_loading field.
 */
package com.tellevia.concentrix;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

public class IdeationPlatformRoots extends Activity {

	WebView webview, mywebview;
	Dialog dialog_loading;
	String Urldata = "http://ideation.example/";
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.roots);
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_text);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		TextView textview = (TextView) findViewById(R.id.mytext);
		textview.setText("Ideation Platform");

		webview = (WebView) findViewById(R.id.webView);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// The load starts before the client is set, but the page loads asynchronously, so
		// myWebClient is in place by the time onPageFinished is called.
		webview.loadUrl(Urldata);

		dialog_loading = new Dialog(IdeationPlatformRoots.this);
		dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_loading.setContentView(R.layout.processing_alert_box);
		dialog_loading.show();
		// Not cancelable, so the user cannot dismiss it with back; only onPageFinished closes it.
		dialog_loading.setCancelable(false);
		webview.setWebViewClient(new myWebClient());

	}

	public class WebUrldata extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			dialog_loading = new Dialog(IdeationPlatformRoots.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			webview.loadUrl(Urldata);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog_loading.cancel();
		}
	}

	public class myWebClient extends WebViewClient {
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the URL here keeps navigation inside this WebView
			// instead of opening an external browser.
			view.loadUrl(url);
			return true;
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Called for every page load that completes, including later link navigations, not
			// only the first.
			dialog_loading.cancel();
		}
	}

}
