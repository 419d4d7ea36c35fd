/*
 * Shows a file given by the "url" intent extra in a WebView, with a loading dialog until the first
 * page finishes. A URL whose last dot starts ".pdf", ".xlsx" or ".docx" (any letter case) goes
 * through a web viewer; any other URL loads directly.
 */
package com.tellevia.concentrix;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class FAQFileDetails extends Activity {
	WebView webview;
	Dialog dialog_loading ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faq_file_details);
		
		dialog_loading = new Dialog(FAQFileDetails.this);
		dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_loading.setContentView(R.layout.processing_alert_box);
		dialog_loading.show();
		dialog_loading.setCancelable(false);
		
		String data = getIntent().getStringExtra("url");
		
		// The text from the last '.' to the end is treated as the extension; for example
		// ".../guide.PDF" yields ".PDF", which matches the viewer case because the comparisons
		// ignore case.
		Log.i("Url",""+ data.substring(data.lastIndexOf(".")));

		webview = (WebView) findViewById(R.id.webView);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webview.setWebViewClient(new AppWebViewClients());
		
		// Office and PDF documents are shown through the Google Docs viewer
		if(data.substring(data.lastIndexOf(".")).equalsIgnoreCase(".pdf")
				||  data.substring(data.lastIndexOf(".")).equalsIgnoreCase(".xlsx")
					|| data.substring(data.lastIndexOf(".")).equalsIgnoreCase(".docx"))
		{
			  // Uri.encode escapes the whole file URL, including ':' '/' '?' '&', so it travels as
			  // one value of the viewer's url parameter.
			  webview.loadUrl("http://drive.google.com/viewerng/viewer?embedded=true&url=" +  Uri.encode(data));
		}
		else
		{
		webview.loadUrl(data);
		}
		

	}
	public class AppWebViewClients extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the link in the same view and returning true keeps navigation inside this
			// WebView instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			dialog_loading.cancel();

		}
	}

}
