/*
 * List adapter for the side menu that lets each item draw itself: getView asks the item at the
 * position for a freshly built view, handing it the loader's context, an inflater and the shared
 * icon cache.
 */
package com.teltalix.williamhill.sidemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

// the adapter
class SideMenuAdapter extends ArrayAdapter {
	//-------------------------------------------------------------------------
	final SideMenuLoader menu;
	
	//-------------------------------------------------------------------------
	public SideMenuAdapter(SideMenuLoader $menu, Context $context, int $viewId, List $items) {
		super($context, $viewId, $items);
		menu = $menu;
	}
	//-------------------------------------------------------------------------
	@Override
	public View getView(int $position, View $convertView, ViewGroup $parent) {
		SideMenuItem data = (SideMenuItem)getItem($position);
		LayoutInflater inflater = (LayoutInflater)(menu.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		// convertView is ignored, so each call builds a new row.
		return data.createView(menu.context, inflater, menu.cache);
	}
}
