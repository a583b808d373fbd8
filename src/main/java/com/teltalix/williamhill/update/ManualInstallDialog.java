/*
 * Shows a non-cancelable alert whose message resource is followed by the configured
 * LatestManualInstallPackage URL, made tappable. Its only button reaches onDismissed through
 * DismissClickListener, which clears showing and reports DISMISS to the result listener.
 */
package com.teltalix.williamhill.update;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import com.teltalix.core.SettingsFactory;
import com.teltalix.williamhill.R;
import com.teltalix.williamhill.ui.BaseDialog;
import com.teltalix.williamhill.ui.DialogResult;

public class ManualInstallDialog extends BaseDialog {

	public ManualInstallDialog(Context context){
		super(context);
	}	
	
	final void onDismissed() {
		showing = false;
		if (listener != null){
			listener.onResult(DialogResult.DISMISS);
		}	
	}

	@Override
	public void show() {

		TextView msg = new TextView(context);
		String text = context.getString(R.string.updatechecker_new_version_but_no_sdcard);
		String url = SettingsFactory.getInstance(context).getConfig("LatestManualInstallPackage");
		// Without a configured URL, the message is shown alone.
		if (url != null) {
			text = text + " " + url;
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		// Turns web URLs in the text into clickable spans; LinkMovementMethod is what lets taps on
		// them open the link.
		Linkify.addLinks(ssb, Linkify.WEB_URLS);
		msg.setText(ssb);
		msg.setMovementMethod(LinkMovementMethod.getInstance());

		AlertDialog.Builder bldr = new AlertDialog.Builder(context);
		// Back does not close it, so the button is the only way out and the DISMISS report always
		// comes from that button.
		bldr.setCancelable(false);
		bldr.setNegativeButton(android.R.string.ok, new DismissClickListener(this));
		bldr.setTitle(context.getString(R.string.app_name));
		bldr.setView(msg);
		bldr.show();
		showing = true;
	}
	
}
