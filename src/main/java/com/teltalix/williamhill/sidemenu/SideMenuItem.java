/*
 * Contract for a side menu entry: build its own row view from an inflater and the shared icon
 * cache, and react to taps.
 */
package com.teltalix.williamhill.sidemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.HashMap;

//-----------------------------------------------------------------------------
public interface SideMenuItem {
	public View createView(Context $context, LayoutInflater $inflater, HashMap $cache);
	public void onPressed(Context $context, View $view);
}
