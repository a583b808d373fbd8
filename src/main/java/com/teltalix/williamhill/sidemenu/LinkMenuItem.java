/*
 * Side menu row that links to a URL. createView shows the title and picks the icon in order: a
 * bundled drawable named iconName, then the shared bitmap cache keyed by iconUrl, then a
 * background download. onPressed fades the row and then broadcasts a navigation request carrying
 * the URL.
 */
package com.teltalix.williamhill.sidemenu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltalix.williamhill.R;

import java.util.HashMap;

//-----------------------------------------------------------------------------
public class LinkMenuItem implements SideMenuItem {
	//.........................................................................
	private String url;
	private String iconName;
	private String iconUrl;
	private String title;
	//-------------------------------------------------------------------------
	public LinkMenuItem(String $url, String $iconName, String $iconUrl, String $title) {
		super();
		url = $url;
		title = $title;
		iconName = $iconName;
		iconUrl = $iconUrl;
	}
	//-------------------------------------------------------------------------
	final void navigate(Context $context) {
		// Same action string as RadioMenuItem; the mb_broadcast extra tells the two requests
		// apart.
		Intent intent = new Intent("com.teltalix.williamhill.intent.action");
		intent.putExtra("mb_broadcast", "side_menu_wants_to_navigate");
		intent.putExtra("url", url);
		$context.sendBroadcast(intent);
	}
	//-------------------------------------------------------------------------
	public View createView(Context $context, LayoutInflater $inflater, HashMap $cache) {
		View v = $inflater.inflate(R.layout.whsidemenurow, null);
		ImageView icon = (ImageView)v.findViewById(R.id.sidemenuRowIcon);
		TextView t = (TextView)v.findViewById(R.id.sidemenuRowTitle);
		t.setText(title);
		boolean foundDrawableIcon = false;
		
		// Any failure in the icon lookup is swallowed, leaving the icon as the layout provides it,
		// and the row is still returned.
		try {
			// try to set it to the icon name as drawable first.
			int resId = $context.getResources().getIdentifier("drawable/" + iconName, null, $context.getPackageName());
			if (resId > 0) {
				foundDrawableIcon = true;
				icon.setImageResource(resId);
			}
			
			if (!foundDrawableIcon) {
				// try to see if its already in the cache...
				Object cachedIcon;
				synchronized ($cache) { cachedIcon = $cache.get(iconUrl); }
				// A miss starts a background download that fills the cache and sets the icon
				// later; a hit shows the cached bitmap right away.
				if (cachedIcon == null) {
					// create new asynclaoad task
					new ImageLoadTask($context, icon, $cache).execute(new String[] { iconUrl });
				} else {
					// set cached image
					icon.setImageBitmap((Bitmap)cachedIcon);
				}
			}
		} catch (Exception ignore) { }
		
		return v;
	}
	//-------------------------------------------------------------------------
	public void onPressed(Context $context, View $view) {
		// withEndAction needs API 16, so older devices navigate at once without the fade.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			$view.animate()
			.setDuration(100)
			.alpha(0).withEndAction(new LinkFadeInAndNavigate(this, $view, $context));
		} else {
			navigate($context);
		}
	}
}
