/*
 * Downloads the remote configuration JSON off the main thread and hands the flattened key-value
 * map to the factory's handler. doInBackground delegates to downloadSettings, and onPostExecute
 * forwards the map. An empty map is turned into the string "error" so that SettingsHandler reports
 * a failure.
 */
package com.teltalix.core;

import android.os.AsyncTask;
import android.os.Message;

import com.teltalix.williamhill.R;
import com.teltalix.williamhill.util.JsonFetcher;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

class SettingsLoadTask extends AsyncTask {

	final SettingsFactory factory;
	
	SettingsLoadTask(SettingsFactory _factory) {
		factory = _factory;
	}
	
    private HashMap downloadSettings() {
    	HashMap res = new HashMap();
    	// address of the remote settings json
    	String cfg_filename = factory.context.getString(R.string.config_json_url);
    	// A blank URL, null JSON, a missing MBSettings array or a parse error ends in an empty or
    	// partial map instead of an exception.
    	if (cfg_filename != null && cfg_filename.length() > 0) {
			try {
				JSONObject json = JsonFetcher.fetchJson(cfg_filename, null);
				if (json == null) {
					Logger.log(factory.context, LogLevel.Error, "Couldn't load json from " + cfg_filename );
					return res;
				}
				Logger.log(factory.context, LogLevel.Information, json.toString());
				try {
					JSONArray itemsJson = json.getJSONArray("MBSettings");
				    JSONObject jl;
				    Iterator<String> keys;
				    // Each object in MBSettings adds all of its keys, and a key repeated in a
				    // later object overwrites the earlier value: {a:1},{a:2} gives a=2.
				    for (int i=0; i<itemsJson.length(); i++) {	
				    	jl = itemsJson.getJSONObject(i);
				    	keys = jl.keys();
				        while (keys.hasNext()) {
				        	String key = keys.next();
				        	String val = jl.getString(key); 
				        	res.put(key, val);
				        }
				    }
				} catch (Exception e) {
					Logger.log(factory.context, LogLevel.Error, e.getMessage());						
				}
			} catch (Exception e) {
				Logger.log(factory.context, LogLevel.Error, e.getMessage());						
			}
    	}
    	return res;
    }

    protected void onPreExecute() {
    }

    protected HashMap loadInBackground(String... s) {
    	return downloadSettings();  
    }

    protected void onSettingsLoaded(HashMap settings) {
        super.onPostExecute(settings);
        Message m = Message.obtain();
        // An empty map counts as failure, including a file whose MBSettings entries hold no keys.
        if (settings.size() > 0)
        	m.obj = settings;
        else
        	m.obj = "error";
		factory.handler.sendMessage(m);        
    }

	@Override
	protected Object doInBackground(Object[] params) {
		return loadInBackground((String[])params);
	}

    @Override
    protected void onPostExecute(Object result) {
        onSettingsLoaded((HashMap)result);
    }
}
