/*
 * Hosts the MMPM web page: onCreate posts an XML flow with the intent's token to the intent's URL,
 * and the activity passes itself as a Store to its web client. The flow's returnURL is the
 * trigger:closeMMPM prefix that contains() matches, and put() turns that URL into the activity
 * result: OK for a deposit or withdraw action, cancelled otherwise. Missing extras, the close
 * button and web load errors all end it as cancelled.
 */
package com.teltalix.williamhill.mmpm;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import com.teltalix.core.LogLevel;
import com.teltalix.core.Logger;
import com.teltalix.williamhill.R;
import com.teltalix.williamhill.storage.Store;

import org.apache.http.util.EncodingUtils;

/**
 * The activity used to start MMPM in.
 * Wow, so simple with the use of
 * 
 * <pre>
 * 	getIntent().getStringExtra(&quot;oxitoken&quot;);
 * 	
 * 	and
 * 	
 * 	getIntent().getStringExtra(&quot;url&quot;);
 * </pre>
 *
 */
public class WHMMPMActivity extends Activity implements Store{
	
	private WebView webView;
	private Button closeButton;
	
	private void finishOk(){
		setResult(Activity.RESULT_OK);
		finish();
	}
	
	/**
	 * Package-private so that CloseButtonListener and MmpmWebViewClient can end the activity with
	 * RESULT_CANCELED.
	 */
	final void finishCancelled(){
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
	
	private String buildPostBody(String token){
		return "<flow clientID=\"teltalix_native\">" +
					  "<param name=\"token\">"+token+"</param>"+
					  "<param name=\"returnURL\">trigger:closeMMPM</param>"+
					  "</flow>";
	}
	

	@Override
	public boolean contains(String url) {
		return url.startsWith("trigger:closeMMPM");
	}


	@Override
	public void put(String url) {
		// Strips the prefix and one separator character. For trigger:closeMMPM?action=deposit this
		// leaves action=deposit, which splits into action and deposit and gives RESULT_OK. A bare
		// trigger:closeMMPM leaves an empty string with one split part, so the result is
		// cancelled.
		String parameters = url.substring("trigger:closeMMPM".length());
		if(parameters.length()>0){
			parameters = parameters.substring(1);
		}
		
		String[] param = parameters.split("=");
		
		boolean ok = param != null && param.length == 2 &&
					 param[0].equalsIgnoreCase("action") && 
					 (param[1].equalsIgnoreCase("deposit") || param[1].equalsIgnoreCase("withdraw"));
		
		if(ok)
			finishOk();
		else
			finishCancelled(); //finish cancelled if we have trigger but no parameter.. set return to cancelled 
	}
	
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.whmmpmactivity);
		// fade in 
		getWindow().getAttributes().windowAnimations = R.style.Fade;
		
		// dress button
		closeButton = (Button)findViewById(R.id.mmpmViewHeaderButtonClose);
		closeButton.setOnClickListener(new CloseButtonListener(this));
		
		
		
		webView = (WebView)findViewById(R.id.mmpmWebView);
		if(webView != null){
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new MmpmWebViewClient(this, this));
			
			String oxitoken = getIntent().getStringExtra("oxitoken");
			String url = getIntent().getStringExtra("url");
			
			if(oxitoken != null && url !=null){
				Logger.log(this, LogLevel.Information, "MMPM posting url "+url);
				// The flow XML is sent as ASCII bytes in the POST body.
				webView.postUrl(url, EncodingUtils.getBytes(buildPostBody(oxitoken), "ASCII"));
			}else{
				Logger.log(this, LogLevel.Information, "Failed to get information to start mmpm ");
				finishCancelled();
			}
		}
	}
}
