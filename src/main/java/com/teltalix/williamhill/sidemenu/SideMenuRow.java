/*
 * Base for side menu rows with a fixed title and an optional bundled icon. createView inflates the
 * shared row layout. onPressed fades the row out and then runs FadeInAndNavigate, which fades it
 * back in and calls the subclass's navigate.
 */
package com.teltalix.williamhill.sidemenu;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltalix.williamhill.R;

import java.util.HashMap;

//-----------------------------------------------------------------------------
public abstract class SideMenuRow implements SideMenuItem {
	private String title;
	/**
	 * 0 means no icon, since valid resource IDs are nonzero; the one-argument constructor leaves
	 * it 0.
	 */
	private int iconResId;
	//-------------------------------------------------------------------------
	public SideMenuRow(String $title) {
		title = $title;
	}
	//-------------------------------------------------------------------------
	public SideMenuRow(String $title, int $icon) {
		this($title);
		iconResId = $icon;
	}
	//-------------------------------------------------------------------------
	public View createView(Context $context, LayoutInflater $inflater, HashMap $cache) {
		View v = $inflater.inflate(R.layout.whsidemenurow, null);
		ImageView icon = (ImageView)v.findViewById(R.id.sidemenuRowIcon);
		TextView t = (TextView)v.findViewById(R.id.sidemenuRowTitle);
		t.setText(title);
		if (iconResId != 0)
			icon.setImageResource(iconResId);
		
		return v;
	}
	//-------------------------------------------------------------------------
	public void onPressed(Context $context, View $view) {
		// withEndAction needs API 16; older devices skip the animation and navigate at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			$view.animate()
			.setDuration(100)
			.alpha(0)
			.withEndAction(new FadeInAndNavigate(this, $view, $context));
		} else {
			navigate($context);
		}
	}
	//-------------------------------------------------------------------------
	protected abstract void navigate(Context $context);
}
