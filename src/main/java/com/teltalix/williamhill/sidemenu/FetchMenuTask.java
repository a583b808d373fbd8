/*
 * Loads the side menu in the background. doInBackground parses the sections for the URL off the UI
 * thread. onPostExecute, back on the UI thread, wraps the resulting items in a SideMenuAdapter and
 * installs it on the loader's ListView along with a click listener.
 */
package com.teltalix.williamhill.sidemenu;

import android.os.AsyncTask;

import java.util.ArrayList;

class FetchMenuTask extends AsyncTask {
	final SideMenuLoader menu;
	
	FetchMenuTask(SideMenuLoader $menu) {
		super();
		menu = $menu;
	}
	
	//-------------------------------------------------------------------------
	protected void onPreExecute() {
		// nothing
	}
	//-------------------------------------------------------------------------
	protected ArrayList fetchSections(String... url) {
		// do actual fetching here
		// all done
		return menu.parseSections(url[0]);
	}
	//-------------------------------------------------------------------------
	protected void populate(ArrayList $result) {
		SideMenuAdapter adapter = new SideMenuAdapter(menu, menu.context, android.R.layout.simple_list_item_1, $result);
		menu.listView.setAdapter(adapter);
		menu.listView.setOnItemClickListener(new MenuItemClickListener(this));
		
	}
	
	//-------------------------------------------------------------------------
	protected Object doInBackground(Object... $urls) {
		// The cast only holds because fetchMenu passes a String[] to execute; only the first URL
		// is used.
		return fetchSections((String[])$urls);
	}
	//-------------------------------------------------------------------------
	protected void onPostExecute(Object $result) {
		populate((ArrayList)$result);
	}
}
