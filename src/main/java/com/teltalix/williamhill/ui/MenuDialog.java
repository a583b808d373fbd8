/*
 * Shows the main menu popup, with settings, help, about and desktop buttons. It is built fresh on
 * each show and rebuilt on a configuration change. Dismissal goes through MenuDismissListener,
 * which clears showing and reports DISMISS.
 */
package com.teltalix.williamhill.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;

import com.teltalix.williamhill.R;

public class MenuDialog extends BaseDialog {
	Dialog dialog;
	
	public MenuDialog(Context context) {
		super(context);
	}

	/**
	 * Must run after setContentView, because it looks the buttons up in the current layout.
	 */
	private void setupButtons() {
		dialog.setTitle(R.string.app_name);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new MenuDismissListener(this));
		
		dialog.findViewById(R.id.menuButtonSettings).
			setOnClickListener(new SettingsButtonListener(this));
		dialog.findViewById(R.id.menuButtonHelp).
			setOnClickListener(new HelpButtonListener(this));
		dialog.findViewById(R.id.menuButtonAbout).
			setOnClickListener(new AboutButtonListener(this));
		dialog.findViewById(R.id.menuButtonDesktop).
			setOnClickListener(new DesktopButtonListener(this));
	}
	
	@Override
	public void show() {
		dialog = new Dialog(context, R.style.PopupDialog);
		dialog.setContentView(R.layout.whmenudialog);
		setupButtons();		
		dialog.show();
		showing = true;
	}
	
	/**
	 * New content means new button views, so they are wired again; before the first show this does
	 * nothing.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (dialog != null) {
			dialog.setContentView(R.layout.whmenudialog);
			setupButtons();		
		}
	}
}
