package com.teltalix.williamhill.mmpm;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.teltalix.williamhill.storage.Store;

import java.net.URLDecoder;

/**
 * 
 * Implements the API towards a web page to call for mmpm.
 * <p> 
 * The class implements the API using javascript interface with "androidmmpm".
 * 
 *
 */
public class MmpmLauncher implements Store{
	
	private Activity activity;
	private MmpmCallback callback;
	private WebView webView;
	
	public MmpmLauncher(Activity activity, WebView webView, MmpmCallback callback){
		this.activity = activity;
		this.callback = callback;
		this.webView = webView;
		this.webView.addJavascriptInterface(this, "androidmmpm");
	}
	
	/**
	 * Asks the page for its MMPM information, which is handed back through
	 * the "androidmmpm" javascript interface.
	 */
	public void sendInformation(){
		webView.loadUrl("javascript:androidmmpm.onMMPMInformation(document.iOSNative.getMMPMInfo())");
	}
	
	@JavascriptInterface
	public void onMMPMInformation(String info){
		put(info);
	}
	
	/*
	 * expected form:
	 * js-frame:trigger;mmpmUrl=[urlEncoded];oxiToken=[token];mmpmOrigin=[origin]
	 * mmpmUrl=[urlEncoded] (string, required)
	 * oxiToken=[token] (string, required)
	 * mmpmOrigin=registration | other | null (string, optional) 
	 */
	
	@Override
	public boolean contains(String url) {
		return url.toLowerCase().startsWith("js-frame:trigger;mmpmUrl=".toLowerCase());
	}

	@Override
	public void put(String url) {
		if(contains(url)){
			
			String mmpmUrl = null;
			String oxiToken = null;
			String mmpmOrigin = null;
			
			String[] params = url.split(";");
			if(params.length > 0){
				for(int i=0; i<params.length; i++){
					if(params[i].toLowerCase().startsWith("mmpmurl")){
						String[] dec = params[i].split("=");
						if(dec.length == 2)
							mmpmUrl = URLDecoder.decode(dec[1]);
						
					}else if(params[i].toLowerCase().startsWith("mmpmorigin")){
						String[] dec = params[i].split("=");
						if(dec.length == 2)
							mmpmOrigin = URLDecoder.decode(dec[1]);
					}else if(params[i].toLowerCase().startsWith("oxitoken")){
						String[] dec = params[i].split("=");
						if(dec.length == 2)
							oxiToken = URLDecoder.decode(dec[1]);
						
					}
				}
				if(mmpmUrl != null && oxiToken != null){
					Intent intent = new Intent(activity, WHMMPMActivity.class);
					intent.putExtra("url", mmpmUrl);
					intent.putExtra("oxitoken", oxiToken);
					activity.startActivityForResult(intent, 131);
					
					if(mmpmOrigin != null){
						if(mmpmOrigin.equalsIgnoreCase("registration")){
							callback.onRegistration();
						}
					}
				}
			}			
		}
	}
}
