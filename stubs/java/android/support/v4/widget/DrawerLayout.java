// Stand-in for the support library's DrawerLayout (served only as an AAR): a frame whose child
// with the requested layout_gravity is the drawer, shown and hidden at once, telling the listener.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	public interface DrawerListener {
		void onDrawerSlide(View drawerView, float slideOffset);

		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);

		void onDrawerStateChanged(int newState);
	}

	private DrawerListener listener;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	private View findDrawer(int gravity) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (((FrameLayout.LayoutParams) child.getLayoutParams()).gravity == gravity) {
				return child;
			}
		}
		return null;
	}

	public void openDrawer(int gravity) {
		View drawer = findDrawer(gravity);
		if (drawer != null && drawer.getVisibility() != View.VISIBLE) {
			drawer.setVisibility(View.VISIBLE);
			drawer.bringToFront();
			if (listener != null) {
				listener.onDrawerOpened(drawer);
			}
		}
	}

	public void closeDrawer(int gravity) {
		View drawer = findDrawer(gravity);
		if (drawer != null && drawer.getVisibility() == View.VISIBLE) {
			drawer.setVisibility(View.GONE);
			if (listener != null) {
				listener.onDrawerClosed(drawer);
			}
		}
	}
}
