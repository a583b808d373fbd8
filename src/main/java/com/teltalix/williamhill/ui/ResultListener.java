/*
 * The callback a dialog's dismiss listener uses to report how the dialog ended.
 */
package com.teltalix.williamhill.ui;

public interface ResultListener {
	public void onResult(DialogResult result);
}
