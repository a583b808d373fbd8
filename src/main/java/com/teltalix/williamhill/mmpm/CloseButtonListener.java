/*
 * Click handler that ends the MMPM activity with a cancelled result when its close button is
 * pressed.
 */
package com.teltalix.williamhill.mmpm;

import android.view.View;

class CloseButtonListener implements View.OnClickListener{

	final WHMMPMActivity activity;
	
	CloseButtonListener(WHMMPMActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finishCancelled();		
	}	
}
