/*
 * Builds a fresh station-choice dialog on each show() and wires three buttons to listeners that
 * broadcast the chosen channel and then dismiss it. The package-visible dialog, context and
 * listener fields are read by those listener classes, and every dismissal is reported through
 * DismissListener.
 */
package com.teltalix.williamhill.radio;

import android.app.Dialog;
import android.content.Context;

import com.teltalix.williamhill.R;
import com.teltalix.williamhill.ui.ResultListener;

/**
 * Dialog for selecting a radio channel.
 */
public class StationMenuDialog {

	Dialog dialog;
	Context context;
	/**
	 * Set this before the dialog can be dismissed, because DismissListener calls it without a null
	 * check.
	 */
	ResultListener listener = null;
		
	public StationMenuDialog(Context context){
		this.context = context;
	}	
	
	private void setupButtons(){
		
		dialog.setTitle("Select Channel");
		dialog.setCancelable(true);
		
		dialog.setOnDismissListener(new DismissListener(this));
		
		dialog.dismiss();		
		
		// hookup to buttons
		
		// horse racing	
		
		dialog.findViewById(R.id.radioMenuHorseRacing).setOnClickListener(new HorseRacingClickListener(this));						
				
		// inplay
		
		dialog.findViewById(R.id.radioMenuInPlay).setOnClickListener(new InPlayClickListener(this));
				
		// betting shop radio		
		
		dialog.findViewById(R.id.radioMenuBettingShopRadio).setOnClickListener(new BettingShopClickListener(this));
	}
	
	public void show(){
		dialog = new Dialog(context,R.style.PopupDialog);
		dialog.setContentView(R.layout.whradiomenu);
		setupButtons();
		dialog.show();		
	}
	
	public void setListener(ResultListener listener){
		this.listener = listener;
	}
}
