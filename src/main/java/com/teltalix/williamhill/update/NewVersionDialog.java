/*
 * Asks in a non-cancelable alert whether to update. Its single positive button reaches onOkClicked
 * through OkClickListener, which clears showing and reports OK to the listener.
 */
package com.teltalix.williamhill.update;

import android.app.AlertDialog;
import android.content.Context;

import com.teltalix.williamhill.R;
import com.teltalix.williamhill.ui.BaseDialog;
import com.teltalix.williamhill.ui.DialogResult;

public class NewVersionDialog extends BaseDialog {
	
	public NewVersionDialog(Context context){
		super(context);
	}
	
	final void onOkClicked() {
		showing = false;
		if (listener != null){
			listener.onResult(DialogResult.OK);
		}
	}

	@Override
	public void show(){

		AlertDialog.Builder bldr = new AlertDialog.Builder(context);
        bldr.setCancelable(false);
        bldr.setPositiveButton(R.string.update, new OkClickListener(this));
        bldr.setTitle(context.getString(R.string.app_name));
        bldr.setMessage(R.string.updatechecker_new_version_question);
        bldr.show();
        // Set once the alert is shown; onOkClicked resets it.
        showing = true;        
	}

}
