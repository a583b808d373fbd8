/*
 * Holds one shared instance that serves string preferences from a private SharedPreferences file
 * and config values. A config value is looked up first in a map filled by a background download,
 * then in string resources. loadSettings starts a SettingsLoadTask, whose result comes back
 * through the SettingsHandler made here and replaces the map.
 */
package com.teltalix.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import java.util.HashMap;

public class SettingsFactory {

	Handler handler = null;
	Context context;

	HashMap settings = new HashMap();

	private static SettingsFactory instance;
	private SharedPreferences preferences;


    /**
     * Once the instance exists, the context passed on later calls is ignored.
     */
    public static SettingsFactory getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsFactory(context);
        }
        return instance;
    }


	public SettingsFactory (Context _context) {
	    context = _context;
        preferences = context.getSharedPreferences("WHPreferences", Context.MODE_PRIVATE);

		handler = new SettingsHandler(this);		
	}

	
	// Resource name lookup
	private String getResourceString(String name)
	{
	    String packName = context.getPackageName();
	    int resId = context.getResources().getIdentifier(name, "string", packName);
	    // getIdentifier returns 0 when no string resource has this name.
	    if ( resId == 0 )
	    	return null;
	    return context.getString(resId);
	}

	public void loadSettings() {
    	SettingsLoadTask task = new SettingsLoadTask(this);
    	task.execute(new String[0]);	
	}

	public String getPreference(String key) {
	    String res = preferences.getString(key, "");
	    
	    // A missing key and a stored empty string both return empty and log the same warning.
	    if (res.equalsIgnoreCase("")) {
	    	Log.w("Example Sportsbook", "Cannot find user default for key: " + key); 
	    }
	    return res;
	}
	
	public void setPreference(String key, String value) {
        SharedPreferences.Editor prefEditor = preferences.edit();
        prefEditor.putString(key, value);
        prefEditor.commit();
	}

	public String getConfig(String name) {
		String res = (String)settings.get(name); 
		if (res == null) {
			res = getResourceString(name);
			if ( res == null)
		    {
		    	Logger.log(context, LogLevel.Warning, "Cannot find configuration string for name: " + name);
		    	// Unknown names yield an empty string, never null.
		    	res = "";
		    }
		}
		return res;
	}
	
	
}
