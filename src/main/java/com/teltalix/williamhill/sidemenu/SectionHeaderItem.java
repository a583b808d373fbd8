/*
 * Heading row that starts each menu section: it inflates the header layout, shows the section
 * title, ignores the icon cache and does nothing when pressed.
 */
package com.teltalix.williamhill.sidemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teltalix.williamhill.R;

import java.util.HashMap;

//-----------------------------------------------------------------------------
public class SectionHeaderItem implements SideMenuItem {

	private String title;

	public SectionHeaderItem(String $title) {
		title = $title;
	}

	//-------------------------------------------------------------------------
	public View createView(Context $context, LayoutInflater $inflater,
			HashMap $cache) {
		// Inflates a new view on every call, because the adapter never offers a view for reuse.
		View v = $inflater.inflate(R.layout.whsidemenuheader, null);
		TextView t = (TextView) v.findViewById(R.id.sidemenuRowTitle);
		t.setText(title);
		return v;
	}

	//-------------------------------------------------------------------------
	public void onPressed(Context $context, View $view) {
		// nothing
	}

}
