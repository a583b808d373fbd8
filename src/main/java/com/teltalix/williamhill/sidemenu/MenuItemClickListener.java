/*
 * Routes a tap on a side menu list row to that row's item, passing the loader's context so the
 * item can animate and broadcast.
 */
package com.teltalix.williamhill.sidemenu;

import android.view.View;
import android.widget.AdapterView;

// click handler
class MenuItemClickListener implements AdapterView.OnItemClickListener {
	//-------------------------------------------------------------------------
	final FetchMenuTask task;
	
	//-------------------------------------------------------------------------
	MenuItemClickListener(FetchMenuTask $task) {
		task = $task;
	}
	
	//-------------------------------------------------------------------------
	@Override
	public void onItemClick(AdapterView parent, View $view, int position, long $id) {
		// The adapter holds only SideMenuItem objects, so this cast holds for every position.
		SideMenuItem item = (SideMenuItem)parent.getItemAtPosition(position);
		item.onPressed(task.menu.context, $view);	
	}
}
