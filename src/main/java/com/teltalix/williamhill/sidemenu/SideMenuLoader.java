/*
 * Owns the side menu's context, ListView and icon cache. fetchMenu builds the menu URL and starts
 * FetchMenuTask, which calls parseSections off the UI thread and then fills the ListView.
 * parseSections flattens the JSON into a header item per section, a link item per complete row,
 * and a radio item after the first section.
 */
package com.teltalix.williamhill.sidemenu;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.teltalix.core.LogLevel;
import com.teltalix.core.Logger;
import com.teltalix.core.SettingsFactory;
import com.teltalix.williamhill.R;
import com.teltalix.williamhill.util.JsonFetcher;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//-----------------------------------------------------------------------------
public class SideMenuLoader {
	// .........................................................................
	Context context;
	ListView listView;
	/**
	 * Icon bitmaps keyed by icon URL, shared by all rows and download tasks; access is
	 * synchronized on this map.
	 */
	HashMap cache = new HashMap();
	/**
	 * Read by parseSections on the background thread and stays null unless setDataKey runs before
	 * the fetch.
	 */
	private String dataKey;

	//-------------------------------------------------------------------------
	public SideMenuLoader(Context $context, ListView $listView) {
		context = $context;
		listView = $listView;

	}

	// -------------------------------------------------------------------------
	// Fetches the side menu JSON and converts it into a list of SideMenuItem objects
	public ArrayList parseSections(String urlString) {
		ArrayList items = new ArrayList();
		JSONObject json = JsonFetcher.fetchJson(urlString, dataKey);
		if (json != null) {
			try {
				Logger.log(context, LogLevel.Information, json.toString());
				// Expected shape: Sections holds objects with HeaderTitle and Rows, and each row
				// carries titleText, actionLink and an optional iconUrl and iconName.
				JSONArray sections = json.getJSONArray("Sections");
				for (int i = 0; i < sections.length(); i++) {
					JSONObject section = sections.getJSONObject(i);
					items.add(new SectionHeaderItem(section.get("HeaderTitle")
							.toString()));
					JSONArray rows = section.getJSONArray("Rows");
					for (int x = 0; x < rows.length(); x++) {
						JSONObject row = rows.getJSONObject(x);
						String titleText = null;
						String action = null;
						String iconUrl = null;
						String iconName = null;
						try {
							// If titleText is missing, actionLink is not read; either one missing
							// leaves a null that skips the row below.
							titleText = row.get("titleText").toString();
							action = row.get("actionLink").toString();
						} catch (JSONException ignore) {
							Log.w("William Hill", "titleText or actionLink missing");
						}

						try {
							iconUrl = row.get("iconUrl").toString();
						} catch (Exception ignore) {
						}
						try {
							iconName = row.get("iconName").toString();
							// Android resource names allow only lowercase letters, digits and
							// underscores, so "Live-Bet" becomes "live_bet" to match a drawable.
							iconName = iconName.replaceAll("-","_").toLowerCase();
						} catch (Exception ignore) {
						}
						if (titleText != null && action != null)
							items.add(new LinkMenuItem(action, iconName, iconUrl, titleText));
					}
					
					// The radio row goes after the first section's rows, before the second header;
					// with no sections it is not added.
					if ( i == 0) {
						// add the radio
						Resources r = context.getResources();
						items.add(new RadioMenuItem(r.getString(R.string.sidemenu_radio_title), R.drawable.sidemenu_icon_radio));
					}
				}
			} catch (Exception e) {
				// Any other parse error stops parsing there but keeps the items already added.
				Log.e("William Hill", e.getMessage());
			}
		}
		return items;

	}

	// .........................................................................
	public boolean isListVisible() {
		return listView.getVisibility() == View.VISIBLE;
	}

	// .........................................................................
	public void fetchMenu() {
		SettingsFactory settingsFactory = SettingsFactory.getInstance(context);

		String baseUrl = settingsFactory.getConfig("WebSiteAddress");
		try {
			// If reading the package info throws, the URL stays the bare configured address, with
			// neither the version nor the JSON path.
			baseUrl = baseUrl
					+ "&appVersion"
					+ context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0).versionName;
			String JSON_CALL_PATH = "/&_json_data_=sidemenu.t";
			baseUrl = baseUrl + JSON_CALL_PATH;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns at once; the list is filled later on the UI thread when the task completes.
		new FetchMenuTask(this).execute(new String[] { baseUrl });

	}

	public void setDataKey(String dataKey) {
		this.dataKey = dataKey;		
	}
}
