/*
 * Opens a fixed password-tool site in a WebView, with a non-cancelable loading dialog that
 * myWebClient closes when a page finishes loading. Links clicked inside the page stay in the same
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

public class ForgotPassword extends Activity {

	WebView webview, mywebview;
	Dialog dialog_loading;
	String Urldata = "https://password-tool.example/";
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.forgot_password);
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_text);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		TextView textview = (TextView) findViewById(R.id.mytext);
		textview.setText("Change Password");

		webview = (WebView) findViewById(R.id.webView);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// The load starts before the client is set, but the page loads asynchronously, so
		// myWebClient is in place by the time onPageFinished is called.
		webview.loadUrl(Urldata);

		dialog_loading = new Dialog(ForgotPassword.this);
		dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_loading.setContentView(R.layout.processing_alert_box);
		dialog_loading.show();
		dialog_loading.setCancelable(false);
		webview.setWebViewClient(new myWebClient());

	}

	public class WebUrldata extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			dialog_loading = new Dialog(ForgotPassword.this);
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
			// Returning true after loading the URL in this view keeps every link inside the
			// activity rather than opening a browser.
			view.loadUrl(url);
			return true;
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs for every page that finishes, not just the first; cancelling a dialog that is
			// already gone has no visible effect.
			dialog_loading.cancel();
		}
	}
}
